/*
 * Shows one book's levels as swipeable pages and starts the chosen level. On load it reads this
 * member's score record and the book's level list from local storage, caps the unlocked level at
 * the list size, saves a fresh last-update time, builds the pager, and then asks the server for
 * the level list. The server list is only adopted when the local list was empty. Starting a level
 * checks that the book's sentences, background audio and sentence pictures are stored locally,
 * downloading them first if not, then opens the book screen and prefetches the next level's book.
 * Page swipes and returns from the level picker rewrite the stored current level, which in "level"
 * mode is held at or below the unlocked level.
 */
package com.fenbevia.bestreading.Module.Study;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.HomeBookLevelViewPagerAdapter;
import com.fenbevia.bestreading.NAL.HomeBookLevelNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.MyViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 关卡主页
 */


public class HomeBookLevelMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the book screen; onActivityResult matches it against requestCode, not
     * resultCode.
     */
    final int FromBookSentenceActivityResultCode=1;//定义书语句界面返回时的ResultCode
    /**
     * Request code sent along with the storage permission request.
     */
    final int MY_PERMISSIONS_REQUEST_SD_WRITE = 2;
    /**
     * Request code for the level picker; since onActivityResult switches on the request code, the
     * picker's own result code is not checked.
     */
    final int SELECT_GAME_LEVEL_RESULT_CODE=3;//选择关卡界面返回值

    MyViewPager homeBookLevelMyViewPager;
    ImageView selectHomeBookLevelImageView;
    TextView homebookNameTextView;
    TextView txtStartLevel;
    TextView txtLevelID;
    TextView txtLevelCount;
    ProgressBar pbProgress;
    TextView txtProgress;

    /**
     * Replaced with a new adapter on every setAdapter call rather than refreshed in place.
     */
    HomeBookLevelViewPagerAdapter adapter=null;        //定义适配器
    /**
     * Zero-based index into homeBookLevelModelList of the page on screen; set by getCurPosition,
     * onPageSelected and the picker result, and read by startLevel and downloadNextBook.
     */
    int curposition=0;//记录当前显示的位置
    HomeBookLevelBiz homeBookLevelBiz;
    List<HomeBookLevelModel> homeBookLevelModelList;    //等级实体集合
    HomeBookScoreBiz homeBookScoreBiz;
    /**
     * Replaced in loadData and getCurPosition by the record read from storage; levelid is the
     * highest unlocked level, currentlevel the level last viewed.
     */
    HomeBookScoreModel homeBookScoreModel=new HomeBookScoreModel();
    MemberModel member;
    /**
     * Book id from the launching intent, 0 when the extra is absent.
     */
    int homebookid=0;
    /**
     * True when loadData found no local levels, so the server sync has to build the pager.
     */
    boolean needReloadViewPage=false;

    //获取屏幕大小
    Double screenHeight=0.0,screenWidth=0.0;

    //屏幕高宽比值
    double screenScale=0.0;

    /**
     * Only a default until getStudymode reads the member's stored setting in loadData.
     */
    String studymodel="level";//学习模式:"classic":任意查看每关单词,"level":顺序解锁学习

    @Override
    protected void initVariables() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = Double.valueOf(displayMetrics.widthPixels);            //屏幕宽度
        screenHeight = Double.valueOf(displayMetrics.heightPixels);            //屏幕高度
        // Height over width, e.g. 1920 / 1080 gives about 1.78; handed to the pager adapter.
        screenScale=screenHeight/screenWidth;//获取屏幕高宽比值

        MemberBiz memberBiz = new MemberBiz(this);
        // Every later score and study-mode lookup is keyed by this member's id.
        member = memberBiz.getLoginMember();    //获取当前登录用户实体


        homeBookLevelBiz = new HomeBookLevelBiz(this);
        homeBookLevelModelList=new ArrayList<>();

    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//保持竖屏
        // The window feature is requested before setContentView, as Android requires for window
        // features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_book_level_main);
        //设置监听
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(this);
        selectHomeBookLevelImageView = (ImageView) findViewById(R.id.img_selectHomeBookLevel);
        selectHomeBookLevelImageView.setOnClickListener(this);

        homeBookLevelMyViewPager=(MyViewPager) findViewById(R.id.vp_HomeBookLevel);
        homebookNameTextView=(TextView) findViewById(R.id.txt_honamebookname);
        homebookNameTextView.setOnClickListener(this);
        txtLevelID = (TextView) findViewById(R.id.txt_levelid);
        txtLevelCount = (TextView) findViewById(R.id.txt_levelcount);
        txtStartLevel = (TextView) findViewById(R.id.txt_startlevel);
        txtStartLevel.setOnClickListener(this);
        pbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        // The progress bar and its text stay hidden until downloadbook starts a download.
        pbProgress.setVisibility(View.GONE);
        txtProgress.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Must be read before the score and level lookups below, which are both keyed by it.
        homebookid = this.getIntent().getIntExtra("homebookid", 0);//书本id
        homeBookScoreBiz = new HomeBookScoreBiz(this);
        homeBookScoreModel = homeBookScoreBiz.getByID(member.getMemberid(), homebookid);
        homeBookLevelModelList = homeBookLevelBiz.getHomeBookLevelList(homebookid);
        // Caps the unlocked level at the level count, e.g. levelid 12 with 10 levels becomes 10;
        // skipped for an empty list so the level is not set to 0.
        if (homeBookScoreModel.getLevelid()>homeBookLevelModelList.size()&&homeBookLevelModelList.size()>0) {
            homeBookScoreModel.setLevelid(homeBookLevelModelList.size());
        }
        if (homeBookScoreModel.getLevelid() < 1) {
            homeBookScoreModel.setCurrentlevel(1);
        }
        txtLevelID.setText(" " + homeBookScoreModel.getLevelid());//赋值给主页显示等级
        //设置开始按钮的文字

        if (homeBookScoreModel.getLevelid() <=1) {

            // An unlocked level of 0 or 1 reads as a fresh start, anything higher as resuming.
            txtStartLevel.setText("开始学习");
        } else {

            txtStartLevel.setText("继续学习");
        }
        // Runs before setAdapter so that getCurPosition applies the stored mode.
        getStudymode();//获取学习模式
        //把最后更新时间更新为当前时间
        homeBookScoreModel.setLastupdate(DateUtil.getDate());
        // Writes back the capped unlocked level together with the new timestamp.
        homeBookScoreBiz.setHomeBookScore(homeBookScoreModel);
        //赋值标题
        homeBookScoreModel.setHomeBookNameView(homebookNameTextView);
        txtLevelCount.setText("/" + homeBookLevelModelList.size());
        //设置ViewPager的属性
        //设置ViewPager的间隔为0
        homeBookLevelMyViewPager.setPageMargin(0);

        //设置ViewPager的缓存页数量为3
        homeBookLevelMyViewPager.setOffscreenPageLimit(3);
        //设置ViewPager的间隔为0
        homeBookLevelMyViewPager.setPageMargin(0);
        // The listener saves the current level on every page change.
        homeBookLevelMyViewPager.addOnPageChangeListener(new PageChangeListener());
        //检查是否需要重新从服务器中获取一次数据
        if (homeBookLevelModelList.size() > 0) {
            // Local levels exist, so the pager is built now and the server list is not applied to
            // it.
            needReloadViewPage = false;
            setAdapter();
        } else {
            // No local levels: the pager stays empty until the sync callback supplies a list.
            needReloadViewPage = true;
        }

        //启动资源存储读取权限申请

        RequestSDWritePermission();

        // Comes after the flag is set because the success callback reads needReloadViewPage.
        sync();//从服务器中进行同步

    }
    /**
     * Fetches the level list for this book; on success, and only when the local list was empty, it
     * adopts that list, repeats the unlocked-level cap, refreshes both labels and builds the
     * pager. A failure is ignored, so with no local levels the pager simply stays empty.
     */
    private void sync() {
        //同步服务器数据
        HomeBookLevelNAL homeBookLevelNAL = new HomeBookLevelNAL(HomeBookLevelMainActivity.this);
        homeBookLevelNAL.GetHomeBookLevelList(homebookid, new HomeBookLevelNAL.OnGetHomeBookLevelListListener() {
            @Override
            public void OnSuccess(List<HomeBookLevelModel> homeBookLevelList) {
                if (needReloadViewPage) {

                    homeBookLevelModelList = homeBookLevelList;
                    if (homeBookScoreModel.getLevelid()>homeBookLevelModelList.size()&&homeBookLevelModelList.size()>0) {
                        homeBookScoreModel.setLevelid(homeBookLevelModelList.size());
                    }

                    txtLevelID.setText(" " + homeBookScoreModel.getLevelid());//赋值给主页显示等级
                    txtLevelCount.setText("/" + homeBookLevelModelList.size());
                    setAdapter();
                }
            }

            @Override
            public void OnFail(int errorcode, String errormessage) {
            }
        }

        );
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_selectHomeBookLevel:// 选择关卡点击事件
                Intent intent = new Intent(this, SelectGameLevelActivity.class);
                // The picker lists levels by game id and gets the current level to hand back
                // unchanged if the user leaves without choosing.
                intent.putExtra("gameid", homeBookScoreModel.getGameid());
                intent.putExtra("curlevelid", homeBookScoreModel.getCurrentlevel());
                startActivityForResult(intent, SELECT_GAME_LEVEL_RESULT_CODE); //发送至选择等级中(含返回值)
                break;

            case R.id.txt_startlevel:// 开始学习按钮的点击事件
                //获取外部读取权限
                RequestSDWritePermission();
                startLevel();//启动新关卡
                break;
            case R.id.img_back:                    // 后退按钮的点击事件
                finish();
                break;
        }
    }

    /**
     * Re-reads the score record, limits currentlevel to the unlocked level in "level" mode and to
     * at least 1, then finds the list index whose level id equals currentlevel. Example: levels
     * with ids 1 to 10 and currentlevel 4 give curposition 3. If no id matches, curposition keeps
     * its previous value. The adjusted currentlevel is not saved here.
     */
    private void getCurPosition() {
        //获取当前关卡显示位置

        homeBookScoreModel = homeBookScoreBiz.getByID(member.getMemberid(), homebookid);
        if (studymodel.equals("level")) {
            //关卡模式时检查最后存储的位置不能大于关卡解锁位置
            if (homeBookScoreModel.getCurrentlevel() > homeBookScoreModel.getLevelid()) {
                homeBookScoreModel.setCurrentlevel(homeBookScoreModel.getLevelid());
            }
        }
        if (homeBookScoreModel.getCurrentlevel() < 1) {
            homeBookScoreModel.setCurrentlevel(1);
        }
        //未找到对应关卡时保留原位置
        int tmpcurposition=0;
        for (HomeBookLevelModel tmpHomeBookModel : homeBookLevelModelList
        ) {
            // Matches on level id rather than list index, so the lookup does not rely on the ids
            // being numbered from 1.
            if (Objects.equals(tmpHomeBookModel.getLevelid(), homeBookScoreModel.getCurrentlevel())) {
                curposition = tmpcurposition;
                return;
            }
            tmpcurposition += 1;
        }
    }


    /**
     * 设置Adapter
     */
    private void setAdapter() {
        getCurPosition();
        // The adapter gets the member, the level list, the book, the unlocked level and the screen
        // ratio.
        adapter = new HomeBookLevelViewPagerAdapter(this,member.getMemberid(),homeBookLevelModelList,homebookid, homeBookScoreModel.getLevelid(), screenScale);
        homeBookLevelMyViewPager.setAdapter(adapter);
        // Called after setAdapter, because a position only exists once the pager has pages.
        homeBookLevelMyViewPager.setCurrentItem(curposition);
    }

    /**
     * 开始关卡事件
     */

    private void startLevel() {
        // Turning the button off blocks repeated taps; openbook or the locked-level branch turns
        // it back on.
        try {
        txtStartLevel.setEnabled(false);
        //根据ViewrPage的位置获取相应的关卡等级
        HomeBookLevelModel tmphomebooklevel =  homeBookLevelModelList.get(curposition);
        // The readiness check is computed once and used by both modes.
        boolean checkok = checkbook(tmphomebooklevel);
        // Classic mode opens any level; any other mode value takes the unlock check below.
        if (studymodel.equals("classic"))
        {
            //经典模式直接启动。
            if (checkok) {
                openbook(tmphomebooklevel);
                //本书数据检查无误开始下载下一本书存于缓存
                downloadNextBook();
            } else {
                //阻断后续检查直接开始下载
                downloadbook(tmphomebooklevel);
            }
        }
        else {
            //关卡模式:检查当前关卡是否解锁
            if (tmphomebooklevel.getLevelid() > homeBookScoreModel.getLevelid()) {
                //关卡未解锁
                Toast.makeText(HomeBookLevelMainActivity.this, "完成上一关后，可解锁当前关卡！", Toast.LENGTH_SHORT).show();
                // Re-enabled here because no book is opened on this path.
                txtStartLevel.setEnabled(true);
            } else {
                //check book already download
                if (checkok) {
                    openbook(tmphomebooklevel);
                    //本书数据检查无误开始下载下一本书存于缓存
                    downloadNextBook();

                } else {
                    //阻断后续检查直接开始下载
                    downloadbook(tmphomebooklevel);
                }
            }

        }
    }catch (IndexOutOfBoundsException ex)
    {
        // Reached when the list is empty or curposition is past its end; the button stays
        // disabled.
        Toast.makeText(HomeBookLevelMainActivity.this, "", Toast.LENGTH_SHORT).show();
    }
    }
    /**
     * Returns true only if the stored sentences are at least as new as the level's lastupdate, the
     * level's background audio (if it has one) is in the book cache, and every sentence that has a
     * picture has a local copy. Any false result sends startLevel to downloadbook.
     */
    private boolean checkbook(HomeBookLevelModel homeBookLevelModel) {
        AppConfigBiz appConfigBiz = new AppConfigBiz(this);
        // The config item "booksentence-" plus the book id holds the time when that book's
        // sentences were last stored.
        AppConfigModel tempappconfig = appConfigBiz.getByItem("booksentence-" + homeBookLevelModel.getBookid());
        // With no stored time it falls back to a fixed default timestamp, so any book updated
        // after that counts as outdated.
        Date bookSentenceLastUpdateDate = tempappconfig.getValue().isEmpty() ? DateUtil.stringToDatetime("2015-1-1 00:00:00") : DateUtil.stringToDatetime(tempappconfig.getValue());
        Date bookLastUpdateDate = DateUtil.stringToDatetime(homeBookLevelModel.getLastupdate());//书最后更新日期
        // before() is strict, so equal timestamps count as up to date.
        if (bookSentenceLastUpdateDate.before(bookLastUpdateDate)) {
            //服务器的书句更新日期比本地数据库中的日期新，需要刷新服务器中的书句信息
            return false;
        } else if (!homeBookLevelModel.getAudio().isEmpty() && !AppTools.FileExists(AppPath.getAppbookcache() + homeBookLevelModel.getAudio())) {
            //检查背景音乐是否存在，如果不存在则需要从服务器更新，阻断后续检查直接开始下载

            return false;
        } else {
            //检查句子中的图片是否存在
            BookSentenceBiz bs = new BookSentenceBiz(this);
            // Sentences come from local storage; only those whose picture field is non-empty are
            // checked.
            List<BookSentenceModel> tempbooksentenceModelList = bs.getBookSentenceModelList(homeBookLevelModel.getBookid());
            for (BookSentenceModel tmpbooksentencemodel : tempbooksentenceModelList
            ) {
                if (!tmpbooksentencemodel.getPicture().isEmpty()) {
                    //检查句中的图片是否存在
                    if (!tmpbooksentencemodel.haslocalpicture()) {
                        //阻断后续检查直接开始下载
                        return false;
                    }
                }
            }
            return true;
        }

    }

    /**
     * Prefetches the book of the level after curposition when it is not ready locally. At the last
     * position the freshly built empty model is kept, and the fetch only runs for a positive book
     * id.
     */
    private void downloadNextBook() {
        HomeBookLevelModel tmphomebooklevel = new HomeBookLevelModel();
        if ((curposition+1)<homeBookLevelModelList.size()) {
            tmphomebooklevel = homeBookLevelModelList.get(curposition + 1);
        }
        if (tmphomebooklevel.getBookid()>0) {
            if (!checkbook(tmphomebooklevel)) {
                BookSentenceBiz bookSentenceBiz = new BookSentenceBiz(this);
                // The callbacks are empty, so neither the result nor a failure changes this
                // screen.
                bookSentenceBiz.getBookSentenceList(tmphomebooklevel.getHomebookid(), tmphomebooklevel.getBookid(), new BookSentenceBiz.OnGetBookSentenceListListener() {
                    @Override
                    public void onSuccess(List<BookSentenceModel> bookSentenceModelList) { //书数据下载完成结束

                    }

                    @Override
                    public void onBookSentenceProgress(int progress) {

                    }

                    @Override
                    public void onFail(int errorcode, String errormessage) {

                    }
                });
            }
        }
    }
    /**
     * Shows the progress bar, fetches the book's sentences, and on success hides the bar, opens
     * the book and prefetches the next one. On failure the bar stays visible and nothing opens.
     */
    private void downloadbook(final HomeBookLevelModel homebooklevel) {

        pbProgress.setVisibility(View.VISIBLE);
        pbProgress.setProgress(0);
        txtProgress.setVisibility(View.VISIBLE);
        BookSentenceBiz bookSentenceBiz = new BookSentenceBiz(this);
        bookSentenceBiz.getBookSentenceList(homebooklevel.getHomebookid(), homebooklevel.getBookid(), new BookSentenceBiz.OnGetBookSentenceListListener() {
            @Override
            public void onSuccess(List<BookSentenceModel> bookSentenceModelList) { //书数据下载完成结束
                //设置完成进度
                pbProgress.setProgress(100);
                pbProgress.setVisibility(View.GONE);
                txtProgress.setVisibility(View.GONE);
                openbook(homebooklevel);
                downloadNextBook();
            }

            @Override
            public void onBookSentenceProgress(int progress) {
                // Progress goes straight onto the bar, which onSuccess fills to 100 before hiding
                // it.
                pbProgress.setProgress(progress);
            }

            @Override
            public void onFail(int errorcode, String errormessage) {

            }
        });
    }
    /**
     * Reads the item "StudyModel-" plus the member id; an empty value means "level", and any other
     * value is used as stored.
     */
    private void getStudymode() {
        AppConfigBiz appConfigBiz = new AppConfigBiz(this);
        AppConfigModel tempappconfig = appConfigBiz.getByItem("StudyModel-" + member.getMemberid());
        if (tempappconfig.getValue().isEmpty()) {
            studymodel = "level";
        } else {
            studymodel = tempappconfig.getValue();
        }
    }
    /**
     * 打开书页面事件
     **/
    private void openbook(HomeBookLevelModel homeBookLevelModel) {

        // Turns back on the start button that startLevel disabled.
        txtStartLevel.setEnabled(true);
        //发送书等级到Activity
        Intent intent = new Intent(this, BookMainActivity.class);
        intent.putExtra("gameid", homeBookLevelModel.getGameid());
        intent.putExtra("levelid", homeBookLevelModel.getLevelid());
        intent.putExtra("bookid", homeBookLevelModel.getBookid());
        intent.putExtra("bookaudio", homeBookLevelModel.getAudio());
        intent.putExtra("bookvideo", homeBookLevelModel.getVideo());
        // Passes the number of levels in this book to the book screen.
        intent.putExtra("gameonlinelevels", homeBookLevelModelList.size());
        intent.putExtra("homebookid", homebookid);
        // The book screen's return is handled in onActivityResult under
        // FromBookSentenceActivityResultCode.
        HomeBookLevelMainActivity.this.startActivityForResult(intent, FromBookSentenceActivityResultCode); //发送至书语句界面中(含返回值)

    }



    //获得创建Activity的返回值
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data)
    {
        super.onActivityResult(requestCode,resultCode,data);
        // Dispatches on the request code only; resultCode is not checked.
        switch (requestCode)
        {
            case FromBookSentenceActivityResultCode://从学习界面返回值

                //更新level显示和显示位置
                HomeBookScoreModel tmphomeBookScore = homeBookScoreBiz.getByID(member.getMemberid(), homebookid);
                txtLevelID.setText("" + tmphomeBookScore.getLevelid());
                //重新加载Adatper以更新curposition
                setAdapter();
                break;
            case SELECT_GAME_LEVEL_RESULT_CODE://选择关卡界面返回值
                // The picker returns a 1-based level id, e.g. 5 becomes index 4, while 0 stays 0;
                // this relies on the list being ordered by level id.
                int resultlevelid = data.getIntExtra("levelid", 0);
                if (resultlevelid > 0) {
                    resultlevelid = resultlevelid - 1;
                }
                curposition = resultlevelid;//记住要显示的等级,resultlevelid从1开始，所以需要-1.
                HomeBookLevelModel resultHomeBookLevelModel = homeBookLevelModelList.get(resultlevelid);
                //更新Level显示
                HomeBookScoreModel resultHomeBookScore = homeBookScoreBiz.getByID(member.getMemberid(), homebookid);
                // Same caps as in onPageSelected: unlocked level at most the level count, current
                // level at most the unlocked level.
                if (resultHomeBookScore.getLevelid() > homeBookLevelModelList.size()) {
                    resultHomeBookScore.setLevelid(homeBookLevelModelList.size());
                }
                if (resultHomeBookScore.getCurrentlevel() > resultHomeBookScore.getLevelid()) {
                    resultHomeBookScore.setCurrentlevel(resultHomeBookScore.getLevelid());//避免因为历史错误导致当前主页位置大于等级（但需要写入数据库）
                }

                // In "level" mode the chosen level is only kept if unlocked; for example, with
                // level 3 unlocked, choosing 5 stores 3.
                if (studymodel.equals("level")) {
                    //关卡指定的关卡与最后解锁关卡相比较，如果比解锁的关卡小或者相等则可以作用于当前Level
                    if (resultHomeBookLevelModel.getLevelid() <= resultHomeBookScore.getLevelid()) {
                        resultHomeBookScore.setCurrentlevel(resultHomeBookLevelModel.getLevelid());
                    } else {
                        resultHomeBookScore.setCurrentlevel(resultHomeBookScore.getLevelid());//需要写入数据库
                    }

                } else {
                    resultHomeBookScore.setCurrentlevel(resultHomeBookLevelModel.getLevelid());
                }
                // Saved before setAdapter, whose getCurPosition recomputes curposition from this
                // stored current level.
                homeBookScoreBiz.setHomeBookScore(resultHomeBookScore);
                setAdapter();
        }
    }




    /**
     * 检查是否拥有SD卡写权限
     */
    public boolean CheckSDWritePermission() {
        // Compares the storage write permission against PERMISSION_GRANTED; any other state
        // returns false.
        int permission = ContextCompat.checkSelfPermission(HomeBookLevelMainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * 发起SD卡写入权限申请
     */
    public void RequestSDWritePermission() {
        // Asks only when the permission is not yet granted.
        if (!CheckSDWritePermission()) {

            ActivityCompat.requestPermissions(HomeBookLevelMainActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_SD_WRITE);

        }
    }

    /**
     * 页面改变事件
     *
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        /**
         * Scroll callbacks are unused; only page selection matters.
         */
        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            //根据ViewrPage的位置获取相应的关卡等级
            curposition = position;
            // The new page's level sets the stored current level: in "level" mode with level 3
            // unlocked, a swipe to level 5 stores 3, while in other modes it stores 5.
            HomeBookLevelModel tmphomebooklevel = homeBookLevelModelList.get(position);

            HomeBookScoreModel resultHomeBookScore = homeBookScoreBiz.getByID(member.getMemberid(), homebookid);
            //更新level
            if (resultHomeBookScore.getLevelid() > homeBookLevelModelList.size()) {
                resultHomeBookScore.setLevelid(homeBookLevelModelList.size());
            }
            if (resultHomeBookScore.getCurrentlevel() > resultHomeBookScore.getLevelid()) {
                resultHomeBookScore.setCurrentlevel(resultHomeBookScore.getLevelid());//避免因为历史错误导致当前主页位置大于等级（但需要写入数据库）
            }
            if (studymodel.equals("level")) {
                //关卡指定的关卡与最后解锁关卡相比较，如果比解锁的关卡小或者相等则可以作用于当前Level
                if (tmphomebooklevel.getLevelid() <= resultHomeBookScore.getLevelid()) {
                    resultHomeBookScore.setCurrentlevel(tmphomebooklevel.getLevelid());
                } else {
                    resultHomeBookScore.setCurrentlevel(resultHomeBookScore.getLevelid());//需要写入数据库
                }
            } else {
                resultHomeBookScore.setCurrentlevel(tmphomebooklevel.getLevelid());
            }
            // Writes to storage on every page change, including the one triggered by
            // setCurrentItem in setAdapter.
            homeBookScoreBiz.setHomeBookScore(resultHomeBookScore);
        }
    }
}
