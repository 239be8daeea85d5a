/*
 * Uploads a member's not-yet-uploaded reading-practice recordings for one book, one file at a
 * time. uploadPraticeMemberAudioFile loads the pending rows from ReadingPracticeBiz, resets the
 * counters and starts the first upload. Each OnUploadListener callback marks its row's upload
 * result, advances the shared audioindex and starts the next file. After the last file it calls
 * the listener's OnFinished. A failed upload is also reported through BBSNAL as a system message,
 * and OnFail of the listener interface is not called anywhere in this class.
 */
package com.fenbevia.bestreading.BLL;

import android.content.Context;

import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.BBSNAL;

import java.util.ArrayList;
import java.util.List;

public class BLLMemberAudio
{
    private Context context;
    /**
     * memberid, bookid, audiocount, audioindex and the list are shared between the start method
     * and the upload callbacks. audioindex is the position of the file whose upload is in
     * progress.
     */
    int memberid = 0;
    int bookid = 0;
    int audiocount = 0;
    int audioindex = 0;
    List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<ReadingPracticeModel>();
    private AliyunNAL aliyunNAL;
    SchoolModel schoolModel;
    MemberModel memberModel;

    public BLLMemberAudio(Context context, SchoolModel schoolModel, MemberModel memberModel)
    {
        this.context = context;
        this.schoolModel = schoolModel;
        this.memberModel = memberModel;
    }

    OnBLLMemberAudioListener lis;

    public void setOnBLLMemberAudioListener(OnBLLMemberAudioListener lis)
    {
        this.lis = lis;
    }

    public interface OnBLLMemberAudioListener
    {
        void OnFinished();

        void OnFail();
    }

    public void uploadPraticeMemberAudioFile(int memberid, int bookid)
    {
        this.memberid = memberid;
        this.bookid = bookid;
        // Resetting the counters here means a second call starts from the first row of the newly
        // loaded list, not from where an earlier run stopped.
        audiocount = 0;
        audioindex = 0;
        aliyunNAL = new AliyunNAL(context);

        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(context);
        readingPracticeModelList = readingPracticeBiz.getUnUploadReadingPracticeModelList(memberid, bookid);
        audiocount = readingPracticeModelList.size();
        // With an empty list nothing is uploaded and OnFinished is not called either, so the
        // caller gets no callback at all.
        if (audiocount > 0)
        {
            ReadingPracticeModel model = readingPracticeModelList.get(audioindex);
            Upload(model);
        }
    }


    /**
     * Each upload gets its own listener that holds its model, so the callback knows which sentence
     * row to mark.
     */
    private void Upload(ReadingPracticeModel model)
    {
        OnUploadListener listener = new OnUploadListener(model);
        aliyunNAL.uploadFile("ququ-reader-reading", model.getReadaudio(), model.getReadAudioPath(), listener);
    }

    public class OnUploadListener implements Aliyun.OnAliyunListener
    {

        ReadingPracticeModel readingPracticeModel;

        public OnUploadListener(ReadingPracticeModel readingPracticeModel)
        {
            this.readingPracticeModel = readingPracticeModel;
        }

        @Override
        public void onUploadSuccess()
        {

            ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(context);
            // The row is matched by the memberid field together with the model's bookid and
            // sentenceid.
            readingPracticeBiz.setReadingPracticeUpload(memberid, readingPracticeModel.getBookid(), readingPracticeModel.getSentenceid(), true);

            audioindex++;

            // Example with three pending files: after the third callback audioindex becomes 3,
            // which equals audiocount, so OnFinished runs. lis must already be set at that point.
            if (audioindex < audiocount)
            {
                ReadingPracticeModel model = readingPracticeModelList.get(audioindex);
                Upload(model);
            }else {
                lis.OnFinished();
            }
        }

        @Override
        public void onProgress(int currentSize, long currentProgress, long totalSize)
        {

        }

        @Override
        public void onFail(String errorMsg)
        {

            ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(context);
            // A failure is recorded as not uploaded, and the chain still moves on, so one bad file
            // does not stop the remaining ones.
            readingPracticeBiz.setReadingPracticeUpload(memberid, readingPracticeModel.getBookid(), readingPracticeModel.getSentenceid(), false);

            audioindex++;

            if (audioindex < audiocount)
            {
                ReadingPracticeModel model = readingPracticeModelList.get(audioindex);
                Upload(model);
            }else {
                // The failure report below is built and sent only after the next upload has
                // started, or after OnFinished has been called.
                lis.OnFinished();
            }

            //上传失败时向后台发送一条系统消息
            String title = "第"+readingPracticeModel.getUploadcount()+"遍[跟读句子]学校"+schoolModel.getSchoolname()+schoolModel.getSchoolid()+"bookid:" +
                    readingPracticeModel.getBookid()+",第"+readingPracticeModel.getSentenceid()+"句，无法上传！";
            // The message adds the class, the member's nickname and id, the sentence detail text
            // and the audio file name to the school and sentence data.
            String message = "学校" + schoolModel.getSchoolname() +"（"+ schoolModel.getSchoolid() + "）,班级：" + memberModel.getLoginclassid()
                    + ", 会员:"+memberModel.getNickname()+"("+memberModel.getMemberid()+")"
                    + ", bookid:"+readingPracticeModel.getBookid()+ "第"+readingPracticeModel.getSentenceid() +"句，"+readingPracticeModel.getDetailforise()+",无法上传！"
                    + "音频文件："+readingPracticeModel.getReadaudio()+",第"+readingPracticeModel.getUploadcount()+"遍上传！";
            BBSNAL bbsnal = new BBSNAL(context);
            bbsnal.UploadSystemMessage(memberModel.getMemberid(), title, message);
        }
    }

}
