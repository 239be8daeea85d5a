/*
 * Requests a single configuration value or a member's share settings from the server and reports
 * the outcome to one OnCommonListener. Each request runs on OkHttp's worker thread, writes message
 * and messageType, and posts an arg1 code to MainHandler. MainHandler calls the listener on the
 * thread that built this object. Share settings are saved through AppConfigBiz under keys ending
 * in the member id before success is reported, while the key value comes back inside message. Both
 * context and the listener must be set before a request.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonNet extends OkHttpUtil {
    public Context context=null;
    /**
     * Shared between the worker callbacks and MainHandler. It holds the failure text, or the
     * fetched value on OnGetKeyValue.
     */
    String message="";
    /**
     * Server errorType, or 0 after a transport failure; the JSON parse failure paths leave it
     * unchanged.
     */
    int messageType=0;
    OnCommonListener lis=null;
    /**
     * Codes carried in Message.arg1 and switched on by MainHandler.
     */
    final int OnFail=1;
    final int OnSuccess=2;
    final int OnGetShare=3;
    final int OnGetKeyValue=4;
    /**
     * Kept from getShare so that SetShareData can build its keys; a later getShare overwrites it.
     */
    int schoolmemberid=0;

    public interface OnCommonListener {
        public void OnSuccess(String message);
        public void OnFail(int errortype, String errmsg);
    }

    public void setOnOnCommonListener(OnCommonListener lis){
        this.lis=lis;
    }

    /**
     * The key is appended to the query string as given, and on success its value arrives through
     * OnSuccess.
     */
    public void getKeyValue(String key){
        Request request = new Request.Builder()
                .url(CommonAPI.getKeyValueURL +"?key="+key)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures carry no server error type, so 0 is reported.
                messageType=0;
                message=e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail; // 请求失败，直接返回系统错误
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    final JSONObject jsonobject = new JSONObject(response.body().string());
                    boolean IsError=jsonobject.getBoolean("isError");
                    if(IsError){
                        message=jsonobject.getString("errorMessage");
                        messageType=jsonobject.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    }else{
                        // result holds a JSON object encoded as a string, so it is parsed a second
                        // time to reach KVValue.
                        JSONObject keyvalueobject = new JSONObject(jsonobject.getString("result"));
                        message=keyvalueobject.getString("KVValue");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetKeyValue;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    // messageType is not reset here, so OnFail reports whatever type was stored
                    // last (0 unless an earlier server error set it).
                    message="解析json时发生错误："+e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail; // 请求失败，直接返回系统错误
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The id is stored before sending so that the callback's SetShareData writes keys for this
     * member.
     */
    public void getShare(int schoolmemberid){
        this.schoolmemberid=schoolmemberid;
        Request request = new Request.Builder()
                .url(CommonAPI.getShareURL +"?schoolmemberid="+schoolmemberid)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType=0;
                message=e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail; // 请求失败，直接返回系统错误
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try {
                    final JSONObject jsonobject = new JSONObject(response.body().string());
                    boolean IsError=jsonobject.getBoolean("isError");
                    if(IsError){
                        message=jsonobject.getString("errorMessage");
                        messageType=jsonobject.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    }else{
                        // On false, SetShareData has already posted OnFail, so only the success
                        // case needs a message here.
                        if(SetShareData(jsonobject.getString("result"))){
                            Message msg = MainHandler.obtainMessage();
                            // OnGetShare hands the listener whatever message already holds, since
                            // this path does not set it.
                            msg.arg1 = OnGetShare;
                            MainHandler.sendMessage(msg);
                        }
                    }
                } catch (JSONException | IOException e) {
                    message="解析json时发生错误："+e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail; // 请求失败，直接返回系统错误
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Writes five share fields under keys suffixed with schoolmemberid. Fields are written in
     * order, so if one key is missing, the earlier fields are already saved and the later ones are
     * not written, and false is returned.
     */
    private boolean SetShareData(String shareobjectjson){
        try {
            final JSONObject jsonobject = new JSONObject(shareobjectjson);
            AppConfigBiz appconfigbiz=new AppConfigBiz(context);
            appconfigbiz.setAppConfig("ShareTitle-"+schoolmemberid, jsonobject.getString("ShareTitle"));
            appconfigbiz.setAppConfig("ShareMessage-"+schoolmemberid, jsonobject.getString("ShareMessage"));
            // The moment title is read from ShareTitleForWechatMoment but stored under
            // ShareTitleForMoment.
            appconfigbiz.setAppConfig("ShareTitleForMoment-"+schoolmemberid, jsonobject.getString("ShareTitleForWechatMoment"));
            appconfigbiz.setAppConfig("ShareURL-"+schoolmemberid, jsonobject.getString("ShareURL"));
            appconfigbiz.setAppConfig("ShareImage-"+schoolmemberid, jsonobject.getString("ShareImage"));
            return true;
        } catch (JSONException e) {
            message="解析json时发生错误："+e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnFail; // 请求失败，直接返回系统错误
            MainHandler.sendMessage(msg);
            return false;
        }
    }

    /**
     * Handler() binds to the constructing thread's Looper. OnSuccess, OnGetShare and OnGetKeyValue
     * all reach the same OnSuccess callback, so the listener cannot tell them apart by callback
     * alone.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            HomeBookScoreBiz biz=new HomeBookScoreBiz(context);
            switch (msg.arg1) {
                case OnFail:
                    lis.OnFail(messageType, message);
                    break;
                case OnSuccess:
                    lis.OnSuccess(message);
                    break;
                case OnGetShare:
                    lis.OnSuccess(message);
                    break;
                case OnGetKeyValue:
                    lis.OnSuccess(message);
                    break;
            }
        }
    };
}
