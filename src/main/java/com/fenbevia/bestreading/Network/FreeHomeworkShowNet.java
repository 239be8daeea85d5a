/*
 * Adds two show queries to the inherited homework client and bridges the inherited requests to one
 * listener. setOnFreeHomeWorkShowListener keeps the listener and also installs an adapter on the
 * superclass. The adapter forwards inherited show-list, show, success and failure results, and
 * drops the homework and homework-list ones. Each of the two own requests parses the isError
 * envelope on an OkHttp thread, stores the outcome in fields and posts a code to MainHandler,
 * which reads the fields and calls the listener. The overloaded OnFreeHomeworkShowList is called
 * with one argument for inherited replies and with three for getFreeHomeworkShowListByID.
 */
package com.fenbevia.bestreading.Network;

import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.StudentModel;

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

/**
 * Client for the homework-show requests of book homework (listen/read a book). The requests it
 * shares with FreeHomeWorkNet (newFreeHomeworkShow, updateFreeHomeworkShow,
 * getFreeHomeworkShowListByFreeHomeworkSchoolClassID) are FreeHomeWorkNet's own, reported through
 * this class's listener; two more read a show by its ID and a class homework together with all its
 * shows and the class's students. The outcome reaches the OnFreeHomeworkShowListener on the thread
 * that created this object.
 */
public class FreeHomeworkShowNet extends FreeHomeWorkNet {

    /**
     * Assigned together with the two lists below by getFreeHomeworkShowListByID, and read when
     * code 6 is handled.
     */
    private FreeHomeWorkModel freeHomeWorkModel;

    /**
     * Set by getFreeHomeworkShowByID before OnGetFreeHomeworkShowSuccess is posted.
     */
    private FreeHomeWorkShowModel freeHomeWorkShowModel;

    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList = new ArrayList<>();

    private List<StudentModel> studentModelList = new ArrayList<>();

    /**
     * errorType of the last server-reported error; network and parse failures report 0.
     */
    private int messageType = 0;

    /**
     * Failure text read by MainHandler together with messageType; written just before each OnFail
     * post.
     */
    private String message = "";

    private OnFreeHomeworkShowListener lis;

    /**
     * Inside the adapter, lis refers to the final parameter, not the field, so inherited results
     * go to the listener passed here directly, without MainHandler's null check.
     */
    public void setOnFreeHomeWorkShowListener(final OnFreeHomeworkShowListener lis) {
        this.lis = lis;
        setLis(new OnFreeHomeWorkListener() {
            // The two homework-only callbacks are left empty, so inherited homework and
            // homework-list replies reach no listener of this class.
            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {
            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelist) {
                // Calls the one-argument overload, which keeps inherited list replies apart from
                // the three-part result.
                lis.OnFreeHomeworkShowList(freeHomeWorkShowModelist);
            }

            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                lis.OnFreeHomeworkShow(freeHomeWorkShowModel);
            }

            @Override
            public void OnSuccess() {
                lis.OnSuccess();
            }

            @Override
            public void OnFail(int messageType, String message) {
                lis.OnFail(messageType, message);
            }
        });
    }

    /**
     * Message.arg1 codes; only 1, 2 and 6 are used, and they must stay distinct.
     */
    private final int OnFail = 1;

    private final int OnGetFreeHomeworkShowSuccess = 2;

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
            // Codes other than the three cases are ignored.
            switch (msg.arg1) {
                case OnFail:
                    lis.OnFail(messageType, message);
                    break;
                case OnGetFreeHomeworkShowSuccess:
                    lis.OnFreeHomeworkShow(freeHomeWorkShowModel);
                    break;
                case OnGetFreeHomeworkShowListAndStudentListSuccess:
                    // Reads the three fields that getFreeHomeworkShowListByID assigns together.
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

    /**
     * Used for network and parse failures; messageType is reset to 0 so that an earlier server
     * errorType is not reported with this text.
     */
    private void sendFail(String text) {
        messageType = 0;
        message = text;
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = OnFail;
        MainHandler.sendMessage(msg);
    }

    /**
     * Reads errorMessage before errorType. If errorType is missing, the JSONException reaches the
     * caller's catch, which posts a parse failure and overwrites message with its own text.
     */
    private void sendServerFail(JSONObject jsonObject) throws JSONException {
        message = jsonObject.getString("errorMessage");
        messageType = jsonObject.getInt("errorType");
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = OnFail;
        MainHandler.sendMessage(msg);
    }

    /**
     * The success payload must already be in its field when this posts, since the handler reads it
     * later.
     */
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
        // The ID is appended as a decimal number, so no URL encoding is needed.
        Request request = new Request.Builder()
                .url(FreeHomeWorkAPI.GetFreeHomeworkShowByID + "?freehomeworkshowid=" + freeHomeworkShowID)
                .get().build();

        // The callback runs on an OkHttp thread; its results reach the listener only through
        // MainHandler.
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
                        // result is read as text and parsed by the inherited
                        // jsonToFreeHomeworkShow; if that throws, the field keeps its previous
                        // value and a parse failure is posted.
                        freeHomeWorkShowModel = jsonToFreeHomeworkShow(jsonObject.getString("result"));
                        sendSuccess(OnGetFreeHomeworkShowSuccess);
                    } else {
                        sendServerFail(jsonObject);
                    }
                } catch (JSONException | IOException e) {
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
                        // All three parts are parsed into locals and assigned only once every
                        // parse succeeds, so a bad studentlist never leaves new homework paired
                        // with old shows or students.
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
                } catch (JSONException | IOException e) {
                    // Catches parse errors in any of the three parts as well as failures reading
                    // the body; all of them report type 0.
                    sendFail("解析json时发生错误：" + e.getMessage());
                }
            }
        });
    }

    /**
     * Students of the class, with the keys of StudentNet's student list.
     */
    private List<StudentModel> jsonToStudentlist(String json) throws JSONException {
        // An empty array gives an empty list. An element that is not a JSON object makes
        // getJSONObject throw, and the whole request reports a parse failure.
        List<StudentModel> list = new ArrayList<>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); ++i) {
            list.add(StudentNet.jsonToStudent(array.getJSONObject(i)));
        }
        return list;
    }
}
