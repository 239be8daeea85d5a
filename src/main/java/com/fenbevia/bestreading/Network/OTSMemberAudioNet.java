/*
 * Loads and saves a member's audio report for one book. getMemberAudio fetches the record with a
 * GET and turns its result into memberAudioReportModel with Gson; putMemberAudio posts a learn
 * record as a form. Both hand results from OkHttp's worker thread to MainHandler through shared
 * fields and an arg1 code. The handler then calls the single listener, which must be set before a
 * reply arrives.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioReportModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OTSMemberAudioNet extends OkHttpUtil {
    /**
     * arg1 codes. Failures of both requests share MSGOnFail, and a successful put posts
     * MSGOnSuccess.
     */
    final int MSGOnFail = 0;
    final int MSGOnSuccess = 1;
    final int MSGOnGetMemberAudioSuccess = 2;
    final int MSGOnSetMemberAudioSuccess = 3;
    public Context context = null;
    String message = "";
    /**
     * Set only on the server-error path, so other failures carry the type of the last server
     * error, or 0 if there was none.
     */
    int messageType = 0;
    /**
     * Starts as an empty model and is replaced on each successful get, so onGetMemberAudio is
     * never handed null.
     */
    MemberAudioReportModel memberAudioReportModel = new MemberAudioReportModel();
    public interface OnOTSMemberAudioListener {
        void onFail(int type, String message);
        void onSuccess(int type, String message);
        void onGetMemberAudio(MemberAudioReportModel model);
    }

    OnOTSMemberAudioListener lis = null;

    public void setOnOTSMemberAudioListener(OnOTSMemberAudioListener lis) {
        this.lis = lis;
    }

    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case MSGOnFail:
                    lis.onFail(messageType, message);
                    break;
                case MSGOnSuccess:
                    // Passes whatever message and messageType last held, because a successful put
                    // does not reset them.
                    lis.onSuccess(messageType, message);
                    break;
                case MSGOnGetMemberAudioSuccess:
                    lis.onGetMemberAudio(memberAudioReportModel);
                    break;
                case MSGOnSetMemberAudioSuccess:
                    lis.onSuccess(messageType, message);
                    break;
            }
        }
    };

    public void getMemberAudio(int memberid,int BookID){
        Request request = new Request.Builder()
                .url(OTSMemberAudioAPI.otsMemberAudioGetRowUrl + "?memberid=" + memberid + "&bookid=" + BookID).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = MSGOnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // The same reply format as the put request: a boolean isError, then either
                    // errorMessage and errorType or a result.
                    if (json.getBoolean("isError")) {
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = MSGOnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        Gson gson = new Gson();
                        // A result of JSON null comes back from getString as the text "null",
                        // which Gson turns into null; the next line swaps in an empty model.
                        memberAudioReportModel = gson.fromJson(json.getString("result"), MemberAudioReportModel.class);
                        if (memberAudioReportModel == null)
                            memberAudioReportModel = new MemberAudioReportModel();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = MSGOnGetMemberAudioSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = MSGOnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * The learn record is sent unchanged under the key LearnRecord, next to the ids converted to
     * text.
     */
    public void putMemberAudio(int memberID, int bookID, String learnRecord) {
        FormBody fromBody = new FormBody.Builder()
                .add("memberid", "" + memberID)
                .add("bookid", "" + bookID)
                .add("LearnRecord", learnRecord)
                .build();
        Request request = new Request.Builder()
                .url(OTSMemberAudioAPI.otsMemberAudioPutRowUrl).post(fromBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = MSGOnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // Only isError is read on success; a result in the reply is ignored.
                    if (json.getBoolean("isError")) {
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = MSGOnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = MSGOnSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    // The parse-error prefix tells this failure apart from transport failures,
                    // which carry the exception text alone.
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = MSGOnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }
}
