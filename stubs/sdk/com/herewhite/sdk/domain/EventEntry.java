// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** A custom event as received: its name, who sent it and its payload. */
public class EventEntry {
    private String eventName;
    private String authorId;
    private Object payload;

    public EventEntry() {
    }

    public EventEntry(String eventName, String authorId, Object payload) {
        this.eventName = eventName;
        this.authorId = authorId;
        this.payload = payload;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAuthorId() {
        return authorId;
    }

    public Object getPayload() {
        return payload;
    }

    @Override
    public String toString() {
        return "EventEntry{eventName=" + eventName + ", authorId=" + authorId + ", payload=" + payload + "}";
    }
}
