/*
 * Shows a paged list of audio recordings from the logged-in member's class, and lets the user play
 * a recording as a chain of reading clips, play one comment clip, like, share, or open a member's
 * page. initVariables creates the shared MediaPlayer and the list the adapter draws from,
 * initViews wires the adapter callbacks, paging and touch handling, and loadData fetches the first
 * page. Each row's playstatus and commentbuttonstatus flags hold its UI state. curposition and
 * curplayposition remember the last rows touched, and curdetailpos indexes the clip being played.
 * The single player's completion listener moves on to the next clip.
 */
package com.fenbevia.bestreading.Module.Discovery.MemberAudio;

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
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Discovery.MemberAudio.Adapter.MemberAudioAdapter;
import com.fenbevia.bestreading.Module.Member.MemberActivity;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.ListViewForPage;
import com.fenbevia.bestreading.Widget.TopBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MemberAudioListActivity extends BaseActivity {
    /**
     * page is zero-based. It is incremented before each load-more and decremented again on
     * failure, so a retry requests the same page.
     */
    private int page=0,pagesize=20;
    private MemberAudioAdapter audioAdapter;
    /**
     * Handed to the adapter by reference, so rows are appended or changed in place and then
     * notifyDataSetChanged is called; the list object itself is never replaced.
     */
    private List<MemberAudioModel> memberAudioModelList;
    @BindView(R.id.mTopBar)
    TopBar mTopBar;

    @BindView(R.id.lvmembaraudio)
    ListViewForPage lvMemberAudio;

    MemberAudioNAL memberAudioNal,memberAudioNAL;

    /**
     * -1 means nothing is selected yet. curposition is the row whose comment button was last
     * toggled, curplayposition is the row last toggled for playback, and curdetailpos is the index
     * into memberaudiodetaillist.
     */
    private  int curposition=-1,curplayposition=-1,curdetailpos=-1;
    /**
     * Makes touching the list hide the open comment button only once; a comment click sets it back
     * to false.
     */
    private  boolean isresetOnScroll=false;
    AliyunNAL aliyunNAL;
    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    /**
     * True while a reading sequence plays. The completion listener only advances clips when this
     * is true, so comment playback, which clears it, plays a single clip.
     */
    boolean isreaderaudioplay=false;
    /**
     * Clips for the row at curplayposition; replaced whenever a different row is played.
     */
    private List<ReadingPracticeModel> memberaudiodetaillist;
    /**
     * One player shared by reading and comment audio; it is released in onDestroy.
     */
    private MediaPlayer mp;
    private MemberModel memberModel;

    private static final int REQUEST_CODE = 0; // 请求码
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked again on every onResume.
     */
    static final String[] PERMISSIONS = new String[]{          // 所需的全部权限
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO
    };

    @Override
    protected void initVariables() {
        // Supplies the header avatar and name, the class id used for the list, and the liker id.
        memberModel=new MemberBiz(this).getLoginMember();
        memberAudioNal=new MemberAudioNAL(this);
        aliyunNAL=new AliyunNAL(this);
        memberAudioNAL=new MemberAudioNAL(this);
        mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());
        memberAudioModelList=new ArrayList<MemberAudioModel>();

        audioAdapter=new MemberAudioAdapter(MemberAudioListActivity.this,memberAudioModelList);
    }

    @Override
    protected void initViews(Bundle bundle) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The content view must be set before ButterKnife.bind, which looks up the bound views in
        // it.
        setContentView(R.layout.activity_audio_list);
        ButterKnife.bind(this);

        // 给ListView添加一个headerView
        View headerview = getLayoutInflater().inflate(R.layout.headerview_memberaudio,null);
        // The header is added before setAdapter is called further down.
        lvMemberAudio.addHeaderView(headerview);
        ImageView imgMemberLogo=(ImageView)headerview.findViewById(R.id.imgMemberLogo);
        TextView txtMemberName=(TextView)headerview.findViewById(R.id.txtMemberName);

        //赋值
        Glide.with(MemberAudioListActivity.this).load(memberModel.getMemberlogoUrl()).error(R.mipmap.boyslogo).into(imgMemberLogo);
        txtMemberName.setText(memberModel.getNickname());

        // 监听头像和昵称
        imgMemberLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MemberAudioListActivity.this, MemberActivity.class);
                intent.putExtra("hasStartService", false);//是否需要重新启动
                intent.putExtra("SchoolClassID", memberModel.getLoginclassid());
                intent.putExtra("MemberID", memberModel.getMemberid());
                startActivity(intent);
            }
        });

        // 监听头像和昵称
        txtMemberName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MemberAudioListActivity.this, MemberActivity.class);
                intent.putExtra("hasStartService", false);//是否需要重新启动
                intent.putExtra("SchoolClassID", memberModel.getLoginclassid());
                intent.putExtra("MemberID", memberModel.getMemberid());
                startActivity(intent);
            }
        });


        // Playback is stopped before finishing so audio does not keep running after the screen
        // closes.
        mTopBar.setOnClickListener(new TopBar.OnViewClickListener() {
            @Override
            public void OnGoBackClick() {
                stopPlay();
                finish();
            }

            @Override
            public void OnMenuClick() {

            }
        });

        audioAdapter.setOnMemberAudioListener(new MemberAudioAdapter.OnMemberAudioListener() {
            @Override
            public void OnCommentButtonClick(MemberAudioAdapter.ViewHolder holder, final int position) {
                // Re-arms the touch-to-hide behaviour for the newly opened button.
                isresetOnScroll=false;
                setAudioAdapterCommentButton(position);
            }

            @Override
            public void OnShareClick(int position) {
                MemberAudioModel ma = memberAudioModelList.get(position);
                share(ma);
                hideAudioAdapterCommentButton(position);
            }


            @Override
            public void OnLikeClick(final int position) {
                final MemberAudioModel ma=memberAudioModelList.get(position);
                MemberAudioNAL memberAudioNAL=new MemberAudioNAL(MemberAudioListActivity.this);
                // The liker is the logged-in member; the audio id, owner and class come from the
                // row.
                memberAudioNAL.setMemberAudioLike(ma.getMemberaudioid(), memberModel.getMemberid(), ma.getMemberid(), ma.getSchoolclassid(), new MemberAudioNAL.OnSetMemberAudioLikeListener() {
                    @Override
                    public void onSuccess(List<MemberAudioLikeModel> likelist) {
                        // A non-empty result counts as a new like and replaces the row's like
                        // names; an empty result is reported as already liked. The comment button
                        // is hidden on every outcome.
                        if(likelist.size()>0){
                            MemberAudioLikeModel mal=new MemberAudioLikeModel();
                            ma.setLikelist(mal.getLikelistName(likelist));
                            memberAudioModelList.set(position,ma);
                            audioAdapter.notifyDataSetChanged();
                            Toast.makeText(MemberAudioListActivity.this,"点赞成功",Toast.LENGTH_LONG).show();
                        }
                        else{
                            Toast.makeText(MemberAudioListActivity.this,"您已点赞",Toast.LENGTH_LONG).show();
                        }
                        hideAudioAdapterCommentButton(position);
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        Toast.makeText(MemberAudioListActivity.this,"点赞失败",Toast.LENGTH_LONG).show();
                        hideAudioAdapterCommentButton(position);
                    }
                });
            }

            @Override
            public void OnPlayCommentAudio(int position) {

                // Clears the reading row's play icon before the player switches to the comment
                // clip.
                if(isreaderaudioplay && curplayposition>-1){
                    stopAudioAdapterPlayButton(curplayposition);
                }

                final MemberAudioModel ma=memberAudioModelList.get(position);
                playcommentaudio(ma.getCommentAudio());
            }

            @Override
            public void OnPlayMemberAudio(final int position) {
                final MemberAudioModel ma=memberAudioModelList.get(position);
                // Tapping the same row again reuses the cached clip list and just toggles start or
                // stop. A different row first fetches its clips, with the spinner shown until the
                // reply arrives.
                if(curplayposition==position){
                    startAudioAdapterPlayButton(position);
                }
                else{
                    pbProgress.setVisibility(View.VISIBLE);
                    memberAudioNAL.getMemberaudioDetaillist(ma.getMemberid(), ma.getHomebookid(), ma.getLevelid(), ma.getBookid(), new MemberAudioNAL.OnGetMemberaudioDetaillistListener() {
                        @Override
                        public void onSuccess(List<ReadingPracticeModel> readingPracticeModelList) {
                            memberaudiodetaillist=readingPracticeModelList;
                            startAudioAdapterPlayButton(position);
                            pbProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFail(int errorCode, String message) {
                            // On failure curplayposition is left unchanged and nothing plays.
                            pbProgress.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void OnMemberClick(int position) {
                // Opens the row owner's page with the row's own class id, not the login class.
                final MemberAudioModel ma=memberAudioModelList.get(position);
                Intent intent = new Intent(MemberAudioListActivity.this, MemberActivity.class);
                intent.putExtra("hasStartService", false);//是否需要重新启动
                intent.putExtra("SchoolClassID", ma.getSchoolclassid());
                intent.putExtra("MemberID", ma.getMemberid());
                startActivity(intent);
            }
        });

        lvMemberAudio.setAdapter(audioAdapter);

        lvMemberAudio.setOnLoadMoreListener(new ListViewForPage.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                // Paired with the rollback in getMemberAudioList's onFail.
                page++;
                getMemberAudioList();
            }
        });

        lvMemberAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // The first finger-down after a comment button opens hides it. Returning false
                // lets the list still scroll.
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN && isresetOnScroll==false && curposition>-1){
                    isresetOnScroll=true;
                    hideAudioAdapterCommentButton(curposition);
                }

                return false;
            }
        });
    }

    @Override
    protected void loadData() {
        getMemberAudioList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event is handled, not auto-repeats. The back press is consumed after
        // playback stops.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            stopPlay();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void getMemberAudioList(){
        pbProgress.setVisibility(View.VISIBLE);
        // Results are appended, so each page lands below the rows already shown. Every new row
        // starts with its play and comment flags at 0.
        memberAudioNal.getMemberaudiolistBySchoolclassid(memberModel.getLoginclassid(), page, pagesize, new MemberAudioNAL.OnGetMemberaudiolistBySchoolclassidListener() {
            @Override
            public void onSuccess(List<MemberAudioModel> memberAudioModelList) {
                for(MemberAudioModel ma : memberAudioModelList){
                    ma.setPlaystatus(0);
                    ma.setCommentbuttonstatus(0);
                    MemberAudioListActivity.this.memberAudioModelList.add(ma);
                }
                audioAdapter.notifyDataSetChanged();
                // setLoadCompleted is called on both paths so the list can trigger the next
                // load-more.
                lvMemberAudio.setLoadCompleted();
                pbProgress.setVisibility(View.GONE);
            }

            @Override
            public void onFail(int errorCode, String message) {
                // Example: a load-more moves page from 2 to 3, the request fails, and page returns
                // to 2, so the next load-more asks for 3 again. Page 0 never goes negative.
                if(page>0){
                    page--;
                }
                lvMemberAudio.setLoadCompleted();
                pbProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Keeps at most one comment button open. Example: row 2 is open and row 5 is clicked, so row 2
     * goes to 0, row 5 goes from 0 to 1, and curposition becomes 5. Clicking row 5 again closes
     * it.
     */
    private  void setAudioAdapterCommentButton(final int position){

        MemberAudioModel ma=memberAudioModelList.get(position);

        if(position!=curposition && curposition>=0){
            MemberAudioModel po=memberAudioModelList.get(curposition);
            po.setCommentbuttonstatus(0);
            memberAudioModelList.set(curposition,po);
        }

        if(ma.getCommentbuttonstatus()==0){
            ma.setCommentbuttonstatus(1);
        }
        else{
            ma.setCommentbuttonstatus(0);
        }

        memberAudioModelList.set(position,ma);
        audioAdapter.notifyDataSetChanged();
        curposition=position;
    }

    /**
     * 根据position隐藏评论按钮
     */
    private void hideAudioAdapterCommentButton(final int position){
        MemberAudioModel ma=memberAudioModelList.get(position);
        ma=memberAudioModelList.get(position);
        ma.setCommentbuttonstatus(0);
        memberAudioModelList.set(position,ma);
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles playback for a row. Switching rows clears the old row's icon and restarts at clip 0.
     * A stopped row plays from curdetailpos, so stopping and restarting the same row resumes at
     * the clip where it stopped. A playing row is stopped.
     */
    private  void startAudioAdapterPlayButton(final int position){
        if(position!=curplayposition && curplayposition>=0){
            MemberAudioModel po=memberAudioModelList.get(curplayposition);
            po.setPlaystatus(0);
            memberAudioModelList.set(curplayposition,po);
            curdetailpos=0;
        }
        MemberAudioModel ma=memberAudioModelList.get(position);
        if(ma.getPlaystatus()==0){
            isreaderaudioplay=true;
            // The first play ever moves curdetailpos from -1 to 0.
            if(curdetailpos<0){
                curdetailpos=0;
            }
            playreaderaudio();
            // playreaderaudio leaves isreaderaudioplay true only if the player started, so the row
            // is marked playing and counted only on success.
            if(isreaderaudioplay){
                ma.setPlaystatus(1);
                updatePlayCount(ma.getMemberaudioid());
            }
        }
        else{
            isreaderaudioplay=false;
            stopPlay();
            ma.setPlaystatus(0);
        }

        memberAudioModelList.set(position,ma);
        audioAdapter.notifyDataSetChanged();
        // Recorded even when stopping, so the next tap on this row toggles without refetching.
        curplayposition=position;
    }

    /**
     * Only clears the row's icon flag; it does not stop the player.
     */
    private  void stopAudioAdapterPlayButton(final int position){
        MemberAudioModel ma=memberAudioModelList.get(position);
        ma=memberAudioModelList.get(position);
        ma.setPlaystatus(0);
        memberAudioModelList.set(position,ma);
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * The result is ignored on both success and failure.
     */
    private void updatePlayCount(int memberaudioid){
        memberAudioNAL.updateMemberAudioPlayCount(memberaudioid, new MemberAudioNAL.OnUpdateMemberAudioPlayCountListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int errorCode, String message) {

            }
        });
    }

    /**
     * Builds the share content from per-school config items named by a prefix plus the school id.
     * The placeholders [Alias], [student], [day] and [book] are substituted, and built-in defaults
     * are used when a config value is empty.
     */
    private  void share(MemberAudioModel ma){
        SchoolBiz sb=new SchoolBiz(this);
        SchoolModel sm=sb.getSchoolByUsed();
        int schoolid=sm.getSchoolmemberid();

        // A school id of 0 or less means no usable local school, so only a toast is shown.
        if(schoolid>0){

            AppConfigBiz acb=new AppConfigBiz(this);
            AppConfigModel acm=acb.getByItem("ShareTitle-"+schoolid);
            String sharetitle="绘本配音秀-来自"+sm.getSchoolname();
            if(!acm.getValue().isEmpty()) {
                // Example: the template "[student] read [book]" for student Ann and book Cat
                // becomes "Ann read 《Cat》".
                sharetitle = acm.getValue().replace("[Alias]", ma.getAlias()).replace("[student]", ma.getStudentname()).replace("[day]", ma.getRunningdays()+"").replace("[book]","《"+ma.getBookname()+"》");
            }

            acm=acb.getByItem("ShareMessage-"+schoolid);
            String sharemessage = sm.getSchoolname()+"绘本配音秀，正在播"+ma.getStudentname()+"作品《"+ma.getBookname()+"》";
            if(!acm.getValue().isEmpty()) {
                sharemessage = acm.getValue().replace("[Alias]", ma.getAlias()).replace("[student]", ma.getStudentname()).replace("[day]", ma.getRunningdays()+"").replace("[book]","《"+ma.getBookname()+"》");
            }

            acm=acb.getByItem("ShareTitleForMoment-"+schoolid);
            if(!acm.getValue().isEmpty()) {
                acm.getValue().replace("[Alias]", ma.getAlias()).replace("[student]", ma.getStudentname()).replace("[day]", ma.getRunningdays()+"").replace("[book]","《"+ma.getBookname()+"》");
            }

            acm=acb.getByItem("ShareURL-"+schoolid);
            // The query string of school, class, book and member ids is always appended; config
            // only overrides the base.
            String shareurl="http://www.picturebook.example/memberaudio?schoolid="+sm.getSchoolmemberid()+"&classid="+ma.getSchoolclassid()+"&bookid="+ma.getBookid()+"&memberid="+ma.getMemberid();
            if(!acm.getValue().isEmpty()) {
                shareurl= acm.getValue()+"?schoolid="+sm.getSchoolmemberid()+"&classid="+ma.getSchoolclassid()+"&bookid="+ma.getBookid()+"&memberid="+ma.getMemberid();
            }

            acm=acb.getByItem("ShareURL-"+schoolid);
            shareurl="http://www.picturebook.example/memberaudio?schoolid="+sm.getSchoolmemberid()+"&classid="+ma.getSchoolclassid()+"&bookid="+ma.getBookid()+"&memberid="+ma.getMemberid();
            if(!acm.getValue().isEmpty()) {
                shareurl = acm.getValue()+"?schoolid="+sm.getSchoolmemberid()+"&classid="+ma.getSchoolclassid()+"&bookid="+ma.getBookid()+"&memberid="+ma.getMemberid();
            }

            acm=acb.getByItem("ShareImage-"+schoolid);
            // The default is the book's small logo. A config value is used as a key and gets a
            // "_small" suffix.
            String shareimage = ma.getSmallBookLogoURL();
            if(!acm.getValue().isEmpty()) {
                shareimage = "http://cdn-news.picturebook.example/" + acm.getValue() + "_small";
            }

            AppTools.share(this,sharetitle,sharemessage,shareurl,shareimage);
        }
        else{
            Toast.makeText(this,"本地的SchoolID找不到",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drives multi-clip playback by starting the next clip whenever one ends.
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if(isreaderaudioplay) {
                // Example with 3 clips: curdetailpos moves 0, 1, 2. After clip 2 ends it resets to
                // 0, clears the flag and clears the icon of curplayposition.
                if (curdetailpos < (memberaudiodetaillist.size()-1)) {
                    curdetailpos++;
                    playreaderaudio();
                }
                else{
                    curdetailpos = 0;
                    isreaderaudioplay=false;
                    stopAudioAdapterPlayButton(curplayposition);
                }
            }
        }
    }

    /**
     * Plays the clip at curdetailpos after checking that its file exists in storage. The flag is
     * cleared first and set only after start, so callers can read it as a success signal.
     * prepare() is synchronous and blocks the calling thread.
     */
    private void playreaderaudio(){
        isreaderaudioplay = false;
        ReadingPracticeModel recallreadingpractice = memberaudiodetaillist.get(curdetailpos);
        boolean isfileexists = aliyunNAL.fileExits("ququ-reader-reading", recallreadingpractice.getReadaudio());
        if (isfileexists) {
            try {
                // reset returns the player to its idle state, so setDataSource is allowed whatever
                // played before.
                mp.reset();
                mp.setDataSource(recallreadingpractice.getReadAudioURL());
                mp.prepare();
                mp.start();
                isreaderaudioplay = true;
            } catch (IllegalArgumentException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(MemberAudioListActivity.this,"找不到音频文件",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays one comment clip. Clearing isreaderaudioplay makes the completion listener ignore the
     * end of this clip.
     */
    private void playcommentaudio(String url){
        isreaderaudioplay = false;
        boolean isfileexists = aliyunNAL.fileExits("ququ-news", url);
        if (isfileexists) {
            try {
                mp.reset();
                // url is a relative key, prefixed with the CDN base.
                mp.setDataSource("https://cdn-news.picturebook.example/"+url);
                mp.prepare();
                mp.start();
            } catch (IllegalArgumentException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(MemberAudioListActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(MemberAudioListActivity.this,"找不到音频文件",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * stop is called only while playing.
     */
    private void stopPlay() {
        if (mp.isPlaying()) {
            mp.stop();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, so coming back from the permission screen without granting
        // opens it again.
        mPermissionsChecker = new PermissionsChecker(MemberAudioListActivity.this);
        // 缺全权限时，进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        }
    }

    @Override
    protected void onDestroy() {
        // After release the player must not be used.
        mp.release();
        super.onDestroy();
    }
}
