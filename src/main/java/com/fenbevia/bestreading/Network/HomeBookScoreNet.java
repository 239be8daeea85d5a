/*
 * Fetches or syncs a member's home book scores for a school class and mirrors them into local
 * storage. Both request methods send a GET with memberid and schoolclassid and parse the "result"
 * array through jsonTohomebookList on the OkHttp thread. They store the list and any error text in
 * shared fields, then post a code to MainHandler. MainHandler saves each model, starts its logo
 * download, calls onlyone with the last model's member and class ids, and then hands the list to
 * the listener. context and the listener must be set before a request, as both are used unchecked.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBookScoreNet extends OkHttpUtil {
    /**
     * Codes carried in Message.arg1; failures of every request share OnFail, with the cause in
     * messageType and message.
     */
    final int OnFail = 1;
    final int OnSuccess = 2;
    final int OnNewHomeBookScoreSuccess = 3;
    final int OnGetHomeBookScoreListSuccess = 5;
    final int OnSyncHomeBookScoreSuccess = 7;
    public Context context=null;
    /**
     * Error text and type are written before OnFail is posted: -1 for a transport failure, -2 for
     * a parse failure, otherwise the server's errorType.
     */
    String message="";
    int messageType=0;
    /**
     * Replaced by each successful response on the network thread, then read by MainHandler and
     * passed to the listener.
     */
    List<HomeBookScoreModel> homebookscorelist = new ArrayList<HomeBookScoreModel>();

    OnHomeBookScoreListener lis=null;
    public void setOnHomeBookScoreListener(OnHomeBookScoreListener lis) {
        this.lis = lis;
    }

    public interface OnHomeBookScoreListener {
        /**
         * 添加分数需要
         */
        void OnAddHomeBookScoreSuccess(String lastupdate);
        /**
         * 获得了列表 需要
         */
        void OnGetHomeBookScoreListSuccess(List<HomeBookScoreModel> list);

        /**
         * 同步完成列表
         */
        void OnSyncHomeBookScoreSuccess(List<HomeBookScoreModel> list);

        /**
         * 执行成功
         */
        void OnSuccess(String lastdate);
        /**
         * 执行失败
         */
        void OnFail(int messageType,String message);
    }
    /**
     * No-argument Handler, so messages run on the looper of the thread that built this object,
     * which keeps database and listener work off the OkHttp thread.
     */
    private  final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Built for every message, failures included, from the context field.
            HomeBookScoreBiz biz = new HomeBookScoreBiz(context);
            switch (msg.arg1){
                case OnFail:
                    lis.OnFail(messageType,message);
                    break;
                case OnNewHomeBookScoreSuccess:
                    lis.OnAddHomeBookScoreSuccess("");
                    break;
                case OnGetHomeBookScoreListSuccess:
                    // After the loop these hold the last model's ids; an empty list leaves them at
                    // 0, so onlyone is called with (0, 0).
                    int memberid1=0;
                    int classid1=0;
                    for (HomeBookScoreModel model: homebookscorelist) {
                        biz.setHomeBookScoreSync(model);
                        // Each model starts its own logo download; the listener is called without
                        // waiting for them.
                        model.DownloadHomeBookLogo();
                        memberid1=model.getMemberid();
                        classid1=model.getSchoolclassid();
                    }
                    biz.onlyone(memberid1,classid1);
                    lis.OnGetHomeBookScoreListSuccess(homebookscorelist);
                    break;
                // Handled the same way as the list result; only the listener method differs.
                case OnSyncHomeBookScoreSuccess:
                    int memberid3=0;
                    int classid3=0;
                    for (HomeBookScoreModel model: homebookscorelist) {
                        biz.setHomeBookScoreSync(model);
                        model.DownloadHomeBookLogo();
                        memberid3=model.getMemberid();
                        classid3=model.getSchoolclassid();
                    }
                    biz.onlyone(memberid3,classid3);
                    lis.OnSyncHomeBookScoreSuccess(homebookscorelist);
                    break;
                default:
                    break;
            }
        }
    };
    //获取HomeBook分数列表
    public void getHomeBookScoreListByMemberID(int memberid,int schoolclassid) {
        Request mRequest = new Request.Builder()
                .url(HomeBookScoreAPI.getHomeBookScoreListURL + "?memberid=" + memberid+"&schoolclassid="+schoolclassid)
                .get()
                .build();
        //new call
        Call mcall = mOkHttpClient.newCall(mRequest);

        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // -1 marks a transport failure reported by OkHttp.
                messageType=-1;
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jRoot = new JSONObject(response.body().string());
                    boolean IsError = jRoot.getBoolean("isError");
                    // Server-reported errors take their text and type from the reply.
                    if (IsError) {
                        message = jRoot.getString("errorMessage");
                        messageType = jRoot.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        homebookscorelist.clear();
                        // A JSONException thrown on any item goes to the catch below, so no
                        // partial list is posted.
                        homebookscorelist=jsonTohomebookList(jRoot.getString("result"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetHomeBookScoreListSuccess;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException ex) {
                    // -2 marks a reply that could not be read or parsed.
                    messageType=-2;
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    //同步HomeBook分数列表
    public void syncHomeBookScoreByMemberID(int memberid,int schoolclassid) {
        // Same flow as getHomeBookScoreListByMemberID but against the sync endpoint; success posts
        // OnSyncHomeBookScoreSuccess.
        Request mRequest = new Request.Builder()
                .url(HomeBookScoreAPI.syncHomeBookScoreURL + "?memberid=" + memberid+"&schoolclassid="+schoolclassid)
                .get()
                .build();
        //new call
        Call mcall = mOkHttpClient.newCall(mRequest);

        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType=-1;
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jRoot = new JSONObject(response.body().string());
                    boolean IsError = jRoot.getBoolean("isError");
                    if (IsError) {
                        message = jRoot.getString("errorMessage");
                        messageType = jRoot.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        homebookscorelist.clear();
                        homebookscorelist=jsonTohomebookList(jRoot.getString("result"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnSyncHomeBookScoreSuccess;
                        MainHandler.sendMessage(msg);
                    }
                }catch (JSONException | IOException ex) {
                    messageType=-2;
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Throws on the first bad item instead of returning a partial list, and both callers catch it.
     * Server values are normalized: score becomes 0, hidden becomes false, lastupdate is set to
     * the local current date, and the level fields are clamped to the start and end range.
     */
    public List<HomeBookScoreModel> jsonTohomebookList(String json) throws JSONException {
            List<HomeBookScoreModel> list = new ArrayList<HomeBookScoreModel>();
            JSONArray jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++){
                HomeBookScoreModel homebookscoremodel = new HomeBookScoreModel();
                JSONObject job = jArray.getJSONObject(i);
                homebookscoremodel.setHomebookscoreid(job.getInt("HomeBookScoreID"));
                homebookscoremodel.setMemberid(job.getInt("MemberID"));
                homebookscoremodel.setSchoolclassid(job.getInt("SchoolClassID"));
                homebookscoremodel.setHomebookid(job.getInt("HomeBookID"));
                homebookscoremodel.setGameid(job.getInt("GameID"));
                homebookscoremodel.setGamename(job.getString("HomeBookName"));
                homebookscoremodel.setGamelogo(job.getString("GameLogo"));
                homebookscoremodel.setStartlevel(job.getInt("StartLevel"));
                homebookscoremodel.setEndlevel(job.getInt("EndLevel"));
                // currentlevel and levelid both start from LevelID; only levelid is later capped
                // at the end level.
                homebookscoremodel.setCurrentlevel(job.getInt("LevelID"));
                homebookscoremodel.setLevelid(job.getInt("LevelID"));
                homebookscoremodel.setStatus(job.getInt("Status"));
                homebookscoremodel.setRedberry(job.getInt("Redberry"));
                homebookscoremodel.setWantise(job.getBoolean("ISE"));
                homebookscoremodel.setScore(0);
                homebookscoremodel.setIshidden(false);
                homebookscoremodel.setLastupdate(DateUtil.getDate());
                // A start level below 1 becomes 1; for example, StartLevel 0 is stored as 1.
                if(homebookscoremodel.getStartlevel()<1){
                    homebookscoremodel.setStartlevel(1);
                }
                // Levels below the start are raised; for example, start 5 with LevelID 2 sets both
                // currentlevel and levelid to 5.
                if(homebookscoremodel.getLevelid()<homebookscoremodel.getStartlevel()){
                    homebookscoremodel.setCurrentlevel(homebookscoremodel.getStartlevel());
                    homebookscoremodel.setLevelid(homebookscoremodel.getStartlevel());
                }
                // levelid is capped at the end level, e.g. start 3 and end 10 turn LevelID 12 into
                // 10 while currentlevel stays 12.
                if(homebookscoremodel.getLevelid()>homebookscoremodel.getEndlevel()){
                    homebookscoremodel.setLevelid(homebookscoremodel.getEndlevel());
                }

                list.add(homebookscoremodel);
            }
        return list;
    }
}
