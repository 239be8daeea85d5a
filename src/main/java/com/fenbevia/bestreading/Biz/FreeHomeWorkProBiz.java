/*
 * Runs three multi-step homework-show flows as chains of asynchronous callbacks: creating a show,
 * editing one, and loading a homework's details. Creating and editing work the same way. They
 * upload the recorded audio file from the app audio cache through Aliyun. They then save each
 * picture byte array to that cache and upload it. Only after every picture upload has reported
 * success do they send the record to the server through FreeHomeWorkBiz, with the uploaded picture
 * names joined by semicolons. Loading fetches the homework model and downloads its homework audio
 * and then its comment audio, each only when present, before handing the model to the caller. The
 * fields hold the current flow's inputs and upload counters, and each init call overwrites them.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;

import java.util.ArrayList;
import java.util.List;

public class FreeHomeWorkProBiz {

    private Context context;
    private int freeHomeWorkSchoolClassID;
    private int schoolClassID;
    private int memberid;
    String detail;
    String audio;
    int audiolength;
    /**
     * Raw picture data for the current add or edit flow, set by the init methods; each entry
     * becomes one saved and uploaded file.
     */
    private List<byte[]> PictureBytes;
    /**
     * Generated names of the pictures of the current flow, in upload order; they are joined into
     * the semicolon-separated list sent to the server.
     */
    private List<String> PicturesName;
    private OnAddFreeHomeWorkShowCallBack onAddFreeHomeWorkShowCallBack;


    /**
     * Id of the show being edited; only the edit flow sets and sends it.
     */
    private int freehomeworkshowid;
    String video;
    String videoimage;
    int videolength;
    private OnEditFreeHomeworkShowProCallBack onUpdateFreeHomeworkShowProListener;

    /**
     * Number of picture uploads started in the current batch; together with Position it decides
     * when every picture has finished.
     */
    private int Size=0;
    /**
     * Count of picture uploads that have reported success so far; it is reset to 0 before each
     * batch.
     */
    private int Position=0;

    public FreeHomeWorkProBiz(Context context){
        this.context = context;
    }


    /*******************************************
     * 上传家庭作业展示处理方法 *
     ****************************************/
    // 初始化各参数 Start
    public void AddFreeHomeWorkShow_init(final int freeHomeWorkSchoolClassID, int schoolClassID,
                                         int memberid, String detail, String audio, int audiolength,
                                         List<byte[]> picturebytes, OnAddFreeHomeWorkShowCallBack onAddFreeHomeWorkShowCallBack){
        this.freeHomeWorkSchoolClassID = freeHomeWorkSchoolClassID;
        this.schoolClassID = schoolClassID;
        this.memberid = memberid;
        this.detail = detail;
        this.audio = audio;
        this.audiolength = audiolength;
        this.PictureBytes = picturebytes;
        this.PicturesName = new ArrayList<>();
        this.onAddFreeHomeWorkShowCallBack = onAddFreeHomeWorkShowCallBack;

        // audio must be non-null because equals is called on it. The chain runs audio upload, then
        // picture upload, then submit, and steps with nothing to do are skipped: with audio "" and
        // two pictures it starts at the picture upload; with audio "" and no pictures it submits
        // straight away.
        if(!audio.equals("")){
            AddFreeHomeWorkShow_UpLoadToAudio();
        }else{
            if(picturebytes.size()>0) {
                AddFreeHomeWorkShow_UpLoadToPicture();
            }else{
                AddFreeHomeWorkShow();
            }
        }
    }

    //上传录音
    private void AddFreeHomeWorkShow_UpLoadToAudio(){

        Aliyun aliyun = new Aliyun(context);
        // The object key is the audio name itself, and the local source is the cache directory
        // plus that name, so the recording must already sit in the app audio cache under exactly
        // that name.
        aliyun.uploadFile("ququ-news" ,audio, AppPath.getAppaudiocache() + audio);
        aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
            @Override
            public void onUploadSuccess() {
                // After the audio is stored, the same picture-or-submit choice as in the init
                // method is made, so pictures are never uploaded before the audio has succeeded.
                if(PictureBytes.size()>0)
                    AddFreeHomeWorkShow_UpLoadToPicture();
                else
                    AddFreeHomeWorkShow();
            }

            @Override
            public void onProgress(int objectkey, long currentSize, long totalSize) {

            }

            @Override
            public void onFail(String msg) {
                // A failed audio upload ends the flow here with code 213 and the upload's message;
                // no pictures are uploaded and nothing is submitted.
                onAddFreeHomeWorkShowCallBack.OnFail(213,msg);
            }
        });
    }

    //上传照片
    public void AddFreeHomeWorkShow_UpLoadToPicture() {

        // The name list, the batch size and the success counter are all reset so a repeated call
        // starts a fresh batch.
        PicturesName.clear();
        Size=PictureBytes.size();
        Position=0;
        for (int i = 0; i<PictureBytes.size(); i ++) {
            // The name is the member id, the value from DateUtil.getDateMillsForFilename(), then
            // the index, so member 7 with a time value T gives "member-7-T0.jpg",
            // "member-7-T1.jpg", and so on. The index keeps names in one batch distinct even when
            // the time value repeats.
            final String filename = "member-" + memberid + "-" + DateUtil.getDateMillsForFilename() + i + ".jpg";
            PicturesName.add(filename);

            // The bytes are written to disk first because the upload reads its source from the
            // cache path, not from memory.
            Tool.SaveFile(PictureBytes.get(i), AppPath.getAppaudiocache(), filename);
            Aliyun aliyun = new Aliyun(context);
            aliyun.uploadFile("ququ-news", filename, AppPath.getAppaudiocache() + filename);
            aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {
                    // Each success only advances the shared counter; the record is submitted by
                    // whichever success is counted last.
                    Switch_AddFreeHomeWorkShow_UpLoadToPicture();
                }

                @Override
                public void onProgress(int objectkey, long currentSize, long totalSize) {

                }

                @Override
                public void onFail(String msg) {
                    // A failure does not advance Position, so the submit step is not reached. Each
                    // failing picture reports OnFail with code 213 on its own.
                    onAddFreeHomeWorkShowCallBack.OnFail(213,msg);
                }
            });
        }
    }
    // 所有照片上传完成后提交
    private void Switch_AddFreeHomeWorkShow_UpLoadToPicture(){
        Position+=1;
        // With Size 3 the record is submitted on the third success, when Position goes 1, 2, 3.
        if(Position==Size) {
            AddFreeHomeWorkShow();
        }
    }

    //上传服务器
    private void AddFreeHomeWorkShow() {
        // The names are concatenated with a trailing separator: ["a.jpg","b.jpg"] gives
        // "a.jpg;b.jpg;", and no pictures gives "".
        String filenames="";
        for(int i=0;i<PicturesName.size();i++){
            filenames += PicturesName.get(i)+";";
        }
        FreeHomeWorkBiz freeHomeWorkBiz = new FreeHomeWorkBiz(context);
        // A new show carries no video, so the video name, its image and its length are sent as "",
        // "" and 0; the server's result model is not passed on, and the caller only learns
        // success.
        freeHomeWorkBiz.newFreeHomeworkShow(freeHomeWorkSchoolClassID,schoolClassID, memberid,detail, audio, audiolength, "","",0, filenames, new FreeHomeWorkBiz.OnNewFreeHomeworkShowListener() {
            @Override
            public void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                onAddFreeHomeWorkShowCallBack.OnSuccess();
            }

            @Override
            public void OnFail(int ResCode, String ResMsg) {
                // Server failures pass their code and message through unchanged.
                onAddFreeHomeWorkShowCallBack.OnFail(ResCode,ResMsg);
            }
        });
    }
    /*******************************************
     * 上传家庭作业展示处理方法 *
     ****************************************/
    public interface OnAddFreeHomeWorkShowCallBack {
        void OnSuccess();
        void OnFail(int ResCode, String ResMsg);
    }





    /*******************************************
     * 编辑家庭作业展示处理方法 *
     ****************************************/
    public void EditHomeWork_init(int freehomeworkshowid,int memberid,String detail,String audio, int audiolength,String video,String videoimage,int videolength,List<byte[]> picturebytes, OnEditFreeHomeworkShowProCallBack onUpdateFreeHomeworkShowProListener){
        // Same chain as the add flow, but it also keeps the video fields and reports to the edit
        // callback; a fresh PicturesName list is created here because the edit picture upload does
        // not clear it.
        this.freehomeworkshowid = freehomeworkshowid;
        this.memberid = memberid;
        this.detail = detail;
        this.audio = audio;
        this.audiolength = audiolength;
        this.video = video;
        this.videoimage = videoimage;
        this.videolength = videolength;
        this.PictureBytes = picturebytes;
        this.PicturesName = new ArrayList<>();
        this.onUpdateFreeHomeworkShowProListener = onUpdateFreeHomeworkShowProListener;

        //新增录音文件
        if(!audio.equals("")){
            EditHomeWork_UpAudio();
        }else{
            // audio must be non-null; the branch order is audio first, then pictures, then submit,
            // as in the add flow.
            if(PictureBytes.size()>0) {
                EditHomeWork_UpPicture();
            }else{
                EditHomeWork();
            }
        }
    }
    private void EditHomeWork_UpAudio(){
        Aliyun aliyun = new Aliyun(context);
        // The audio is uploaded from the cache under its own name, as in the add flow.
        aliyun.uploadFile("ququ-news" ,audio, AppPath.getAppaudiocache() + audio);
        aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
            @Override
            public void onUploadSuccess() {
                if(PictureBytes.size()>0)
                    EditHomeWork_UpPicture();
                else
                    EditHomeWork();
            }

            @Override
            public void onProgress(int objectkey, long currentSize, long totalSize) {

            }

            @Override
            public void onFail(String msg) {
                // A failed audio upload stops the edit with code 213 and the upload's message.
                onUpdateFreeHomeworkShowProListener.OnFail(213,msg);
            }
        });
    }

    //新增照片文件
    private void EditHomeWork_UpPicture() {

        // Unlike the add flow, this does not clear PicturesName; it relies on the init method
        // having just created an empty list.
        Size=PictureBytes.size();
        Position=0;
        for (int i = 0; i<Size; i ++) {
            final String filename = "member-" + memberid + "-" + DateUtil.getDateMillsForFilename() + i + ".jpg";

            PicturesName.add(filename);

            Tool.SaveFile(PictureBytes.get(i), AppPath.getAppaudiocache(),filename);
            Aliyun aliyun = new Aliyun(context);
            // PicturesName.get(i) equals filename here only because the list started empty, so the
            // name added in round i sits at index i.
            aliyun.uploadFile("ququ-news", PicturesName.get(i), AppPath.getAppaudiocache() + filename);
            aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {
                    Switch_EditHomeWork_UpPicture();
                }

                @Override
                public void onProgress(int objectkey, long currentSize, long totalSize) {

                }

                @Override
                public void onFail(String msg) {
                    // Picture failures in the edit flow report code 213 with a fixed message
                    // instead of the upload's own message.
                    onUpdateFreeHomeworkShowProListener.OnFail(213,"上传图片到存储服务器失败");
                }
            });
        }
    }
    // 所有照片上传完成后提交
    private void Switch_EditHomeWork_UpPicture(){
        Position+=1;
        // Once every picture in the batch has succeeded, the edit is submitted once.
        if(Position==Size) {
            EditHomeWork();
        }
    }

    private void EditHomeWork() {
        String filenames="";
        // Joined the same way as in the add flow, for example "a.jpg;" for one picture.
        for(int i=0;i<PicturesName.size();i++){
            filenames += PicturesName.get(i)+";";
        }
        FreeHomeWorkBiz freeHomeWorkBiz = new FreeHomeWorkBiz(context);
        // Unlike the add flow, the video name, image and length given to the init method are sent
        // with the update.
        freeHomeWorkBiz.updateFreeHomeworkShow(freehomeworkshowid, memberid,detail, audio, audiolength,video,videoimage,videolength, filenames, new FreeHomeWorkBiz.OnUpdateFreeHomeworkShowListener() {
            @Override
            public void OnSuccess() {
                onUpdateFreeHomeworkShowProListener.OnSuccess();
            }

            @Override
            public void OnFail(int ResCode, String ResMsg) {
                onUpdateFreeHomeworkShowProListener.OnFail(ResCode,ResMsg);
            }
        });
    }
    /*******************************************
     * 编辑家庭作业展示处理方法 *
     ****************************************/
    public interface OnEditFreeHomeworkShowProCallBack {
        void OnSuccess();

        void OnFail(int ResCode, String ResMsg);
    }




    /*******************************************
     * 获取家庭作业方法 *
     ****************************************/
    private OnGetFreeHomeWorkDetailCallBack onGetFreeHomeWorkDetailCallBack;
    public interface OnGetFreeHomeWorkDetailCallBack {
        void OnSuccess(FreeHomeWorkModel freeHomeWorkModel);
        void OnFail(int ResCode, String ResMsg);
    }
    /**
     * Model from the server. It is kept in a field so the chained download callbacks can read its
     * audio names and hand it to the caller at the end.
     */
    private FreeHomeWorkModel freeHomeWorkModel;
    public void getFreeHomeWorkDetail(int freeHomeWorkSchoolClassID, OnGetFreeHomeWorkDetailCallBack onGetFreeHomeWorkDetailCallBack){
        // The id is stored in the shared field, though the request below uses the parameter
        // directly.
        this.freeHomeWorkSchoolClassID = freeHomeWorkSchoolClassID;
        this.onGetFreeHomeWorkDetailCallBack = onGetFreeHomeWorkDetailCallBack;
        FreeHomeWorkBiz freeHomeWorkBiz = new FreeHomeWorkBiz(context);
        freeHomeWorkBiz.getFreeHomeWork(freeHomeWorkSchoolClassID, new FreeHomeWorkBiz.OnGetFreeHomeWorkListener() {
            @Override
            public void OnSuccess(FreeHomeWorkModel _freeHomeWorkModel) {
                freeHomeWorkModel = _freeHomeWorkModel;

                //先下载音频再回调
                if(!Tool.equals(freeHomeWorkModel.getAudio(),"")){
                    DownloadHomeWorkAudio();
                }else if(!Tool.equals(freeHomeWorkModel.getCommentAudio(),"")){
                    DownloadCommentAudio();
                }else{
                    onGetFreeHomeWorkDetailCallBack.OnSuccess(freeHomeWorkModel);
                }
            }
            @Override
            public void OnFail(int ResCode, String ResMsg) {
                onGetFreeHomeWorkDetailCallBack.OnFail(ResCode,ResMsg);
            }
        });
    }
    //下载作业录音文件
    private void DownloadHomeWorkAudio(){
        DownloadBiz downloadBiz = new DownloadBiz(context);
        // The file is fetched from the CDN path built from the audio name into the app audio
        // cache, the same directory the upload flows read from.
        downloadBiz.Download_File("https://cdn.reading.example/" + freeHomeWorkModel.getAudio(), AppPath.getAppaudiocache(), new DownloadBiz.OnDownloadListener() {
            @Override
            public void onSuccess() {
                // After the homework audio, the comment audio is fetched only when the model names
                // one; otherwise this is the last step.
                if(!Tool.equals(freeHomeWorkModel.getCommentAudio(),"")){
                    DownloadCommentAudio();
                }else{
                    onGetFreeHomeWorkDetailCallBack.OnSuccess(freeHomeWorkModel);
                }
            }

            @Override
            public void onFail() {
                // Any failed download reports code 213 and the model is not returned, even though
                // it was already loaded.
                onGetFreeHomeWorkDetailCallBack.OnFail(213,"录音文件下载失败");
            }

            @Override
            public void onLoading(int Precent) {

            }
        });
    }
    //下载老师总评语言
    private void DownloadCommentAudio(){
        DownloadBiz downloadBiz = new DownloadBiz(context);
        downloadBiz.Download_File("https://cdn.reading.example/" + freeHomeWorkModel.getCommentAudio(), AppPath.getAppaudiocache(), new DownloadBiz.OnDownloadListener() {
            @Override
            public void onSuccess() {
                // The comment audio is always the last download, so its success completes the
                // flow.
                onGetFreeHomeWorkDetailCallBack.OnSuccess(freeHomeWorkModel);
            }

            @Override
            public void onFail() {
                onGetFreeHomeWorkDetailCallBack.OnFail(213,"总评录音下载失败");
            }

            @Override
            public void onLoading(int Precent) {

            }
        });
    }
}
