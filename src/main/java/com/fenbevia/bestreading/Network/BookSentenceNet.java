/*
 * Fetches the sentence list for one book, saves it locally, then downloads any audio and picture
 * files it needs before reporting success. getBookSentenceList sends the request on OkHttp's
 * worker thread. The callback and jsonToBookSentence write their results into shared fields, then
 * post a Message whose arg1 names the outcome to MainHandler. MainHandler runs on the thread that
 * built this object: it saves the list, queues files in downloadfilelist and calls downloadBook.
 * Each downloadlistener then starts the next file until the queue is used up. The handler calls
 * lis and passes context to the Biz classes, so both must be set before a request.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.BookModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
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

public class BookSentenceNet extends OkHttpUtil {
    public Context context=null;
    /**
     * Above zero, the audio file is looked up in the home-book level record; otherwise it comes
     * from the plain book record.
     */
    int homebookid=0;
    /**
     * Written on the network thread and read by MainHandler, so it holds the text of the most
     * recently posted outcome.
     */
    String message="";
    /**
     * Server errorType, used only by OnGetBookSentenceListFail; OnSystemFail always reports 0.
     */
    int messageType=0;
    /**
     * Replaced by each successful parse; the handler saves and returns this same list.
     */
    List<BookSentenceModel> BookSentencelist=new ArrayList<>();
    OnBookSentenceListener lis=null;
    /**
     * Outcome codes carried in Message.arg1 and switched on by MainHandler.
     */
    final int OnSystemFail=0;
    final int OnGetBookSentenceListDetailSuccess=1;
    final int OnGetBookSentenceListFail=2;
    final int OnGetBookSentenceListFileSuccess=3;
    final int OnGetBookSentenceProgress=4;

    int bookid=0;
    /**
     * Download queue, appended by MainHandler and read by index in downloadBook; hasPicture scans
     * it so a name is not queued twice.
     */
    List<DownloadFile> downloadfilelist=new ArrayList<>();

    public interface OnBookSentenceListener {
        public void onGetBookSentenceListSuccess(List<BookSentenceModel> lst);
        public void onFail(int errortype, String errmsg);
        public void onBookSentenceProgress(int progress);
    }

    public void setOnBookSentenceNetListener(OnBookSentenceListener lis){
        this.lis=lis;
    }

    /**
     * bookid keys both the request and the saved list; homebookid only chooses where the audio
     * name is read from.
     */
    public void getBookSentenceList(int homebookid,final int bookid){
        this.homebookid=homebookid;
        this.bookid=bookid;
        // Resets the cursor that downloadBook and the progress calculation both depend on.
        this.downloadedcount=0;
        Request request = new Request.Builder()
                .url(BookSentenceAPI.getBookSentenceListURL +"?bookid=" + bookid)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures carry no server error type, so messageType is reset to 0.
                messageType=0;
                message=e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnSystemFail; // 请求失败，直接返回系统错误
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final JSONObject jsonobject = new JSONObject(response.body().string());
                    // getBoolean throws JSONException when isError is missing, which lands in the
                    // catch below as a system error.
                    boolean IsError=jsonobject.getBoolean("isError");
                    if(IsError){
                        message=jsonobject.getString("errorMessage");
                        messageType=jsonobject.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetBookSentenceListFail;
                        MainHandler.sendMessage(msg);
                    }else{
                        BookSentencelist=jsonToBookSentence(jsonobject.getString("result"));
                        // A null list means jsonToBookSentence has already posted OnSystemFail, so
                        // nothing more is sent.
                        if(BookSentencelist==null)
                            return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetBookSentenceListDetailSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    // messageType keeps its previous value here, but OnSystemFail reports type 0
                    // regardless.
                    message="解析json时发生错误："+e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail; // 请求失败，直接返回系统错误
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Every array item needs all the listed keys. A missing key throws, which posts OnSystemFail
     * and returns null. An empty array gives an empty list.
     */
    public List<BookSentenceModel> jsonToBookSentence(String jsonstr){
        List<BookSentenceModel> list=new ArrayList<>();
        try {
            JSONArray jsonarray = new JSONArray(jsonstr);
            for (int i = 0; i < jsonarray.length(); i++) {
                BookSentenceModel newmodel=new BookSentenceModel();
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                newmodel.setBooksentenceid(jsonobject.getInt("BookSentenceID"));
                newmodel.setBookid(jsonobject.getInt("BookID"));
                newmodel.setSentenceid(jsonobject.getInt("SentenceID"));
                newmodel.setDetail(jsonobject.getString("Detail"));
                newmodel.setChinese(jsonobject.getString("Chinese"));
                newmodel.setPicture(jsonobject.getString("Picture"));
                newmodel.setVideopoint(jsonobject.getString("VideoPoint"));
                newmodel.setAudiopoint(jsonobject.getString("AudioPoint"));
                newmodel.setPicwidth(jsonobject.getInt("PictureWidth"));
                newmodel.setPicheight(jsonobject.getInt("PictureHeight"));
                list.add(newmodel);
            }
        } catch (JSONException e) {
            message="解析json时发生错误："+e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail; // 请求失败，直接返回系统错误
            MainHandler.sendMessage(msg);
            return null;
        }
        return list;
    }

    /**
     * Handler() without a Looper binds to the thread that constructs this object, so listener
     * calls run there, after the worker thread has filled the shared fields.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnSystemFail:
                    lis.onFail(0, message);
                    break;
                case OnGetBookSentenceListFail:
                    lis.onFail(messageType, message);
                    break;
                case OnGetBookSentenceListDetailSuccess:
                    // The list is saved under bookid before any download starts, so it stays
                    // stored even if a download later fails.
                    BookSentenceBiz biz=new BookSentenceBiz(context);
                    biz.setBookSentenceList(bookid,BookSentencelist);
                    // Counts only the files queued by this message, and the queue ids start at 1.
                    int downloaditemcount=0;
                    if(homebookid>0) {
                        HomeBookLevelModel homebookmodel=new HomeBookLevelBiz(context).getHomeBookLevelByBookID(homebookid,bookid);
                        // Audio is queued only when the record has a bookid above 0 and a file
                        // name longer than three characters.
                        if(homebookmodel.getBookid()>0 && !homebookmodel.getAudio().equals("") && homebookmodel.getAudio().length()>3){
                            downloaditemcount++;
                            DownloadFile downfile=new DownloadFile();
                            downfile.setId(downloaditemcount);
                            downfile.setUrl("https://files.example/");
                            downfile.setFilename(homebookmodel.getAudio());
                            downloadfilelist.add(downfile);
                        }
                    }else {
                        BookModel bookmodel = new BookBiz(context).getBook(bookid);
                        if (bookmodel.getBookid() > 0 && !bookmodel.getAudio().equals("") && bookmodel.getAudio().length() > 3) {
                            downloaditemcount++;
                            DownloadFile dfile = new DownloadFile();
                            dfile.setId(downloaditemcount);
                            dfile.setUrl("https://files.example/");
                            dfile.setFilename(bookmodel.getAudio());
                            downloadfilelist.add(dfile);
                        }
                    }

                    for(BookSentenceModel originmode:BookSentencelist) {
                        // Empty picture names are skipped, and hasPicture keeps a name shared by
                        // several sentences to a single queue entry.
                        if(!originmode.getPicture().equals("")) {
                            if (hasPicture(originmode.getPicture())) {

                            }else{
                                downloaditemcount++;
                                DownloadFile dfile = new DownloadFile();
                                dfile.setId(downloaditemcount);
                                dfile.setUrl("https://files.example/");
                                dfile.setFilename(originmode.getPicture());
                                downloadfilelist.add(dfile);
                            }
                        }
                    }
                    // With nothing to fetch, success is reported at once; otherwise success waits
                    // for the download chain to post OnGetBookSentenceListFileSuccess.
                    if(downloaditemcount>0) {
                        downloadBook();
                    }else{
                        AppConfigBiz appconfigbiz=new AppConfigBiz(context);
                        // Stores today's date under booksentence-<bookid> as the date of this
                        // fetch.
                        appconfigbiz.setAppConfig("booksentence-"+bookid, DateUtil.getDate());
                        lis.onGetBookSentenceListSuccess(BookSentencelist);
                    }
                    break;
                case OnGetBookSentenceListFileSuccess:
                    AppConfigBiz appconfigbiz=new AppConfigBiz(context);
                    appconfigbiz.setAppConfig("booksentence-"+bookid, DateUtil.getDate());
                    lis.onGetBookSentenceListSuccess(BookSentencelist);
                    break;
                case OnGetBookSentenceProgress:
                    // downloadedcount has already moved past the file just started, and the
                    // denominator adds one. So with two files the single progress message reads
                    // 2/3*100 = 66, and progress from here never reaches 100.
                    int progress=(int)(downloadedcount * 1.0f / (downloadfilelist.size() + 1) * 100);
                    lis.onBookSentenceProgress(progress);
                    break;
            }
        }
    };

    int downloadedcount=0;
    /**
     * Each instance handles one file, and its success callback moves the chain to the next file.
     */
    public class downloadlistener implements DownloadUtil.OnDownloadListener{

        @Override
        public void onDownloadSuccess() {
            // downloadedcount counts files already started. With 2 queued: after the first file
            // finishes the count is 1, so the second starts and progress is posted. After the
            // second finishes the count is 2, so success is posted.
            if (downloadedcount < downloadfilelist.size()) {
                downloadBook();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnGetBookSentenceProgress;
                MainHandler.sendMessage(msg);
            } else {
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnGetBookSentenceListFileSuccess;
                MainHandler.sendMessage(msg);
            }
        }

        @Override
        public void onDownloading(int progress) {
        }

        @Override
        public void onDownloadFailed() {
            // A failed file ends the chain, because downloadBook is not called again; the list
            // saved earlier stays stored.
            message="下载文件失败";
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail;
            MainHandler.sendMessage(msg);

        }
    }

    /**
     * Starts the file at index downloadedcount into the app book cache, then advances the cursor
     * even when no file was left to start.
     */
    private void downloadBook(){
        if(downloadedcount<downloadfilelist.size()){
            DownloadFile downfile=downloadfilelist.get(downloadedcount);
            DownloadUtil downloadUtil = DownloadUtil.get();
            downloadUtil.download(downfile.getDownloadFilePath(), AppPath.getAppbookcache(),new downloadlistener());
        }
        downloadedcount++;
    }

    /**
     * Linear match on file name across the whole queue, including the audio entry.
     */
    private boolean hasPicture(String picurl){
        for(DownloadFile downfile:downloadfilelist){
            if(downfile.getFilename().equals(picurl)){return true;}
        }
        return false;
    }

}
