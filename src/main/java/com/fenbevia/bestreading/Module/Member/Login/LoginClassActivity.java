/*
 * Runs the class-number entry screen, where a student picks a saved class from the list or types a
 * class number, and the activity checks it in two network steps before handing off to seat choice.
 * checkschool looks up the school through SchoolNet, and on success checkStudent calls
 * StudentNet.loginClass with the same classnumber field. The returned student list goes to
 * ChooseSeatActivity, and a result of 1001 carrying login=true opens MainActivity and closes this
 * screen. Both steps share the IsChecking flag and the Dialog_Loading field, which are cleared in
 * each failure callback and in loginClassSuccess. On load an agreement dialog appears until its
 * accept button stores "1" under the "yinsi" config item, and Back must be pressed twice within
 * 2000 ms to end the process.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.MainActivity;
import com.fenbevia.bestreading.Model.ClassIdModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Module.Member.Join.CreatSchoolActivity;
import com.fenbevia.bestreading.Module.Member.Login.Adapter.LoggedinSchoolClassAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Network.SchoolNet;
import com.fenbevia.bestreading.Network.StudentNet;
import com.fenbevia.bestreading.R;

import java.io.Serializable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LoginClassActivity extends BaseActivity{

    /**
     * Static, so it is shared by every instance of this activity. The first Back press sets it to
     * true, and the timer in exitBy2Click puts it back to false after 2000 ms.
     */
    private static Boolean isExit = false;

    /**
     * The class number that both network steps send and that is passed on to ChooseSeatActivity.
     * Every path copies the edit text into it just before calling checkschool, so it always
     * matches what the user last submitted.
     */
    String classnumber;
    @BindView(R.id.edit_classnumber) EditText classnumberEditText;
    @BindView(R.id.txt_version) TextView versionTextView;
    @BindView(R.id.img_enter) ImageView goImageView;
    @BindView(R.id.tv_Join) TextView tv_Join;
    @BindView(R.id.tips_noclassnumber) TextView noclassnumberTextView;
    @BindView(R.id.iv_bg) ImageView iv_bg;
    @BindView(R.id.LL_Classnumber)
    LinearLayout LL_Classnumber;
    @BindView(R.id.RL_Left)
    RelativeLayout RL_Left;
    @BindView(R.id.llyinsi) LinearLayout llyinsi;
    @BindView(R.id.mListView)
    ListView mListView;
    /**
     * Rows in the adapter line up with mList by position, which is why the item click handler can
     * index mList with the clicked position.
     */
    LoggedinSchoolClassAdapter mBaseAdapter;
    List<ClassIdModel> mList;
    /**
     * Request code for ChooseSeatActivity. onActivityResult only acts on results that carry this
     * value.
     */
    final int chooseSeatResult = 1;
    private Dialog Dialog_Loading;
    /**
     * Set for the whole two-step check, from the school lookup to the student result. While it is
     * true, checkschool returns at once, so repeated taps or Enter events do not start overlapping
     * requests.
     */
    private boolean IsChecking = false;
    private boolean hasGetNewAppVersion = false;

    @Override
    protected void initVariables() {
        // Defaults to false when the launching Intent has no such extra.
        hasGetNewAppVersion = getIntent().getBooleanExtra("hasGetNewAppVersion",false);

        // initViews reads mList.size() and attaches mBaseAdapter, so both must be set before the
        // views are built.
        mList = new AppConfigBiz(this).getClassidModel();
        mBaseAdapter = new LoggedinSchoolClassAdapter(this,mList);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_class);
        ButterKnife.bind(this);

        // With at least one saved class the list is shown and RL_Left is hidden. With none,
        // RL_Left is shown and LL_Classnumber is hidden.
        if (mList.size()>0){
            RL_Left.setVisibility(View.GONE);
            mListView.setAdapter(mBaseAdapter);
        }else {
            RL_Left.setVisibility(View.VISIBLE);
            LL_Classnumber.setVisibility(View.GONE);
        }

        Glide.with(this).load(R.drawable.image_user_bg).into(iv_bg);
        getAppversion();

        // A tapped row writes its class number into the edit text and then reads it back, so the
        // field and the text box stay in step. Unlike the enter button, this path does no
        // empty-length check.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                classnumberEditText.setText(mList.get(i).getClassnumber() );
                classnumber=classnumberEditText.getText().toString();
                checkschool();
            }
        });



        // Any Enter key event starts a lookup, even when the box is empty, and returning true
        // consumes it. Other keys return false and get normal text handling.
        classnumberEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    classnumber=classnumberEditText.getText().toString();
                    checkschool();
                    return true;
                }
                return false;
            }
        });

        goImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty box shows the help dialog instead of sending a request with an empty
                // class number.
                if(classnumberEditText.length() <= 0){
                    dialog("需要输入班级号来找到你的班级，若你的老师未提供，请询问老师！（班级号样式: RF1001,两个字母加数字。）");
                }
                else{
                    classnumber=classnumberEditText.getText().toString();
                    checkschool();
                }
            }
        });

        noclassnumberTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog("需要输入班级号来找到你的班级，若你的老师未提供，请询问老师！（班级号样式: RF1001,两个字母加数字。）");
            }
        });

        tv_Join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginClassActivity.this, CreatSchoolActivity.class);
                startActivity(intent);
            }
        });
        versionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        llyinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setyinsi1();
            }
        });
    }


    /**
     * The agreement dialog is shown on each load unless the stored value is exactly "1". That
     * value is written only by the accept button in setyinsi.
     */
    @Override
    protected void loadData() {
        if(!new AppConfigBiz(LoginClassActivity.this).getByItem("yinsi").getValue().equals("1")){
            setyinsi();
        }
    }

    /**
     * Builds a modal message dialog with a single dismiss button. setCancelable(false) means Back
     * or an outside tap cannot close it, only the button can. On SDK 14 and above it uses the
     * custom dialog style.
     */
    protected void dialog(String msg) {
        AlertDialog.Builder builder = null;
        if (Build.VERSION.SDK_INT >= 14) {
            builder = new AlertDialog.Builder(LoginClassActivity.this,R.style.dialog);
        }
        else
        {
            builder = new AlertDialog.Builder(LoginClassActivity.this);
        }
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Without a network the method only shows a toast and leaves IsChecking untouched, so the user
     * can try again at once. Otherwise it sets the guard, shows the loading dialog, and starts the
     * school lookup.
     */
    private void checkschool(){

        if(!Tool.hasNetwork(this)){
            Toast.makeText(LoginClassActivity.this, "网络连接未打开！", Toast.LENGTH_SHORT).show();
        }else {
            if(IsChecking){
                return;
            }
            IsChecking = true;
            ShowDialog_Loading();

            // A new SchoolNet is made for each lookup and given this activity as its context, so
            // its callbacks run against this screen.
            SchoolNet schoolNet = new SchoolNet();
            schoolNet.context = this;
            schoolNet.onSetSchoolListener(new SchoolNet.onSchoolListener() {
                @Override
                public void NewSchoolSuccess(SchoolModel schoolModel) {

                }

                @Override
                public void onGetSchoolInfoSuccess(SchoolModel school) {
                    checkStudent();
                }

                @Override
                public void onSetSchoolInfoSuccess() {

                }

                @Override
                public void onFail(int errorCode,String errorMessage) {
                        // errorCode and errorMessage are ignored here, and the same
                        // invalid-class-number message is shown for every failure.
                        dialog("班级号错误！需要输入班级号来找到你的班级，若你的老师未提供，请询问老师！（班级号样式: RF1001,两个字母加数字。）");
                    Dialog_Loading.dismiss();
                    IsChecking = false;
                }

                @Override
                public void onStopUseApp() {
                    dialog("学校正在建设中...");
                    Dialog_Loading.dismiss();
                    IsChecking = false;
                }
            });
            schoolNet.getSchoolByClassnumber(classnumber);
        }
    }

    /**
     * Second step, called only from onGetSchoolInfoSuccess. Only onFail and loginClassSuccess do
     * anything, and each of them dismisses the loading dialog and clears IsChecking. The other
     * callbacks are empty, so they leave the check pending.
     */
    private void checkStudent(){
        StudentNet studentNet = new StudentNet();
        studentNet.context = this;
        studentNet.setOnStudentListener(new StudentNet.OnStudentListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int errorCode,String errorMessage) {
                Dialog_Loading.dismiss();
                // Unlike the school step, this shows the server's own error message.
                Toast.makeText(LoginClassActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                IsChecking = false;
            }

            @Override
            public void getStudent(MemberModel memberModel) {
            }

            @Override
            public void setStudentDataSuccess() {

            }

            @Override
            public void getStudentListSuccess(List<StudentModel> studentList) {

            }

            @Override
            public void onLoginSuccess(MemberModel memberModel) {

            }

            @Override
            public void generateEmptySeatsSuccess(List<StudentModel> studentList) {

            }

            @Override
            public void bindSeatSuccess() {

            }

            @Override
            public void getReaddaylistSuccess(List<ReadModel> dayList) {

            }

            @Override
            public void getSeatLockedStatus(int errorCode, String errorMessage) {

            }

            @Override
            public void loginClassSuccess(List<StudentModel> studentList) {
                Dialog_Loading.dismiss();
                IsChecking = false;
                // An empty list ends the check with a toast and keeps the user on this screen. A
                // non-empty list opens seat selection for the same class number.
                if(studentList.size()>0){
                    Intent intent = new Intent(LoginClassActivity.this, ChooseSeatActivity.class);
                    intent.putExtra("schoolclassnumber",classnumber);
                    // The list goes into the Intent through a cast to Serializable, so its runtime
                    // class must implement Serializable.
                    intent.putExtra("studentlist", (Serializable) studentList);
                    startActivityForResult(intent,chooseSeatResult);
                }else{
                    Toast.makeText(LoginClassActivity.this, "该班级还没安排座位", Toast.LENGTH_SHORT).show();
                }
            }
        });
        studentNet.loginClass(classnumber);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a seat-selection result with resultCode 1001 and a true "login" extra moves on to
        // MainActivity and finishes this screen. Any other outcome, such as the user backing out,
        // leaves this screen open for another try.
        if(requestCode == chooseSeatResult){
            if(requestCode==chooseSeatResult && resultCode==1001 && data.getBooleanExtra("login",false)){
                Intent intent = new Intent(LoginClassActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Shows the installed package's versionName in the version label. If the lookup throws, the
     * exception message is logged and the label keeps its layout text.
     */
    private void getAppversion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            versionTextView.setText("版本号: V " + version);
        } catch (Exception e) {
            Log.d("msgg", e.getMessage());
        }
    }

    private void ShowDialog_Loading(){
        // A new Dialog is built on every call and replaces the field. The dismiss() calls in the
        // callbacks act on whichever one was built last.
        Dialog_Loading = new Dialog(this, R.style.Theme_Light_DialogFalse);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.dialog_loading, null);
        Window window = Dialog_Loading.getWindow();
        window.setGravity(android.view.Gravity.CENTER);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the loading dialog fills
        // the width and takes only the height its layout needs.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        Dialog_Loading.setContentView(layout);
        Dialog_Loading.show();
    }

    /**
     * Shows the full agreement text with two choices. Accepting stores "1" under "yinsi", so later
     * loads skip the dialog. The neutral button finishes this activity. Closing the dialog any
     * other way stores nothing, so it appears again on the next load.
     */
    private void setyinsi(){

        StringBuilder dbuilder = new StringBuilder();
        String waihui = "培优100尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，培优100会按照本隐" +
                "私权政策的规定使用和披露您的个人信息。但培优100将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外" +
                "，在未征得您事先许可的情况下，培优100不会将这些信息对外披露或向第三方提供。" +
                "培优100会不时更新本隐私权政策。" +
                " 您在同意培优100服务使用协议之时，即视为您已经同意本隐私权政策全部内容。" +
                "本隐私权政策属于培优100服务使用协议不可分割的一部分。\n";
        // The text is built once per call by appending the lead paragraph and the numbered
        // sections, and it is passed whole to setMessage.
        dbuilder.append(waihui +
                "1. 适用范围\n" +
                "a) 在您注册培优100帐号时，您根据培优100要求提供的个人注册信息；\n" +
                "b) 在您使用培优100网络服务，或访问培优100平台网页时，培优100自动接收并记录的您的浏览器和计算机上的信息，包括" +
                "但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n" +
                "c) 培优100通过合法途径从商业伙伴处取得的用户个人数据。\n" +
                "您了解并同意，以下信息不适用本隐私权政策：\n" +
                "a) 您在使用培优100平台提供的搜索服务时输入的关键字信息；\n" +
                "b) 培优100收集到的您在培优100发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；\n" +
                "c) 违反法律规定或违反培优100规则行为及培优100已对您采取的措施。\n" +
                "2. 信息使用\n" +
                "a) 培优100不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和培" +
                "优100（含培优100关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有" +
                "这些资料。\n" +
                "b) 培优100亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何培优100平台用户如从事上" +
                "述活动，一经发现，培优100有权立即终止与该用户的服务协议。\n" +
                "c) 为服务用户的目的，培优100可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务" +
                "信息，或者与培优100合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n" +
                "3. 信息披露\n" +
                "在如下情况下，培优100将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
                "a) 经您事先同意，向第三方披露；\n" +
                "b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n" +
                "c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                "d) 如您出现违反中国有关法律、法规或者培优100服务协议或相关规则的情况，需要向第三方披露；\n" +
                "e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n" +
                "f) 在培优100平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，培优100有" +
                "权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。\n" +
                "g) 其它培优100根据法律、法规或者网站政策认为合适的披露。\n" +
                "4. 信息存储和交换\n" +
                "培优100收集的有关您的信息和资料将保存在培优100及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在" +
                "国家、地区或培优100收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                "5. Cookie的使用\n" +
                "a) 在您未拒绝接受cookies的情况下，培优100会在您的计算机上设定或取用cookies" +
                "，以便您能登录或使用依赖于cookies的培优100平台服务或功能。培优100使用cookies可为您提" +
                "供更加周到的个性化服务，包括推广服务。  b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式" +
                "拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies" +
                "的培优100网络服务或功能。\n" +
                "c) 通过培优100所设cookies所取得的有关信息，将适用本政策。\n" +
                "6. 信息安全\n" +
                "a) 培优100帐号均有安全保护功能，请妥善保管您的用户名及密码信息。培优100将通过对用户密码进行加密等安全措施确保" +
                "您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。\n" +
                "b) 在使用培优100网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式" +
                "或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是培优100" +
                "用户名及密码发生泄露，请您立即联络培优100客服，以便培优100采取相应措施。" +
                "\n\n");

        AlertDialog alertDialog1 = new AlertDialog.Builder(this)
                .setTitle("服务协议与隐私政策")
                .setMessage(dbuilder.toString())
                .setIcon(R.mipmap.logo_512_round)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppConfigBiz appConfigBiz = new AppConfigBiz(LoginClassActivity.this);
                        appConfigBiz.setAppConfig("yinsi","1");
                    }
                })
                .setNeutralButton("暂不使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginClassActivity.this.finish();
                    }
                })
                .create();
        alertDialog1.show();
    }
    /**
     * Shows the same agreement text read-only from the link in the layout. Its only button just
     * closes the dialog and leaves the stored "yinsi" value unchanged.
     */
    private void setyinsi1(){
        StringBuilder dbuilder = new StringBuilder();
        String waihui = "培优100尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，培优100会按照本隐" +
                "私权政策的规定使用和披露您的个人信息。但培优100将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外" +
                "，在未征得您事先许可的情况下，培优100不会将这些信息对外披露或向第三方提供。" +
                "培优100会不时更新本隐私权政策。" +
                " 您在同意培优100服务使用协议之时，即视为您已经同意本隐私权政策全部内容。" +
                "本隐私权政策属于培优100服务使用协议不可分割的一部分。\n";
        dbuilder.append(waihui +
                "1. 适用范围\n" +
                "a) 在您注册培优100帐号时，您根据培优100要求提供的个人注册信息；\n" +
                "b) 在您使用培优100网络服务，或访问培优100平台网页时，培优100自动接收并记录的您的浏览器和计算机上的信息，包括" +
                "但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n" +
                "c) 培优100通过合法途径从商业伙伴处取得的用户个人数据。\n" +
                "您了解并同意，以下信息不适用本隐私权政策：\n" +
                "a) 您在使用培优100平台提供的搜索服务时输入的关键字信息；\n" +
                "b) 培优100收集到的您在培优100发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；\n" +
                "c) 违反法律规定或违反培优100规则行为及培优100已对您采取的措施。\n" +
                "2. 信息使用\n" +
                "a) 培优100不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和培" +
                "优100（含培优100关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有" +
                "这些资料。\n" +
                "b) 培优100亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何培优100平台用户如从事上" +
                "述活动，一经发现，培优100有权立即终止与该用户的服务协议。\n" +
                "c) 为服务用户的目的，培优100可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务" +
                "信息，或者与培优100合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n" +
                "3. 信息披露\n" +
                "在如下情况下，培优100将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
                "a) 经您事先同意，向第三方披露；\n" +
                "b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n" +
                "c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                "d) 如您出现违反中国有关法律、法规或者培优100服务协议或相关规则的情况，需要向第三方披露；\n" +
                "e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n" +
                "f) 在培优100平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，培优100有" +
                "权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。\n" +
                "g) 其它培优100根据法律、法规或者网站政策认为合适的披露。\n" +
                "4. 信息存储和交换\n" +
                "培优100收集的有关您的信息和资料将保存在培优100及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在" +
                "国家、地区或培优100收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                "5. Cookie的使用\n" +
                "a) 在您未拒绝接受cookies的情况下，培优100会在您的计算机上设定或取用cookies" +
                "，以便您能登录或使用依赖于cookies的培优100平台服务或功能。培优100使用cookies可为您提" +
                "供更加周到的个性化服务，包括推广服务。  b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式" +
                "拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies" +
                "的培优100网络服务或功能。\n" +
                "c) 通过培优100所设cookies所取得的有关信息，将适用本政策。\n" +
                "6. 信息安全\n" +
                "a) 培优100帐号均有安全保护功能，请妥善保管您的用户名及密码信息。培优100将通过对用户密码进行加密等安全措施确保" +
                "您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。\n" +
                "b) 在使用培优100网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式" +
                "或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是培优100" +
                "用户名及密码发生泄露，请您立即联络培优100客服，以便培优100采取相应措施。" +
                "\n\n");

        AlertDialog alertDialog1 = new AlertDialog.Builder(this)
                .setTitle("服务协议与隐私政策")
                .setMessage(dbuilder.toString())
                .setIcon(R.mipmap.logo_512_round)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create();
        alertDialog1.show();
    }

    /**
     * Example: a Back press at 0 ms sets isExit and shows the toast. A second press at 1500 ms
     * finds isExit true, finishes the activity and calls System.exit(0). If the second press
     * instead comes at 2500 ms, the timer has already reset the flag at 2000 ms, so that press
     * counts as a first press again.
     */
    private void exitBy2Click() {
        Timer tExit = null;
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            tExit = new Timer();
            // A final copy of the timer lets the TimerTask cancel its own Timer after it fires, so
            // the timer thread does not stay alive.
            final Timer exitTimer = tExit;
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                    exitTimer.cancel();
                    }
                }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

     /**
      * Back presses go to exitBy2Click. The method returns false for every key and does not call
      * the superclass.
      */
     @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }
}
