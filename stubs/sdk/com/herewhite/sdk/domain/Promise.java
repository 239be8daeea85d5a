// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk), not the real SDK.
package com.herewhite.sdk.domain;

/** Outcome of an asynchronous call; exactly one method is called, on the main thread. */
public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
