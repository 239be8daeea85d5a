/*
 * Downloads the pages of one book, then every picture, audio and video file they name, and reports
 * to a listener. getBookDetailList sends an asynchronous GET, parses the reply into bookdetaillist
 * and posts a success code to MainHandler. The handler passes the pages to BookDetailBiz and
 * queues one DownloadFile per non-empty file name. It then starts a chain in which each finished
 * download starts the next. Progress is posted after each file, a final code delivers the page
 * list, and any failure reaches onFail. bookid, both lists, downloadedcount and the message fields
 * are shared by the request callback, the handler and the download listener.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenbevia.bestreading.Biz.BookDetailBiz;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.BookDetailModel;
import com.fenbevia.bestreading.Model.DownloadFile;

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

public class BookDetailNet extends OkHttpUtil {
    /**
     * Codes carried in Message.arg1 and matched by MainHandler. OnSystemFail always reports error
     * type 0, while OnGetBookDetailListFail reports the server's type.
     */
    final int OnSystemFail=0;
    final int OnGetBookDetailListDetailSuccess=1;
    final int OnGetBookDetailListFail=2;
    final int OnGetBookDetailListFileSuccess=3;
    final int OnGetBookDetailProgress=4;
    public Context context=null;
    int bookid=0;
    String message="";
    int messageType=0;
    /**
     * Replaced wholesale by each parsed reply, and read by the handler both when queuing files and
     * on completion.
     */
    List<BookDetailModel> bookdetaillist=new ArrayList<>();
    List<DownloadFile> downloadfilelist=new ArrayList<>();
    OnBookDetailListener lis = null;
    public interface OnBookDetailListener{
        void onGetBookDetailListSuccess(List<BookDetailModel> list);
        void onFail(int errorType, String msg);
        void onBookDetailProgress(int progress);
    }

    /**
     * Uses the Looper of the thread that creates this object, so listener calls and queue building
     * run on that thread.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnSystemFail:
                    lis.onFail(0,message);
                    break;
                case OnGetBookDetailListFail:
                    lis.onFail(messageType,message);
                    break;
                case OnGetBookDetailListDetailSuccess:
                    // Hands the pages and bookid to BookDetailBiz before any file download begins,
                    // so this happens even if a download later fails.
                    BookDetailBiz bookdetailbiz=new BookDetailBiz(context);
                    bookdetailbiz.setBookDetailList(bookid,bookdetaillist);
                    // Ids run from 1 across all queued files, in picture, audio, video order
                    // within each page. For example, a page with a picture and audio gets 1 and 2,
                    // and a next page with only a video gets 3.
                    int index=0;
                    for (BookDetailModel temp:bookdetaillist)
                    {
                        // An empty name means the page has no such file, and nothing is queued for
                        // it.
                        if (!temp.getPicture().equals("")) {
                            DownloadFile temppic = new DownloadFile();
                            temppic.setId(++index);
                            temppic.setUrl("https://cdn.reader.example/");
                            temppic.setFilename(temp.getPicture());
                            downloadfilelist.add(temppic);
                        }
                        if (!temp.getAudio().equals("")) {
                            DownloadFile temppic = new DownloadFile();
                            temppic.setId(++index);
                            temppic.setUrl("https://cdn.reader.example/");
                            temppic.setFilename(temp.getAudio());
                            downloadfilelist.add(temppic);
                        }
                        if (!temp.getVideo().equals("")) {
                            DownloadFile temppic = new DownloadFile();
                            temppic.setId(++index);
                            temppic.setUrl("https://cdn.reader.example/");
                            temppic.setFilename(temp.getVideo());
                            downloadfilelist.add(temppic);
                        }
                    }
                    // Starts the chain. With nothing queued, it posts the completion code at once.
                    downloadBook();
                    break;
                case OnGetBookDetailListFileSuccess:
                    lis.onGetBookDetailListSuccess(bookdetaillist);
                    break;
                case OnGetBookDetailProgress:
                    // Computed when the message is handled, from the current downloadedcount. With
                    // 3 files, the first success moves the count to 2, giving (int)(2/4*100) = 50,
                    // and the second gives 75. The third success posts completion instead, so the
                    // +1 keeps this value below 100.
                    int dprogress = (int)(downloadedcount*1.0f/(downloadfilelist.size()+1)*100);
                    lis.onBookDetailProgress(dprogress);
                    break;
                default:
                    break;
            }
        }
    };
    public void setOnBookDetailNetListener(OnBookDetailListener lis)
    {
        this.lis = lis;
    }
    /**
     * Resets the download position and clears downloadfilelist, so entries from an earlier call
     * are not downloaded again.
     */
    public void getBookDetailList(int bookid){
        Log.i("gameid",""+bookid);
        this.bookid=bookid;
        downloadedcount=0;
        downloadfilelist.clear();
        Request request = new Request.Builder().url(BookDetailAPI.getBookDetailListURL+"?bookid="+bookid).get().build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reset so a network failure is not reported with an error type left by an earlier
                // server reply.
                messageType=0;
                message=e.getMessage();
                Message msg=MainHandler.obtainMessage();
                msg.arg1 =OnSystemFail;
                MainHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                JSONObject jsonobject=null;

                try {
                    jsonobject = new JSONObject(response.body().string());
                    Boolean isError = jsonobject.getBoolean("isError");
                    if(isError)
                    {
                        message=jsonobject.getString("errorMessage");
                        messageType=jsonobject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1 =OnGetBookDetailListFail;
                        MainHandler.sendMessage(msg);
                    }
                    else {
                        // Parsed here only to learn how many elements result holds. A result that
                        // is not an array throws and is reported through the catch.
                        JSONArray resultarray=new JSONArray(jsonobject.getString("result"));
                        bookdetaillist=jsonToBookDetail(jsonobject.getString("result"));
                        if (bookdetaillist.size()==resultarray.length()) {
                            Message msg=MainHandler.obtainMessage();
                            msg.arg1 =OnGetBookDetailListDetailSuccess;
                            MainHandler.sendMessage(msg);
                        }
                    }
                }
                catch (JSONException | IOException err)
                {
                    message="解析json时发生错误："+err.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1 =OnSystemFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Each array element becomes one page. On a parse error this posts OnSystemFail and returns
     * the pages read so far. The caller then does not post the success message.
     */
    public List<BookDetailModel> jsonToBookDetail(String json) {
        List<BookDetailModel> list=new ArrayList<>();
        try {
            JSONArray jsonarray = new JSONArray(json);
            // Each element needs all nine keys, with the ids, Page and picture sizes as integers.
            for (int i=0;i<jsonarray.length();i++)
            {
                BookDetailModel temp=new BookDetailModel();
                JSONObject jsonobject=jsonarray.getJSONObject(i);
                temp.setBookdetailid(jsonobject.getInt("BookDetailID"));
                temp.setBookid(jsonobject.getInt("BookID"));
                temp.setDetail(jsonobject.getString("Detail"));
                temp.setPicture(jsonobject.getString("Picture"));
                temp.setVideo(jsonobject.getString("Video"));
                temp.setAudio(jsonobject.getString("Audio"));
                temp.setPage(jsonobject.getInt("Page"));
                temp.setPicwidth(jsonobject.getInt("PictureWidth"));
                temp.setPicheight(jsonobject.getInt("PictureHeight"));
                list.add(temp);
            }
        }catch (JSONException err)
        {
            message="解析json时发生错误："+err.getMessage();
            Message msg=MainHandler.obtainMessage();
            msg.arg1 =OnSystemFail;
            MainHandler.sendMessage(msg);
        }
        return  list;
    }
    /**
     * Index of the next file to download. downloadBook advances it after each start, so while a
     * file downloads it is one past that file's index.
     */
    int downloadedcount=0;
    /**
     * Starts the download at downloadedcount into the app's book cache with a new listener, or
     * posts completion when the queue is used up. Either way, it then advances the count.
     */
    private void downloadBook(){
        if (downloadedcount<downloadfilelist.size()) {
            DownloadFile temp=downloadfilelist.get(downloadedcount);
            DownloadUtil.get().download(temp.getDownloadFilePath(), AppPath.getAppbookcache(), new downloadlistener());
        }
        else
        {
            Message msg=MainHandler.obtainMessage();
            msg.arg1 =OnGetBookDetailListFileSuccess;
            MainHandler.sendMessage(msg);
        }
        downloadedcount++;
    }
    /**
     * Continues the chain after each file finishes, or stops it on a failure.
     */
    public class downloadlistener implements DownloadUtil.OnDownloadListener
    {
        @Override
        public void onDownloadSuccess() {
            // The count is already one past the file just finished, so this tests whether any file
            // remains. The next download starts before the progress message is sent.
            if (downloadedcount<downloadfilelist.size()) {
                downloadBook();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnGetBookDetailProgress;
                MainHandler.sendMessage(msg);
            }
            else
            {
                Message msg=MainHandler.obtainMessage();
                msg.arg1 =OnGetBookDetailListFileSuccess;
                MainHandler.sendMessage(msg);

            }
        }

        /**
         * Byte progress within a file is dropped, so the listener only sees per-file steps.
         */
        @Override
        public void onDownloading(int progress) {

        }

        @Override
        public void onDownloadFailed() {
            // The chain stops here, since no further download is started, and the listener gets
            // type 0 with a fixed text.
            messageType=0;
            message="下载文件失败";
            Message msg=MainHandler.obtainMessage();
            msg.arg1 =OnSystemFail;
            MainHandler.sendMessage(msg);
        }
    }
}
