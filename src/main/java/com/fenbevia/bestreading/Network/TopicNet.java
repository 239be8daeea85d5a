/*
 * Fetches a single topic, fetches a paged topic list and posts a new topic to a remote API over
 * OkHttp, then reports each outcome to one registered OnTopicListener. Each request is enqueued on
 * OkHttp's background threads. Its callback parses the JSON reply, stores the parsed value or the
 * error in a field, and sends MainHandler a message whose arg1 code picks the listener method to
 * call. MainHandler runs on the thread that created this object, so the listener is called there
 * and not on the network thread. setOnTopicListener must be called before any reply arrives, and
 * concurrent requests share the same result and error fields.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Model.TopicModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicNet extends OkHttpUtil {
    /**
     * Both ids are set from the add-topic reply before OnAddTopic is sent, and MainHandler reads
     * them when it dispatches that code.
     */
    private int TopicID;
    private int CategoryID;
    /**
     * The parsed list and topic are written on the network thread and read by MainHandler when the
     * matching message is handled, so the handler reads the field's value at dispatch time rather
     * than a copy carried in the message.
     */
    private List<TopicModel> topicList;
    private TopicModel topicModel;

    /**
     * These codes go in Message.arg1 to choose the listener callback, so each must stay distinct;
     * a value that matches none of them falls into the default branch and is ignored.
     */
    final  int OnFail = 1;
    final int OnGetTopicSuccess=4;
    final int OnGetTopicListSuccess=2;
    final int OnAddTopic=3;
    /**
     * The context is only passed to the HomeBookScoreBiz built in handleMessage, and it stays null
     * unless a caller assigns it.
     */
    public  Context context=null;


    private OnTopicListener lis;

    public  void  setOnTopicListener(OnTopicListener lis){
        this.lis=lis;
    }

    /**
     * These hold the error text and type for the next OnFail dispatch. messageType is only updated
     * when the server reports an error, so a transport or parse failure delivers whatever type was
     * stored before, which is 0 at first.
     */
    private String message = "";
    private int messageType = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * create TopicNet on the main thread or another looper thread for listener calls to land
     * there.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A HomeBookScoreBiz is built from context on every message and not kept.
            new HomeBookScoreBiz(context);
            int arg1 = msg.arg1;

            switch (arg1) {
                case OnFail:
                    lis.OnFailure(messageType, message);
                    break;
                case OnGetTopicSuccess:
                    lis.GetTopic(topicModel);
                    break;
                case OnAddTopic:
                    lis.AddTopic(TopicID,CategoryID);
                    break;
                case OnGetTopicListSuccess:
                    lis.GetTopicList(topicList);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Requests one topic by id with a GET query string, for example topicid 42 gives
     * TopicAPI.getTopicURL + "?topicid=42", and reports it through GetTopic or OnFailure.
     */
    public  void  getTopic(int topicid){
        Request request=new Request.Builder()
                .url(TopicAPI.getTopicURL+"?topicid="+topicid)
                .get()
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // This is a transport failure such as no connection or a timeout; the
                        // exception text becomes the failure message.
                        message=e.getMessage();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            // The body is read fully as text. The HTTP status is not checked, so a
                            // reply that is not JSON fails here and is reported as a parse error.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Replies are expected in the form {isError, errorMessage, errorType,
                            // result}; a missing isError key throws and takes the catch path
                            // below.
                            if (jsonObject.getBoolean("isError")) {
                                message = jsonObject.getString("errorMessage");
                                messageType = jsonObject.getInt("errorType");
                                Message msg = MainHandler.obtainMessage();
                                msg.arg1=OnFail;
                                MainHandler.sendMessage(msg);
                            } else {

                                // result is read as text and parsed again by jsonToTopic; a
                                // missing or non-numeric key there also throws into the catch
                                // below, so no OnGetTopicSuccess is sent.
                                topicModel = jsonToTopic(jsonObject.getString("result"));


                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnGetTopicSuccess;
                                MainHandler.sendMessage(msg);
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            message = "解析json时发生错误：" + e.getMessage();
                            Message msg = MainHandler.obtainMessage();
                            msg.arg1=OnFail;
                            MainHandler.sendMessage(msg);
                        }

                    }
                });
    }

    /**
     * For example, memberid 5, page 2 and pagesize 10 give "?memberid=5&page=2&pagesize=10"; all
     * three are ints, so the query needs no encoding.
     */
    public  void  getTopicList(int memberid,int page,int pagesize){
        Request request=new Request.Builder()
                .url(TopicAPI.getTopicListURL+"?memberid="+memberid+"&page="+page+"&pagesize="+pagesize)
                .get()
                .build();
        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        message=e.getMessage();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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
                                msg.arg1=OnFail;
                                MainHandler.sendMessage(msg);
                            } else {

                                // An empty result array yields an empty list, which is still
                                // delivered through GetTopicList.
                                topicList = jsonToTopicList(jsonObject.getString("result"));


                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnGetTopicListSuccess;
                                MainHandler.sendMessage(msg);
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            message = "解析json时发生错误：" + e.getMessage();
                            Message msg = MainHandler.obtainMessage();
                            msg.arg1=OnFail;
                            MainHandler.sendMessage(msg);
                        }

                    }
                });

    }

    /**
     * Posts a new topic as a form body. The field names, including the capitalised Audio and
     * AudioLength, are sent exactly as written, and the int arguments are turned into text by
     * concatenation.
     */
    public  void  AddTopic(int memberid,int categoryid,String title,String detail,String photolist,String audio,int audiolength){
        FormBody body=new FormBody.Builder()
                .add("memberid",""+memberid)
                .add("categoryid",""+categoryid)
                .add("title",title)
                .add("detail",detail)
                .add("photolist",photolist)
                .add("Audio",audio)
                .add("AudioLength",""+audiolength)
                .build();
        Request request=new Request.Builder()
                .url(TopicAPI.addTopicURL)
                .post(body)
                .build();

        mOkHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        message=e.getMessage();
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());

                            // Logs the whole reply under the tag msgg before isError is checked.
                            Log.d("msgg",jsonObject.toString());

                            if (jsonObject.getBoolean("isError")) {
                                message = jsonObject.getString("errorMessage");
                                messageType = jsonObject.getInt("errorType");
                                Message msg = MainHandler.obtainMessage();
                                msg.arg1=OnFail;
                                MainHandler.sendMessage(msg);
                            } else {
                                // Unlike the two get calls, result must be a real JSON object
                                // here. Both ids are stored before OnAddTopic is sent so the
                                // handler can read them.
                                JSONObject jresult=jsonObject.getJSONObject("result");
                                CategoryID=jresult.getInt("CategoryID");
                                TopicID=jresult.getInt("TopicID");

                                Message msg = MainHandler.obtainMessage();
                                msg.arg1 = OnAddTopic;
                                MainHandler.sendMessage(msg);
                            }
                        }
                        catch (JSONException | IOException e)
                        {
                            message = "解析json时发生错误：" + e.getMessage();
                            Message msg = MainHandler.obtainMessage();
                            msg.arg1=OnFail;
                            MainHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Maps one topic object to a TopicModel. Every listed key is required, and getInt throws if a
     * value is missing or not numeric; CategoryID is kept as a string.
     */
    private TopicModel jsonToTopic(String json) throws JSONException
    {
        TopicModel model=new TopicModel();
        JSONObject jobj=new JSONObject(json);
        model.setTopicID(jobj.getInt("TopicID"));
        model.setMemberID(jobj.getInt("MemberID"));
        model.setMemberName(jobj.getString("MemberName"));
        model.setMemberLogo(jobj.getString("MemberLogo"));
        model.setCategoryID(jobj.getString("CategoryID"));
        model.setTitle(jobj.getString("Title"));
        model.setReplyCount(jobj.getInt("ReplyCount"));
        model.setProgress(jobj.getInt("Progress"));
        model.setStatus(jobj.getInt("Status"));
        model.setCreateDate(jobj.getString("CreateDate"));
        model.setLastDate(jobj.getString("LastDate"));
        model.setLastMember(jobj.getString("LastMember"));
        model.setReadCount(jobj.getInt("ReadCount"));

        model.setDetail(jobj.getString("Detail"));
        model.setPhotoList(jobj.getString("PhotoList"));
        model.setAudio(jobj.getString("Audio"));
        model.setAudioLength(jobj.getInt("AudioLength"));

        return  model;
    }

    /**
     * Builds one TopicModel per array element, in order, reading the same keys as jsonToTopic
     * except Detail, PhotoList, Audio and AudioLength, so list entries leave those unset.
     */
    private List<TopicModel> jsonToTopicList(String json) throws JSONException {

        List<TopicModel> datalist=new ArrayList<TopicModel>();
        JSONArray jarr=new JSONArray(json);
        for (int i=0;i<jarr.length();i++){
            JSONObject jobj=jarr.getJSONObject(i);
            TopicModel model=new TopicModel();
            model.setTopicID(jobj.getInt("TopicID"));
            model.setMemberID(jobj.getInt("MemberID"));
            model.setMemberName(jobj.getString("MemberName"));
            model.setMemberLogo(jobj.getString("MemberLogo"));
            model.setCategoryID(jobj.getString("CategoryID"));
            model.setTitle(jobj.getString("Title"));
            model.setReplyCount(jobj.getInt("ReplyCount"));
            model.setProgress(jobj.getInt("Progress"));
            model.setStatus(jobj.getInt("Status"));
            model.setCreateDate(jobj.getString("CreateDate"));
            model.setLastDate(jobj.getString("LastDate"));
            model.setLastMember(jobj.getString("LastMember"));
            model.setReadCount(jobj.getInt("ReadCount"));

            datalist.add(model);
        }

        return  datalist;
    }


    /**
     * These callbacks run on MainHandler's thread. OnFailure gets the error type and text from the
     * shared fields, and AddTopic gets the ids from the add reply.
     */
    public  interface OnTopicListener{
        abstract  void  OnFailure(int messagetype, String message);
        abstract  void GetTopic(TopicModel model);
        abstract  void GetTopicList(List<TopicModel> list);
        abstract  void AddTopic(int topicid,int categoryid);
    }
}
