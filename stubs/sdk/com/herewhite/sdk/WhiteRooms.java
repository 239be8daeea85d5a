// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
// In-process registry shared by every WhiteSdk in the process: which Room objects have joined
// which room uuid. Rooms are held weakly, so a screen that goes away leaves its room.
package com.herewhite.sdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class WhiteRooms {

    private static final Map<String, List<WeakReference<Room>>> ROOMS = new HashMap<>();

    private WhiteRooms() {
    }

    static synchronized void join(Room room) {
        List<WeakReference<Room>> list = ROOMS.get(room.getUuid());
        if (list == null) {
            list = new ArrayList<>();
            ROOMS.put(room.getUuid(), list);
        }
        list.add(new WeakReference<>(room));
    }

    /** Live members of the room uuid. */
    static synchronized List<Room> members(String uuid) {
        List<Room> out = new ArrayList<>();
        List<WeakReference<Room>> list = ROOMS.get(uuid);
        if (list != null) {
            for (Iterator<WeakReference<Room>> it = list.iterator(); it.hasNext(); ) {
                Room r = it.next().get();
                if (r == null) {
                    it.remove();
                } else {
                    out.add(r);
                }
            }
        }
        return out;
    }
}
