// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** Freedom: own view; Follower: follows the broadcaster; Broadcaster: others follow this one. */
public enum ViewMode {
    Freedom, Follower, Broadcaster
}
