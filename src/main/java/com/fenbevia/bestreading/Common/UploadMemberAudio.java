/*
 * Uploads a member's recorded sentences for one book in three chained phases. First each audio
 * file goes to Aliyun, one at a time; then each sentence's detail record goes to the server, one
 * at a time; then one summary record is sent. Every network callback posts an arg1 code to
 * MainHandler. MainHandler advances curaudio or cursen and starts the next call, so each request
 * begins only after the previous one has succeeded. Progress, success and failure reach the caller
 * through lis, which must be set before start because the handler calls it without a null check.
 */
package com.fenbevia.bestreading.Common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenbevia.bestreading.Biz.BookReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Model.BookReadingPracticeModel;
import com.fenbevia.bestreading.Model.MemberAudioLikeModel;
import com.fenbevia.bestreading.Model.MemberAudioModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Network.MemberAudioNet;

import java.util.ArrayList;
import java.util.List;

public class UploadMemberAudio {
    Context context;

    int memberid = 0;
    int homebookid = 0; //专题绘本id
    int levelid = 0;//等级id
    int bookid = 0;//单本绘本id


    /**
     * Filled by getReadingList; both upload phases index into it, through curaudio and cursen.
     */
    List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<>();
    MemberAudioNet man; //网络上传类
    MemberModel member; //登陆的会员信息

    //阿里云
    Aliyun aliyun;

    /**
     * Counts the files that have finished uploading to Aliyun; cursen counts detail records saved
     * on the server.
     */
    int curaudio = 0; //当前上传的音频
    int audiocount = 0; //上传音频的数量
    int cursen = 0;


    //提示信息
    int messageType = 0;
    /**
     * Filled by the failure callbacks before OnFail is posted, then passed to lis.OnFail by the
     * handler.
     */
    String message = "";


    /**
     * Codes carried in msg.arg1 rather than msg.what.
     */
    final int OnFail = 1;
    final int OnFileUploadProgress = 2;
    final int OnSetMemberAudioSuccess = 3;
    final int OnSetMemberAudioDetailSuccess = 4;
    final int OnSuccess = 5;


    //接口用来设置 监听 上传音频的过程
    public interface OnUploadMemberAudioListener {
        void OnFail(int strcode, String strMsg);

        void OnProgress(int process);

        void OnSuccess();
    }

    OnUploadMemberAudioListener lis = null;

    public void setOnUploadMemberAudioListener(OnUploadMemberAudioListener lis) {
        this.lis = lis;
    }

    /**
     * Wires both network listeners to this object's inner classes and reads the logged-in member
     * once, for the class id sent with every record.
     */
    public UploadMemberAudio(Context context, int memberid, int homebookid, int levelid, int bookid) {
        this.context = context;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.memberid = memberid;
        aliyun = new Aliyun(context);
        aliyun.setOnUploadListener(new aliyunlis());
        man = new MemberAudioNet();
        man.context = context;
        man.setOnMemberAudioListener(new memberaudiolis());
        member = new MemberBiz(context).getLoginMember();

    }

    //开始上传
    public void start() {
        //获取上传音频的列表
        getReadingList();
        //开始上传音频 到阿里云
        uploadToAliyun();
    }

    private void getReadingList() {
        readingPracticeModelList = new ReadingPracticeBiz(this.context).getReadingPracticeModelList(memberid, bookid);
        // An empty list makes the get(0) in uploadToAliyun throw IndexOutOfBoundsException.
        audiocount = readingPracticeModelList.size();
    }

    private void uploadToAliyun() {
        ReadingPracticeModel readingModel = readingPracticeModelList.get(curaudio);
        //上传到阿里云
        aliyun.uploadFile("ququ-reader-reading", readingModel.getReadaudio(), readingModel.getReadAudioPath());

    }

    private void setMemberAudioDetailToServer() {
        ReadingPracticeModel readingModel = readingPracticeModelList.get(cursen);
        //阿里云上传成功 上传音频信息
        man.setMemberAudioDetail(member.getLoginclassid(),this.memberid, this.homebookid, this.levelid,
                this.bookid, readingModel.getSentenceid(),
                readingModel.getReadaudio(), readingModel.getScore(), 0, "");

    }

    private void setMemberAudioToServer() {
        BookReadingPracticeModel readingpracticeModel = new BookReadingPracticeBiz(this.context).getBookReadingPracticeModel(memberid, homebookid, levelid);
        // The summary is sent only when the stored practice record has a positive book id;
        // otherwise no OnSetMemberAudioSuccess arrives and lis.OnSuccess is never called.
        if (readingpracticeModel.getBookid() > 0) {
            // The last argument is five times the clip count, for example 4 clips give 20.
            man.setMemberAudioForRedberry(member.getLoginclassid(),memberid, homebookid, levelid, bookid, readingpracticeModel.getScore(), 0, audiocount * 5);
        }

    }


    public class aliyunlis implements Aliyun.OnAliyunListener {

        @Override
        public void onProgress(int progress, long BytesRead, long TotalSize) {

        }

        @Override
        public void onUploadSuccess() {

            //上传到服务器
            Message message = MainHandler.obtainMessage();
            message.arg1 = OnFileUploadProgress;
            MainHandler.sendMessage(message);
        }

        @Override
        public void onFail(String strMsg) {
            // Logs the previous message before it is replaced; messageType keeps whatever value it
            // held before.
            Log.i("7777777777777",message);
            message = "音频文件上传失败！";
            Message message = MainHandler.obtainMessage();
            message.arg1 = OnFail;
            MainHandler.sendMessage(message);
        }
    }

    public class memberaudiolis implements MemberAudioNet.OnMemberAudioListener {

        @Override
        public void onSuccess(int intCode, String strMsg) {
            Message message = MainHandler.obtainMessage();
            // Only codes 10 (summary saved) and 11 (detail saved) advance the chain; other codes
            // are ignored.
            switch (intCode) {
                case 10: //设置成功
                    message.arg1 = OnSetMemberAudioSuccess;
                    MainHandler.sendMessage(message);
                    break;
                case 11: //设置成功
                    message.arg1 = OnSetMemberAudioDetailSuccess;
                    MainHandler.sendMessage(message);
                    break;
            }

        }

        @Override
        public void onFail(int errcode, String strMsg) {
            messageType = errcode;
            message = strMsg;
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnFail;
            MainHandler.sendMessage(msg);
        }

        @Override
        public void onGetMemberAudioListSuccess(List<MemberAudioModel> laml) {

        }

        @Override
        public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> lrpm) {

        }

        @Override
        public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> lsm) {

        }
    }


    private final Handler MainHandler = new Handler() {

        public void handleMessage(Message msg) {
            double cp = 0.0;
            double bp = 0.0;
            switch (msg.arg1) {
                case OnSetMemberAudioDetailSuccess: //音频详情设置记录成功
                    // Each saved detail record moves on to the next sentence until all audiocount
                    // records are sent.
                    cursen++;
                    if (cursen < audiocount) { //还有音频需要上传到服务器
                        setMemberAudioDetailToServer();
                    } else {
                        //所有音频上传完毕
                        cp = curaudio + 1;
                        bp = audiocount + 1;
                        // Here curaudio already equals audiocount, so (audiocount + 1) /
                        // (audiocount + 1) reports 100; for example, 3 clips give 4 / 4 * 100.
                        int jindu = (int) (cp / bp * 100);
                        setMemberAudioToServer();
                        lis.OnProgress(jindu);
                    }
                    break;
                case OnFileUploadProgress: //一个音频文件上传到阿里云成功
                    curaudio++;
                    if (curaudio < audiocount) { //还有音频需要上传到阿里云
                        cp = curaudio;
                        bp = audiocount + 1;
                        // With 3 clips, finishing the first and second uploads reports 1/4 and
                        // 2/4, that is 25 and 50; the last upload reports nothing and starts the
                        // detail phase.
                        int jindu = (int) (cp / bp * 100);
                        uploadToAliyun();
                        lis.OnProgress(jindu);
                    } else {
                        //阿里云上传音频的环节成功
                        setMemberAudioDetailToServer();
                    }
                    break;

                case OnSetMemberAudioSuccess: //音频数量修改成功
                    // The summary record was saved, which completes the whole chain.
                    lis.OnProgress(100);
                    lis.OnSuccess();
                    break;

                case OnFail:
                    // Any failure stops the chain, because no further upload is started after it.
                    lis.OnFail(messageType, message);
                    break;

            }
        }

        ;
    };

}
