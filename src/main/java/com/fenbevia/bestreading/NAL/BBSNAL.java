package com.fenbevia.bestreading.NAL;

import android.content.Context;
import android.util.Log;

import com.fenbevia.bestreading.Network.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts system messages (for example "a recording could not be uploaded") to the BBS backend.
 * Fire-and-forget: the callers give no listener, so the outcome is only logged. No Handler is
 * involved, so it may be called from any thread.
 */
public class BBSNAL {
    //发送系统消息
    public static String newSystemMessageURL = "https://api.schoolreading.example/v150/BBSAPI/NewSystemMessage.ashx";

    public BBSNAL(Context context) {
    }

    /**
     * 向后台发送一条系统消息
     * @param memberid 发送消息的会员
     * @param title
     * @param message
     */
    public void UploadSystemMessage(int memberid, String title, String message) {
        FormBody formBody = new FormBody.Builder()
                .add("memberid", memberid + "")
                .add("title", title == null ? "" : title)
                .add("message", message == null ? "" : message)
                .build();
        Request request = new Request.Builder()
                .url(newSystemMessageURL).post(formBody).build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("BBSNAL", "系统消息发送失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only logged; nobody waits for the answer.
                Log.i("BBSNAL", "系统消息已发送：" + response.body().string());
            }
        });
    }
}
