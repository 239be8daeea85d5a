// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** Snapshot of a room, sent to its members when someone joins. A plain value (no references back). */
public class RoomState {
    private String roomUuid;
    private int memberCount;

    public RoomState() {
    }

    public RoomState(String roomUuid, int memberCount) {
        this.roomUuid = roomUuid;
        this.memberCount = memberCount;
    }
}
