// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
// In-process registry shared by every ZegoLiveRoom instance: which user (instance) is in which
// room and which streams are published there. Nothing leaves the process.
package com.zego.zegoliveroom;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ZegoRooms {

    static final class Member {
        final ZegoLiveRoom owner;
        final String userID;
        final String userName;

        Member(ZegoLiveRoom owner, String userID, String userName) {
            this.owner = owner;
            this.userID = userID;
            this.userName = userName;
        }
    }

    static final class Stream {
        final ZegoLiveRoom owner;
        final ZegoStreamInfo info;

        Stream(ZegoLiveRoom owner, ZegoStreamInfo info) {
            this.owner = owner;
            this.info = info;
        }
    }

    private static final class Room {
        final LinkedHashMap<ZegoLiveRoom, Member> members = new LinkedHashMap<>();
        final LinkedHashMap<String, Stream> streams = new LinkedHashMap<>();
    }

    private static final Map<String, Room> ROOMS = new HashMap<>();

    private ZegoRooms() {
    }

    /** Adds the member; returns members of the same user that were replaced (to be kicked out). */
    static synchronized List<Member> join(String roomID, Member member) {
        Room room = ROOMS.get(roomID);
        if (room == null) {
            room = new Room();
            ROOMS.put(roomID, room);
        }
        List<Member> replaced = new ArrayList<>();
        for (Member m : room.members.values()) {
            if (m.owner != member.owner && m.userID.equals(member.userID)) {
                replaced.add(m);
            }
        }
        room.members.put(member.owner, member);
        return replaced;
    }

    /** Removes the member; its streams must be removed first. */
    static synchronized void leave(String roomID, ZegoLiveRoom owner) {
        Room room = ROOMS.get(roomID);
        if (room == null) {
            return;
        }
        room.members.remove(owner);
        if (room.members.isEmpty() && room.streams.isEmpty()) {
            ROOMS.remove(roomID);
        }
    }

    /** Members other than owner. */
    static synchronized List<Member> others(String roomID, ZegoLiveRoom owner) {
        List<Member> list = new ArrayList<>();
        Room room = ROOMS.get(roomID);
        if (room != null) {
            for (Member m : room.members.values()) {
                if (m.owner != owner) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /** Copies of the streams published by others than owner. */
    static synchronized ZegoStreamInfo[] streamsExcept(String roomID, ZegoLiveRoom owner) {
        List<ZegoStreamInfo> list = new ArrayList<>();
        Room room = ROOMS.get(roomID);
        if (room != null) {
            for (Stream s : room.streams.values()) {
                if (s.owner != owner) {
                    list.add(copy(s.info));
                }
            }
        }
        return list.toArray(new ZegoStreamInfo[0]);
    }

    /** false when the stream id is taken by another publisher. */
    static synchronized boolean publish(String roomID, ZegoLiveRoom owner, ZegoStreamInfo info) {
        Room room = ROOMS.get(roomID);
        if (room == null) {
            return false;
        }
        Stream existing = room.streams.get(info.streamID);
        if (existing != null && existing.owner != owner) {
            return false;
        }
        room.streams.put(info.streamID, new Stream(owner, info));
        return true;
    }

    /** Removes the stream; returns it, or null if it was not published by owner. */
    static synchronized ZegoStreamInfo unpublish(String roomID, ZegoLiveRoom owner, String streamID) {
        Room room = ROOMS.get(roomID);
        if (room == null) {
            return null;
        }
        Stream s = room.streams.get(streamID);
        if (s == null || s.owner != owner) {
            return null;
        }
        room.streams.remove(streamID);
        return copy(s.info);
    }

    static synchronized boolean isPublished(String roomID, String streamID) {
        Room room = ROOMS.get(roomID);
        return room != null && room.streams.containsKey(streamID);
    }

    static ZegoStreamInfo copy(ZegoStreamInfo in) {
        ZegoStreamInfo out = new ZegoStreamInfo();
        out.userID = in.userID;
        out.userName = in.userName;
        out.streamID = in.streamID;
        out.extraInfo = in.extraInfo;
        return out;
    }
}
