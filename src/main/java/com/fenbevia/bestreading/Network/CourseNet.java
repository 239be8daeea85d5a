/*
 * Fetches a class's course list or a single lesson with a GET on the inherited mOkHttpClient.
 * OkHttp's callback parses the reply, stores the outcome in instance fields (courseList,
 * courseLessonModel, or message and messageType), then posts a code through MainHandler.
 * handleMessage reads those same fields on the Handler's thread and calls the matching listener
 * method. Because results sit in shared fields, a second request on the same instance can
 * overwrite a result before it is delivered.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.CourseLessonModel;
import com.fenbevia.bestreading.Model.CourseModel;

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
 * Fetches a class's course list and single course lessons. Results come back through
 * OnCourseListener on the thread that created this object.
 */
public class CourseNet extends OkHttpUtil {
    public Context context = null;
    /**
     * Codes carried in Message.arg1 from the OkHttp callbacks to handleMessage; any other value is
     * ignored there.
     */
    final int OnFail = 1;
    final int OnGetSchoolClassCourseList = 3;
    final int OnGetCourseLesson = 4;
    /**
     * Error text and type shared between the callback thread that writes them and the Handler that
     * reads them; messageType 0 marks a network or parse failure rather than a server-reported
     * errorType.
     */
    String message = "";
    int messageType = 0;
    /**
     * Never null: an empty list when the class has no course.
     */
    List<CourseModel> courseList = new ArrayList<CourseModel>();
    /**
     * Starts non-null, but is replaced by the parsed lesson before OnGetCourseLesson is posted.
     */
    CourseLessonModel courseLessonModel = new CourseLessonModel();

    OnCourseListener lis = null;

    public void setOnCourseListener(OnCourseListener lis) {
        this.lis = lis;
    }

    public interface OnCourseListener {
        /**
         * 获得了班级课程列表
         */
        void OnGetSchoolClassCourseList(List<CourseModel> courseLessonList);

        /**
         * 执行失败
         */
        void OnFail(int errortype, String errmsg);

        /**
         * 执行成功
         */
        void OnSuccess(String message);

        /**
         * 获得了一节课
         */
        void OnGetCourseLesson(CourseLessonModel courseLessonModel);
    }

    /**
     * Binds to the Looper of the constructing thread. The NAL sets the listener right after the
     * request is issued, before any reply is handled; a missing listener is skipped.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (lis == null)
                return;
            // msg.arg1 selects the callback; the payload is not in the Message but is read from
            // the fields at this moment.
            switch (msg.arg1) {
                case OnFail:
                    lis.OnFail(messageType, message);
                    break;
                case OnGetSchoolClassCourseList:
                    lis.OnGetSchoolClassCourseList(courseList);
                    break;
                case OnGetCourseLesson:
                    lis.OnGetCourseLesson(courseLessonModel);
                    break;
            }
        }
    };

    private void sendMessage(int code) {
        // obtainMessage takes a Message from the pool that is already targeted at MainHandler.
        Message msg = MainHandler.obtainMessage();
        msg.arg1 = code;
        MainHandler.sendMessage(msg);
    }

    /**
     * 获取班级的课程列表
     * @param schoolClassID
     */
    public void getSchoolClassCourseList(int schoolClassID) {
        // The id is an int, so plain concatenation needs no escaping; schoolClassID 12 gives
        // "?schoolclassid=12" after the base URL.
        Request request = new Request.Builder()
                .url(CourseAPI.getSchoolClassCourseURL + "?schoolclassid=" + schoolClassID)
                .get()
                .build();
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, which is why
        // results are handed over through sendMessage.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                sendMessage(OnFail); // 请求失败，直接返回系统错误
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The HTTP status is not inspected; a body that is not JSON, or that lacks
                    // isError, ends in the catch below as a parse failure.
                    JSONObject jsonobject = new JSONObject(response.body().string());
                    if (jsonobject.getBoolean("isError")) {
                        message = jsonobject.getString("errorMessage");
                        messageType = jsonobject.getInt("errorType");
                        sendMessage(OnFail);
                    } else {
                        // The result value is parsed a second time as a JSON array; an empty array
                        // gives an empty list, not a failure.
                        courseList = jsonToCourseList(jsonobject.getString("result"));
                        sendMessage(OnGetSchoolClassCourseList);
                    }
                } catch (JSONException | IOException e) {
                    messageType = 0;
                    message = "解析json时发生错误：" + e.getMessage();
                    sendMessage(OnFail);
                }
            }
        });
    }

    /**
     * 获取课程的某一课
     * @param courseID
     * @param lessonID
     */
    public void getCourseLesson(int courseID, int lessonID) {
        // courseID 3 and lessonID 7 give "?courseid=3&lessonid=7" after the base URL.
        Request request = new Request.Builder()
                .url(CourseAPI.getCourseLessonURL + "?courseid=" + courseID + "&lessonid=" + lessonID)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                messageType = 0;
                message = e.getMessage();
                sendMessage(OnFail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonobject = new JSONObject(response.body().string());
                    if (jsonobject.getBoolean("isError")) {
                        message = jsonobject.getString("errorMessage");
                        messageType = jsonobject.getInt("errorType");
                        sendMessage(OnFail);
                    } else {
                        courseLessonModel = jsonToCourseLesson(jsonobject.getString("result"));
                        sendMessage(OnGetCourseLesson);
                    }
                } catch (JSONException | IOException e) {
                    messageType = 0;
                    message = "解析json时发生错误：" + e.getMessage();
                    sendMessage(OnFail);
                }
            }
        });
    }

    private List<CourseModel> jsonToCourseList(String json) throws JSONException {
        List<CourseModel> list = new ArrayList<CourseModel>();
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            // Any missing key or wrong type in any element throws, so one bad course discards the
            // whole list and the caller gets OnFail.
            JSONObject t = array.getJSONObject(i);
            CourseModel model = new CourseModel();
            model.setSchoolclassid(t.getInt("SchoolClassID"));
            model.setCourseid(t.getInt("CourseID"));
            model.setLessonid(t.getInt("LessonID"));
            model.setTitle(t.getString("Title"));
            model.setLogo(t.getString("Logo"));
            model.setLessons(t.getInt("Lessons"));
            // LearnDate and NextDate are handed to DateUtil.getMilliToDate as strings, and the
            // converted values go to setLeardate and setNextdate.
            model.setLeardate(DateUtil.getMilliToDate(t.getString("LearnDate")));
            model.setNextdate(DateUtil.getMilliToDate(t.getString("NextDate")));
            list.add(model);
        }
        return list;
    }

    private CourseLessonModel jsonToCourseLesson(String json) throws JSONException {
        JSONObject t = new JSONObject(json);
        CourseLessonModel model = new CourseLessonModel();
        // Only these four keys are read and required; logo, audio and video stay "" in the
        // returned model.
        model.setCourseid(t.getInt("CourseID"));
        model.setLessonid(t.getInt("LessonID"));
        model.setTitle(t.getString("Title"));
        model.setDetail(t.getString("Detail"));
        return model;
    }
}
