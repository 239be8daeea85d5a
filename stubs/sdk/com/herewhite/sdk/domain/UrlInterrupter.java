// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** Lets the app rewrite the URL of every resource the board loads. */
public interface UrlInterrupter {
    String urlInterrupter(String sourceUrl);
}
