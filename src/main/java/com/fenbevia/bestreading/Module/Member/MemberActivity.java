/*
 * Shows one member's profile screen: a header with the member's stats, a twelve-month reading
 * calendar, and a paged list of the member's recorded audio, with playback, likes, comment buttons
 * and sharing. Loading runs as a chain: loadData calls getMember, its success calls getCalendar,
 * and the twelfth month response calls getMemberAudioList, which sets finishloading so the back
 * key and back icon may close the screen. One MediaPlayer is shared by reader playback and comment
 * playback. Reader playback steps through memberaudiodetaillist by curdetailpos, and the
 * completion listener moves it on. Rows carry playstatus and commentbuttonstatus flags, tracked by
 * curplayposition and curposition, and each change is followed by notifyDataSetChanged.
 */
package com.fenbevia.bestreading.Module.Member;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Common.Permissions.PermissionsChecker;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.MemberAudioLikeModel;
import com.fenbevia.bestreading.Model.MemberAudioModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Discovery.MemberAudio.Adapter.MemberAudioAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseFragmentActivity;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.NAL.StudentNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.Calendar.CalendarView;
import com.fenbevia.bestreading.Widget.ListViewForPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * initViews attaches audioAdapter, which is built in initVariables, so initVariables must run
 * before initViews; loadData starts the network chain once both have set up fields and views.
 */
public class MemberActivity extends BaseFragmentActivity {

    ////////////////对权限Permission有关操作///////////////////////////
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO };
    /**
     * Built again on every onResume rather than once.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * Filled only by getMember's success; loginMemberModel below is the signed-in user, who acts
     * as the liker in OnLikeClick.
     */
    private MemberModel memberModel;

    ImageView imgMemberLogo;
    TextView txtMemberName;
    TextView txtAudio;
    TextView txtScore;
    TextView txtLike;
    TextView txtDay;
    TextView txtRunningDay;
    TextView txtRedberry;

    CalendarView cvCalendarView;
    /**
     * Year and month of today, month counted 1 to 12; used only to fill item_Year and item_Month.
     */
    private int NowYear;
    private int NowMonth;

    @BindView(R.id.lvmembaraudio)
    ListViewForPage lvMemberAudio;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    MemberAudioNAL memberAudioNAL; //memberaudio
    AliyunNAL aliyunNAL;
    private MemberAudioAdapter audioAdapter;//memberaudio
    private List<MemberAudioModel> memberAudioModelList; //memberaudio

    /**
     * Zero-based page index sent to getMemberaudiolistByMemberid; load-more raises it first, and a
     * failed load lowers it again.
     */
    private int page = 0;//当前页数
    private int pagesize = 30;//每页显示数据
    /**
     * Row whose comment buttons were last toggled, or -1 before any toggle; it is not cleared when
     * the buttons are hidden.
     */
    private int curposition = -1;
    /**
     * Row whose reader audio was last started or stopped, or -1; a tap on this same row toggles
     * with the cached clips instead of fetching them again.
     */
    private int curplayposition = -1;
    /**
     * Index into memberaudiodetaillist of the clip playing or due next; -1 until the first play
     * sets it to 0.
     */
    private int curdetailpos = -1; //单次播放课程位置指针
    /**
     * Clips of the row at curplayposition; replaced whenever a different row is tapped and its
     * fetch succeeds.
     */
    private List<ReadingPracticeModel> memberaudiodetaillist;
    /**
     * Becomes true after one touch has closed the comment buttons and false when a comment button
     * is tapped, so only the first touch-down after opening closes them.
     */
    private boolean isresetOnScroll = false;

    private int memberid = 0;
    private int schoolclassid = 0;
    private MemberModel loginMemberModel;

    //////播放录音//////
    private MediaPlayer mp;
    /**
     * Stays false until the loading chain ends in success or failure; while false, the back key
     * and back icon only show a toast.
     */
    private boolean finishloading = false;

    /**
     * The twelve months ending with the current one, oldest first, so index 11 is always the
     * current month.
     */
    private int[] item_Year = new int[12];
    private int[] item_Month = new int[12];
    /**
     * One slot per month, in the same order as item_Year and item_Month; null until that month's
     * response arrives.
     */
    private List<List<ReadModel>> readdaylist;
    /**
     * Counts month responses of either kind; reaching 12 moves the chain on.
     */
    int monthCount = 0;
    /**
     * True while a reader clip sequence plays; the completion listener moves on only while it is
     * true, and comment playback clears it.
     */
    boolean isreaderaudioplay = false;

    @Override
    protected void initVariables() {

        Intent intent = getIntent();
        // Both ids default to 0 when the extra is missing.
        memberid = intent.getIntExtra("MemberID", 0);
        schoolclassid = intent.getIntExtra("SchoolClassID", 0);

        loginMemberModel = new MemberBiz(this).getLoginMember();

        memberAudioNAL = new MemberAudioNAL(MemberActivity.this);

        aliyunNAL = new AliyunNAL(MemberActivity.this);
        // This single player serves both reader clips and comment audio, so starting one kind ends
        // the other.
        mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());

        memberAudioModelList = new ArrayList<MemberAudioModel>();

        audioAdapter = new MemberAudioAdapter(MemberActivity.this, memberAudioModelList);

        readdaylist = new ArrayList<List<ReadModel>>();
        // Twelve nulls are added up front so set(index) in getCalendar works in whatever order the
        // responses arrive.
        for(int i=0;i<12;i++){
            readdaylist.add(null);
        }

        NowYear = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        NowMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // Walks back from the current month and wraps into the year before; with NowMonth 3 of
        // year Y, i=0 fills slot 11 with (Y,3), i=3 gives month 0 and so (Y-1,12) in slot 8, and
        // i=11 gives month -8 and so (Y-1,4) in slot 0.
        for(int i=0;i<12;i++) {
            int iYear = NowYear;
            int iMonth = NowMonth - i;
            if(iMonth <= 0){
                iYear -= 1;
                iMonth += 12;
            }
            item_Year[11-i] = iYear;
            item_Month[11-i] = iMonth;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_member_profile);

        ButterKnife.bind(MemberActivity.this);

        // The profile header is a list header view, so it scrolls together with the audio rows; it
        // is added here, before setAdapter further down.
        View headerview = getLayoutInflater().inflate(R.layout.headerview_member_info, null);
        lvMemberAudio.addHeaderView(headerview);

        ImageView imgGoBack = (ImageView) headerview.findViewById(R.id.imgGoBack);
        imgMemberLogo = (ImageView) headerview.findViewById(R.id.imgMemberLogo);
        txtMemberName = (TextView) headerview.findViewById(R.id.txtMemberName);
        txtAudio = (TextView) headerview.findViewById(R.id.txtAudio);
        txtScore = (TextView) headerview.findViewById(R.id.txtScore);
        txtLike = (TextView) headerview.findViewById(R.id.txtLike);
        txtDay = (TextView) headerview.findViewById(R.id.txtDay);
        txtRunningDay = (TextView) headerview.findViewById(R.id.txtRunningDay);
        txtRedberry = (TextView) headerview.findViewById(R.id.txtRedBerry);
        cvCalendarView = (CalendarView) headerview.findViewById(R.id.cvCalendarView);

        // Same rule as onKeyDown: closing is allowed only after loading has finished, and playback
        // is stopped first.
        imgGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finishloading) {
                    stopPlay();
                    finish();
                } else {
                    Toast.makeText(MemberActivity.this, "正在加载，请加载完毕再关闭当前窗口！", Toast.LENGTH_LONG).show();
                }
            }
        });


        // Each callback uses the given position as an index straight into memberAudioModelList.
        audioAdapter.setOnMemberAudioListener(new MemberAudioAdapter.OnMemberAudioListener() {

            @Override
            public void OnCommentButtonClick(MemberAudioAdapter.ViewHolder holder, int position) {
                // Cleared so that the next touch-down may close the buttons that this tap opens.
                isresetOnScroll = false;
                setAudioAdapterCommentButton(position);
            }

            @Override
            public void OnShareClick(int position) {
                MemberAudioModel memberAudioModel = memberAudioModelList.get(position);
                share(memberAudioModel);
                hideAudioAdapterCommentButton(position);
            }

            @Override
            public void OnLikeClick(int position) {
                final MemberAudioModel ma = memberAudioModelList.get(position);
                // The like is sent from the signed-in member to the audio's author, within the
                // audio's own class.
                memberAudioNAL.setMemberAudioLike(ma.getMemberaudioid(), loginMemberModel.getMemberid(), ma.getMemberid(), ma.getSchoolclassid(), new MemberAudioNAL.OnSetMemberAudioLikeListener() {
                    @Override
                    public void onSuccess(List<MemberAudioLikeModel> memberAudioLikeModel) {
                        // A non-empty result is taken as a recorded like and rebuilt into the
                        // row's name list; an empty result is treated as an earlier like by the
                        // same user.
                        if (memberAudioLikeModel.size() > 0) {
                            MemberAudioLikeModel ml = new MemberAudioLikeModel();
                            ma.setLikelist(ml.getLikelistName(memberAudioLikeModel));
                            memberAudioModelList.set(position, ma);
                            audioAdapter.notifyDataSetChanged();
                            Toast.makeText(MemberActivity.this, "点赞成功", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MemberActivity.this, "您已点赞", Toast.LENGTH_LONG).show();
                        }
                        hideAudioAdapterCommentButton(position);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMessage) {
                        Toast.makeText(MemberActivity.this, "点赞失败", Toast.LENGTH_LONG).show();
                        hideAudioAdapterCommentButton(position);
                    }
                });
            }

            @Override
            public void OnPlayCommentAudio(int position) {
                // Resets the reader row's icon before comment audio starts, since playcommentaudio
                // resets the shared player and so ends the reader sequence.
                if (isreaderaudioplay && curplayposition > -1) {
                    stopAudioAdapterPlayButton(curplayposition);
                }
                MemberAudioModel memberAudioModel = memberAudioModelList.get(position);
                String commentAudio = memberAudioModel.getCommentAudio();
                playcommentaudio(commentAudio);
            }

            @Override
            public void OnPlayMemberAudio(int position) {
                MemberAudioModel memberAudioModel = memberAudioModelList.get(position);
                // The same row toggles play and stop with the clips already fetched; any other row
                // fetches its clips first, and if that fetch fails, curplayposition and the old
                // clips stay as they were.
                if (curplayposition == position) {
                    startAudioAdapterPlayButton(position);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    memberAudioNAL.getMemberaudioDetaillist(memberAudioModel.getMemberid(),memberAudioModel.getHomebookid(),memberAudioModel.getLevelid(),memberAudioModel.getBookid(),new MemberAudioNAL.OnGetMemberaudioDetaillistListener() {
                        @Override
                        public void onSuccess(List<ReadingPracticeModel> readingpracticeModelList) {
                            memberaudiodetaillist = readingpracticeModelList;
                            startAudioAdapterPlayButton(position);
                            pbProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFail(int errorCode, String errorMessage) {
                            pbProgress.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void OnMemberClick(int position) {
                MemberAudioModel model = memberAudioModelList.get(position);
                // Opens a new profile screen for the audio's author on top of this one, so
                // profiles stack as the user follows authors.
                Intent intent_profile = new Intent(MemberActivity.this, MemberActivity.class);
                intent_profile.putExtra("hasStartService", false);
                intent_profile.putExtra("SchoolClassID", model.getSchoolclassid());
                intent_profile.putExtra("MemberID", model.getMemberid());
                startActivity(intent_profile);
            }
        });

        lvMemberAudio.setAdapter(audioAdapter);

        lvMemberAudio.setOnLoadMoreListener(new ListViewForPage.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // Raised before the request; the failure branch of getMemberAudioList lowers it
                // again.
                page++;
                getMemberAudioList();
            }
        });

        // On touch-down, closes open comment buttons once per opening; returning false leaves
        // scrolling and clicks to the list.
        lvMemberAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        if(!isresetOnScroll && curposition > -1 ) {
                            isresetOnScroll = true;
                            hideAudioAdapterCommentButton(curposition);
                        }
                }
                return false;
            }
        });

    }

    @Override
    protected void loadData() {
        getMember();
    }

    // 点击返回键终止
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 skips auto-repeat events from a held key; while loading, the event
        // goes on to super after the toast.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (finishloading) {
                stopPlay();
                finish();
                return true;
            }else{
                Toast.makeText(this, "正在加载，请加载完毕再关闭当前窗口！", Toast.LENGTH_LONG).show();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * First step of the loading chain; on success the spinner stays up while the calendar and list
     * load, while failure ends the chain here with neither of them.
     */
    private void getMember(){
        pbProgress.setVisibility(View.VISIBLE);
        StudentNAL studentNAL = new StudentNAL(MemberActivity.this);
        studentNAL.getStudentByMemberID(schoolclassid,memberid,new StudentNAL.OnGetStudentByMemberID() {
            @Override
            public void onSuccess(MemberModel member) {

                memberModel = member;
                // The default boy logo is shown if the member's small logo fails to load.
                Glide.with(MemberActivity.this).load(memberModel.getSmalllogo()).error(R.mipmap.boyslogo).into(imgMemberLogo);
                txtMemberName.setText(memberModel.getNickname());
                txtDay.setText(memberModel.getDayscount() + "");
                txtRunningDay.setText(memberModel.getRunningdays() + "天");
                txtAudio.setText(memberModel.getAudios() + "本");
                txtRedberry.setText(memberModel.getRedberry() + "");
                txtLike.setText(memberModel.getLikes() + "");
                txtScore.setText("95分");

                //显示日历
                getCalendar();
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                pbProgress.setVisibility(View.GONE);
                finishloading = true;
                Toast.makeText(MemberActivity.this, "获取学生信息失败！", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends all twelve month requests at once, and each response fills its own slot through the
     * captured index; whether the calendar is shown or hidden depends only on whether the response
     * that arrives twelfth succeeded or failed.
     */
    private void getCalendar() {
        for(int i=0;i<12;i++){
            final int index = i;
            StudentNAL studentNAL = new StudentNAL(MemberActivity.this);
            studentNAL.getReaddaylist(schoolclassid, memberid, item_Year[i], item_Month[i], new StudentNAL.OnGetReaddaylistListener() {
                @Override
                public void onSuccess(List<ReadModel> readlist) {
                    readdaylist.set(index,readlist);
                    monthCount++;
                    if(monthCount >= 12){
                        cvCalendarView.show(getSupportFragmentManager(), MemberActivity.this, item_Year, item_Month, readdaylist);
                        // The audio list starts loading only once every month has answered.
                        getMemberAudioList();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    // A failed month is stored as an empty list, so no slot is left null.
                    List<ReadModel> readlist = new ArrayList<ReadModel>();
                    readdaylist.set(index,readlist);
                    monthCount++;
                    if(monthCount >= 12){
                        cvCalendarView.setVisibility(View.GONE);
                        getMemberAudioList();
                    }
                }
            });
        }
    }

    /**
     * Appends the requested page to the list already shown; play and comment flags are set to 0 so
     * that new rows start idle.
     */
    private void getMemberAudioList(){
        memberAudioNAL.getMemberaudiolistByMemberid(memberid,page,pagesize, new MemberAudioNAL.OnGetMemberaudiolistByMemberidListener() {
            @Override
            public void onSuccess(List<MemberAudioModel> memberAudioModelListTemp) {
                for(MemberAudioModel model:memberAudioModelListTemp){
                    model.setPlaystatus(0);
                    model.setCommentbuttonstatus(0);
                    memberAudioModelList.add(model);
                }
                audioAdapter.notifyDataSetChanged();
                // Ends the list's load-more state so that another load-more can fire.
                lvMemberAudio.setLoadCompleted();
                pbProgress.setVisibility(View.GONE);
                finishloading = true;
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // Any failure is treated as the end of the list. This also releases the back-key
                // lock. The page is stepped back, so the next load-more asks for it again.
                if(page>0){
                    page--;
                }
                Toast.makeText(MemberActivity.this, "没有更多的音频了！", Toast.LENGTH_LONG).show();
                lvMemberAudio.setLoadCompleted();
                pbProgress.setVisibility(View.GONE);
                finishloading = true;
            }
        });
    }

    /**
     * Keeps at most one row's comment buttons open: a different row that was open is closed, and
     * then this row flips; e.g. with row 2 open, tapping row 5 closes 2 and opens 5, and tapping 5
     * again closes it.
     */
    private void setAudioAdapterCommentButton(final int position) {
        MemberAudioModel model = memberAudioModelList.get(position);
        if (position != curposition && curposition >= 0) {
            MemberAudioModel oldmodel = memberAudioModelList.get(curposition);
            oldmodel.setCommentbuttonstatus(0);
            memberAudioModelList.set(curposition,oldmodel);
        }
        if(model.getCommentbuttonstatus() == 0){
            model.setCommentbuttonstatus(1);
        }else{
            model.setCommentbuttonstatus(0);
        }
        memberAudioModelList.set(position,model);
        audioAdapter.notifyDataSetChanged();
        curposition = position;
    }

    /**
     * Closes only the given row and leaves curposition as it is.
     */
    private void hideAudioAdapterCommentButton(final int position){
        MemberAudioModel oldmodel = memberAudioModelList.get(position);
        MemberAudioModel model = memberAudioModelList.get(position);
        model.setCommentbuttonstatus(0);
        memberAudioModelList.set(position,model);
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Switching rows sets the old row idle and starts from clip 0. An idle row starts playing and
     * a playing row stops. After a manual stop curdetailpos is kept, so playing that row again
     * resumes at the same clip. E.g. with clips 0 to 3, stopping during clip 2 and then tapping
     * play again starts at clip 2.
     */
    private void startAudioAdapterPlayButton(final int position) {
        if (position != curplayposition && curplayposition >= 0) {
            MemberAudioModel oldmodel = memberAudioModelList.get(curplayposition);
            oldmodel.setPlaystatus(0);
            memberAudioModelList.set(curplayposition,oldmodel);
            curdetailpos = 0;
        }

        final MemberAudioModel model = memberAudioModelList.get(position);
        if(model.getPlaystatus() == 0){
            isreaderaudioplay = true;
            // On the very first play curdetailpos is still -1, so it is raised to 0.
            if(curdetailpos < 0)
                curdetailpos = 0;
            playreaderaudio();
            // playreaderaudio leaves the flag false when the clip cannot start, so the row shows
            // as playing and the count is sent only after a real start.
            if(isreaderaudioplay){
                model.setPlaystatus(1);
                updatePlayCount(model.getMemberaudioid());
            }
            //更新播放次数
        }else{
            isreaderaudioplay = false;
            stopPlay();
            model.setPlaystatus(0);
        }
        memberAudioModelList.set(position,model);
        audioAdapter.notifyDataSetChanged();
        // Set whether starting or stopping, so a later tap on this row counts as a toggle.
        curplayposition = position;
    }

    /**
     * Changes only the row's icon state; it does not stop the player.
     */
    private void stopAudioAdapterPlayButton(final int position){
        MemberAudioModel oldmodel = memberAudioModelList.get(position);
        MemberAudioModel model = memberAudioModelList.get(position);
        model.setPlaystatus(0);
        memberAudioModelList.set(position,model);
        audioAdapter.notifyDataSetChanged();
    }

    // 更新播放次数
    private void updatePlayCount(int memberAudioID){
        // A new MemberAudioNAL is stored in the shared field, so later likes and fetches use this
        // one; the results are ignored.
        memberAudioNAL = new MemberAudioNAL(MemberActivity.this);
        memberAudioNAL.updateMemberAudioPlayCount(memberAudioID, new MemberAudioNAL.OnUpdateMemberAudioPlayCountListener() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Sharing needs the school in use to have a positive schoolmemberid; each setting key ends
     * with that id, and an empty setting falls back to built-in text.
     */
    private void share(MemberAudioModel memberAudioModel){
        SchoolBiz schoolBiz = new SchoolBiz(MemberActivity.this);
        SchoolModel school = schoolBiz.getSchoolByUsed();
        int schoolmemberid = school.getSchoolmemberid();
        if(schoolmemberid > 0) {
            AppConfigBiz appConfigBiz = new AppConfigBiz(MemberActivity.this);
            String title = "";
            AppConfigModel titleAppConfigModel = appConfigBiz.getByItem("ShareTitle-" + schoolmemberid);
            if (titleAppConfigModel.getValue().isEmpty()) {
                title = "绘本配音秀-来自" + school.getSchoolname();
            } else {
                // Fills the placeholders from the audio; e.g. a template "[student] read [book]"
                // with student A and book B gives "A read 《B》".
                title = titleAppConfigModel.getValue()
                        .replace("[Alias]", memberAudioModel.getAlias())
                        .replace("[student]", memberAudioModel.getStudentname())
                        .replace("[day]", memberAudioModel.getRunningdays() + "")
                        .replace("[book]", "《" + memberAudioModel.getBookname() + "》");
            }

            String message = "";
            AppConfigModel messageAppConfigModel = appConfigBiz.getByItem("ShareMessage-" + schoolmemberid);
            if (messageAppConfigModel.getValue().isEmpty()) {
                message = school.getSchoolname() + "绘本配音秀，正在播" + memberAudioModel.getStudentname() + "作品《" + memberAudioModel.getBookname() + "》";
            } else {
                message = messageAppConfigModel.getValue()
                        .replace("[Alias]", memberAudioModel.getAlias())
                        .replace("[student]", memberAudioModel.getStudentname())
                        .replace("[day]", memberAudioModel.getRunningdays() + "")
                        .replace("[book]", "《" + memberAudioModel.getBookname() + "》");
            }

            String momenttitle = "";
            AppConfigModel momenttitleAppConfigModel = appConfigBiz.getByItem("ShareTitleForMoment-" + schoolmemberid);
            // Has no built-in fallback, so it stays empty when the setting is empty.
            if (!momenttitleAppConfigModel.getValue().isEmpty()) {
                momenttitle = momenttitleAppConfigModel.getValue()
                        .replace("[Alias]", memberAudioModel.getAlias())
                        .replace("[student]", memberAudioModel.getStudentname())
                        .replace("[day]", memberAudioModel.getRunningdays() + "")
                        .replace("[book]", "《" + memberAudioModel.getBookname() + "》");
            }

            String url = "";
            AppConfigModel urlAppConfigModel = appConfigBiz.getByItem("ShareURL-" + schoolmemberid);
            if (urlAppConfigModel.getValue().isEmpty()) {
                url = "http://www.readingshow.example/memberaudio?schoolid=" + school.getSchoolmemberid() + "&classid=" + memberAudioModel.getSchoolclassid() + "&bookid=" + memberAudioModel.getBookid() + "&memberid=" + memberAudioModel.getMemberid();
            } else {
                // The share link is the base address with schoolid, classid, bookid and memberid
                // appended as query parameters.
                url = urlAppConfigModel.getValue() + "?schoolid=" + school.getSchoolmemberid() + "&classid=" + memberAudioModel.getSchoolclassid() + "&bookid=" + memberAudioModel.getBookid() + "&memberid=" + memberAudioModel.getMemberid();
            }
            AppConfigModel imageUrlAppConfigModel = appConfigBiz.getByItem("ShareURL-" + schoolmemberid);
            if (imageUrlAppConfigModel.getValue().isEmpty()) {
                url = "http://www.readingshow.example/memberaudio?schoolid=" + school.getSchoolmemberid() + "&classid=" + memberAudioModel.getSchoolclassid() + "&bookid=" + memberAudioModel.getBookid() + "&memberid=" + memberAudioModel.getMemberid();
            } else {
                url = imageUrlAppConfigModel.getValue() + "?schoolid=" + school.getSchoolmemberid() + "&classid=" + memberAudioModel.getSchoolclassid() + "&bookid=" + memberAudioModel.getBookid() + "&memberid=" + memberAudioModel.getMemberid();
            }
            AppConfigModel imageAppConfigModel = appConfigBiz.getByItem("ShareImage-" + schoolmemberid);
            // With no image setting the book's small logo is used; otherwise the setting is placed
            // on a fixed host with "_small" added.
            String smallLogo = imageAppConfigModel.getValue().isEmpty() ? memberAudioModel.getSmallBookLogoURL() : "http://cdn-news.readingshow.example/" + imageAppConfigModel.getValue() + "_small";

            AppTools.share(MemberActivity.this, title, message, url, smallLogo);
        }
        else{
            Toast.makeText(MemberActivity.this, "本地的SchoolID找不到", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requires memberaudiodetaillist to be loaded and curdetailpos to be within it. The flag is
     * cleared first, so it ends true only if start() is reached. The file is checked by its
     * readaudio name, but playback uses getReadAudioURL.
     */
    private void playreaderaudio() {
        isreaderaudioplay = false;
        ReadingPracticeModel readingPracticeModel = memberaudiodetaillist.get(curdetailpos);
        String readaudio = readingPracticeModel.getReadaudio();
        if(aliyunNAL.fileExits("ququ-reader-reading", readaudio)) {
            try {
                // reset() returns the shared player to idle from any state, which setDataSource
                // requires; prepare() is synchronous and returns once the stream is ready.
                mp.reset();
                mp.setDataSource(readingPracticeModel.getReadAudioURL());
                mp.prepare();
                mp.start();
                isreaderaudioplay = true;
            }catch (IllegalArgumentException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }catch (SecurityException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }catch (IllegalStateException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }catch (IOException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(MemberActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears isreaderaudioplay and never sets it again, so when comment audio finishes the
     * completion listener plays no reader clip.
     */
    private void playcommentaudio(String commentaudio) {
        isreaderaudioplay = false;
        if(aliyunNAL.fileExits("ququ-news", commentaudio)) {
            try {
                mp.reset();
                mp.setDataSource("https://cdn-news.readingshow.example/" + commentaudio);
                mp.prepare();
                mp.start();
            }catch (IllegalArgumentException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }catch (SecurityException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }catch (IllegalStateException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }catch (IOException e){
                Toast.makeText(MemberActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(MemberActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    // 停止播放音频文件
    private void stopPlay() {
        // stop() is called only while playing; the next play still works, because both play
        // methods reset the player first.
        if (mp.isPlaying()) {
            mp.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from PermissionsActivity while a permission is
        // still missing opens it again.
        mPermissionsChecker = new PermissionsChecker(this);
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, and it is not used after this.
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    /**
     * Plays a row's clips one after another; e.g. with 3 clips, completion moves curdetailpos from
     * 0 to 1 and from 1 to 2, and after clip 2 it resets to 0, clears the flag and sets the row
     * idle.
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            if (isreaderaudioplay) {
                if (curdetailpos < memberaudiodetaillist.size() - 1) {
                    curdetailpos++;
                    playreaderaudio();
                } else {
                    curdetailpos = 0;
                    isreaderaudioplay = false;
                    stopAudioAdapterPlayButton(curplayposition);
                }
            }

        }
    }
}
