// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** Receives custom (magix) events sent by other members of the room; called on the main thread. */
public interface EventListener {
    void onEvent(EventEntry eventEntry);
}
