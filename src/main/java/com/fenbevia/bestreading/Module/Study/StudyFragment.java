/*
 * Builds the study tab: it shows the logged-in member's card, a homework summary row and a list of
 * book score rows, plus a class course card. Opening the screen reads the book scores from the
 * local store first. If any exist, it shows them at once and starts a background sync. Otherwise
 * it asks the server first. Every load ends in getFreeHomework, which rebuilds the adapter and
 * clears the manual-refresh state. Returning from a book level screen reloads the member and the
 * list, then uploads unsent reading recordings one at a time on a background chain. A school
 * status check can log the member out.
 */
package com.fenbevia.bestreading.Module.Study;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.fenbevia.bestreading.Biz.FreeHomeWorkBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingForReadBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.CourseModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingForReadModel;
import com.fenbevia.bestreading.Model.SchoolISEModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.HomeworkListActivity;
import com.fenbevia.bestreading.Module.Member.MemberActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.HomeBookScoreAdapter;
import com.fenbevia.bestreading.Module.Study.Honour.HonourActivity;
import com.fenbevia.bestreading.Module.WhiteBoard.WhiteBoardMain;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.BBSNAL;
import com.fenbevia.bestreading.NAL.CourseNAL;
import com.fenbevia.bestreading.NAL.HomeBookScoreNAL;
import com.fenbevia.bestreading.Network.SchoolISENet;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class StudyFragment extends Fragment {

    View view;
    /**
     * Header row inflated on its own and added to the ListView, so it scrolls with the book rows
     * and takes list position 0; the homework views are looked up in it, not in the fragment
     * layout.
     */
    View homeworkView;
    RelativeLayout RL_User;
    CircleImageView iv_MemberLogo;
    TextView tv_MemberName, tv_RedBerry, tv_Like;
    ImageView iv_HonourWall;
    ImageView iv_SchoolLogo;

    RelativeLayout rlHomeWork;
    TextView txtHomeworkTitle, txtHomeworkDate, txtHomeworkProgress, txtDohomework;
    ImageView imgHonour;

    @BindView(R.id.mListView)
    ListView mListView;

    @BindView(R.id.txtReflash)
    TextView txtreflash;

    /**
     * Book score rows shown in the list. getHomeBookScoreList reassigns this field to a new
     * object, so each reload is followed by building a new adapter around it.
     */
    List<HomeBookScoreModel> mHomeBookScoreList = null;
    HomeBookScoreAdapter mBaseAapter = null;
    //带回结果的页面
    private final int HomeBookLevelReturnCode = 1;

    private SchoolModel schoolModel;
    private MemberModel memberModel;
    private FreeHomeWorkModel freeHomeWorkModel;
    private FreeHomeWorkShowModel freeHomeWorkShowModel;

    /**
     * Member card area from the fragment layout, holding the school logo, avatar, counters and
     * honour wall button; separate from the homework header row.
     */
    @BindView(R.id.layHeader)
    View headView;

    //申请录音权限
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private final int MY_PERMISSIONS_REQUEST_SD_WRITE = 2;

    private final String NULL_HOMEWORK = "还没有作业";

    @BindView(R.id.llzhibo)
    LinearLayout llzhibo;

    @BindView(R.id.ll_course)
    LinearLayout llcourse;
    @BindView(R.id.llgamestitle)
    LinearLayout llgamestitle;
    @BindView(R.id.imgcourselogo)
    ImageView imgCourseLogo;
    @BindView(R.id.txtclasscoursetitle)
    TextView txtSchoolClassCourseTitle;
    @BindView(R.id.txtcoursename)
    TextView txtCourseName;
    @BindView(R.id.txtcourselesson)
    TextView txtCourseLesson;
    @BindView(R.id.txtcoursedate)
    TextView txtCourseDate;

    /**
     * Starts as an empty CourseModel, so the course card always has an object to pass along;
     * initCourseData replaces it with the first class course.
     */
    CourseModel course;

    AliyunNAL aliyunNAL;
    /**
     * Set by the manual refresh tap and cleared in both getFreeHomework callbacks, where the
     * refresh label is restored; every refresh path reaches one of them.
     */
    boolean isreflash=false;

    public StudyFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_study, container, false);
        homeworkView = inflater.inflate(R.layout.study_head_homework, null);
        // Binding must follow inflation because the bound views are searched inside view;
        // mListView stays null until this call.
        ButterKnife.bind(this, view);
        // The header is added before any adapter is set, since adapters are only assigned later
        // inside load callbacks.
        mListView.addHeaderView(homeworkView);

        // initVariables loads the school and member models that initViews and loadData
        // dereference, so it must run first.
        initVariables();
        initViews();
        loadData();
        return view;
    }

    private void initVariables() {
        schoolModel = new SchoolBiz(getActivity()).getSchoolByUsed();
        memberModel = new MemberBiz(getActivity()).getLoginMember();
        aliyunNAL = new AliyunNAL(getActivity());
        mHomeBookScoreList = new ArrayList<>();
        course = new CourseModel();
        // Both permission requests are issued back to back at creation; onRequestPermissionsResult
        // may ask for the microphone again.
        RequestMicPermission();
        RequestSDWritePermission();
    }

    private void initViews() {
        //set header
        iv_SchoolLogo = (ImageView) headView.findViewById(R.id.iv_SchoolLogo);
        RL_User = (RelativeLayout) headView.findViewById(R.id.RL_User);
        iv_MemberLogo = (CircleImageView) headView.findViewById(R.id.iv_MemberLogo);
        tv_MemberName = (TextView) headView.findViewById(R.id.tv_MemberName);
        tv_RedBerry = (TextView) headView.findViewById(R.id.tv_RedBerry);
        tv_Like = (TextView) headView.findViewById(R.id.tv_Like);
        iv_HonourWall = (ImageView) headView.findViewById(R.id.iv_HonourWall);

        //Set Homework
        rlHomeWork = (RelativeLayout) homeworkView.findViewById(R.id.rlHomeWork);
        txtHomeworkTitle = (TextView) homeworkView.findViewById(R.id.txtHomeworkTitle);
        txtHomeworkDate = (TextView) homeworkView.findViewById(R.id.txtHomeworkDate);
        imgHonour = (ImageView) homeworkView.findViewById(R.id.imgHonour);
        txtDohomework = (TextView) homeworkView.findViewById(R.id.txtDohomework);
        txtHomeworkProgress = (TextView) homeworkView.findViewById(R.id.txtHomeworkProgress);

        // schoolModel is dereferenced here without a null check, unlike in checkschool.
        schoolModel.setAppLogoView(getActivity(), iv_SchoolLogo);

        //手动刷新
        llgamestitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the label to a refreshing state; getFreeHomework restores it once the
                // reload finishes.
                isreflash=true;
                txtreflash.setText("正在刷新...");
                HomeBookScoreBiz homeBookScoreBiz = new HomeBookScoreBiz(getActivity());
                // The member's local score cache is deleted before the server call. On success the
                // list is reread from the store. On failure getFreeHomework re-wraps the list
                // already in memory, so the old rows stay on screen.
                homeBookScoreBiz.delete(memberModel.getMemberid());
                getHomeBookScoreDataAndHomeworkFromServer();
            }
        });

        RL_User.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MemberActivity.class);
                // MemberActivity gets the member and class ids plus a flag, all taken from the
                // currently loaded memberModel.
                intent.putExtra("hasStartService", true);
                intent.putExtra("MemberID", memberModel.getMemberid());
                intent.putExtra("SchoolClassID", memberModel.getLoginclassid());
                startActivity(intent);
            }
        });

        //荣誉墙
        iv_HonourWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HonourActivity.class);
                startActivity(intent);
            }
        });

        //打开绘本详情，如果有下载绘本
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The homework header occupies position 0, so row index is position minus 1;
                    // position 1 maps to element 0. Tapping the header gives -1, and the resulting
                    // exception is caught, so the tap does nothing.
                    HomeBookScoreModel homeBookScoreModel = mHomeBookScoreList.get(position - 1);

                    Intent intent = new Intent(getActivity(), HomeBookLevelMainActivity.class);
                    intent.putExtra("homebookid", homeBookScoreModel.getHomebookid());
                    // Started for a result so that onActivityResult can reload scores and upload
                    // recordings made in that screen.
                    startActivityForResult(intent, HomeBookLevelReturnCode);
                } catch (Exception ex) {

                }
            }
        });

        //作业
        rlHomeWork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //作业列表
                Intent intent = new Intent(getActivity(), HomeworkListActivity.class);
                startActivity(intent);
            }
        });

        //课程
        llcourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //课程列表
                Intent intent = new Intent(getActivity(), CourseLessonMainActivity.class);
                intent.putExtra("course", course);
                startActivity(intent);
            }
        });

        //直播课
        llzhibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WhiteBoardMain.class);
                startActivity(intent);
            }
        });
    }

    //加载数据
    private void loadData() {
        // Both cards start hidden. The course card is shown only when initCourseData gets a course
        // with a positive id; this code never shows the live-class card.
        llcourse.setVisibility(View.GONE);
        llzhibo.setVisibility(View.GONE);
        //会员信息
        setMemberData();
        //游戏书架
        setHomeBookScoreData();
        //班级课程
        initCourseData();

        //ISE配置
        new SchoolISEBiz(getActivity()).getSchoolISESettings(schoolModel.getSchoolmemberid(), new SchoolISENet.OnSchoolISEListener() {
            @Override
            public void onFail(int code, String message) {
                return;
            }

            @Override
            public void onSuccess(int code, String message) {
                return;
            }

            @Override
            public void onGetSchoolISESettingsSuccess(SchoolISEModel schoolISEModel) {
                return;
            }
        });

        //检查学校状态
        checkschool();

    }

    private void initCourseData() {
        CourseNAL courseNAL = new CourseNAL(getActivity());
        courseNAL.GetSchoolClassCourseList(memberModel.getLoginclassid(), new CourseNAL.OnGetSchoolClassCourseListener() {
            @Override
            public void OnGetSchoolClassCourseList(List<CourseModel> schoolClassCourseList) {
                // The card is hidden again first, so it stays hidden when the list is empty or the
                // first course id is not positive.
                llcourse.setVisibility(View.GONE);
                if (schoolClassCourseList.size() > 0) {
                    // Only the first course of the class is shown and passed to the course screen.
                    course = schoolClassCourseList.get(0);
                    if (course.getCourseid() > 0) {
                        llcourse.setVisibility(View.VISIBLE);
                        txtSchoolClassCourseTitle.setText("班级课程");
                        txtCourseName.setText(course.getTitle());
                        Picasso.with(getActivity()).load(course.getLogoURL()).into(imgCourseLogo);
                        // If the last lesson date is not today and the next date is today, the
                        // next lesson is announced; for example lessonid 3 shows lesson 4 today.
                        // Otherwise a positive lessonid shows how many lessons were held, and 0
                        // shows the course as about to start.
                        if (!DateUtil.isToday(DateUtil.stringToDate(course.getLeardate()))
                                && DateUtil.isToday(DateUtil.stringToDate(course.getNextdate()))) {
                            txtCourseLesson.setText("今天上第" + (course.getLessonid() + 1) + "课");
                            txtCourseDate.setText("上课时间：" + DateUtil.getDateToMonthDayTimeWeek(course.getNextdate()));
                        } else if (course.getLessonid() > 0) {
                            txtCourseLesson.setText("已上第" + course.getLessonid() + "课");
                            txtCourseDate.setText("下次上课：" + DateUtil.getDateToMonthDayTimeWeek(course.getNextdate()));
                        } else {
                            txtCourseLesson.setText("即将开课");
                            txtCourseDate.setText("开课时间：" + DateUtil.getDateToMonthDayTimeWeek(course.getNextdate()));
                        }

                    }
                }
            }

            @Override
            public void OnFail(int code, String message) {
                // On failure the card stays hidden and course keeps its previous value.
                llcourse.setVisibility(View.GONE);
            }
        });
    }

    private void setMemberData() {
        // The member is reread from the local store each time, so values changed in other screens
        // appear after returning here.
        memberModel = new MemberBiz(getActivity()).getLoginMember();

        //empty login
        if (memberModel.getMemberid() > 0) {
            // With an id of 0 or less, the avatar, name and counters keep whatever the layout
            // shows.
            memberModel.setMemberLogoView(getActivity(), iv_MemberLogo);
            memberModel.setMemberNickNameView(tv_MemberName);
            memberModel.setRedberryView(tv_RedBerry);
            memberModel.setLikesView(tv_Like);
        }
    }

    //设置游戏书架数据
    private void setHomeBookScoreData() {
        //调用本地方法显示书架
        getHomeBookScoreList();
        // The local list decides the path. Non-empty: show it now and sync in the background.
        // Empty: wait for the server, which also drives the homework row.
        if (mHomeBookScoreList != null && mHomeBookScoreList.size() > 0) {
            //显示列表
            getFreeHomework();

            //同步放到另一个线程，这样可以迅速展示本地数据
            syncNet();

        } else {
            //得到会员的驿站绘本评分列表
            getHomeBookScoreDataAndHomeworkFromServer();
        }
    }

    //获取会员的驿站绘本评分
    private void getHomeBookScoreList() {
        new HomeBookScoreBiz(getActivity()).onlyone(memberModel.getMemberid(), memberModel.getLoginclassid());

        //重新列表
        mHomeBookScoreList.clear();
        // The field is replaced by a new list object rather than refilled. Every caller therefore
        // builds a new HomeBookScoreAdapter afterwards; the old adapter still holds the list that
        // was just cleared, and is told so until then.
        if (mBaseAapter != null) mBaseAapter.notifyDataSetChanged();
        // Replaces the list object rather than filling the old one; callers must set a new adapter
        // to display it.
        mHomeBookScoreList = new HomeBookScoreBiz(getActivity()).getHomeBookScoreListByMemberID(memberModel.getMemberid(), memberModel.getLoginclassid());
    }

    //网络获取会员的驿站绘本评分及作业
    private void getHomeBookScoreDataAndHomeworkFromServer() {
        HomeBookScoreNAL homeBookScoreNAL = new HomeBookScoreNAL(getActivity());
        homeBookScoreNAL.getHomeBookScoreListByMemberID(memberModel.getMemberid(), memberModel.getLoginclassid(), new HomeBookScoreNAL.OnGetHomeBookScoreListener() {
            @Override
            public void OnFail(int code, String message) {
                // Failure still goes through getFreeHomework, which sets an adapter and ends any
                // manual refresh.
                getFreeHomework();
            }

            @Override
            public void OnSuccess(List<HomeBookScoreModel> list) {
                // The list passed to this callback is not used; the rows are reread from the local
                // store by getHomeBookScoreList before the homework row loads.
                getHomeBookScoreList();
                getFreeHomework();
            }
        });
    }

    //网络获取会员的驿站绘本评分
    private void getHomeBookScoreDataFromServer() {
        HomeBookScoreNAL homeBookScoreNAL = new HomeBookScoreNAL(getActivity());
        homeBookScoreNAL.getHomeBookScoreListByMemberID(memberModel.getMemberid(), memberModel.getLoginclassid(), new HomeBookScoreNAL.OnGetHomeBookScoreListener() {
            @Override
            public void OnFail(int code, String message) {
                // Both outcomes reread the local list and install a fresh adapter, so the screen
                // shows whatever the store holds even when the request fails.
                getHomeBookScoreList();
                //显示列表
                mBaseAapter = new HomeBookScoreAdapter(getActivity(), mHomeBookScoreList);
                mListView.setAdapter(mBaseAapter);
                //显示网络错误
                if (code >= 0) {
                    Toast.makeText(getActivity(), "班级书架上还没有图书，请与老师联系！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "网络请求失败，请检查网络是否正常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnSuccess(List<HomeBookScoreModel> list) {
                getHomeBookScoreList();
                //显示列表
                mBaseAapter = new HomeBookScoreAdapter(getActivity(), mHomeBookScoreList);
                mListView.setAdapter(mBaseAapter);
            }
        });
    }

    private void syncNet() {
        //新开一个线程同步网络数据
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this worker thread a message queue, which any Handler created on it during
                // the request needs; Looper.loop then keeps the thread serving that queue.
                Looper.prepare();

                //同步绘本评分列表
                HomeBookScoreNAL homeBookScoreNAL = new HomeBookScoreNAL(getActivity());
                // This overload takes no listener, so the result does not update the list on
                // screen; the visible rows change only on a later reload.
                homeBookScoreNAL.getHomeBookScoreListByMemberID(memberModel.getMemberid(), memberModel.getLoginclassid());

                Looper.loop();
            }
        }).start();
    }

    private void getFreeHomework() {
        FreeHomeWorkBiz freeHomeWorkBiz = new FreeHomeWorkBiz(getActivity());
        freeHomeWorkBiz.getLasFreeHomeworkBySchoolClassIDAndMemberID(memberModel.getLoginclassid(), memberModel.getMemberid(), new FreeHomeWorkBiz.OnGetMyLastFreeHomeWorkListener() {
            @Override
            public void OnGetMyLastFreeHomeWork(FreeHomeWorkModel freeHomeWorkModel, FreeHomeWorkShowModel freeHomeWorkShowModel) {
                // The parameters shadow the fields of the same names, so the fields are set
                // explicitly through StudyFragment.this.
                StudyFragment.this.freeHomeWorkModel = freeHomeWorkModel;
                StudyFragment.this.freeHomeWorkShowModel = freeHomeWorkShowModel;
                txtHomeworkTitle.setText(freeHomeWorkModel.getTitle());
                txtHomeworkDate.setText(DateUtil.getDatePart(freeHomeWorkModel.getStartDate()) + " " + DateUtil.getWeekStr(freeHomeWorkModel.getStartDate()));
                // A positive show id means the member already has a submission for this homework;
                // status 1 marks it complete.
                if (freeHomeWorkShowModel.getFreeHomeworkShowID() > 0) {
                    if (freeHomeWorkShowModel.getStatus() == 1) {
                        txtDohomework.setVisibility(View.GONE);
                        imgHonour.setVisibility(View.VISIBLE);
                        // Only scores above 5 draw a score image; at 5 or below the honour image
                        // is made visible without Tool.setScoreView being called.
                        if (freeHomeWorkShowModel.getScore() > 5) {
                            Tool.setScoreView(getActivity(), imgHonour, freeHomeWorkShowModel.getScore(), true);
                            txtHomeworkProgress.setText("我已完成本次作业！");
                        } else {
                            txtHomeworkProgress.setText("我已完成本次作业！");
                        }
                    } else {
                        // An unfinished submission shows a green continue button, with text colour
                        // rgb(0,130,60), and the count of members who finished.
                        txtDohomework.setText("继续做");
                        txtDohomework.setVisibility(View.VISIBLE);
                        txtDohomework.setBackgroundResource(R.drawable.shape_dangreen_big);
                        txtDohomework.setTextColor(Color.rgb(0, 130, 60));
                        imgHonour.setVisibility(View.GONE);
                        txtHomeworkProgress.setText("已经有" + freeHomeWorkModel.getDone() + "人完成了作业！");
                    }
                } else {
                    imgHonour.setVisibility(View.GONE);
                    txtDohomework.setVisibility(View.VISIBLE);
                    // With no submission, the button offers to do the homework while the current
                    // time is not past the end date, and to make it up once the end date has
                    // passed.
                    if (DateUtil.isFirstDateBigger(DateUtil.getNow(), StudyFragment.this.freeHomeWorkModel.getEndDate()) == false) {
                        txtDohomework.setText("做作业");
                    } else {
                        txtDohomework.setText("补作业");
                    }
                    txtHomeworkProgress.setText("已经有" + freeHomeWorkModel.getDone() + "人完成了作业！");
                }

                //显示当前作业信息
                rlHomeWork.setVisibility(View.VISIBLE);

                //刷新listview
                mBaseAapter = new HomeBookScoreAdapter(getActivity(), mHomeBookScoreList);
                mListView.setAdapter(mBaseAapter);

                if(isreflash==true){
                    isreflash=false;
                    txtreflash.setText("刷新");
                }
            }

            @Override
            public void OnFail(int code, String message) {
                // Without a homework the header row is hidden, but it still occupies list position
                // 0, so the -1 offset for row clicks stays correct.
                rlHomeWork.setVisibility(View.GONE);
                //刷新listview
                mBaseAapter = new HomeBookScoreAdapter(getActivity(), mHomeBookScoreList);
                mListView.setAdapter(mBaseAapter);

                if(isreflash==true){
                    isreflash=false;
                    txtreflash.setText("刷新");
                }
            }
        });
    }


    public boolean CheckMicPermission() {
        // Returns true only when RECORD_AUDIO is already granted.
        int permission_check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);

        if (permission_check != PackageManager.PERMISSION_GRANTED)
            return false;
        else
            return true;
    }

    public boolean CheckSDWritePermission() {
        // Returns true only when WRITE_EXTERNAL_STORAGE is already granted.
        int permission_check = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission_check != PackageManager.PERMISSION_GRANTED)
            return false;
        else
            return true;
    }

    public void RequestMicPermission() {
        if (!CheckMicPermission()) {
            // Requests only when not yet granted; the code 1 returns in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    public void RequestSDWritePermission() {
        if (!CheckSDWritePermission()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_SD_WRITE);
        }
    }

    //权限处理回调函数
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The microphone result needs no action. A storage result asks for the microphone again,
        // which RequestMicPermission skips if it is already granted.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_RECORD_AUDIO: {
                break;
            }
            case MY_PERMISSIONS_REQUEST_SD_WRITE: {
                RequestMicPermission();
            }
        }
    }

    /**
     * Upload queue shared between the thread started in UploadReadAudioFile and the listener
     * callbacks; readaudioindex points at the record being uploaded and readaudiocount is the
     * queue length.
     */
    List<ReadingForReadModel> readingForReadModelList = new ArrayList<ReadingForReadModel>();
    int readaudiocount = 0;
    int readaudioindex = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //上传读音音频文件
        if (requestCode == HomeBookLevelReturnCode) {
            try {
                setMemberData();
                getHomeBookScoreList();
                mBaseAapter = new HomeBookScoreAdapter(getActivity(), mHomeBookScoreList);
                mListView.setAdapter(mBaseAapter);

                // Runs after the list reload; the uploads go on in the background and do not
                // change the list.
                UploadReadAudioFile();

            } catch (NullPointerException ex) {
            }
        }
    }

    //读取读音练习录音文件，并上传
    protected void UploadReadAudioFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //1，先查询未上传的对象
                ReadingForReadBiz readingForReadBiz = new ReadingForReadBiz(getActivity());
                // Reads the member's records not yet marked uploaded and resets the shared
                // counters for a new pass.
                readingForReadModelList = readingForReadBiz.getUnUploadReadingPracticeModelList(memberModel.getMemberid());

                //2，传数量
                readaudiocount = readingForReadModelList.size();
                readaudioindex = 0;
                // Only the first upload starts here. Each callback advances the index and starts
                // the next, so with 3 records the chain uploads indexes 0, 1 and 2, then stops
                // when the index reaches 3.
                if (readaudiocount > 0)//开始上传第一个，其余在回调中依次上传
                {
                    ReadingForReadModel readingForReadModel = readingForReadModelList.get(readaudioindex);

                    UploadReadAudio(readingForReadModel);
                }
            }
        }).start();
    }

    private void UploadReadAudio(ReadingForReadModel readingForReadModel) {
        // Sends the record's audio file under a fixed target name; a new listener instance is
        // bound to this record.
        aliyunNAL.uploadFile("ququ-reader-reading", readingForReadModel.getReadaudio(), readingForReadModel.getReadAudioPath(), new OnUploadReadAudioListener(readingForReadModel));
    }

    /**
     * One listener per record, so its callbacks mark and report the book of the upload they belong
     * to, whatever index the chain has reached.
     */
    public class OnUploadReadAudioListener implements Aliyun.OnAliyunListener {
        ReadingForReadModel readingForReadModel;

        public OnUploadReadAudioListener(ReadingForReadModel readingForReadModel) {
            this.readingForReadModel = readingForReadModel;
        }

        @Override
        public void onProgress(int currentSize, long totalSize, long percent) {
        }

        @Override
        public void onUploadSuccess() {
            //1,标记已上传
            ReadingForReadBiz readingForReadBiz = new ReadingForReadBiz(getActivity());
            // Marks this listener's record as uploaded before moving on; the local variable below
            // is a different, later record.
            readingForReadBiz.setReadingForReadUpload(memberModel.getMemberid(), readingForReadModel.getBookid(), true);

            //2,继续上传下一个
            readaudioindex++;
            if (readaudioindex < readaudiocount) {
                ReadingForReadModel readingForReadModel = readingForReadModelList.get(readaudioindex);
                UploadReadAudio(readingForReadModel);

            }
        }

        @Override
        public void onFail(String message) {
            //如果失败了，发送消息
            new ReadingForReadBiz(getActivity()).setReadingForReadUpload(memberModel.getMemberid(), readingForReadModel.getBookid(), false);

            // A failure also advances the chain, so one failed file does not stop the remaining
            // uploads.
            readaudioindex++;
            if (readaudioindex < readaudiocount) {
                ReadingForReadModel readingForReadModel = readingForReadModelList.get(readaudioindex);
                UploadReadAudio(readingForReadModel);
            }
            // The inner local variable ended with the if block, so these messages describe the
            // record that failed, not the next one.
            String title = "第" + readingForReadModel.getUploadedcount() + "遍[跟读句子]学校"
                    + schoolModel.getSchoolname() + schoolModel.getSchoolid() + "bookid:"
                    + readingForReadModel.getBookid() + "无法上传！";
            String detail = "学校" + schoolModel.getSchoolname() + "（" + schoolModel.getSchoolid() + "）,班级："
                    + memberModel.getLoginclassid() + ", 会员:" + memberModel.getNickname() + "("
                    + memberModel.getMemberid() + "), bookid:" + readingForReadModel.getBookid()
                    + ",无法上传！音频文件：" + readingForReadModel.getReadaudio() + ",第"
                    + readingForReadModel.getUploadedcount() + "遍上传！";

            BBSNAL noticeNAL = new BBSNAL(getActivity());
            // Sends the failure details, including school, class, member, book, audio file and
            // attempt count, as a system message under the member's id.
            noticeNAL.UploadSystemMessage(memberModel.getMemberid(), title, detail);
        }
    }

    protected void checkschool() {
        // School and member are reread from the local store rather than taken from the fields.
        SchoolModel schoolModel = new SchoolBiz(getActivity()).getSchoolByUsed();
        MemberModel member = new MemberBiz(getActivity()).getLoginMember();
        // Without a school in use, the status check is skipped.
        if (schoolModel != null) {
            new SchoolBiz(getActivity()).getSchoolByMemberID(schoolModel.getSchoolmemberid(), member.getLoginclassid(), member.getMemberid(), new SchoolBiz.OnGetSchoolByMemberIDListener() {
                @Override
                public void onFail(int code, String message) {
                }

                @Override
                public void onStopUseApp() {
                    AlertDialog.Builder dialog;
                    // On ICE_CREAM_SANDWICH or newer, the dialog uses the themed Builder
                    // constructor with R.style.dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        dialog = new AlertDialog.Builder(getActivity(), R.style.dialog);
                    } else {
                        dialog = new AlertDialog.Builder(getActivity());
                    }
                    dialog.setMessage("班级正在建设中，尚未投入使用！");
                    dialog.setTitle("提示");
                    dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            //退出登录
                            new MemberBiz(getActivity()).exit();
                            getActivity().finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.create().show();

                }
            });
        }
    }

}
