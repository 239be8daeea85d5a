/*
 * Owns the one OkHttpClient that every network class here shares, with DNS routed through
 * OkHttpDns, which is built from the application context.
 */
package com.fenbevia.bestreading.Network;

import com.fenbevia.bestreading.Module.PublicModel.mApplication;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtil {
    /**
     * Built when the class first loads, so the application object must already exist by then.
     */
    public static final OkHttpClient mOkHttpClient=new OkHttpClient.Builder().dns(OkHttpDns.getInstance(mApplication.getMyApplication())).build();

    static {
        mOkHttpClient.connectTimeoutMillis();
    }
    public static void enqueue(Request request, Callback callback){
        mOkHttpClient.newCall(request).enqueue(callback);
    }
}
