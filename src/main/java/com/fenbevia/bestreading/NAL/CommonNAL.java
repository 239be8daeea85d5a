/*
 * Looks up a single string value by key through a new CommonNet per call, given this object's
 * context. CommonNet's OnSuccess and OnFail callbacks are relayed to the lower-case onSuccess and
 * onFail of OnGetKeyValueListListener.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Network.CommonNet;

public class CommonNAL {
    private Context context;

    public CommonNAL(Context context) {
        this.context = context;
    }

    /**
     * Despite the List in its name, success delivers one String value for the requested key.
     */
    public interface OnGetKeyValueListListener {
        void onSuccess(String value);
        void onFail(int errCode, String errMessage);
    }

    public void getKeyValue(String key, final OnGetKeyValueListListener listener) {
        CommonNet commonNet = new CommonNet();
        commonNet.context = this.context;
        commonNet.getKeyValue(key);
        commonNet.setOnOnCommonListener(new CommonNet.OnCommonListener() {
            @Override
            public void OnSuccess(String value) {
                listener.onSuccess(value);
            }

            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.onFail(errCode,errMessage);
            }
        });
    }
}
