// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.callback;

public interface IZegoCustomCommandCallback {
    /** errorCode 0 = delivered to at least one of the addressed users. */
    void onSendCustomCommand(int errorCode, String roomID);
}
