/*
 * Downloads the level list of one home book, stores it locally and fetches each level's book logo.
 * getHomeBookLevelList builds a GET request from the home book id and the last sync date kept in
 * app config. The OkHttp callback parses the reply on a background thread, puts results and error
 * text into shared fields, and posts a code to MainHandler. MainHandler then saves the models,
 * records the sync date, queues logo downloads and calls the listener. context and the listener
 * must be set before the request, since both are used without null checks.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.DownloadFile;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;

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

public class HomeBookLevelNet extends OkHttpUtil {
    /**
     * Used to build AppConfigBiz and HomeBookLevelBiz; must be assigned before
     * getHomeBookLevelList is called.
     */
    public Context context;
    final int OnFail = 1;
    final int OnSuccess = 2;
    /**
     * Codes sent in Message.arg1 from the network callback to MainHandler, which switches on them.
     */
    final int OnGetHomeBookLevelListSuccess = 3;
    final int OnGetHomeBookLevelListFail = 4;
    /**
     * Written on the network thread by onResponse and read by MainHandler; the success message is
     * posted only after this field is assigned.
     */
    List<HomeBookLevelModel> homebookLevellist = new ArrayList<HomeBookLevelModel>();
    List<DownloadFile> downloadfilelist=new ArrayList<DownloadFile>();
    /**
     * Id of the latest request; jsonTohomebookList stamps it onto each model and MainHandler uses
     * it in the config key.
     */
    int homebookid = 0;
    /**
     * Error details shared between the callback and MainHandler: set before a failure code is
     * posted and passed to OnFail.
     */
    int messageType = 0;
    String message = "";

    OnHomeBookLevelListener lis = null;

    public void setOnHomeBookLevelListener(OnHomeBookLevelListener lis) {
        this.lis = lis;
    }

    public interface OnHomeBookLevelListener {

        /**
         * 获得了列表
         */
        void OnGetHomeBookLevelListSuccess(List<HomeBookLevelModel> list);


        /**
         * 执行成功
         */
        void OnSuccess();

        /**
         * 执行失败
         */
        void OnFail(int messageType, String message);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * creates this object, which moves database and listener work off the OkHttp thread.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnFail:
                    lis.OnFail(messageType, message);
                    break;
                case OnGetHomeBookLevelListFail:
                    lis.OnFail(messageType, message);
                    break;
                case OnGetHomeBookLevelListSuccess:
                    HomeBookLevelBiz homebooklevelbiz=new HomeBookLevelBiz(context);
                    for (HomeBookLevelModel model: homebookLevellist) {
                        homebooklevelbiz.setHomeBookLevel(model);
                    }
                    AppConfigBiz appconfigbiz=new AppConfigBiz(context);
                    // Stored under the same key that getHomeBookLevelList reads, so the next
                    // request sends this time as lastdate instead of the default.
                    appconfigbiz.setAppConfig("homebooklevel-" + homebookid, DateUtil.getDate());
                    int num=0;
                    for (HomeBookLevelModel model: homebookLevellist) {
                        // Only models with a non-empty logo name are queued, and ids count up from
                        // 1. For example, logos "", "a.png", "b.png" produce two files with ids 1
                        // and 2.
                        if(!model.getBooklogo().equals("")){
                            num++;
                            DownloadFile file =new DownloadFile();
                            file.setId(num);
                            file.setUrl("https://cdn.service.example/");
                            file.setFilename(model.getBooklogo());
                            downloadfilelist.add(file);
                        }
                    }
                    // Starts the first download and returns at once; the listener gets the list
                    // without waiting for the logos.
                    downloadLevelFile();
                    lis.OnGetHomeBookLevelListSuccess(homebookLevellist);
                    break;
                default:
                    break;
            }
        }
    };

    public void getHomeBookLevelList(int homebookid) {
        this.homebookid=homebookid;
        AppConfigBiz biz = new AppConfigBiz(context);
        String lastdate = biz.getByItem("homebooklevel-" + homebookid).getValue();
        // No stored date for this home book means no earlier sync, so a fixed early date is sent
        // instead.
        if (lastdate.isEmpty()) {
            lastdate = "2015-1-1 00:00:00";
        }

        Request mRequest = new Request.Builder()
                .url(HomeBookLevelAPI.getHomeBookLevelListURL + "?homebookid=" + homebookid + "&lastdate=" + lastdate)
                .get()
                .build();
        //new call
        Call mcall = mOkHttpClient.newCall(mRequest);

        mcall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures use messageType 0; server errors carry the errorType from the
                // reply.
                messageType = 0;
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reads the whole body as a string; a body that is not a JSON object lands in
                    // the catch below.
                    JSONObject jRoot = new JSONObject(response.body().string());
                    boolean IsError = jRoot.getBoolean("isError");
                    if (IsError) {
                        message = jRoot.getString("errorMessage");
                        messageType = jRoot.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetHomeBookLevelListFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        // If an item fails to parse, the helper posts its own fail message and
                        // no success message is sent.
                        homebookLevellist = jsonTohomebookList(jRoot.getString("result"));
                        if (homebookLevellist == null)
                            return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetHomeBookLevelListSuccess;
                        MainHandler.sendMessage(msg);
                    }


                } catch (JSONException | IOException ex) {
                    // messageType is not set here, so the listener gets whatever value the field
                    // already held.
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnGetHomeBookLevelListFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Converts the "result" array; every model gets the homebookid of the current request. Parsing
     * stops at the first bad item, which posts the failure and returns null.
     */
    public List<HomeBookLevelModel> jsonTohomebookList(String json) {
        List<HomeBookLevelModel> list = new ArrayList<HomeBookLevelModel>();
        try {
            JSONArray jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++) {
                HomeBookLevelModel homebooklevelmodel = new HomeBookLevelModel();
                JSONObject job = jArray.getJSONObject(i);
                homebooklevelmodel.setHomebookid(homebookid);
                homebooklevelmodel.setGamelevelid(job.getInt("GameLevelID"));
                homebooklevelmodel.setGameid(job.getInt("GameID"));
                homebooklevelmodel.setLevelid(job.getInt("LevelID"));
                homebooklevelmodel.setBookid(job.getInt("BookID"));
                homebooklevelmodel.setBookname(job.getString("Name"));
                homebooklevelmodel.setBooklogo(job.getString("BookLogo"));
                homebooklevelmodel.setAudio(job.getString("Audio"));
                homebooklevelmodel.setVideo(job.getString("Video"));
                homebooklevelmodel.setAz(job.getString("AZ"));
                homebooklevelmodel.setLexile(job.getInt("Lexile"));
                homebooklevelmodel.setWord(job.getInt("Word"));
                homebooklevelmodel.setRedberry(job.getInt("RedBerry"));
                homebooklevelmodel.setReaders(job.getInt("ReadersCount"));
                homebooklevelmodel.setWantise(job.getBoolean("ISE"));
                homebooklevelmodel.setLastupdate(DateUtil.getMilliToDate(job.getString("LastUpdate")));

                list.add(homebooklevelmodel);
            }
        } catch (JSONException ex) {
            message = "解析json时发生错误：" + ex.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnGetHomeBookLevelListFail;
            MainHandler.sendMessage(msg);
            return null;
        }
        return list;
    }

    /**
     * Index of the next file in downloadfilelist; it only grows and is advanced even when no
     * download starts.
     */
    int downloadedcount = 0;

    /**
     * Starts the download at downloadedcount, then advances the index. With two files, the first
     * call fetches index 0 and sets the index to 1. Its success fetches index 1 and sets it to 2.
     * The next success sees 2 < 2 as false and stops.
     */
    private void downloadLevelFile() {
        if (downloadedcount < downloadfilelist.size()) {
            DownloadFile df = downloadfilelist.get(downloadedcount);
            DownloadUtil.get().download(df.getDownloadFilePath(), AppPath.getAppbookcache(), new downloadlistener());
        }
        downloadedcount++;
    }
    /**
     * Callback for one download; success or failure triggers the next file, so only one download
     * is in flight at a time.
     */
    public class downloadlistener implements DownloadUtil.OnDownloadListener {
        @Override
        public void onDownloadSuccess() {
            if (downloadedcount < downloadfilelist.size()) {
                downloadLevelFile();
            }
        }

        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {
            // A failed file is skipped rather than retried; downloadLevelFile checks the bound
            // itself, so the chain ends after the last file either way.
            downloadLevelFile();
        }
    }
}
