/*
 * Sets up the ZEGO live-room SDK and reports the outcome through OnInitZegoSDKListListener. The
 * constructor first registers a static SDK context, then asks CommonNAL for the "Zego" key value.
 * Only when that lookup succeeds does it choose the environment, create the room and start
 * initSDK, so room stays null on failure.
 */
package com.Zego;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.fenbevia.bestreading.Module.PublicModel.mApplication;
import com.fenbevia.bestreading.NAL.CommonNAL;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoInitSDKCompletionCallback;

public class ZegoGO {

    public static final long appID=0L;
    public static final byte[] appSign = new byte[32];
    public ZegoLiveRoom room=null;
    public ZegoGO(final Context context, final OnInitZegoSDKListListener lis) {
        // Registered before any ZegoLiveRoom is built below; getAppContext casts the application
        // context, so it throws ClassCastException if the app's Application is not mApplication.
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContextEx() {
            @Override
            public String getSoFullPath() {
                return null;
            }

            @Override
            public String getLogPath() {
                return null;
            }

            @Override
            public Application getAppContext() {
                return  ((mApplication)context.getApplicationContext());
            }

            @Override
            public String getSubLogFolder() {
                return null;
            }

            @Override
            public long getLogFileSize() {
                return 0;
            }
        });

        new CommonNAL(context).getKeyValue("Zego", new CommonNAL.OnGetKeyValueListListener() {
            @Override
            public void onSuccess(String j) {

                // Only the exact value "release" turns the test environment off; any other string
                // turns it on.
                ZegoLiveRoom.setTestEnv(!j.equals("release"));
                room=new ZegoLiveRoom();
                room.initSDK(appID, appSign, new IZegoInitSDKCompletionCallback() {
                    @Override
                    public void onInitSDK(int i) {
                        Log.i("best00初始化zegosdk",i+"");
                    }
                });
                // Called right after initSDK is started, so the caller hears of success before
                // onInitSDK logs its result code.
                lis.OnSuccess();

            }

            @Override
            public void onFail(int i, String j) {
                lis.OnFail(i,j);
                Log.i("best00初始化zegosdk",j);
            }
        });

    }




    public interface OnInitZegoSDKListListener {
        void OnSuccess();
        void OnFail(int code,String j);
    }

}
