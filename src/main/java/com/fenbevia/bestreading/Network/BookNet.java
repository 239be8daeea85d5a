/*
 * Fetches one book's record by id and delivers it as a BookModel. getBook sends an asynchronous
 * GET, and its callback parses the reply with jsonToBook. The callback keeps the model and any
 * error text and type in instance fields, then posts a code in Message.arg1 to MainHandler. On
 * success the handler passes the model to BookBiz before handing it to the listener. On failure it
 * reports messageType and message. The listener and context must be set before a reply is handled.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.BookBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.BookModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BookNet extends OkHttpUtil{
    /**
     * Codes carried in Message.arg1 and matched by MainHandler.
     */
    final int OnFail=0;
    final int OnGetBookSuccess=1;
    public Context context=null;
    String message="";
    int messageType=0;
    BookModel book;
    OnBookListener lis = null;
    public interface OnBookListener{
        void onGetBook(BookModel book);
        void onFail(int errorType, String msg);
    }

    /**
     * Bound to the Looper of the thread that creates this object, so BookBiz and the listener run
     * there.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnFail:
                    // Network, server and parse errors reach the listener with messageType.
                    lis.onFail(messageType,message);
                    break;
                case OnGetBookSuccess:
                    // context is only read here, so it must already be set by the caller.
                    BookBiz bookbiz=new BookBiz(context);
                    bookbiz.setBook(book);
                    lis.onGetBook(book);
                    break;
                default:
                    break;
            }
        }
    };
    public void setOnBookNetListener(OnBookListener lis)
    {
        this.lis = lis;
    }
    public void getBook(int bookid){
        Request request = new Request.Builder().url(BookAPI.getBookURL+"?bookid="+bookid).get().build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Reset so a network failure is not reported with an error type left by an earlier
                // server reply.
                messageType=0;
                message=e.getMessage();
                Message msg=MainHandler.obtainMessage();
                msg.arg1 =OnFail;
                MainHandler.sendMessage(msg);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //请求成功
                JSONObject jsonobject=null;

                try {
                    // A body that is not JSON, or that lacks a boolean isError, throws and is
                    // reported through the catch.
                    jsonobject = new JSONObject(response.body().string());
                    Boolean isError = jsonobject.getBoolean("isError");
                    if(isError)
                    {
                        message=jsonobject.getString("errorMessage");
                        messageType=jsonobject.getInt("errorType");
                        Message msg=MainHandler.obtainMessage();
                        msg.arg1 =OnFail;
                        MainHandler.sendMessage(msg);
                    }
                    else {
                        // result is read as text and parsed a second time by jsonToBook.
                        book=jsonToBook(jsonobject.getString("result"));
                        if(book!=null) {
                            Message msg=MainHandler.obtainMessage();
                            msg.arg1 =OnGetBookSuccess;
                            MainHandler.sendMessage(msg);
                        }
                    }
                }
                catch (JSONException | IOException err)
                {
                    // Body read errors and JSON errors both get this prefixed text.
                    message="解析json时发生错误："+err.getMessage();
                    Message msg=MainHandler.obtainMessage();
                    msg.arg1 =OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * On a parse error this posts OnFail and returns null. getBook then posts nothing more, so
     * no partly filled model is saved or delivered.
     */
    public BookModel jsonToBook(String json)
    {
        BookModel temp=new BookModel();
        try {
            // Every listed key must be present, with BookID, Lexile and Word as integers and ISE
            // as a boolean, or JSONException is raised.
            JSONObject jsonobject=new JSONObject(json);
            temp.setBookid(jsonobject.getInt("BookID"));
            temp.setBookname(jsonobject.getString("BookName"));
            temp.setBooklogo(jsonobject.getString("BookLogo"));
            temp.setAudio(jsonobject.getString("Audio"));
            temp.setVideo(jsonobject.getString("Video"));
            temp.setLexile(jsonobject.getInt("Lexile"));
            temp.setAz(jsonobject.getString("AZ"));
            temp.setIse(jsonobject.getBoolean("ISE"));
            temp.setWord(jsonobject.getInt("Word"));
            // LastUpdate is read as text and converted by DateUtil.getMilliToDate.
            temp.setLastupdate(DateUtil.getMilliToDate(jsonobject.getString("LastUpdate")));

        }catch (JSONException err)
        {
            message="解析json时发生错误："+err.getMessage();
            Message msg=MainHandler.obtainMessage();
            msg.arg1 =OnFail;
            MainHandler.sendMessage(msg);
            return null;
        }
        return  temp;
    }

}
