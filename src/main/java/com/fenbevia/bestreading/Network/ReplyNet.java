/*
 * Sends reply requests for a topic over OkHttp and hands the results to one registered listener on
 * the thread that created this object. Each request is enqueued asynchronously, and its callback
 * parses the JSON envelope (isError, errorMessage, errorType, result). The callback stores the
 * outcome in the shared fields message, messageType, replyModel or replyModelList, then posts a
 * Message whose arg1 code picks the listener method in MainHandler. jsonToReply and
 * jsonToReplyList turn the result payload into ReplyModel objects.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.ReplyModel;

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
 * 回复 网络事件操作类
 */
public class ReplyNet extends OkHttpUtil {
    /**
     * Codes carried in Message.arg1 from the network callbacks to MainHandler; each maps to one
     * branch of its switch.
     */
    final int OnFail = 0;
    final int OnSetReplySuccess = 1;
    final int OnGetReplyListSuccess = 2;
    final int OnAddReplySuccess = 3;
    public Context context = null;

    /**
     * Written on the OkHttp callback thread just before a message is posted, then read by
     * MainHandler when it dispatches, so they describe the most recent outcome.
     */
    String message = "";
    int messageType = 0;

    OnReplyListener lis = null;

    /**
     * 回复回调接口
     */
    public interface OnReplyListener {

        //失败
        void onFail(int errorType,String message);
        //获取回复列表成功
        void onGetReplyListSuccess(List<ReplyModel> replyList);
        //添加回复成功
        void onAddReplySuccess(ReplyModel replyModel);
        //修改回复成功
        void onSetReplySuccess(int messageType,String message);
    }

    public void setOnReplyListener(OnReplyListener lis){
        this.lis = lis;
    }

    /**
     * replyModel holds the reply parsed by the last successful addReply, and replyModelList holds
     * the last page fetched by getReplyList. The list starts empty, so an add that succeeds before
     * any fetch passes an empty list rather than null.
     */
    ReplyModel replyModel = new ReplyModel();
    List<ReplyModel> replyModelList = new ArrayList<>();


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, so ReplyNet must be created on a thread with a Looper, usually the UI thread.
     * Listener calls then run there instead of on OkHttp's worker thread.
     */
    private final Handler MainHandler=new Handler(){
        @Override
        public void  handleMessage(Message msg){
            // lis is called without a null check, so call setOnReplyListener before any response
            // arrives. onFail gets the server's errorType, or 0 when the failure is local.
            switch (msg.arg1){
                case OnFail:
                    lis.onFail(messageType,message);
                    break;
                case OnGetReplyListSuccess:
                    lis.onGetReplyListSuccess(replyModelList);
                    break;
                case OnAddReplySuccess:
                    // 添加成功后同时回调回复列表
                    lis.onAddReplySuccess(replyModel);
                    // Passes replyModelList as it stands; addReply neither refetches nor changes
                    // it, so it is the page from the last getReplyList.
                    lis.onGetReplyListSuccess(replyModelList);
                    break;
                case OnSetReplySuccess:
                    lis.onSetReplySuccess(messageType,message);
                    break;
            }
        }
    };

    //添加回复数据 newPhotos:图片列表；audio：语音文件名；audioLength：语音时长
    public void addReply(int TopicID,int MemberID,String Detail,String newPhotos,String audio,int audioLength){
        // Every form value is sent as text; ints are turned into strings by concatenation, so an
        // audioLength of 12 is sent as "12".
        RequestBody formBody = new FormBody.Builder()
                .add("topicid",TopicID+"")
                .add("memberid",MemberID+"")
                .add("detail",Detail)
                .add("photolist",newPhotos)
                .add("Audio",audio)
                .add("AudioLength",audioLength+"")
                .build();
        Request request = new Request.Builder().url(ReplyAPI.addReplyDataURL).post(formBody).build();
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, which is why
        // results are routed through MainHandler.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures such as a timeout or no connection end up here; the exception
                // message can be null.
                messageType = 0;
                message = e.getMessage();
                Message m =MainHandler.obtainMessage();
                m.arg1 = OnFail;
                MainHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads and closes the body, so it can be called only once. An
                    // IOException here lands in the catch below, like a parse error.
                    String ms = response.body().string();
                    JSONObject result = new JSONObject(ms);
                    // A missing or non-boolean isError throws JSONException and is reported
                    // through the catch below.
                    if (result.getBoolean("isError")){
                        message = result.getString("errorMessage");
                        messageType = result.getInt("errorType");
                        Message m = MainHandler.obtainMessage();
                        m.arg1=OnFail;
                        MainHandler.sendMessage(m);
                    }else{
                        // getString yields the result value as text, which jsonToReply parses
                        // again as a JSON object.
                        replyModel = jsonToReply(result.getString("result"));
                        Message m = MainHandler.obtainMessage();
                        m.arg1 = OnAddReplySuccess;
                        MainHandler.sendMessage(m);
                    }
                } catch (JSONException | IOException e) {
                    messageType = 0;
                    message = "发生错误："+ e.getMessage();
                    Message m =MainHandler.obtainMessage();
                    m.arg1 = OnFail;
                    MainHandler.sendMessage(m);
                }
            }
        });
    }



    // 分页获取话题的回复列表
    public void getReplyList(int topicid,int currPage, int pageSize){
        // The query is built by concatenation without encoding, which is safe here only because
        // every parameter is an int; for example topicid 7, page 1 and pagesize 20 give
        // "?topicid=7&page=1&pagesize=20".
        Request request = new Request.Builder().url(ReplyAPI.getReplyListURL
                +"?topicid="+topicid
                +"&page="+currPage
                +"&pagesize="+pageSize).get().build();
        mOkHttpClient.newCall(request).enqueue(new Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                Message m = MainHandler.obtainMessage();
                m.arg1 = OnFail;
                MainHandler.sendMessage(m);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String meg = response.body().string();
                    // Logs the raw response body at debug level under the tag "msgg".
                    Log.d("msgg","看这里"+meg);
                    JSONObject result=new JSONObject(meg);
                    if(result.getBoolean("isError")){
                        message = result.getString("errorMessage");
                        messageType = result.getInt("errorType");
                        Message m = MainHandler.obtainMessage();
                        m.arg1=OnFail;
                        MainHandler.sendMessage(m);
                    }else{
                        // Replaces the list outright, so each fetched page discards the previous
                        // one; a caller that shows several pages must keep them itself.
                        replyModelList = jsonToReplyList(result.getString("result"));
                        Message m = MainHandler.obtainMessage();
                        m.arg1 =OnGetReplyListSuccess;
                        MainHandler.sendMessage(m);
                    }
                } catch (JSONException | IOException e) {
                    messageType = 0;
                    message="解析json时发生错误："+e.getMessage();
                    Message m = MainHandler.obtainMessage();
                    m.arg1=OnFail;
                    MainHandler.sendMessage(m);
                }
            }
        });
    }

    /**
     * 把json 转成 实体
     */
    public ReplyModel jsonToReply(String json) throws JSONException {
        // Reads only the seven core fields. Member name, logo, photos and audio keep ReplyModel's
        // defaults. Any missing key or bad value throws JSONException, which discards the whole
        // conversion.
        ReplyModel rpModel = new ReplyModel();
        JSONObject rp = new JSONObject(json);
        rpModel.setReplyid(rp.getInt("ReplyID"));
        rpModel.setTopicid(rp.getInt("TopicID"));
        rpModel.setMemberid(rp.getInt("MemberID"));
        rpModel.setDetail(rp.getString("Detail"));
        rpModel.setCreatedate(DateUtil.getMilliToDate(rp.getString("CreateDate")));
        rpModel.setLastdate(DateUtil.getMilliToDate(rp.getString("LastDate")));
        rpModel.setStatus(rp.getInt("Status"));
        return rpModel;
    }

    /**
     * 把json 转成 实体列表
     */
    public List<ReplyModel> jsonToReplyList(String json) throws JSONException {
        // An empty array gives an empty list. A single malformed element throws and loses the
        // whole list. MemberLogo is the only optional key and becomes "" when absent; every other
        // key is required.
        List<ReplyModel> replies = new ArrayList<ReplyModel>();
        JSONArray arr = new JSONArray(json);
        for (int i =0;i<arr.length();i++){
            ReplyModel rp = new ReplyModel();
            JSONObject jb = arr.getJSONObject(i);
            rp.setReplyid(jb.getInt("ReplyID"));
            rp.setTopicid(jb.getInt("TopicID"));
            rp.setMemberid(jb.getInt("MemberID"));
            rp.setMembername(jb.getString("MemberName"));
            if (jb.has("MemberLogo")){
                rp.setMemberlogo(jb.getString("MemberLogo"));
            }else{
                rp.setMemberlogo("");
            }
            rp.setDetail(jb.getString("Detail"));
            rp.setCreatedate(DateUtil.getMilliToDate(jb.getString("CreateDate")));
            rp.setLastdate(DateUtil.getMilliToDate(jb.getString("LastDate")));
            rp.setStatus(jb.getInt("Status"));
            rp.setPhotoList(jb.getString("PhotoList"));
            rp.setAudio(jb.getString("Audio"));
            rp.setAudioLength(jb.getInt("AudioLength"));
            replies.add(rp);
        }
        return replies;
    }
}
