// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.constants;

/** Audio/video quality preset; the stand-in has no audio or video, so the level is not kept. */
public class ZegoAvConfig {

    public ZegoAvConfig(int level) {
    }
}
