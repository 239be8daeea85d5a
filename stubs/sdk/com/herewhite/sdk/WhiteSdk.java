// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK: there is no
// whiteboard service and nothing is drawn into the view. joinRoom admits any non-empty uuid and
// token into an in-process room (WhiteRooms) shared by every WhiteSdk in the process; the room's
// other members get onRoomStateChanged, and custom (magix) events sent with Room.dispatchMagixEvent
// reach the other members' listeners. All callbacks arrive on the main thread, after the call.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteSdk {

    /** The view, configuration and URL interrupter are accepted and not used. */
    public WhiteSdk(WhiteBroadView view, Context context, WhiteSdkConfiguration configuration, UrlInterrupter urlInterrupter) {
    }

    /** Joins the room; callbacks get connecting then connected, and promise.then the Room (or catchEx). */
    public void joinRoom(final RoomParams params, final AbstractRoomCallbacks callbacks, final Promise<Room> promise) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callbacks != null) {
                    callbacks.onPhaseChanged(RoomPhase.connecting);
                }
                String uuid = params == null ? null : params.getUuid();
                String token = params == null ? null : params.getRoomToken();
                if (uuid == null || uuid.isEmpty() || token == null || token.isEmpty()) {
                    if (callbacks != null) {
                        callbacks.onPhaseChanged(RoomPhase.disconnected);
                    }
                    if (promise != null) {
                        promise.catchEx(new SDKError("room uuid or room token is empty"));
                    }
                    return;
                }
                Room room = new Room(uuid, callbacks);
                WhiteRooms.join(room);
                if (callbacks != null) {
                    callbacks.onPhaseChanged(RoomPhase.connected);
                }
                if (promise != null) {
                    promise.then(room);
                }
                room.announceJoin();
            }
        });
    }
}
