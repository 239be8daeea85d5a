// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** A custom event as received: its name and its payload. */
public class EventEntry {
    private final String eventName;
    private final Object payload;

    public EventEntry(String eventName, Object payload) {
        this.eventName = eventName;
        this.payload = payload;
    }

    public String getEventName() {
        return eventName;
    }

    public Object getPayload() {
        return payload;
    }
}
