// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

public enum DeviceType {
    touch, desktop
}
