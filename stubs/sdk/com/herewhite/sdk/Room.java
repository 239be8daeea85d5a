// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
// A joined whiteboard room (see WhiteSdk). The view settings are accepted and have no effect. Besides the members the
// app calls, it has dispatchMagixEvent, the sending side of the custom events the app listens for,
// so another member in the process (e.g. a teacher's client in a test) can send one.
package com.herewhite.sdk;

import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.EventEntry;
import com.herewhite.sdk.domain.EventListener;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.ViewMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Room {

    private final String uuid;
    private final AbstractRoomCallbacks callbacks;
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    Room(String uuid, AbstractRoomCallbacks callbacks) {
        this.uuid = uuid;
        this.callbacks = callbacks;
    }

    String getUuid() {
        return uuid;
    }

    public void setViewMode(ViewMode viewMode) {
    }

    public void disableDeviceInputs(boolean disable) {
    }

    public void disableCameraTransform(boolean disable) {
    }

    public void scalePptToFit() {
    }

    public void addMagixEventListener(String eventName, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventName, list);
            }
            list.add(listener);
        }
    }

    /** Sends a custom event to the room's other members (their listeners for eventName). */
    public void dispatchMagixEvent(String eventName, Object payload) {
        EventEntry entry = new EventEntry(eventName, payload);
        for (Room other : WhiteRooms.members(uuid)) {
            if (other != this) {
                other.receive(entry);
            }
        }
    }

    private void receive(final EventEntry entry) {
        final List<EventListener> targets;
        synchronized (listeners) {
            List<EventListener> list = listeners.get(entry.getEventName());
            targets = list == null ? new ArrayList<EventListener>() : new ArrayList<>(list);
        }
        if (targets.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EventListener l : targets) {
                    l.onEvent(entry);
                }
            }
        });
    }

    /** Tells every member (this one too) the new member count. */
    void announceJoin() {
        List<Room> members = WhiteRooms.members(uuid);
        final RoomState state = new RoomState(uuid, members.size());
        for (final Room r : members) {
            if (r.callbacks != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        r.callbacks.onRoomStateChanged(state);
                    }
                });
            }
        }
    }
}
