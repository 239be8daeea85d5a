package com.brarorio.udpsdk;

/**
 * Discription : 广播回调
 */
public interface BrocastCallback {
    /**
     * 广播回调
     */
    void callbackMsg(String msg);
}
