// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.DeviceType;

/** Board options; the stand-in draws nothing, so they are accepted and not kept. */
public class WhiteSdkConfiguration {

    public WhiteSdkConfiguration(DeviceType deviceType, double zoomMaxScale, double zoomMinScale, boolean debug) {
    }

    public void setUserCursor(boolean userCursor) {
    }

    public void setPreloadDynamicPPT(boolean preloadDynamicPPT) {
    }
}
