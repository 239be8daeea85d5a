/*
 * Client for the student endpoints of the reading server: a member's monthly reading days, student
 * login, a member's profile, class rosters in three shapes (full, ranking, login picker), seat
 * lock status, and creating, editing and binding seats. Each public request method enqueues an
 * OkHttp call and parses the JSON reply on OkHttp's callback thread. It stores the outcome in
 * shared instance fields, then posts a Message whose arg1 is one of the int codes. MainHandler
 * reads those fields on its own thread and calls the matching OnStudentListener method. The
 * listener, and context for login, must be assigned before any reply arrives.
 */
package com.fenbevia.bestreading.Network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.StudentModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets mOkHttpClient from OkHttpUtil. Every request writes its results into the same instance
 * fields, and the handler reads them only when it runs, so the listener receives whatever the
 * latest callback left there.
 */
public class StudentNet extends OkHttpUtil {

    /**
     * Message codes carried in Message.arg1. They work as case labels in MainHandler's switch only
     * because they are final with constant initializers, so they must stay final and distinct.
     * Several failure codes (getStudentListFail, generateEmptySeatsFail, setStudentDataFail,
     * bindSeatFail) end in the same onFail call as OnSystemFail.
     */
    final int OnSystemFail = 0;
    final int OnSuccess = 1;
    final int getStudentListSuccess = 2;
    final int getStudentListFail = 3;
    final int generateEmptySeatsSuccess = 4;
    final int generateEmptySeatsFail = 5;
    final int setStudentDataSuccess = 6;
    final int setStudentDataFail = 7;
    final int getStudentListForStudentSuccess = 8;
    final int bindSeatSuccess = 9;
    final int bindSeatFail = 10;
    final int loginSuccess = 11;
    final int getStudentSuccess = 12;
    /**
     * One code for all three seat-lock outcomes; messageType tells them apart (-1 request or parse
     * error, 1 locked, 0 not locked).
     */
    final int onGeatSeatLockedStatus = 13;
    final int getReaddaylistSuccess = 15;
    /**
     * Handed to AppConfigBiz in jsonToMemberAndSave and to MemberBiz in the loginSuccess branch,
     * so login depends on it being assigned first.
     */
    public Context context = null;

    /**
     * Every method is called from MainHandler.handleMessage, so it runs on the thread of the
     * Looper the handler was bound to, not on OkHttp's thread.
     */
    public interface OnStudentListener {
        void onSuccess();//操作成功时

        /**
         * FailType is messageType, which is the server's errorType for server-reported errors and
         * 0 or a leftover value for local failures.
         */
        void onFail(int FailType, String result);//操作时发生了错误

        void onLoginSuccess(MemberModel member);//登录成功

        void getStudent(MemberModel member);//获取到学生信息

        void getStudentListSuccess(List<StudentModel> students);//获取到学生列表

        void generateEmptySeatsSuccess(List<StudentModel> students);//添加自己的学生

        void setStudentDataSuccess();//修改自己的学生资料

        void loginClassSuccess(List<StudentModel> students);//获取用于班级登录的学生列表

        void bindSeatSuccess();//绑定位置

        /**
         * FailType here is a state rather than a failure: -1 error, 1 locked, 0 not locked, with
         * message holding matching text.
         */
        void getSeatLockedStatus(int FailType, String result);//获取到学生位置的锁定状态

        void getReaddaylistSuccess(List<ReadModel> readModels);//获取到阅读日历
    }


    /**
     * Filled by the callbacks before a message is posted. The handler passes them unchanged to
     * onFail or getSeatLockedStatus.
     */
    String message = "";
    int messageType = 0;
    /**
     * Written by login and getStudentByMemberID. Read only in the loginSuccess branch, where it
     * becomes the member's login class id.
     */
    int schoolclassid = 0;

    /**
     * Shared result for getStudentlist, getStudentlistForRank, loginClass and
     * AddStudentBySchoolmemberid; each of them replaces it before posting its success code.
     */
    List<StudentModel> studentslist = null;
    /**
     * Set by login and getStudentByMemberID; the loginSuccess branch also modifies this object
     * before handing it on.
     */
    MemberModel member = null;
    OnStudentListener lis = null;

    /**
     * 设置监听器对象
     *
     * @param lis
     */
    public void setOnStudentListener(OnStudentListener lis) {
        // Must be set before any reply is dispatched: handleMessage calls lis in every branch
        // without a null check.
        this.lis = lis;
    }

    /**
     * Result of getReaddaylist, replaced on each successful reply and handed to
     * getReaddaylistSuccess.
     */
    List<ReadModel> readModellist = null;


    /**
     * 获取指定月份的阅读日历
     *
     * @param schoolclassid
     * @param memberid
     */
    public void getReaddaylist(int schoolclassid, int memberid, int yy, int mm) {
        // Unlike the other requests, this URL is built here rather than taken from StudentAPI. All
        // four parameters are ints, so they need no encoding.
        Request request = new Request.Builder()
                .url("https://api.example/v150/studyapi/getreaddaylist.ashx?schoolclassid=" + schoolclassid + "&memberid=" + memberid + "&year=" + yy + "&month=" + mm)
                .get().build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // string() reads the whole body once. A body that is not a JSON object throws
                    // JSONException and lands in the catch below.
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    // Each endpoint replies with an object whose isError flag picks the branch; a
                    // missing key throws JSONException, which is reported as OnSystemFail.
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        // A server-reported error from this endpoint reuses getStudentListFail,
                        // which the handler turns into onFail(messageType, message).
                        msg.arg1 = getStudentListFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        String result = responseJSON.getString("result");

                        // jsonToTreaddaylist throws instead of reporting the error itself, so a
                        // malformed list reaches the catch below and posts exactly one
                        // OnSystemFail.
                        readModellist = jsonToTreaddaylist(result);
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = getReaddaylistSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }

                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    private List<ReadModel> jsonToTreaddaylist(String json) throws JSONException {
        // An empty JSON array gives an empty list. Every element must carry all five keys, or the
        // whole list is abandoned by the exception.
        List<ReadModel> list = new ArrayList<ReadModel>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); ++i) {
            JSONObject t = array.getJSONObject(i);
            ReadModel model = new ReadModel();
            model.setReadDayID(t.getInt("ReadDayID"));
            model.setMemberID(t.getInt("MemberID"));
            model.setSchoolClassID(t.getInt("SchoolClassID"));
            model.setReadDate(t.getString("ReadDate"));
            model.setReadDateTime(t.getString("ReadDateTime"));
            list.add(model);
        }
        return list;
    }


    /**
     * 用户登录
     *
     * @param schoolclassid  班级ID
     * @param studentid
     * @param password
     * @param editPassword
     */
    public void login(int schoolclassid, int studentid, String password, boolean editPassword) {
        // Kept so the handler can stamp the login class onto the member later. A
        // getStudentByMemberID call made before the reply is handled would replace it.
        this.schoolclassid = schoolclassid;
        // Only the password is percent-encoded. For example, studentid 42, password "a b" and
        // editPassword true give "?studentid=42&password=a%20b&editpassword=1".
        Request request = new Request.Builder()
                .url(StudentAPI.loginURL + "?studentid=" + studentid
                        + "&password=" + Uri.encode(password)
                        + "&editpassword=" + (editPassword ? 1 : 0)).get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnSystemFail;//OnSystemFail
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    // A rejected login is posted as OnSystemFail, but with the server's own
                    // errorMessage and errorType.
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnSystemFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        String jstring = responseJSON.getString("result");
                        // jsonToMemberAndSave has already posted OnSystemFail when it returns
                        // null, so returning here keeps the listener to a single onFail. On
                        // success, the member is parsed and its alias already stored.
                        member = jsonToMemberAndSave(jstring);
                        if (member == null) return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = loginSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    // Local parse failures report type 0 so they are not confused with a server
                    // errorType left from an earlier reply.
                    messageType = 0;
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }
            }

        });
    }


    /**
     * 根据memberid获取学生信息
     *
     * @param schoolclassid
     * @param memberid
     */
    public void getStudentByMemberID(int schoolclassid, int memberid) {
        // Stored as in login, although the getStudentSuccess branch does not read it.
        this.schoolclassid = schoolclassid;
        Request request = new Request.Builder().
                url(StudentAPI.getMemberStudentURL + "?schoolclassid=" + schoolclassid + "&memberid=" + memberid).get().build();

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnSystemFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        String jstring = responseJSON.getString("result");
                        // jsonToMember reads fewer fields than jsonToMemberAndSave, without
                        // StudentName or the RunningDayN counters, and stores nothing in
                        // AppConfigBiz.
                        member = jsonToMember(jstring);
                        // Null means the parse failure was already posted, so nothing more is
                        // sent.
                        if (member == null) return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = getStudentSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    messageType = 0;
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }

            }

        });
    }


    /**
     * 获取指定班级的学生列表
     *
     * @param schoolclassid
     */
    public void getStudentlist(int schoolclassid) {
        // Full roster of a class; each element is parsed by jsonToStudent, which needs every field
        // it reads to be present.
        Request request = new Request.Builder().
                url(StudentAPI.getStudentListBySchoolClassIDURL + "?schoolclassid=" + schoolclassid).get().build();

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");

                        Message msg = MainHandler.obtainMessage();
                        // Server errors post getStudentListFail, which reaches the listener as
                        // onFail.
                        msg.arg1 = getStudentListFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        String result = responseJSON.getString("result");

                        studentslist = jsonToStudentlist(result);
                        // jsonToStudentlist reports its own parse failure and returns null, so
                        // this avoids a second message.
                        if (studentslist == null) return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = getStudentListSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }

                } catch (JSONException | IOException ex) {
                    // Only message is rewritten; messageType keeps its current value for onFail.
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }
            }

        });
    }


    /**
     * 获取指定班级的学生列表，用于排行榜
     *
     * @param schoolclassid
     */
    public void getStudentlistForRank(int schoolclassid) {
        // Ranking roster: the same codes as getStudentlist, so the listener gets
        // getStudentListSuccess and cannot tell the two requests apart by callback.
        Request request = new Request.Builder().
                url(StudentAPI.getGetStudentListForRankBySchoolClassIDURL + "?schoolclassid=" + schoolclassid).get().build();

        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = getStudentListFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        String result = responseJSON.getString("result");

                        // The ranking parser reads logo and RunningDays, and not StudentID,
                        // password or Status, so these models carry a different set of filled
                        // fields.
                        studentslist = jsonToStudentlistForRank(result);
                        if (studentslist == null) return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = getStudentListSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }

                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }
            }

        });
    }


    /**
     * 获取指班级的学生列表，用于登录时选择位置
     *
     * @param schoolclassid
     */
    public void loginClass(String schoolclassid) {
        // The class id comes in as a String and is appended as given.
        Request request = new Request.Builder().url(StudentAPI.GetStudentListForLogin
                + "?schoolclassid=" + schoolclassid).get().build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getBoolean("isError")) {
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = getStudentListFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        // Cleared on success so the stale errorType from an earlier failure does
                        // not stay in the shared field.
                        messageType = 0;
                        String jstring = json.getString("result");
                        studentslist = jsonToStudentForLoginlist(jstring);
                        if (studentslist == null) return;
                        Message msg = MainHandler.obtainMessage();
                        // A separate code routes this roster to loginClassSuccess instead of
                        // getStudentListSuccess, although it uses the same studentslist field.
                        msg.arg1 = getStudentListForStudentSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 检查学生有没有被锁
     *
     * @param studentid
     */
    public void getSeatLockedStatus(int studentid) {
        // This endpoint is read differently: isError means the seat is locked, and the outcome is
        // carried only by messageType and a fixed message text.
        Request request = new Request.Builder().url(StudentAPI.GetSeatLockedStatusURL
                + "?studentid=" + studentid).get().build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // messageType -1 marks a transport failure; message ends up as the exception text.
                message = "发生错误:" + e.getMessage();
                messageType = -1;
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = onGeatSeatLockedStatus;//OnError
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getBoolean("isError")) {
                        // errorMessage is not read: a locked seat is a normal answer here,
                        // reported with messageType 1.
                        message = "锁住";
                        messageType = 1;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGeatSeatLockedStatus;//Locked
                        MainHandler.sendMessage(msg);
                    } else {
                        // 0 means the server reported no error, so the seat is treated as not
                        // locked.
                        messageType = 0;
                        message = "没有锁住";
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = onGeatSeatLockedStatus;//Not locked
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    // Parse failures also go through onGeatSeatLockedStatus with -1 rather than
                    // through onFail.
                    message = "发生错误" + e.getMessage();
                    messageType = -1;
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = onGeatSeatLockedStatus;//OnError
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }


    /**
     * 给指定班级添加指定数量的学生位置
     *
     * @param schoolclassid
     * @param seatcount
     */
    public void AddStudentBySchoolmemberid(int schoolclassid, int seatcount) {
        // Form values are sent as decimal strings; schoolclassid 7 and seatcount 30 post
        // "schoolclassid=7&seatcount=30".
        FormBody formBody = new FormBody.Builder().add("schoolclassid", schoolclassid + "")
                .add("seatcount", seatcount + "").build();
        Request request = new Request.Builder().url(StudentAPI.generateEmptySeatsURL).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = generateEmptySeatsFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        String result = responseJSON.getString("result");
                        // The reply's result is a roster in the same shape as getStudentlist,
                        // parsed by the same helper and handed to generateEmptySeatsSuccess.
                        studentslist = jsonToStudentlist(result);
                        if (studentslist == null) return;
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = generateEmptySeatsSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }

                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }

            }
        });
    }


    /**
     * 修改学生信息
     *
     * @param schoolclassid
     * @param studentid
     * @param seatname
     * @param seatpassword
     */
    public void SetStudentData(int schoolclassid, int studentid,
                               String seatname, String seatpassword) {
        // Updates a seat's name and password by POST. The ids are converted to strings, while the
        // two text values are added as passed.
        FormBody formBody = new FormBody.Builder().add("schoolclassid", schoolclassid + "")
                .add("studentid", studentid + "")
                .add("seatname", seatname)
                .add("seatpassword", seatpassword).build();
        Request request = new Request.Builder().url(StudentAPI.setStudentDataURL).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = setStudentDataFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        // Success carries no data; the listener only learns that the update was
                        // accepted.
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = setStudentDataSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }

                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * 绑定学生位置
     *
     * @param schoolclassid
     * @param memberid
     * @param studentid
     * @param seatname
     * @param seatpassword
     */
    public void bindStudentData(int schoolclassid, int memberid, int studentid,
                                String seatname, String seatpassword) {
        // Like SetStudentData but also sends memberid, linking the seat to that member.
        FormBody formBody = new FormBody.Builder().add("schoolclassid", schoolclassid + "")
                .add("memberid", memberid + "")
                .add("studentid", studentid + "")
                .add("seatname", seatname)
                .add("seatpassword", seatpassword).build();
        Request request = new Request.Builder().url(StudentAPI.bindStudentDataURL).post(formBody).build();
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg1 = MainHandler.obtainMessage();
                msg1.arg1 = OnSystemFail;//System fail
                MainHandler.sendMessage(msg1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject responseJSON = new JSONObject(response.body().string());
                    if (responseJSON.getBoolean("isError")) {
                        message = responseJSON.getString("errorMessage");
                        messageType = responseJSON.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = bindSeatFail;//OnError
                        MainHandler.sendMessage(msg);
                    } else {
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = bindSeatSuccess;//Success
                        MainHandler.sendMessage(msg);
                    }

                } catch (JSONException | IOException ex) {
                    message = "解析json时发生错误：" + ex.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnSystemFail;//OnError
                    MainHandler.sendMessage(msg);
                }

            }
        });
    }


    /**
     * 把json转换为list<Student>,用于登录时的位置选择
     *
     * @param json
     * @return
     */
    public List<StudentModel> jsonToStudentForLoginlist(String json) {
        // Keeps only the four fields the login picker needs, including MustEditPassword, which is
        // read as a JSON boolean.
        List<StudentModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                StudentModel model = new StudentModel();
                JSONObject t = array.getJSONObject(i);
                model.setStudentid(t.getInt("StudentID"));
                model.setSchoolclassid(t.getInt("SchoolClassID"));
                model.setStudentname(t.getString("StudentName"));
                model.setMusteditpassword(t.getBoolean("MustEditPassword"));
                list.add(model);
            }
        } catch (JSONException e) {
            // Reports the failure itself through MainHandler and returns null, so any caller must
            // stop on null without posting again. One bad element discards the whole list.
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail;//OnError
            MainHandler.sendMessage(msg);
            return null;
        }
        return list;
    }


    /**
     * 把json转换为list<Student>
     *
     * @param json
     * @return
     */
    public List<StudentModel> jsonToStudentlist(String json) {
        // A failure in any element, including a missing key inside jsonToStudent, discards the
        // whole list rather than skipping that student.
        List<StudentModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                list.add(jsonToStudent(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail;//OnError
            MainHandler.sendMessage(msg);
            return null;
        }
        return list;
    }

    /**
     * One student of a class list, as jsonToStudentlist and FreeHomeworkShowNet read it.
     */
    static StudentModel jsonToStudent(JSONObject t) throws JSONException {
        // Throws rather than posting to MainHandler because it is static and has no handler; the
        // caller decides how to report the failure.
        StudentModel model = new StudentModel();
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
        // Alias is read as a string; getString also accepts a JSON number by converting it to
        // text.
        model.setAlias(t.getString("Alias"));
        return model;
    }


    /**
     * 把json转换为list<Student>,用于排行榜
     *
     * @param json
     * @return
     */
    public List<StudentModel> jsonToStudentlistForRank(String json) {
        // Any of the fourteen keys missing from one element throws and turns the whole result into
        // null.
        List<StudentModel> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); ++i) {
                StudentModel model = new StudentModel();
                JSONObject t = array.getJSONObject(i);
                model.setSchoolclassid(t.getInt("SchoolClassID"));
                model.setMemberid(t.getInt("MemberID"));
                model.setStudentname(t.getString("StudentName"));
                // The logo key is lower-case, unlike the other keys.
                model.setMemberlogo(t.getString("logo"));
                model.setDayscount(t.getInt("DaysCount"));
                model.setRunningdays(t.getInt("RunningDays"));
                model.setTimecount(t.getInt("TimeCount"));
                model.setGifts(t.getInt("Gifts"));
                model.setWords(t.getInt("Words"));
                model.setPlaycount(t.getInt("PlayCount"));
                model.setAudios(t.getInt("Audios"));
                model.setRedberrys(t.getInt("RedBerrys"));
                model.setLikes(t.getInt("Likes"));
                model.setRedflowers(t.getInt("RedFlowers"));
                list.add(model);
            }
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail;//OnError
            MainHandler.sendMessage(msg);
            return null;
        }
        return list;

    }


    /**
     * 把json转换为Member，并保存
     *
     * @param json
     * @return
     */
    public MemberModel jsonToMemberAndSave(String json) {
        // Full login profile: the StudentName key becomes seatname, and the RunningDayN counters
        // are read only here.
        MemberModel member = new MemberModel();
        try {
            JSONObject t = new JSONObject(json);
            member.setMemberid(t.getInt("MemberID"));
            member.setUsername(t.getString("Username"));
            member.setCategoryid(t.getInt("CategoryID"));
            member.setSinaweiboid(t.getString("SinaWeiboID"));
            member.setWechatid(t.getString("WeChatID"));
            member.setQqid(t.getString("QQID"));
            member.setEmail(t.getString("Email"));
            member.setCellphone(t.getString("CellPhone"));
            member.setNickname(t.getString("NickName"));
            member.setSeatname(t.getString("StudentName"));
            member.setSex(t.getString("Sex"));
            member.setCity(t.getString("City"));
            member.setBirthday(t.getString("Birthday"));
            member.setRedberry(t.getInt("RedBerrys"));
            member.setLikes(t.getInt("Likes"));
            member.setDayscount(t.getInt("DaysCount"));
            member.setWords(t.getInt("Words"));
            member.setGifts(t.getInt("Gifts"));
            member.setPlaycount(t.getInt("PlayCount"));
            member.setAudios(t.getInt("Audios"));
            member.setRedflowers(t.getInt("RedFlowers"));
            member.setSign(t.getString("Sign"));
            member.setHavepassport(t.getBoolean("HavePassport"));
            member.setMemberlogo(t.getString("logo"));
            member.setTimecount(t.getInt("TimeCount"));
            member.setAlias(t.getString("Alias"));
            member.setRunningdays(t.getInt("RunningDays"));
            member.setRunningDay7(t.getInt("RunningDay7"));
            member.setRunningDay14(t.getInt("RunningDay14"));
            member.setRunningDay21(t.getInt("RunningDay21"));
            member.setRunningDay30(t.getInt("RunningDay30"));
            member.setRunningDay60(t.getInt("RunningDay60"));
            member.setRunningDay90(t.getInt("RunningDay90"));
            member.setRunningDay180(t.getInt("RunningDay180"));
            member.setRunningDay365(t.getInt("RunningDay365"));

            //把学生别名保存起来
            AppConfigBiz config = new AppConfigBiz(context);
            // The alias is stored under a key built from the member id; member 1001 is stored as
            // "StudentAlias-1001". It is written only after every field has parsed, so a failed
            // parse stores nothing.
            config.setAppConfig("StudentAlias-" + member.getMemberid(), member.getAlias());


        } catch (JSONException e) {
            // The returned null tells login's callback that OnSystemFail is already posted.
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail;//OnError
            MainHandler.sendMessage(msg);
            return null;
        }
        return member;

    }


    /**
     * 把json转换为Member
     *
     * @param json
     * @return
     */
    public MemberModel jsonToMember(String json) {
        // Profile for getStudentByMemberID, with the same keys as jsonToMemberAndSave up to
        // RunningDays and with no side effects besides the error message.
        MemberModel member = new MemberModel();
        try {
            JSONObject t = new JSONObject(json);
            member.setMemberid(t.getInt("MemberID"));
            member.setUsername(t.getString("Username"));
            member.setCategoryid(t.getInt("CategoryID"));
            member.setSinaweiboid(t.getString("SinaWeiboID"));
            member.setWechatid(t.getString("WeChatID"));
            member.setQqid(t.getString("QQID"));
            member.setEmail(t.getString("Email"));
            member.setCellphone(t.getString("CellPhone"));
            member.setNickname(t.getString("NickName"));
            member.setSex(t.getString("Sex"));
            member.setCity(t.getString("City"));
            member.setBirthday(t.getString("Birthday"));
            member.setRedberry(t.getInt("RedBerrys"));
            member.setLikes(t.getInt("Likes"));
            member.setDayscount(t.getInt("DaysCount"));
            member.setWords(t.getInt("Words"));
            member.setGifts(t.getInt("Gifts"));
            member.setPlaycount(t.getInt("PlayCount"));
            member.setAudios(t.getInt("Audios"));
            member.setRedflowers(t.getInt("RedFlowers"));
            member.setSign(t.getString("Sign"));
            member.setHavepassport(t.getBoolean("HavePassport"));
            member.setMemberlogo(t.getString("logo"));
            member.setTimecount(t.getInt("TimeCount"));
            member.setAlias(t.getString("Alias"));
            member.setRunningdays(t.getInt("RunningDays"));
        } catch (JSONException e) {
            message = "解析json时发生错误：" + e.getMessage();
            Message msg = MainHandler.obtainMessage();
            msg.arg1 = OnSystemFail;//OnError
            MainHandler.sendMessage(msg);
            return null;
        }
        return member;

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating this
     * StudentNet, so the object must be built on a Looper thread such as the main thread. The
     * anonymous class holds a reference to this StudentNet, which is what the lint suppression
     * covers.
     */
    @SuppressLint("HandlerLeak")
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on arg1 alone; any code not listed, such as a value never assigned above,
            // is ignored.
            switch (msg.arg1) {
                case OnSuccess:
                    lis.onSuccess();
                    break;
                case OnSystemFail:
                    lis.onFail(messageType, message);//系统错误
                    break;
                case loginSuccess://登录成功
                    // Uses the class id saved by the last login or getStudentByMemberID call, then
                    // marks the member as logged in before it is stored.
                    member.setLoginclassid(schoolclassid);//写入登录的班级Id
                    member.setIslogin(true);
                    MemberBiz loginBiz = new MemberBiz(context);
                    // Saving goes through MemberBiz with this object's context before the listener
                    // is told, so onLoginSuccess receives a member that has already been handed to
                    // MemberBiz.
                    loginBiz.login(member);
                    // The avatar download starts before the listener callback; it runs on whatever
                    // thread downloadMemberLogo itself uses.
                    member.downloadMemberLogo();//下载最新用户头像
                    lis.onLoginSuccess(member);
                    break;
                case getStudentSuccess:
                    lis.getStudent(member);
                    break;
                case getStudentListFail:
                    lis.onFail(messageType, message);//发生错误
                    break;
                case getStudentListSuccess:
                    lis.getStudentListSuccess(studentslist);
                    break;

                case generateEmptySeatsFail://批量增加学生失败
                    lis.onFail(messageType, message);
                    break;
                case generateEmptySeatsSuccess://批量增加学生成功
                    lis.generateEmptySeatsSuccess(studentslist);
                    break;

                case setStudentDataFail://修改学生信息失败
                    lis.onFail(messageType, message);
                    break;
                case setStudentDataSuccess://修改学生信息成功
                    lis.setStudentDataSuccess();
                    break;
                case getStudentListForStudentSuccess://获取到用于登录的学生列表
                    lis.loginClassSuccess(studentslist);
                    break;
                case bindSeatSuccess://绑定学生位置成功
                    lis.bindSeatSuccess();
                    break;
                case bindSeatFail://绑定学生位置失败
                    lis.onFail(messageType, message);
                    break;
                // The listener receives the raw state (-1, 0 or 1) and the matching text.
                case onGeatSeatLockedStatus://获取到学生的锁定状态
                    lis.getSeatLockedStatus(messageType, message);
                    break;
                // Receives the list built by jsonToTreaddaylist, which is empty when the month has
                // no entries.
                case getReaddaylistSuccess://获取到阅读日历
                    lis.getReaddaylistSuccess(readModellist);
                    break;

            }
        }
    };

}
