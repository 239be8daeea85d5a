/*
 * Asks the server for the newest app version for a member and app id with a GET, and parses the
 * reply into a NewAppVersionModel. The OkHttp callback fills message, messageType or
 * newAppVersionModel on a worker thread, then posts an arg1 code. MainHandler reads those fields
 * on its own thread and calls the listener. setLis must be called before a reply arrives.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Model.NewAppVersionModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAppVersionNet extends OkHttpUtil{
    private final int OnFail=1;
    private String message="";
    /**
     * Only the server-error path assigns this, so transport and parse failures report the type of
     * the last server error, or 0 if there was none.
     */
    private int messageType=0;
    private final int OnNewAppVersionSuccess=2;
    private NewAppVersionModel newAppVersionModel;
    public Context context=null;
    public interface  OnNewAppVersionListener{
        void OnFailure(int type,String message);
        void OnUpGrade(NewAppVersionModel newAppVersionModel);
    }
    private OnNewAppVersionListener lis;
    public void setLis(OnNewAppVersionListener lis){
        this.lis=lis;
    }

    public void getUpGrade(int SchoolMemberID,int appid){
        Request request=new Request.Builder()
                .url(NewAppVersionAPI.NewAppVersion+"?SchoolMemberID="+SchoolMemberID+"&appid="+appid).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message=e.getMessage();
                Message msg=MainHandler.obtainMessage();
                msg.arg1=OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try{
                    JSONObject json=new JSONObject(response.body().string());
                    // Server errors and local failures both map to OnFail; only messageType and
                    // message tell them apart.
                    if (json.getBoolean("isError")){
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    }else {
                        // The text of the result value is parsed again as an object. A missing
                        // result or field throws JSONException and is reported through OnFailure.
                        newAppVersionModel=jsonToNewAppVersion(json.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnNewAppVersionSuccess;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="解析json时发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

//将json数据解析成版本数据
    private NewAppVersionModel jsonToNewAppVersion(String jsonText)throws JSONException{
        // All five keys are required; a missing key, or a BuildID or Status that is not a number,
        // throws to the caller.
        NewAppVersionModel newAppVersionModel1=new NewAppVersionModel();
        JSONObject json=new JSONObject(jsonText);
        newAppVersionModel1.setDetail(json.getString("Detail"));
        newAppVersionModel1.setVersion(json.getString("Version"));
        newAppVersionModel1.setBuildID(json.getInt("BuildID"));
        newAppVersionModel1.setAppFile(json.getString("AppFile"));
        newAppVersionModel1.setStatus(json.getInt("Status"));
        return newAppVersionModel1;
    }

    /**
     * Runs on the thread that created the instance; each case reads the fields the callback set
     * just before posting.
     */
    private final Handler MainHandler=new Handler() {
        @Override
        public void handleMessage(Message msg){
            switch (msg.arg1){
                case OnFail:
                    lis.OnFailure(messageType,message);
                    break;
                case OnNewAppVersionSuccess:
                    lis.OnUpGrade(newAppVersionModel);
            }
        }
    };
}
