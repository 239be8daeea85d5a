/*
 * Drives a read-aloud practice screen for one book: it lists the book's sentences, records the
 * learner reading as MP3, plays back the last recording, and publishes and shares it. Setup runs
 * from onCreateView in a fixed order: arguments and stored data are read, views are wired, then
 * sentences come from local storage or a download before the member's audio report is fetched and
 * the adapter is set. Stopping a recording saves a local reading, raises the stored level, awards
 * points and uploads the file; publishing then reports the reading and clears the local record.
 * One MediaPlayer serves both the reward sound and playback, told apart by a flag, and session
 * counts and points are sent in onStop. Tapping a word opens a dictionary panel filled from the
 * app dictionary or an online lookup.
 */
package com.fenbevia.bestreading.Module.Study;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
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
import com.kubility.demo.MP3Recorder;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.DictionaryBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingForReadBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.AppDictionaryModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.DictionaryModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingForReadModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceForReadAdapter;
import com.fenbevia.bestreading.Module.Study.Listener.OnFragmentListener;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioReadModel;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioReportModel;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.BookSentenceNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.BookSentenceNet;
import com.fenbevia.bestreading.Network.DictionaryAPI;
import com.fenbevia.bestreading.Network.DictionaryNet;
import com.fenbevia.bestreading.Network.OTSMemberAudioNet;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Holds all per-screen state and acts as the adapter's callback for word lookups and text taps.
 * Its own onCompletion is empty, because the player is given the inner mplis listener instead.
 */
public class BookSentenceForReadFragment extends Fragment implements BookSentenceForReadAdapter.IReturnMessage, MediaPlayer.OnCompletionListener {

    View view;

    @BindView(R.id.lvDetail)
    ListView lvSentence;

    /**
     * Request code passed with the microphone permission request in RequestMicPermission.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    private  BookSentenceForReadAdapter bsada = null;

    private MemberModel member = new MemberModel();
    private List<BookSentenceModel> bslist = new ArrayList<>();

    /**
     * Filled from the fragment arguments in initVariables. homebookid and levelid key level
     * progress and the publish calls; bookid keys sentences, reports and the local reading.
     */
    private  int homebookid = 0;
    private  int levelid = 0;
    private  int bookid = 0;
    private  String bookaudio = "";
    /**
     * True while a finished recording exists that has not been published: set from a stored local
     * reading at start or when recording stops, cleared by resetReadBook after publishing. It also
     * makes UpdateMemberAudioReport send on stop.
     */
    private  boolean canupload = false;
    /**
     * Gates the share button; true once the fetched report shows any read or easy read, or after a
     * publish in this session.
     */
    private  boolean canshare = false;
    /**
     * Publishes made in this session for each mode, added to the fetched totals on stop; for
     * example, a fetched easyread of 3 plus 2 here sends 5.
     */
    private int cureasyread = 0;
    private int curread = 0;
    /**
     * Replaced by the server copy in loadMemberAudioReport; each publish appends to its audio list
     * before the whole report is sent back on stop.
     */
    private  MemberAudioReportModel memberAudioReportModel = new MemberAudioReportModel();

    private  int screenHeight = 0; // 屏幕高度（px）
    private  int screenWidth = 0; // 屏幕宽度（px）
    OnFragmentListener lis;
    /**
     * Name of the last finished recording, which the reader button plays. audiofilename changes
     * when a recording starts; this changes only when it stops.
     */
    private String mp3nameForPlay  = "";
    @BindView(R.id.ppLoadingProgress)
    ProgressBar ppLoadingProgress;
    @BindView(R.id.img_reader_background)
    CircleImageView imgReaderBackground;
    @BindView(R.id.img_reader)
    CircleImageView imgReader;
    @BindView(R.id.img_recorder)
    ImageView imgRecorder;

    private TextView txtPublish;
    private TextView txtShare;

    /**
     * True between starting and stopping a recording; the record button toggles on it.
     */
    boolean recorderworking = false;
    /**
     * File name, not path, of the current recording inside the app audio cache; upload() publishes
     * this name.
     */
    String audiofilename = "";

    /**
     * Set to null after a no-voice error; the record button creates a new one when it finds null.
     */
    MP3Recorder mp3Recorder = null;
    /**
     * Taken from the IsEasyMode argument; it picks the 50 or 80 point reward and the counter
     * bumped on publish, and it is passed to the adapter.
     */
    public boolean iseasymode = true;
    @BindView(R.id.imgAniRedberry)
    ImageView imgAniRedberry;
    /**
     * One player for both the reward ding and recording playback; each use resets it, so starting
     * one stops the other. Released and nulled in onDestroyView.
     */
    private  MediaPlayer mp;
    /**
     * Points earned this session, 50 per easy and 80 per normal recording. Sent in onStop and
     * zeroed only when that call succeeds, so a failed send is retried on the next stop.
     */
    private int redberrycount  = 0;
    /**
     * Toggle for the reader button: true makes a tap stop playback, false makes it start.
     */
    boolean readeraudioplayerisworking = false;
    private AssetManager assetManager;
    MemberAudioNAL man;
    /**
     * Tells mplis whether the sound that ended was the ding, which hides the reward image, or the
     * recording, which resets the play icon.
     */
    boolean playding = false;
    // YouDao Dictionary

    private boolean hasShowDictionaryMessage = false;
    private boolean hasCheckingDictionary = false;
    /**
     * Holds the latest pronunciation player made by the phonetic rows; dropped in onStop.
     */
    private MediaPlayerUtil mediaPlayerUtil;
    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;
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
    @BindView(R.id.tv_basic)
    TextView tv_basic;
    @BindView(R.id.LL_USphonetic)
    LinearLayout LL_USphonetic;
   @BindView(R.id.LL_UKphonetic)
   LinearLayout LL_UKphonetic ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: views must be bound before initViews touches them, and initVariables must
        // load the member and cached sentences before initViews and loadData read them.
        view = inflater.inflate(R.layout.fragment_book_sentence_for_read, container, false);
        ButterKnife.bind(this,view);
        initVariables();
        initViews();
        loadData();
        return view;
    }

    protected void initVariables(){
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        screenWidth = dm.widthPixels;
        //窗口高度
        screenHeight = dm.heightPixels;
        // All five argument keys must be present with these types; a missing int or boolean key
        // fails on unboxing.
        homebookid = (int)getArguments().get("HomeBookID");
        levelid =  (int)getArguments().get("LevelID");
        bookid = (int)getArguments().get("BookID");
        bookaudio =  (String)getArguments().get("BookAudio");
        iseasymode =  (boolean)getArguments().get("IsEasyMode");
        memberAudioReportModel.setBookid(bookid);
        mp3Recorder = new MP3Recorder();
        mp = new MediaPlayer();
        // Completion goes to the inner mplis, not to this class's own onCompletion.
        mp.setOnCompletionListener(new  BookSentenceForReadFragment.mplis());


        assetManager = getActivity().getAssets();

        aliyunNAL = new AliyunNAL(getActivity());


        MemberBiz mb = new MemberBiz(getActivity());
        member = mb.getLoginMember();
        BookSentenceBiz bsb = new BookSentenceBiz(getActivity());
        // May be empty for a book not yet stored; loadData then downloads the sentences.
        bslist = bsb.getBookSentenceModelList(bookid);

    }
    protected void initViews(){

        ppLoadingProgress.setVisibility(View.GONE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_booksentence_footer_forbook, null);
        txtPublish = view.findViewById(R.id.txt_publish);
        txtShare = view.findViewById(R.id.txt_share);
        txtPublish.setOnClickListener(new  BookSentenceForReadFragment.publishReadingClickOnClickListener());
        txtShare.setOnClickListener(new  BookSentenceForReadFragment.shareOnClickListener());
        // Added as a non-selectable footer, so the publish and share buttons sit after the last
        // sentence and scroll with the list.
        lvSentence.addFooterView(view,null,false);
        imgRecorder.setOnClickListener(new  BookSentenceForReadFragment.imgRecorderOnClickListener());
        imgReaderBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(readeraudioplayerisworking){
                    stopreaderaudioPlay();
                }
                else{
                    playreaderaudio();
                }
            }
        });

        imgAniRedberry.setVisibility(View.GONE);
        ReadingForReadBiz rfrb = new ReadingForReadBiz(getActivity());
        // A stored reading for this member and book means an earlier unpublished recording:
        // publishing is enabled and the play button points at that file. A bookid of 0 counts as
        // no stored reading.
        ReadingForReadModel rfrm =  rfrb.getReadingForReadModel(member.getMemberid(),bookid);
        if(rfrm.getBookid() > 0){
            canupload = true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
            audiofilename = rfrm.getReadaudio();
            mp3nameForPlay = rfrm.getReadaudio();
            imgReaderBackground.setVisibility(View.VISIBLE);
            imgReader.setVisibility(View.VISIBLE);
            member.setMemberLogoView(getActivity(),imgReaderBackground);
            imgReader.setImageResource(R.mipmap.button_play_apha);
        }
        else{
            canupload = false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
            imgReaderBackground.setVisibility(View.VISIBLE);
            imgReader.setVisibility(View.VISIBLE);
        }
        // DictionaryMessage
        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDictionaryMessage();
            }
        });
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the list still scrolls and its rows still get the touch. The
                // flag is never cleared, so after the first lookup every touch on the list runs
                // hideDictionaryMessage.
                if(hasShowDictionaryMessage) hideDictionaryMessage();
                return false;
            }
        });
       LL_UKphonetic.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               if(Tool.hasNetwork(getActivity())){
                   try {
                       // Plays the word shown in the panel; the UK row passes 1 and the US row
                       // passes 2. A state error from the player is caught and ignored.
                       mediaPlayerUtil =  new MediaPlayerUtil(getActivity(),DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(),1));
                   }
                   catch (IllegalStateException idse){

                   }
               }
               else{
                   Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
               }
           }
       });
        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Tool.hasNetwork(getActivity())){
                    try {
                        mediaPlayerUtil =  new MediaPlayerUtil(getActivity(),DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(),2));
                    }
                    catch (IllegalStateException idse){

                    }
                }
                else{
                    Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    protected void loadData(){
        // Cached sentences skip the download. After a download the list is read back from
        // BookSentenceBiz rather than taken from the callback's list.
        if(bslist.size()> 0){
            loadMemberAudioReport();
        }
        else{
            ppLoadingProgress.setVisibility(View.VISIBLE);
            BookSentenceNAL bsn = new BookSentenceNAL(getActivity());
            bsn.getBookSentenceList(bookid, new BookSentenceNet.OnBookSentenceListener() {
                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> list) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    BookSentenceBiz bsb = new BookSentenceBiz(getActivity());
                    bslist = bsb.getBookSentenceModelList(bookid);
                    loadMemberAudioReport();
                }

                @Override
                public void onFail(int failCode, String message) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    // On failure no adapter is set and the listener is not told that loading
                    // ended, so the list stays empty.
                    Toast.makeText(getActivity(),"内容下载失败"+bookid,Toast.LENGTH_LONG).show();
                }

                @Override
                public void onBookSentenceProgress(int progress) {

                }
            });
        }
        // Runs at once rather than after loading, so the permission prompt can appear while the
        // download is still running.
        RequestMicPermission();
    }

    public  void loadMemberAudioReport(){
        OTSMemberAudioNet otsman = new OTSMemberAudioNet();
        // The listener is attached after the request starts. Only onFail and onGetMemberAudio act,
        // and both set the adapter and call lis.onEndLoading, so setOnFragmentListenster must have
        // been called first.
        otsman.getMemberAudio(member.getMemberid(),bookid);
        otsman.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
            @Override
            public void onSuccess(int failCode, String message) {

            }

            @Override
            public void onFail(int failCode, String message) {
               setAdapter();
               canshare = false;
               lis.onEndLoading();
               txtShare.setBackgroundResource(R.drawable.grayradiustwentyview);
            }

            @Override
            public void onGetMemberAudio(MemberAudioReportModel model) {
                memberAudioReportModel = model;
                memberAudioReportModel.setBookid(bookid);
                // Sharing is allowed if either count is above zero; for example, read 0 and
                // easyread 2 turns the share button green.
                if(memberAudioReportModel.getRead() > 0 || memberAudioReportModel.getEasyread()> 0 ){
                    canshare = true;
                    txtShare.setBackgroundResource(R.drawable.greenradiustwentyview);
                }
                else {
                    canshare = false;
                    txtShare.setBackgroundResource(R.drawable.grayradiustwentyview);
                }
                setAdapter();
                lis.onEndLoading();
            }
        });


    }

    /**
     * Runs on every stop, but only while canupload is true or this session has uploads. The server
     * totals get this session's uploads added to them; nothing is sent otherwise.
     */
    public void UpdateMemberAudioReport(){
        if(canupload || cureasyread > 0 || curread > 0){
            Gson g = new Gson();
            // The practice fields sent are the fetched read totals plus this session's publishes;
            // for example, read 4 and curread 1 sends pratice 5. The fetched read fields
            // themselves are left unchanged.
            memberAudioReportModel.setEasypratice(memberAudioReportModel.getEasyread() + cureasyread);
            memberAudioReportModel.setPratice(memberAudioReportModel.getRead()+ curread);
            // The whole report, including readings appended by uploadmemberaudio, is sent as JSON;
            // every callback result is ignored.
            String report = g.toJson(memberAudioReportModel).toString();
            OTSMemberAudioNet otsman = new OTSMemberAudioNet();
            otsman.putMemberAudio(member.getMemberid(),bookid,report);
            otsman.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
                @Override
                public void onSuccess(int failCode, String message) {

                }

                @Override
                public void onFail(int failCode, String message) {

                }

                @Override
                public void onGetMemberAudio(MemberAudioReportModel model) {

                }
            });

        }
    }



    public void setAdapter(){
        // A new adapter is built on every call, with the mode, the screen size and this fragment
        // as the message callback.
        bsada = new  BookSentenceForReadAdapter(getActivity(), bslist,iseasymode,screenWidth,screenHeight,this);
        lvSentence.setAdapter(bsada);
    }


    class mp3Recorderlis implements MP3Recorder.OnVolumeChangeListener{
        @Override
        public void OnVolumeChange(int level) {
            // Levels 0 to 9 map to recording images 1 to 10; for example, level 3 shows
            // button_recording_4. Any other level shows image 0.
            switch (level){
                case 0:imgRecorder.setImageResource(R.mipmap.button_recording_1);break;
                case 1:imgRecorder.setImageResource(R.mipmap.button_recording_2);break;
                case 2:imgRecorder.setImageResource(R.mipmap.button_recording_3);break;
                case 3:imgRecorder.setImageResource(R.mipmap.button_recording_4);break;
                case 4:imgRecorder.setImageResource(R.mipmap.button_recording_5);break;
                case 5:imgRecorder.setImageResource(R.mipmap.button_recording_6);break;
                case 6:imgRecorder.setImageResource(R.mipmap.button_recording_7);break;
                case 7:imgRecorder.setImageResource(R.mipmap.button_recording_8);break;
                case 8:imgRecorder.setImageResource(R.mipmap.button_recording_9);break;
                case 9:imgRecorder.setImageResource(R.mipmap.button_recording_10);break;
                default:imgRecorder.setImageResource(R.mipmap.button_recording_0);break;
            }
        }

        @Override
        public void OnErrorNoVoice() {
            // On a no-voice error the recorder is stopped and dropped, and recorderworking is
            // cleared, so the next tap takes the start branch with a new recorder.
            if(mp3Recorder != null && mp3Recorder.isRecording()){
                mp3Recorder.stop();
                imgRecorder.setImageResource(R.mipmap.button_no_record);
            }
            recorderworking = false;
            mp3Recorder = null;
        }
    }


    class imgRecorderOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(recorderworking){
                stopRecorder();

            }
            else{
                // Stops playback and hides the play buttons first, so the shared player is idle
                // while recording.
                hideAllViewForRecorder();
                // Each start gets a new name; for example, member 12 and book 7 give
                // bookaudio-12-7-<stamp>.mp3, so earlier recordings in the cache keep their files.
                audiofilename = "bookaudio-"+ member.getMemberid()+"-" + bookid + "-" + DateUtil.getDateMillsForFilename() +".mp3";
                // the recorder is dropped after a no-voice error
                if(mp3Recorder == null){
                    mp3Recorder = new MP3Recorder();
                }
                mp3Recorder.filePath = AppPath.getAppaudiocache() + audiofilename;
                // A new volume listener is attached on every start because the recorder may be a
                // new instance.
                mp3Recorder.SetOnVolumeChangeListener(new mp3Recorderlis());
                mp3Recorder.start();
            }
        }
    }

    private  void stopRecorder(){
        if(mp3Recorder!=null&&mp3Recorder.isRecording()){
            mp3Recorder.stop();
        }
        // Publishing is enabled and the reading is saved locally as not uploaded, so it survives
        // leaving the screen and initViews restores it next time.
        canupload = true;
        txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
        displayAllViewForRecorder();
        ReadingForReadModel rfrm = new ReadingForReadModel();
        rfrm.setMemberid(member.getMemberid());
        rfrm.setHomebookid(homebookid);
        rfrm.setLevelid(levelid);
        rfrm.setBookid(bookid);
        rfrm.setReadaudio(audiofilename);
        rfrm.setUploaded(false);
        ReadingForReadBiz rfrb = new ReadingForReadBiz(getActivity());
        rfrb.setReadingForRead(rfrm);
        mp3nameForPlay = audiofilename;
        // Level progress and the reward run before the upload, so they apply whether or not the
        // upload succeeds.
        setCurrentLevel();
        setAniRedberry();
        // The upload runs only if the file was written; its callbacks store the upload result on
        // the local reading.
        if(AppTools.FileExists(AppPath.getAppaudiocache()+audiofilename)){
            aliyunNAL.uploadFile("ququ-reader-reading",audiofilename, AppPath.getAppaudiocache()+audiofilename,new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {
                    rfrb.setReadingForReadUpload(member.getMemberid(),bookid,true);
                }
                @Override
                public void onFail(String message) {
                    rfrb.setReadingForReadUpload(member.getMemberid(),bookid,false);
                }
                @Override
                public void onProgress(int process, long fileSize, long total) {

                }
            });

        }
    }
    private void setCurrentLevel(){
        HomeBookScoreBiz hbsb = new HomeBookScoreBiz(getActivity());
        HomeBookScoreModel hbsm = hbsb.getByID(member.getMemberid(),homebookid);
        int curlevel = hbsm.getLevelid();
        // Only ever raises the stored level: with levelid 2, a stored level of 2 becomes 3, while
        // a stored level of 5 stays at 5.
        if(levelid + 1 > curlevel){
            hbsm.setLevelid(levelid + 1);
            hbsm.setCurrentlevel(levelid + 1);
            hbsb.setHomeBookScore(hbsm);
        }

    }
    private void displayAllViewForRecorder(){
        // 去除录音
        recorderworking = false;
        imgReader.setVisibility(View.VISIBLE);
        member.setMemberLogoView(getActivity(),imgReaderBackground);
        imgReaderBackground.setVisibility(View.VISIBLE);
        imgReader.setImageResource(R.mipmap.button_play_apha);
        imgRecorder.setImageResource(R.mipmap.button_no_record);
    }

    private void hideAllViewForRecorder(){
        stopplay();
        recorderworking = true;
        imgReader.setVisibility(View.GONE);
        imgReaderBackground.setVisibility(View.GONE);
    }

    /**
     * Each finished recording adds 50 points in easy mode or 80 otherwise, shows the matching
     * image and plays the ding; mplis hides the image when the ding ends.
     */
    private void  setAniRedberry(){
        if(iseasymode){
            imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_50);
            redberrycount += 50;
        }
        else{
            imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_80);
            redberrycount += 80;
        }
        imgAniRedberry.setVisibility(View.VISIBLE);
        startAlphaAnimation();
        playDing();

    }

    public void startAlphaAnimation() {
        // 设置透明度
        AlphaAnimation animation = new AlphaAnimation(0.05f, 1.0f);
        animation.setDuration(800);
        // 动画结束保存结果
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setRepeatMode(Animation.REVERSE);
         imgAniRedberry.startAnimation(animation);
        imgAniRedberry.clearAnimation();
        animation.cancel();
    }

    private void playDing() {
        // Resetting the shared player stops any playback before the sound loads; the asset
        // descriptor is closed once the player holds its data.
        try {
            // 得到assets目录下我们实现准备好的MP3文件的AssetFileDescriptor对象。
            AssetFileDescriptor afd = assetManager.openFd("ding.mp3");
            // 重置状态
            mp.reset();
            // 装载声音文件到MediaPlayer对象。
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mp.prepare();
            // 播放
            mp.start();
            // Set only after start succeeds, so an IOException leaves the flag false and mplis
            // treats the next completion as playback.
            playding = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void playreaderaudio(){
        // 朗读模式
        readeraudioplayerisworking = true;
        if(!mp3nameForPlay.isEmpty()){
            try {
                mp.reset();
                // Playback reads the recording by name from the app audio cache.
                mp.setDataSource(AppPath.getAppaudiocache()+mp3nameForPlay);
                mp.prepare();
                mp.start();
                imgReader.setImageResource(R.mipmap.button_playing_apha);

            } catch (IllegalArgumentException e) {
                Toast.makeText(getActivity(),"音频播放错误！"+e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(getActivity(),"音频播放错误！"+e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(getActivity(),"音频播放错误！"+e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(getActivity(),"音频播放错误！"+e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getActivity(),"找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }
    public  void  stopplay(){
        stopreaderaudioPlay();
    }
    private void stopreaderaudioPlay(){
        // The null check matters because onDestroyView releases and nulls the player.
        if(mp!=null && mp.isPlaying()){
            mp.stop();
        }
        readeraudioplayerisworking = false;
        imgReader.setImageResource(R.mipmap.button_play_apha);
    }
    class publishReadingClickOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(canupload){
                // Allowed only while an unpublished recording exists; see canupload.
                upload();
            }
            else{
                Toast.makeText(getActivity(),"您未完成所有句子的练习，无法预览朗读作品！",Toast.LENGTH_SHORT).show();
            }

        }
    }


    class shareOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(canshare){
                HomeBookLevelBiz hblb = new HomeBookLevelBiz(getActivity());
                HomeBookLevelModel hblm =   hblb.getHomeBookLevel(homebookid,levelid);
                SchoolBiz sb = new SchoolBiz(getActivity());
                SchoolModel schoolmodel = sb.getSchoolByUsed();
                // Sharing needs a school with an id above 0; otherwise the tap does nothing and
                // shows no message.
                int schoolid = schoolmodel.getSchoolmemberid();
                if (schoolid > 0) {
                    AppConfigBiz acb = new AppConfigBiz(getActivity());
                    // Each share field can be overridden per school by an app config item keyed by
                    // name and school id; an empty value falls back to a built-in default.
                    String itemsharetitle = "ShareTitle-"+ schoolid;
                    AppConfigModel  appConfigModelShareTitle = acb.getByItem(itemsharetitle);
                    String shareTitle = "";
                    if (appConfigModelShareTitle.getValue().isEmpty()) {
                        shareTitle = "绘本配音秀-来自" + schoolmodel.getSchoolname();
                    } else {
                        // Templates have [Alias], [student], [day] and [book] replaced, with the
                        // book name wrapped in title marks.
                        shareTitle = appConfigModelShareTitle.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + hblm.getBookname() + "》");
                    }
                    String itembookmessage = "ShareMessage-"+ schoolid;
                    AppConfigModel  appConfigModelSharemessage = acb.getByItem(itembookmessage);
                    String sharebookMessage = "";
                    if (appConfigModelSharemessage.getValue().isEmpty()) {
                        sharebookMessage = schoolmodel.getSchoolname() + "绘本配音秀，正在播" + member.getNickname() + "作品《" + hblm.getBookname() + "》";
                    } else {
                        sharebookMessage = appConfigModelSharemessage.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + hblm.getBookname() + "》");
                    }
                    String itemsharemomentstitle = "ShareTitleForMoment-"+ schoolid;
                    AppConfigModel  appConfigModelSharemomentTitle = acb.getByItem(itemsharemomentstitle);
                    String shareMessageForMoment = "";
                    if (!appConfigModelSharemomentTitle.getValue().isEmpty()) {
                        shareMessageForMoment = appConfigModelSharemomentTitle.getValue().replace("[Alias]", member.getAlias()).replace("[student]", member.getSeatname()).replace("[day]", "" + member.getDayscount()).replace("[book]", "《" + hblm.getBookname() + "》");

                    }
                    String itemshareURL = "ShareURL-"+ schoolid;
                    AppConfigModel appConfigModelShareURL = acb.getByItem(itemshareURL);
                    String shareURL = "";
                    if (appConfigModelShareURL.getValue().isEmpty()) {
                        shareURL = "http://www.share-site.example/memberaudio";
                        // The same query is appended whether the base comes from config or the
                        // default; for example, school 3, class 9, book 7 and member 12 give
                        // ?schoolid=3&classid=9&bookid=7&memberid=12.
                        shareURL += "?schoolid=" + schoolmodel.getSchoolmemberid();
                        shareURL += "&classid=" + member.getLoginclassid();
                        shareURL += "&bookid=" + hblm.getBookid();
                        shareURL += "&memberid=" + member.getMemberid();
                    } else {
                        shareURL = appConfigModelShareURL.getValue();
                        shareURL += "?schoolid=" + schoolmodel.getSchoolmemberid();
                        shareURL += "&classid=" + member.getLoginclassid();
                        shareURL += "&bookid=" + hblm.getBookid();
                        shareURL += "&memberid=" + member.getMemberid();
                    }
                    String itemshareimage = "ShareImage-"+ schoolid;
                    AppConfigModel appConfigModelShareImage = acb.getByItem(itemshareimage);
                    String shareImage = "";
                    // The image is the book logo by default or the configured name otherwise, each
                    // with a _small suffix on its host.
                    if (appConfigModelShareImage.getValue().isEmpty()) {
                        shareImage = "http://cdn-book.share-site.example/" + hblm.getBooklogo() + "_small";
                    } else {
                        shareImage = "http://cdn-news.share-site.example/" + appConfigModelShareImage.getValue()+"_small";
                    }
                    AppTools.share(getActivity(),shareTitle,sharebookMessage,shareURL,shareImage);
                }
            }
            else{
                Toast.makeText(getActivity(),"上传朗读作品后，即可以分享！",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Must be called before loading ends, because lis is used without a null check.
     */
    public void setOnFragmentListenster(OnFragmentListener l){
        lis = l;
    }

    class mplis implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // The shared player reports completion for both uses; playding decides which UI to
            // reset.
            if(playding){
                playding = false;
                imgAniRedberry.clearAnimation();
                imgAniRedberry.setVisibility(View.GONE);
            }
            else {
                readeraudioplayerisworking = false;
                imgReader.setImageResource(R.mipmap.button_play_apha);
            }
        }
    }

    AliyunNAL aliyunNAL;
    private void upload(){
        ppLoadingProgress.setVisibility(View.VISIBLE);

        // 得到班级对象,上传Audio
        man = new MemberAudioNAL(getActivity());
        // The outcome of the detail call does not matter: success and failure both go on to
        // uploadmemberaudio, which records the publish.
        man.setMemberAudioDetail(member.getLoginclassid(),member.getMemberid(),homebookid,levelid,bookid,1,audiofilename,0,0,"",new MemberAudioNAL.OnsetMemberAudioDetailListener() {
            @Override
            public void onSuccess(int failCode, String message) {
                uploadmemberaudio();
            }
            @Override
            public void onFail(int failCode, String message) {
                uploadmemberaudio();
            }
        });
    }

    private void uploadmemberaudio(){
        man.setMemberAudioForRedberry(member.getLoginclassid(),member.getMemberid(),homebookid,levelid,bookid,0,0,0,new MemberAudioNAL.OnsetMemberAudioListener() {
            @Override
            public void onSuccess(int failCode, String message) {

                ppLoadingProgress.setVisibility(View.GONE);

                // Publishing makes the recording shareable at once, without fetching the report
                // again.
                canshare = true;

                MemberAudioReadModel mbmodel = new MemberAudioReadModel();
                mbmodel.setBookid(bookid);
                mbmodel.setAudio(audiofilename);
                mbmodel.setAudiolength(0);
                mbmodel.setScore(0);
                mbmodel.setIseasymode(iseasymode);
                mbmodel.setReaddate(DateUtil.getNow());

                // The new reading joins the report's list, which UpdateMemberAudioReport sends on
                // stop.
                List<MemberAudioReadModel> memberaudiolist = memberAudioReportModel.getMemberaudiolist();
                memberaudiolist.add(mbmodel);
                memberAudioReportModel.setMemberaudiolist(memberaudiolist);


                // The mode picks which session counter grows; both are added to the fetched totals
                // on stop.
                if(iseasymode){
                    cureasyread +=1;
                }
                else{
                    curread +=1;
                }

                // Deleting the local reading disables publishing and hides playback until the next
                // recording.
                resetReadBook();
            }

            @Override
            public void onFail(int failCode, String message) {
                ppLoadingProgress.setVisibility(View.GONE);
            }
        });
    }
    private void resetReadBook(){
        ReadingForReadBiz rfrb = new ReadingForReadBiz(getActivity());
        rfrb.delete(member.getMemberid(),bookid);
        canupload = false;
        imgReaderBackground.setVisibility(View.GONE);
        imgReader.setVisibility(View.GONE);
        txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
        txtShare.setBackgroundResource(R.drawable.greenradiustwentyview);
    }
    private  void  updateRedberry(){
        // Nothing is sent when no points were earned.
        if(redberrycount > 0){
            MemberAudioNAL an = new MemberAudioNAL(getActivity());
            an.updateRedberry(member.getLoginclassid(),member.getMemberid(),redberrycount,new  MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                    redberrycount = 0;
                }

                @Override
                public void onFail(int failCode, String message) {

                }
            });
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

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
    public void onStop() {
        // The report and points go out on every stop, not only when the fragment is finally
        // closed.
        super.onStop();
        UpdateMemberAudioReport();
        updateRedberry();
        mediaPlayerUtil = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The later null check in stopreaderaudioPlay depends on this nulling.
        if(mp != null){
            mp.release();
            mp = null;
        }
    }

    private void hideDictionaryMessage(){
        LL_DictionaryMessage.setVisibility(View.GONE);
        tv_DictionaryTXT.setText("");
        tv_Dictionary_CH.setText("");
        tv_USphonetic.setText("");
        tv_UKphonetic.setText("");
        tv_basic.setText("");
    }

    @Override
    public void onReturnDictionaryMessage(String txt) {
        if(Tool.hasNetwork(getActivity())){
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);
            DictionaryBiz db = new DictionaryBiz(getActivity());
            db.getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel model) {
                    try {
                        // The stored entry's JSON is parsed into a model; a parse error is only
                        // logged and leaves the panel open with empty fields.
                        DictionaryModel dm = new DictionaryNet().jsonToDictionaryModel(model.getEN2CHS());
                        ShowDictionary(dm);
                    } catch (JSONException e) {
                        Log.d("msgg",e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int failCode, String message) {
                    // Falls back to the online lookup and also shows the failure message from the
                    // app dictionary.
                    getYouDaoDictionary(txt);
                    Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            Toast.makeText(getActivity(),"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
        }
    }


    private void getYouDaoDictionary(final String word){
        DictionaryBiz db_youdao = new DictionaryBiz(getActivity());
        db_youdao.getTranslate(word, new DictionaryBiz.OnGetTranslateListener() {
            @Override
            public void onSuccess(String data,DictionaryModel dm) {
                ShowDictionary(dm);
                // Words found online are saved to the app dictionary, with the raw response as the
                // second value.
                setWordOnBest100(word,data);

            }
            @Override
            public void onFail(String message) {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ShowDictionary(DictionaryModel dm){
        String tworld = "";
        // Translations are joined with commas; for example, ["a","b"] gives a,b.
        for (int i = 0; i < dm.getTranslation().size(); i++){
            if (i == 0){
                tworld+=dm.getTranslation().get(i);
            }else {
                tworld+=","+dm.getTranslation().get(i);
            }
        }
        tv_DictionaryTXT.setText(dm.getQuery());
        tv_Dictionary_CH.setText(tworld);
        if(dm.getBasic().get("us-phonetic") !=null && !dm.getBasic().get("us-phonetic").equals("")){
            String  usphonetic = (String)dm.getBasic().get("us-phonetic");
            Log.d("msgg",usphonetic);
            // Phonetics separated by semicolons go on separate lines; a missing or empty phonetic
            // shows a placeholder instead.
            usphonetic = usphonetic.replace(";","\n");
            tv_USphonetic.setText("[美] [" + usphonetic + "]");
        }
        else{
            tv_USphonetic.setText("[美] [无音标]");
        }
        if(dm.getBasic().get("uk-phonetic") !=null && !dm.getBasic().get("uk-phonetic").equals("")){
            String  ukphonetic = (String)dm.getBasic().get("uk-phonetic");
            ukphonetic = ukphonetic.replace(";","\n");
            tv_UKphonetic.setText("[英] [" + ukphonetic + "]");
        }
        else{
            tv_UKphonetic.setText("[英] [无音标]");
        }
        // Explanations are shown one per line; a missing list shows nothing.
        List<String> bcs =(ArrayList<String>) dm.getBasic().get("explains");
        if(bcs == null){
            bcs = new ArrayList<>();
        }
        String basic = "";
        for(int i=0;i<bcs.size();i++){
            if(i==0){
                basic += (String) bcs.get(i) ;
            }
            else{
                basic +="\n" + (String) bcs.get(i) ;
            }
        }
        tv_basic.setText(basic);

    }
    /**
     *  新词自动添加到 best100
     */
    private void setWordOnBest100(String en,String ch){
        DictionaryBiz bb = new DictionaryBiz(getActivity());
        // The word and its raw data are stored with an empty third value, and both results are
        // ignored.
        bb.setAppDictionaryWord(en,ch,"",new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int failCode, String message) {

            }
        });
    }

    /**
     * 检查录音权限
     */
    public boolean CheckMicPermission(){
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }
    public void  RequestMicPermission(){
        // Asks only when the permission is not yet granted; the request goes through the activity,
        // so the activity receives the result.
        if(!CheckMicPermission()){
            // 申请录音权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    @Override
    public void onReturnTextViewClick(int index) {

    }
}
