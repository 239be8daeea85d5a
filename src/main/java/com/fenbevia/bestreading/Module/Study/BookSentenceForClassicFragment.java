/*
 * Runs the read-aloud practice screen for one book: it lists the book's sentences, tracks how many
 * have local practice records, and lets the learner publish and share a recording once every
 * sentence is practised. onCreateView reads the arguments, then builds the footer and listeners,
 * then loads sentences, downloading them first when none are stored locally. It then fetches the
 * member's audio report before the list adapter and progress bar are built. Publishing uploads
 * each sentence record and then a whole-book record, appends the result to the report and clears
 * the local practice rows. onStop pushes the report and accumulated redberries. Tapping a word in
 * the adapter opens a dictionary panel that tries the app's word store first and then falls back
 * to a translate service.
 */
package com.fenbevia.bestreading.Module.Study;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.DictionaryBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.AppDictionaryModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.DictionaryModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceClassicAdapter;
import com.fenbevia.bestreading.Module.Study.Listener.OnFragmentListener;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioDetailModel;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioPraticeModel;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioReportModel;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.BookSentenceNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.BookSentenceNet;
import com.fenbevia.bestreading.Network.DictionaryAPI;
import com.fenbevia.bestreading.Network.DictionaryNet;
import com.fenbevia.bestreading.Network.OTSMemberAudioNet;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookSentenceForClassicFragment  extends Fragment implements BookSentenceClassicAdapter.IReturnMessage,
        MediaPlayer.OnCompletionListener{

    /**
     * Root layout inflated in onCreateView. ButterKnife binds the annotated fields against it, so
     * those fields are only usable after onCreateView has run.
     */
    View view;

    @BindView(R.id.lvDetail)
    ListView lvSentence;
    @BindView(R.id.progress_pass)
    ProgressBar progressBar;

    private AliyunNAL aliyunNAL;
    /**
     * Taken from the IsEasyMode argument. It is passed to the adapter, and after a successful
     * publish it decides which session counter is incremented.
     */
    public boolean iseasymode = true;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Request code passed to requestPermissions. No permission-result callback in this class reads
     * it.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    private TextView txtPublish;
    private TextView txtShare;

    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;

    //词典（弹出）
    @BindView(R.id.LL_DictionaryMessage)
    LinearLayout LL_DictionaryMessage;
    @BindView(R.id.tv_DictionaryTXT)
    TextView tv_DictionaryTXT;
    @BindView(R.id.tv_Dictionary_CH)
    TextView tv_Dictionary_CH;
    @BindView(R.id.tv_USphonetic)
    TextView tv_USphonetic;
    @BindView(R.id.tv_UKphonetic)
    TextView tv_UKphonetic;
    @BindView(R.id.LL_USphonetic)
    LinearLayout LL_USphonetic;
    @BindView(R.id.LL_UKphonetic)
    LinearLayout LL_UKphonetic;
    @BindView(R.id.tv_basic)
    TextView tv_basic;

    /**
     * Built in setAdapter. It stays null until the member report request has answered, so release
     * and stop calls on it are guarded.
     */
    private BookSentenceClassicAdapter bsada = null;
    private ReadingPracticeBiz readingPracticeBiz = null;
    private MemberModel member = new MemberModel();
    /**
     * Sentences for bookid, loaded from the local store. If the store is empty, the list is
     * refilled after a download; list positions double as ListView positions.
     */
    private List<BookSentenceModel> bslist = new ArrayList<BookSentenceModel>();
    private List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<ReadingPracticeModel>();
    /**
     * Report from the remote member-audio service. Publish appends to it, and onStop sends it
     * back.
     */
    private MemberAudioReportModel memberAudioReportModel = new MemberAudioReportModel();

    private String bookaudio = "";

    private int homebookid = 0;
    private int levelid = 0;
    private int bookid = 0;
    /**
     * Number of local practice rows flagged as practising, recounted on each setProgressView call.
     */
    private int progresscount = 0;
    /**
     * Index in bslist of the sentence currently expanded. It starts at 0 to match setAdapter,
     * which marks the first sentence as current.
     */
    private int curposition = 0;
    private int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * bslist size captured in setAdapter. It is the progress bar maximum and the target that
     * progresscount must reach.
     */
    private int sentencescount = 0;
    /**
     * Count of successful publishes in easy mode during this fragment's life, added into the
     * report in UpdateMemberAudioReport.
     */
    private int cureasypratice = 0;
    /**
     * Count of successful publishes in normal mode during this fragment's life.
     */
    private int curpratice = 0;
    /**
     * Redberries reported by the adapter. It is sent on onStop and zeroed only when that send
     * succeeds, so a failed total is retried at the next stop.
     */
    private int redberrycount = 0;
    @BindView(R.id.ppLoadingProgress)
    ProgressBar ppLoadingProgress;

    /**
     * True once the report shows any practice or a publish succeeds. It gates the share button and
     * its colour.
     */
    private boolean canshare = false;
    /**
     * Set by setProgressView when every sentence has a practising row. The publish click handler
     * checks it before uploading.
     */
    private boolean finishedpractice = false;

    OnFragmentListener lis;

    /**
     * Number of per-sentence uploads started by upload(). uploadcount is compared against it to
     * know when all callbacks have returned.
     */
    int sentencecount = 0;
    int uploadcount = 0;

    MemberAudioNAL man;

    /**
     * One detail entry per uploaded sentence, gathered in upload() and attached to the report
     * after the whole-book upload succeeds.
     */
    List<MemberAudioDetailModel> madlist;

    /**
     * Set when the dictionary panel is shown and never cleared, so after the first lookup every
     * touch on the list calls hideDictionaryMessage.
     */
    private boolean hasShowDictionaryMessage = false;
    private boolean hasCheckingDictionary =false;

    // 通过重载这方法去加载布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, binding and initVariables must come first. initViews uses bound views, and
        // loadData needs bookid, member and bslist from initVariables.
        view = inflater.inflate(R.layout.fragment_book_sentence_for_classic, container, false);
        ButterKnife.bind(this, view);
        initVariables();
        initViews();
        loadData();
        return view;
    }

    protected void initVariables() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Each cast unboxes a Bundle value, so HomeBookID, LevelID, BookID and IsEasyMode must be
        // present; a missing key throws a NullPointerException here.
        homebookid = (int) getArguments().get("HomeBookID");
        levelid = (int) getArguments().get("LevelID");
        bookid = (int) getArguments().get("BookID");
        bookaudio = (String) getArguments().get("BookAudio");
        iseasymode = (boolean) getArguments().get("IsEasyMode");
        member = new MemberBiz(getActivity()).getLoginMember();
        readingPracticeBiz = new ReadingPracticeBiz(getActivity());
        // May be empty on first open. loadData then downloads the sentences instead of using this
        // list.
        bslist = new BookSentenceBiz(getActivity()).getBookSentenceModelList(bookid);
        memberAudioReportModel.setBookid(bookid);

        aliyunNAL = new AliyunNAL(getActivity());
        man = new MemberAudioNAL(getActivity());
    }

    protected void initViews() {

        ppLoadingProgress.setVisibility(View.GONE);

        // The footer holding the publish and share buttons is a separate layout. Its TextViews are
        // found here because ButterKnife only bound the main view.
        LayoutInflater inflaterLogin = LayoutInflater.from(getActivity());
        View view = inflaterLogin.inflate(R.layout.item_booksentence_footer_forbook, null);
        txtPublish = (TextView) view.findViewById(R.id.txt_publish);
        txtShare = (TextView) view.findViewById(R.id.txt_share);

        txtPublish.setOnClickListener(new publishPracticeReadingClickOnClickListener());
        txtShare.setOnClickListener(new shareOnClickListener());

        // Added as not selectable. A click at a position past bslist would raise
        // IndexOutOfBoundsException, which sentenceItemClick catches.
        lvSentence.addFooterView(view,null,false);
        lvSentence.setOnItemClickListener(new sentenceItemClick());

        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDictionaryMessage();
            }
        });

        // Returns false so the ListView still scrolls and handles clicks after the panel is
        // hidden.
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hasShowDictionaryMessage)
                    hideDictionaryMessage();
                return false;
            }
        });

        //音标
        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the current panel word's pronunciation. This handler passes 1 and the US
                // handler passes 2 to select the accent in the dictionary audio URL; an
                // IllegalStateException from the player is ignored.
                if(Tool.hasNetwork(getActivity())){
                    try {
                        mediaPlayerUtil = new MediaPlayerUtil(getActivity(),DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(),1));
                    } catch (IllegalStateException ee) {

                    }
                }else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });

        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Tool.hasNetwork(getActivity())){
                    try {
                        mediaPlayerUtil = new MediaPlayerUtil(getActivity(),DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(),2));
                    } catch (IllegalStateException ee) {

                    }
                }else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    protected void loadData() {
        // Sentences already stored locally go straight to the report request. Otherwise a spinner
        // shows while they download.
        if(bslist.size() > 0){
            loadMemberAudioReport();
        }else{
            ppLoadingProgress.setVisibility(View.VISIBLE);
            final BookSentenceNAL bookSentenceNAL = new BookSentenceNAL(getActivity());
            bookSentenceNAL.getBookSentenceList(bookid,new BookSentenceNet.OnBookSentenceListener() {
                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> bslist) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    // Reloads the field from the local store after the download, because the
                    // callback parameter shadows the field name.
                    BookSentenceForClassicFragment.this.bslist = new BookSentenceBiz(getActivity()).getBookSentenceModelList(bookid);
                    loadMemberAudioReport();
                }

                @Override
                public void onFail(int retcode, String message) {
                    // lis must already be set through setOnFragmentListenster, because both
                    // outcomes here and in loadMemberAudioReport call it.
                    lis.onEndLoading();
                    ppLoadingProgress.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),"内容下载失败" + bookid,Toast.LENGTH_LONG).show();
                }

                @Override
                public void onBookSentenceProgress(int progress) {

                }
            });
        }

        // Runs on both branches right after the download or report request starts, without waiting
        // for it to finish.
        RequestMicPermission();
    }

    public void loadMemberAudioReport() {

        OTSMemberAudioNet net = new OTSMemberAudioNet();

        // Requests the member's audio report for this book. The anonymous listener below receives
        // the answer.
        net.getMemberAudio(member.getMemberid(),bookid);

        net.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
            @Override
            public void onSuccess(int retcode, String message) {
            }

            @Override
            public void onGetMemberAudio(MemberAudioReportModel memberAudioReportModel) {
                // Replaces the empty report built at construction. bookid is set again so later
                // updates carry this book's id.
                BookSentenceForClassicFragment.this.memberAudioReportModel = memberAudioReportModel;
                BookSentenceForClassicFragment.this.memberAudioReportModel.setBookid(bookid);
                if(BookSentenceForClassicFragment.this.memberAudioReportModel.getPratice() > 0 || BookSentenceForClassicFragment.this.memberAudioReportModel.getEasypratice() > 0){
                    canshare = true;
                }else{
                    canshare = false;
                }
                // Success and failure both build the list and progress bar. A failed report
                // request leaves the default report and canshare false.
                setAdapter();
                setProgressView();
                lis.onEndLoading();
            }

            @Override
            public void onFail(int retcode, String message) {
                setAdapter();
                setProgressView();
                lis.onEndLoading();
            }
        });
    }

    public void UpdateMemberAudioReport() {

        // Sends only when a publish succeeded during this fragment's life, since both counters
        // rise only in uploadmemberaudio's success callback. The report is serialized with Gson
        // and put back for this member and book.
        if(curpratice > 0 || cureasypratice > 0){
            Gson gson = new Gson();
            memberAudioReportModel.setEasypratice(memberAudioReportModel.getEasyread() + cureasypratice);
            memberAudioReportModel.setPratice(memberAudioReportModel.getRead() + curpratice);
            String jo = gson.toJson(memberAudioReportModel).toString();

            OTSMemberAudioNet net = new OTSMemberAudioNet();

            net.putMemberAudio(member.getMemberid(),bookid,jo);

            net.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
                @Override
                public void onSuccess(int retcode, String message) {

                }

                @Override
                public void onGetMemberAudio(MemberAudioReportModel memberAudioReportModel) {

                }

                @Override
                public void onFail(int retcode, String message) {

                }
            });
        }
    }

    public void setAdapter() {

        // Marks the first sentence as the current, freshly opened one, matching curposition's
        // initial 0.
        if(bslist.size() > 0 ){
            BookSentenceModel bsm = bslist.get(0);
            bsm.setCurSentence(true);
            bsm.setFirstOpen(true);
            bslist.set(0, bsm);
        }
        bsada = new BookSentenceClassicAdapter(getActivity(), getActivity(),homebookid,levelid,bookid,bslist,bookaudio,iseasymode,screenWidth,screenHeight,this);

        // Copies each model's detail into its detailforise field before the adapter is attached to
        // the ListView.
        int i =0;
        for(BookSentenceModel bs : bslist){
            bs.setDetailforise(bs.getDetail());
            bslist.set(i,bs);
            i++;
        }

        // Fixes the progress target at the list size. For example, 12 sentences make the bar's
        // maximum 12.
        sentencescount = bslist.size();
        bsada.setOnBookSentenceListener(new booksentencelis());
         lvSentence.setAdapter(bsada);
    }

    private void setProgressView(){

        progresscount = 0;
        // Progress comes from local practice rows for this member and book, not from the server
        // report.
        readingPracticeModelList = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);

        // Only rows flagged as practising count. A book with 8 rows of which 6 are practising
        // shows 6.
        for (ReadingPracticeModel readingPracticeModel : readingPracticeModelList) {
            if (readingPracticeModel.isPracticing()) {
                progresscount = progresscount + 1;

            }
        }

        // setMax must follow setAdapter, which sets sentencescount.
        progressBar.setMax(sentencescount);
        progressBar.setProgress(progresscount);

        // A book with no sentences (sentencescount 0) never counts as finished. For example, 5
        // sentences with 5 practising rows turns publish green and may raise the level.
        if(sentencescount > 0 && progresscount >= sentencescount){
            setCurrentLevel();
            finishedpractice = true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
        }else{
            finishedpractice = false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
        }

        if(canshare)
            txtShare.setBackgroundResource(R.drawable.greenradiustwentyview);
        else
            txtShare.setBackgroundResource(R.drawable.grayradiustwentyview);
    }

    private void setCurrentLevel(){

        HomeBookScoreBiz homeBookScoreBiz = new HomeBookScoreBiz(getActivity());
        // Raises the stored level to the one after this book's level, but only upward. For
        // example, levelid 2 with stored level 2 stores 3, while a stored level of 4 is left
        // unchanged.
        HomeBookScoreModel homeBookScoreModel = homeBookScoreBiz.getByID(member.getMemberid(),homebookid);
        int curlevel = homeBookScoreModel.getLevelid();
        if(levelid+1 > curlevel){
            homeBookScoreModel.setLevelid(levelid+1);
            homeBookScoreModel.setCurrentlevel(levelid+1);
            homeBookScoreBiz.setHomeBookScore(homeBookScoreModel);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Lets the adapter free its resources before the fragment itself is destroyed.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so leaving the screen sends the report, then the redberries, then
        // stops adapter playback.
        UpdateMemberAudioReport();
        updateRedberry();
        if(bsada != null)
            bsada.stopplay();
        mediaPlayerUtil = null;
    }

    private void resetReadBook(){
        // Deleting the local practice rows drops progresscount to 0, turning publish gray until
        // every sentence is practised again.
        readingPracticeBiz.deleteReadingPracticeBook(member.getMemberid(),bookid);
        setProgressView();
    }

    private void upload(){

        ppLoadingProgress.setVisibility(View.VISIBLE);

        // Reached only when finishedpractice is true, which needs at least one practising row at
        // the last recount, so at least one callback normally follows.
        readingPracticeModelList = new ReadingPracticeBiz(getActivity()).getReadingPracticeModelList(member.getMemberid(), bookid);

        // Every per-sentence callback, whether it succeeds or fails, advances uploadcount. The
        // whole-book step runs once when the count reaches this total.
        sentencecount = readingPracticeModelList.size();
        uploadcount = 0;
        madlist = new ArrayList<>();
        // Each row becomes a detail entry with its sentence id, practice counts and recorded
        // audio. Length and score are left at 0.
        for(ReadingPracticeModel rpm : readingPracticeModelList){
            MemberAudioDetailModel mad = new MemberAudioDetailModel();
            mad.setBookid(bookid);
            mad.setPage(rpm.getSentenceid());
            mad.setEasypratice(rpm.getEasypraticecount());
            mad.setPratice(rpm.getPraticecount());
            mad.setAudio(rpm.getReadaudio());
            mad.setAudiolength(0);
            mad.setScore(0);

            madlist.add(mad);

            // Uploads one sentence's record with the member's login class, home book, level and
            // book, and that sentence's audio and score.
            man.setMemberAudioDetail(member.getLoginclassid(),
                    member.getMemberid(),
                    homebookid,
                    levelid,
                    bookid,
                    rpm.getSentenceid(),
                    rpm.getReadaudio(),
                    rpm.getScore(),
                    0,"", new MemberAudioNAL.OnsetMemberAudioDetailListener() {
                @Override
                public void onSuccess(int retcode, String message) {
                    uploadcount +=1;
                    // With 4 sentences, the fourth returned callback (success or failure) triggers
                    // uploadmemberaudio.
                    if(uploadcount >= sentencecount){
                        uploadmemberaudio();
                    }
                }

                @Override
                public void onFail(int retcode, String message) {
                    uploadcount +=1;
                    if(uploadcount >= sentencecount){
                        uploadmemberaudio();
                    }
                }
            });
        }
    }

    private void uploadmemberaudio(){
        // Registers the whole-book recording with zeros for the three numeric values. Its outcome
        // decides whether the publish counts for sharing and the report.
        man.setMemberAudioForRedberry(member.getLoginclassid(), member.getMemberid(), homebookid, levelid, bookid,0, 0, 0, new MemberAudioNAL.OnsetMemberAudioListener() {
            @Override
            public void onSuccess(int retcode, String message) {
                ppLoadingProgress.setVisibility(View.GONE);
                canshare = true;

                MemberAudioPraticeModel mapm = new MemberAudioPraticeModel();
                mapm.setBookid(bookid);
                mapm.setScore(0);
                mapm.setIseasymode(iseasymode);
                mapm.setReaddate(DateUtil.getNow());
                mapm.setSentenceaudiolist(madlist);

                // Appends this publish, with its mode, date and sentence list, to the report's
                // practice history that UpdateMemberAudioReport later sends.
                List<MemberAudioPraticeModel> mamlist = memberAudioReportModel.getPraticememberaudiolist();
                mamlist.add(mapm);
                memberAudioReportModel.setPraticememberaudiolist(mamlist);

                if(iseasymode){
                    cureasypratice = cureasypratice +1;
                }else{
                    curpratice = curpratice+1;
                }
                // Both outcomes clear local practice rows and recount progress, so a failed
                // publish still requires the sentences to be practised again.
                resetReadBook();
            }

            @Override
            public void onFail(int retcode, String message) {
                ppLoadingProgress.setVisibility(View.GONE);
                resetReadBook();
            }
        });

    }

    private void updateRedberry(){
        // Sends nothing when no redberries were earned since the last successful send.
        if(redberrycount > 0){
            new MemberAudioNAL(getActivity()).updateRedberry(member.getLoginclassid(), member.getMemberid(), redberrycount, new MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                    redberrycount = 0;
                }

                @Override
                public void onFail(int retcode, String message) {

                }
            });
        }
    }

    class sentenceItemClick implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            try {

                BookSentenceModel bookSentenceModel = bslist.get(position);

                // Tapping the open sentence clears only its first-open flag. Tapping another stops
                // any recording, marks it current and open, clears the previous one and scrolls to
                // it.
                if(curposition == position){
                    bookSentenceModel.setFirstOpen(false);
                    bslist.set(position,bookSentenceModel);
                }else{
                    bsada.mp3RecorderStop();

                    bookSentenceModel.setFirstOpen(true);
                    bookSentenceModel.setCurSentence(true);
                    bslist.set(position,bookSentenceModel);

                    // The previous sentence is read after the new one is updated, so they must be
                    // different indexes, which the else branch ensures.
                    BookSentenceModel bookSentenceModelis = bslist.get(curposition);
                    bookSentenceModelis.setCurSentence(false);
                    bookSentenceModelis.setFirstOpen(false);
                    bslist.set(curposition,bookSentenceModelis);

                    curposition = position;
                    bsada.notifyDataSetChanged();
                    lvSentence.setSelection(position);
                }
            }catch (IndexOutOfBoundsException ie){

            }

        }
    }
    class booksentencelis implements BookSentenceClassicAdapter.OnBookSentenceListener{
        @Override
        public void OnUpdateReadingPractice(final int sentenceid, final String audiofilename, String audiofilenameall) {

            // Recounts progress as soon as the adapter reports a practised sentence, before the
            // audio upload result is known.
            setProgressView();

            // Uploads the recording only if the file exists on disk. The outcome is stored as the
            // sentence's upload flag: true on success, false on failure.
            if(AppTools.FileExists(audiofilenameall)){

                aliyunNAL.uploadFile("ququ-reader-reading",audiofilename, audiofilenameall, new Aliyun.OnAliyunListener() {
                    @Override
                    public void onUploadSuccess() {
                        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(getActivity());
                        readingPracticeBiz.setReadingPracticeUpload(member.getMemberid(),bookid, sentenceid, true);
                    }

                    @Override
                    public void onFail(String message) {
                        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(getActivity());
                        readingPracticeBiz.setReadingPracticeUpload(member.getMemberid(),bookid, sentenceid, false);
                    }

                    @Override
                    public void onProgress(int irratio, long ifilesize, long irerrorCode) {

                    }
                });
            }
        }

        @Override
        public void OnAddRedberry(int sentenceid, int redberry) {
            // Adds to the running total that updateRedberry sends on the next onStop.
            redberrycount = redberrycount + redberry;
        }

        @Override
        public void OnNOMIC(){
            Toast.makeText(getActivity(),"培优100没有录音权限，无法录音，",Toast.LENGTH_LONG).show();
        }

        @Override
        public void OnEndEvaluate() {

        }

        @Override
        public void OnStartEvaluate() {

        }
    }

    class publishPracticeReadingClickOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Uploading is refused with a toast until setProgressView has seen every sentence
            // practised.
            if(finishedpractice){
                upload();
            }else{
                Toast.makeText(getActivity(),"您未完成所有句子的练习，无法上传朗读作品！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    class shareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sharing needs a school with a positive member id; with an id of 0 or less the click
            // does nothing.
            if(canshare){

                HomeBookLevelBiz homeBookLevelBiz = new HomeBookLevelBiz(getActivity());
                HomeBookLevelModel homeBookLevelModel = homeBookLevelBiz.getHomeBookLevel(homebookid,levelid);

                SchoolBiz schoolBiz = new SchoolBiz(getActivity());
                SchoolModel schoolModel = schoolBiz.getSchoolByUsed();
                int schoolid  = schoolModel.getSchoolmemberid();

                if(schoolid > 0){
                    String title = "";
                    String message = "";
                    String url = "";
                    String urlimage = "";
                    AppConfigBiz appConfigBiz = new AppConfigBiz(getActivity());
                    // Each share setting is read from app config under a key suffixed with the
                    // school id, for example ShareTitle-12. An empty value falls back to a built
                    // default.
                    AppConfigModel appConfigModel = appConfigBiz.getByItem("ShareTitle-" + schoolid);
                    if(appConfigModel.getValue().isEmpty()) {
                        title = "绘本配音秀" + "-来自" + schoolModel.getSchoolname();
                    }else{
                        // Fills the placeholders [Alias], [student], [day] and [book] from the
                        // member, their day count and the book name in title marks.
                        title = appConfigModel.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + homeBookLevelModel.getBookname() + "》");
                    }

                    appConfigModel = appConfigBiz.getByItem("ShareMessage-" + schoolid);
                    if(appConfigModel.getValue().isEmpty()) {
                        message = schoolModel.getSchoolname() + "绘本配音秀，正在播"+member.getNickname()+"作品《" + homeBookLevelModel.getBookname() + "》";
                    }else{
                        message = appConfigModel.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + homeBookLevelModel.getBookname() + "》");
                    }

                    appConfigModel = appConfigBiz.getByItem("ShareTitleForMoment-" + schoolid);
                    if(!appConfigModel.getValue().isEmpty()) {
                        appConfigModel.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + homeBookLevelModel.getBookname() + "》");
                    }

                    // The link carries schoolid, classid, bookid and memberid as query parameters,
                    // appended to either the default base or the configured one.
                    appConfigModel = appConfigBiz.getByItem("ShareURL-" + schoolid);
                    if(appConfigModel.getValue().isEmpty()) {
                        url ="http://www.picturebook-share.example/memberaudio?schoolid=" + schoolModel.getSchoolmemberid() +"&classid="+ member.getLoginclassid() + "&bookid=" + homeBookLevelModel.getBookid() + "&memberid=" + member.getMemberid();
                    }else{
                        url =appConfigModel.getValue()+ "?schoolid=" + schoolModel.getSchoolmemberid() +"&classid="+ member.getLoginclassid() + "&bookid=" + homeBookLevelModel.getBookid() + "&memberid=" + member.getMemberid();
                    }

                    appConfigModel = appConfigBiz.getByItem("ShareImage-" + schoolid);
                    // Without a configured image, the book logo is used. Either name gets a _small
                    // suffix for the thumbnail.
                    if(appConfigModel.getValue().isEmpty()) {
                        urlimage ="http://cdn-book.picturebook-share.example/" + homeBookLevelModel.getBooklogo() + "_small";
                    }else{
                        urlimage = "http://cdn-news.picturebook-share.example/"+appConfigModel.getValue()+"_small";
                    }
                    AppTools.share(getActivity(),title,message, url, urlimage);
                }
            }else{
                Toast.makeText(getActivity(),"上传朗读作品后，即可以分享！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Frees each player that reports completion to this listener.
        player.release();
    }

    //检查录音权限
    public boolean CheckMicPermission() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED;
    }

    //请求权限
    public void RequestMicPermission() {
        // Asks for recording permission only when it is not already granted.
        if (!CheckMicPermission()) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    //接口
    @Override
    public void onReturnTextViewClick(int curposition) {
        // Same selection logic as sentenceItemClick, triggered from the adapter's text views.
        // There is no out-of-range catch here, so the position must be a valid bslist index.
        BookSentenceModel bookSentenceModel = bslist.get(curposition);
        if(this.curposition == curposition){
            bookSentenceModel.setFirstOpen(false);
            bslist.set(curposition,bookSentenceModel);
        }else{
            bsada.mp3RecorderStop();

            bookSentenceModel.setFirstOpen(true);
            bookSentenceModel.setCurSentence(true);
            bslist.set(curposition,bookSentenceModel);

            BookSentenceModel bookSentenceModelis = bslist.get(this.curposition);
            bookSentenceModelis.setCurSentence(false);
            bookSentenceModelis.setFirstOpen(false);
            bslist.set(this.curposition,bookSentenceModelis);

            this.curposition = curposition;
            bsada.notifyDataSetChanged();
            lvSentence.setSelection(curposition);
        }
    }

    /**
     * Must be called before loading finishes, since onEndLoading is called on this listener from
     * the loading callbacks.
     */
    public void setOnFragmentListenster(OnFragmentListener lis) {
        this.lis = lis;
    }

    /**
     * Hides the panel and clears its fields, so the phonetic handlers then read an empty word.
     */
    private void hideDictionaryMessage() {
        LL_DictionaryMessage.setVisibility(View.GONE);
        tv_DictionaryTXT.setText("");
        tv_Dictionary_CH.setText("");
        tv_USphonetic.setText("");
        tv_UKphonetic.setText("");
        tv_basic.setText("");
    }

    @Override
    public void  onReturnDictionaryMessage(final String txt) {
        // Shows the panel right away and fills it when a lookup answers. Without a network
        // connection it only shows a toast.
        if(Tool.hasNetwork(getActivity())){
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);

            DictionaryBiz dictionaryBiz = new DictionaryBiz(getActivity());
            // Tries the app's own word store first. Its stored EN2CHS JSON is parsed into a
            // DictionaryModel; a parse error is only logged.
            dictionaryBiz.getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel appDictionaryModel) {
                    try {
                        DictionaryNet dictionaryNet = new DictionaryNet();
                        DictionaryModel dictionaryModel = dictionaryNet.jsonToDictionaryModel(appDictionaryModel.getEN2CHS());
                        ShowDictionary(dictionaryModel);
                    } catch (JSONException e) {
                        Log.d("msgg",e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int retcode, String message) {
                    // On a miss, falls back to the translate service, whose result is then saved
                    // to the word store by setWordOnBest100.
                    getYouDaoDictionary(txt);
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
        }
    }

    private void getYouDaoDictionary(final String txt){
        DictionaryBiz dictionaryBiz = new DictionaryBiz(getActivity());
        dictionaryBiz.getTranslate(txt, new DictionaryBiz.OnGetTranslateListener() {
            @Override
            public void onSuccess(String content, DictionaryModel dictionaryModel) {
                ShowDictionary(dictionaryModel);
                // Saves the raw translate response under the word, so the next lookup of the same
                // word is served by the app store. The save outcome is ignored.
                setWordOnBest100(txt,content);
            }

            @Override
            public void onFail(String message) {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ShowDictionary(DictionaryModel dictionaryModel){
        String zwyy = "";
        // Joins translations with commas, for example ["book", "to book"] becomes "book,to book".
        for(int i=0;i<dictionaryModel.getTranslation().size();i++){
            if(i==0){
                zwyy = zwyy + dictionaryModel.getTranslation().get(i);
            }else{
                zwyy = zwyy + "," +dictionaryModel.getTranslation().get(i);
            }
        }

        tv_DictionaryTXT.setText(dictionaryModel.getQuery());
        tv_Dictionary_CH.setText(zwyy);

        // A missing or empty phonetic shows a no-phonetic placeholder. Otherwise semicolons become
        // line breaks, so "a;b" shows as [a, newline, b] inside brackets.
        if(dictionaryModel.getBasic().get("us-phonetic")== null || dictionaryModel.getBasic().get("us-phonetic").equals("") ){
            tv_USphonetic.setText("[美] " + "[无音标]");
        }else{
            String us = (String) dictionaryModel.getBasic().get("us-phonetic");
            Log.d("msgg",us);
            us = us.replace(";","\n");
            tv_USphonetic.setText("[美] " + "["+us+"]");
        }

        if(dictionaryModel.getBasic().get("uk-phonetic")== null || dictionaryModel.getBasic().get("uk-phonetic").equals("")){
            tv_UKphonetic.setText("[英] " + "[无音标]");
        }else{
            String uk = (String) dictionaryModel.getBasic().get("uk-phonetic");
            uk = uk.replace(";","\n");
            tv_UKphonetic.setText("[英] " + "["+uk+"]");
        }

        String basic = "";
        // Explanations come from the basic map's "explains" list. A missing list leaves the text
        // empty, and otherwise entries are joined one per line.
        ArrayList<String> basic_back = (ArrayList<String>)dictionaryModel.getBasic().get("explains");
        if(basic_back ==null)
            basic_back = new ArrayList<>();
        for(int i=0;i<basic_back.size();i++){
            if(i==0){
                basic = basic + basic_back.get(i);
            }else{
                basic = basic + "\n" +basic_back.get(i);
            }
        }

        tv_basic.setText(basic);
    }

    private void setWordOnBest100(String word,String dictionarymodel){

        DictionaryBiz dictionaryBiz = new DictionaryBiz(getActivity());
        // Stores the word with the translate response and an empty third value. Success and
        // failure are both ignored.
        dictionaryBiz.setAppDictionaryWord(word, dictionarymodel,"", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int retcode, String message) {

            }
        });
    }

}
