/*
 * Fetches and updates a school's speech-evaluation settings (add score, minimum score, close flag)
 * over OkHttp and reports to one listener through MainHandler. Each callback parses the JSON
 * envelope, stores the outcome in shared fields and posts an arg1 code. After a successful fetch,
 * the handler saves the parsed model through SchoolISEBiz using context before passing it to the
 * listener. A successful update is reported through onSuccess with a fixed message.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Model.SchoolISEModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校语音测评信息
 */
public class SchoolISENet extends OkHttpUtil {

    /**
     * Public and null until the caller assigns it. It is read only when a fetch succeeds, to build
     * SchoolISEBiz, so set it before calling getSchoolISESettings.
     */
    public Context context = null;
    SchoolISEModel schoolISEModel;

    String message = "";
    int messageType = 0;

    final int OnFail = 0;
    final int OnSuccess = 1;
    final int OnGetSchoolISESettingSuccess = 2;
    final int OnSetSchoolISESettingSuccess = 3;

    /**
     * Bound to the Looper of the thread that constructs this object, so listener calls and the
     * config save run on that thread.
     */
    private final Handler MainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // onFail gets the server's errorType, or 0 for a local failure.
            switch (msg.arg1) {
                case OnFail:
                    lis.onFail(messageType, message);
                    break;
                case OnSuccess:
                    lis.onSuccess(messageType, message);
                    break;
                case OnGetSchoolISESettingSuccess:
                    // The save is called before the listener, on the handler's thread, with the
                    // model stored by the fetch callback.
                    new SchoolISEBiz(context)
                            .saveToAppConfig(schoolISEModel);
                    lis.onGetSchoolISESettingsSuccess(schoolISEModel);
                    break;
                // Shares onSuccess with OnSuccess and receives messageType 1 and the fixed text
                // set in setSchoolISESettings.
                case OnSetSchoolISESettingSuccess:
                    lis.onSuccess(messageType, message);
                    break;
            }
        }
    };

    /**
     * Called without a null check in MainHandler, so register it with onSetSchoolISEListener
     * before any response can arrive.
     */
    OnSchoolISEListener lis = null;

    public void onSetSchoolISEListener(OnSchoolISEListener lis) {
        this.lis = lis;
    }

    /**
     * 学校语音测评设置回调接口
     */
    public interface OnSchoolISEListener {
        //成功
        void onSuccess(int messageType, String message);

        //获取设置成功
        void onGetSchoolISESettingsSuccess(SchoolISEModel sm);

        //失败
        void onFail(int errorType, String message);

    }

    /**
     * 获取学校语音测评设置
     */
    public void getSchoolISESettings(int schoolMemberID) {
        // For schoolMemberID 42 the request goes to the settings address with
        // "?schoolmemberid=42".
        Request request = new Request.Builder().url(SchoolISEAPI.getSchoolISESettingsURL
                + "?schoolmemberid=" + schoolMemberID)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only message is set here; messageType keeps whatever the last outcome stored,
                // and onFail reports that value.
                message = e.getMessage();
                Message m = MainHandler.obtainMessage();
                m.arg1 = OnFail;
                MainHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String ms = response.body().string();
                    JSONObject result = new JSONObject(ms);
                    if (result.getBoolean("isError")) {
                        message = result.getString("errorMessage");
                        messageType = result.getInt("errorType");
                        Message m = MainHandler.obtainMessage();
                        m.arg1 = OnFail;
                        MainHandler.sendMessage(m);
                    } else {
                        // getJSONObject requires result to be a JSON object and throws otherwise,
                        // which sends control to the catch.
                        schoolISEModel = jsonToSchoolISEModel(result.getJSONObject("result"));
                        Message m = MainHandler.obtainMessage();
                        m.arg1 = OnGetSchoolISESettingSuccess;
                        MainHandler.sendMessage(m);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message m = MainHandler.obtainMessage();
                    m.arg1 = OnFail;
                    MainHandler.sendMessage(m);
                }
            }
        });
    }

    /**
     * 设置学校语音信息
     */
    public void setSchoolISESettings(int schoolMemberID, int addscore, int minscore) {
        // The parameters are addscore then minscore, but the URL lists minscore first. For
        // example, setSchoolISESettings(42, 5, 60) sends
        // "?schoolmemberid=42&minscore=60&addscore=5".
        Request request = new Request.Builder().url(SchoolISEAPI.setSchoolISESettingsURL
                + "?schoolmemberid=" + schoolMemberID
                + "&minscore=" + minscore
                + "&addscore=" + addscore)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message m = MainHandler.obtainMessage();
                m.arg1 = OnFail;
                MainHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String ms = response.body().string();
                    JSONObject result = new JSONObject(ms);
                    if (result.getBoolean("isError")) {
                        message = result.getString("errorMessage");
                        messageType = result.getInt("errorType");
                        Message m = MainHandler.obtainMessage();
                        m.arg1 = OnFail;
                        MainHandler.sendMessage(m);
                    } else {
                        // A messageType of 1 marks this success for the listener's onSuccess.
                        messageType = 1;
                        message = "语音测评设置成功！";
                        Message m = MainHandler.obtainMessage();
                        m.arg1 = OnSetSchoolISESettingSuccess;
                        MainHandler.sendMessage(m);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message m = MainHandler.obtainMessage();
                    m.arg1 = OnFail;
                    MainHandler.sendMessage(m);
                }
            }
        });
    }


    /**
     * 转换成实体
     */
    private SchoolISEModel jsonToSchoolISEModel(JSONObject jb) throws JSONException {
        // AddScore, MinScore and CloseISE are required integers. A missing key throws, and the
        // caller then reports it through onFail as a parse error.
        SchoolISEModel sm = new SchoolISEModel();
        sm.setAddscore(jb.getInt("AddScore"));
        sm.setMinscore(jb.getInt("MinScore"));
        sm.setCloseise(jb.getInt("CloseISE"));
        return sm;
    }
}
