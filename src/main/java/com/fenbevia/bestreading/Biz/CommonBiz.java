/*
 * Requests share content for an id through CommonNet and passes the success string, or the error
 * id and reason, straight to the caller's listener.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Network.CommonNet;

public class CommonBiz {
    private Context context;
    public CommonBiz(Context context){
        this.context=context;
    }
    /**
     * Each call builds its own CommonNet with the stored context, so separate requests share no
     * listener.
     */
    public void getShare(int id,final OnGetShareListener onGetShareListener){

        CommonNet commonNet=new CommonNet();
        commonNet.context=context;
        commonNet.setOnOnCommonListener(new CommonNet.OnCommonListener() {
            @Override
            public void OnSuccess(String result) {
                onGetShareListener.OnSuccess(result);
            }

            @Override
            public void OnFail(int errorid, String reason) {
                onGetShareListener.OnFail(errorid,reason);
            }
        });
        commonNet.getShare(id);
    }
    public interface OnGetShareListener{
        void OnSuccess(String result);
        void OnFail(int errorid,String reason);
    }
}
