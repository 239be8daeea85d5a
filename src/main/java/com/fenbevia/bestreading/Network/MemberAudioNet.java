/*
 * Wraps the reading-audio endpoints: each public request method builds a GET query or POST form,
 * sends it asynchronously through the inherited mOkHttpClient, and parses the JSON reply on
 * OkHttp's callback thread. Results never go straight to the caller; the callback writes the
 * shared fields message, messageType and one of the three lists, then posts a Message whose arg1
 * is one of the MSG codes to MainHandler. MainHandler runs on the thread whose Looper it was
 * created with, reads those same fields and forwards them to the single registered
 * OnMemberAudioListener. The three member-returning uploads also parse the returned member with
 * jsonToMember and save it through MemberBiz, which needs context set first.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.MemberAudioLikeModel;
import com.fenbevia.bestreading.Model.MemberAudioModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance holds one listener, one set of result fields and one handler, so every request
 * started on it reports through the same fields and the same listener callbacks.
 */
public class MemberAudioNet extends  OkHttpUtil {
    /**
     * These values travel in Message.arg1, but handleMessage switches on the literal numbers 0 to
     * 7 rather than these names, so changing a value here also requires changing the matching
     * case. Code 6 serves both setMemberAudioLike and getMemberAudioLikeList.
     */
    final int MSGOnFail = 0;
    final int MSGOnSetMemberAudioDetailSuccess = 1;
    final int MSGOnSetMemberAudioSuccess = 2;
    final int MSGOnGetMemberAudioListSuccess = 3;
    final int MSGOnGetMemberAudioDetailListSuccess = 4;
    final int MSGOnSuccess = 5;
    final int MSGOnGetMemberAudioLikeListSuccess = 6;
    final int MSGOnUpdateRedberry = 7;

    /**
     * onFail receives every failure, both transport and server-reported. onSuccess receives codes
     * 1, 2, 5 and 7 with the current messageType and message. The three list callbacks receive the
     * list field that the matching request filled.
     */
    public interface OnMemberAudioListener{
        void onFail(int errortype,String message);
        void onSuccess(int messagetype,String message);
        void onGetMemberAudioListSuccess(List<MemberAudioModel> list);
        void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> list);
        void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> list);
    }
    /**
     * Only the three requests that reach jsonToMember use this, to build the MemberBiz that saves
     * the parsed member. The other requests work while it is still null.
     */
    public  Context context = null;
    /**
     * handleMessage calls methods on this without a null check, so setOnMemberAudioListener must
     * run before the first response is handled.
     */
    OnMemberAudioListener lis=null;
    /**
     * MainHandler is built by a field initializer, which runs before this body and uses the Looper
     * of the constructing thread. An instance therefore has to be created on a thread with a
     * Looper, normally the UI thread, and that is where every listener call later runs.
     */
    public MemberAudioNet(){
        super();
    }
    public void setOnMemberAudioListener(OnMemberAudioListener lis){
        this.lis=lis;
    }
    /**
     * Written on OkHttp's callback thread and read later in handleMessage. Nothing resets them
     * between requests, so a success path that leaves one untouched hands the listener the value
     * from an earlier request. For example, a failure with errorType 3 followed by a successful
     * updateRedberry makes onSuccess receive 3.
     */
    String message="";
    int messageType=0;
    /**
     * Each request replaces one of these lists wholesale, and the handler passes the current field
     * to the listener. A parser that returns null leaves the field null until the next successful
     * parse.
     */
    List<MemberAudioModel> memberaudiolist = new ArrayList<>();
    List<ReadingPracticeModel> memberaudiodetaillist = new ArrayList<>();
    List<MemberAudioLikeModel> memberAudioLikeModelList = new ArrayList<>();
    /**
     * Shared parser for like lists. Both like requests call jsonToList on it, and
     * getMemberAudioLikeList then reads its isError() flag.
     */
    MemberAudioLikeModel memberAudioLikeModel = new MemberAudioLikeModel();
    /**
     * Fetches one page of a class's audio records. The ints are concatenated directly into the
     * query, so for example (12, 1, 20) becomes ?schoolclassid=12&page=1&pagesize=20. No encoding
     * is needed because only digits and a minus sign can appear.
     */
    public void getMemberaudiolistBySchoolclassid(int schoolclassid,int page,int pagesize){
        Request request = new Request.Builder().url(MemberAudioAPI.getMemberAudioListURL+"?schoolclassid="+schoolclassid+"&page="+page+"&pagesize="+pagesize).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // This still assigns the String field, because the local Message named message is
                // declared only on the next line and shadows the field only from then on.
                // messageType is not touched here, so onFail receives whatever code the field last
                // held.
                message = e.getMessage();
                // obtainMessage takes a pooled Message already targeted at MainHandler, and
                // sendMessage queues it on the handler's thread. This is what moves the result off
                // OkHttp's thread.
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body at once and can be called only once. The HTTP
                    // status is not checked, so any body is parsed, and one that is not a JSON
                    // object lands in the catch below, as does an IOException while reading.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getBoolean throws JSONException if isError is absent or not a boolean, so a
                    // reply without that flag ends in the catch block as a parse error.
                    if(jsonObject.getBoolean("isError")){
                        message = jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                        return;
                    }else{
                        // The parser keeps a null result in the field, and null means it has
                        // already posted a failure itself. Returning here prevents a second,
                        // contradictory success message. An empty JSON array yields an empty list,
                        // not null, so that case still posts success.
                        memberaudiolist = jsonToMemberAudioList(jsonObject.getString("result"));
                        if(memberaudiolist == null)
                            return;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnGetMemberAudioListSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Same request and reply handling as getMemberaudiolistBySchoolclassid, with records selected
     * by member instead of class. The results go into the same memberaudiolist field and reach the
     * same listener callback, so the listener cannot tell which of the two queries answered.
     */
    public void getMemberaudiolistByMemberid(int memberid,int page,int pagesize){
        Request request = new Request.Builder().url(MemberAudioAPI.getMemberAudioListByMemberIDURL+"?memberid="+memberid+"&page="+page+"&pagesize="+pagesize).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read and parsed before isError is checked, so a non-JSON body or
                    // a read error goes to the catch block, never to onFailure.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){
                        message = jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                        return;
                    }else{
                        memberaudiolist = jsonToMemberAudioList(jsonObject.getString("result"));
                        if(memberaudiolist == null)
                            return;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnGetMemberAudioListSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Fetches the per-sentence recordings of one book for a member, keyed by homebookid, levelid
     * and bookid. The reply's result array is reduced to Audio and Detail pairs by
     * jsonToMemberAudioDetailList.
     */
    public void getMemberaudioDetaillist(int memberid,int homebookid,int levelid,int bookid){
        Request request = new Request.Builder().url(MemberAudioAPI.getMemberAudioDetailListURL+"?memberid="+memberid+"&homebookid="+homebookid+"&levelid="+levelid+"&bookid="+bookid).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){
                        message = jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                        return;
                    }else{
                        // A null return again means the parser has already posted MSGOnFail, so no
                        // success code follows.
                        memberaudiodetaillist = jsonToMemberAudioDetailList(jsonObject.getString("result"));
                        if(memberaudiodetaillist == null)
                            return;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnGetMemberAudioDetailListSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Posts a book-level reading result as a URL-encoded form. Each int becomes its decimal text
     * through the +"" concatenation. Nothing in the reply's result is read: success depends only
     * on isError being false.
     */
    public void setMemberAudio(int schoolclassid,int memberid,int homebookid,int levelid,int bookid,int score,int learntimecount,int redberry){
        RequestBody requestBody = new FormBody.Builder()
                .add("schoolclassid",schoolclassid+"")
                .add("memberid",memberid+"")
                .add("homebookid",homebookid+"")
                .add("levelid",levelid+"")
                .add("bookid",bookid+"")
                .add("score",score+"")
                .add("learntimecount",learntimecount+"")
                .add("redberry",redberry+"")
                .build();
        //申请
        Request request = new Request.Builder()
                .url(MemberAudioAPI.setMemberAudioURL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike the GET requests, the POST requests clear messageType to 0 on a transport
                // failure, so onFail never reports a stale server errorType for them.
                messageType = 0;
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        // The server's errorMessage is appended to a fixed prefix, so the listener
                        // sees both. The catch block below uses a different fixed parse-error
                        // prefix.
                        message ="课程上传错误！"+ jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        // 10 is the code onSuccess receives for a book upload. message is not
                        // reset on this path, so onSuccess also gets whatever text the field held
                        // before.
                        messageType = 10;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnSetMemberAudioSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Sends the same form as setMemberAudio to a different endpoint whose result is a member
     * object. That object is parsed and saved locally by jsonToMember before success is reported
     * with code 2 and messageType 10.
     */
    public void setMemberAudioAndReturnMemberData(int schoolclassid,int memberid,int homebookid,int levelid,int bookid,int score,int learntimecount,int redberry){
        RequestBody requestBody = new FormBody.Builder()
                .add("schoolclassid",schoolclassid+"")
                .add("memberid",memberid+"")
                .add("homebookid",homebookid+"")
                .add("levelid",levelid+"")
                .add("bookid",bookid+"")
                .add("score",score+"")
                .add("learntimecount",learntimecount+"")
                .add("redberry",redberry+"")
                .build();
        //申请
        Request request = new Request.Builder()
                .url(MemberAudioAPI.setMemberAudioAndReturnMemberDataURL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        message ="课程上传错误！"+ jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        // jsonToMember both parses and persists. A null return means it posted
                        // MSGOnFail and saved nothing, so this request reports only that failure.
                        if(jsonToMember(jsonObject.getString("result")) == null)
                            return;
                        messageType = 10;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnSetMemberAudioSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Sends a class, member and red-berry count. The reply's result is parsed as a member and
     * saved, the same as for the upload variants.
     */
    public void updateRedberry(int schoolclassid,int memberid,int redberry){
        RequestBody requestBody = new FormBody.Builder()
                .add("schoolclassid",schoolclassid+"")
                .add("memberid",memberid+"")
                .add("redberry",redberry+"")
                .build();
        //申请
        Request request = new Request.Builder()
                .url(MemberAudioAPI.updateRedberryURL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        // Same error handling as the uploads, but with its own fixed prefix before
                        // the server's errorMessage.
                        message ="草莓更新失败！"+ jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        if(jsonToMember(jsonObject.getString("result")) == null)
                            return;
                        // Code 7 reaches onSuccess, but messageType and message are not set on
                        // this path, so both carry values from an earlier request or their initial
                        // 0 and "".
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnUpdateRedberry;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Same form, reply handling and success code as setMemberAudioAndReturnMemberData. Only the
     * endpoint constant differs, so the listener cannot tell these two apart by the callback.
     */
    public void setMemberAudioForRedberry(int schoolclassid,int memberid,int homebookid,int levelid,int bookid,int score,int learntimecount,int redberry){
        RequestBody requestBody = new FormBody.Builder()
                .add("schoolclassid",schoolclassid+"")
                .add("memberid",memberid+"")
                .add("homebookid",homebookid+"")
                .add("levelid",levelid+"")
                .add("bookid",bookid+"")
                .add("score",score+"")
                .add("learntimecount",learntimecount+"")
                .add("redberry",redberry+"")
                .build();
        //申请
        Request request = new Request.Builder()
                .url(MemberAudioAPI.setMemberAudioForRedberry)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        message ="课程上传错误！"+ jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        if(jsonToMember(jsonObject.getString("result")) == null)
                            return;
                        messageType = 10;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnSetMemberAudioSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Uploads one sentence's recording. audio and detail are sent as given, detail under the form
     * key detailforise. Success is reported as onSuccess with messageType 11, while message keeps
     * its previous text.
     */
    public void setMemberAudioDetail(int schoolclassid,int memberid,int homebookid,int levelid,int bookid,int sentenceid,String audio,int score,int learntimecount,String detail){
        RequestBody requestBody = new FormBody.Builder()
                .add("schoolclassid",schoolclassid+"")
                .add("memberid",memberid+"")
                .add("homebookid",homebookid+"")
                .add("levelid",levelid+"")
                .add("bookid",bookid+"")
                .add("sentenceid",sentenceid+"")
                .add("audio",audio)
                .add("score",score+"")
                .add("learntimecount",learntimecount+"")
                .add("detailforise",detail)
                .build();
        //申请
        Request request = new Request.Builder()
                .url(MemberAudioAPI.setMemberAudioDetailURL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                // messageType was cleared to 0 just above, so onFail reports this transport
                // failure with type 0 and the exception text.
                MainHandler.sendMessage(message);//发送消息
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        message ="句子内容更新发生错误！"+ jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        // 11 distinguishes a sentence upload from a book upload, which uses 10,
                        // since both reach onSuccess.
                        messageType = 11;
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnSetMemberAudioDetailSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Reports one playback of an audio record. The reply's result is ignored, and success arrives
     * as onSuccess with messageType 1003 and an empty message.
     */
    public void setMemberAudioPlayCount(int memberaudioid){
        RequestBody requestBody = new FormBody.Builder()
                .add("memberaudioid",memberaudioid+"")
                .build();
        Request request = new Request.Builder()
                .url(MemberAudioAPI.updateMemberAudioPlayCountURL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Like the GET requests, this path leaves messageType as it was.
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        message =jsonObject.getString("errorMessage");
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        // message is cleared here, unlike on the upload success paths, so this
                        // onSuccess always arrives with 1003 and "".
                        messageType = 1003;
                        message = "";
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Records a like by memberid on the audio memberaudioid, also sending the audio owner's member
     * id and class id. Both outcomes that are not errors, a new like and one that already existed,
     * are reported through onGetMemberAudioLikeListSuccess.
     */
    public void setMemberAudioLike(int memberaudioid,int memberid,int memberaudiomemberid,int memberaudioclassid){
        RequestBody requestBody = new FormBody.Builder()
                .add("memberid",memberid+"")
                .add("memberaudioid",memberaudioid+"")
                .add("memberaudiomemberid",memberaudiomemberid+"")
                .add("memberaudioclassid",memberaudioclassid+"")
                .build();
        Request request = new Request.Builder()
                .url(MemberAudioAPI.updateMemberAudioLikeURL)
                .post(requestBody)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        // The server's errorMessage is dropped here, and only this fixed text and
                        // the server's errorType reach onFail.
                        message ="点赞失败！";
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                        return;
                    }else{
                        //errorType 为 2 表示已经点赞
                        messageType = jsonObject.getInt("errorType");
                        // 2 means the like already existed. The list is not re-parsed on that
                        // path, so the listener receives the like list left from the previous
                        // request, or the initial empty list.
                        if(messageType==2){
                            messageType = 1002;
                            message ="您已点赞！";
                        }else {
                            messageType = 1001;
                            message = "点赞成功";
                            // On a new like the result array replaces the shared list. Unlike
                            // getMemberAudioLikeList, the parser's isError() flag is not checked
                            // before success is posted.
                            memberAudioLikeModelList = memberAudioLikeModel.jsonToList(jsonObject.getString("result"));
                        }
                        // Code 6 passes only the list to the listener. The 1001 or 1002 code and
                        // text set just above stay in the fields and are not part of this
                        // callback.
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnGetMemberAudioLikeListSuccess;
                        MainHandler.sendMessage(message);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Fetches everyone who liked one audio record, by id in the query string, and parses the
     * result array into memberAudioLikeModelList.
     */
    public void getMemberAudioLikeList(int memberaudioid){
        Request request = new Request.Builder()
                .url(MemberAudioAPI.getMemberAudioLikeListURL+"?memberaudioid="+memberaudioid)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message message = MainHandler.obtainMessage();
                message.arg1 = MSGOnFail;
                MainHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(jsonObject.getBoolean("isError")){//发生错误，
                        // A fixed text replaces the server's errorMessage, the same as in
                        // setMemberAudioLike.
                        message ="获取点赞列表失败！";
                        messageType = jsonObject.getInt("errorType");
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = MSGOnFail;
                        MainHandler.sendMessage(message);
                    }else{
                        messageType = 0;
                        message = "获取点赞列表成功";
                        memberAudioLikeModelList = memberAudioLikeModel.jsonToList(jsonObject.getString("result"));
                        // Success or failure here is decided by the shared parser's isError()
                        // after jsonToList, not by an exception. On the error path the list field
                        // still holds whatever jsonToList returned, and the listener gets only the
                        // fixed text.
                        if(memberAudioLikeModel.isError()){
                            message = "解析json时发生错误!";
                            Message message = MainHandler.obtainMessage();
                            message.arg1 = MSGOnFail;
                            MainHandler.sendMessage(message);
                        }else {
                            Message message = MainHandler.obtainMessage();
                            message.arg1 = MSGOnGetMemberAudioLikeListSuccess;
                            MainHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误："+e.getMessage();
                    Message message = MainHandler.obtainMessage();
                    message.arg1 = MSGOnFail;
                    MainHandler.sendMessage(message);
                }
            }
        });
    }
    /**
     * Created during field initialization with the constructing thread's Looper, so handleMessage
     * always runs on that thread. It reads the shared fields only when the message is processed,
     * not when it was posted.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The switch is on arg1, not what. Values outside 0 to 7 match no case and are dropped
            // silently, because there is no default branch.
            switch (msg.arg1){
                case 1: //setMemberAudioDetailSuccess
                    // Codes 1, 2, 5 and 7 all end in onSuccess. The listener separates them only
                    // by messageType: 11, 10, 1003, or the stale value that updateRedberry leaves.
                    lis.onSuccess(messageType,message);
                    break;
                case 2: //setMemberAudioSuccess
                    lis.onSuccess(messageType,message);
                    break;
                case 3: //getMemberAudioList
                    lis.onGetMemberAudioListSuccess(memberaudiolist);
                    break;
                case 4: //getMemberAudioDetailList
                    lis.onGetMemberAudioDetailListSuccess(memberaudiodetaillist);
                    break;
                case 6://getMemberAudioLikeList
                    // Both like requests arrive here, and nothing in this call tells the listener
                    // which one produced the list.
                    lis.onGetMemberAudioLikeListSuccess(memberAudioLikeModelList);
                    break;
                case 0:
                    // Every failure path funnels here, including those posted from inside the
                    // three parser methods.
                    lis.onFail(messageType,message);
                    break;
                case 5:
                    lis.onSuccess(messageType,message);
                    break;
                case 7:
                    lis.onSuccess(messageType,message);
                    break;
            }
        }
    };

    /**
     * Turns the result array into models. The local list shadows the field; the caller stores the
     * returned value in the field itself. For example, "[]" returns an empty list, so success is
     * posted with zero items.
     */
    public List<MemberAudioModel> jsonToMemberAudioList(String jsondata){
        List<MemberAudioModel> memberaudiolist= new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsondata);
            for (int i=0;i<jsonArray.length();i++){
                MemberAudioModel memberAudio = new MemberAudioModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each key below is required. getInt also throws if a value is present but is not
                // a number, and either case aborts the whole array.
                memberAudio.setMemberaudioid(jsonObject.getInt("MemberAudioID"));
                memberAudio.setSchoolclassid(jsonObject.getInt("SchoolClassID"));
                memberAudio.setMemberid(jsonObject.getInt("MemberID"));
                memberAudio.setMembername(jsonObject.getString("MemberName"));
                memberAudio.setMemberlogo(jsonObject.getString("MemberLogo"));
                memberAudio.setStudentname(jsonObject.getString("StudentName"));
                memberAudio.setHomebookid(jsonObject.getInt("HomeBookID"));
                memberAudio.setHomebookname(jsonObject.getString("HomeBookName"));
                memberAudio.setLevelid(jsonObject.getInt("LevelID"));
                memberAudio.setBookid(jsonObject.getInt("BookID"));
                memberAudio.setBookname(jsonObject.getString("BookName"));
                memberAudio.setBooklogo(jsonObject.getString("BookLogo"));
                memberAudio.setLearntimecount(jsonObject.getInt("LearnTimeCount"));
                memberAudio.setStarcount(jsonObject.getInt("StarCount"));
                memberAudio.setRedberrycount(jsonObject.getInt("RedberryCount"));
                memberAudio.setRedflowercount(jsonObject.getInt("RedFlowerCount"));
                memberAudio.setLikecount(jsonObject.getInt("LikeCount"));
                memberAudio.setGiftcount(jsonObject.getInt("GiftCount"));
                memberAudio.setPlaycount(jsonObject.getInt("PlayCount"));
                memberAudio.setClassName(jsonObject.getString("ClassName"));
                memberAudio.setScore(jsonObject.getInt("Score"));
                memberAudio.setMinscore(jsonObject.getInt("MinScore"));
                memberAudio.setMaxscore(jsonObject.getInt("MaxScore"));
                // Both dates are passed through DateUtil.getMilliToDate as strings. Whatever that
                // helper returns is stored unchanged.
                memberAudio.setFirstreaddate(DateUtil.getMilliToDate(jsonObject.getString("FirstReadDate")));
                memberAudio.setLastreaddate(DateUtil.getMilliToDate(jsonObject.getString("LastReadDate")));
                memberAudio.setStatus(jsonObject.getInt("Status"));
                memberAudio.setAlias(jsonObject.getString("Alias"));
                memberAudio.setDayscount(jsonObject.getInt("DaysCount"));
                memberAudio.setRunningdays(jsonObject.getInt("RunningDays"));
                // Set locally rather than read from JSON, so every freshly fetched record starts
                // with play state 0.
                memberAudio.setPlaystatus(0);
                memberAudio.setComment(jsonObject.getString("Comment"));
                memberAudio.setCommentAudio(jsonObject.getString("CommentAudio"));
                memberAudio.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
                memberAudio.setCommentScore(jsonObject.getInt("CommentScore"));
                memberAudio.setCommentDate(jsonObject.getString("CommentDate"));
                // LikeList is kept as the raw string from the reply and is not parsed into like
                // models here.
                memberAudio.setLikelist(jsonObject.getString("LikeList"));
                memberaudiolist.add(memberAudio);
            }
        } catch (JSONException e) {
            // A parse error posts its own failure and returns null, so the caller posts no success
            // code. getInt and getString throw on a missing key, so one incomplete item ends the
            // loop at that point.
            message = "解析json时发生错误："+e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = MSGOnFail;
            MainHandler.sendMessage(msg);
            return null;
        }
        return memberaudiolist;
    }
    /**
     * Only Audio and Detail are read from each element, and every other field of
     * ReadingPracticeModel keeps its default. A parse error behaves as in jsonToMemberAudioList: a
     * failure is posted and null is returned.
     */
    public List<ReadingPracticeModel> jsonToMemberAudioDetailList(String jsondata){
        // The local list shadows the field of the same name. An empty array returns an empty list,
        // and only a JSONException produces null.
        List<ReadingPracticeModel> memberaudiodetaillist = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsondata);
            for(int i=0;i<jsonArray.length();i++){
                ReadingPracticeModel readingPractice = new ReadingPracticeModel();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Audio goes to readaudio and Detail goes to detailforise, the same name used as
                // the form key when a sentence is uploaded.
                readingPractice.setReadaudio(jsonObject.getString("Audio"));
                readingPractice.setDetailforise(jsonObject.getString("Detail"));
                memberaudiodetaillist.add(readingPractice);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误："+e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = MSGOnFail;
            MainHandler.sendMessage(msg);
            return null;
        }
        return  memberaudiodetaillist;
    }
    /*
    * 传入用户数据的json,保存并返回一个会员对象
    */
    public MemberModel jsonToMember(String jsonStr){
        // A new model is filled field by field. Any missing or mistyped key throws before the save
        // below, so a partial member is never stored.
        MemberModel member = new MemberModel();
        try {
            JSONObject json = new JSONObject(jsonStr);
            // Every key in this block is required, and the lookups are case-sensitive.
            member.setMemberid(json.getInt("MemberID"));

            member.setUsername(json.getString("Username"));
            member.setCategoryid(json.getInt("CategoryID"));

            member.setSinaweiboid(json.getString("SinaWeiboID"));
            member.setWechatid(json.getString("WeChatID"));
            member.setQqid(json.getString("QQID"));

            member.setEmail(json.getString("Email"));
            member.setCellphone(json.getString("CellPhone"));
            member.setNickname(json.getString("NickName"));
            // StudentName from the reply is stored in the seatname field, not in a student-name
            // field.
            member.setSeatname(json.getString("StudentName"));
            member.setSex(json.getString("Sex"));
            member.setCity(json.getString("City"));
            member.setBirthday(json.getString("Birthday"));
            member.setRedberry(json.getInt("RedBerrys"));
            member.setLikes(json.getInt("Likes"));
            member.setDayscount(json.getInt("DaysCount"));
            member.setAlias(json.getString("Alias"));
            member.setRunningdays(json.getInt("RunningDays"));
            member.setWords(json.getInt("Words"));
            member.setGifts(json.getInt("Gifts"));
            member.setPlaycount(json.getInt("PlayCount"));
            member.setAudios(json.getInt("Audios"));
            member.setRedflowers(json.getInt("RedFlowers"));
            member.setSign(json.getString("Sign"));
            member.setHavepassport(json.getBoolean("HavePassport"));
            // The logo key is lowercase, unlike the other keys in this reply.
            member.setMemberlogo(json.getString("logo"));
            member.setTimecount(json.getInt("TimeCount"));
            member.setRunningDay7(json.getInt("RunningDay7"));
            member.setRunningDay14(json.getInt("RunningDay14"));
            member.setRunningDay21(json.getInt("RunningDay21"));
            member.setRunningDay30(json.getInt("RunningDay30"));
            member.setRunningDay60(json.getInt("RunningDay60"));
            member.setRunningDay90(json.getInt("RunningDay90"));
            member.setRunningDay180(json.getInt("RunningDay180"));
            member.setRunningDay365(json.getInt("RunningDay365"));
            // These two values are fixed rather than read from the reply: the login class is reset
            // to 0 and the member is marked logged in every time a member reply is parsed.
            member.setLoginclassid(0);
            member.setIslogin(true);
            // The member is stored through MemberBiz using the public context field, which must be
            // set before any call that reaches here. A JSONException skips the save, posts a
            // failure and returns null, so the callers post no success code.
            MemberBiz memberBiz = new MemberBiz(context);
            memberBiz.setMember(member);
        } catch (JSONException e) {
            message = "解析json时发生错误："+e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = MSGOnFail;
            MainHandler.sendMessage(msg);
            return null;
        }
        // Returning the member signals success to the three callers, which then post their own
        // success code. None of them reads the returned object's fields.
        return member;
    }
}
