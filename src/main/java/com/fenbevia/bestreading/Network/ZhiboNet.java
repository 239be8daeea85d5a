/*
 * Creates, fetches and updates a room record on a remote API over OkHttp and reports each outcome
 * to one registered OnZhiboListener. Every call sends a GET with its arguments in the query
 * string. The OkHttp callback parses the {isError, errorMessage, errorType, result} reply, stores
 * the room model or the error text in fields, and sends MainHandler a message whose arg1 code
 * selects the listener method. MainHandler runs on the thread that created this object, so
 * listener calls happen there. The listener must be set before a reply arrives, and all three
 * calls share the same model and error fields.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Model.ZhiboCourseDataModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiboNet extends OkHttpUtil {
    /**
     * The model is written by the new and get replies on the network thread and read by
     * MainHandler at dispatch time. It is null when the result text is too short to parse.
     */
    private ZhiboCourseDataModel zhibomodel;

    /**
     * These arg1 codes select the listener method in MainHandler, so the values must stay
     * distinct.
     */
    final int OnFail = 1;
    final int OnGetZhibo = 4;
    final int OnSetZhibo = 3;
    final int OnNewZhibo = 2;

    private OnZhiboListener lis;
    public Context context = null;


    private String message = "";
    /**
     * messageType changes only when the server reports an error, so transport and parse failures
     * carry the previous value, which is 0 at first.
     */
    private int messageType = 0;

    public void setOnZhiboListener(OnZhiboListener listener) {
        lis = listener;
    }

    /**
     * The no-argument constructor binds this handler to the Looper of the thread that creates
     * ZhiboNet.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int arg1 = msg.arg1;

            switch (arg1) {
                case OnFail:
                    lis.OnFailure(messageType, message);
                    break;
                // NewZhibo and GetZhiboRoom both receive the shared model field, which may be
                // null.
                case OnNewZhibo:
                    lis.NewZhibo(zhibomodel);
                    break;
                case OnSetZhibo:
                    lis.SetZhiboRoom();
                    break;
                case OnGetZhibo:
                    lis.GetZhiboRoom(zhibomodel);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 新建直播间
     */

    public void newZhiboRoom(String teacherid, String classid) {

        // teacherid is sent as roomid and classid as data, both appended as given without the
        // encoding setZhiboRoom applies. For example, T1 and C9 give "?roomid=T1&data=C9".
        Request request = new Request.Builder()
                .url(ZhiboAPI.newroomURL + "?roomid=" + teacherid + "&data=" + classid)
                .get()
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The exception text from the transport failure becomes the failure
                        // message.
                        message = e.getMessage();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The HTTP status is not checked, so any reply body that is not JSON
                            // is reported as a parse error.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getBoolean("isError")) {
                                message = jsonObject.getString("errorMessage");
                                messageType = jsonObject.getInt("errorType");
                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnFail;
                                MainHandler.sendMessage(msg);
                            } else {
                                // getZhiboModel may return null, and that is still reported
                                // through OnNewZhibo.
                                zhibomodel = getZhiboModel(jsonObject.getString("result"));

                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnNewZhibo;
                                MainHandler.sendMessage(msg);
                            }
                        } catch (JSONException | IOException e) {
                            message = "解析json时发生错误：" + e.getMessage();
                            Message msg = MainHandler.obtainMessage();
                            msg.arg1 = OnFail;
                            MainHandler.sendMessage(msg);

                        }
                    }
                });

    }


    /**
     * 获取直播间信息
     */

    public void getZhiboRoom(String roomcode) {

        // roomcode is appended to the query as given.
        Request request = new Request.Builder()
                .url(ZhiboAPI.getroomURL + "?roomid=" + roomcode)
                .get()
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        message = e.getMessage();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getBoolean("isError")) {
                                message = jsonObject.getString("errorMessage");
                                messageType = jsonObject.getInt("errorType");
                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnFail;
                                MainHandler.sendMessage(msg);
                            } else {
                                // The same parse as newZhiboRoom is used, but the reply is
                                // dispatched as OnGetZhibo.
                                zhibomodel = getZhiboModel(jsonObject.getString("result"));


                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnGetZhibo;
                                MainHandler.sendMessage(msg);
                            }
                        } catch (JSONException | IOException e) {
                            message = "解析json时发生错误：" + e.getMessage();
                            Message msg = MainHandler.obtainMessage();
                            msg.arg1 = OnFail;
                            MainHandler.sendMessage(msg);
                        }
                    }
                });

    }

    /**
     * 修改直播间信息
     */

    public void setZhiboRoom(String roomcode, String json) {

        // json is percent-encoded with Uri.encode so its braces, quotes and colons survive the
        // query string. For example, {"a":1} becomes %7B%22a%22%3A1%7D.
        Request request = new Request.Builder()
                .url(ZhiboAPI.setroomURL + "?roomid=" + roomcode + "&data=" + Uri.encode(json))
                .get()
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        message = e.getMessage();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.getBoolean("isError")) {
                                message = jsonObject.getString("errorMessage");
                                messageType = jsonObject.getInt("errorType");
                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnFail;
                                MainHandler.sendMessage(msg);
                            } else {
                                // Success carries no data, and the result field is not read.
                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnSetZhibo;
                                MainHandler.sendMessage(msg);
                            }
                        } catch (JSONException | IOException e) {
                            message = "解析json时发生错误：" + e.getMessage();
                            Message msg = MainHandler.obtainMessage();
                            msg.arg1 = OnFail;
                            MainHandler.sendMessage(msg);
                        }
                    }
                });

    }


    /**
     * Parses the result text into ZhiboCourseDataModel with Gson only when it is longer than ten
     * characters. Shorter text such as "" or "{}" gives null, which callers pass to the listener
     * unchanged.
     */
    private ZhiboCourseDataModel getZhiboModel(String json) {
        if (json.length() > 10) {
            return new Gson().fromJson(json, ZhiboCourseDataModel.class);
        } else {
            return null;
        }
    }

    /**
     * These methods are called on MainHandler's thread. SetZhiboRoom takes no arguments because
     * the set reply's result is never parsed.
     */
    public interface OnZhiboListener {
        abstract void OnFailure(int messagetype, String message);

        abstract void GetZhiboRoom(ZhiboCourseDataModel model);

        abstract void NewZhibo(ZhiboCourseDataModel model);

        abstract void SetZhiboRoom();
    }
}
