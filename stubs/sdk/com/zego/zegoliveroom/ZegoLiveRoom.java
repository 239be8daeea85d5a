// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK: there is no
// network, audio or video. Only the members the app calls. Rooms live in this process
// (ZegoRooms): logging in puts this instance, as the user given to setUser, into the room; publishing
// lists a stream there; the room's other members get onStreamUpdated (2001 added / 2002 deleted),
// and custom commands are handed to the addressed members' onRecvCustomCommand. Nothing is drawn:
// preview and play targets (e.g. TextureView), camera, microphone, speaker, view-mode, orientation
// and quality settings are accepted and have no effect. Every callback is delivered asynchronously
// on the main thread, after the call that caused it has returned.
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ZegoLiveRoom {

    /** Error codes of this stand-in. */
    static final int ERROR_NOT_INITIALISED = 1;
    static final int ERROR_NOT_LOGGED_IN = 2;
    static final int ERROR_BAD_ARGUMENT = 3;
    static final int ERROR_STREAM_TAKEN = 4;
    static final int ERROR_STREAM_NOT_FOUND = 5;
    static final int ERROR_NO_RECIPIENT = 6;

    static final int STREAM_ADDED = 2001;
    static final int STREAM_DELETED = 2002;

    /** What the SDK asks of the hosting app. */
    public interface SDKContextEx {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();

        String getSubLogFolder();

        long getLogFileSize();
    }

    private static String currentUserID;
    private static String currentUserName;

    private boolean initialised;
    private String roomID;
    private String userID;
    private String userName;
    private String publishingStreamID;
    private final Map<String, Object> playing = new LinkedHashMap<>();

    private volatile IZegoRoomCallback roomCallback;
    private volatile IZegoLivePublisherCallback publisherCallback;
    private volatile IZegoLivePlayerCallback playerCallback;

    public ZegoLiveRoom() {
    }

    public static boolean setSDKContext(SDKContextEx context) {
        return context != null;
    }

    /**
     * The body is empty, so the flag is ignored; the Zego SDK uses it to choose between its test
     * and production environments.
     */
    public static void setTestEnv(boolean test) {
    }

    /** Identity used by the next loginRoom of any instance. */
    public static boolean setUser(String userID, String userName) {
        if (userID == null || userID.isEmpty()) {
            return false;
        }
        currentUserID = userID;
        currentUserName = userName == null ? "" : userName;
        return true;
    }

    /**
     * The appID is never checked and any non-null appSign succeeds, with nothing sent anywhere;
     * the Zego SDK verifies the app ID and sign pair instead.
     */
    public boolean initSDK(long appID, byte[] appSign, final IZegoInitSDKCompletionCallback callback) {
        final int code = appSign == null ? ERROR_BAD_ARGUMENT : 0;
        initialised = code == 0;
        if (callback != null) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onInitSDK(code);
                }
            });
        }
        return initialised;
    }

    public boolean unInitSDK() {
        if (roomID != null) {
            logoutRoom();
        }
        initialised = false;
        return true;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        this.roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        this.publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        this.playerCallback = callback;
    }

    /** Enters the room as the user given to setUser; a room this instance is in is left first. */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        final int code;
        if (!initialised) {
            code = ERROR_NOT_INITIALISED;
        } else if (roomID == null || roomID.isEmpty() || currentUserID == null) {
            code = ERROR_BAD_ARGUMENT;
        } else {
            code = 0;
        }
        if (code != 0) {
            if (callback != null) {
                main(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoginCompletion(code, new ZegoStreamInfo[0]);
                    }
                });
            }
            return false;
        }
        if (this.roomID != null) {
            logoutRoom();
        }
        this.roomID = roomID;
        this.userID = currentUserID;
        this.userName = currentUserName;
        List<ZegoRooms.Member> replaced = ZegoRooms.join(roomID, new ZegoRooms.Member(this, userID, userName));
        for (ZegoRooms.Member m : replaced) {
            m.owner.kickOut(roomID);
        }
        final ZegoStreamInfo[] streams = ZegoRooms.streamsExcept(roomID, this);
        if (callback != null) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginCompletion(0, streams);
                }
            });
        }
        return true;
    }

    /** Leaves the room: publishing and playing stop, the others see this member's stream go. */
    public boolean logoutRoom() {
        if (roomID == null) {
            return false;
        }
        if (publishingStreamID != null) {
            stopPublishing();
        }
        playing.clear();
        ZegoRooms.leave(roomID, this);
        roomID = null;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        return true;
    }

    public boolean enableMic(boolean enable) {
        return true;
    }

    public boolean setPreviewView(Object view) {
        return true;
    }

    public boolean setPreviewViewMode(int mode) {
        return true;
    }

    public boolean startPreview() {
        return true;
    }

    public boolean stopPreview() {
        return true;
    }

    /** Publishes this member's stream in the room (one at a time; a new id replaces the old one). */
    public boolean startPublishing(final String streamID, String title, int flag) {
        int code = 0;
        if (roomID == null) {
            code = ERROR_NOT_LOGGED_IN;
        } else if (streamID == null || streamID.isEmpty()) {
            code = ERROR_BAD_ARGUMENT;
        }
        if (code == 0 && publishingStreamID != null && !publishingStreamID.equals(streamID)) {
            stopPublishing();
        }
        ZegoStreamInfo info = new ZegoStreamInfo();
        if (code == 0) {
            info.userID = userID;
            info.userName = userName;
            info.streamID = streamID;
            info.extraInfo = title == null ? "" : title;
            if (!ZegoRooms.publish(roomID, this, info)) {
                code = ERROR_STREAM_TAKEN;
            }
        }
        boolean isNew = code == 0 && !streamID.equals(publishingStreamID);
        if (code == 0) {
            publishingStreamID = streamID;
        }
        final int stateCode = code;
        final HashMap<String, Object> streamInfo = new HashMap<>();
        streamInfo.put("streamID", streamID);
        streamInfo.put("roomID", roomID);
        main(new Runnable() {
            @Override
            public void run() {
                IZegoLivePublisherCallback cb = publisherCallback;
                if (cb != null) {
                    cb.onPublishStateUpdate(stateCode, streamID, streamInfo);
                }
            }
        });
        if (isNew) {
            ZegoStreamInfo[] added = {ZegoRooms.copy(info)};
            for (ZegoRooms.Member m : ZegoRooms.others(roomID, this)) {
                m.owner.streamUpdated(STREAM_ADDED, added, roomID);
            }
        }
        return code == 0;
    }

    public boolean stopPublishing() {
        if (roomID == null || publishingStreamID == null) {
            return false;
        }
        ZegoStreamInfo removed = ZegoRooms.unpublish(roomID, this, publishingStreamID);
        publishingStreamID = null;
        if (removed != null) {
            ZegoStreamInfo[] deleted = {removed};
            for (ZegoRooms.Member m : ZegoRooms.others(roomID, this)) {
                m.owner.streamUpdated(STREAM_DELETED, deleted, roomID);
            }
        }
        return true;
    }

    /** Plays a stream of the room into view; onPlayStateUpdate tells whether it is there. */
    public boolean startPlayingStream(final String streamID, Object view) {
        final int code;
        if (roomID == null) {
            code = ERROR_NOT_LOGGED_IN;
        } else if (streamID == null || !ZegoRooms.isPublished(roomID, streamID)) {
            code = ERROR_STREAM_NOT_FOUND;
        } else {
            code = 0;
            playing.put(streamID, view);
        }
        main(new Runnable() {
            @Override
            public void run() {
                IZegoLivePlayerCallback cb = playerCallback;
                if (cb != null) {
                    cb.onPlayStateUpdate(code, streamID);
                }
            }
        });
        return code == 0;
    }

    /** Stops playing a stream; false when it was not being played. */
    public boolean stopPlayingStream(String streamID) {
        return playing.remove(streamID) != null;
    }

    public boolean setViewMode(int mode, String streamID) {
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        return config != null;
    }

    public void setBuiltInSpeakerOn(boolean on) {
    }

    public boolean setAppOrientation(int orientation) {
        return true;
    }

    /** Hands content to the addressed users in this room; code 0 when at least one received it. */
    public boolean sendCustomCommand(ZegoUser[] users, final String content, final IZegoCustomCommandCallback callback) {
        final String room = roomID;
        int delivered = 0;
        if (room != null && users != null) {
            for (ZegoRooms.Member m : ZegoRooms.others(room, this)) {
                for (ZegoUser u : users) {
                    if (u != null && m.userID.equals(u.userID)) {
                        m.owner.receiveCustomCommand(userID, userName, content, room);
                        delivered++;
                        break;
                    }
                }
            }
        }
        final int code = room == null ? ERROR_NOT_LOGGED_IN : (delivered > 0 ? 0 : ERROR_NO_RECIPIENT);
        if (callback != null) {
            main(new Runnable() {
                @Override
                public void run() {
                    callback.onSendCustomCommand(code, room);
                }
            });
        }
        return room != null;
    }

    // ---- delivery from other members (through ZegoRooms) ----

    void streamUpdated(final int type, final ZegoStreamInfo[] streams, final String room) {
        if (type == STREAM_DELETED) {
            for (ZegoStreamInfo s : streams) {
                if (playing.remove(s.streamID) != null) {
                    final String id = s.streamID;
                    main(new Runnable() {
                        @Override
                        public void run() {
                            IZegoLivePlayerCallback cb = playerCallback;
                            if (cb != null) {
                                cb.onPlayStateUpdate(ERROR_STREAM_NOT_FOUND, id);
                            }
                        }
                    });
                }
            }
        }
        main(new Runnable() {
            @Override
            public void run() {
                IZegoRoomCallback cb = roomCallback;
                if (cb != null && room.equals(roomID)) {
                    cb.onStreamUpdated(type, streams, room);
                }
            }
        });
    }

    void receiveCustomCommand(final String fromUserID, final String fromUserName, final String content, final String room) {
        main(new Runnable() {
            @Override
            public void run() {
                IZegoRoomCallback cb = roomCallback;
                if (cb != null && room.equals(roomID)) {
                    cb.onRecvCustomCommand(fromUserID, fromUserName, content, room);
                }
            }
        });
    }

    /** Another login of the same user entered the room: this one is put out. */
    private void kickOut(final String room) {
        if (!room.equals(roomID)) {
            return;
        }
        logoutRoom();
        main(new Runnable() {
            @Override
            public void run() {
                IZegoRoomCallback cb = roomCallback;
                if (cb != null) {
                    cb.onKickOut(1, room, "");
                }
            }
        });
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
