/*
 * Plays back a member's recorded reading practice for one book, shows its score and stars, and
 * uploads and then shares the recording. initVariables reads the book, home-book and level ids and
 * the study mode from the intent, and creates the single media player. loadData loads the level,
 * member, score and practice list, and chooses between paging through sentence pictures and
 * showing only the cover. playReading and the completion listener move curposition through the
 * practice list in a loop until stopplaying is set. publishAudioCick uploads first and switches to
 * sharing once canshare is true.
 */
package com.fenbevia.bestreading.Module.Study.Book;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.CommonBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.UploadMemberAudio;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookReadingPracticeModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentencePracticeReadingPlayViewPagerAdapter;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.MyViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishBookPracticeReadingActivity extends BaseActivity implements View.OnClickListener {
    ImageView imgBookCover,imgStar,imgPlay,imgShareMoment,imgShareWechat,imgShareQQ,imgShareWeibo;
    RelativeLayout rlScore,rlUpload;
    TextView txtBookName,txtScore,txtBookNameMenu,txtScoreMenu,txtUpload,txtProgress;
    LinearLayout llShareWechat,llShareQQ,llShareWeibo,llShareMoment;
    MyViewPager viewPager;
    ProgressBar pbProgress,progressBar;
    /**
     * The ids come from the intent. curposition indexes readingPracticeModelList and is also the
     * pager page and progress step shown during playback.
     */
    int PlatformType=0,homebookid=0,levelid=0,bookid=0,curposition=0;
    /**
     * audioplaying decides whether a play tap starts or stops playback. canshare turns true after
     * a successful upload, after which the upload button shares instead. onlybookcover is set when
     * any sentence has no page picture.
     */
    boolean audioplaying=false,canshare=false,onlybookcover=false;
    /**
     * This default holds only until initVariables replaces it with the intent extra, and loadData
     * calls equals on the replaced value.
     */
    String studymodel="ise";
    MediaPlayer mp;
    MemberModel member;
    HomeBookLevelModel hbl;
    BookSentenceBiz bsb=null;
    BookSentencePracticeReadingPlayViewPagerAdapter ada;
    List<ReadingPracticeModel> readingPracticeModelList=null;
    /**
     * Set by stopPlay and checked by the completion listener, so a clip that ends after the user
     * stopped does not start the next one.
     */
    boolean stopplaying=false;
    @Override
    protected void initVariables() {
        Intent it=getIntent();
        bookid=it.getIntExtra("bookid",0);
        homebookid=it.getIntExtra("homebookid",0);
        levelid=it.getIntExtra("levelid",0);
        studymodel=it.getStringExtra("studymodel");

        bsb=new BookSentenceBiz(this);
        readingPracticeModelList=new ArrayList<ReadingPracticeModel>();
        mp=new MediaPlayer();
        // The listener is registered once and reused across reset calls, so every clip that
        // finishes leads into the next sentence.
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());
    }
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Wraps to the first record after the last, so playback loops until it is stopped. For
            // example, with 5 records, curposition goes from 4 to 5 when the last clip ends, and
            // then back to 0.
            if (!stopplaying) {
                curposition++;
                if (curposition >= readingPracticeModelList.size()) curposition = 0;
                playReading();
            }
        }
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
        // requestWindowFeature must come before setContentView, so the window settings are applied
        // before the layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_publish_book_practice_reading);
        ((ImageView) findViewById(R.id.img_close)).setOnClickListener(this);
        rlScore=findViewById(R.id.rl_score);
        imgBookCover=findViewById(R.id.img_bookcover);
        imgStar=(ImageView)findViewById(R.id.img_star);
        txtBookName=findViewById(R.id.txt_bookname);
        txtScore=findViewById(R.id.txt_score);
        progressBar=(ProgressBar)findViewById(R.id.progress);
        imgPlay=(ImageView)findViewById(R.id.img_play);
        viewPager=findViewById(R.id.vp_book);
        txtBookNameMenu=(TextView) findViewById(R.id.txt_bookname_menu);
        txtScoreMenu=(TextView)findViewById(R.id.txt_score_menu);
        llShareMoment=(LinearLayout)findViewById(R.id.ll_share_wechatmoment);
        llShareWechat=(LinearLayout)findViewById(R.id.ll_share_wechat);
        llShareQQ=(LinearLayout)findViewById(R.id.ll_share_qq);
        llShareWeibo=(LinearLayout)findViewById(R.id.ll_share_weibo);
        imgShareMoment=findViewById(R.id.img_share_wechatmoment);
        imgShareWechat=findViewById(R.id.img_share_wechatmoment);
        imgShareQQ=findViewById(R.id.img_share_qq);
        imgShareWeibo=findViewById(R.id.img_share_weibo);
        rlUpload=findViewById(R.id.rlUpload);
        txtUpload=findViewById(R.id.txt_upload);
        pbProgress=(ProgressBar)findViewById(R.id.pb_progress);
        txtProgress=findViewById(R.id.txt_progress);
        // The upload progress views stay hidden until publishAudioCick starts an upload.
        pbProgress.setVisibility(View.GONE);
        txtProgress.setVisibility(View.GONE);
        rlUpload.setOnClickListener(this);
        imgShareMoment.setOnClickListener(this);
        imgShareWechat.setOnClickListener(this);
        imgShareQQ.setOnClickListener(this);
        imgShareWeibo.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        HomeBookLevelBiz hblb=new HomeBookLevelBiz(this);
        hbl=hblb.getHomeBookLevel(homebookid,levelid);

        //得到会员数据
        MemberBiz memberbiz=new MemberBiz(this);
        member=memberbiz.getLoginMember();

        // A book id above 0 means the level record was found; otherwise nothing but the share
        // lookup runs.
        if(hbl.getBookid()>0) {
            if(!hbl.getBooklogo().isEmpty()) {
                hbl.setBookLogoView(this,imgBookCover);
            }else{
                imgBookCover.setBackgroundResource(R.mipmap.no_image);
            }
            txtBookName.setText(hbl.getBookname());
            txtBookNameMenu.setText(hbl.getBookname());

            BookReadingPracticeBiz brpb=new BookReadingPracticeBiz(this);
            BookReadingPracticeModel brp=brpb.getBookReadingPracticeModel(member.getMemberid(), homebookid, levelid);
            // In ise mode the stored score and stars are shown only when a practice record exists
            // (book id > 0). Star values other than 1 to 3 show the zero-star icon. Other modes
            // hide the score and stars and show an unassessed label in the menu instead.
            if(studymodel.equals("ise")) {
                if (brp.getBookid() > 0) {
                    txtScore.setText(brp.getScore() + "分");
                    txtScoreMenu.setText(brp.getScore() + "分");
                    switch (brp.getStar()) {
                        case 1:
                            imgStar.setBackgroundResource(R.mipmap.icon_star_1);
                            break;
                        case 2:
                            imgStar.setBackgroundResource(R.mipmap.icon_star_2);
                            break;
                        case 3:
                            imgStar.setBackgroundResource(R.mipmap.icon_star_3);
                            break;
                        default:
                            imgStar.setBackgroundResource(R.mipmap.icon_star_0);
                            break;
                    }
                }
            }else{
                txtScore.setVisibility(View.GONE);
                imgStar.setVisibility(View.GONE);
                txtScoreMenu.setText("未测评");
            }

            // This local instance shadows the bsb field, and playReading uses the field created in
            // initVariables.
            BookSentenceBiz bsb=new BookSentenceBiz(this);

            //得到学习计划
            ReadingPracticeBiz rpb=new ReadingPracticeBiz(this);
            readingPracticeModelList = rpb.getReadingPracticeModelList(member.getMemberid(), bookid);

            progressBar.setProgress(0);
            // The maximum is the number of practice records, and playReading sets progress to
            // curposition+1. With 3 records the bar therefore reads 1, 2 and 3 of 3.
            progressBar.setMax(readingPracticeModelList.size());

            //检查是否有单页图片，还是只有封面
            List<BookSentenceModel> bsmsss=bsb.getBookSentenceModelList(bookid);
            // One sentence without a picture selects cover-only mode. The return then leaves
            // loadData entirely, so on that path the pager adapter is not installed and
            // getShareData is not reached.
            for(BookSentenceModel bsm:bsmsss){
                if(bsm.getPicture().isEmpty()) {
                    onlybookcover=true;
                    return;
                }
            }

            if(!onlybookcover) {
                // Keeps three pages on each side of the current one alive, so stepping through
                // sentences during playback reuses neighbouring pages.
                viewPager.setOffscreenPageLimit(3);
                viewPager.addOnPageChangeListener(new PageChangeListener());
                ada = new BookSentencePracticeReadingPlayViewPagerAdapter(this, readingPracticeModelList, hbl);
                viewPager.setAdapter(ada);
            }
        }
        getShareData();
    }
    /**
     * Every callback is empty, so swiping does not affect playback; playReading moves the pager
     * itself.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) { }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) { }

        @Override
        public void onPageSelected(int arg0) { }

    }
    private void playReading() {
        // Needs curposition to lie within the list. With an empty list this get throws
        // IndexOutOfBoundsException, which onClick swallows for the play button.
        ReadingPracticeModel rpm=readingPracticeModelList.get(curposition);
        BookSentenceModel bsm=bsb.getBookSentence(bookid, rpm.getSentenceid());
        // In cover-only mode the current sentence text takes the book name's place. Otherwise the
        // pager jumps to the page that matches the record.
        if(onlybookcover){//只有封面
            txtBookName.setText(bsm.getDetail());
        }else{//有分页画面
            viewPager.setCurrentItem(curposition);
        }
        progressBar.setProgress(curposition+1);
        play(rpm.getReadaudio());
        // This is set even when play only showed an error toast, so the next play tap runs the
        // stop branch.
        audioplaying=true;
    }
    private void play(String filename) {
        // The stored name is relative to the app audio cache directory. An empty name is reported
        // with a toast instead of being played.
        String audiofile= AppPath.getAppaudiocache()+filename;
        if(!filename.isEmpty()) {
            try {
                // reset returns the shared player to idle, so a new data source can be set
                // whatever state the previous clip left it in.
                mp.reset();
                mp.setDataSource(audiofile);
                // prepare is synchronous, so the file is fully ready before start, and the UI
                // thread waits for it.
                mp.prepare();
                mp.start();
                imgPlay.setBackgroundResource(R.mipmap.button_playing_apha);
            } catch (IllegalArgumentException ex) {
                Toast.makeText(this, "音频播放错误！" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException ex) {
                Toast.makeText(this, "音频播放错误！" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException ex) {
                Toast.makeText(this, "音频播放错误！" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException ex) {
                Toast.makeText(this, "音频播放错误！" + ex.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }
    private void stopPlay(){
        // stop is called only while a clip is playing. stopplaying is what keeps the completion
        // listener from moving on.
        if(mp.isPlaying()) mp.stop();
        audioplaying=false;
        stopplaying=true;
        imgPlay.setBackgroundResource(R.mipmap.button_play_apha);
    }
    /**
     * Toggles playback. In cover-only mode the score panel stays visible: stars and score are
     * hidden while playing and shown again on stop, with the book name put back. In pager mode the
     * whole score panel is hidden while playing and shown on stop.
     */
    private void playClick(){
        if(onlybookcover){
            rlScore.setVisibility(View.VISIBLE);
            if(audioplaying) {
                imgStar.setVisibility(View.VISIBLE);
                txtScore.setVisibility(View.VISIBLE);
                txtBookName.setText(hbl.getBookname());
                stopplaying=true;
                stopPlay();
            }else{
                imgStar.setVisibility(View.GONE);
                txtScore.setVisibility(View.GONE);
                stopplaying=false;
                playReading();
            }
        }else {
            if (audioplaying) {
                stopplaying=true;
                rlScore.setVisibility(View.VISIBLE);
                stopPlay();
            } else {
                stopplaying=false;
                rlScore.setVisibility(View.GONE);
                playReading();
            }
        }
    }
    private void getShareData() {
        //得到学校主题数据
        SchoolBiz schoolBiz=new SchoolBiz(this);
        SchoolModel schoolModel=schoolBiz.getSchoolByUsed();
        // The share settings are requested only when a school is in use (member id > 0). Both
        // callbacks are empty, so the response is not kept.
        if(schoolModel.getSchoolmemberid()>0){
            CommonBiz cb=new CommonBiz(this);
            cb.getShare(schoolModel.getSchoolmemberid(), new CommonBiz.OnGetShareListener() {

                @Override
                public void OnSuccess(String data) {
                }

                @Override
                public void OnFail(int errcode, String errcodedetail) {

                }
            });
        }

    }
    private void publishAudioCick(){
        // The first tap uploads. Once uploadlis.OnSuccess sets canshare, later taps build and send
        // the share content.
        if(canshare){
            txtUpload.setText("分享");

            //得到学校主题数据
            SchoolBiz schoolBiz=new SchoolBiz(this);
            SchoolModel schoolModel=schoolBiz.getSchoolByUsed();
            int SchoolMemberID=schoolModel.getSchoolmemberid();
            if(SchoolMemberID>0) {
                AppConfigBiz acb = new AppConfigBiz(this);
                // Each setting is looked up by its key plus the school member id. An empty value
                // falls back to text built from the school, member and book.
                AppConfigModel acm = acb.getByItem("ShareTitle-" + SchoolMemberID);
                String sharetitle = "";
                if (acm.getValue().isEmpty()) {
                    sharetitle = "绘本配音秀-来自" + schoolModel.getSchoolname();
                } else {
                    sharetitle = acm.getValue();
                    // The placeholders [Alias], [student], [day] and [book] become the member
                    // alias, seat name, day count and the bracketed book name. For example,
                    // "[student] read [book]", with seat name A and book B, becomes "A read 《B》".
                    sharetitle=sharetitle.replace("[Alias]", member.getAlias());
                    sharetitle=sharetitle.replace("[student]", member.getSeatname());
                    sharetitle=sharetitle.replace("[day]",""+member.getDayscount());
                    sharetitle=sharetitle.replace("[book]","《"+hbl.getBookname()+"》");
                }
                acm = acb.getByItem("ShareMessage-" + SchoolMemberID);
                String sharemessage = "";
                if (acm.getValue().isEmpty()) {
                    sharemessage = schoolModel.getSchoolname() + "绘本配音秀，正在播" + member.getNickname() + "作品《" + hbl.getBookname() + "》";
                } else {
                    sharemessage = acm.getValue();
                    sharemessage=sharemessage.replace("[Alias]", member.getAlias());
                    sharemessage=sharemessage.replace("[student]", member.getSeatname());
                    sharemessage=sharemessage.replace("[day]",""+member.getDayscount());
                    sharemessage=sharemessage.replace("[book]","《"+hbl.getBookname()+"》");
                }
                acm = acb.getByItem("ShareTitleForMoment-" + SchoolMemberID);
                String sharetitlemoment =  "";
                // The moment title has no fallback and stays empty when the setting is unset.
                if (!acm.getValue().isEmpty()) {
                    sharetitlemoment = acm.getValue();
                    sharetitlemoment=sharetitlemoment.replace("[Alias]", member.getAlias());
                    sharetitlemoment=sharetitlemoment.replace("[student]", member.getSeatname());
                    sharetitlemoment=sharetitlemoment.replace("[day]",""+member.getDayscount());
                    sharetitlemoment=sharetitlemoment.replace("[book]","《"+hbl.getBookname()+"》");
                }
                String shareurl="";
                acm = acb.getByItem("ShareURL-" + SchoolMemberID);
                // The same school, class, book and member query is added to both the default and
                // the configured base URL, so a configured value gets "?..." appended to it as is.
                if (acm.getValue().isEmpty()) {
                    shareurl = "http://www.readingapp.example/memberaudio?schoolid=" + schoolModel.getSchoolmemberid() + "&classid=" + member.getLoginclassid() + "&bookid=" + hbl.getBookid() + "&memberid=" + member.getMemberid();
                } else {
                    shareurl = acm.getValue();
                    shareurl +="?schoolid=" + schoolModel.getSchoolmemberid() + "&classid=" + member.getLoginclassid() + "&bookid=" + hbl.getBookid() + "&memberid=" + member.getMemberid();
                }
                acm = acb.getByItem("ShareImage-" + SchoolMemberID);
                String shareimage = "";
                // The image name gets the _small suffix in both cases: the book cover by default,
                // or the configured image otherwise.
                if (acm.getValue().isEmpty()) {
                    shareimage = "http://cdn-book.readingapp.example/" + hbl.getBooklogo() + "_small";
                } else {
                    shareimage = "http://cdn-news.readingapp.example/" + acm.getValue() + "_small";
                }
                AppTools.share(PublishBookPracticeReadingActivity.this, sharetitle, sharemessage, shareurl, shareimage);
            }
        }else {
            // The button is disabled for the whole upload so a second tap cannot start another.
            // uploadlis enables it again on both success and failure.
            rlUpload.setEnabled(false);
            pbProgress.setVisibility(View.VISIBLE);
            txtProgress.setVisibility(View.VISIBLE);
            txtProgress.setText("正在上传");
            // The upload is identified by member, home book, level and book ids. Its progress and
            // result arrive through uploadlis.
            UploadMemberAudio uma=new UploadMemberAudio(PublishBookPracticeReadingActivity.this,member.getMemberid(),homebookid,levelid,bookid);
            uma.setOnUploadMemberAudioListener(new uploadlis());
            uma.start();
        }
    }
    class uploadlis implements UploadMemberAudio.OnUploadMemberAudioListener {
        @Override
        public void OnProgress(int percent) {
            // The percent value sets the progress bar directly.
            pbProgress.setProgress(percent);
        }

        @Override
        public void OnFail(int errcode, String errcodedetail) {
            rlUpload.setEnabled(true);
            pbProgress.setVisibility(View.GONE);
            txtProgress.setVisibility(View.GONE);
            Toast.makeText(PublishBookPracticeReadingActivity.this,errcodedetail, Toast.LENGTH_LONG).show();
        }

        @Override
        public void OnSuccess() {
            // After a successful upload, the local practice records for this book are removed
            // before sharing is enabled.
            resetReadBook();
            canshare=true;
            rlUpload.setEnabled(true);
            pbProgress.setVisibility(View.GONE);
            txtProgress.setVisibility(View.GONE);
            txtUpload.setText("分享");
        }
    }
    private void resetReadBook() {
        //删除本书的朗读练习记录
        ReadingPracticeBiz rb=new ReadingPracticeBiz(this);
        // Deletion is keyed by member and book only, so it covers every level of the book.
        rb.deleteReadingPracticeBook(member.getMemberid(), bookid);
    }
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                stopPlay();
                finish();
                break;
            case R.id.rlUpload:
                publishAudioCick();
                break;
            case R.id.img_play:
                try {
                    // Null and index errors from playback are swallowed, so a tap with no practice
                    // records or a missing sentence does nothing. Examples are an empty list or a
                    // sentence lookup that returns null.
                    playClick();
                }catch(NullPointerException | IndexOutOfBoundsException ex){ }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning without calling super keeps the default back handling from starting. The
            // close button, which also stops playback, is the way out.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Frees the player. By this point onStop has normally run stopPlay already.
        mp.release();
        super.onDestroy();
    }

    @Override
    public void onStop(){
        super.onStop();
        // stopPlay also sets stopplaying, so playback does not resume on its own when the screen
        // comes back; the user must tap play again.
        stopPlay();
    }
}
