/*
 * Runs one reading-practice level for a book: it lists the book's sentences, lets the learner move
 * the current-sentence mark between them, and recomputes progress each time the adapter reports a
 * finished evaluation. After each evaluation it uploads the recording and stores the upload result
 * for that sentence. Tapping a word shows a dictionary panel, which is filled first from the app
 * dictionary and then from a fallback translation lookup. Red berries earned through the adapter
 * are kept in a counter and sent when the screen stops or when publishing starts. Once every
 * countable sentence has a passing score, the next level is unlocked, the book score is saved and
 * publishing becomes available.
 */
package com.fenbevia.bestreading.Module.Study.Book;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.iflytek.Ise;
import com.fenbevia.bestreading.Biz.BookReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.DictionaryBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.AppDictionaryModel;
import com.fenbevia.bestreading.Model.BookReadingPracticeModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.DictionaryModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceAdapter;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.DictionaryAPI;
import com.fenbevia.bestreading.Network.DictionaryNet;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookSentenceActivity extends BaseActivity implements BookSentenceAdapter.IReturnMessage, MediaPlayer.OnCompletionListener {
    /**
     * Request code sent with the microphone permission request in RequestMicPermission.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;//标示-请求录音权限

    /**
     * Replaced by each tap on a phonetic row and set to null in onStop.
     */
    private MediaPlayerUtil mediaPlayerUtil;//播放发音的对象
    @BindView(R.id.LL_UKphonetic)
    LinearLayout LL_UKphonetic;
    @BindView(R.id.LL_USphonetic)
    LinearLayout LL_USphonetic;

    /**
     * Full-area overlay; a tap on it hides and clears the dictionary panel.
     */
    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;

    @BindView(R.id.LL_DictionaryMessage)
    LinearLayout LL_DictionaryMessage;
    @BindView(R.id.tv_DictionaryTXT)
    TextView tv_DictionaryTXT;
    @BindView(R.id.tv_UKphonetic)
    TextView tv_UKphonetic;
    @BindView(R.id.tv_USphonetic)
    TextView tv_USphonetic;
    @BindView(R.id.tv_Dictionary_CH)
    TextView tv_Dictionary_CH;
    @BindView(R.id.tv_basic)
    TextView tv_basic;

    TextView txtPublish;
    private MediaPlayer mp;

    RelativeLayout rlPicture = null;
    ImageView imgPicture = null;
    ListView lvSentence = null;
    ProgressBar progressBar = null;
    BookSentenceAdapter bsada = null;
    ReadingPracticeBiz readingPracticeBiz = null;
    /**
     * Practice records for this member and book, reloaded on every call to setProgressView.
     */
    List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<>();
    /**
     * Sentence models shared with the adapter, so flag changes here show after
     * notifyDataSetChanged.
     */
    List<BookSentenceModel> bslist = new ArrayList<>();
    MemberModel member = new MemberModel();
    /**
     * curposition is the index in bslist of the sentence marked current; it starts at 0 to match
     * the first item flagged in setAdapter. sentencescount counts sentences with non-empty detail,
     * and progresscount counts passed practices.
     */
    int bookid = 0, curlevelid = 0, curposition = 0, gameid = 0, gameonlinelevels = 0, homebookid = 0, progresscount = 0, score = 0,
            screenHeight = 0, screenWidth = 0, sentencescount = 0;
    String bookaudio = "";
    /**
     * Set only by setProgressView; the publish button checks it.
     */
    boolean finishedpractice = false;
    TextView txtProgress = null;
    private Ise ise;

    private AliyunNAL aliyunNAL;

    @Override
    protected void initVariables() {
        // The screen size is read once here and passed to the adapter constructor.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        Intent intent = getIntent();
        // Missing int extras default to 0; bookaudio is null when its extra is absent.
        homebookid = intent.getIntExtra("homebookid", 0);
        gameid = intent.getIntExtra("gameid", 0);
        curlevelid = intent.getIntExtra("levelid", 0);
        bookid = intent.getIntExtra("bookid", 0);
        bookaudio = intent.getStringExtra("bookaudio");
        gameonlinelevels = intent.getIntExtra("gameonlinelevels", 0);

        member = new MemberBiz(this).getLoginMember();
        readingPracticeBiz = new ReadingPracticeBiz(this);
        aliyunNAL=new AliyunNAL(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_sentence);
        // Binding must follow setContentView so that the annotated views exist in the inflated
        // layout.
        ButterKnife.bind(this);

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        progressBar = (ProgressBar) findViewById(R.id.progress_pass);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        lvSentence = (ListView) findViewById(R.id.lvDetail);

        // The footer holds the publish button; it is added as not selectable, so tapping it never
        // reaches sentenceItemClick.
        View view = LayoutInflater.from(this).inflate(R.layout.item_booksentence_footer, null);
        txtPublish = (TextView) view.findViewById(R.id.txt_publish);
        imgBack.setOnClickListener(new goBackOnClickListener());
        imgMore.setVisibility(View.INVISIBLE);
        txtPublish.setOnClickListener(new publishPracticeReadingClickOnClickListener());
        lvSentence.addFooterView(view, null, false);
        lvSentence.setOnItemClickListener(new sentenceItemClick());
        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDictionaryMessage();
            }
        });
        // Returning false lets the list keep scrolling and handling item clicks; any touch on it
        // only closes an open panel.
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hasShowDictionaryMessage)
                {
                    hideDictionaryMessage();
                }
                return false;
            }
        });
        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.hasNetwork(BookSentenceActivity.this))
                {
                    try {
                        // Type 1 asks for UK audio of the word shown in the panel; the US row
                        // below passes 2. If building the player throws IllegalStateException, the
                        // tap has no effect.
                        mediaPlayerUtil = new MediaPlayerUtil(BookSentenceActivity.this, DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 1));
                    } catch (IllegalStateException e) {

                    }
                }
                else
                {
                    Toast.makeText(BookSentenceActivity.this, "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tool.hasNetwork(BookSentenceActivity.this))
                {
                    try {
                        mediaPlayerUtil = new MediaPlayerUtil(BookSentenceActivity.this, DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 2));
                    } catch (IllegalStateException e) {

                    }
                }
                else
                {
                    Toast.makeText(BookSentenceActivity.this, "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void loadData() {
        // setAdapter must run first, because it counts sentencescount, which setProgressView uses
        // as the progress bar maximum.
        setAdapter();
        setProgressView();
        RequestMicPermission();
    }

    /**
     * Marks the first sentence as current and first-opened, to match curposition 0. The loop then
     * copies each detail into the evaluation text field and counts non-empty sentences; for
     * example, 10 sentences with 2 blank details give sentencescount 8. The counter starts from
     * its field value and is only ever added to here.
     */
    public void setAdapter() {
        bslist = new BookSentenceBiz(this).getBookSentenceModelList(this.bookid);
        if (bslist.size() > 0) {
            BookSentenceModel bsm = bslist.get(0);
            bsm.setCurSentence(true);
            bsm.setFirstOpen(true);
            bslist.set(0, bsm);
        }

        bsada = new BookSentenceAdapter(this, this, homebookid, curlevelid, bookid, bslist, bookaudio, true, screenWidth, screenHeight, this);
        int i = 0;
        for (BookSentenceModel bsm : bslist) {
            if (!bsm.getDetail().isEmpty() && bsm.getDetail().length() > 0) {
                sentencescount += 1;
            }
            bsm.setDetailforise(bsm.getDetail());
            bslist.set(i, bsm);
            i += 1;
        }
        bsada.setOnBookSentenceListener(new booksentencelis());
        lvSentence.setAdapter(bsada);
    }

    /**
     * Clears every text so that a later lookup never briefly shows the previous word.
     */
    private void hideDictionaryMessage() {
        LL_DictionaryMessage.setVisibility(View.GONE);
        tv_DictionaryTXT.setText("");
        tv_Dictionary_CH.setText("");
        tv_USphonetic.setText("");
        tv_UKphonetic.setText("");
        tv_basic.setText("");
    }
    private boolean hasShowDictionaryMessage = false;
    private boolean hasCheckingDictionary = false;

    @Override
    public void onReturnDictionaryMessage(final String txt) {
        if (Tool.hasNetwork(this))
        {
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);
            DictionaryBiz dictionaryBiz = new DictionaryBiz(BookSentenceActivity.this);
            dictionaryBiz.getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel appDictionaryModel) {
                    try {

                        DictionaryModel dm = new DictionaryNet().jsonToDictionaryModel(appDictionaryModel.getEN2CHS());

                        ShowDictionary(dm);
                    } catch (JSONException e) {
                        Log.d("msgg", e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int appDictionaryid, String msg) {
                    getYouDaoDictionary(txt);
                    Toast.makeText(BookSentenceActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
        else
        {
            Toast.makeText(BookSentenceActivity.this, "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fallback lookup. On success it displays the result and passes the word and its translation
     * to setWordOnBest100 for storage.
     */
    private void getYouDaoDictionary(final String txt) {
        DictionaryBiz dictionaryBiz = new DictionaryBiz(BookSentenceActivity.this);
        dictionaryBiz.getTranslate(txt, new DictionaryBiz.OnGetTranslateListener() {
            @Override
            public void onSuccess(final String translation, final DictionaryModel dm) {


                ShowDictionary(dm);
                setWordOnBest100(txt, translation);

            }

            @Override
            public void onFail(String msg) {
                Toast.makeText(BookSentenceActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the panel from a DictionaryModel. Translations are joined with commas, so
     * ["good","fine"] becomes "good,fine". Each phonetic has semicolons turned into line breaks,
     * so "a;b" shows on two lines inside the brackets, and a missing or empty phonetic shows a
     * placeholder. The explains list is joined with line breaks, and a missing list leaves the
     * text empty.
     */
    private void ShowDictionary(DictionaryModel dm) {

        String translation = "";
        for (int i = 0; i < dm.getTranslation().size(); i++) {
            if (i == 0) {
                translation = translation + dm.getTranslation().get(i);
            } else {
                translation = translation + "," + dm.getTranslation().get(i);
            }
        }
        tv_DictionaryTXT.setText(dm.getQuery());
        tv_Dictionary_CH.setText(translation);
        if (dm.getBasic().get("us-phonetic")!=null&&!dm.getBasic().get("us-phonetic").equals(""))
        {
            String us_phonetic= (String) dm.getBasic().get("us-phonetic");
            Log.d("msgg",us_phonetic);
            us_phonetic=us_phonetic.replace(";","\n");
            tv_USphonetic.setText("[美] ["+us_phonetic+"]");
        }
        else
        {
            tv_USphonetic.setText("[美] [无音标]");
        }

        if (dm.getBasic().get("uk-phonetic")!=null&&!dm.getBasic().get("uk-phonetic").equals(""))
        {
            String uk_phonetic= (String) dm.getBasic().get("uk-phonetic");
            uk_phonetic=uk_phonetic.replace(";","\n");
            tv_UKphonetic.setText("[英] ["+uk_phonetic+"]");
        }
        else
        {
            tv_UKphonetic.setText("[英] [无音标]");
        }

        // The basic map stores explains untyped, so it is cast here; a missing entry becomes an
        // empty list below.
        List<String> explains= (ArrayList<String>) dm.getBasic().get("explains");

        if (explains==null)
        {
            explains=new ArrayList<>();
        }
        String basic="";
        for(int i=0;i<explains.size();i++)
        {
            if (i==0)
            {
                basic+=explains.get(i);
            }
            else
            {
                basic+="\n"+explains.get(i);
            }
        }

        tv_basic.setText(basic);
    }

    /**
     * Stores the word and its translation with an empty third argument; both outcomes are ignored.
     */
    private void setWordOnBest100(String txt, String CH) {
        DictionaryBiz dictionaryBiz = new DictionaryBiz(BookSentenceActivity.this);
        dictionaryBiz.setAppDictionaryWord(txt, CH, "", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int appDictionaryid, String msg) {

            }
        });
    }

    @Override
    public void onReturnTextViewClick(int position) {
        BookSentenceModel bsm = bslist.get(position);
        if (curposition == position) {
            bsm.setFirstOpen(false);
            bslist.set(position, bsm);
        } else {
            bsm.setFirstOpen(true);
            bsm.setCurSentence(true);
            bslist.set(position, bsm);


            bsada.iseStop();
            BookSentenceModel bsm1 = bslist.get(curposition);
            bsm1.setCurSentence(false);
            bsm1.setFirstOpen(false);
            bslist.set(curposition, bsm1);
            curposition = position;
            bsada.notifyDataSetChanged();
            lvSentence.setSelection(position);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.release();
    }

    /**
     * Counts records that are still practicing and scored at least 60. For example, scores 85, 90,
     * 76 and 40 with 4 sentences give progresscount 3, a total of 251 and an integer average of
     * 83, shown as "3/4". This runs on load and after each evaluation, so once practice is
     * finished, every later evaluation saves the level and score again.
     */
    private void setProgressView() {
        progresscount = 0;
        score = 0;
        readingPracticeModelList = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);
        for (ReadingPracticeModel rpm : readingPracticeModelList) {
            if (rpm.getScore() >= 60 && rpm.isPracticing()) {
                score += rpm.getScore();
                progresscount += 1;
            }
        }
        progressBar.setMax(sentencescount);
        progressBar.setProgress(progresscount);
        int avescore = 0;
        if (progresscount > 0)
            avescore = score / progresscount;
        txtProgress.setText("平均得分：" + avescore + "分，完成：" + progresscount + "/" + sentencescount);
        // With no countable sentences the practice never counts as finished, so no level or
        // score is written.
        if (sentencescount > 0 && progresscount >= sentencescount) {
            finishedpractice = true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
            setCurrentLevel();
            setBookScore(avescore, progresscount, sentencescount);
        } else {
            finishedpractice = false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
        }
    }

    /**
     * Unlocks the next level without ever lowering the stored one. With curlevelid 2, a stored
     * level of 2 becomes 3, while a stored level of 5 is left unchanged.
     */
    private void setCurrentLevel() {
        HomeBookScoreBiz hbsbiz = new HomeBookScoreBiz(this);
        HomeBookScoreModel hbsm = hbsbiz.getByID(member.getMemberid(), homebookid);

        int curid = hbsm.getLevelid();
        if (curlevelid + 1 > curid) {
            hbsm.setLevelid(curlevelid + 1);
            hbsm.setCurrentlevel(curlevelid + 1);
            hbsbiz.setHomeBookScore(hbsm);
        }
    }

    /**
     * Stars: 90 or more gives 3, 80 to 89 gives 2, 70 to 79 gives 1, and anything lower gives 0. A
     * positive bookid means a record exists. That record gets the new score and star, and its max
     * and min widen. For example, an average of 85 against max 80 and min 75 gives max 85 and min
     * 75, while its progress counts stay as they were. A new record starts with min, max and score
     * all equal and learn times of 0.
     */
    private void setBookScore(int avescore, int progresscount, int sentencescount) {
        int star = 0;
        Integer time = 0;
        if (avescore >= 90)
            star = 3;
        else if (avescore >= 80 && avescore < 90)
            star = 2;
        else if (avescore >= 70 && avescore < 80)
            star = 1;
        BookReadingPracticeBiz brpbiz = new BookReadingPracticeBiz(this);
        BookReadingPracticeModel brpm = brpbiz.getBookReadingPracticeModel(member.getMemberid(), homebookid, curlevelid);
        if (brpm.getBookid() > 0) {
            brpm.setScore(avescore);
            if (avescore > brpm.getMaxscore())
                brpm.setMaxscore(avescore);
            if (avescore < brpm.getMinscore())
                brpm.setMinscore(avescore);
            brpm.setStar(star);
            brpbiz.setBookReadingPractice(brpm);
        } else {
            BookReadingPracticeModel brpNM = new BookReadingPracticeModel();
            brpNM.setMemberid(member.getMemberid());
            brpNM.setHomebookid(homebookid);
            brpNM.setLevelid(curlevelid);
            brpNM.setBookid(bookid);
            brpNM.setProgresscount(progresscount);
            brpNM.setSentencecount(sentencescount);
            brpNM.setMinscore(avescore);
            brpNM.setMaxscore(avescore);
            brpNM.setScore(avescore);
            brpNM.setStar(star);
            brpNM.setLearntime(time);
            brpNM.setLocallearntime(time);
            brpNM.setPracticing(true);
            brpbiz.setBookReadingPractice(brpNM);
        }
    }

    /**
     * Back button; it closes the screen, and onStop then sends any pending red berries.
     */
    class goBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class publishPracticeReadingClickOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Pending red berries are sent before the publish screen opens, using "ise" as the
            // study model.
            if (finishedpractice) {
                updateRedberry();
                Intent intent = new Intent(BookSentenceActivity.this, PublishBookPracticeReadingActivity.class);
                intent.putExtra("gameid", gameid);
                intent.putExtra("levelid", curlevelid);
                intent.putExtra("bookid", bookid);
                intent.putExtra("gameonlinelevels", gameonlinelevels);
                intent.putExtra("homebookid", homebookid);
                intent.putExtra("studymodel", "ise");
                startActivity(intent);
            } else {
                Toast.makeText(BookSentenceActivity.this, "您未完成所有句子的练习，无法预览朗读作品！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class sentenceItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                BookSentenceModel bsm = bslist.get(position);
                if (curposition == position) {
                    bsm.setFirstOpen(false);
                    bslist.set(position, bsm);
                } else {
                    bsm.setFirstOpen(true);
                    bsm.setCurSentence(true);
                    bslist.set(position, bsm);


                    bsada.stopplay();
                    bsada.iseStop();
                    BookSentenceModel bsm1 = bslist.get(curposition);
                    bsm1.setCurSentence(false);
                    bsm1.setFirstOpen(false);
                    bslist.set(curposition, bsm1);
                    curposition = position;
                    bsada.notifyDataSetChanged();
                    lvSentence.setSelection(position);
                }
            } catch (IndexOutOfBoundsException exx) {

            }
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
    protected void onDestroy() {
        // The adapter exists only after loadData, hence the null check.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Runs each time the screen leaves view. It sends pending red berries, stops adapter
        // playback and drops the phonetic player reference.
        super.onStop();
        updateRedberry();
        bsada.stopplay();
        mediaPlayerUtil=null;
    }

    /**
     * Returns true only when RECORD_AUDIO is granted.
     */
    public boolean CheckMicPermission() {
        //判断程序是否有录音的权限
        int permission = ContextCompat.checkSelfPermission(BookSentenceActivity.this,
                Manifest.permission.RECORD_AUDIO);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 录音权限申请
     */
    public void RequestMicPermission() {
        // Asks only when the permission is missing, so returning to the screen with the grant in
        // place shows no dialog.
        if (!CheckMicPermission()) {
            ActivityCompat.requestPermissions(BookSentenceActivity.this,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Receives adapter events. Each finished evaluation recomputes progress before the upload
     * starts, so the progress bar updates even when the upload fails or the file is missing.
     */
    class booksentencelis implements BookSentenceAdapter.OnBookSentenceListener {
        @Override
        public void OnUpdateReadingPractice(final int sentenceid, String objectKey, String fileName) {
            // The adapter is expected to have saved the practice record already, so it is included
            // in the recount.
            setProgressView();
            if (AppTools.FileExists(fileName)) {
                // A new uploader replaces the field on each evaluation, and the recording is
                // stored under objectKey. The sentence's upload flag is set to true on success and
                // false on failure, so each sentence's stored upload state matches its latest
                // attempt.
                aliyunNAL = new AliyunNAL(BookSentenceActivity.this,3);
                aliyunNAL.uploadFile("ququ-reader-reading", objectKey, fileName, new Aliyun.OnAliyunListener() {
                    @Override
                    public void onUploadSuccess() {
                        new ReadingPracticeBiz(BookSentenceActivity.this).setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, true);
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.i("8888888888",msg);
                        new ReadingPracticeBiz(BookSentenceActivity.this).setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, false);
                    }

                    @Override
                    public void onProgress(int currentSize, long totalSize, long progress) {

                    }
                });
            } else {
                // A missing recording is only logged, and its upload flag is left unchanged.
                Log.i("222222222", "文件不存在" + objectKey + "---" + fileName);
            }
        }

        @Override
        public void OnAddRedberry(int sentencecount, int redberrynumber) {
            // Only the berry amount is added; the sentence count argument is not used.
            redberrycount += redberrynumber;
        }

        @Override
        public void OnStartEvaluate() {

        }

        @Override
        public void OnEndEvaluate() {

        }
    }

    /**
     * Berries earned but not yet sent; updateRedberry sends this total and resets it to zero.
     */
    private int redberrycount = 0;

    /**
     * Takes a snapshot of the counter and zeroes it before the request. Berries earned while the
     * request runs then stay in the counter and are not sent twice. For example, 5 pending berries
     * go out, 2 more arrive during the request, and a failure adds the 5 back for a total of 7.
     */
    private void updateRedberry() {
        if (redberrycount > 0)
        {
            MemberAudioNAL memberAudioNAL=new MemberAudioNAL(BookSentenceActivity.this);
            final int sendingcount = redberrycount;
            redberrycount = 0;
            memberAudioNAL.updateRedberry(member.getLoginclassid(), member.getMemberid(), sendingcount, new MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                    // The counter is cleared when sending starts. After a failure the unsent total
                    // is added back and sent again on the next call.
                }

                @Override
                public void onFail(int codeid, String msg) {
                    redberrycount += sendingcount;
                }
            });
        }
    }
}
