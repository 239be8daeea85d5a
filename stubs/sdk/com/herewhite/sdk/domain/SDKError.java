// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

public class SDKError extends Exception {

    public SDKError(String message) {
        super(message);
    }
}
