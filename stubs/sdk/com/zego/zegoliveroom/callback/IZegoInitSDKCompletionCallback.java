// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.callback;

public interface IZegoInitSDKCompletionCallback {
    /** errorCode 0 = initialised. */
    void onInitSDK(int errorCode);
}
