// Stand-in for the Zego LiveRoom SDK (com.zego.zegoliveroom), not the real SDK.
package com.zego.zegoliveroom.callback;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public interface IZegoLoginCompletionCallback {
    /** stateCode 0 = logged in; streams are those already published in the room by others. */
    void onLoginCompletion(int stateCode, ZegoStreamInfo[] streams);
}
