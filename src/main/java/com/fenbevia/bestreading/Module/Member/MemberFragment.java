/*
 * Shows and edits the logged-in member's settings page: the school logo, nickname and avatar, the
 * app version label, and on/off switches for dictionary, Chinese display, ISE and study mode.
 * onCreateView binds the ButterKnife fields first, then initUI looks up the remaining views and
 * registers this fragment as their click listener, and initData fills them. Each switch reads and
 * writes a string value in AppConfigBiz under a key built from a prefix and the member id, such as
 * "Chinese-" plus the id, and redraws its icon to match. The member loaded by setMemberData is
 * shared by every later handler. Other rows open activities, start a course sync or version check,
 * or show the privacy text in a dialog.
 */
package com.fenbevia.bestreading.Module.Member;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.HomeBookBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.NewAppVersionBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Member.Topic.TopicActivity;
import com.fenbevia.bestreading.Network.HomeBookScoreNet;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.WebViewActity;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.util.List;

/**
 * Acts as the single click listener for most rows and switch icons on the page; onClick routes
 * each one by view id.
 */
public class MemberFragment extends Fragment implements View.OnClickListener {
    ImageView schoollogoImageView;
    CircleImageView imgmemberlogo;
    TextView txtmembername;
    ImageView imgISESwitch;
    ImageView imgChineseSwitch;
    ImageView imgLevelStudySwitch;
    ImageView imgClassicStudySwitch;
    TextView txtversion;

    /**
     * Logged-in member, set by setMemberData or setMemberMessage; its id forms every per-member
     * config key used by the switches.
     */
    MemberModel member;

    /**
     * Request code passed when the profile editor is started for a result.
     */
    final int SetMemberRequestCode = 1;
    /**
     * Filled with the package versionCode by getAppversion; it stays 0 if that lookup throws.
     */
    int vercode=0;

    /**
     * Root of the inflated layout; initUI resolves every findViewById call against it, so it must
     * be set before initUI runs.
     */
    View view;

    private LinearLayout llise;
    /**
     * Mirrors whether the ISE row is shown; setMemberData sets it from the school's closeise
     * value.
     */
    private boolean ise = true;
    private LinearLayout LL_UpHelp;

    public MemberFragment() {
    }

    /**
     * Order matters: the layout must exist before binding, and binding must come before initUI,
     * which uses the ButterKnife-bound fields llyinsi, LL_Dictionary_ENCH and iv_Dictionary_ENCH.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_member, container, false);
        ButterKnife.bind(this, view);
        initUI();
        initData();
        return view;
    }

    /**
     * 初始化UI
     */
    public void initUI() {
        schoollogoImageView = view.findViewById(R.id.img_schoollogo);
        imgmemberlogo = view.findViewById(R.id.img_memberlogo);
        txtmembername = view.findViewById(R.id.txt_membername);
        txtversion = view.findViewById(R.id.txt_version);
        imgISESwitch = view.findViewById(R.id.img_ise_switch);
        imgChineseSwitch = view.findViewById(R.id.img_chinese_switch);
        imgLevelStudySwitch = view.findViewById(R.id.img_level_switch);
        imgClassicStudySwitch = view.findViewById(R.id.img_classic_switch);
        llise = view.findViewById(R.id.ll_ise);
        LinearLayout llLevelStudy = view.findViewById(R.id.ll_levelstudy);
        LinearLayout llClassicStudy = view.findViewById(R.id.ll_classicstudy);
        llLevelStudy.setOnClickListener(this);
        llClassicStudy.setOnClickListener(this);

        final RelativeLayout rlsetmember = view.findViewById(R.id.rl_member);
        final LinearLayout llsynchomebook = view.findViewById(R.id.ll_synchomebook);
        final LinearLayout llversion = view.findViewById(R.id.ll_version);
        LinearLayout llChinese = view.findViewById(R.id.ll_chinese);
        LinearLayout LL_BindDevice = view.findViewById(R.id.LL_BindDevice);
        LL_UpHelp = view.findViewById(R.id.LL_UpHelp);


        // Each switch icon and its surrounding row share this listener, so tapping either one
        // reaches the same handler in onClick.
        imgISESwitch.setOnClickListener(this);
        imgChineseSwitch.setOnClickListener(this);
        imgLevelStudySwitch.setOnClickListener(this);
        imgClassicStudySwitch.setOnClickListener(this);

        llise.setOnClickListener(this);
        rlsetmember.setOnClickListener(this);
        llsynchomebook.setOnClickListener(this);
        llversion.setOnClickListener(this);
        llChinese.setOnClickListener(this);
        LL_BindDevice.setOnClickListener(this);
        LL_UpHelp.setOnClickListener(this);
        // llyinsi is injected by ButterKnife rather than looked up here, so it is only non-null
        // because bind ran before initUI.
        llyinsi.setOnClickListener(this);

        // The dictionary switch is stored app-wide under "dictionary" rather than per member; only
        // "-1" shows as off, and any other stored value shows as on.
        AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
        if (appConfigBiz.getDictionary().equals("-1")) {
            Glide.with(getActivity()).load(R.mipmap.switch_off).into(iv_Dictionary_ENCH);
        } else {
            Glide.with(getActivity()).load(R.mipmap.switch_on).into(iv_Dictionary_ENCH);
        }

        // The toggle reads the stored value again on every tap instead of caching it, so the icon
        // and config stay in step: "-1" becomes "1" and is drawn on, anything else becomes "-1"
        // and is drawn off.
        LL_Dictionary_ENCH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());

                if (appConfigBiz.getDictionary().equals("-1")) {
                    Glide.with(getActivity()).load(R.mipmap.switch_on).into(iv_Dictionary_ENCH);
                    appConfigBiz.setAppConfig("dictionary", "1");
                } else {
                    Glide.with(getActivity()).load(R.mipmap.switch_off).into(iv_Dictionary_ENCH);
                    appConfigBiz.setAppConfig("dictionary", "-1");
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // setMemberData must run before displaystudymodel, which builds its key from the member's
        // id.
        setAppLogoData();
        setMemberData();
        displaystudymodel();
        getAppversion();
    }
    /**
     * Injected by ButterKnife.bind in onCreateView; the field position in the class does not
     * affect binding.
     */
    @BindView(R.id.LL_Dictionary_ENCH)
    LinearLayout LL_Dictionary_ENCH;

    @BindView(R.id.iv_Dictionary_ENCH)
    ImageView iv_Dictionary_ENCH;

    /**
     * 获取学校的app logo
     */
    private void setAppLogoData() {
        // The logo is drawn only when a school is marked as in use; otherwise the image view keeps
        // its layout default.
        SchoolBiz schoolBiz = new SchoolBiz(getActivity());
        SchoolModel schoolModel = schoolBiz.getSchoolByUsed();
        if (schoolModel != null) {
            schoolModel.setAppLogoView(getActivity(), schoollogoImageView);
        }
    }

    /**
     * 获取当前登陆会员信息
     */
    private void setMemberData() {
        // Loads the logged-in member; nickname, avatar and all switch states are filled only when
        // the member id is positive.
        MemberBiz memberBiz = new MemberBiz(getActivity());
        member = memberBiz.getLoginMember();
        if (member.getMemberid() > 0) {
            member.setMemberNickNameView(txtmembername);
            member.setMemberLogoView(getActivity(), imgmemberlogo);

            AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
            AppConfigModel appConfigItem = appConfigBiz.getByItem("Chinese-" + member.getMemberid());
            // An empty value means the key was never written, so it is seeded with "0" and read
            // back; a new member therefore sees Chinese display off.
            if (appConfigItem.getValue().isEmpty()) {
                appConfigBiz.setAppConfig("Chinese-" + member.getMemberid(), "0");
                appConfigItem = appConfigBiz.getByItem("Chinese-" + member.getMemberid());
            }
            // Only "0" draws the switch off; any other value, including "1", draws it on.
            if (appConfigItem.getValue().equals("0")) {
                imgChineseSwitch.setBackgroundResource(R.mipmap.switch_off);
            } else {
                imgChineseSwitch.setBackgroundResource(R.mipmap.switch_on);
            }

            // closeise 0 means the school leaves ISE enabled: the row is shown and its switch
            // state is loaded; any other value hides the row and skips the ISE key.
            int closeise = new SchoolISEBiz(getActivity()).getFromAppConfig(member.getMemberid()).getCloseise();
            if (closeise == 0) {
                llise.setVisibility(View.VISIBLE);
                ise = true;
            } else {
                llise.setVisibility(View.GONE);
                ise = false;
            }
            // Unlike the Chinese key, an unset ISE key is seeded with "1", so ISE starts on for a
            // new member.
            if (ise) {
                appConfigItem = appConfigBiz.getByItem("ISE-" + member.getMemberid());
                if (appConfigItem.getValue().isEmpty()) {
                    appConfigBiz.setAppConfig("ISE-" + member.getMemberid(), "1");
                    appConfigItem = appConfigBiz.getByItem("ISE-" + member.getMemberid());
                }
                if (appConfigItem.getValue().equals("0")) {
                    imgISESwitch.setBackgroundResource(R.mipmap.switch_off);
                } else {
                    imgISESwitch.setBackgroundResource(R.mipmap.switch_on);
                }
            }
        }
    }

    /**
     * Ise开关提交
     */
    private void setISE() {
        AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
        // Toggles by reading the stored value: "1" becomes "0" and the icon turns off; any other
        // value, including an empty one, becomes "1" and the icon turns on.
        if (appConfigBiz.getByItem("ISE-" + member.getMemberid()).getValue().equals("1")) {
            imgISESwitch.setBackgroundResource(R.mipmap.switch_off);
            appConfigBiz.setAppConfig("ISE-" + member.getMemberid(), "0");
        } else {
            imgISESwitch.setBackgroundResource(R.mipmap.switch_on);
            appConfigBiz.setAppConfig("ISE-" + member.getMemberid(), "1");
        }
    }

    /**
     * 中文显示开关
     */
    private void setChinese() {
        AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
        // Same toggle rule as setISE: only a stored "1" turns off, so a fresh member whose key was
        // seeded "0" turns on with the first tap.
        if (appConfigBiz.getByItem("Chinese-" + member.getMemberid()).getValue().equals("1")) {
            imgChineseSwitch.setBackgroundResource(R.mipmap.switch_off);
            appConfigBiz.setAppConfig("Chinese-" + member.getMemberid(), "0");
        } else {
            imgChineseSwitch.setBackgroundResource(R.mipmap.switch_on);
            appConfigBiz.setAppConfig("Chinese-" + member.getMemberid(), "1");
        }
    }

    /**
     * 显示学习模式
     */
    private void displaystudymodel() {
        AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
        // Only the exact value "classic" selects classic mode; an unset or "level" value shows
        // level mode on, so the two icons are always opposite.
        AppConfigModel appConfigItem = appConfigBiz.getByItem("StudyModel-" + member.getMemberid());
        if (appConfigItem.getValue().equals("classic")) {
            imgLevelStudySwitch.setBackgroundResource(R.mipmap.switch_off);
            imgClassicStudySwitch.setBackgroundResource(R.mipmap.switch_on);
        } else {
            imgLevelStudySwitch.setBackgroundResource(R.mipmap.switch_on);
            imgClassicStudySwitch.setBackgroundResource(R.mipmap.switch_off);
        }
    }

    /**
     * 获取app版本信息
     */
    private void getAppversion() {
        // Any failure, such as the package lookup throwing, is swallowed, leaving the version
        // label as in the layout and vercode at 0.
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            String version = pi.versionName;
            vercode = pi.versionCode;
            txtversion.setText(version);
        } catch (Exception e) {
        }
    }

    /**
     * App使用帮助
     */
    private void apphelp() {
        try {
            // Opens the in-app web page, passing the address as the "url" extra; a missing
            // activity is ignored.
            Intent intent = new Intent(getActivity(), WebViewActity.class);
            intent.putExtra("url", "http://reading.example/help.aspx");
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * 登陆会员个人信息设置
     */
    private void setmemberinfo() {
        Intent intent = new Intent(getActivity(), SetMemberInfoActivity.class);
        // Started through the host activity, so the result is delivered to the activity's
        // onActivityResult with SetMemberRequestCode.
        getActivity().startActivityForResult(intent, SetMemberRequestCode);
    }

    /**
     * 设置学习模式
     */
    private void setstudymodel() {
        AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
        // Passes true when the current mode is level (anything but "classic"), and
        // setstudymodeldata then switches to the other mode.
        AppConfigModel appConfigItem = appConfigBiz.getByItem("StudyModel-" + member.getMemberid());
        if (appConfigItem.getValue().equals("classic")) {
            setstudymodeldata(false);
        } else {
            setstudymodeldata(true);
        }
    }

    /**
     * 切换学习模式并保存设置
     *
     * @param islevel 当前是否为分级学习模式
     */
    private void setstudymodeldata(boolean islevel) {
        // islevel describes the current mode: true stores "classic" and lights the classic icon,
        // false stores "level" and lights the level icon, so each call flips the mode.
        AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
        if (islevel) {
            imgLevelStudySwitch.setBackgroundResource(R.mipmap.switch_off);
            imgClassicStudySwitch.setBackgroundResource(R.mipmap.switch_on);
            appConfigBiz.setAppConfig("StudyModel-" + member.getMemberid(), "classic");
        } else {
            imgLevelStudySwitch.setBackgroundResource(R.mipmap.switch_on);
            imgClassicStudySwitch.setBackgroundResource(R.mipmap.switch_off);
            appConfigBiz.setAppConfig("StudyModel-" + member.getMemberid(), "level");
        }
    }

    /**
     * 课程同步到login member
     */
    private void syncHomebook() {
        Toast.makeText(getActivity(), "开始同步课程", Toast.LENGTH_SHORT).show();
        try {
            HomeBookBiz homeBookBiz = new HomeBookBiz(getActivity());
            // The sync runs with the member id and login class id, and the result arrives through
            // the listener; success shows the number of synced records, and any failure, whatever
            // its errCode, shows the same "course not set by teacher" message.
            homeBookBiz.syncHomeBookScoreByMemberID(member.getMemberid(), member.getLoginclassid(), new HomeBookBiz.OnSyncHomeBookScoreByMemberIDListener() {
                @Override
                public void OnSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {
                    Toast.makeText(getActivity(), "课程同步完毕" + homeBookScoreModelList.size(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void OnFail(int errCode, String errstr) {
                    Toast.makeText(getActivity(), "老师还没有设置好课程！", Toast.LENGTH_LONG).show();
                }
            });
        } catch (NullPointerException npe) {

        }
    }

    /**
     * 绑定设备
     */
    private void BindDevice() {
        // A stored phone number of exactly 11 characters counts as bound and opens device binding;
        // any other length, including empty, sends the member to bind a phone number first.
        if (member.getCellphone().length() == 11) {
            Intent intent = new Intent(getActivity(), BindDeviceActivity.class);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), BindCellPhoneActivity.class);
            getActivity().startActivity(intent);
        }

    }

    /**
     * Listener for HomeBookScoreNet calls; only the failure and sync-success callbacks show a
     * toast, and the add, list and plain success callbacks do nothing.
     */
    class homebooklis implements HomeBookScoreNet.OnHomeBookScoreListener {
        @Override
        public void OnFail(int errCode, String errstr) {
            Toast.makeText(getActivity(), "老师还没有设置好课程！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void OnAddHomeBookScoreSuccess(String homebookscoreID) {
            ;
        }

        @Override
        public void OnGetHomeBookScoreListSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {
            ;
        }

        @Override
        public void OnSyncHomeBookScoreSuccess(List<HomeBookScoreModel> homeBookScoreModelList) {
            Toast.makeText(getActivity(), "课程同步完毕", Toast.LENGTH_LONG).show();
        }

        @Override
        public void OnSuccess(String err) {
            ;
        }
    }

    /**
     * 返回后重新显示会员信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the member and all switch states for any request and result code, so edits made
        // in the profile screen show up here.
        super.onActivityResult(requestCode, resultCode, data);
        setMemberData();
    }

    @Override
    public void onClick(View view) {
        // Switch icons and their rows map to the same handler; both study-mode icons and rows call
        // setstudymodel, which flips the mode whichever one was tapped.
        switch (view.getId()) {
            case R.id.LL_UpHelp:
                startActivity(new Intent(getActivity().getApplicationContext(),TopicActivity.class));
                break;
            case R.id.LL_BindDevice:
                BindDevice();//绑定设备
                break;
            case R.id.img_chinese_switch:
                setChinese();
                break;
            case R.id.img_classic_switch:
                setstudymodel();
                break;
            case R.id.img_level_switch:
                setstudymodel();
                break;
            case R.id.img_ise_switch:
                setISE();
                break;
            case R.id.ll_chinese:
                setChinese();
                break;
            case R.id.ll_classicstudy:
                setstudymodel();
                break;
            case R.id.ll_ise:
                setISE();
                break;
            case R.id.ll_levelstudy:
                setstudymodel();
                break;
            case R.id.rl_member:
                setmemberinfo();
                break;
            case R.id.ll_synchomebook:
                syncHomebook();
                break;
            case R.id.ll_version:
                // The version check uses the member id of the school marked in use and passes 1 as
                // its second argument.
                NewAppVersionBiz newappversion = new NewAppVersionBiz(getActivity().getApplicationContext(), getActivity(), true);
                SchoolModel schoolModel = new SchoolBiz(getActivity().getApplicationContext()).getSchoolByUsed();
                newappversion.NewAppVersion(schoolModel.getSchoolmemberid(), 1);
                break;
            case R.id.llyinsi:
                setyinsi();
                break;
        }
    }
    /**
     * Privacy row bound by ButterKnife; onClick routes it to setyinsi.
     */
    @BindView(R.id.llyinsi)
    LinearLayout llyinsi;

    /**
     * Refreshes the nickname and the member's own logo.
     */
    public void setMemberMessage() {
        // Refreshes only the nickname and avatar from the stored login member, leaving the switch
        // states untouched, unlike setMemberData.
        MemberBiz memberBiz = new MemberBiz(getActivity());
        member = memberBiz.getLoginMember();
        if (member.getMemberid() > 0) {
            member.setMemberNickNameView(txtmembername);
            member.setMemberLogoView(getActivity(), imgmemberlogo);
        }
    }
    private void setyinsi() {
        // Builds the service agreement and privacy text in two concatenation steps; the wording
        // has no effect on any other logic.
        String s = "";
        s = s + "培优100尊重并保护所有使用服务用户的个人隐私权。为了给您提供更准确、更有个性化的服务，培优100会按照本隐私权政策的规定使用和披露您的个人信息。但培优100将以高度的勤勉、审慎义务对待这些信息。除本隐私权政策另有规定外，在未征得您事先许可的情况下，培优100不会将这些信息对外披露或向第三方提供。培优100会不时更新本隐私权政策。 您在同意培优100服务使用协议之时，即视为您已经同意本隐私权政策全部内容。本隐私权政策属于培优100服务使用协议不可分割的一部分。\n" +
                "1. 适用范围\n" +
                "a) 在您注册培优100帐号时，您根据培优100要求提供的个人注册信息；\n" +
                "b) 在您使用培优100网络服务，或访问培优100平台网页时，培优100自动接收并记录的您的浏览器和计算机上的信息，包括但不限于您的IP地址、浏览器的类型、使用的语言、访问日期和时间、软硬件特征信息及您需求的网页记录等数据；\n" +
                "c) 培优100通过合法途径从商业伙伴处取得的用户个人数据。\n" +
                "您了解并同意，以下信息不适用本隐私权政策：\n" +
                "a) 您在使用培优100平台提供的搜索服务时输入的关键字信息；\n" +
                "b) 培优100收集到的您在培优100发布的有关信息数据，包括但不限于参与活动、成交信息及评价详情；\n" +
                "c) 违反法律规定或违反培优100规则行为及培优100已对您采取的措施。\n" +
                "2. 信息使用\n" +
                "a) 培优100不会向任何无关第三方提供、出售、出租、分享或交易您的个人信息，除非事先得到您的许可，或该第三方和培优100（含培优100关联公司）单独或共同为您提供服务，且在该服务结束后，其将被禁止访问包括其以前能够访问的所有这些资料。\n" +
                "b) 培优100亦不允许任何第三方以任何手段收集、编辑、出售或者无偿传播您的个人信息。任何培优100平台用户如从事上述活动，一经发现，培优100有权立即终止与该用户的服务协议。\n" +
                "c) 为服务用户的目的，培优100可能通过使用您的个人信息，向您提供您感兴趣的信息，包括但不限于向您发出产品和服务信息，或者与培优100合作伙伴共享信息以便他们向您发送有关其产品和服务的信息（后者需要您的事先同意）。\n" +
                "3. 信息披露\n" +
                "在如下情况下，培优100将依据您的个人意愿或法律的规定全部或部分的披露您的个人信息：\n" +
                "a) 经您事先同意，向第三方披露；\n" +
                "b) 为提供您所要求的产品和服务，而必须和第三方分享您的个人信息；\n" +
                "c) 根据法律的有关规定，或者行政或司法机构的要求，向第三方或者行政、司法机构披露；\n" +
                "d) 如您出现违反中国有关法律、法规或者培优100服务协议或相关规则的情况，需要向第三方披露；\n" +
                "e) 如您是适格的知识产权投诉人并已提起投诉，应被投诉人要求，向被投诉人披露，以便双方处理可能的权利纠纷；\n" +
                "f) 在培优100平台上创建的某一交易中，如交易任何一方履行或部分履行了交易义务并提出信息披露请求的，培优100有权决定向该用户提供其交易对方的联络方式等必要信息，以促成交易的完成或纠纷的解决。\n" +
                "g) 其它培优100根据法律、法规或者网站政策认为合适的披露。\n" +
                "4. 信息存储和交换\n" +
                "培优100收集的有关您的信息和资料将保存在培优100及（或）其关联公司的服务器上，这些信息和资料可能传送至您所在国家、地区或培优100收集信息和资料所在地的境外并在境外被访问、存储和展示。\n" +
                "5. Cookie的使用\n" +
                "a) 在您未拒绝接受cookies的情况下，培优100会在您的计算机上设定或取用cookies";
        s = s + "，以便您能登录或使用依赖于cookies的培优100平台服务或功能。培优100使用cookies可为您提供更加周到的个性化服务，包括推广服务。  b) 您有权选择接受或拒绝接受cookies。您可以通过修改浏览器设置的方式拒绝接受cookies。但如果您选择拒绝接受cookies，则您可能无法登录或使用依赖于cookies的培优100网络服务或功能。\n" +
                "c) 通过培优100所设cookies所取得的有关信息，将适用本政策。\n" +
                "6. 信息安全\n" +
                "a) 培优100帐号均有安全保护功能，请妥善保管您的用户名及密码信息。培优100将通过对用户密码进行加密等安全措施确保您的信息不丢失，不被滥用和变造。尽管有前述安全措施，但同时也请您注意在信息网络上不存在“完善的安全措施”。\n" +
                "b) 在使用培优100网络服务进行网上交易时，您不可避免的要向交易对方或潜在的交易对方披露自己的个人信息，如联络方式或者邮政地址。请您妥善保护自己的个人信息，仅在必要的情形下向他人提供。如您发现自己的个人信息泄密，尤其是培优100用户名及密码发生泄露，请您立即联络培优100客服，以便培优100采取相应措施。\n";

        // The dialog's title, icon and single confirm button are fixed; the text is shown as the
        // message with a trailing line break.
        new AlertDialog.Builder(getActivity())
                .setTitle("服务协议与隐私政策")
                .setMessage(s + "\n")
                .setIcon(R.mipmap.logo_512_round)
                .setPositiveButton(
                        "确定",
                        new DialogInterface.OnClickListener() {
                            // The confirm handler is empty; the dialog still closes because a
                            // positive button dismisses an AlertDialog when clicked.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                .create()
                .show();
    }
}
