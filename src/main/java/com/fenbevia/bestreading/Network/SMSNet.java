/*
 * Sends three form POSTs through one helper, post, and reports each outcome through a Handler
 * code. The public methods only build the form and choose which success code post should send.
 * post enqueues the call and, on the OkHttp thread, fills message, messageType or token before
 * posting the code. MainHandler then reads those fields and calls the listener, so what it
 * delivers is whatever the latest reply stored.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SMS verification code, cell-phone binding and the smart-speaker device token. Results come back
 * through OnSMSListener on the thread that created this object.
 */
public class SMSNet extends OkHttpUtil {
    /**
     * Message.arg1 codes; OnFail is 0 here, and all four values must stay distinct for the switch.
     */
    final int OnFail = 0;
    final int OnGetSMSCodeSuccess = 1;
    final int OnBindCellPhoneSuccess = 2;
    final int OnGetAIDeviceTokenSuccess = 3;
    public Context context = null;
    String message = "";
    /**
     * 0 for network, body-read and parse failures, otherwise the server's errorType, so a server
     * errorType of 0 looks the same to the listener.
     */
    int messageType = 0;
    String token = "";

    public interface OnSMSListener {
        void onFail(int type, String message);

        void onGetSMSCodeSuccess();

        void onBindCellPhoneSuccess();

        void onGetAIDeviceTokenSuccess(String token);
    }

    OnSMSListener lis = null;

    public void setOnSMSListener(OnSMSListener lis) {
        this.lis = lis;
    }

    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies handled while no listener is set are dropped.
            if (lis == null)
                return;
            switch (msg.arg1) {
                case OnFail:
                    lis.onFail(messageType, message);
                    break;
                case OnGetSMSCodeSuccess:
                    lis.onGetSMSCodeSuccess();
                    break;
                case OnBindCellPhoneSuccess:
                    lis.onBindCellPhoneSuccess();
                    break;
                case OnGetAIDeviceTokenSuccess:
                    lis.onGetAIDeviceTokenSuccess(token);
                    break;
            }
        }
    };

    /**
     * 发送短信验证码
     */
    public void getSMSCode(String cellphone) {
        // A null phone number is sent as an empty form value.
        FormBody formBody = new FormBody.Builder()
                .add("cellphone", cellphone == null ? "" : cellphone)
                .build();
        post(SMSAPI.getSMSCodeURL, formBody, OnGetSMSCodeSuccess);
    }

    /**
     * 用验证码把手机绑定到会员
     */
    public void bindCellPhone(String cellphone, String code, int memberid) {
        // memberid is sent as decimal text, so 42 becomes "42"; null strings become empty values.
        FormBody formBody = new FormBody.Builder()
                .add("cellphone", cellphone == null ? "" : cellphone)
                .add("code", code == null ? "" : code)
                .add("memberid", memberid + "")
                .build();
        post(SMSAPI.bindCellPhoneURL, formBody, OnBindCellPhoneSuccess);
    }

    /**
     * 获取智能音箱绑定用的token
     */
    public void getAIDeviceToken(String cellphone) {
        FormBody formBody = new FormBody.Builder()
                .add("cellphone", cellphone == null ? "" : cellphone)
                .build();
        post(SMSAPI.getAIDeviceTokenURL, formBody, OnGetAIDeviceTokenSuccess);
    }

    /**
     * Sends one form POST. On success the "result" text is kept in token (only the device-token
     * call uses it) and successCode is posted to the handler.
     */
    private void post(String url, FormBody formBody, final int successCode) {
        final Request request = new Request.Builder().url(url).post(formBody).build();
        // enqueue returns at once; both callbacks run on an OkHttp thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure: type 0 with the exception's message, which can be null.
                messageType = 0;
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // A missing isError key throws JSONException and is reported as a parse
                    // failure.
                    if (json.getBoolean("isError")) {
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        // optString keeps a missing result from failing the call; the caller's
                        // success code is posted either way, with token then empty.
                        token = json.optString("result", "");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = successCode;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    messageType = 0;
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                } catch (IOException e) {
                    // A failure while reading the response body is reported like a network
                    // failure, with type 0.
                    messageType = 0;
                    message = e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }
}
