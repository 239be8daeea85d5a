// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.entity;

/** Named in callback signatures only; the stand-in never produces one. */
public class ZegoPublishStreamQuality {

    public ZegoPublishStreamQuality() {
    }
}
