/*
 * Fetches, creates and updates school records over HTTP, then reports each result to one
 * registered onSchoolListener on the thread that built this object. Each public request method
 * enqueues an asynchronous OkHttp call. Its callback parses the JSON reply, writes the outcome
 * into the shared fields message, messageType and school, and posts a result code in arg1 to
 * MainHandler, whose switch picks the listener method. Successful lookups are saved through
 * SchoolBiz, start image downloads and store today's date, which getSchoolByMemberIDAndLastUpdate
 * later sends back as lastupdate. A listener must be set before the first response is handled,
 * because every handler branch calls it directly.
 */
package com.fenbevia.bestreading.Network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.SchoolModel;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every request reuses mOkHttpClient inherited from OkHttpUtil, so client settings such as
 * timeouts come from that base class.
 */
public class SchoolNet extends OkHttpUtil {

    public SchoolNet() {
    }

    /**
     * All callbacks are invoked from MainHandler. onFail receives the current messageType and
     * message. onStopUseApp is called instead of onGetSchoolInfoSuccess when a fetched school's
     * status is above 3.
     */
    public interface onSchoolListener
    {
        void onFail(int code, String msg);
        void onGetSchoolInfoSuccess(SchoolModel school);
        void NewSchoolSuccess(SchoolModel school);
        void onSetSchoolInfoSuccess();
        void onStopUseApp();
    }

    /**
     * Only one listener is held; a later call replaces the earlier one for all requests still in
     * flight.
     */
    public void onSetSchoolListener(onSchoolListener lis)
    {
        this.lis = lis;
    }

    /**
     * Result codes carried in Message.arg1 from the network callbacks to MainHandler; they must
     * stay distinct so the switch picks the right branch.
     */
    final int OnFail = 0;
    final int OnGetSchoolInfoSuccess = 2;
    /**
     * Posted only by getSchoolByMemberID; the handler runs the same steps for it as for
     * OnGetSchoolInfoSuccess.
     */
    final int OnGetSchoolDataSuccess = 3;
    final int OnSetSchoolInfoSuccess = 4;
    final int NewSchool = 5;
    /**
     * AppConfigBiz is built from this context both when reading the last-update date and when
     * storing it after a successful lookup, so callers assign it before using those paths.
     */
    public Context context = null;
    /**
     * Written on the OkHttp worker thread just before an OnFail message is posted: the server's
     * errorMessage, the IOException text, or a parse error with a Chinese prefix.
     */
    String message = "";
    /**
     * Assigned only from a server errorType; IOException and parse failures leave the previous
     * value in place.
     */
    int messageType = 0;
    /**
     * Replaced by each successful lookup or NewSchool response, then read by the handler when the
     * matching message is delivered.
     */
    SchoolModel school = new SchoolModel();
    SchoolBiz schoolBiz = new SchoolBiz(context);
    onSchoolListener lis = null;

    String SchoolMemberid;
    String SchoolMasterPassword;

    /**
     * 网络请求返回后，通过本Handler在主线程回调监听接口
     */
    private final Handler MainHandler = new Handler()
    {

        // Runs on the looper of the thread that created this object, because the Handler was built
        // with no explicit looper. That keeps listener calls and SchoolBiz writes off the OkHttp
        // thread.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.arg1)
            {
                case OnFail:
                    // The listener receives the server's errorType, or 0 for a local failure.
                    lis.onFail(messageType, message);
                    break;
                case OnGetSchoolInfoSuccess:
                    // A status above 3 skips saving and downloads and only calls onStopUseApp. For
                    // example, status 4 goes here, while status 3 takes the else branch.
                    if(school.getStatus()>3){
                        lis.onStopUseApp();
                    }
                    else {
                        // The in-use flag is set before setSchool, so the stored copy carries it.
                        school.setUsed(true);
                        schoolBiz.setSchool(school);
                        school.DownloadAppLogo();
                        school.DownloadLaunchAdForPhone();
                        school.DownloadLaunchAdForPad();
                        AppConfigBiz appConfigBiz=new AppConfigBiz(context);
                        // Stores today's date under the key School-<memberid>.
                        // getSchoolByMemberIDAndLastUpdate reads the same key for its lastupdate
                        // parameter, so the key format must match in both places.
                        appConfigBiz.setAppConfig("School-"+school.getSchoolmemberid(),DateUtil.getDate());
                        lis.onGetSchoolInfoSuccess(school);
                    }
                    break;
                // Same steps as the branch above, kept under a separate code for
                // getSchoolByMemberID.
                case OnGetSchoolDataSuccess:
                    if(school.getStatus()>3){
                        lis.onStopUseApp();
                    }
                    else {
                        school.setUsed(true);
                        schoolBiz.setSchool(school);
                        school.DownloadAppLogo();
                        school.DownloadLaunchAdForPhone();
                        school.DownloadLaunchAdForPad();
                        AppConfigBiz appConfigBiz=new AppConfigBiz(context);
                        appConfigBiz.setAppConfig("School-"+school.getSchoolmemberid(),DateUtil.getDate());
                        lis.onGetSchoolInfoSuccess(school);
                    }
                    break;
                case OnSetSchoolInfoSuccess:
                    lis.onSetSchoolInfoSuccess();
                    break;
                // The model passed here comes from jsonToNewSchool and holds only the prefix,
                // member id, name and password.
                case NewSchool:
                    lis.NewSchoolSuccess(school);
                    break;
            }

        }

    };



    /**
     * 根据memberid获取学校信息
     * @param memberid 学校账号
     */
    public void getSchoolByMemberID(int memberid, int actionid, int studentmemberid)
    {

        // All three ids are ints appended directly to the query; actionid is sent under the name
        // schoolclassid.
        Request request = new Request.Builder()
                .url(SchoolAPI.getSchoolByMemberIDURL + "?memberid=" + memberid + "&schoolclassid=" + actionid + "&studentmemberid=" + studentmemberid)
                .get()
                .build();
        // enqueue returns at once and the callback runs on an OkHttp worker thread. Results
        // therefore go through MainHandler rather than calling the listener from here.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failure path: no errorType is read, so messageType keeps whatever a
                // previous server error set.
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
                MainHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Reads the whole body as the reply object, which carries isError plus either
                    // errorMessage and errorType or a result string holding the school JSON.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getBoolean("isError")) {
                        message = json.getString("errorMessage");
                        messageType = json.getInt("errorType");
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        // result is itself a JSON string that jsonToSchool parses again. A missing
                        // field there throws JSONException and lands in the catch below.
                        school = jsonToSchool(json.getString("result"));
                        Message msg = MainHandler.obtainMessage();
                        // Posts OnGetSchoolDataSuccess, unlike the other lookups, although the
                        // handler treats both codes the same way.
                        msg.arg1 = OnGetSchoolDataSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 获取某学校最后更新时间后的学校信息
     * @param memberid 学校账号
     */
    public void getSchoolByMemberIDAndLastUpdate(int memberid)
    {
        AppConfigBiz appConfigBiz;
        appConfigBiz=new AppConfigBiz(context);
        // The value is the date the handler stored after an earlier successful lookup of this
        // school. If it is empty, no lookup has been stored yet and a fixed early date is sent in
        // its place.
        String lastUpdate=appConfigBiz.getByItem("School-"+memberid).getValue();
        if(lastUpdate.isEmpty()){
            lastUpdate="2015-1-1";
        }
        // The stored date text is sent as lastupdate exactly as saved.
        Request request = new Request.Builder()
                .url(SchoolAPI.getSchoolByMemberIDAndLastUpdateURL + "?memberid=" + memberid+"&lastupdate="+lastUpdate)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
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
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        school = jsonToSchool(json.getString("result"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetSchoolInfoSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });

    }

    /**
     * 设置学校信息
     * @param memberid 学校账号
     * @param categoryid 所属分类
     * @param schoolname 学校名称
     * @param schoolsize 学校规模
     * @param city 所在城市
     * @param address 学校地址
     * @param phone 联系电话
     * @param summary 学校简介
     * @param managername 负责人名称
     * @param cellphone 负责人手机
     * @param licencephoto 营业执照图片文件名
     */
    public void setSchoolInfo(int memberid, int categoryid, String schoolname, String schoolsize, String city, String address, String phone, String summary, String managername, String cellphone, String licencephoto)
    {
        //1.构造request
        //1.1构造RequestBody

        FormBody body = new FormBody.Builder()
                .add("memberid",memberid+"")
                .add("categoryid",categoryid+"")
                .add("schoolname",schoolname)
                .add("schoolsize",schoolsize)
                .add("city",city)
                .add("address",address)
                .add("phone",phone)
                .add("summary",summary)
                .add("managername",managername)
                .add("cellphone",cellphone)
                .add("licencephoto",licencephoto)
                .build();
        // Posts the form fields to setSchoolDataURL; memberid and categoryid are turned into
        // strings by concatenation.
        Request request = new Request.Builder()
                .url(SchoolAPI.setSchoolDataURL)
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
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
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        // On success the result field is not read and school is left unchanged;
                        // only the completion callback fires.
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnSetSchoolInfoSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    //根据Teacher表中的memberid获取学校信息
    public void getSchoolByTeacherMemberID(int memberid)
    {
        // Looks the school up by a teacher's member id. Success shares the OnGetSchoolInfoSuccess
        // path, so the school is saved, its images downloaded and its date stored as well.
        Request request = new Request.Builder()
                .url(SchoolAPI.getSchoolByTeachermemberIDURL + "?memberid=" + memberid)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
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
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        school = jsonToSchool(json.getString("result"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetSchoolInfoSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }

    //根据classnumber获取学校信息
    public void getSchoolByClassnumber(String classnumber)
    {
        // Reply handling is the same as in the other lookups; success also goes through
        // OnGetSchoolInfoSuccess.
        Request request = new Request.Builder()
                .url(SchoolAPI.getSchoolByClassNumberURL + "?classnumber=" + classnumber)
                .get()
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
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
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        school = jsonToSchool(json.getString("result"));
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnGetSchoolInfoSuccess;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * 新建一个学校账号
     * @param schoolname 学校名称
     * @param address 学校地址
     * @param schoolsize 学校规模
     * @param managername 负责人名称
     * @param phone 负责人电话
     */
    public void NewSchool(String schoolname, String address, final int schoolsize, String managername, String phone)
    {
        //1.构造request
        //1.1构造RequestBody

        FormBody body = new FormBody.Builder()

                .add("schoolname",schoolname)
                .add("address",address)
                .add("schoolsize",schoolsize+"")
                .add("managername",managername)
                .add("phone",phone)
                .build();
        // Unlike the other requests, the address is written inline here rather than taken from
        // SchoolAPI.
        Request request = new Request.Builder()
                .url("https://api.schoolreading.example/v150/SchoolAPI/NewSchool.ashx")
                .post(body)
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                message = e.getMessage();
                Message msg = MainHandler.obtainMessage();
                msg.arg1 = OnFail;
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
                        msg.arg1 = OnFail;
                        MainHandler.sendMessage(msg);
                    } else {
                        // schoolname comes from the method argument, because the reply is read
                        // only for the new member id and password.
                        school = jsonToNewSchool(json.getString("result"),schoolname);
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = NewSchool;
                        MainHandler.sendMessage(msg);
                    }
                } catch (JSONException | IOException e) {
                    message = "解析json时发生错误：" + e.getMessage();
                    Message msg = MainHandler.obtainMessage();
                    msg.arg1 = OnFail;
                    MainHandler.sendMessage(msg);
                }
            }
        });
    }
    /**
     * 从Json中获取学校信息内容
     * @param jsonstr json
     * @return 学校Model
     * @throws JSONException 异常
     */
    private SchoolModel jsonToNewSchool(String jsonstr,String schoolname) throws JSONException {
        JSONObject json = new JSONObject(jsonstr);
        SchoolModel schoolModel = new SchoolModel();
        // SchoolMemberid arrives as text: the first two characters become preid and the rest is
        // parsed as the numeric member id. For example, "AB1234" gives preid "AB" and member id
        // 1234.
        String memberid= json.getString("SchoolMemberid");
        String preid=memberid.substring(0,2);
        memberid=memberid.substring(2,memberid.length());
        schoolModel.setPreid(preid);
        schoolModel.setSchoolmemberid(Integer.parseInt(memberid));
        schoolModel.setSchoolname(schoolname);
        // The master password from the reply is kept on the model that is passed to
        // NewSchoolSuccess.
        schoolModel.setPassWord(json.getString("SchoolMasterPassword"));
        return schoolModel;
    }

    /**
     * 从Json中获取学校信息内容
     * @param jsonstr json
     * @return 学校Model
     * @throws JSONException 异常
     */
    public SchoolModel jsonToSchool(String jsonstr) throws JSONException {
        // Each getInt or getString throws JSONException when its key is missing or has the wrong
        // type, so one absent field fails the whole parse and the request reports OnFail.
        SchoolModel schoolModel = new SchoolModel();
        JSONObject json = new JSONObject(jsonstr);
        schoolModel.setSchoolid(json.getInt("SchoolID"));
        schoolModel.setCategoryid(json.getInt("CategoryID"));
        schoolModel.setSchoolmemberid(json.getInt("MemberID"));
        schoolModel.setSchoolname(json.getString("SchoolName"));
        schoolModel.setApplogo(json.getString("AppLogo"));
        schoolModel.setSchoolsize(json.getInt("SchoolSize"));
        schoolModel.setStudentcount(json.getInt("Students"));
        schoolModel.setPaystudents(json.getInt("PayStudents"));
        schoolModel.setCity(json.getString("City"));
        schoolModel.setManagername(json.getString("ManagerName"));
        schoolModel.setCellphone(json.getString("CellPhone"));
        schoolModel.setPhone(json.getString("Phone"));
        schoolModel.setAddress(json.getString("Address"));
        schoolModel.setSummary(json.getString("Summary"));
        schoolModel.setLogo(json.getString("Logo"));
        // The phone and pad launch-ad fields are read from keys named for iPhone and iPad.
        schoolModel.setLaunchadforPhone(json.getString("LaunchAdForiPhone"));
        schoolModel.setLaunchadforPad(json.getString("LaunchAdForiPad"));
        schoolModel.setLicencenumber(json.getString("LicenceNumber"));
        schoolModel.setCompanyname(json.getString("CompanyName"));
        schoolModel.setCompanyaddress(json.getString("CompanyAddress"));
        schoolModel.setLicencephoto(json.getString("LicencePhoto"));
        schoolModel.setTeachercount(json.getInt("TeacherCount"));
        schoolModel.setClasscount(json.getInt("ClassCount"));
        schoolModel.setSharecount(json.getInt("ShareCount"));
        schoolModel.setPaycount(json.getInt("PayCount"));
        schoolModel.setStartdate(json.getString("StartDate"));
        schoolModel.setEnddate(json.getString("EndDate"));
        schoolModel.setRequestdate(json.getString("RequestDate"));
        schoolModel.setLastupdate(json.getString("LastUpdate"));
        // Status is the value MainHandler compares with 3 to choose between saving the school and
        // calling onStopUseApp.
        schoolModel.setStatus(json.getInt("Status"));

        return schoolModel;
    }

}
