/*
 * Shows one class's free homework assignment that is built around a book: a header with the
 * teacher, date, book cover and teacher comments, and a list of the class's submissions below it.
 * loadData fetches the homework and its submissions, picks out the logged-in member's own
 * submission, then setFreeHomeWorkData parses the book JSON into listen and read targets and
 * CheckISE fetches the full book record. The listen and read buttons check whether the book's
 * sentences, audio and pictures are cached locally, download them if not, and open a listen or
 * read activity whose result updates the progress counters. One shared MediaPlayer plays either
 * teacher comment audio or a member's recorded reading, and boolean flags tell the completion
 * listener which icon to reset or whether to move on to the next sentence.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.HomeworkBookModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowBookModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowBookSentenceModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter.HomeworkShowForBookAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.BookNAL;
import com.fenbevia.bestreading.NAL.BookSentenceNAL;
import com.fenbevia.bestreading.NAL.HomeworkBookShowNAL;
import com.fenbevia.bestreading.Network.BookSentenceNet;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeworkForBookActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult switches on to tell which child activity returned; the
     * listen and read results carry their counts under different extra keys.
     */
    final int RequestCodeForListen = 0;
    final int RequestCodeForRead = 1;
    final int RequestCodeForTalk = 2;

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.lvHomework)
    ListView lvHomework;
    @BindView(R.id.txtDoListen)
    TextView txtDoListen;

    @BindView(R.id.txtDoRead)
    TextView txtDoRead;

    @BindView(R.id.txtListen)
    TextView txtListen;

    @BindView(R.id.txtRead)
    TextView txtRead;



    /**
     * These header views are found with findViewById in initViews instead of being bound by
     * ButterKnife, because they live in the inflated ListView header and not in the activity
     * layout.
     */
    ImageView imgTeacherLogo;
    TextView txtTeacherName;
    TextView txtHomeworkDate;

    ImageView imgBookLogo;
    TextView txtDetail;

    /**
     * The "4me" views show the teacher's comment on the logged-in member's own submission, while
     * the views below show the teacher's comment on the homework as a whole.
     */
    LinearLayout llTeacherCommentAudio4me;
    TextView txtTeacherComment4me;
    ImageView imgTeacherCommentAudio4me;

    LinearLayout llTeacherComment4me;

    TextView txtTeacherComment;
    LinearLayout llTeacherCommentAudio;
    ImageView imgTeacherCommentAudio;

    /**
     * Made visible when the filtered submission list comes back empty, and hidden otherwise.
     */
    LinearLayout llNoHomeworkShow;




    HomeworkShowForBookAdapter homeworkShowForBookAdapter;

    /**
     * Parsed from the homework's book list JSON in setFreeHomeWorkData and null until the first
     * fetch succeeds, so startListen and startRead depend on that fetch having completed.
     */
    HomeworkBookModel homeworkBookModel = null;

    /**
     * Read from the launching intent with a default of 0; it selects which homework
     * getFreeHomeworkShow fetches and is passed on to the child activities.
     */
    int freehomeworkschoolclassid = 0;
    MemberModel memberModel;

    AliyunNAL aliyunNAL;
    /**
     * True only while the teacher's overall comment audio is playing, so that tapping its bar
     * toggles between stop and play.
     */
    boolean teacherallcommentplaying = false;

    /**
     * listen, read and talk are the required counts taken from the homework book JSON; curlisten
     * and curread are the member's completed counts, taken from their own submission or from a
     * child activity's result.
     */
    int listen = 0;
    int read = 0;
    int talk = 0;
    /**
     * Taken from the intent, or filled in from the member's own submission when the intent
     * supplied 0.
     */
    int freehomeworkshowid = 0;
    int  curlisten = 0;
    int curread = 0;
    int curtalk = 0;

    /**
     * freeHomeWorkModel is replaced on each fetch, while freeHomeWorkShowModelList is the same
     * list instance the adapter was given, so it is cleared and refilled in place and never
     * reassigned.
     */
    FreeHomeWorkModel freeHomeWorkModel;
    List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;
    /**
     * Both start as fresh empty models in initVariables, so the fetch callback can read counts
     * from them even when the member has no submission of their own.
     */
    FreeHomeWorkShowModel myfreeHomeWorkShowModel;
    HomeworkBookShowModel myHomeworkBookShowModel;

    @BindView(R.id.pb_downloadbookprogress)
    ProgressBar pbdownloadbookprogress;

    @BindView(R.id.txt_downloadbookprogress)
    TextView txtdownloadbookprogress;

    /**
     * The sentence progress bar of the currently open playback popup; it is replaced each time
     * popPlaybookaudio builds a new popup.
     */
    ProgressBar pbProgress;
    SchoolISEBiz schoolISEBiz;
    /**
     * Set only by a successful CheckISE fetch; while it is null, doListen and doRead return
     * without doing anything.
     */
    BookModel book;
    /**
     * The sentence list of the submission being played and the index of the sentence now playing;
     * the completion listener advances the index and wraps it back to 0.
     */
    List<HomeworkBookShowBookSentenceModel> sentenceModelList;
    int curprogress = 0;

    MediaPlayer mp;
    /**
     * Set when the playback popup closes, so that a completion event arriving after the close does
     * not start the next sentence.
     */
    boolean wantstopplay = false;

    /**
     * Reads the intent extras and creates the objects that initViews and the playback methods use:
     * the adapter over the shared submission list, the single MediaPlayer and the helper classes.
     */
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        freehomeworkschoolclassid = intent.getIntExtra("FreehomeworkSchoolClassID",0);
        freehomeworkshowid = intent.getIntExtra("FreeHomeworkShowID",0);
        myfreeHomeWorkShowModel = new FreeHomeWorkShowModel();
        myHomeworkBookShowModel = new HomeworkBookShowModel();

        // The logged-in member is used to recognise their own submission by member ID and to look
        // up the school's ISE setting.
        memberModel = new MemberBiz(this).getLoginMember();

        freeHomeWorkShowModelList = new ArrayList<>();
        // listen and read are still 0 here; setFreeHomeWorkData hands the parsed counts on to the adapter.
        homeworkShowForBookAdapter = new HomeworkShowForBookAdapter(HomeworkForBookActivity.this,listen,read,0, freeHomeWorkShowModelList);
        // One MediaPlayer is shared by all three kinds of playback; each play call resets it, so
        // starting one kind of audio cuts off another. It is released in onDestroy.
        mp = new MediaPlayer();
        mp.setOnCompletionListener(new HomeworkForBookActivity.MediaPlayerOnCompletionListener());
        aliyunNAL = new AliyunNAL(this);
        schoolISEBiz = new SchoolISEBiz(this);
    }

    /**
     * Locks the screen to portrait, binds the views, attaches the header to the list and wires
     * every click handler to the playback and homework actions.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_homework_for_book);
        ButterKnife.bind(this);

        // The header is inflated with no parent and added before setAdapter, which older Android
        // versions require; it also shifts every list position by one.
        View headerview = getLayoutInflater().inflate(R.layout.headerview_homewok_book, null);
        lvHomework.addHeaderView(headerview);
        lvHomework.setAdapter(homeworkShowForBookAdapter);

        imgTeacherLogo = (ImageView) headerview.findViewById(R.id.imgTeacherLogo);
        txtTeacherName = (TextView) headerview.findViewById(R.id.txtTeacherName);
        txtHomeworkDate = (TextView) headerview.findViewById(R.id.txtHomeworkDate);

        imgBookLogo = (ImageView) headerview.findViewById(R.id.imgBookLogo);
        txtDetail = (TextView) headerview.findViewById(R.id.txtDetail);

        txtTeacherComment = (TextView) headerview.findViewById(R.id.txtAllComment);
        llTeacherCommentAudio = (LinearLayout) headerview.findViewById(R.id.llAllAudiobar);
        imgTeacherCommentAudio = (ImageView) headerview.findViewById(R.id.imgAllPlay);

        llNoHomeworkShow = (LinearLayout) headerview.findViewById(R.id.llNoHomeworkShow);

        llTeacherComment4me = (LinearLayout) headerview.findViewById(R.id.llShowComment);
        txtTeacherComment4me = (TextView) headerview.findViewById(R.id.txtComment);
        llTeacherCommentAudio4me = (LinearLayout) headerview.findViewById(R.id.llAudiobar);
        imgTeacherCommentAudio4me = (ImageView) headerview.findViewById(R.id.imgPlay);

        // Both comment play icons start as the static play image; the play methods swap in the
        // animated GIF while audio is playing, and stopPlay or the completion listener swap it
        // back.
        Glide.with(this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
        Glide.with(this).load(R.drawable.icon_play).into(imgTeacherCommentAudio4me);

        // The download progress bar and its text stay hidden until downloadbook shows them.
        pbdownloadbookprogress.setVisibility(View.GONE);//进度条
        txtdownloadbookprogress.setVisibility(View.GONE);//进度条文字

        // listen, read and talk are still 0 at this point, so this first call takes the branch
        // that shows all four views; the real visibility is set once the fetch returns.
        setHomeworkButtonStatus();

        // Going back from the top bar stops any audio before finishing, the same as the hardware
        // back key in onKeyDown.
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
        //老师评论
        llTeacherCommentAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar acts as a toggle: a second tap while the overall comment is playing
                // stops it instead of restarting it.
                if(teacherallcommentplaying){
                    stopPlay();
                }else{
                    playTeacherAllComment(freeHomeWorkModel.getCommentAudio());
                }
            }
        });

        llTeacherCommentAudio4me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(teachercommnetaudioplaying){
                    stopPlay();
                }else{
                    playTeacherComment(myfreeHomeWorkShowModel.getCommentAudio());
                }

            }
        });

        // The adapter reports taps on a member's recording and on a teacher comment inside a list
        // row; recording playback always restarts from the first sentence, with any earlier stop
        // request cleared before the popup opens.
        homeworkShowForBookAdapter.setOnClickListener(new HomeworkShowForBookAdapter.OnClickListener() {
            @Override
            public void playMemberAudio(String membername, String memberlogo,int index, HomeworkBookShowBookModel homeworkBookShowBookModel) {
                stopPlay();
                bookaudioplay = true;
                curprogress = 0;
                wantstopplay = false;
                popPlaybookaudio(membername,memberlogo,index,homeworkBookShowBookModel);
            }

            @Override
            public void playTeacherCommentAudio(String audio) {
                if(teachercommnetaudioplaying){
                    stopPlay();
                }else{
                    playTeacherComment(audio);
                }
            }
        });

        txtDoListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doListen();
            }
        });

        txtDoRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRead();
            }
        });
    }


    /**
     * The back key stops audio and finishes the activity; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                stopPlay();
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void loadData() {
        getFreeHomeworkShow();
    }


    /**
     * Requires freeHomeWorkModel to be set by a successful fetch. Parses the book JSON into
     * homeworkBookModel, passes the new counts to the adapter, starts the asynchronous book fetch
     * and fills in the header views.
     */
    private void setFreeHomeWorkData(){

        homeworkBookModel = new Gson().fromJson(freeHomeWorkModel.getBookList(),  HomeworkBookModel.class);
        listen = homeworkBookModel.getListen();
        read = homeworkBookModel.getRead();
        talk = homeworkBookModel.getTalk();
        // The adapter was built with zero counts in initVariables, so the parsed counts are pushed
        // to it and the list is redrawn.
        homeworkShowForBookAdapter.setCounts(listen, read);
        homeworkShowForBookAdapter.notifyDataSetChanged();

        // The book fetch is asynchronous, so book and wantise are only set some time later; until
        // then taps on the listen and read buttons do nothing.
        CheckISE();

        // The teacher logo URL is the CDN base, the stored key and a size suffix; Glide shows the
        // default logo if loading fails.
        Glide.with(this).load("https://cdn-member.readingapp.example/" + freeHomeWorkModel.getTeacherLogo()+"_small").error(R.mipmap.boyslogo).into(imgTeacherLogo);
        txtTeacherName.setText(freeHomeWorkModel.getTeacherName());
        txtHomeworkDate.setText(freeHomeWorkModel.getStartDate());
        txtDetail.setText(freeHomeWorkModel.getDetail());

        Glide.with(this).load("https://cdn-book.readingapp.example/" + homeworkBookModel.getBooklogo()).into(imgBookLogo);

        // The comment text is shown when either the text or the audio exists, and the audio bar
        // only when the audio key is non-empty; for example, text "Good" with audio "" shows the
        // text and hides the bar.
        if(!(freeHomeWorkModel.getComment().equals("") && freeHomeWorkModel.getCommentAudio().equals(""))){
            txtTeacherComment.setText(freeHomeWorkModel.getComment());
            if(!freeHomeWorkModel.getCommentAudio().equals("")){
                llTeacherCommentAudio.setVisibility(View.VISIBLE);
            }else{
                llTeacherCommentAudio.setVisibility(View.GONE);
            }
        }else{
            txtTeacherComment.setText("");
            llTeacherCommentAudio.setVisibility(View.GONE);
        }

        // Same rule for the member's own submission, except that the whole block is hidden when
        // both its comment text and its audio are empty.
        if(!("".equals(myfreeHomeWorkShowModel.getComment()) && myfreeHomeWorkShowModel.getCommentAudio().equals(""))){
            llTeacherComment4me.setVisibility(View.VISIBLE);
            txtTeacherComment4me.setText(myfreeHomeWorkShowModel.getComment());
            if(!myfreeHomeWorkShowModel.getCommentAudio().equals("")){
                llTeacherCommentAudio4me.setVisibility(View.VISIBLE);
            }else{
                llTeacherCommentAudio4me.setVisibility(View.GONE);
            }
        }else{

            txtTeacherComment4me.setText("");
            llTeacherCommentAudio4me.setVisibility(View.GONE);
            llTeacherComment4me.setVisibility(View.GONE);
        }

        //设置title名称
        String hometitle  = freeHomeWorkModel.getTitle();
        if(hometitle.length() > 28){
            hometitle= hometitle.substring(0,28);
        }
        mTopBar.setTitle(hometitle);
    }

    /**
     * Fetches the homework, its submissions and the class's students in one request, keeps the
     * submissions that carry book data, picks out the member's own submission and refreshes the
     * screen. Called from loadData and again after each child activity returns.
     */
    private void getFreeHomeworkShow(){
        HomeworkBookShowNAL homeworkBookShowNAL = new HomeworkBookShowNAL(this);
        homeworkBookShowNAL.getFreeHomeworkShowListByID(freehomeworkschoolclassid, new HomeworkBookShowNAL.OnGetFreeHomeworkShowListAndStudentListListener() {
            @Override
            public void OnSuccess(FreeHomeWorkModel freeHomeWorkModel1,List<FreeHomeWorkShowModel> freeHomeWorkShowModels, List<StudentModel> studentModels) {
                freeHomeWorkModel = freeHomeWorkModel1;
                // Clearing first keeps a refetch from adding the same submissions to the list
                // twice.
                freeHomeWorkShowModelList.clear();
                for (FreeHomeWorkShowModel freeHomeWorkShowModel: freeHomeWorkShowModels) {
                    // Submissions whose book list string is 10 characters or shorter are left out
                    // of the list and can never become the member's own submission.
                    if(freeHomeWorkShowModel.getBookList().length() > 10){
                        HomeworkBookShowModel homeworkBookShowModel = freeHomeWorkShowModel.getHomeworkBookShowModel();
                        if(homeworkBookShowModel != null){
                            // The getter returns an Integer, which is unboxed for comparison; if
                            // several submissions match the member, the last one wins.
                            if(freeHomeWorkShowModel.getMemberID() == memberModel.getMemberid().intValue()){
                                myfreeHomeWorkShowModel = freeHomeWorkShowModel;
                                myHomeworkBookShowModel = homeworkBookShowModel;
                                // A show ID passed in the intent takes precedence; the one from
                                // the submission is used only when the intent gave 0.
                                if(freehomeworkshowid == 0){
                                    freehomeworkshowid = freeHomeWorkShowModel.getFreeHomeworkShowID();
                                }
                            }
                        }
                        freeHomeWorkShowModelList.add(freeHomeWorkShowModel);
                    }
                }
                if(freeHomeWorkShowModelList.size() >0){
                    llNoHomeworkShow.setVisibility(View.GONE);
                    homeworkShowForBookAdapter.notifyDataSetChanged();
                }else{
                    llNoHomeworkShow.setVisibility(View.VISIBLE);
                }
                // If no submission matched the member, these counts come from the model left by
                // initVariables or by an earlier fetch.
                curlisten = myHomeworkBookShowModel.getListen();
                curread= myHomeworkBookShowModel.getRead();
                setHomeworkButtonStatus();
                setFreeHomeWorkData();
            }

            // On failure nothing changes, and the header and list keep whatever they showed
            // before.
            @Override
            public void OnFail(int errorcode, String msg) {

            }
        });
    }
    /**
     * Does nothing until CheckISE has loaded the book; if the cached copy is current, listening
     * starts at once, otherwise the book is downloaded and listening starts after the download
     * succeeds.
     */
    private void doListen(){
        if(book == null){
            return;
        }
        if(checkbook()) {
            startListen();
        }else{
            downloadbook(true);
        }
    }

    private void doRead(){
        if(book == null){
            return;
        }
        if(checkbook()) {
            startRead();
        }else{
            downloadbook(false);
        }
    }

    /**
     * Passes the homework and book IDs, the audio named in the homework JSON, the targets and the
     * show ID; the result comes back to onActivityResult under RequestCodeForListen.
     */
    private void startListen(){
        Intent intentListen = new Intent(this,HomeworkBookSentenceForListenActivity.class);
        intentListen.putExtra("FreehomeworkSchoolClassID",freehomeworkschoolclassid);
        intentListen.putExtra("BookID", homeworkBookModel.getBookid());
        intentListen.putExtra("BookAudio", homeworkBookModel.getBookaudio());
        intentListen.putExtra("Listen",listen);
        intentListen.putExtra("Read",read);
        intentListen.putExtra("FreeHomeworkShowID",freehomeworkshowid);
        startActivityForResult(intentListen, RequestCodeForListen);
    }

    /**
     * Starts as true; CheckISE sets it from the book's own flag combined with the school setting
     * for the member.
     */
    boolean wantise= true;
    /**
     * Picks between the two read activities by wantise; both receive the same extras, including
     * the audio from the fetched book record, and return under RequestCodeForRead.
     */
    private void startRead(){

        if(wantise) {
            Intent intentRead = new Intent(this, HomeworkBookSentenceForReadActivity.class);
            intentRead.putExtra("FreehomeworkSchoolClassID", freehomeworkschoolclassid);
            intentRead.putExtra("BookID", homeworkBookModel.getBookid());
            intentRead.putExtra("BookAudio", book.getAudio());
            intentRead.putExtra("Listen", listen);
            intentRead.putExtra("Read", read);
            intentRead.putExtra("FreeHomeworkShowID", freehomeworkshowid);
            startActivityForResult(intentRead, RequestCodeForRead);
        }else {
            Intent intentRead = new Intent(this, HomeworkBookSentenceForClassicReadActivity.class);
            intentRead.putExtra("FreehomeworkSchoolClassID", freehomeworkschoolclassid);
            intentRead.putExtra("BookID", homeworkBookModel.getBookid());
            intentRead.putExtra("BookAudio", book.getAudio());
            intentRead.putExtra("Listen", listen);
            intentRead.putExtra("Read", read);
            intentRead.putExtra("FreeHomeworkShowID", freehomeworkshowid);
            startActivityForResult(intentRead, RequestCodeForRead);
        }
    }

    /**
     * Fetches the full book record by the ID from the homework JSON. On success wantise is true
     * only when the book's ISE flag and the school setting are both true; on failure book keeps
     * its old value and wantise follows the school setting alone.
     */
    private void CheckISE(){
        BookNAL bookNAL = new BookNAL(this);
        bookNAL.getBook(homeworkBookModel.getBookid(), new BookNAL.OnGetBookListListener() {
            @Override
            public void OnSuccess(BookModel bookModel) {
                book = bookModel;

                wantise = book.isIse();
                if(!schoolISEBiz.wantISE(memberModel.getMemberid())){
                    wantise = false;
                }
            }

            @Override
            public void OnFail(int errorcode, String msg) {
                wantise = true;
                if(!schoolISEBiz.wantISE(memberModel.getMemberid())){
                    wantise = false;
                }
            }
        });
    }

    /**
     * The local copy counts as current only when the stored download time is not before the book's
     * last update, its audio file exists whenever one is named, and every sentence with a picture
     * has that picture locally. For example, a download time earlier than the last update returns
     * false at once, without any file check.
     */
    private boolean checkbook(){
        boolean result = true;
        AppConfigBiz appConfigBiz = new AppConfigBiz(this);
        AppConfigModel item = appConfigBiz.getByItem("booksentence-" + book.getBookid());
        // If no download time is stored under the "booksentence-" key, a fixed early default is
        // used, so any real update time forces a download.
        String downloadDate = "2015-1-1 00:00:00";
        if (!item.getValue().isEmpty()) {
            downloadDate = item.getValue();
        }

        Date date = DateUtil.stringToDatetime(downloadDate);
        Date lastUpdate = DateUtil.stringToDatetime(book.getLastupdate());
        if(date.before(lastUpdate))
        {
            result = false;
        }else{
            // An empty audio name means the book has no audio file to check for.
            if(!book.getAudio().isEmpty()){
                if(!AppTools.FileExists(AppPath.getAppbookcache() + book.getAudio())){
                    result = false;
                }
            }

            if(result) {
                BookSentenceBiz bookSentenceBiz = new BookSentenceBiz(this);
                List<BookSentenceModel> bookSentenceModelList = bookSentenceBiz.getBookSentenceModelList(book.getBookid());

                // The loop stops at the first sentence whose picture is missing locally, since one
                // missing picture already means a download is needed.
                for (BookSentenceModel bookSentenceModel: bookSentenceModelList) {
                    if(!bookSentenceModel.getPicture().isEmpty()){
                        if(!bookSentenceModel.haslocalpicture()){
                            result = false;
                        }
                    }
                    if(!result){
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Shows the progress views, requests the book's sentence list and then opens the listen or
     * read activity according to isListen.
     */
    private void downloadbook(boolean isListen){
        pbdownloadbookprogress.setVisibility(View.VISIBLE);
        pbdownloadbookprogress.setProgress(0);
        txtdownloadbookprogress.setVisibility(View.VISIBLE);
        Log.i("","bookid:"+book.getBookid());
        BookSentenceNAL bookSentenceNAL = new BookSentenceNAL(this);
        bookSentenceNAL.getBookSentenceList(book.getBookid(), new BookSentenceNet.OnBookSentenceListener() {
            @Override
            public void onBookSentenceProgress(int progress) {
                pbdownloadbookprogress.setProgress(progress);
            }

            @Override
            public void onGetBookSentenceListSuccess(List<BookSentenceModel> bookSentenceModelList) {
                // The bar is set to full before it is hidden, so it ends in a finished state the
                // next time it is shown.
                pbdownloadbookprogress.setProgress(100);
                pbdownloadbookprogress.setVisibility(View.GONE);//进度条
                txtdownloadbookprogress.setVisibility(View.GONE);//进度条文字

                if(isListen){
                    startListen();
                }else {
                    startRead();
                }
            }

            @Override
            public void onFail(int errorcode, String msg) {
                pbdownloadbookprogress.setVisibility(View.GONE);//进度条
                txtdownloadbookprogress.setVisibility(View.GONE);//进度条文字
                Toast.makeText(HomeworkForBookActivity.this, "下载失败！" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A child activity returns its count under "listen" or "read"; with no result data the counter
     * keeps its value, and a result without the key sets it to 0. The refetch runs asynchronously
     * and overwrites both counters from the member's own submission when it completes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case RequestCodeForListen:
                if (data != null)
                    curlisten = data.getIntExtra("listen",0);
                break;
            case RequestCodeForRead:
                if (data != null)
                    curread = data.getIntExtra("read",0);
                break;
        }
        getFreeHomeworkShow();

        setHomeworkButtonStatus();
    }


    /**
     * Each button and its counter are shown only when its target is above 0, and all four are
     * shown when every target, talk included, is 0 or less. For example, listen 2, read 0, talk 0
     * shows only the listen views, and curlisten 1 then sets the counter to "1" and switches the
     * label to its continue text.
     */
    public void setHomeworkButtonStatus(){
        if(listen > 0){
            txtDoListen.setVisibility(View.VISIBLE);
            txtListen.setVisibility(View.VISIBLE);
        }else{
            txtDoListen.setVisibility(View.GONE);
            txtListen.setVisibility(View.GONE);
        }

        if(read > 0){
            txtDoRead.setVisibility(View.VISIBLE);
            txtRead.setVisibility(View.VISIBLE);
        }else{
            txtDoRead.setVisibility(View.GONE);
            txtRead.setVisibility(View.GONE);
        }

        if(listen <=0 && read <=0 && talk <=0){
            txtDoListen.setVisibility(View.VISIBLE);
            txtDoRead.setVisibility(View.VISIBLE);
            txtListen.setVisibility(View.VISIBLE);
            txtRead.setVisibility(View.VISIBLE);
        }

        txtListen.setText(curlisten + "");
        txtRead.setText(curread + "");

        // The labels switch to the continue text once a count is above 0 and are never switched
        // back by this method.
        if(curlisten>0){
            txtDoListen.setText("继续听");
        }
        if(curread> 0){
            txtDoRead.setText("继续读");
        }
    }


    /**
     * Opens a screen-sized popup under the top bar showing the member, the book cover and name,
     * which pass this is, the date and the score; the progress bar's maximum is the sentence count
     * (0 when the list is null), and playback starts at once.
     */
    private void popPlaybookaudio(String membername, String memberlogo, int index, HomeworkBookShowBookModel homeworkBookShowBookModel) {
        ((ViewGroup)this.findViewById(android.R.id.content)).getChildAt(0);
        View popView = View.inflate(this, R.layout.pop_book_audio_play, null);
        ImageView imgmemberlogo = (ImageView) popView.findViewById(R.id.img_memberlogo);
        TextView txtmembername = (TextView)popView.findViewById(R.id.txt_membername);
        ImageView imgbookcover = (ImageView) popView.findViewById(R.id.img_bookcover);
        TextView txtbookname = (TextView)popView.findViewById(R.id.txt_bookname);
        TextView txtscore = (TextView) popView.findViewById(R.id.txt_score);
        TextView txtreadcount = (TextView) popView.findViewById(R.id.txt_read_count);
        TextView txtreaddate = (TextView) popView.findViewById(R.id.txt_read_date);
        ImageView closeImg = (ImageView) popView.findViewById(R.id.img_close);
        pbProgress = (ProgressBar) popView.findViewById(R.id.pb_progress);

        sentenceModelList = homeworkBookShowBookModel.getSentenceaudiolist();
        if(sentenceModelList!=null) {
            pbProgress.setMax(sentenceModelList.size());
        }else{
            pbProgress.setMax(0);
        }
        Glide.with(this).load("https://cdn-book.readingapp.example/" + homeworkBookModel.getBooklogo()).into(imgbookcover);
        txtbookname.setText(homeworkBookModel.getBookname());

        Glide.with(this).load("https://cdn-member.readingapp.example/" + memberlogo).error(R.mipmap.boyslogo).into(imgmemberlogo);

        txtmembername.setText(membername);
        // index is zero-based, so index 0 is shown as pass 1.
        txtreadcount.setText("第" + (index+1) +"遍");
        txtreaddate.setText(homeworkBookShowBookModel.getReaddate());
        txtscore.setText(homeworkBookShowBookModel.getScore() + "分");
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // A focusable popup the size of the screen; the transparent background drawable lets a
        // touch outside the popup dismiss it on older Android versions.
        final PopupWindow window = new PopupWindow(popView, width, height,true);

        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setOutsideTouchable(true);
        window.setTouchable(true);

        window.showAsDropDown(mTopBar, 0, 0);

        // However the popup closes, the book flag is cleared, a stop is requested and the player
        // is stopped, so the sentence loop ends.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bookaudioplay = false;
                wantstopplay = true;
                stopPlay();
            }
        });

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookaudioplay = false;
                wantstopplay = true;
                stopPlay();
                window.dismiss();
            }
        });

        playReading();
    }
    /**
     * Plays the sentence at curprogress and shows its one-based position, so curprogress 2 sets
     * the bar to 3 out of the sentence count.
     */
    private void playReading(){
        HomeworkBookShowBookSentenceModel homeworkBookShowBookSentenceModel = sentenceModelList.get(curprogress);
        pbProgress.setProgress(curprogress+1);

        play(homeworkBookShowBookSentenceModel.getAudio());
    }
    boolean bookaudioplay = false;
    boolean teachercommnetaudioplaying = false;

    /**
     * Checks that the object exists in the storage bucket, sets the flags so the completion
     * listener treats the end of the audio as the end of a sentence, and builds the URL from the
     * audio key. prepare() is synchronous and blocks the calling thread until the source is ready.
     */
    private void play(String audio){
        boolean result = aliyunNAL.fileExits("ququ-reader-reading",audio);
        if(result) {
            teachercommnetaudioplaying = false;
            teacherallcommentplaying = false;
            bookaudioplay = true;
            String url = "http://reader-audio.storage.example/" + audio;
            if (!audio.isEmpty()) {
                try {
                    // reset() returns the shared player to its idle state whatever it was doing
                    // before, which setDataSource requires.
                    mp.reset();
                    mp.setDataSource(url);
                    mp.prepare();
                    mp.start();
                } catch (IllegalArgumentException e) {

                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IllegalStateException e) {
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(HomeworkForBookActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(HomeworkForBookActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Acts only while the player is playing, and resets the icon of whichever comment was playing;
     * bookaudioplay is not cleared here, and the popup's close handlers clear it instead.
     */
    private void stopPlay(){
        if(mp.isPlaying()){
            mp.stop();
            if(teacherallcommentplaying){
                teacherallcommentplaying = false;
                Glide.with(this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
            }
            if(teachercommnetaudioplaying){
                teachercommnetaudioplaying = false;
                Glide.with(this).load(R.drawable.icon_play).into(imgTeacherCommentAudio4me);
            }
        }
    }

    /**
     * 播放完成：恢复评论播放图标，或循环播放下一句朗读
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            if(teacherallcommentplaying){
                teacherallcommentplaying = false;
                Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
            } else if(teachercommnetaudioplaying) {
                teachercommnetaudioplaying = false;
                Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio4me);
            } else if(bookaudioplay){
                if(!wantstopplay) {
                    curprogress++;
                    if (curprogress >= sentenceModelList.size()) {
                        curprogress = 0;
                    }
                    playReading();
                }
            }
        }
    }

    /**
     * Stops any current audio first so the previous icon is reset. The animated icon is set before
     * playback starts and the flag once it has started.
     */
    private void playTeacherAllComment(String audio){
        stopPlay();
        // The existence check looks in a different storage bucket from the one used for reading
        // audio.
        boolean result = aliyunNAL.fileExits("ququ-news",audio);
        if(result) {
            Glide.with(this).load(R.drawable.gif_play).into(imgTeacherCommentAudio);
            String url = "https://cdn-news.readingapp.example/" + audio;
            if (!audio.isEmpty()) {
                try {
                    mp.reset();
                    mp.setDataSource(url);
                    mp.prepare();
                    mp.start();
                    // The flag is set only after start() returns, so a failed start leaves it
                    // false and the catch blocks restore the static icon.
                    teacherallcommentplaying = true;
                } catch (IllegalArgumentException e) {
                    Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                    Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IllegalStateException e) {
                    Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Glide.with(HomeworkForBookActivity.this).load(R.drawable.icon_play).into(imgTeacherCommentAudio);
                Toast.makeText(HomeworkForBookActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
            }
        }else{
            // No icon reset is needed here, because the animated icon is only loaded after the
            // existence check passes.
            Toast.makeText(HomeworkForBookActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Unlike the overall comment, the animated icon appears only after start() succeeds, so the
     * error paths need no icon reset. Both the header bar and the adapter rows call this, sharing
     * one flag and the header's icon view.
     */
    private void playTeacherComment(String audio){
        stopPlay();
        boolean result = aliyunNAL.fileExits("ququ-news",audio);
        if(result) {
            String url = "https://cdn-news.readingapp.example/" + audio;
            if (!audio.isEmpty()) {
                try {
                    mp.reset();
                    mp.setDataSource(url);
                    mp.prepare();
                    mp.start();
                    teachercommnetaudioplaying = true;
                    Glide.with(this).load(R.drawable.gif_play).into(imgTeacherCommentAudio4me);
                } catch (IllegalArgumentException e) {

                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (SecurityException e) {
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IllegalStateException e) {
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(HomeworkForBookActivity.this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(HomeworkForBookActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(HomeworkForBookActivity.this, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Releases the shared MediaPlayer when the activity is destroyed; it must not be used after
     * this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mp.release();
    }
}
