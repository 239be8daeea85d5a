// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.constants;

/** Audio/video quality preset; the stand-in only keeps the level. */
public class ZegoAvConfig {

    private final int level;

    public ZegoAvConfig(int level) {
        this.level = level;
    }
}
