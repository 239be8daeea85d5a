package com.Netless;

/**
 * 白板客户端。The whiteboard room's uuid and token come from the app server (ZhiboAPI) and
 * WhiteBoardMain talks to the whiteboard SDK (com.herewhite.sdk) directly, so nothing else is
 * held here.
 */
public class WhiteBoardAPI {

    public WhiteBoardAPI() {
    }
}
