// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.entity;

/** Addressee of a custom command. */
public class ZegoUser {
    public String userID = "";
    public String userName = "";

    public ZegoUser() {
    }
}
