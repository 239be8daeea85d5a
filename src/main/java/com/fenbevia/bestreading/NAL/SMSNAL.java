/*
 * Turns SMSNet's four-method callback into a two-method listener per request: an adapter forwards
 * onFail and the one success method for that request, and the rest stay empty. Because no SMSNet
 * is reused, a later call cannot replace an earlier call's listener.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Network.SMSNet;

/**
 * Wraps SMSNet for binding a cell phone and a smart speaker. Each call gets its own SMSNet,
 * carrying this context; only the callback matching the request reaches the caller.
 */
public class SMSNAL {
    /**
     * Held for the object's lifetime and copied into every SMSNet it creates.
     */
    private Context context;

    public SMSNAL(Context context) {
        this.context = context;
    }

    /**
     * 发送短信验证码
     */
    public void getSMSCode(String cellphone, final OnGetSMSCodeListener listener) {
        SMSNet smsNet = new SMSNet();
        // Assigned to the public field before the request starts, so SMSNet has it for the whole
        // call.
        smsNet.context = this.context;
        // The listener is registered before smsNet.getSMSCode runs at the end of the method, so it
        // is in place before any reply can be delivered.
        smsNet.setOnSMSListener(new SMSListenerAdapter() {
            @Override
            public void onFail(int type, String message) {
                // type is passed on unchanged as errorCode; listener must be non-null, because it
                // is called without a check.
                listener.onFail(type, message);
            }

            @Override
            public void onGetSMSCodeSuccess() {
                listener.onSuccess();
            }
        });
        smsNet.getSMSCode(cellphone);
    }

    /**
     * 绑定手机，验证码错误时返回失败
     */
    public void bindCellPhone(String cellphone, String code, int memberid, final OnBindCellPhoneListener listener) {
        SMSNet smsNet = new SMSNet();
        smsNet.context = this.context;
        smsNet.setOnSMSListener(new SMSListenerAdapter() {
            @Override
            public void onFail(int type, String message) {
                listener.onFail(type, message);
            }

            @Override
            public void onBindCellPhoneSuccess() {
                listener.onSuccess();
            }
        });
        // Whether the code is wrong is decided inside SMSNet; this method only relays its onFail
        // or onBindCellPhoneSuccess.
        smsNet.bindCellPhone(cellphone, code, memberid);
    }

    /**
     * 获取智能音箱绑定token
     */
    public void getAiDeviceToken(String cellphone, final OnGetAIDeviceTokenListener listener) {
        SMSNet smsNet = new SMSNet();
        smsNet.context = this.context;
        smsNet.setOnSMSListener(new SMSListenerAdapter() {
            @Override
            public void onFail(int type, String message) {
                listener.onFail(type, message);
            }

            @Override
            public void onGetAIDeviceTokenSuccess(String token) {
                // The token string from SMSNet reaches the caller as it is.
                listener.onSuccess(token);
            }
        });
        smsNet.getAIDeviceToken(cellphone);
    }

    /**
     * Empty callbacks, so each method only overrides the ones it passes on.
     */
    private static class SMSListenerAdapter implements SMSNet.OnSMSListener {
        @Override
        public void onFail(int type, String message) {
        }

        @Override
        public void onGetSMSCodeSuccess() {
        }

        @Override
        public void onBindCellPhoneSuccess() {
        }

        @Override
        public void onGetAIDeviceTokenSuccess(String token) {
        }
    }

    public interface OnGetSMSCodeListener {
        void onSuccess();

        void onFail(int errorCode, String message);
    }

    public interface OnBindCellPhoneListener {
        void onSuccess();

        void onFail(int errorCode, String message);
    }

    /**
     * Only this listener carries data on success; the other two only signal completion.
     */
    public interface OnGetAIDeviceTokenListener {
        void onSuccess(String token);

        void onFail(int errorCode, String message);
    }
}
