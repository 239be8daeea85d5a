/*
 * Asks the server for the newest app version and hands the result to a registered listener.
 * getNewApp sends an asynchronous GET, and its callback runs off the calling thread. That callback
 * parses the reply into an AppVersion and stores it, with any error text and type, in instance
 * fields. It then posts a message whose arg1 selects success or failure to MainHandler, which
 * reads those fields and calls the listener on the handler's thread. The listener must be set
 * before a reply is handled, because the handler calls it without a check.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Common.AppVersion;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateManagerNet extends OkHttpUtil {
    /**
     * Codes carried in Message.arg1 rather than in what, and matched by MainHandler's switch.
     */
    final int OnFail=0;
    final int OnSuccess=1;
    public Context context=null;
    String message="";
    int messageType=0;
    OnAppUpdateManagerListener lis = null;
    AppVersion appver;
    public interface OnAppUpdateManagerListener{
        void onGetAppSuccess(AppVersion appver);
        void onFail(int errorType, String msg);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
     * this object. That thread needs a Looper, and listener calls run there.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnFail:
                    // The error type is the server's errorType, or 0 for a local failure.
                    lis.onFail(messageType,message);
                    break;
                case OnSuccess:
                    lis.onGetAppSuccess(appver);
                    break;
                default:
                    break;
            }
        }
    };
    public void setOnAppUpdateManagerListener(OnAppUpdateManagerListener lis)
    {
        this.lis = lis;
    }
    public void getNewApp(){
        Request request = new Request.Builder().url(AppUpdateManagerAPI.getNewVersionURL).get().build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message=e.getMessage();
                Message msg=MainHandler.obtainMessage();
                msg.arg1 =OnFail;
                MainHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                JSONObject jsonobject=null;

                try {
                    // Reads the whole body as text. A body that is not JSON, or that lacks a
                    // boolean isError, throws and is reported through the catch below.
                    jsonobject = new JSONObject(response.body().string());
                    Boolean isError = jsonobject.getBoolean("isError");
                    if(isError)
                    {
                        message=jsonobject.getString("errorMessage");
                        messageType=jsonobject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1 =OnFail;
                        MainHandler.sendMessage(msg);
                    }
                    else {
                        // result is read as text and parsed a second time by jsonToAppVersion into
                        // BuildID, Version, AppFile and Detail.
                        appver=jsonToAppVersion(jsonobject.getString("result"));
                        if(appver==null)
                            return;
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1 =OnSuccess;
                        MainHandler.sendMessage(msg);
                    }
                }
                catch (JSONException | IOException err)
                {
                    // JSON errors and body read errors both become a local failure whose text puts
                    // a fixed prefix before the exception message.
                    message="发生错误："+err.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1 =OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * On a parse error this posts OnFail itself and returns null.
     * getNewApp then posts nothing further, so the listener gets only the failure.
     */
    public AppVersion jsonToAppVersion(String json)
    {
        // All four keys must be present, with BuildID an integer, or JSONException is raised
        // before the model is returned.
        AppVersion appver=new AppVersion();
        try {
            JSONObject jsonobject=new JSONObject(json);
            appver.setAppcode(jsonobject.getInt("BuildID"));
            appver.setAppver(jsonobject.getString("Version"));
            appver.setApkURL(jsonobject.getString("AppFile"));
            appver.setDescreption(jsonobject.getString("Detail"));
        }catch (JSONException err)
        {
            message="解析json时发生错误："+err.getMessage();
            Message msg=MainHandler.obtainMessage();
            msg.arg1 =OnFail;
            MainHandler.sendMessage(msg);
            return null;
        }
        return  appver;
    }
}
