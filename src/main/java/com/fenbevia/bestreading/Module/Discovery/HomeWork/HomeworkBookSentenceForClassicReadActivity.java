/*
 * Runs a homework reading assignment for one book. It lists the book's sentences, lets the student
 * record and score each one through BookSentenceClassicAdapter, and uploads a finished pass as a
 * homework show. initVariables reads the intent extras and the locally stored sentences, and
 * initViews wires the list, the footer and the dictionary panel. loadData needs both of those to
 * have run: it fills the list, downloading the sentences first if none are stored, fetches any
 * show already submitted, and asks for the microphone. Adapter callbacks refresh progress from
 * local practice records, upload each sentence's audio and collect redberries. The publish button
 * calls upload() only after every non-empty sentence is practiced and the earlier show is known;
 * the new pass is appended to that show, and the local records are then cleared for the next pass.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.DictionaryBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.AppDictionaryModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.DictionaryModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowBookModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowBookSentenceModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceClassicAdapter;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.BookSentenceNAL;
import com.fenbevia.bestreading.NAL.HomeworkBookShowNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.BookSentenceNet;
import com.fenbevia.bestreading.Network.DictionaryAPI;
import com.fenbevia.bestreading.Network.DictionaryNet;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Implements IReturnMessage so the adapter can report word taps (onReturnDictionaryMessage) and
 * sentence text taps (onReturnTextViewClick) back here; OnCompletionListener releases finished
 * players.
 */
public class HomeworkBookSentenceForClassicReadActivity extends BaseActivity implements BookSentenceClassicAdapter.IReturnMessage, MediaPlayer.OnCompletionListener{
    /**
     * Request code that RequestMicPermission passes to requestPermissions for RECORD_AUDIO.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;//申请麦克风权限
    ListView lvSentence = null;
    private TextView txtPublish;
    private TextView txtReadStatus;
    TextView txtProgress = null;

    ProgressBar progressBar = null;
    ReadingPracticeBiz readingPracticeBiz = null;
    BookSentenceClassicAdapter bsada = null;
    /**
     * Sentences of the book in list order; because the ListView has a footer and no header, a list
     * position is also an index into this list. Flag changes made here reach the screen through
     * bsada.notifyDataSetChanged().
     */
    List<BookSentenceModel> bslist = new ArrayList<BookSentenceModel>();
    /**
     * Rebuilt from the local store on every setProgressView call; entries flagged isPracticing are
     * the sentences already evaluated in this pass.
     */
    List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<ReadingPracticeModel>();
    MemberModel member = new MemberModel();
    private boolean finishedpractice = false;//是否已完成所有语句的播放与评测
    private int bookid;
    private String bookaudio = "";
    /**
     * Starts at 0 to match the first sentence, which setAdapter marks as current.
     */
    private int curposition = 0;//当前句子指针
    private int progresscount = 0;//当前已完成评测的进度
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Number of sentences with non-empty detail, counted in setAdapter. It is the progress bar
     * maximum, and while it is 0 the publish button stays locked.
     */
    private int sentencescount = 0;
    /**
     * Gson form of the show model built in upload(), sent to both the update call and the create
     * call.
     */
    private String homeworkbookshowjson = "";
    private int freehomeworkschoolclassid = 0;//老师的课程ID
    private int freehomeworkshowid = 0;//自己做了一遍后的课程ID
    private int listen = 0;//老师要求听读遍数
    private int read = 0;//老师要求读读遍数
    /**
     * Restored from the fetched show in getOldShow and raised by one after each successful upload;
     * upload() sends curread+1 because the pass being uploaded is not yet counted.
     */
    private int curread = 0;//我已经读读遍数
    /**
     * Taken from the fetched show and sent unchanged; this screen never raises it.
     */
    private int curlisten = 0;//我已听读遍数

    /**
     * Set in upload(): 1 when both required counts are met by this upload, otherwise 2.
     */
    private int status = 0;//作业完成状态

    @BindView(R.id.ppLoadingProgress)
    ProgressBar ppLoadingProgress;

    //查单词相关
    private boolean hasShowDictionaryMessage = false;
    private boolean hasCheckingDictionary = false;

    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;
    private MediaPlayer mp;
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
    @BindView(R.id.LL_DictionaryMessage)
    LinearLayout LL_DictionaryMessage;
    @BindView(R.id.LL_USphonetic)
    LinearLayout LL_USphonetic;
    @BindView(R.id.LL_UKphonetic)
    LinearLayout LL_UKphonetic;
    private MediaPlayerUtil mediaPlayerUtil;

    /**
     * Show last known to the server. upload() copies its bookaudiolist and appends the new pass to
     * it, and a successful upload replaces it with the model just sent.
     */
    private HomeworkBookShowModel oldHomeworkBookShowModel;
    /**
     * Also set when the server returns no show and after newHomeworkBookShow creates one. A failed
     * fetch leaves it false, so the publish button fetches again instead of uploading over an
     * unknown base.
     */
    private boolean oldShowFetched = false;//已提交的作业是否已取回

    @Override
    protected void initVariables() {
        DisplayMetrics dm = new DisplayMetrics();
        // Screen size is passed to the adapter, presumably for its layout of items.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Intent intent = getIntent();
        // Missing extras default to 0, and a missing BookAudio extra gives null, as getStringExtra
        // returns null for absent keys.
        freehomeworkschoolclassid = intent.getIntExtra("FreehomeworkSchoolClassID", 0);
        bookaudio = intent.getStringExtra("BookAudio");
        bookid = intent.getIntExtra("BookID", 0);
        //获得听读要求的遍数
        listen = intent.getIntExtra("Listen", 0);
        read = intent.getIntExtra("Read", 0);
        freehomeworkshowid = intent.getIntExtra("FreeHomeworkShowID", 0);
        MemberBiz mb = new MemberBiz(this);
        member = mb.getLoginMember();
        readingPracticeBiz = new ReadingPracticeBiz(this);
        BookSentenceBiz bsb = new BookSentenceBiz(this);
        // An empty result makes loadData download the sentences before building the list.
        bslist = bsb.getBookSentenceModelList(bookid);
        // Empty placeholder so upload() has a base model even when no show has been submitted yet
        // (freehomeworkshowid 0).
        oldHomeworkBookShowModel = new HomeworkBookShowModel();
        aliyunNAL = new AliyunNAL(this);
    }

    AliyunNAL aliyunNAL;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // 设置竖屏显示
        setRequestedOrientation(
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_homework_book_sentence_for_read);
        ButterKnife.bind(this);
        ppLoadingProgress.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The footer holds the read-status text and the publish button; it is inflated without a
        // parent and added to the list below.
        View v = inflater.inflate(R.layout.item_booksentence_footer, null);

        txtReadStatus = (TextView) v.findViewById(R.id.txt_read_status);
        txtPublish = (TextView) v.findViewById(R.id.txt_publish);

        txtReadStatus.setVisibility(View.VISIBLE);
        // curread is still 0 here; setProgressView rewrites this text once data is loaded.
        txtReadStatus.setText("老师要求读"+read+"遍，我已读"+curread+"遍");
        ImageView imgBoolSentenceBack = (ImageView) findViewById(R.id.img_back);
        progressBar = (ProgressBar) findViewById(R.id.progress_pass);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        lvSentence = (ListView) findViewById(R.id.lvDetail);
        imgBoolSentenceBack.setOnClickListener(new HomeworkBookSentenceForClassicReadActivity.goBackOnClickListener());
        imgMore.setVisibility(View.INVISIBLE);
        txtPublish.setOnClickListener(new HomeworkBookSentenceForClassicReadActivity.publishPracticeReadingClickOnClickListener());
        // Passing false makes the footer unselectable, so item clicks only arrive for sentence
        // rows and their positions stay valid bslist indices.
        lvSentence.addFooterView(v, null, false);
        lvSentence.setOnItemClickListener(new HomeworkBookSentenceForClassicReadActivity.sentenceItemClick());
        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDictionaryMessage();
            }
        });
        // Returning false leaves scrolling and item clicks to the list. hideDictionaryMessage does
        // not clear hasShowDictionaryMessage, so after the first lookup every touch on the list
        // hides the panel.
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hasShowDictionaryMessage) {
                    hideDictionaryMessage();
                }
                return false;
            }
        });
        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.hasNetwork(HomeworkBookSentenceForClassicReadActivity.this)) {
                    // Builds the audio URL from the word shown in tv_DictionaryTXT, with type 1
                    // for the UK row and 2 for the US row; hideDictionaryMessage empties that
                    // text.
                    String url = DictionaryAPI
                            .getDictionaryAudioURL(
                                    tv_DictionaryTXT.getText().toString()
                                            .trim(), 1);
                    // Each tap creates a new MediaPlayerUtil, and the previous reference is simply
                    // replaced.
                    mediaPlayerUtil = new MediaPlayerUtil(
                            HomeworkBookSentenceForClassicReadActivity.this, url);
                } else {
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this,
                            "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
                }
            }
        });
        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.hasNetwork(HomeworkBookSentenceForClassicReadActivity.this)) {
                    String url = DictionaryAPI
                            .getDictionaryAudioURL(tv_DictionaryTXT
                                    .getText().toString().trim(), 2);
                    mediaPlayerUtil = new MediaPlayerUtil(
                            HomeworkBookSentenceForClassicReadActivity.this, url);
                } else {
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this,
                            "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Both branches end in setAdapter followed by setProgressView; the order matters because
        // setProgressView divides by the sentencescount that setAdapter computes.
        if (bslist.size() > 0) {
            setAdapter();
            setProgressView();
        } else {
            //显示加载中进度条
            ppLoadingProgress.setVisibility(View.VISIBLE);
            BookSentenceNAL bsn = new BookSentenceNAL(this);
            bsn.getBookSentenceList(bookid, new BookSentenceNet.OnBookSentenceListener() {
                @Override
                public void onBookSentenceProgress(int progress) {

                }

                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> bookSentenceModelList) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    BookSentenceBiz bsb = new BookSentenceBiz(HomeworkBookSentenceForClassicReadActivity.this);
                    // Reads the sentences back from BookSentenceBiz rather than using the list the
                    // callback receives.
                    bslist = bsb.getBookSentenceModelList(bookid);
                    setAdapter();
                    setProgressView();
                }

                @Override
                public void onFail(int Error, String Msg) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    // On failure the list stays empty, sentencescount stays 0 and publishing
                    // remains locked.
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "内容下载失败" + bookid, Toast.LENGTH_LONG).show();
                }
            });
        }
        // The earlier show is fetched only when the caller passed its ID; this request runs
        // alongside the sentence download.
        if(freehomeworkshowid > 0){
            getOldShow();
        }
        // Asks for the microphone every time data loads, but only while the permission is still
        // missing.
        RequestMicPermission();
    }

    /** Fetches the homework show already submitted; upload() waits for it. */
    private void getOldShow() {
        //取我已提交的朗读作业
        HomeworkBookShowNAL hbnal = new HomeworkBookShowNAL(this);
        hbnal.getFreeHomeworkShowByID(freehomeworkshowid,new HomeworkBookShowNAL.OnGetHomeworkBookShowListener() {
                @Override
                public void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                    oldHomeworkBookShowModel = freeHomeWorkShowModel.getHomeworkBookShowModel();
                    // Marked fetched before the null check, so an existing show ID with no stored
                    // model still unlocks publishing with an empty base.
                    oldShowFetched = true;
                    if(oldHomeworkBookShowModel == null){
                        //没有值时直接赋值为一个空模型
                        oldHomeworkBookShowModel = new HomeworkBookShowModel();
                    }else{
                        // Restores the counts of passes already submitted. For example, a stored
                        // read of 2 makes the status text say 2 passes were read and the 3rd is in
                        // progress.
                        curlisten = oldHomeworkBookShowModel.getListen();
                        curread = oldHomeworkBookShowModel.getRead();
                        setProgressView();
                    }

                    Log.i("", "获取我的朗读作业成功！" + freeHomeWorkShowModel.getBookList());
                }

                @Override
                public void OnFail(int ErrorCode, String Error) {
                    Log.i("", "获取我的朗读作业失败！" + Error);
                }
            });
    }

    public void setAdapter() {
        if (bslist.size() > 0) {
            // Flags the first sentence as current and newly opened, matching curposition 0.
            BookSentenceModel bsm = bslist.get(0);
            bsm.setCurSentence(true);
            bsm.setFirstOpen(true);
            bslist.set(0, bsm);
        }
        // Entries whose detail text is empty are not counted. For example, 12 entries with 2 blank
        // details give sentencescount 10, so 10 practiced sentences finish the pass.
        for (BookSentenceModel b : bslist) {
            if (b.getDetail().isEmpty() || b.getDetail().length() == 0) {
                continue;
            }
            sentencescount++;
        }
        bsada = new BookSentenceClassicAdapter(this, this, 0, 0, bookid, bslist, bookaudio, true, screenWidth, screenHeight, this);
        // booksentencelis receives the adapter's evaluation, progress, redberry and
        // missing-microphone events.
        bsada.setOnBookSentenceListener(new booksentencelis());
        lvSentence.setAdapter(bsada);
    }

    private void hideDictionaryMessage() {
        LL_DictionaryMessage.setVisibility(View.GONE);
        tv_DictionaryTXT.setText("");
        tv_Dictionary_CH.setText("");
        tv_USphonetic.setText("");
        tv_UKphonetic.setText("");
        tv_basic.setText("");
    }

    @Override
    public void onReturnDictionaryMessage(final String txt) {
        if (Tool.hasNetwork(this)) {
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);
            DictionaryBiz dictionaryBiz = new DictionaryBiz(this);
            dictionaryBiz.getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel app) {
                    try {
                        DictionaryModel d = new DictionaryNet().jsonToDictionaryModel(app.getEN2CHS());
                        ShowDictionary(d);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int ErrorCode, String Error) {
                    // The app dictionary did not answer, so the word goes to the translation
                    // lookup.
                    getYouDaoDictionary(txt);
                }
            });
        } else {
            Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this,
                    "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
        }
    }

    private void getYouDaoDictionary(final String txt) {
        DictionaryBiz dictionaryBiz = new DictionaryBiz(this);
        dictionaryBiz.getTranslate(txt, new DictionaryBiz.OnGetTranslateListener() {
            @Override
            public void onSuccess(String q, DictionaryModel translationModel) {

                // Shows the translation, then stores q as the En2CHS text for the word; that is
                // the same field onReturnDictionaryMessage later parses with
                // jsonToDictionaryModel.
                ShowDictionary(translationModel);
                setWordOnBest100(txt, q);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the dictionary panel from one DictionaryModel. For example, translations ["a","b"]
     * become "a,b", a US phonetic "x;y" becomes "[美] [x" and "y]" on two lines, and the explains
     * entries are joined with line breaks.
     */
    private void ShowDictionary(final DictionaryModel model) {
        String basicString = "";
        String translation = "";
        for (int i = 0; i < model.getTranslation().size(); i++) {
            if (i == 0) {
                translation += model.getTranslation().get(i);
            } else {
                translation += "," + model.getTranslation().get(i);
            }
        }
        tv_DictionaryTXT.setText(model.getQuery());
        tv_Dictionary_CH.setText(translation);
        // A missing or empty phonetic shows the "no phonetic" placeholder instead of brackets
        // around nothing.
        if (model.getBasic().get("us-phonetic") == null
                || model.getBasic().get("us-phonetic").equals("")) {
            tv_USphonetic.setText("[美] " + "[无音标]");
        } else {
            String us = (String) model.getBasic().get("us-phonetic");
            Log.d("msgg", us);
            us = us.replace(";", "\n");
            tv_USphonetic.setText("[美] " + "[" + us + "]");
        }
        if (model.getBasic().get("uk-phonetic") == null
                || model.getBasic().get("uk-phonetic").equals("")) {
            tv_UKphonetic.setText("[英] " + "[无音标]");
        } else {
            String uk = (String) model.getBasic().get("uk-phonetic");
            uk = uk.replace(";", "\n");
            tv_UKphonetic.setText("[英] " + "[" + uk + "]");
        }
        @SuppressWarnings("unchecked")
        List<String> list = model.getBasic().get("explains") == null ? new ArrayList<String>()
                : (ArrayList<String>) model.getBasic().get("explains");
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                basicString += list.get(i);
            } else {
                basicString += "\n" + list.get(i);
            }
        }
        tv_basic.setText(basicString);
    }

    private void setWordOnBest100(String Mid_WORD, String En2CHS) {
        DictionaryBiz dictionaryBiz = new DictionaryBiz(this);
        // The result of storing the word is ignored; both callbacks do nothing.
        dictionaryBiz.setAppDictionaryWord(Mid_WORD, En2CHS, "", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int ErrorCode, String Error) {

            }
        });
    }

    @Override
    public void onReturnTextViewClick(int position) {
        //如果点击的还是当前段落，则什么都不用做。
        BookSentenceModel bsm = bslist.get(position);
        if (curposition == position) {
            bsm.setFirstOpen(false);
            bslist.set(position, bsm);
        } else {
            bsm.setFirstOpen(true);
            bsm.setCurSentence(true);
            bslist.set(position, bsm);

            // Stops recording before curposition moves, so a recording in progress is not left
            // running on a sentence that is no longer current.
            bsada.mp3RecorderStop();

            BookSentenceModel cursentence = bslist.get(curposition);
            cursentence.setCurSentence(false);
            cursentence.setFirstOpen(false);
            bslist.set(curposition, cursentence);

            curposition = position;
            bsada.notifyDataSetChanged();
            lvSentence.setSelection(position);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the MediaPlayer that finished; the mp field is not involved.
        mp.release();
    }

    private void setProgressView() {
        // Recounted from the local records on each call rather than incremented. For example, 10
        // records flagged isPracticing against a sentencescount of 10 sets finishedpractice and
        // turns the button green.
        progresscount = 0;
        readingPracticeModelList = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);
        for (ReadingPracticeModel r : readingPracticeModelList) {
            if (r.isPracticing()) {
                progresscount++;
            }
        }
        progressBar.setMax(sentencescount);
        progressBar.setProgress(progresscount);
        txtProgress.setText("完成：" + progresscount + "/" + sentencescount);
        // The sentencescount > 0 check keeps an empty or undownloaded book from counting as
        // finished.
        if (sentencescount > 0 && progresscount >= sentencescount) {
            finishedpractice = true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
            // The pass number shown is curread+1, the pass that the next upload will report.
            txtReadStatus.setText("老师要求读"+read+"遍，\n"+"我已读"+curread+"遍,\n" + "第"+(curread+1)+"遍已读完，\n上传录音后，即可完成本次朗读！");
        } else {
            finishedpractice = false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
            txtReadStatus.setText("老师要求读"+read+"遍，\n"+"我已读"+curread+"遍,\n" + "正在读"+(curread+1)+"遍！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hands curread back to the caller before closing; returning false skips the default
            // back handling.
            setReturnData();
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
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
    protected void onDestroy() {
        // Lets the adapter free its players and recorder before the activity goes away.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sends any pending redberries whenever the screen stops, then stops adapter playback and
        // drops the dictionary audio helper.
        updateRedberry();
        if (bsada != null) {
            bsada.stopplay();
        }
        mediaPlayerUtil = null;
    }

    /**
     * Set at the start of upload() and cleared in both success and failure callbacks, so the
     * publish button cannot start a second upload in between.
     */
    boolean isuploading = false;

    private void upload(){
        isuploading = true;
        txtPublish.setText("正在上传...");
        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(this);
        // One sentence entry is built per local practice record, using the audio path and score
        // saved for that sentence.
        List<ReadingPracticeModel> rplist = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);
        List<HomeworkBookShowBookSentenceModel> hbsmlist = new ArrayList<HomeworkBookShowBookSentenceModel>();
        Gson ppsgson = new Gson();
        for (ReadingPracticeModel r : rplist) {//准备作业上传数据
            HomeworkBookShowBookSentenceModel hbsm = new HomeworkBookShowBookSentenceModel();
            hbsm.setBookid(bookid);
            // The page field carries the sentence ID, and the audio length is sent as 0.
            hbsm.setPage(r.getSentenceid());
            hbsm.setAudio(r.getReadaudio());
            hbsm.setScore(r.getScore());
            hbsm.setAudiolength(0);
            hbsmlist.add(hbsm);
        }
        // One book entry stands for one reading pass: today's date, a score of 0, empty book-level
        // audio and the per-sentence list.
        HomeworkBookShowBookModel hbsbm = new HomeworkBookShowBookModel();
        hbsbm.setBookid(bookid);
        hbsbm.setReaddate(DateUtil.getDate());
        hbsbm.setScore(0);
        hbsbm.setReadaudio("");
        hbsbm.setTalkaudio("");
        hbsbm.setAudiolength(0);
        hbsbm.setSentenceaudiolist(hbsmlist);
        HomeworkBookShowModel newHomeworkBookShowModel = new HomeworkBookShowModel();
        newHomeworkBookShowModel.setBookid(bookid);
        newHomeworkBookShowModel.setListen(curlisten);
        newHomeworkBookShowModel.setRead(curread+1);
        newHomeworkBookShowModel.setTalk(0);
        // Copies the earlier passes and appends this one, so each successful upload adds one
        // entry. For example, 2 earlier passes plus this one give 3 entries.
        List<HomeworkBookShowBookModel> hbsbmlist = new ArrayList<HomeworkBookShowBookModel>(oldHomeworkBookShowModel.getBookaudiolist());
        hbsbmlist.add(hbsbm);
        newHomeworkBookShowModel.setBookaudiolist(hbsbmlist);
        homeworkbookshowjson = ppsgson.toJson(newHomeworkBookShowModel);

        //按听读遍数判断作业是否完成
        if(listen <= curlisten && read <= curread+1 ){
            status = 1;
        }else{
            status = 2;
        }
        HomeworkBookShowNAL hbnal = new HomeworkBookShowNAL(this);
        //新增或更新作业
        if(freehomeworkshowid > 0){
            hbnal.updateHomeworkBookShow(freehomeworkshowid, member.getMemberid(), homeworkbookshowjson, status, new HomeworkBookShowNAL.OnUpdateHomeworkBookShowListener() {
                @Override
                public void OnSuccess() {
                    // curread rises only after the server accepts the pass, and the model just
                    // sent becomes the base for the next upload.
                    curread++;
                    oldHomeworkBookShowModel = newHomeworkBookShowModel;

                    //上传成功后，对比老师要求的遍数，提示已读遍数和剩余遍数
                    String msg = "";
                    // For example, read 3 and curread 2 report that 1 pass remains; when none
                    // remain, the finished message is shown.
                    if(read - curread > 0){
                        msg = "录音上传成功！您已读" + curread + "遍，还差最后"+ (read - curread) +"遍";
                    }else{
                        msg = "录音上传成功！您完成朗读作业";
                    }
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, msg, Toast.LENGTH_LONG).show();
                    // Clears this pass's local records so practice restarts from 0.
                    resetReadBook();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }

                @Override
                public void OnFail(int ErrorCode, String Error) {
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "录音上传失败:" + ErrorCode + Error, Toast.LENGTH_LONG).show();
                    // Local records and counts are left as they were, so the same pass can be
                    // uploaded again.
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }
            });
        }else {
            hbnal.newHomeworkBookShow(freehomeworkschoolclassid, member.getLoginclassid(), member.getMemberid(), homeworkbookshowjson, status, new HomeworkBookShowNAL.OnNewHomeworkBookShowListener() {
                @Override
                public void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                    // Keeps the new show ID, so later uploads go through the update path, and
                    // marks the show as known so publishing does not wait for a fetch.
                    freehomeworkshowid = freeHomeWorkShowModel.getFreeHomeworkShowID();
                    oldShowFetched = true;
                    curread++;
                    oldHomeworkBookShowModel = newHomeworkBookShowModel;

                    String msg = "";
                    if(read - curread > 0){
                        msg = "录音上传成功！您已读" + curread + "遍，还差最后"+ (read - curread) +"遍";
                    }else{
                        msg = "录音上传成功，您已完成朗读作业！";
                    }
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, msg, Toast.LENGTH_LONG).show();
                    resetReadBook();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }

                @Override
                public void OnFail(int ErrorCode, String Error) {
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "录音上传失败:" + ErrorCode + Error, Toast.LENGTH_LONG).show();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }
            });
        }

    }

    private void resetReadBook(){
        // Deleting the records first makes setProgressView count 0. That sets finishedpractice to
        // false, turns the button gray and shows the next pass number.
        readingPracticeBiz.deleteReadingPracticeBook(member.getMemberid(), bookid);
        setProgressView();
    }

    public void setReturnData() {
        Intent intent = new Intent();
        // The caller receives curread under "read": 0 or the fetched count if nothing was uploaded
        // here.
        intent.putExtra("read", curread);
        setResult(RESULT_OK, intent);
    }

    /**
     * 检查麦克风录音权限
     */
    public boolean CheckMicPermission() {
        int MicPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return MicPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请麦克风录音权限
     */
    public void RequestMicPermission() {
        if (!CheckMicPermission()) {
            // The result arrives under MY_PERMISSIONS_REQUEST_RECORD_AUDIO.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    class goBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            setReturnData();
            HomeworkBookSentenceForClassicReadActivity.this.finish();
        }
    }

    class sentenceItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is a bslist index because the only extra view is the unselectable footer.
            BookSentenceModel bsm = bslist.get(position);
            if (curposition == position) {
                bsm.setFirstOpen(false);
                bslist.set(position, bsm);
            } else {
                //点击停止正在进行的录音
                bsada.mp3RecorderStop();
                bsm.setFirstOpen(true);
                bsm.setCurSentence(true);
                bslist.set(position, bsm);

                //将记录的上一段取消开放属性
                BookSentenceModel cursentence = bslist.get(curposition);
                cursentence.setCurSentence(false);
                cursentence.setFirstOpen(false);
                bslist.set(curposition, cursentence);

                curposition = position;
                bsada.notifyDataSetChanged();
                lvSentence.setSelection(position);
            }
        }
    }

    class publishPracticeReadingClickOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Checks run in order: all sentences practiced, no upload running, earlier show known
            // when one exists. A pending fetch is retried instead of uploading.
            if (finishedpractice) {
                if(isuploading){
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "正在上传...", Toast.LENGTH_SHORT).show();
                }else if(freehomeworkshowid > 0 && !oldShowFetched){
                    Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "正在获取已提交的作业，请稍后再试", Toast.LENGTH_SHORT).show();
                    getOldShow();
                }else {
                    // Pending redberries are reported with each publish as well as on onStop.
                    updateRedberry();
                    upload();
                }
            } else {
                Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "您未完成所有句子的练习，无法预览朗读作品！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class booksentencelis implements BookSentenceClassicAdapter.OnBookSentenceListener {

        @Override
        public void OnStartEvaluate() {

        }

        @Override
        public void OnEndEvaluate() {

        }

        @Override
        public void OnUpdateReadingPractice(final int sentenceid, String ossaudiofile, String audiofile) {
            // Progress is refreshed first so the count updates even if the audio upload fails; the
            // upload result is then recorded per sentence in the local store.
            setProgressView();
            if(AppTools.FileExists(audiofile)){
                // Uploads the recorded file under the object name ossaudiofile.
                aliyunNAL.uploadFile("ququ-reader-reading", ossaudiofile, audiofile, new Aliyun.OnAliyunListener() {
                    @Override
                    public void onUploadSuccess() {
                        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(HomeworkBookSentenceForClassicReadActivity.this);
                        readingPracticeBiz.setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, true);
                    }

                    @Override
                    public void onFail(String Error) {
                        Log.i("8888888888",Error);
                        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(HomeworkBookSentenceForClassicReadActivity.this);
                        readingPracticeBiz.setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, false);
                    }

                    @Override
                    public void onProgress(int r, long m, long t) {

                    }
                });
            }else{
                // When the local file is missing, only a log line is written and no upload flag is
                // set.
                Log.i("222222222","文件不存在"+ossaudiofile+"---"+audiofile);
            }
        }

        @Override
        public void OnAddRedberry(int sentenceid, int redberrycount) {
            // Collects redberries across sentences; updateRedberry later reports the total in one
            // request.
            HomeworkBookSentenceForClassicReadActivity.this.redberrycount += redberrycount;
        }

        @Override
        public void OnNOMIC() {
            Toast.makeText(HomeworkBookSentenceForClassicReadActivity.this, "培优100没有录音权限，无法录音，", Toast.LENGTH_LONG).show();
        }
    }

    int redberrycount = 0;
    private boolean isUpdatingRedberry = false;

    private void updateRedberry() {
        // The reported amount is subtracted only when the server confirms. After a failure it keeps
        // growing and is sent again on the next publish or onStop.
        if(redberrycount > 0 && !isUpdatingRedberry){
            isUpdatingRedberry = true;
            final int sentcount = redberrycount;
            //上报累计的红莓数
            MemberAudioNAL maNAL = new MemberAudioNAL(this);
            maNAL.updateRedberry(member.getLoginclassid()
                    , member.getMemberid()
                    , sentcount
                    , new MemberAudioNAL.OnUpdateRedberryListener() {
                        @Override
                        public void onSuccess() {
                            redberrycount -= sentcount;
                            isUpdatingRedberry = false;
                        }

                        @Override
                        public void onFail(int ErrorCode, String Error) {
                            isUpdatingRedberry = false;
                        }
                    });
        }
    }
}
