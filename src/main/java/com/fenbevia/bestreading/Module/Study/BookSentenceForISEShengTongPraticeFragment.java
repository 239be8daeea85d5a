/*
 * Runs read-aloud practice for one book's sentences and lets the learner publish and share the
 * finished reading. onCreateView calls initVariables (arguments, member, local sentences), then
 * initViews (footer buttons, word-lookup popup), then loadData. loadData downloads sentences when
 * none are stored locally, then loadMemberAudioReport fetches the member's report and builds the
 * adapter. Adapter callbacks upload each recording and add red-berry rewards. setProgressView
 * recomputes progress from locally stored practice rows after each change. Publishing runs upload,
 * then uploadmemberaudio, then resetReadBook, and onStop pushes the session's report and red-berry
 * totals.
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
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceForISEShengTongAdapter;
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

/**
 * Implements IReturnMessage so the adapter can report a tapped word (onReturnDictionaryMessage)
 * and a tapped sentence text (onReturnTextViewClick). It also implements OnCompletionListener so
 * it can release a finished player.
 */
public class BookSentenceForISEShengTongPraticeFragment extends Fragment implements BookSentenceForISEShengTongAdapter.IReturnMessage, MediaPlayer.OnCompletionListener{
    @BindView(R.id.progress_pass) ProgressBar progressBar;
    @BindView(R.id.lvDetail) ListView lvSentence;
    @BindView(R.id.ppLoadingProgress) ProgressBar ppLoadingProgress;
    @BindView(R.id.txtScore) TextView txtScore;

    @BindView(R.id.RL_HideMessage) RelativeLayout RL_HideMessage;
    @BindView(R.id.LL_DictionaryMessage) LinearLayout LL_DictionaryMessage;
    @BindView(R.id.tv_DictionaryTXT) TextView tv_DictionaryTXT;
    @BindView(R.id.tv_Dictionary_CH) TextView tv_Dictionary_CH;
    @BindView(R.id.LL_UKphonetic) LinearLayout LL_UKphonetic;
    @BindView(R.id.LL_USphonetic) LinearLayout LL_USphonetic;
    @BindView(R.id.tv_UKphonetic) TextView tv_UKphonetic;
    @BindView(R.id.tv_USphonetic) TextView tv_USphonetic;
    @BindView(R.id.tv_basic) TextView tv_basic;



    /**
     * Host callback that is told when loading ends, on success or failure. It is used without a
     * null check, so setOnFragmentListenster must be called before any load callback runs.
     */
    OnFragmentListener lis;
    private TextView txtPublish,txtShare;

    /**
     * Replaced by the "IsEasyMode" argument in initVariables and passed to the adapter. After a
     * successful publish it decides whether cureasypratice or curpratice is increased.
     */
    public boolean iseasymode=true;

    View view;

    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;//麦克风权限请求码
    private BookSentenceForISEShengTongAdapter bsada = null;
    private ReadingPracticeBiz readingPracticeBiz = null;
    private MemberModel member =new MemberModel();
    /**
     * Sentences of the book, shared with the adapter. Indexes into this list are the positions
     * used by curposition and by both click handlers.
     */
    private List<BookSentenceModel> bslist=new ArrayList<>();
    private List<ReadingPracticeModel> readingPracticeModelList=new ArrayList<>();
    private MemberAudioReportModel memberAudioReportModel=new MemberAudioReportModel();
    private String bookaudio="";
    private int homebookid=0;
    private int levelid=0;
    private int bookid =0;
    /**
     * progresscount is the number of practice rows scoring 60 or more. curposition is the bslist
     * index of the open sentence and starts at 0, matching the row that setAdapter marks as
     * current.
     */
    private int progresscount=0,curposition=0;
    private int score=0;
    /**
     * sentencescount is the number of sentences with non-empty text, set in setAdapter and used as
     * the progress maximum. cureasypratice and curpratice count this session's publishes.
     * redberrycount collects adapter rewards until updateRedberry sends them.
     */
    private int screenHeight = 0, screenWidth = 0, sentencescount = 0,cureasypratice=0,curpratice=0,redberrycount=0;
    private boolean canshare=false,finishedpractice=false;

    /**
     * sentencecount is how many detail uploads upload() starts. uploadcount counts their
     * callbacks, whether they succeed or fail.
     */
    int sentencecount = 0,uploadcount = 0;
    MemberAudioNAL man;
    /**
     * Per-sentence details gathered by upload() and attached to the report entry when
     * uploadmemberaudio succeeds.
     */
    List<MemberAudioDetailModel> madlist;


    /**
     * Binding must come first because initViews uses the bound views. initVariables must run
     * before loadData because loadData needs bslist and bookid.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_book_sentence_for_isepratice, container, false);
        ButterKnife.bind(this, view);
        initVariables();
        initViews();
        loadData();
        return view;
    }

    /**
     * Holds the player from the latest phonetic tap. Each tap replaces it, and onStop clears it.
     */
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * 初始化数据
     */
    protected void initVariables() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // Each argument is cast and unboxed, so a missing key throws NullPointerException.
        // HomeBookID, LevelID, BookID and IsEasyMode must all be supplied.
        homebookid=(Integer)getArguments().get("HomeBookID");
        levelid=(Integer)getArguments().get("LevelID");
        bookid=(Integer)getArguments().get("BookID");
        bookaudio=(String)getArguments().get("BookAudio");
        iseasymode=(boolean)getArguments().get("IsEasyMode");

        member=new MemberBiz(getActivity()).getLoginMember();
        readingPracticeBiz=new ReadingPracticeBiz(getActivity());
        // Reads the sentences stored locally. An empty result makes loadData download them.
        bslist=new BookSentenceBiz(getActivity()).getBookSentenceModelList(bookid);

        // Gives the default report this book's id, so it is still correct if the server fetch
        // fails.
        memberAudioReportModel.setBookid(bookid);


        aliyunNAL=new AliyunNAL(getActivity());
        man=new MemberAudioNAL(getActivity());
    }


    /**
     * 初始化控件
     */

    protected void initViews() {
        ppLoadingProgress.setVisibility(View.GONE);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_booksentence_footer_forbook, null);
        txtPublish=(TextView)footerView.findViewById(R.id.txt_publish);
        txtShare=(TextView)footerView.findViewById(R.id.txt_share);

        txtPublish.setOnClickListener(new publishPracticeReadingClickOnClickListener());
        txtShare.setOnClickListener(new shareOnClickListener());

        // The footer is not selectable, so tapping it never reaches sentenceItemClick. It is added
        // here, before setAdapter runs later in the load chain.
        lvSentence.addFooterView(footerView, null, false);

        lvSentence.setOnItemClickListener(new sentenceItemClick());


        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDictionaryMessage();
            }
        });

        // Returns false so the list still scrolls and handles clicks. The listener only closes the
        // dictionary popup.
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // hasShowDictionaryMessage is set by onReturnDictionaryMessage and is not cleared
                // by hideDictionaryMessage. Once a word has been shown, every later touch on the
                // list calls hideDictionaryMessage.
                if(hasShowDictionaryMessage){hideDictionaryMessage();}
                return false;
            }
        });

        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the audio for the word in tv_DictionaryTXT, trimmed. This button passes 1
                // and the US button passes 2. An IllegalStateException is swallowed, so the tap
                // then does nothing.
                if(Tool.hasNetwork(getActivity())) {
                    try{
                        mediaPlayerUtil = new MediaPlayerUtil(getActivity(), DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 1));
                    }catch (IllegalStateException e){}
                }else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Tool.hasNetwork(getActivity())) {
                    try{mediaPlayerUtil = new MediaPlayerUtil(getActivity(), DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 2));}catch (IllegalStateException e){}
                }else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * 加载句子数据（本地没有时从网络下载）
     */
    protected void loadData() {

            // Local sentences go straight to the report fetch. Otherwise a spinner shows while
            // BookSentenceNAL downloads the sentences.
            if (bslist.size() > 0) {
                loadMemberAudioReport();
            } else {
                ppLoadingProgress.setVisibility(View.VISIBLE);
                new BookSentenceNAL(getActivity()).getBookSentenceList(bookid,new BookSentenceNet.OnBookSentenceListener() {
                    @Override
                    public void onGetBookSentenceListSuccess(List<BookSentenceModel> sentenceList) {
                        ppLoadingProgress.setVisibility(View.GONE);
                        // The list given to the callback is not used. bslist is read again from
                        // local storage, so it has the same shape as in initVariables.
                        bslist=new BookSentenceBiz(getActivity()).getBookSentenceModelList(bookid);
                        loadMemberAudioReport();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        // On a failed download the host is still told that loading ended, and a
                        // toast shows the book id.
                        lis.onEndLoading();
                        ppLoadingProgress.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "内容下载失败" + bookid, Toast.LENGTH_LONG).show();
                    }
                    @Override
                    public void onBookSentenceProgress(int Progress) {
                    }
                });
            }
        // Runs right away in both branches, without waiting for the download.
        RequestMicPermission();
    }




    /**
     * Both outcomes end with setAdapter, setProgressView and lis.onEndLoading, so the list still
     * appears when the report cannot be fetched. Sharing is allowed when either stored practice
     * count is above zero.
     */
    public void loadMemberAudioReport(){
        OTSMemberAudioNet omn = new OTSMemberAudioNet();
        omn.getMemberAudio(member.getMemberid(), bookid);
        omn.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
            @Override
            public void onGetMemberAudio(MemberAudioReportModel m) {
                memberAudioReportModel = m;
                // The book id is set again so the replaced report always carries this book's id.
                memberAudioReportModel.setBookid(bookid);
                if(memberAudioReportModel.getPratice()>0||memberAudioReportModel.getEasypratice()>0){
                    canshare=true;
                }else{
                    canshare=false;
                }
                setAdapter();
                setProgressView();
                lis.onEndLoading();
            }

            @Override
            public void onSuccess(int errorcode, String msg) {
            }

            @Override
            public void onFail(int errorcode, String msg) {
                setAdapter();
                setProgressView();
                lis.onEndLoading();
            }
        });
    }

    /**
     * Does nothing unless this session published at least once. It updates both practice counts
     * from the read counts plus the session counters, then sends the whole report as Gson JSON.
     * For example, getRead() 3 and curpratice 1 give pratice 4. The server response is ignored.
     */
    public void UpdateMemberAudioReport(){
        if(curpratice>0||cureasypratice>0){
            Gson gson = new Gson();
            memberAudioReportModel.setEasypratice(memberAudioReportModel.getEasyread()+cureasypratice);
            memberAudioReportModel.setPratice(memberAudioReportModel.getRead()+curpratice);
            String sb = gson.toJson(memberAudioReportModel).toString();
            OTSMemberAudioNet omn = new OTSMemberAudioNet();
            omn.putMemberAudio(member.getMemberid(), bookid, sb);
            omn.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
                @Override
                public void onGetMemberAudio(MemberAudioReportModel m) {}
                @Override
                public void onSuccess(int errorcode, String msg) {}
                @Override
                public void onFail(int errorcode, String msg) {}
            });
        }
    }

    /**
     * Marks row 0 as current and first-open, matching curposition 0. It then counts the sentences
     * that have text and copies each sentence's detail into detailforise. For example, 5 sentences
     * with one empty give sentencescount 4, which becomes the progress bar maximum.
     */
    public void setAdapter() {
        if(bslist.size()>0){
            BookSentenceModel bsm=bslist.get(0);
            bsm.setCurSentence(true);
            bsm.setFirstOpen(true);
            bslist.set(0,bsm);
        }

        bsada=new BookSentenceForISEShengTongAdapter(getActivity(),getActivity(),0,0,bookid, bslist,bookaudio,iseasymode,screenWidth,screenHeight,this);

        int count=0;
        sentencescount=0;
        for(BookSentenceModel bsm:bslist){
            if(!bsm.getDetail().isEmpty()&&bsm.getDetail().length()>0){
                sentencescount=sentencescount+1;
            }
            bsm.setDetailforise(bsm.getDetail());
            bslist.set(count,bsm);
            count++;
        }



        bsada.setOnBookSentenceListener(new booksentencelis());
        lvSentence.setAdapter(bsada);
    }

    /**
     * Receives adapter events. Start and end of evaluation are ignored.
     */
    class booksentencelis implements BookSentenceForISEShengTongAdapter.OnBookSentenceListener{

        @Override
        public void OnStartEvaluate() {

        }

        @Override
        public void OnEndEvaluate() {

        }

        /**
         * Refreshes progress, then uploads the recording under the name audiofile when the local
         * file exists. The upload flag for this sentence is set to true or false by the outcome,
         * and a missing file is only logged. Each call replaces the aliyunNAL field.
         */
        @Override
        public void OnUpdateReadingPractice(int sentenceid,String audiofile,String filepath){
            setProgressView();
            if(AppTools.FileExists(filepath)) {
                aliyunNAL=new AliyunNAL(getActivity(),3);
                aliyunNAL.uploadFile("ququ-reader-reading",audiofile,filepath, new Aliyun.OnAliyunListener() {
                    @Override
                    public void onUploadSuccess() {
                        new ReadingPracticeBiz(getActivity()).setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, true);

                    }

                    @Override
                    public void onProgress(int progress, long currentSize, long totalSize){

                    }

                    @Override
                    public void onFail(String errorformation) {
                        new ReadingPracticeBiz(getActivity()).setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, false);

                    }
                });
            }else{
                Log.i("222222222","文件不存在"+audiofile+"---"+filepath);
            }
        }
        @Override
        public void OnNOMIC(){ Toast.makeText(getActivity(), "培优100没有录音权限，无法录音，", Toast.LENGTH_LONG).show(); }

        /**
         * Adds the reward to the session total, which updateRedberry sends on stop. sentenceid is
         * not used.
         */
        @Override
        public void OnAddRedberry(int sentenceid,int count) {
            redberrycount=redberrycount+count;
        }
    }

    /**
     * Rebuilds progress from the locally stored practice rows. Only practising rows scoring 60 or
     * more count toward progress and the average. For example, scores 80, 90 and 50 give
     * progresscount 2 and score (80+90)/2 = 85, using integer division. A score of 0 hides
     * txtScore.
     */
    private void setProgressView() {
        progresscount = 0;
        score=0;
        readingPracticeModelList = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);
        for (ReadingPracticeModel rpm : readingPracticeModelList) {
            if (rpm.getScore() >= 60&&rpm.isPracticing()){
                score=score+rpm.getScore();
                progresscount = progresscount + 1;
            }
        }

        progressBar.setMax(sentencescount);
        progressBar.setProgress(progresscount);
        if(progresscount>0){score=score/progresscount;}

        if(score>0){
            txtScore.setVisibility(View.VISIBLE);
            txtScore.setText(""+score);
        }else{
            txtScore.setVisibility(View.GONE);
        }

        // With no sentences that have text, sentencescount is 0 and publishing stays off.
        if (sentencescount > 0 && progresscount >= sentencescount) {
            // Runs on every refresh once all sentences pass. setCurrentLevel only ever raises the
            // stored level, so repeated calls do no harm.
            setCurrentLevel();
            finishedpractice=true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
        } else{
            finishedpractice=false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
        }

        // Only the share button's look follows canshare. The click handler checks the flag itself.
        if(canshare){
            txtShare.setBackgroundResource(R.drawable.greenradiustwentyview);
        }else{
            txtShare.setBackgroundResource(R.drawable.grayradiustwentyview);
        }
    }

    /**
     * Moves the book's stored level to levelid+1 only if that is higher. For example, with levelid
     * 2, a stored level of 2 becomes 3, and a stored level of 3 stays 3.
     */
    private void setCurrentLevel(){
        HomeBookScoreBiz homeBookScoreBiz=new HomeBookScoreBiz(getActivity());
        HomeBookScoreModel homeBookScoreModel=homeBookScoreBiz.getByID(member.getMemberid(),homebookid);
        int lastlevelid=homeBookScoreModel.getLevelid();
        if(levelid+1>lastlevelid){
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
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Lets the adapter free its resources before the fragment is destroyed.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    /**
     * Sends the session's report and red-berry totals and stops any adapter playback each time the
     * fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        UpdateMemberAudioReport();
        updateRedberry();
        if(bsada!=null){
            bsada.stopplay();
        }
        mediaPlayerUtil=null;
    }

    /**
     * Deletes this book's local practice rows. setProgressView then shows zero progress and greys
     * out publishing, so the next reading starts fresh.
     */
    private void resetReadBook() {
        readingPracticeBiz.deleteReadingPracticeBook(member.getMemberid(), bookid);
        setProgressView();
    }
    /**
     * Sends one detail record for each local practice row. Failures count the same as successes,
     * so the final step still runs when some sentences fail. Publishing needs finishedpractice,
     * which needs progresscount > 0, so the list is never empty here and the counter can reach
     * sentencecount.
     */
    private void upload() {
        ppLoadingProgress.setVisibility(View.VISIBLE);

         readingPracticeModelList = new ReadingPracticeBiz(getActivity()).getReadingPracticeModelList(member.getMemberid(), bookid);
        sentencecount = readingPracticeModelList.size();
        uploadcount = 0;
        madlist=new ArrayList<>();

        for(ReadingPracticeModel rpm:readingPracticeModelList){

            MemberAudioDetailModel mdm=new MemberAudioDetailModel();
            mdm.setBookid(bookid);
            // The sentence id is stored in the page field, and the audio length is sent as 0.
            mdm.setPage(rpm.getSentenceid());
            mdm.setEasypratice(rpm.getEasypraticecount());
            mdm.setPratice(rpm.getPraticecount());
            mdm.setAudio(rpm.getReadaudio());
            mdm.setAudiolength(0);
            mdm.setScore(rpm.getScore());
            madlist.add(mdm);


            man.setMemberAudioDetail( member.getLoginclassid(), member.getMemberid(),homebookid,levelid, bookid, rpm.getSentenceid(),rpm.getReadaudio(),rpm.getScore(),0,"",new MemberAudioNAL.OnsetMemberAudioDetailListener(){
                @Override
                public void onSuccess(int errcode, String msg) {
                    uploadcount = uploadcount + 1;
                    if (uploadcount >= sentencecount) {
                        uploadmemberaudio();
                    }
                }

                @Override
                public void onFail(int errcode, String msg) {
                    uploadcount = uploadcount + 1;
                    if (uploadcount >= sentencecount) {
                        uploadmemberaudio();
                    }
                }
            });
        }
    }

    private AliyunNAL aliyunNAL;
    /**
     * Sends the average score last computed by setProgressView. On success it adds a practice
     * entry (score, mode, date, madlist) to the report, enables sharing and increases the session
     * counter for the current mode. Both outcomes hide the spinner and reset local practice.
     */
    private void uploadmemberaudio(){

        man.setMemberAudioForRedberry(member.getLoginclassid(), member.getMemberid(),homebookid,levelid, bookid, score,0,0, new MemberAudioNAL.OnsetMemberAudioListener(){
                @Override
                public void onSuccess(int errcode, String msg) {
                    ppLoadingProgress.setVisibility(View.GONE);

                    canshare=true;

                    MemberAudioPraticeModel mapm=new MemberAudioPraticeModel();
                    mapm.setBookid(bookid);
                    // The score is read here, before resetReadBook; that call runs
                    // setProgressView, which sets score back to 0.
                    mapm.setScore(score);
                    mapm.setIseasymode(iseasymode);
                    mapm.setReaddate(DateUtil.getNow());
                    mapm.setSentenceaudiolist(madlist);

                    List<MemberAudioPraticeModel> memberaudiolist=memberAudioReportModel.getPraticememberaudiolist();
                    memberaudiolist.add(mapm);
                    memberAudioReportModel.setPraticememberaudiolist(memberaudiolist);

                    if(iseasymode){
                        cureasypratice=cureasypratice+1;
                    }else{
                        curpratice=curpratice+1;
                    }


                    resetReadBook();
                }

                @Override
                public void onFail(int errcode, String msg) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    resetReadBook();
                }
            });
    }

    /**
     * Sends only when there is something to send. The count is cleared only on success, so after a
     * failure the next onStop sends the whole total again.
     */
    private void updateRedberry(){
        if(redberrycount>0){
            new MemberAudioNAL(getActivity()).updateRedberry(member.getLoginclassid(), member.getMemberid(), redberrycount, new MemberAudioNAL.OnUpdateRedberryListener(){
                @Override
                public void onSuccess() {
                   redberrycount=0;
                }

                @Override
                public void onFail(int errcode, String msg) {

                }
            });
        }
    }

    /**
     * hasShowDictionaryMessage records that the popup has been opened and controls the list's
     * touch-to-hide.
     */
    private boolean hasShowDictionaryMessage=false, hasCheckingDictionary=false;
    /**
     * Clears every popup field along with hiding it, so the phonetic buttons find an empty word
     * until a new lookup fills tv_DictionaryTXT.
     */
    private void hideDictionaryMessage(){
           LL_DictionaryMessage.setVisibility(View.GONE);
           tv_DictionaryTXT.setText("");
           tv_Dictionary_CH.setText("");
           tv_USphonetic.setText("");
           tv_UKphonetic.setText("");
           tv_basic.setText("");

    }
    /**
     * Tapping the open row only clears its first-open flag. Tapping another row stops playback and
     * evaluation, moves the current marker, refreshes the list and scrolls to the new row. An
     * out-of-range position is ignored.
     */
    class sentenceItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long index) {

            try {
                BookSentenceModel bsm = (BookSentenceModel) bslist.get(position);
                if (curposition == position) {
                    bsm.setFirstOpen(false);
                    bslist.set(position, bsm);
                } else {
                    bsm.setFirstOpen(true);
                    bsm.setCurSentence(true);
                    bslist.set(position, bsm);

                    bsada.stopplay();
                    bsada.iseStop();

                    // The previous row is cleared so only one row is marked current and
                    // first-open.
                    BookSentenceModel bsmcur = (BookSentenceModel) bslist.get(curposition);
                    bsmcur.setCurSentence(false);
                    bsmcur.setFirstOpen(false);
                    bslist.set(curposition, bsmcur);

                    curposition = position;
                    bsada.notifyDataSetChanged();
                    lvSentence.setSelection(position);

                }
            }catch(IndexOutOfBoundsException ex){}
        }
    }

    /**
     * Fallback lookup used when the app's own dictionary has no entry. On success it shows the
     * result and saves the word with the returned query string.
     */
    private void getYouDaoDictionary(String word) {
        DictionaryBiz dictionaryBiz = new DictionaryBiz(getActivity());

        dictionaryBiz.getTranslate(word, new DictionaryBiz.OnGetTranslateListener() {
            @Override
            public void onSuccess(String query,DictionaryModel dm) {

                ShowDictionary(dm);
                setWordOnBest100(word,query);

            }

            @Override
            public void onFail( String msg) {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Joins translations with commas, so ["a","b"] becomes "a,b". A phonetic field that is missing
     * or empty shows a placeholder, and any ";" in it becomes a line break. Explanations are
     * joined with line breaks, and a null list gives an empty text.
     */
    private void ShowDictionary(DictionaryModel dm){
        String translation="";
        for(int i=0;i<dm.getTranslation().size();i++){
            if(i==0){
                translation=translation+dm.getTranslation().get(i);
            }else{
                translation=translation+","+dm.getTranslation().get(i);
            }
        }

        tv_DictionaryTXT.setText(dm.getQuery());
        tv_Dictionary_CH.setText(translation);

        if(dm.getBasic().get("us-phonetic")==null||dm.getBasic().get("us-phonetic").equals("")){
            tv_USphonetic.setText("[美] [无音标]");

        }else{
            String us_phonetic =(String) dm.getBasic().get("us-phonetic");
            Log.d("msgg",us_phonetic);
            us_phonetic=us_phonetic.replace(";","\n");
            tv_USphonetic.setText("[美] ["+us_phonetic+"]");
        }
        if(dm.getBasic().get("uk-phonetic")==null||dm.getBasic().get("uk-phonetic").equals("")){
            tv_UKphonetic.setText("[英] [无音标]");
        }else{
            String uk_phonetic =(String) dm.getBasic().get("uk-phonetic");
            uk_phonetic=uk_phonetic.replace(";","\n");
            tv_UKphonetic.setText("[英] ["+uk_phonetic+"]");
        }
        // An unchecked cast: the "explains" entry must be an ArrayList of strings or null.
        ArrayList<String> explains=(ArrayList<String>)dm.getBasic().get("explains");
        if(explains==null){explains=new ArrayList<String>();}
        String basic="";
        for(int i=0;i<explains.size();i++){
            if(i==0){basic=basic+explains.get(i);}else{basic=basic+"\n"+explains.get(i);}
        }
        tv_basic.setText(basic);

    }
    /**
     * Saves a looked-up word to the app dictionary. Both outcomes are ignored.
     */
    private void setWordOnBest100(String word,String WordType) {
        DictionaryBiz dictionaryBiz=new DictionaryBiz(getActivity());
        dictionaryBiz.setAppDictionaryWord(word, WordType,"", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess( ) {

            }
            @Override
            public void onFail( int errcode, String msg) {
                return;
            }
        });
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player that finished, so this listener must not be attached to a player
        // that is reused afterwards.
        mp.release();
    }

    public boolean CheckMicPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }else {
                return false;
        }
    }
    /**
     * Asks for the microphone only when it is not yet granted, using request code 1.
     */
    public void RequestMicPermission(){
        if (!CheckMicPermission()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    public void setOnFragmentListenster(OnFragmentListener lis){
        this.lis =lis;
    }

    class publishPracticeReadingClickOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Publishing is allowed only after every sentence with text has a passing practice.
            if(finishedpractice) {
                upload();
            }else{
                Toast.makeText(getActivity(), "您未完成所有句子的练习，无法上传朗读作品！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class shareOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Share content is built from config entries whose keys end in the school id. The
            // placeholders [Alias], [student], [day] and [book] are replaced with member and book
            // values, and an empty entry falls back to default text. Nothing happens when the used
            // school id is 0 or less.
            if(canshare) {
                HomeBookLevelBiz hblb=new HomeBookLevelBiz(getActivity());
                HomeBookLevelModel hblm=hblb.getHomeBookLevel(homebookid,levelid);
                SchoolBiz sb = new SchoolBiz(getActivity());
                SchoolModel sm = sb.getSchoolByUsed();
                int schoolid = sm.getSchoolmemberid();
                if (schoolid > 0){
                    AppConfigBiz appconfigbiz = new AppConfigBiz(getActivity());
                    AppConfigModel shareTitlem = appconfigbiz.getByItem("ShareTitle-" + schoolid);
                    String shareTitle =   shareTitlem.getValue().isEmpty() ? "绘本配音秀-来自" + sm.getSchoolname(): shareTitlem.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]","" + member.getDayscount()).replace("[book]", "《" +hblm.getBookname()+ "》");

                    AppConfigModel shareMessagem = appconfigbiz.getByItem("ShareMessage-" + schoolid);
                    String shareMessage =  shareMessagem.getValue().isEmpty()?sm.getSchoolname()+"绘本配音秀，正在播" + member.getNickname() + "作品《" + hblm.getBookname()+"》":shareMessagem.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]","" + member.getDayscount()).replace("[book]", "《" +hblm.getBookname()+ "》") ;

                    AppConfigModel shareTitleForMomentm = appconfigbiz.getByItem("ShareTitleForMoment-" + schoolid);
                    if(!shareTitleForMomentm.getValue().isEmpty()) {
                        shareTitleForMomentm.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + hblm.getBookname() + "》");
                    }

                    AppConfigModel shareURLm = appconfigbiz.getByItem("ShareURL-" + schoolid);
                    // The same query string (schoolid, classid, bookid, memberid) is added to both
                    // the default and the configured base address.
                    String shareURL = shareURLm.getValue().isEmpty()?"http://www.reading-share.example/memberaudio?schoolid=" + sm.getSchoolmemberid()+"&classid="+member.getLoginclassid()+"&bookid="+hblm.getBookid()+ "&memberid=" + member.getMemberid():shareURLm.getValue()+"?schoolid=" + sm.getSchoolmemberid()+"&classid="+member.getLoginclassid()+"&bookid="+hblm.getBookid()+ "&memberid=" + member.getMemberid();


                    AppConfigModel shareimagem = appconfigbiz.getByItem("ShareImage-" + schoolid);
                    // The default image is built from the book logo, a configured image from the
                    // config value. Both get the "_small" suffix.
                    String shareImage = shareimagem.getValue().isEmpty()?  "http://cdn-book.reading-share.example/"  + hblm.getBooklogo()+"_small":  "http://cdn-news.reading-share.example/" + shareimagem.getValue()+"_small" ;
                    AppTools.share(getActivity(), shareTitle, shareMessage, shareURL, shareImage);

                }
            }else{
                Toast.makeText(getActivity(), "上传朗读作品后，即可以分享！", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Needs a network connection. The popup is shown before the lookup, and then the app's own
     * dictionary is tried. Its stored EN2CHS JSON is parsed and displayed. If that lookup fails,
     * the fallback lookup runs and the error message is shown. A parse error is only logged and
     * leaves the popup as it was.
     */
    @Override
    public void onReturnDictionaryMessage(String txt) {
        if(Tool.hasNetwork(getActivity())) {
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);

            DictionaryBiz dictionaryBiz=new DictionaryBiz(getActivity());
            dictionaryBiz.getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel adm) {
                    try {
                        DictionaryNet dictionaryNet=new DictionaryNet();
                        DictionaryModel dm = dictionaryNet.jsonToDictionaryModel(adm.getEN2CHS());
                        ShowDictionary(dm);

                    }catch(JSONException js){
                        Log.d("msgg",js.getMessage());
                        js.printStackTrace();
                    }

                }

                @Override
                public void onFail(int errcode, String msg) {
                    getYouDaoDictionary(txt);
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReturnTextViewClick(int clickposition) {
        BookSentenceModel bsm = (BookSentenceModel) bslist.get(clickposition);
        if (curposition == clickposition) {
            bsm.setFirstOpen(false);
            bslist.set(clickposition, bsm);
        } else {
            bsm.setFirstOpen(true);
            bsm.setCurSentence(true);
            bslist.set(clickposition, bsm);
            bsada.iseStop();

            BookSentenceModel bsmcur = (BookSentenceModel) bslist.get(curposition);
            bsmcur.setCurSentence(false);
            bsmcur.setFirstOpen(false);
            bslist.set(curposition, bsmcur);

            curposition = clickposition;
            bsada.notifyDataSetChanged();
            lvSentence.setSelection(clickposition);
        }

    }
}
