/*
 * Runs sentence-by-sentence pronunciation practice for one book. It reads the book, level and mode
 * from the fragment arguments and loads the sentences from the local store, downloading them first
 * when none are stored. It then fetches the member's audio report and binds a BookSentenceAdapter
 * to the list. The adapter reports scored recordings through booksentencelis, which recounts
 * passed sentences from ReadingPracticeBiz to drive the progress bar, the average score and the
 * publish and share buttons. Publishing uploads one detail per stored practice record, then a
 * summary, then deletes those records, and onStop sends the run counters and the red-berry total.
 * Word taps from the adapter fill a dictionary panel through IReturnMessage.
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
import com.fenbevia.bestreading.BLL.BLLMemberAudio;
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
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceAdapter;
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
 * Implements IReturnMessage so the adapter can hand back tapped words and tapped row positions,
 * and implements OnCompletionListener so a finished MediaPlayer is released.
 */
public class BookSentenceForISEPraticeFragment extends Fragment implements BookSentenceAdapter.IReturnMessage, MediaPlayer.OnCompletionListener{
    @BindView(R.id.ppLoadingProgress)
    ProgressBar ppLoadingProgress;
    @BindView(R.id.lvDetail)
    ListView lvSentence;

    @BindView(R.id.progress_pass)
    ProgressBar progressBar;
    @BindView(R.id.txtScore)
    TextView txtScore;

    @BindView(R.id.LL_DictionaryMessage)
    LinearLayout LL_DictionaryMessage;
    @BindView(R.id.LL_USphonetic)
    LinearLayout LL_USphonetic;
    @BindView(R.id.LL_UKphonetic)
    LinearLayout LL_UKphonetic;
    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;
    @BindView(R.id.tv_DictionaryTXT)
    TextView tv_DictionaryTXT;
    @BindView(R.id.tv_Dictionary_CH)
    TextView tv_Dictionary_CH;
    @BindView(R.id.tv_USphonetic)
    TextView tv_USphonetic;
    @BindView(R.id.tv_UKphonetic)
    TextView tv_UKphonetic;
    @BindView(R.id.tv_basic)
    TextView tv_basic;

    View view;
    OnFragmentListener lis;
    /**
     * Overwritten from the IsEasyMode argument in initVariables; it is passed to the adapter and
     * decides whether a published run adds to cureasypratice or to curpratice.
     */
    public boolean iseasymode = true;
    /**
     * Request code sent with the RECORD_AUDIO permission request in RequestMicPermission.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    private BookSentenceAdapter bsada = null;

    private ReadingPracticeBiz readingPracticeBiz = null;

    /**
     * Replaced by the logged-in member in initVariables; its member id keys every practice-record
     * query and upload below.
     */
    private MemberModel member = new MemberModel();
    /**
     * Sentence rows shared with the adapter; the click handlers change the current and first-open
     * flags on these objects and then call notifyDataSetChanged.
     */
    private List<BookSentenceModel> bslist = new ArrayList<>();
    private List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<>();

    private AliyunNAL aliyunNAL;
    private BLLMemberAudio bllMemberAudio;
    private TextView txtShare;
    private TextView txtPublish;
    /**
     * Holds the run counters and the list of published runs; it is replaced whole when the report
     * is fetched, and bookid is set again each time.
     */
    private MemberAudioReportModel memberAudioReportModel = new MemberAudioReportModel();
    private String bookaudio = "";
    private int homebookid = 0;
    private int levelid = 0;
    private int bookid = 0;
    /**
     * Number of passed sentences, recomputed from scratch by setProgressView.
     */
    private int progresscount = 0;
    /**
     * Index of the highlighted row; starting at 0 matches setAdapter marking the first row
     * current.
     */
    private int curposition = 0;
    /**
     * Average of the passed scores after setProgressView runs; uploadmemberaudio sends this value
     * as the run score.
     */
    private int score = 0;
    private  int screenHeight = 0;
    private int screenWidth = 0;
    /**
     * Incremented in setAdapter for each row with non-empty detail text; it is the progress bar
     * maximum and the target for finishing the practice.
     */
    private  int sentencescount = 0;          //句子总数，为了展示进度用
    /**
     * Both counters rise only when a run summary uploads successfully, and UpdateMemberAudioReport
     * adds them onto the report.
     */
    private  int cureasypratice = 0;          //新加简单模式遍数
    private  int curpratice = 0;              //新加遍数
    /**
     * Sum of red berries reported by the adapter; sent in onStop and cleared only when that send
     * succeeds.
     */
    private int redberrycount = 0;
    /**
     * True once the report shows any earlier run, or after a successful publish; it gates the
     * share button.
     */
    private boolean canshare = false;
    /**
     * Set by setProgressView when every counted sentence has passed; it gates the publish button.
     */
    private boolean finishedpractice = false;
    private MediaPlayerUtil mediaPlayerUtil;
    /**
     * Set when the dictionary panel is shown, so the first touch on the list hides the panel
     * again.
     */
    private boolean hasShowDictionaryMessage = false;
    private boolean hasCheckingDictionary = false;



    public BookSentenceForISEPraticeFragment() {
        // Required empty public constructor

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_book_sentence_for_isepratice, container, false);
        // Binding must come before the init calls, because initViews and loadData use the bound
        // views.
        ButterKnife.bind(this,view);
        initVariables();
        initViews();
        loadData();
        return view;
    }

    protected void initVariables(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The arguments must carry all five keys; a missing int or boolean key unboxes null and
        // throws NullPointerException.
        homebookid = (int)getArguments().get("HomeBookID");
        levelid = (int)getArguments().get("LevelID");
        bookid = (int)getArguments().get("BookID");
        bookaudio = (String)getArguments().get("BookAudio");
        iseasymode = (boolean)getArguments().get("IsEasyMode");
        member = new MemberBiz(getActivity()).getLoginMember();
        readingPracticeBiz = new ReadingPracticeBiz(getActivity());
        // Reads the sentences already stored on the device; an empty result makes loadData
        // download them.
        bslist = new BookSentenceBiz(getActivity()).getBookSentenceModelList(bookid);
        memberAudioReportModel.setBookid(this.bookid);
        aliyunNAL = new AliyunNAL(getActivity());
        // This shared MemberAudioNAL is the one upload and uploadmemberaudio use.
        man = new MemberAudioNAL(getActivity());
        SchoolModel currentschool = new SchoolBiz(getActivity()).getSchoolByUsed();
        bllMemberAudio = new BLLMemberAudio(getActivity(),currentschool,member);
        bllMemberAudio.setOnBLLMemberAudioListener(new BLLMemberAudio.OnBLLMemberAudioListener() {
            @Override
            public void OnFail() {

            }

            @Override
            public void OnFinished() {

            }
        });
    }

    protected  void initViews(){
        ppLoadingProgress.setVisibility(View.GONE);

        //footView
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.item_booksentence_footer_forbook,null);
        txtPublish = (TextView)footView.findViewById(R.id.txt_publish);
        txtShare = (TextView)footView.findViewById(R.id.txt_share);

        /**
         * 朗读上传
         */
        txtPublish.setOnClickListener(new publishPracticeReadingClickOnClickListener());

        /**
         * 分享
         */
        txtShare.setOnClickListener(new shareOnClickListener());

        // The false flag makes the footer non-selectable, so taps on it are not passed to
        // sentenceItemClick.
        lvSentence.addFooterView(footView,null,false);
        lvSentence.setOnItemClickListener(new sentenceItemClick());
        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDictionaryMessage();
            }
        });

        // Returning false leaves the touch unconsumed, so the list still scrolls and receives
        // clicks after the panel is hidden.
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hasShowDictionaryMessage){
                    hideDictionaryMessage();
                }
                return false;
            }
        });

        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number passed to getDictionaryAudioURL picks the pronunciation: 1 for this
                // UK row and 2 for the US row. The word is read from the panel's own text view.
                if(Tool.hasNetwork(getActivity())) {
                    try {
                        // 获取要播放的文件
                        mediaPlayerUtil = new MediaPlayerUtil(getActivity(), DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 1));
                    }catch (IllegalStateException e){

                    }
                }else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });

        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Tool.hasNetwork(getActivity())) {
                    try {
                        // 获取要播放的文件
                        mediaPlayerUtil = new MediaPlayerUtil(getActivity(), DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 2));
                    }catch (IllegalStateException e){

                    }
                }else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes one of two paths to the report: stored sentences go straight to loadMemberAudioReport,
     * and an empty store shows the spinner and downloads first. The microphone request at the end
     * does not wait for either path.
     */
    protected void loadData(){
        if (bslist.size()>0){
            loadMemberAudioReport();
        } else {
            ppLoadingProgress.setVisibility(View.VISIBLE);
            new BookSentenceNAL(getActivity()).getBookSentenceList(bookid, new BookSentenceNet.OnBookSentenceListener(){
                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> listitem) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    // After a download the list is read again from the local store instead of
                    // using listitem.
                    bslist =  new BookSentenceBiz(getActivity()).getBookSentenceModelList(bookid);
                    loadMemberAudioReport();
                }

                @Override
                public void onBookSentenceProgress(int percent) {}

                @Override
                public void onFail(int code, String message) {
                    // lis must already be set, because this callback calls it without a null
                    // check.
                    lis.onEndLoading();
                    ppLoadingProgress.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(getActivity(), "内容下载失败"+bookid, Toast.LENGTH_LONG);
                    toast.show();
                }
            });
        }

        RequestMicPermission();
    }

    /**
     * Both outcomes build the adapter and the progress view, so the list appears even without a
     * report. On failure the model created earlier, carrying only the bookid, stays in place.
     */
    public void loadMemberAudioReport(){
        OTSMemberAudioNet otsnet = new OTSMemberAudioNet();
        otsnet.getMemberAudio(member.getMemberid(),this.bookid);
        otsnet.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
            @Override
            public void onGetMemberAudio(MemberAudioReportModel qr) {
                memberAudioReportModel = qr;
                memberAudioReportModel.setBookid(bookid);
                // Sharing is allowed if either counter is positive; for example pratice 0 and
                // easypratice 2 gives true.
                if ((memberAudioReportModel.getPratice()>0) || (memberAudioReportModel.getEasypratice()>0)){
                    canshare = true;
                } else {
                    canshare = false;
                }
                setAdapter();
                setProgressView();
                lis.onEndLoading();
            }

            @Override
            public void onFail(int code, String message) {
                setAdapter();
                setProgressView();
                lis.onEndLoading();
            }

            @Override
            public void onSuccess(int code, String message) {

            }

        });
    }

    /**
     * Sends the counters only when this session published at least one run. For example, easyread
     * 3 and cureasypratice 1 store easypratice 4. The request's results are ignored; onStop calls
     * this method.
     */
    public void UpdateMemberAudioReport(){
        if ((this.curpratice > 0) || (this.cureasypratice > 0)) {
            Gson myGson = new Gson();

            memberAudioReportModel.setEasypratice((memberAudioReportModel.getEasyread() + this.cureasypratice));
            memberAudioReportModel.setPratice((memberAudioReportModel.getRead() + this.curpratice));
            String manjson = myGson.toJson(memberAudioReportModel).toString();

            OTSMemberAudioNet otsnet = new OTSMemberAudioNet();
            otsnet.putMemberAudio(member.getMemberid(), this.bookid, manjson);
            otsnet.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
                @Override
                public void onGetMemberAudio(MemberAudioReportModel qr) {

                }

                @Override
                public void onFail(int code, String message) {

                }

                @Override
                public void onSuccess(int code, String message) {

                }

            });
        }
    }

    /**
     * Marks row 0 as current and first-open to match curposition 0, then copies each row's detail
     * into detailforise for evaluation while counting the rows with text.
     */
    public void setAdapter(){
        if (bslist.size()>0){
            BookSentenceModel bsm_first = bslist.get(0);
            bsm_first.setCurSentence (true);
            bsm_first.setFirstOpen(true);
            bslist.set(0,bsm_first);
        }
        bsada = new BookSentenceAdapter(getActivity(),getActivity(),0,0,this.bookid,bslist,this.bookaudio,this.iseasymode,this.screenWidth,this.screenHeight,this);

        int ii = 0;
        for (BookSentenceModel bsm:bslist){
            // A null detail would throw here, because isEmpty is called before any null check.
            if ((!bsm.getDetail().isEmpty()) && (bsm.getDetail().length()>0)) {
                sentencescount ++;
            }
            bsm.setDetailforise(bsm.getDetail());
            bslist.set(ii,bsm);
            ii = ii + 1;
        }
        bsada.setOnBookSentenceListener(new booksentencelis());
        lvSentence.setAdapter(bsada);
    }

    /**
     * Tapping the current row only clears its first-open flag. Tapping another row stops playback
     * and evaluation, moves the current flag from curposition to the new row, refreshes the list
     * and scrolls to the row. An index outside bslist is ignored.
     */
    class sentenceItemClick implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            try {
                BookSentenceModel bsm = bslist.get(i);

                if (curposition == i) {
                    bsm.setFirstOpen(false);
                    bslist.set(i,bsm);
                } else {
                    bsm.setFirstOpen(true);
                    bsm.setCurSentence(true);
                    bslist.set(i,bsm);
                    bsada.stopplay();
                    bsada.iseStop();
                    BookSentenceModel bsmclear = bslist.get(curposition);
                    bsmclear.setCurSentence (false);
                    bsmclear.setFirstOpen (false);
                    bslist.set(curposition,bsmclear);
                    curposition = i;
                    bsada.notifyDataSetChanged();
                    lvSentence.setSelection(i);

                }
            } catch (IndexOutOfBoundsException e){

            }
        }
    }
    /**
     * 统计已通过（60分及以上）的句子，更新进度、平均分和按钮状态
     */
    private void setProgressView(){
        // Counts only records marked practicing with a score of at least 60. For example, scores
        // 80, 60 and 50 give progresscount 2 and score (80+60)/2 = 70. Integer division truncates,
        // so 75 and 60 give 67.
        progresscount = 0;
        score = 0;
        readingPracticeModelList = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(),this.bookid);
        for(ReadingPracticeModel rpm:readingPracticeModelList){
            if ((rpm.getScore()>=60) && rpm.isPracticing()) {
                score = score + rpm.getScore();
                progresscount ++;
            }
        }
        progressBar.setMax(sentencescount);
        progressBar.setProgress(progresscount);
        // Guards the division, so with no passed sentences the score stays 0 and the score text is
        // hidden.
        if (progresscount>0){
            score = score / progresscount;
        }
        if (score > 0) {
            txtScore.setVisibility(View.VISIBLE);
            txtScore.setText(score + "");
        } else {
            txtScore.setVisibility(View.GONE);
        }
        // With no countable sentences the practice is never finished, so publishing stays off.
        if (this.sentencescount > 0 && progresscount>=this.sentencescount) {
            // Runs on every recount while the practice is complete, not only on the first one.
            setCurrentLevel();
            finishedpractice = true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
        } else {
            finishedpractice = false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
        }
        if (canshare) {
            txtShare.setBackgroundResource(R.drawable.greenradiustwentyview);
        } else {
            txtShare.setBackgroundResource(R.drawable.grayradiustwentyview);
        }
    }

    /**
     * Raises the stored level to levelid+1 only when that is higher. For example, levelid 2 with a
     * stored 2 saves 3, and a stored 4 is left alone. The record from getByID must exist, because
     * it is used without a null check.
     */
    private void setCurrentLevel(){
        HomeBookScoreBiz hbsbiz = new HomeBookScoreBiz(getActivity());
        HomeBookScoreModel hbsm = hbsbiz.getByID(member.getMemberid(),this.homebookid);
        int curlevel = hbsm.getLevelid();

        if ((this.levelid+1)>curlevel){
            hbsm.setLevelid(this.levelid + 1);
            hbsm.setCurrentlevel(this.levelid + 1);
            hbsbiz.setHomeBookScore(hbsm);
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
        // Lets the adapter free its players and recorders before the fragment is destroyed.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        UpdateMemberAudioReport();
        updateRedberry();
        if (bsada != null) {
            bsada.stopplay();
        }
        mediaPlayerUtil = null;

    }

    /**
     * Uploads only when setProgressView has marked the practice complete; otherwise it shows a
     * toast.
     */
    class publishPracticeReadingClickOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (finishedpractice) {
                upload();
            } else {
                Toast.makeText(getActivity(),"您未完成所有句子的练习，无法上传朗读作品！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 重置练习记载
     */
    private void resetReadBook() {
        // Deletes all practice records for this book and member, then recounts, which returns the
        // bar to 0 and turns the publish button grey.
        readingPracticeBiz.deleteReadingPracticeBook(member.getMemberid(),this.bookid);
        setProgressView();
    }

    /**
     * uploadcount counts replies; sentencecount is the number of practice records being uploaded,
     * which is separate from sentencescount.
     */
    private  int uploadcount = 0;
    private MemberAudioNAL man;
    int sentencecount = 0;
    List<MemberAudioDetailModel> madlist;
    /**
     * Sends one detail request per stored record and builds madlist for the run summary. Success
     * and failure both count as a reply, so the summary goes out once every reply has arrived. For
     * example, with 5 records the fifth reply calls uploadmemberaudio.
     */
    private void upload(){
        ppLoadingProgress.setVisibility(View.VISIBLE);
        readingPracticeModelList = new ReadingPracticeBiz(getActivity()).getReadingPracticeModelList(member.getMemberid(),this.bookid);
        sentencecount = readingPracticeModelList.size();
        uploadcount = 0;
        madlist = new ArrayList<MemberAudioDetailModel>();
        for(ReadingPracticeModel rpm:readingPracticeModelList){
            MemberAudioDetailModel madm = new MemberAudioDetailModel();
            madm.setBookid(this.bookid);
            madm.setPage(rpm.getSentenceid());
            madm.setEasypratice(rpm.getEasypraticecount());
            madm.setPratice(rpm.getPraticecount());
            madm.setAudio(rpm.getReadaudio());
            madm.setAudiolength(0);
            madm.setScore(rpm.getScore());
            madlist.add(madm);


            man.setMemberAudioDetail(member.getLoginclassid(),
                    member.getMemberid(),
                    homebookid,
                    levelid,
                    this.bookid,
                    rpm.getSentenceid(),
                    rpm.getReadaudio(),
                    rpm.getScore(),
                    0,
                    "",
                    new MemberAudioNAL.OnsetMemberAudioDetailListener(){
                        @Override
                        public void onSuccess(int code, String message) {
                        uploadcount = uploadcount + 1;

                            if(uploadcount>=sentencecount){
                                uploadmemberaudio();
                            }

                        }

                        @Override
                        public void onFail(int code, String message) {
                        uploadcount = uploadcount + 1;

                            if(uploadcount>=sentencecount){
                                uploadmemberaudio();
                            }


                        }
                    });

        }
    }

    /**
     * Sends the run summary with the current average score. On success it appends the run to the
     * report, bumps the counter for the current mode and enables sharing. The practice records are
     * deleted whether the call succeeds or fails.
     */
    private void uploadmemberaudio(){
        man.setMemberAudioForRedberry(member.getLoginclassid(),
                member.getMemberid(),
                homebookid,
                levelid,
                this.bookid,
                score,
                0,
                0,
                new MemberAudioNAL.OnsetMemberAudioListener(){
                    @Override
                    public void onSuccess(int code, String message) {
                        ppLoadingProgress.setVisibility(View.GONE);
                        canshare = true;

                        MemberAudioPraticeModel maprm = new MemberAudioPraticeModel();
                        maprm.setBookid(bookid);
                        maprm.setScore(score);
                        maprm.setIseasymode(iseasymode);
                        maprm.setReaddate(DateUtil.getNow());
                        maprm.setSentenceaudiolist(madlist);
                        // The report's run list must be non-null, because the new run is added to
                        // it directly.
                        List<MemberAudioPraticeModel> praticememberaudiolist = memberAudioReportModel.getPraticememberaudiolist();
                        praticememberaudiolist.add(maprm);
                        memberAudioReportModel.setPraticememberaudiolist(praticememberaudiolist);
                        if (iseasymode) {
                            cureasypratice = cureasypratice + 1;
                        } else {
                            curpratice = curpratice + 1;
                        }

                        resetReadBook();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        ppLoadingProgress.setVisibility(View.GONE);
                        resetReadBook();
                    }
                });
    }

    /**
     * Uses its own MemberAudioNAL, not the field. The count is zeroed only on success, so a failed
     * total is sent again at the next onStop.
     */
    private void updateRedberry(){
        if (redberrycount>0) {
            MemberAudioNAL man = new MemberAudioNAL(getActivity());
            man.updateRedberry(member.getLoginclassid(),
                    member.getMemberid(),
                    redberrycount,
                    new MemberAudioNAL.OnUpdateRedberryListener() {
                        @Override
                        public void onSuccess() {
                            redberrycount = 0;
                        }

                        @Override
                        public void onFail(int code, String message) {

                        }
                    });
        }
    }

    class booksentencelis implements BookSentenceAdapter.OnBookSentenceListener{


        @Override
        public void OnAddRedberry(int sentenceid, int count) {
            // Adds up the berries per sentence; the running total is sent only from onStop.
            redberrycount = redberrycount + count;
        }

        @Override
        public void OnUpdateReadingPractice(int sentenceid,String objectName,String fileName) {
            // Recounts from the stored records before the file upload starts, so the bar does not
            // wait for the network.
            setProgressView();
            // Uploads the recording only when the file exists, saves the outcome as the sentence's
            // upload flag, and in both cases asks bllMemberAudio to upload the practice audio.
            if (AppTools.FileExists(fileName)){
                aliyunNAL.uploadFile("ququ-reader-reading", objectName, fileName, new Aliyun.OnAliyunListener() {
                    @Override
                    public void onUploadSuccess() {
                        ReadingPracticeBiz rpb = new ReadingPracticeBiz(getActivity());
                        rpb.setReadingPracticeUpload(member.getMemberid(),bookid,sentenceid,true);

                        bllMemberAudio.uploadPraticeMemberAudioFile(member.getMemberid(),bookid);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        Log.i("8888888888", errorMessage);
                        ReadingPracticeBiz rpb = new ReadingPracticeBiz(getActivity());
                        rpb.setReadingPracticeUpload(member.getMemberid(),bookid,sentenceid,false);

                        bllMemberAudio.uploadPraticeMemberAudioFile(member.getMemberid(),bookid);
                    }

                    @Override
                    public void onProgress(int progressPercent, long currentSize, long totalSize) {

                    }
                });
            } else {
                Log.i("222222222", "文件不存在" + objectName + "---" + fileName);
            }
        }

        @Override
        public void OnStartEvaluate() {

        }

        @Override
        public void OnEndEvaluate() {

        }
    }

    /**
     * 关闭dictionarymessage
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
     * 接受到BookSentenceAdapter返回的 要查找的单词 并请求网络拿到数据后，展示在LL_DictionaryMessage上
     * @param txt
     */
    @Override
    public void onReturnDictionaryMessage(String txt) {
        // Shows the panel before the lookup returns. A stored entry is parsed from its EN2CHS
        // JSON; a parse error is only logged and leaves the panel empty. A failed lookup falls
        // back to getYouDaoDictionary.
        if(Tool.hasNetwork(getActivity())) {
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);

            new DictionaryBiz(getActivity()).getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel adm) {
                    try {
                        DictionaryModel dm = new DictionaryNet().jsonToDictionaryModel(adm.getEN2CHS());
                        ShowDictionary(dm);
                    }catch (JSONException je){
                        Log.d("msgg",je.getMessage());
                        je.printStackTrace();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    getYouDaoDictionary(txt);
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            });
        }else{

            Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Fallback lookup: on success it fills the panel and saves the raw result under the word
     * through setWordOnBest100.
     */
    private void getYouDaoDictionary(final String txt){
        DictionaryBiz db = new DictionaryBiz(getActivity());
        db.getTranslate(txt, new DictionaryBiz.OnGetTranslateListener() {

            @Override
            public void onSuccess(String result,DictionaryModel dm) {
                ShowDictionary(dm);
                setWordOnBest100(txt,result);
            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Joins translations with commas and explanations with line breaks, and turns semicolons in
     * phonetics into line breaks. For example, translations a and b give "a,b", and phonetic "x;y"
     * shows on two lines. A missing phonetic shows a placeholder and missing explanations give
     * empty text; getBasic must be non-null.
     */
    private void ShowDictionary(DictionaryModel dm){
        String mean = "";
        for (int i = 0; i < dm.getTranslation().size(); i++) {
            if (i == 0) {
                mean = mean + dm.getTranslation().get(i);
            } else {
                mean = mean + "," + dm.getTranslation().get(i);

            }
        }

        tv_DictionaryTXT.setText(dm.getQuery());
        tv_Dictionary_CH.setText(mean);

        if (dm.getBasic().get("us-phonetic") != null && !dm.getBasic().get("us-phonetic").equals("")) {
            String phonetic = (String) dm.getBasic().get("us-phonetic");
            Log.d("msgg",phonetic);
            phonetic = phonetic.replace(";","\n");
            tv_USphonetic.setText("[美] [" + phonetic + "]");
        } else {
            tv_USphonetic.setText("[美] [无音标]");
        }
        if (dm.getBasic().get("uk-phonetic") != null && !dm.getBasic().get("uk-phonetic").equals("")) {
            String phonetic = (String) dm.getBasic().get("uk-phonetic");
            phonetic = phonetic.replace(";","\n");
            tv_UKphonetic.setText("[英] [" + phonetic + "]");
        } else {
            tv_UKphonetic.setText("[英] [无音标]");
        }

        ArrayList<String> explains = (ArrayList<String>) dm.getBasic().get("explains");
        if(explains == null){
            explains = new ArrayList<String>();
        }
        String ahh = "";
        for (int i = 0; i < explains.size(); i++) {
            if (i == 0) {
                ahh = ahh + explains.get(i);
            } else {
                ahh = ahh +  "\n" + explains.get(i);

            }
        }

        tv_basic.setText(ahh);
    }

    /**
     * Saves the word with its result text and an empty third value; both callbacks ignore the
     * outcome.
     */
    private void setWordOnBest100(String word,String sound){
        DictionaryBiz db = new DictionaryBiz(getActivity());
        db.setAppDictionaryWord(word, sound, "", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    /**
     * Same selection change as sentenceItemClick, reached when the adapter reports a tap on a
     * row's text; here only evaluation is stopped, not playback.
     */
    @Override
    public void onReturnTextViewClick(int position) {
        BookSentenceModel bsm = bslist.get(position);

        if (curposition == position) {
            bsm.setFirstOpen(false);
            bslist.set(position,bsm);
        } else {
            bsm.setFirstOpen(true);
            bsm.setCurSentence(true);
            bslist.set(position,bsm);
            bsada.iseStop();
            BookSentenceModel bsmclear = bslist.get(curposition);
            bsmclear.setCurSentence (false);
            bsmclear.setFirstOpen (false);
            bslist.set(curposition,bsmclear);
            curposition = position;
            bsada.notifyDataSetChanged();
            lvSentence.setSelection(position);

        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player that finished, so each completed clip frees its native resources.
        mp.release();
    }


    /**
     * Builds title, message, link and image from per-school config keys that end in
     * schoolmemberid, using a default when a value is empty. Templates replace [Alias], [student],
     * [day] and [book]; for example "[student] read [book]" with seat name A and book X becomes "A
     * read 《X》". Nothing is shared when schoolmemberid is 0 or less.
     */
    class shareOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (canshare) {
                String title;
                String message;
                String url;
                String picture;

                HomeBookLevelBiz hblb = new HomeBookLevelBiz(getActivity());
                HomeBookLevelModel hblm = hblb.getHomeBookLevel(homebookid,levelid);

                SchoolBiz sb = new SchoolBiz(getActivity());
                SchoolModel sm = sb.getSchoolByUsed();

                int schoolmemberid = sm.getSchoolmemberid();
                if (schoolmemberid > 0) {
                    AppConfigBiz acb = new AppConfigBiz(getActivity());
                    AppConfigModel acm = acb.getByItem("ShareTitle-"+schoolmemberid);
                    if (acm.getValue().isEmpty()) {
                        title = "绘本配音秀-来自" + sm.getSchoolname();
                    } else {
                        title = acm.getValue();
                        title = title.replace("[Alias]", member.getAlias());
                        title = title.replace("[student]", member.getSeatname());
                        title = title.replace("[day]", member.getDayscount()+"");
                        title = title.replace("[book]", "《" + hblm.getBookname() + "》");
                    }

                    acm = acb.getByItem("ShareMessage-"+schoolmemberid);
                    if (acm.getValue().isEmpty()) {
                        message = sm.getSchoolname() + "绘本配音秀，正在播";
                        message = message + member.getNickname() + "作品《" + hblm.getBookname() + "》";
                    } else {
                        message = acm.getValue();
                        message = message.replace("[Alias]", member.getAlias());
                        message = message.replace("[student]", member.getSeatname());
                        message = message.replace("[day]", member.getDayscount()+"");
                        message = message.replace("[book]", "《" + hblm.getBookname() + "》");
                    }

                    //朋友圈标题只做替换，不参与分享
                    acm = acb.getByItem("ShareTitleForMoment-"+schoolmemberid);
                    if (!acm.getValue().isEmpty()) {
                        acm.getValue().replace("[Alias]", member.getAlias())
                                .replace("[student]", member.getSeatname())
                                .replace("[day]", member.getDayscount()+"")
                                .replace("[book]", "《" + hblm.getBookname() + "》");
                    }

                    acm = acb.getByItem("ShareURL-"+schoolmemberid);
                    if (acm.getValue().isEmpty()) {
                        // The query string identifies the school, class, book and member, whether
                        // the default base or the configured base is used.
                        url = "http://www.reading-app.example/memberaudio?schoolid="+sm.getSchoolmemberid()+"&classid="+member.getLoginclassid()+"&bookid="+hblm.getBookid()+"&memberid="+member.getMemberid() ;
                    } else {
                        url = acm.getValue()+"?schoolid="+sm.getSchoolmemberid()+"&classid="+member.getLoginclassid()+"&bookid="+hblm.getBookid()+"&memberid="+member.getMemberid() ;
                    }

                    acm = acb.getByItem("ShareImage-" +schoolmemberid);
                    if (acm.getValue().isEmpty()) {
                        // The image path is the book logo name, or the configured value, with the
                        // suffix _small added.
                        picture ="http://cdn-book.reading-app.example/"
                                + hblm.getBooklogo() + "_small";
                    } else {
                        picture = "http://cdn-news.reading-app.example/"
                                + acm.getValue() + "_small";
                    }
                    AppTools.share(getActivity(), title, message, url, picture);
                }
            } else {
                Toast.makeText(getActivity(),"上传朗读作品后，即可以分享！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    public  boolean CheckMicPermission(){
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Asks only when the permission is not yet granted; the result goes to the hosting activity.
     */
    public  void RequestMicPermission(){
        if (!CheckMicPermission()) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }


    /**
     * Must be called before loading finishes, because the load callbacks call lis.onEndLoading
     * without a null check.
     */
    public void setOnFragmentListenster(OnFragmentListener lis){
        this.lis = lis;
    }


}
