package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.StudentModel;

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
 * Client for the homework-show requests of book homework (listen/read a book). The requests shared
 * with FreeHomeWorkNet keep the same form fields; two more read a show by its ID and a class
 * homework together with all its shows and the class's students. Each public method enqueues one
 * request on mOkHttpClient and returns at once; the outcome reaches the
 * OnFreeHomeworkShowListener later, on the thread that created this object.
 */
public class FreeHomeworkShowNet extends OkHttpUtil {
    public Context context = null;

    private FreeHomeWorkModel freeHomeWorkModel;

    private FreeHomeWorkShowModel freeHomeWorkShowModel;

    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList = new ArrayList<>();

    private List<StudentModel> studentModelList = new ArrayList<>();

    /**
     * errorType of the last server-reported error; network and parse failures report 0.
     */
    private int messageType = 0;

    private String message = "";

    private OnFreeHomeworkShowListener lis;

    public void setOnFreeHomeWorkShowListener(OnFreeHomeworkShowListener lis) {
        this.lis = lis;
    }

    private final int OnFail = 1;

    private final int OnGetFreeHomeworkShowSuccess = 2;

    private final int OnNewFreeHomeworkShowSuccess = 3;

    private final int OnUpdateFreeHomeworkShowSuccess = 4;

    private final int OnGetFreeHomeworkShowListSuccess = 5;

    private final int OnGetFreeHomeworkShowListAndStudentListSuccess = 6;

    /**
     * Binds to the Looper of the constructing thread (normally the main thread). The listener is
     * set by the NAL right after the request is issued, which is always before the reply is
     * handled here; a missing listener is skipped rather than crashing.
     */
    private final Handler MainHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (lis == null)
                return;
            switch (msg.arg1) {
                case OnFail:
                    lis.OnFail(messageType, message);
                    break;
                case OnGetFreeHomeworkShowSuccess:
                    lis.OnFreeHomeworkShow(freeHomeWorkShowModel);
                    break;
                case OnNewFreeHomeworkShowSuccess:
                    lis.OnFreeHomeworkShow(freeHomeWorkShowModel);//返回新的展示对象
                    break;
                case OnUpdateFreeHomeworkShowSuccess:
                    lis.OnSuccess();
                    break;
                case OnGetFreeHomeworkShowListSuccess:
                    lis.OnFreeHomeworkShowList(freeHomeWorkShowModelList);
                    break;
                case OnGetFreeHomeworkShowListAndStudentListSuccess:
                    lis.OnFreeHomeworkShowList(freeHomeWorkModel, freeHomeWorkShowModelList, studentModelList);
                    break;
            }
        }
    };

    public interface OnFreeHomeworkShowListener {
        void OnFail(int messageType, String message);

        void OnSuccess();

        void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList);

        void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel);

        void OnFreeHomeworkShowList(FreeHomeWorkModel freeHomeWorkModel,
                                    List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                                    List<StudentModel> studentModelList);
    }

    private void sendFail(String text) {
        messageType = 0;
        message = text;
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = OnFail;
        MainHandler.sendMessage(msg);
    }

    private void sendServerFail(JSONObject jsonObject) throws JSONException {
        message = jsonObject.getString("errorMessage");
        messageType = jsonObject.getInt("errorType");
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = OnFail;
        MainHandler.sendMessage(msg);
    }

    private void sendSuccess(int code) {
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = code;
        MainHandler.sendMessage(msg);
    }

    /**
     * 按FreeHomeworkShowID获取一个作业展示，BookList一定有值
     * @param freeHomeworkShowID
     */
    public void getFreeHomeworkShowByID(int freeHomeworkShowID) {
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.GetFreeHomeworkShowByID + "?freehomeworkshowid=" + freeHomeworkShowID)
                .get().build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getBoolean("isError")) {
                        freeHomeWorkShowModel = jsonToFreeHomeworkShow(jsonObject.getString("result"));
                        sendSuccess(OnGetFreeHomeworkShowSuccess);
                    } else {
                        sendServerFail(jsonObject);
                    }
                } catch (JSONException e) {
                    sendFail("解析json时发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Same form fields and outcome as FreeHomeWorkNet.newFreeHomeworkShow: the stored show comes
     * back through OnFreeHomeworkShow. All String arguments must be non-null.
     */
    public void newFreeHomeworkShow(int freeHomeWorkSchoolClassID, int schoolClassID, int memberID, String detail, String bookList, String audio, int audioLength, String video, String videoImage, int videoLength, String photoList, int status) {
        FormBody requestBody = new FormBody.Builder()
                .add("freehomeworkschoolclassid", freeHomeWorkSchoolClassID + "")
                .add("schoolclassid", schoolClassID + "")
                .add("memberid", memberID + "")
                .add("detail", detail)
                .add("audio", audio)
                .add("audiolength", audioLength + "")
                .add("video", video)
                .add("videoimage", videoImage)
                .add("videolength", videoLength + "")
                .add("photolist", photoList)
                .add("booklist", bookList)
                .add("status", status + "")
                .build();

        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.NewFreeHomeworkShow)
                .post(requestBody).build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getBoolean("isError")) {
                        freeHomeWorkShowModel = jsonToFreeHomeworkShow(jsonObject.getString("result"));
                        sendSuccess(OnNewFreeHomeworkShowSuccess);
                    } else {
                        sendServerFail(jsonObject);
                    }
                } catch (JSONException e) {
                    sendFail("发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Same form fields as FreeHomeWorkNet.updateFreeHomeworkShow; success fires OnSuccess().
     */
    public void updateFreeHomeworkShow(int freeHomeworkShowID, int memberID, String detail, String bookList, String audio, int audioLength, String video, String videoImage, int videoLength, String photoList, int status) {
        FormBody requestBody = new FormBody.Builder()
                .add("freehomeworkshowid", freeHomeworkShowID + "")
                .add("memberid", memberID + "")
                .add("detail", detail)
                .add("audio", audio)
                .add("audiolength", audioLength + "")
                .add("video", video)
                .add("videoimage", videoImage)
                .add("videolength", videoLength + "")
                .add("photolist", photoList)
                .add("booklist", bookList)
                .add("status", status + "")
                .build();
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.UpdateFreeHomeworkShow)
                .post(requestBody).build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getBoolean("isError")) {
                        sendSuccess(OnUpdateFreeHomeworkShowSuccess);
                    } else {
                        sendServerFail(jsonObject);
                    }
                } catch (JSONException e) {
                    sendFail("发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * All shows of one class homework, as FreeHomeWorkNet reads them (rows carry StudentName and
     * MemberLogo).
     */
    public void getFreeHomeworkShowListByFreeHomeworkSchoolClassID(int freehomeworkschoolclassid) {
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.getFreeHomeworkShowListByFreeHomeworkSchoolClassID + "?FreeHomeworkSchoolClassID=" + freehomeworkschoolclassid)
                .get().build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getBoolean("isError")) {
                        freeHomeWorkShowModelList = jsonToFreeHomeWorkShowList(jsonObject.getString("result"));
                        sendSuccess(OnGetFreeHomeworkShowListSuccess);
                    } else {
                        sendServerFail(jsonObject);
                    }
                } catch (JSONException e) {
                    sendFail("解析json时发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 按FreeHomeworkSchoolClassID获取作业、全部学生的作业展示和班级学生列表。
     * "result" is the homework, "showlist" the shows and "studentlist" the class's students.
     * @param freeHomeworkSchoolClassID
     */
    public void getFreeHomeworkShowListByID(int freeHomeworkSchoolClassID) {
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.GetFreeHomeworkShowListByID + "?freehomeworkschoolclassid=" + freeHomeworkSchoolClassID)
                .get().build();

        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (!jsonObject.getBoolean("isError")) {
                        FreeHomeWorkModel homework = jsonToHomeWork(jsonObject.getString("result"));
                        List<FreeHomeWorkShowModel> shows = jsonToFreeHomeWorkShowList(jsonObject.getString("showlist"));
                        List<StudentModel> students = jsonToStudentlist(jsonObject.getString("studentlist"));
                        freeHomeWorkModel = homework;
                        freeHomeWorkShowModelList = shows;
                        studentModelList = students;
                        sendSuccess(OnGetFreeHomeworkShowListAndStudentListSuccess);
                    } else {
                        sendServerFail(jsonObject);
                    }
                } catch (JSONException e) {
                    sendFail("解析json时发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * One show object. BookList, Comment and CommentAudio are always set, because the book
     * homework screens parse BookList and compare the comment fields.
     */
    private FreeHomeWorkShowModel jsonToFreeHomeworkShow(String string) throws JSONException {
        FreeHomeWorkShowModel model = new FreeHomeWorkShowModel();
        model.setBookList("");
        if (!string.equals("")) {
            JSONObject jsonObject = new JSONObject(string);
            fillShow(model, jsonObject);
        }
        return model;
    }

    private List<FreeHomeWorkShowModel> jsonToFreeHomeWorkShowList(String result) throws JSONException {
        List<FreeHomeWorkShowModel> showList = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(result);
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            FreeHomeWorkShowModel model = new FreeHomeWorkShowModel();
            fillShow(model, jsonObject);
            model.setStudentName(jsonObject.optString("StudentName", ""));
            model.setMemberLogo(jsonObject.optString("MemberLogo", ""));
            showList.add(model);
        }
        return showList;
    }

    private void fillShow(FreeHomeWorkShowModel model, JSONObject jsonObject) throws JSONException {
        model.setFreeHomeworkShowID(jsonObject.getInt("FreeHomeworkShowID"));
        model.setFreeHomeworkSchoolClassID(jsonObject.getInt("FreeHomeworkSchoolClassID"));
        model.setSchoolClassID(jsonObject.getInt("SchoolClassID"));
        model.setMemberID(jsonObject.getInt("MemberID"));
        model.setDetail(jsonObject.getString("Detail"));
        model.setAudio(jsonObject.getString("Audio"));
        model.setAudioLength(jsonObject.getInt("AudioLength"));
        model.setVideo(jsonObject.getString("Video"));
        model.setVideoImage(jsonObject.optString("VideoImage", ""));
        model.setVideoLength(jsonObject.getInt("VideoLength"));
        model.setScore(jsonObject.getInt("Score"));
        model.setCommentAudio(jsonObject.getString("CommentAudio"));
        model.setCommentAudioLength(jsonObject.getInt("CommentAudioLength"));
        model.setComment(jsonObject.getString("Comment"));
        model.setCommentDate(DateUtil.getMilliToDate(jsonObject.optString("CommentDate", "")));
        model.setCreateDate(DateUtil.getMilliToDate(jsonObject.getString("CreateDate")));
        model.setPhotoList(jsonObject.optString("PhotoList", ""));
        model.setBookList(jsonObject.getString("BookList"));
        model.setStatus(jsonObject.getInt("Status"));
    }

    /**
     * The homework object, with the same keys FreeHomeWorkNet reads for a single homework.
     * VideoImage goes to its own field here.
     */
    private FreeHomeWorkModel jsonToHomeWork(String jsonStr) throws JSONException {
        FreeHomeWorkModel freeHomeWorkModel = new FreeHomeWorkModel();
        JSONObject jsonObject = new JSONObject(jsonStr);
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
     * Students of the class, with the keys of StudentNet's student list.
     */
    private List<StudentModel> jsonToStudentlist(String json) throws JSONException {
        List<StudentModel> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); ++i) {
            StudentModel model = new StudentModel();
            JSONObject t = array.getJSONObject(i);
            model.setStudentid(t.getInt("StudentID"));
            model.setSchoolclassid(t.getInt("SchoolClassID"));
            model.setMemberid(t.getInt("MemberID"));
            model.setStudentname(t.getString("StudentName"));
            model.setStudentpassword(t.getString("StudentPassword"));
            model.setDayscount(t.getInt("DaysCount"));
            model.setTimecount(t.getInt("TimeCount"));
            model.setGifts(t.getInt("Gifts"));
            model.setWords(t.getInt("Words"));
            model.setPlaycount(t.getInt("PlayCount"));
            model.setAudios(t.getInt("Audios"));
            model.setRedberrys(t.getInt("RedBerrys"));
            model.setLikes(t.getInt("Likes"));
            model.setRedflowers(t.getInt("RedFlowers"));
            model.setStatus(t.getInt("Status"));
            model.setAlias(t.getString("Alias"));
            list.add(model);
        }
        return list;
    }
}
