/*
 * Wraps the homework endpoints whose URLs are held in FreeHomeWorkAPI in asynchronous OkHttp calls
 * and delivers their results to one OnFreeHomeWorkListener. Each public request method builds
 * either a GET URL from int IDs or a POST form body, then enqueues it on the inherited
 * mOkHttpClient. Its callback parses the JSON envelope (isError, result, errorMessage, errorType).
 * Parsed models and error text are written into shared instance fields, and then an arg1 code is
 * posted to MainHandler, which reads those fields and calls the matching listener method on the
 * handler's thread. The jsonTo... parsers turn the result text into FreeHomeWorkModel or
 * FreeHomeWorkShowModel objects, and each parser reads its own subset of keys.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.MemberModel;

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

/**
 * Results pass between threads only through the shared fields below, and the handler reads those
 * fields when it runs, not when the callback posted the message. For each listener call to see its
 * own response, one instance should carry one outstanding request at a time.
 */
public class FreeHomeWorkNet extends OkHttpUtil{
    /**
     * Public and null until a caller assigns it. Only
     * getFreeHomeworkShowListByFreeHomeworkSchoolClassID reads it, passing it to MemberBiz.
     */
    public Context context=null;
    /**
     * Single-homework result. It is written by the latest-homework, getFreeHomeWork and
     * newFreeHomeWork callbacks and read by the handler for their three success codes.
     */
    private FreeHomeWorkModel freeHomeWorkModel;

    /**
     * Single-show result, written from subresult by the latest-homework request and from result by
     * newFreeHomeworkShow. It is handed out through OnFreeHomeworkShow.
     */
    private FreeHomeWorkShowModel freeHomeWorkShowModel;

    /**
     * Written by getFreeHomeWorkList and getFreeHomeworkListBySchoolClassID. Both success codes
     * hand it to OnFreeHomeworkList, so the callback alone does not tell the listener which
     * request produced it.
     */
    private List<FreeHomeWorkModel> freeHomeWorkModelList;

    /**
     * Written by three requests: the list per FreeHomeworkSchoolClassID, the per-member list and
     * the per-member status list. The last two post the same success code.
     */
    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;

    /**
     * Replaced with the logged-in member from MemberBiz each time
     * getFreeHomeworkShowListByFreeHomeworkSchoolClassID is called, before its request is built.
     */
    private MemberModel memberModel;

    /**
     * errorType from the most recent server response that had isError true; it starts at 0.
     * Network and parse failures post OnFail without touching it, so in those cases OnFail
     * receives 0 or the type left by an earlier server error.
     */
    private int messageType=0;

    /**
     * Text handed to OnFail. It holds the server's errorMessage, the IOException message from
     * onFailure (which can be null), or a fixed prefix followed by the exception message for read
     * and parse failures. It is overwritten by every failure and never cleared on success.
     */
    private String message="";

    /**
     * Receives every result. The handler calls it without a null check, so a message handled
     * before setLis has run throws NullPointerException on the handler's thread.
     */
    private OnFreeHomeWorkListener lis;

    /**
     * May be called before or after a request is enqueued, as long as it runs before the handler
     * processes that request's message. A later call also redirects messages that are still
     * queued.
     */
    public void setLis(OnFreeHomeWorkListener lis) {
        this.lis = lis;
    }

    /**
     * arg1 codes posted to MainHandler. Each success code chooses which listener method runs and
     * which shared field it reads, and all the values are distinct so the switch can tell them
     * apart. getFreeHomeworkShowStatusListByMemberID has no code of its own and posts
     * OnGetFreeHomeworkShowListByMemberIDSuccess.
     */
    private final int OnGetLastFreeHomeworkSuccess=17;

    private final int OnUpdateFreeHomeworkShowSuccess=16;

    private final int OnGetFreeHomeworkShowListByMemberIDSuccess=15;

    private final int OnGetFreeHomeworkListBySchoolClassIDSuccess=14;

    private final int OnNewFreeHomeworkShowSuccess=13;

    private final int OnTeacherCommentForFreehomeworkShowSuccess=12;

    private final int OnUpdateFreeHomeworkSuccess=11;

    private final int OnDeleteFreeHomeworkShowSuccess=10;

    private final int OnGetFreeHomeworkShowListByFreeHomeworkSchoolClassID=9;

    private final int OnGetFreeHomeWorkReplyListSuccess=8;

    private final int OnDelFreeHomeWorkSuccess=7;

    private final int OnAddFreeHomeWorkToSchoolClassSuccess=6;

    private final int OnNewFreeHomeWorkSuccess=5;

    private final int OnGetFreeHomeWorkSuccess=4;

    private final int OnGetFreeHomeWorkListSuccess=2;

    private final int OnFail=1;

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object. Constructing on the main thread makes every listener call run there,
     * while constructing on a thread without a Looper throws. The OkHttp callbacks never call the
     * listener directly.
     */
    private final Handler MainHandler=new Handler(){
        public void handleMessage(Message msg){
            // Dispatch looks only at arg1, while the data travels through the instance fields. A
            // code with no matching case is ignored silently.
            switch (msg.arg1){
                case OnFail:
                    // messageType and message are read here, on the handler thread, after a
                    // background callback has written them.
                    lis.OnFail(messageType,message);
                    break;
                case OnGetFreeHomeWorkListSuccess:
                    lis.OnFreeHomeworkList(freeHomeWorkModelList);
                    break;
                case OnGetFreeHomeWorkSuccess:
                    lis.OnFreeHomework(freeHomeWorkModel);
                    break;
                // A created homework reaches the listener through the same callback as a fetched
                // one, but it is parsed by the narrower jsonToHomeWork_Add, so fewer of its fields
                // are set.
                case OnNewFreeHomeWorkSuccess:
                    lis.OnFreeHomework(freeHomeWorkModel);//返回对象
                    break;
                case OnAddFreeHomeWorkToSchoolClassSuccess:
                    lis.OnSuccess();
                    break;
                case OnDelFreeHomeWorkSuccess:
                    lis.OnSuccess();
                    break;
                // The reply-list request parses nothing from result, so the listener learns only
                // that isError was false.
                case OnGetFreeHomeWorkReplyListSuccess:
                    lis.OnSuccess();
                    break;
                // Reads freeHomeWorkShowModelList, which the two member-ID requests also write.
                case OnGetFreeHomeworkShowListByFreeHomeworkSchoolClassID:
                    lis.OnFreeHomeworkShowList(freeHomeWorkShowModelList);
                    break;
                case OnDeleteFreeHomeworkShowSuccess:
                    lis.OnSuccess();
                    break;
                case OnUpdateFreeHomeworkSuccess:
                    lis.OnSuccess();
                    break;
                case OnTeacherCommentForFreehomeworkShowSuccess:
                    lis.OnSuccess();
                    break;
                case OnNewFreeHomeworkShowSuccess:
                    lis.OnFreeHomeworkShow(freeHomeWorkShowModel);//返回显示对象
                    break;
                // Same callback and field as OnGetFreeHomeWorkListSuccess, so class lists and
                // teacher lists look alike to the listener.
                case OnGetFreeHomeworkListBySchoolClassIDSuccess:
                    lis.OnFreeHomeworkList(freeHomeWorkModelList);
                    break;
                case OnGetFreeHomeworkShowListByMemberIDSuccess:
                    lis.OnFreeHomeworkShowList(freeHomeWorkShowModelList);
                    break;
                case OnUpdateFreeHomeworkShowSuccess:
                    lis.OnSuccess();
                    break;
                // Calls OnFreeHomework and then OnFreeHomeworkShow in the same handler pass. The
                // show can be a blank model when the server sent an empty subresult, because
                // jsonToFreeHomeworkShow returns one in that case.
                case OnGetLastFreeHomeworkSuccess:
                    lis.OnFreeHomework(freeHomeWorkModel);//返回作业
                    lis.OnFreeHomeworkShow(freeHomeWorkShowModel);//返回显示对象
                    break;
            }
        }
    };
    /**
     * Callbacks for every request of this class. Single homework goes to OnFreeHomework and
     * homework lists to OnFreeHomeworkList. Shows go to OnFreeHomeworkShow or
     * OnFreeHomeworkShowList, and requests that return no data go to OnSuccess. The
     * latest-homework request uses two callbacks in turn. An implementation must provide all six
     * even if it issues only one kind of request.
     */
    public interface OnFreeHomeWorkListener{
        void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList);

        void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel);

        void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelist);

        void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel);

        void OnSuccess();

        /**
         * messageType is the server's errorType only when the failure came from an isError
         * response; see the messageType field for the other cases.
         */
        void OnFail(int messageType,String message);
    }



    /**
     * Fetches one homework (from result) and one show (from subresult) for a class and member.
     * Only ints go into the query, so no escaping is needed. For example, schoolClassID 12 and
     * memberID 345 produce the base URL followed by ?memberid=345&schoolclassid=12.
     */
    public void getLastFreeHomeworkBySchoolClassIDAndMemberID(int schoolClassID,int memberID){
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.getLastFreeHomeWorkBySchoolClassIDURL+"?memberid="+memberID+"&schoolclassid="+schoolClassID)
                .get().build();

        // enqueue returns at once, and both callbacks run on an OkHttp dispatcher thread. That is
        // why results are posted to MainHandler rather than given to the listener here.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reached on connection failures, timeouts and cancellation. No response body
                // exists here, so messageType is left unchanged.
                message=e.getMessage();
                // obtainMessage takes a pooled Message whose target is already MainHandler; only
                // arg1 is filled in before sending.
                Message msg=MainHandler.obtainMessage();
                msg.arg1=OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The HTTP status code is not checked here. Any body that parses as a JSON
                    // object with an isError flag decides the outcome. A body that is not JSON, or
                    // lacks isError, ends in the JSONException branch, as does an IOException while
                    // reading the body.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // getBoolean throws when isError is missing, which sends the response to the
                    // catch below. On success, both parses must succeed before anything is posted,
                    // so a bad subresult discards a good result as well.
                    if(!jsonObject.getBoolean("isError")){
                        freeHomeWorkModel=jsonToHomeWork(jsonObject.getString("result"));
                        // jsonToFreeHomeworkShow accepts an empty subresult and returns a blank
                        // model, whereas jsonToHomeWork on result has no such allowance and
                        // throws.
                        freeHomeWorkShowModel=jsonToFreeHomeworkShow(jsonObject.getString("subresult"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetLastFreeHomeworkSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        // errorMessage and errorType must both be present. If errorType is
                        // missing, message is set first and then replaced in the catch, so the
                        // server's text is lost and the parse-error text is reported instead.
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    // Also reached when any record lacks a key. In a list request, one incomplete
                    // element therefore fails the whole request rather than producing a partial
                    // list.
                    message="解析json时发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 获取老师的FreeHomeWork列表
     * @param teacherMemberID
     */
    public void getFreeHomeWorkList(int teacherMemberID){
        // Same request, callback and dispatch pattern as the latest-homework request, with the
        // teacher's member ID sent as teachermemberid.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.getFreeHomeWorkListURL+"?teachermemberid="+teacherMemberID)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        // result is taken as text and re-parsed as a JSON array. An empty array
                        // gives an empty list and is still reported through OnFreeHomeworkList.
                        freeHomeWorkModelList=jsonToHomeWorkList(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeWorkListSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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

    /**
     * 按FreeHomeworkSchoolClassID获取单个作业
     * @param freeHomeWorkSchoolClassID
     */
    public void getFreeHomeWork(int freeHomeWorkSchoolClassID){
        // GET by freehomeworkschoolclassid. On success, the model from jsonToHomeWork goes to
        // OnFreeHomework.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.getFreeHomeWorkURL+"?freehomeworkschoolclassid="+freeHomeWorkSchoolClassID)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        // jsonToHomeWork reads the widest key set of the homework parsers,
                        // including TeacherName, TeacherLogo and PhotoList, so every one of those
                        // keys must be in result.
                        freeHomeWorkModel=jsonToHomeWork(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeWorkSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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

    //新增作业
    //schoolMemberID,teacherMemberID,title,detail,audio,audioLength,video,videoLength
    public void newFreeHomeWork(int schoolMemberID,int teacherMemberID,String title,String detail,String audio,int audioLength,String video,int videoLength){

        // Every argument becomes a form field. The ints are turned into decimal text, so
        // audioLength 75 is sent as 75. Field names are sent exactly as written, all in lower
        // case.
        FormBody requestBody=new FormBody.Builder()
                .add("schoolmemberid",schoolMemberID+"")
                .add("teachermemberid",teacherMemberID+"")
                .add("title",title)
                .add("detail",detail)
                .add("audio",audio)
                .add("audiolength",audioLength+"")
                .add("video",video)
                .add("videolength",videoLength+"")
                .build();

        // POST with a form-encoded body; the reply is handled like the GET requests above.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.newFreeHomeWorkURL)
                .post(requestBody).build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        // jsonToHomeWork_Add reads ten keys, so the assignment-related fields of
                        // the model handed to OnFreeHomework stay unset, such as
                        // FreeHomeworkSchoolClassID, SchoolClassID and the start and end dates.
                        freeHomeWorkModel=jsonToHomeWork_Add(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnNewFreeHomeWorkSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    // The write requests use a shorter prefix than the read requests; the text
                    // still ends with the exception message.
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Posts a new show for an assigned homework. photoList and bookList each go as a single
     * string, so any list encoding is done by the caller. On success, result is parsed by
     * jsonToFreeHomeworkShow and delivered through OnFreeHomeworkShow.
     */
    public void newFreeHomeworkShow(int freeHomeWorkSchoolClassID,int schoolClassID,int memberID,String detail,String bookList,String audio,int audioLength,String video,String videoImage,int videoLength,String photoList,int status ){

        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkschoolclassid",freeHomeWorkSchoolClassID+"")
                .add("schoolclassid",schoolClassID+"")
                .add("memberid",memberID+"")
                .add("detail",detail)
                .add("audio",audio)
                .add("audiolength",audioLength+"")
                .add("video",video)
                .add("videoimage",videoImage)
                .add("videolength",videoLength+"")
                .add("photolist",photoList)
                .add("booklist",bookList)
                .add("status",status+"")
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.NewFreeHomeworkShow)
                .post(requestBody).build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        // An empty result string gives a blank model here rather than a failure,
                        // so OnFreeHomeworkShow can receive an object with no fields set.
                        freeHomeWorkShowModel=jsonToFreeHomeworkShow(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnNewFreeHomeworkShowSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Sends the same fields as newFreeHomeworkShow, except that freehomeworkshowid takes the place
     * of the homework-assignment and class IDs. Success carries no data and ends in OnSuccess.
     */
    public void updateFreeHomeworkShow(int freeHomeworkShowID,int memberID,String detail,String bookList,String audio,int audioLength,String video,String videoImage,int videoLength,String photoList,int status){
        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkshowid",freeHomeworkShowID+"")
                .add("memberid",memberID+"")
                .add("detail",detail)
                .add("audio",audio)
                .add("audiolength",audioLength+"")
                .add("video",video)
                .add("videoimage",videoImage)
                .add("videolength",videoLength+"")
                .add("photolist",photoList)
                .add("booklist",bookList)
                .add("status",status+"")
                .build();
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.UpdateFreeHomeworkShow)
                .post(requestBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
             @Override
            public void onFailure(Call call, IOException e) {
                 // Unlike the other requests, this appends a marker naming the method and callback
                 // to the IOException text. The OnFail message therefore identifies the call even
                 // when getMessage returns null; in that case the text begins with null.
                 message=e.getMessage()+"   updateFreeHomeworkShow --- onFailure";
                 Message msg=MainHandler.obtainMessage();
                msg.arg1=OnFail;
                MainHandler.sendMessage(msg);
            }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                JSONObject jsonObject = new JSONObject(response.body().string());
                // result is not read; isError alone decides between OnSuccess and OnFail.
                if(!jsonObject.getBoolean("isError")){
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnUpdateFreeHomeworkShowSuccess;
                    MainHandler.sendMessage(msg);
                }else{
                    message=jsonObject.getString("errorMessage");
                    messageType=jsonObject.getInt("errorType");
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }catch (JSONException | IOException e){
                message="发生错误："+e.getMessage();
                Message msg=MainHandler.obtainMessage();
                msg.arg1=OnFail;
                MainHandler.sendMessage(msg);
            }
        }
    });
    }


    /**
     * Assigns an existing homework to a class for a period. startDate and endDate are sent exactly
     * as the caller formats them. No date conversion happens on the way out, unlike the parsers,
     * which pass incoming dates through DateUtil.
     */
    public void addFreeHomeWorkToSchoolClass(int freeHomeworkID,int teacherMemberID,int schoolClassID,String startDate,String endDate){

        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkid",freeHomeworkID+"")
                .add("teachermemberid",teacherMemberID+"")
                .add("schoolclassid",schoolClassID+"")
                .add("startdate",startDate)
                .add("enddate",endDate)
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.SetFreeHomeworkSchoolClassURL)
                .post(requestBody).build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        Message msg=MainHandler.obtainMessage();
                        // Success carries no data, so only OnSuccess runs.
                        msg.arg1=OnAddFreeHomeWorkToSchoolClassSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Posts only freehomeworkschoolclassid. Success is reported through OnSuccess with no data.
     */
    public void delFreeHomeWork(int freeHomeWorkSchoolClassID){
        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkschoolclassid",freeHomeWorkSchoolClassID+"")
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.delFreeHomeWorkURL)
                .post(requestBody).build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnDelFreeHomeWorkSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 按FreeHomeworkShowID获取回复列表
     * @param freeHomeworkShowID
     */
    public void getFreeHomeWorkReplyList(int freeHomeworkShowID){
        // Sends the show ID as freehomeworkshowid. Success is reported through OnSuccess and
        // result is never parsed, so the listener receives no list from this call.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.getFreeHomeWorkReplyListURL+"?freehomeworkshowid="+freeHomeworkShowID)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeWorkReplyListSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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

    /**
     * Fetches the show list for one class and member. It is parsed by
     * jsonToGetFreeHomeworkShowListByMemberID and delivered through OnFreeHomeworkShowList.
     */
    public void getFreeHomeworkShowListByMemberID(int schoolClassID,int memberID){
        // The query keys here are SchoolClassID and MemberID, capitalised unlike the lower-case
        // keys of most other GET requests; they are sent exactly as written.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.GetFreeHomeworkShowListByMemberID+"?SchoolClassID="+schoolClassID+"&MemberID="+memberID)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The log reads result before isError is checked. An error response without a
                    // result key therefore lands in the catch and is reported with the parse-error
                    // prefix rather than its own errorMessage.
                    Log.i("88888888888888888888888888888",jsonObject.getString("result"));
                    if(!jsonObject.getBoolean("isError")){
                        freeHomeWorkShowModelList=jsonToGetFreeHomeworkShowListByMemberID(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeworkShowListByMemberIDSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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

    /**
     * Takes the same parameters as getFreeHomeworkShowListByMemberID but calls a different
     * endpoint and uses a slimmer parser. It posts the same success code, so the listener receives
     * this list through OnFreeHomeworkShowList and has to know which request it made.
     */
    public void getFreeHomeworkShowStatusListByMemberID(int schoolClassID,int memberID){
        // Uses the same capitalised query keys as the full per-member list.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.GetFreeHomeworkShowStatusListByMemberID+"?SchoolClassID="+schoolClassID+"&MemberID="+memberID)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    Log.i("88888888888888888888888888888",jsonObject.getString("result"));
                    if(!jsonObject.getBoolean("isError")){
                        // jsonToGetFreeHomeworkShowStatusListByMemberID sets six fields on each
                        // model, and the rest stay unset.
                        freeHomeWorkShowModelList=jsonToGetFreeHomeworkShowStatusListByMemberID(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeworkShowListByMemberIDSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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
    /**
     * Lists the homework assigned to one class. The list is delivered through OnFreeHomeworkList
     * like the teacher list, but it is parsed by jsonToFreeHomeworkListBySchoolClassID, which also
     * reads TeacherName and TeacherLogo.
     */
    public void getFreeHomeworkListBySchoolClassID(int schoolClassID){
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.GetFreeHomeworkListBySchoolClassID +"?schoolclassid="+schoolClassID)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        // Each element needs all 27 keys that parser reads; one missing key turns
                        // the whole reply into OnFail.
                        freeHomeWorkModelList=jsonToFreeHomeworkListBySchoolClassID(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeworkListBySchoolClassIDSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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

    /**
     * Last ID passed to getFreeHomeworkShowListByFreeHomeworkSchoolClassID. It is package-private
     * and overwritten by each call.
     */
    int freehomeworkschoolclassid=0;

    /**
     * Records the ID and the logged-in member on the instance, then fetches the shows for that
     * class assignment. The query key is FreeHomeworkSchoolClassID, in mixed case.
     */
    public void getFreeHomeworkShowListByFreeHomeworkSchoolClassID(int freehomeworkschoolclassid){
        // Passes the public context field, which stays null unless a caller has assigned it. This
        // runs on the calling thread before the request is built.
        memberModel= new MemberBiz(context).getLoginMember();
        this.freehomeworkschoolclassid=freehomeworkschoolclassid;
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.getFreeHomeworkShowListByFreeHomeworkSchoolClassID+"?FreeHomeworkSchoolClassID="+freehomeworkschoolclassid)
                .get().build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        // Parsed by jsonToFreeHomeWorkShowList, the only show parser that reads
                        // StudentName and MemberLogo, and posted with its own code to
                        // OnFreeHomeworkShowList.
                        freeHomeWorkShowModelList=jsonToFreeHomeWorkShowList(jsonObject.getString("result"));
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnGetFreeHomeworkShowListByFreeHomeworkSchoolClassID;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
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

    /**
     * Sends both the show ID and memberID in the form. result is not read, and success ends in
     * OnSuccess.
     */
    public void deleteFreeHomeworkShow(int freeHomeworkShowID,int memberID){
        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkshowid",freeHomeworkShowID+"")
                .add("memberid",memberID+"")
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.DeleteFreeHomeworkShow)
                .post(requestBody).build();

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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnDeleteFreeHomeworkShowSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Edits a homework by freehomeworkid. All seven values are always sent; this method cannot
     * send only the changed ones.
     */
    public void updateFreeHomework(int freeHomeworkID,String title,String detail,String audio,int audioLength,String video,int videoLength){
        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkid",freeHomeworkID+"")
                .add("title",title)
                .add("detail",detail)
                .add("audio",audio)
                .add("audiolength",audioLength+"")
                .add("video",video)
                .add("videolength",videoLength+"")
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.UpdateFreeHomework)
                .post(requestBody).build();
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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnUpdateFreeHomeworkSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * Posts a score, a text comment and comment audio for one show. score and audioLength go out
     * as decimal text, so score 95 is sent as 95; no range check is made here.
     */
    public void TeacherCommentForFreehomeworkShow(int freeHomeworkShowID,int score,String comment,String commentAudio,int audioLength){
        FormBody requestBody=new FormBody.Builder()
                .add("freehomeworkshowid",freeHomeworkShowID+"")
                .add("score",score+"")
                .add("comment",comment)
                .add("commentaudio",commentAudio)
                .add("audiolength",audioLength+"")
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.TeacherCommentForFreehomeworkShow)
                .post(requestBody).build();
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
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if(!jsonObject.getBoolean("isError")){
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnTeacherCommentForFreehomeworkShowSuccess;
                        MainHandler.sendMessage(msg);
                    }else{
                        message=jsonObject.getString("errorMessage");
                        messageType=jsonObject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1=OnFail;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException e){
                    message="发生错误："+e.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1=OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * Builds one FreeHomeWorkShowModel per array element, in array order. It reads StudentName,
     * MemberLogo and PhotoList but not FreeHomeworkSchoolClassID, VideoImage or CommentDate, so
     * those stay unset on these models. Any missing key throws and discards the whole list.
     */
    protected List<FreeHomeWorkShowModel> jsonToFreeHomeWorkShowList(String result) throws JSONException {
        List<FreeHomeWorkShowModel> showList=new ArrayList<>();
        // Throws JSONException when result is not a JSON array, for example when it is a JSON
        // object.
        JSONArray jsonArray = new JSONArray(result);
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            FreeHomeWorkShowModel model=new FreeHomeWorkShowModel();
            model.setFreeHomeworkShowID(jsonObject.getInt("FreeHomeworkShowID"));
            model.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
            model.setMemberID(jsonObject.getInt("MemberID"));
            model.setStudentName(jsonObject.getString("StudentName"));
            model.setMemberLogo(jsonObject.getString("MemberLogo"));
            model.setDetail(jsonObject.getString("Detail"));
            model.setAudio(jsonObject.getString("Audio"));
            model.setAudioLength(jsonObject.getInt("AudioLength"));
            model.setVideo(jsonObject.getString("Video"));
            model.setVideoLength(jsonObject.getInt("VideoLength"));
            model.setScore(jsonObject.getInt("Score"));
            model.setCommentAudio(jsonObject.getString("CommentAudio"));
            model.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
            model.setComment(jsonObject.getString("Comment"));
            model.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
            model.setPhotoList(jsonObject.getString("PhotoList"));
            model.setBookList(jsonObject.getString("BookList"));
            model.setStatus(jsonObject.getInt("Status"));

            showList.add(model);
        }
        return showList;
    }

    /**
     * 获取学生的做业列表
     * @param result
     * @return
     * @throws JSONException
     */
    private List<FreeHomeWorkShowModel>  jsonToGetFreeHomeworkShowListByMemberID(String result) throws JSONException {
        // Reads FreeHomeworkSchoolClassID, VideoImage and CommentDate, which
        // jsonToFreeHomeWorkShowList skips. It skips StudentName, MemberLogo and PhotoList, which
        // that parser reads.
        List<FreeHomeWorkShowModel> showList=new ArrayList<>();
        JSONArray jsonArray = new JSONArray(result);
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            FreeHomeWorkShowModel model=new FreeHomeWorkShowModel();
            model.setFreeHomeworkShowID(jsonObject.getInt("FreeHomeworkShowID"));
            model.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
            model.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
            model.setMemberID(jsonObject.getInt("MemberID"));
            model.setDetail(jsonObject.getString("Detail"));
            model.setAudio(jsonObject.getString("Audio"));
            model.setAudioLength(jsonObject.getInt("AudioLength"));
            model.setVideo(jsonObject.getString("Video"));
            model.setVideoImage(jsonObject.getString("VideoImage"));
            model.setVideoLength(jsonObject.getInt("VideoLength"));
            model.setScore(jsonObject.getInt("Score"));
            model.setCommentAudio(jsonObject.getString("CommentAudio"));
            model.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
            model.setComment(jsonObject.getString("Comment"));
            model.setCommentDate(DateUtil.getMilliToDate(jsonObject.getString("CommentDate")));
            model.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
            model.setBookList(jsonObject.getString("BookList"));
            model.setStatus(jsonObject.getInt("Status"));

            showList.add(model);
        }
        return showList;
    }

    /**
     * 只解析ID、分数和状态字段
     * @param result
     * @return
     * @throws JSONException
     */
    private List<FreeHomeWorkShowModel>  jsonToGetFreeHomeworkShowStatusListByMemberID(String result) throws JSONException {
        // Builds light models holding only the show, assignment, class and member IDs plus Score
        // and Status. For example, an element with FreeHomeworkShowID 7, Score 80 and Status 1
        // yields a model whose text, media and dates are never set. Only these six keys have to be
        // present.
        List<FreeHomeWorkShowModel> showList=new ArrayList<>();
        JSONArray jsonArray = new JSONArray(result);
        for (int i=0;i<jsonArray.length();i++){
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            FreeHomeWorkShowModel model=new FreeHomeWorkShowModel();
            model.setFreeHomeworkShowID(jsonObject.getInt("FreeHomeworkShowID"));
            model.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
            model.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
            model.setMemberID(jsonObject.getInt("MemberID"));
            model.setScore(jsonObject.getInt("Score"));
            model.setStatus(jsonObject.getInt("Status"));

            showList.add(model);
        }
        return showList;
    }

    /**
     * Used for the subresult of the latest-homework request and for the result of
     * newFreeHomeworkShow. It is the one show parser that accepts an empty string.
     */
    protected FreeHomeWorkShowModel jsonToFreeHomeworkShow(String string) throws JSONException {
        FreeHomeWorkShowModel model=new FreeHomeWorkShowModel();
        // An empty string skips all parsing and returns a new blank model, never null. Any other
        // text must be a JSON object carrying all seventeen keys read below; for example, {}
        // throws at FreeHomeworkShowID.
        if(!string.equals("")){
            JSONObject jsonObject=new JSONObject(string);
            model.setFreeHomeworkShowID(jsonObject.getInt("FreeHomeworkShowID"));
            model.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
            model.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
            model.setMemberID(jsonObject.getInt("MemberID"));
            model.setDetail(jsonObject.getString("Detail"));
            model.setAudio(jsonObject.getString("Audio"));
            model.setAudioLength(jsonObject.getInt("AudioLength"));
            model.setVideo(jsonObject.getString("Video"));
            model.setVideoImage(jsonObject.getString("VideoImage"));
            model.setVideoLength(jsonObject.getInt("VideoLength"));
            model.setScore(jsonObject.getInt("Score"));
            model.setCommentAudio(jsonObject.getString("CommentAudio"));
            model.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
            model.setComment(jsonObject.getString("Comment"));
            model.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
            model.setBookList(jsonObject.getString("BookList"));
            model.setStatus(jsonObject.getInt("Status"));
        }
        return model;
    }


    /**
     * Teacher homework list parser. It builds one model per element, in order, and reads 25 keys;
     * TeacherName, TeacherLogo and PhotoList are not read here.
     */
    private List<FreeHomeWorkModel> jsonToHomeWorkList(String jsonStr) throws JSONException {
        List<FreeHomeWorkModel> list=new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i=0;i<jsonArray.length();i++){
            FreeHomeWorkModel freeHomeWorkModel =new FreeHomeWorkModel();
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            freeHomeWorkModel.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
            freeHomeWorkModel.setFreeHomeworkID(jsonObject.getInt("FreeHomeworkID"));
            freeHomeWorkModel.setTeacherMemberID(jsonObject.getInt("TeacherMemberID"));
            freeHomeWorkModel.setSchoolMemberID(jsonObject.getInt("SchoolMemberID"));
            freeHomeWorkModel.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
            freeHomeWorkModel.setTitle(jsonObject.getString("Title"));
            freeHomeWorkModel.setDetail(jsonObject.getString("Detail"));
            freeHomeWorkModel.setAudio(jsonObject.getString("Audio"));
            freeHomeWorkModel.setAudioLength(jsonObject.getInt("AudioLength"));
            freeHomeWorkModel.setVideo(jsonObject.getString("Video"));
            freeHomeWorkModel.setVideoLength(jsonObject.getInt("VideoLength"));
            freeHomeWorkModel.setStartDate(DateUtil.getMilliToDate(jsonObject.getString("StartDate")));
            freeHomeWorkModel.setEndDate(DateUtil.getMilliToDate(jsonObject.getString("EndDate")));
           // Done and NotDone are read with getInt, so a non-numeric value in any element fails
           // the whole list.
           freeHomeWorkModel.setDone(jsonObject.getInt("Done"));
            freeHomeWorkModel.setNotDone(jsonObject.getInt("NotDone"));
            freeHomeWorkModel.setScore(jsonObject.getInt("Score"));
            freeHomeWorkModel.setCommentAudio(jsonObject.getString("CommentAudio"));
            freeHomeWorkModel.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
            freeHomeWorkModel.setComment(jsonObject.getString("Comment"));
            freeHomeWorkModel.setCommentDate(DateUtil.getMilliToDate(jsonObject.getString("CommentDate")));
            freeHomeWorkModel.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
            freeHomeWorkModel.setClassName(jsonObject.getString("ClassName"));
            freeHomeWorkModel.setPreID(jsonObject.getString("PreID"));
            freeHomeWorkModel.setVideoImage(jsonObject.getString("VideoImage"));
            freeHomeWorkModel.setBookList(jsonObject.getString("BookList"));

            list.add(freeHomeWorkModel);
        }
        return list;
    }

    /**
     * Single-homework parser with the widest key set: 28 keys, which are the 25 of
     * jsonToHomeWorkList plus TeacherName, TeacherLogo and PhotoList. It serves getFreeHomeWork
     * and the result of the latest-homework request.
     */
    protected FreeHomeWorkModel jsonToHomeWork(String jsonStr) throws JSONException {
        FreeHomeWorkModel freeHomeWorkModel =new FreeHomeWorkModel();
        JSONObject jsonObject=new JSONObject(jsonStr);
        freeHomeWorkModel.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
        freeHomeWorkModel.setFreeHomeworkID(jsonObject.getInt("FreeHomeworkID"));
        freeHomeWorkModel.setTeacherMemberID(jsonObject.getInt("TeacherMemberID"));
        freeHomeWorkModel.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
        freeHomeWorkModel.setSchoolMemberID(jsonObject.getInt("SchoolMemberID"));
        freeHomeWorkModel.setTitle(jsonObject.getString("Title"));
        freeHomeWorkModel.setDetail(jsonObject.getString("Detail"));
        freeHomeWorkModel.setAudio(jsonObject.getString("Audio"));
        freeHomeWorkModel.setAudioLength(jsonObject.getInt("AudioLength"));
        freeHomeWorkModel.setVideo(jsonObject.getString("Video"));
        freeHomeWorkModel.setVideoLength(jsonObject.getInt("VideoLength"));
        freeHomeWorkModel.setStartDate(DateUtil.getMilliToDate(jsonObject.getString("StartDate")));
        freeHomeWorkModel.setEndDate(DateUtil.getMilliToDate(jsonObject.getString("EndDate")));
        freeHomeWorkModel.setDone(jsonObject.getInt("Done"));
        freeHomeWorkModel.setNotDone(jsonObject.getInt("NotDone"));
        freeHomeWorkModel.setScore(jsonObject.getInt("Score"));
        freeHomeWorkModel.setCommentAudio(jsonObject.getString("CommentAudio"));
        freeHomeWorkModel.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
        freeHomeWorkModel.setComment(jsonObject.getString("Comment"));
        freeHomeWorkModel.setCommentDate(DateUtil.getMilliToDate(jsonObject.getString("CommentDate")));
        freeHomeWorkModel.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
        freeHomeWorkModel.setClassName(jsonObject.getString("ClassName"));
        freeHomeWorkModel.setPreID(jsonObject.getString("PreID"));
        freeHomeWorkModel.setVideoImage(jsonObject.getString("VideoImage"));
        freeHomeWorkModel.setTeacherName(jsonObject.getString("TeacherName"));
        freeHomeWorkModel.setTeacherLogo(jsonObject.getString("TeacherLogo"));
        freeHomeWorkModel.setPhotoList(jsonObject.getString("PhotoList"));
        freeHomeWorkModel.setBookList(jsonObject.getString("BookList"));
        return freeHomeWorkModel;
    }

    /**
     * 新增后的FreeHomeWorkModel对象转换
     * @param jsonStr
     * @return
     * @throws JSONException
     */
    private FreeHomeWorkModel jsonToHomeWork_Add(String jsonStr) throws JSONException {
        // Reads ten keys: the eight values posted by newFreeHomeWork, plus FreeHomeworkID and
        // CreateDate. Assignment IDs, start and end dates, counts and comment fields are not read,
        // so they stay unset on the returned model.
        FreeHomeWorkModel freeHomeWorkModel =new FreeHomeWorkModel();
        JSONObject jsonObject=new JSONObject(jsonStr);
        freeHomeWorkModel.setFreeHomeworkID(jsonObject.getInt("FreeHomeworkID"));
        freeHomeWorkModel.setTeacherMemberID(jsonObject.getInt("TeacherMemberID"));
        freeHomeWorkModel.setSchoolMemberID(jsonObject.getInt("SchoolMemberID"));
        freeHomeWorkModel.setTitle(jsonObject.getString("Title"));
        freeHomeWorkModel.setDetail(jsonObject.getString("Detail"));
        freeHomeWorkModel.setAudio(jsonObject.getString("Audio"));
        freeHomeWorkModel.setAudioLength(jsonObject.getInt("AudioLength"));
        freeHomeWorkModel.setVideo(jsonObject.getString("Video"));
        freeHomeWorkModel.setVideoLength(jsonObject.getInt("VideoLength"));
        freeHomeWorkModel.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
        return freeHomeWorkModel;
    }

    /**
     * Class homework list parser. It reads 27 keys, the 25 of jsonToHomeWorkList plus TeacherName
     * and TeacherLogo, and does not read PhotoList. Its key order differs from the other parsers
     * without effect, since each key is looked up by name.
     */
    private List<FreeHomeWorkModel> jsonToFreeHomeworkListBySchoolClassID(String jsonStr) throws JSONException {
        List<FreeHomeWorkModel> list=new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i=0;i<jsonArray.length();i++){
            FreeHomeWorkModel freeHomeWorkModel =new FreeHomeWorkModel();
            JSONObject jsonObject=jsonArray.getJSONObject(i);
            freeHomeWorkModel.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
            freeHomeWorkModel.setFreeHomeworkID(jsonObject.getInt("FreeHomeworkID"));
            freeHomeWorkModel.setTeacherMemberID(jsonObject.getInt("TeacherMemberID"));
            freeHomeWorkModel.setSchoolMemberID(jsonObject.getInt("SchoolMemberID"));
            freeHomeWorkModel.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
            freeHomeWorkModel.setTitle(jsonObject.getString("Title"));
            freeHomeWorkModel.setDetail(jsonObject.getString("Detail"));
            freeHomeWorkModel.setBookList(jsonObject.getString("BookList"));
            freeHomeWorkModel.setAudio(jsonObject.getString("Audio"));
            freeHomeWorkModel.setAudioLength(jsonObject.getInt("AudioLength"));
            freeHomeWorkModel.setVideo(jsonObject.getString("Video"));
            freeHomeWorkModel.setVideoLength(jsonObject.getInt("VideoLength"));
              freeHomeWorkModel.setStartDate(DateUtil.getMilliToDate(jsonObject.getString("StartDate")));
            freeHomeWorkModel.setEndDate(DateUtil.getMilliToDate(jsonObject.getString("EndDate")));
            freeHomeWorkModel.setDone(jsonObject.getInt("Done"));
            freeHomeWorkModel.setNotDone(jsonObject.getInt("NotDone"));
            freeHomeWorkModel.setScore(jsonObject.getInt("Score"));
         freeHomeWorkModel.setCommentAudio(jsonObject.getString("CommentAudio"));
            freeHomeWorkModel.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
            freeHomeWorkModel.setComment(jsonObject.getString("Comment"));
            freeHomeWorkModel.setCommentDate(DateUtil.getMilliToDate(jsonObject.getString("CommentDate")));
            freeHomeWorkModel.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
            freeHomeWorkModel.setClassName(jsonObject.getString("ClassName"));
            freeHomeWorkModel.setPreID(jsonObject.getString("PreID"));
            freeHomeWorkModel.setVideoImage(jsonObject.getString("VideoImage"));
            freeHomeWorkModel.setTeacherName(jsonObject.getString("TeacherName"));
            freeHomeWorkModel.setTeacherLogo(jsonObject.getString("TeacherLogo"));

            list.add(freeHomeWorkModel);
        }
        return list;
    }

}
