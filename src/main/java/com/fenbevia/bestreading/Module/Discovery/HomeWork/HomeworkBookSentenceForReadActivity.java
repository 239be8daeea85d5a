/*
 * Drives one read-aloud homework pass over a book. Sentences come from the local store, or are
 * fetched over the network and then re-read locally, and are shown in a list whose adapter records
 * and scores each sentence and calls back here. Each callback refreshes progress, which averages
 * the passed scores (60 or more) and enables publishing once every non-empty sentence has passed.
 * Publishing appends this pass to the previously submitted show, sends it as JSON, and on success
 * raises curread and deletes the local practice records so a fresh pass can start. initVariables
 * must fill bslist and the intent fields before loadData, and views must be bound before
 * setProgressView runs.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.Manifest;
import android.app.Activity;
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
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceForISEShengTongAdapter;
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
 * Implements the adapter's IReturnMessage for word lookups and sentence-text taps, and
 * OnCompletionListener so a finished player can be released.
 */
public class HomeworkBookSentenceForReadActivity extends BaseActivity implements BookSentenceForISEShengTongAdapter.IReturnMessage, MediaPlayer.OnCompletionListener {

    @BindView(R.id.img_back)
    ImageView imgback;
    @BindView(R.id.txt_progress)
    TextView txtProgress;
    @BindView(R.id.progress_pass)
    ProgressBar progressBar;
    @BindView(R.id.lvDetail)
    ListView lvSentence;
    @BindView(R.id.ppLoadingProgress)
    ProgressBar ppLoadingProgress;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;

    private TextView txtReadStatus;
    private TextView txtPublish;
    /**
     * Stays null until sentences have loaded, so onStop and onDestroy check it before use.
     */
    private BookSentenceForISEShengTongAdapter bsada = null;
    private ReadingPracticeBiz readingPracticeBiz = null;
    private MemberModel member = new MemberModel();
    /**
     * Sentence models handed to the adapter; the curSentence and firstOpen flags on its entries
     * are changed in place here and the adapter is then refreshed.
     */
    private List<BookSentenceModel> bslist = new ArrayList<>();
    private List<ReadingPracticeModel> readingPracticeModelList = new ArrayList<>();
    private String homeworkbookshowjson = "";
    private int freehomeworkschoolclassid = 0;
    private int progresscount = 0;
    /**
     * Index in bslist of the sentence flagged as current; starts at 0 to match the flag setAdapter
     * puts on the first entry.
     */
    private int curposition = 0;
    /**
     * True only while the last progress check found every counted sentence passed; the publish
     * button refuses to act otherwise.
     */
    private boolean finishedpractice = false;

    private String bookaudio = "";
    private int bookid = 0;
    private int score = 0;
    private int screenHeight = 0;
    private int screenWidth = 0;

    private AliyunNAL aliyunNAL;
    /**
     * Number of sentences with non-empty detail, counted in setAdapter; it is both the progress
     * bar maximum and the finish threshold.
     */
    private int sentencescount = 0;
    private int listen = 0;
    private int read = 0;
    private int freehomeworkshowid = 0;
    /**
     * curread is the number of passes already accepted by the server, restored by getOldShow and
     * raised by one after each accepted upload; curlisten is only restored and sent back
     * unchanged.
     */
    private int curread = 0, curlisten = 0;
    /**
     * 1 when this upload meets both teacher-required counts, otherwise 2; sent with the show JSON.
     */
    private int status = 0;
    /**
     * Redberries earned since the last flush; updateRedberry sends and clears them.
     */
    private int redberrycount = 0;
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
     * Set when the dictionary panel is opened, so a touch on the list first hides the panel.
     */
    private boolean hasShowDictionaryMessage = false;
    private boolean hasCheckingDictionary = false;
    /**
     * True from the start of upload until either server callback, so a second tap on publish
     * cannot send a duplicate.
     */
    boolean isuploading = false;
    /**
     * Last known submitted show; its bookaudiolist is the base each new pass is appended to. It
     * starts empty until getOldShow or a successful upload replaces it.
     */
    private HomeworkBookShowModel oldHomeworkBookShowModel;
    private boolean oldShowFetched = false;//已提交的作业是否已取回
    private MediaPlayerUtil mediaPlayerUtil;

    /**
     * Request code passed when asking for the RECORD_AUDIO permission.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    @Override
    protected void initVariables() { //初始化参数、class
        // Screen size is only passed on to the adapter in setAdapter.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;// 屏幕宽度
        screenHeight = dm.heightPixels;
        Intent intent = getIntent();
        // Missing int extras default to 0; a freehomeworkshowid of 0 means nothing has been
        // submitted yet, so publishing creates a show instead of updating one.
        freehomeworkschoolclassid = intent.getIntExtra("FreehomeworkSchoolClassID", 0);
        bookid = intent.getIntExtra("BookID", 0);
        // getStringExtra returns null when the extra is absent, and that value goes straight to
        // the adapter.
        bookaudio = intent.getStringExtra("BookAudio");
        listen = intent.getIntExtra("Listen", 0);
        read = intent.getIntExtra("Read", 0);
        freehomeworkshowid = intent.getIntExtra("FreeHomeworkShowID", 0);
        member = new MemberBiz(this).getLoginMember(); //获取登录用户信息
        readingPracticeBiz = new ReadingPracticeBiz(this);
        BookSentenceBiz bookSentenceBiz = new BookSentenceBiz(this);
        // May be empty, in which case loadData fetches the sentences from the network.
        bslist = bookSentenceBiz.getBookSentenceModelList(bookid); //获取书籍list
        // Empty default so upload still has a model to append to if no submitted show is ever
        // fetched.
        oldHomeworkBookShowModel = new HomeworkBookShowModel();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) { //初始化view、滑动界面Boolean
        // Orientation is locked before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_homework_book_sentence_for_read);
        ButterKnife.bind(this);
        ppLoadingProgress.setVisibility(View.GONE);
        // The footer carries the read status and the publish button; it is inflated without a
        // parent so addFooterView can attach it.
        View vFooter = LayoutInflater.from(this).inflate(R.layout.item_booksentence_footer, null);
        txtReadStatus = (TextView) vFooter.findViewById(R.id.txt_read_status);
        txtPublish = (TextView) vFooter.findViewById(R.id.txt_publish);
        txtReadStatus.setVisibility(View.VISIBLE);
        // Placeholder text; setProgressView replaces it once sentences or the submitted show have
        // loaded.
        txtReadStatus.setText("老师要求读" + read + "遍，我已读" + curread + "遍");
        imgback.setOnClickListener(new goBackOnClickListener());
        imgMore.setVisibility(View.INVISIBLE);
        txtPublish.setOnClickListener(new publishPracticeReadingClickOnClickListener());
        // isSelectable false keeps the footer from producing item clicks, so click positions can
        // be used directly as bslist indexes.
        lvSentence.addFooterView(vFooter, null, false); //底部添加footer
        lvSentence.setOnItemClickListener(new sentenceItemClick());

        //点击隐藏词典释义
        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDictionaryMessage();
            }
        });
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hasShowDictionaryMessage) {
                    hideDictionaryMessage();
                }
                // Returning false lets the list still scroll and handle item clicks after the
                // panel has been hidden.
                return false;
            }
        });

        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (Tool.hasNetwork(HomeworkBookSentenceForReadActivity.this)) {
                             try {
                                 // The second argument picks the pronunciation variant, 1 for this
                                 // UK row and 2 for the US row below. The word is read back from
                                 // the panel, so this only has content after ShowDictionary filled
                                 // it; an IllegalStateException from the construction is ignored.
                                 mediaPlayerUtil = new MediaPlayerUtil(HomeworkBookSentenceForReadActivity.this, DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 1));
                             } catch (IllegalStateException e) {
                             }
                         } else {
                             Toast.makeText(HomeworkBookSentenceForReadActivity.this, "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
                         }
                     }
                 }
        );
        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         if (Tool.hasNetwork(HomeworkBookSentenceForReadActivity.this)) {
                             try {
                                 mediaPlayerUtil = new MediaPlayerUtil(HomeworkBookSentenceForReadActivity.this, DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(), 2));
                             } catch (IllegalStateException e) {
                             }
                         } else {
                             Toast.makeText(HomeworkBookSentenceForReadActivity.this, "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
                         }
                     }
                 }
        );

    }

    @Override
    protected void loadData() {
        //从本地获取对应 bookId 的句子集合，若无则进行网络请求，存数据库后取出
        if (bslist.size() > 0) {//取出对应相应BookId的Book的sentenceList在本地的数据
            setAdapter();
            setProgressView();
        } else {
            ppLoadingProgress.setVisibility(View.VISIBLE);
            //如果本地没有获取到就网络加载...
            BookSentenceNAL bookSentenceNAL = new BookSentenceNAL(this);
            bookSentenceNAL.getBookSentenceList(bookid, new BookSentenceNet.OnBookSentenceListener() {
                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> bookSentenceList) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    BookSentenceBiz bookSentenceBiz = new BookSentenceBiz(HomeworkBookSentenceForReadActivity.this);
                    // The callback's own list is not used; sentences are re-read from the local
                    // store for bookid, so both paths build the adapter from the same source.
                    bslist = bookSentenceBiz.getBookSentenceModelList(bookid); //获取书籍list
                    setAdapter();
                    setProgressView();
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    ppLoadingProgress.setVisibility(View.GONE);
                    // On failure no adapter is set, so the list stays empty and bsada stays null.
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, "内容下载失败" + bookid, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onBookSentenceProgress(int progress) {
                }
            });

        }
        //获取朗读作业详情
        if (freehomeworkshowid > 0) {
            // Runs alongside sentence loading; its callback refreshes progress with the restored
            // counts.
            getOldShow();
        }
        // Asked at the end of each load when not yet granted; the adapter reports a missing
        // microphone through OnNOMIC.
        RequestMicPermission();//麦克风录音权限

    }

    public void setAdapter() {
        /**
         * 获取本地的sentenceList，整合，根据不同的状态赋值集合，提供给adapter，再为listView设置adapter
         * */
        if (bslist.size() > 0) { //设置第一个item为curSentence
            // Flags the first sentence as current and first-opened, matching curposition's initial
            // value of 0.
            BookSentenceModel bookSentenceModel = bslist.get(0);
            bookSentenceModel.setCurSentence(true);
            bookSentenceModel.setFirstOpen(true);
            bslist.set(0, bookSentenceModel);
        }
        // The adapter is given bslist itself; the loop below edits its entries before the list
        // view is attached.
        bsada = new BookSentenceForISEShengTongAdapter(this, this, 0, 0, bookid, bslist, bookaudio, true, screenWidth, screenHeight, this);
        //统计有内容的句子数
        int key = 0;
        for (BookSentenceModel entity : bslist) {
            // Only sentences with text count toward sentencescount, so empty detail lines never
            // need a passing score. The counter is added to here and not reset inside this method.
            if (!entity.getDetail().isEmpty() && entity.getDetail().length() > 0) {
                sentencescount++;
            }
            // Every entry, empty or not, gets its detail copied into detailforise.
            entity.setDetailforise(entity.getDetail()); //将detail赋值给detailforise
            bslist.set(key, entity);
            key++;
        }
        bsada.setOnBookSentenceListener(new booksentencelis());
        lvSentence.setAdapter(bsada);
    }

    private void hideDictionaryMessage(){
        // Clears every panel field so a later lookup that fails to parse shows blank text rather
        // than the previous word.
        LL_DictionaryMessage.setVisibility(View.GONE);
        tv_DictionaryTXT.setText("");
        tv_Dictionary_CH.setText("");
        tv_USphonetic.setText("");
        tv_UKphonetic.setText("");
        tv_basic.setText("");
    }

    @Override
    public void onReturnDictionaryMessage(final String txt) {
        /**
         * {
         * "query": "you",
         * "translation": [
         * "\n你"
         * ],
         * "basic": {
         * "us-phonetic": "ju:",
         * "phonetic": "ju:",
         * "uk-phonetic": "ju:",
         * "explains": [
         * "你，你们",
         * "尔",
         * "汝"
         *
         */
        if (Tool.hasNetwork(HomeworkBookSentenceForReadActivity.this)) {
            // The flag and the visible panel are set before the lookup returns, so the panel opens
            // empty and fills in on success.
            hasShowDictionaryMessage = true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);
            new DictionaryBiz(this).getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {
                @Override
                public void onSuccess(AppDictionaryModel appDictionaryModel) {
                    try {
                        DictionaryNet dictionaryNet = new DictionaryNet();
                        // The app dictionary's EN2CHS JSON is parsed into the same DictionaryModel
                        // that the fallback lookup returns, so ShowDictionary handles both.
                        DictionaryModel dictionaryModel = dictionaryNet.jsonToDictionaryModel(appDictionaryModel.getEN2CHS());
                        ShowDictionary(dictionaryModel);
                    } catch (JSONException e) {
                        // A parse error is only logged; the panel stays open with cleared text.
                        Log.d("msgg", e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    //从有道获取
                    getYouDaoDictionary(txt);
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // Offline, the panel is not opened and no lookup is made.
            Toast.makeText(HomeworkBookSentenceForReadActivity.this, "网络连接未打开，无法获取音频", Toast.LENGTH_SHORT).show();
        }
    }

    private void getYouDaoDictionary(final String s) {
        new DictionaryBiz(this).getTranslate(s, new DictionaryBiz.OnGetTranslateListener() {
            @Override
            public void onSuccess(String youDaoTranslateJson, DictionaryModel dictionaryModel) {
                // The fetched result is shown, then its raw JSON is stored for the word through
                // setWordOnBest100.
                ShowDictionary(dictionaryModel);
                setWordOnBest100(s, youDaoTranslateJson);
            }

            @Override
            public void onFail(String errorMessage) {
                Toast.makeText(HomeworkBookSentenceForReadActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void ShowDictionary(DictionaryModel dictionaryModel) {
        // Translations are joined with commas, e.g. ["你", "你们"] becomes "你,你们".
        String translation = "";
        String explains = "";
        //显示中文
        for (int i = 0; i < dictionaryModel.getTranslation().size(); i++) {
            if (i == 0) {
                translation += dictionaryModel.getTranslation().get(i);
            } else {
                translation += "," + dictionaryModel.getTranslation().get(i);
            }
        }
        tv_DictionaryTXT.setText(dictionaryModel.getQuery());
        tv_Dictionary_CH.setText(translation);
        //显示英标音标logo
        if (dictionaryModel.getBasic().get("us-phonetic") == null || dictionaryModel.getBasic().get("us-phonetic").equals("")) {
            tv_USphonetic.setText("[美] [无音标]");
        } else {
            String usphonetic = (String) dictionaryModel.getBasic().get("us-phonetic");
            Log.d("msgg", usphonetic);
            usphonetic = usphonetic.replace(";", "\n");
            tv_USphonetic.setText("[美] [" + usphonetic + "]");
        }

        if (dictionaryModel.getBasic().get("uk-phonetic") == null || dictionaryModel.getBasic().get("uk-phonetic").equals("")) {
            tv_UKphonetic.setText("[英] [无音标]");
        } else {
            String ukphonetic = (String) dictionaryModel.getBasic().get("uk-phonetic");
            ukphonetic = ukphonetic.replace(";", "\n");
            tv_UKphonetic.setText("[英] [" + ukphonetic + "]");
        }

        //显示其他释义
        ArrayList<String> list = (ArrayList<String>) dictionaryModel.getBasic().get("explains");
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                explains += list.get(i);
            } else {
                explains += "\n" + list.get(i);
            }
        }
        tv_basic.setText(explains);
    }

    private void setWordOnBest100(String word, String translation) { //将单词存到词典
        // The outcome is ignored either way; display does not depend on the save.
        new DictionaryBiz(this).setAppDictionaryWord(word, translation, "", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onFail(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }


    @Override
    public void onReturnTextViewClick(int position) {
        /**
         * 重置当前句子（position），原句子恢复为原状态（没有悬浮窗显示者）
         * 点击之后，如果当前句子和被点击的句子（position）相同，则改变状态为showMore，显示悬浮窗
         * 否则，将原句子改为原状态，将点击句子看成新句子，改变状态为showMore，显示悬浮窗
         * */
        BookSentenceModel bookSentenceModel = bslist.get(position);
        // Tapping the current sentence again only clears firstOpen, and the list is not refreshed.
        if (curposition == position) {// if：新老句子相同
            bookSentenceModel.setFirstOpen(false);
            bslist.set(position, bookSentenceModel);
        } else {// else：新老句子不同
            bookSentenceModel.setFirstOpen(true);
            bookSentenceModel.setCurSentence(true);
            bslist.set(position, bookSentenceModel);
            // Evaluation on the adapter is stopped before the current sentence changes; the
            // item-click path below also stops playback.
            bsada.iseStop();//回复之前句子的状态
            BookSentenceModel bookSentenceModelOld = bslist.get(curposition);
            bookSentenceModelOld.setCurSentence(false);
            bookSentenceModelOld.setFirstOpen(false);
            bslist.set(curposition, bookSentenceModelOld);
            curposition = position;
            // The list is refreshed once, after both the new and the old entry are updated, and
            // then scrolled to the new one.
            bsada.notifyDataSetChanged();
            lvSentence.setSelection(position); //直接定位到第几子项
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        //释放
        mediaPlayer.release();
    }


    private void setProgressView() {
        // Both totals are reset because they are recomputed from the stored practice records on
        // every call.
        progresscount = 0;
        score = 0;
        readingPracticeModelList = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);
        for (ReadingPracticeModel model : readingPracticeModelList) {
            // Only records at 60 or above that are still marked practicing count. Example:
            // practicing scores 80, 55 and 71 give progresscount 2 and score (80 + 71) / 2 = 75 by
            // integer division; with 3 counted sentences the text reads 完成：2/3 and publishing
            // stays off.
            if (model.getScore() >= 60 && model.isPracticing()){
                score += model.getScore();
                progresscount++;
            }
        }
        progressBar.setMax(sentencescount);
        progressBar.setProgress(progresscount);
        // With no passed records the division is skipped and the average shows as 0.
        if(progresscount>0)
        score = score / progresscount;
        txtProgress.setText("平均得分：" + score + "分，完成：" + progresscount + "/" + sentencescount);

        // A pass counts as finished once the passed count reaches the number of non-empty
        // sentences. A pass with no sentences loaded is never finished.
        if (sentencescount > 0 && progresscount >= sentencescount) {
            finishedpractice = true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
            // curread + 1 is the pass now in progress, since curread counts only accepted uploads.
            txtReadStatus.setText("老师要求读" + read + "遍，\n我已读" + curread + "遍,\n第" + (curread + 1) + "遍已读完，\n上传录音后，即可完成本次朗读！");
        } else {
            finishedpractice = false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);
            txtReadStatus.setText("老师要求读" + read + "遍，\n我已读" + curread + "遍,\n正在读" + (curread + 1) + "遍！");
        }
    }

    class sentenceItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // An out-of-range position throws at the first get, before any state changes, and is
            // silently ignored.
            try {
                BookSentenceModel bookSentenceModel = bslist.get(position);
                if (curposition == position) {
                    bookSentenceModel.setFirstOpen(false);
                    bslist.set(position, bookSentenceModel);
                } else {
                    bookSentenceModel.setFirstOpen(true);
                    bookSentenceModel.setCurSentence(true);
                    bslist.set(position, bookSentenceModel);
                    // Unlike onReturnTextViewClick, this path also stops playback before switching
                    // sentences.
                    bsada.stopplay();
                    bsada.iseStop();
                    BookSentenceModel bookSentenceModelOld = bslist.get(curposition);
                    bookSentenceModelOld.setCurSentence(false);
                    bookSentenceModelOld.setFirstOpen(false);
                    bslist.set(curposition, bookSentenceModelOld);
                    curposition = position;
                    bsada.notifyDataSetChanged();
                    lvSentence.setSelection(position);
                }
            } catch (IndexOutOfBoundsException e) {

            }
        }
    }

    class goBackOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The result is set before finish so the caller receives curread.
            setReturnData();
            finish();
        }
    }

    /** Fetches the homework show already submitted; upload() waits for it. */
    private void getOldShow() {
        HomeworkBookShowNAL homeworkBookShowNAL = new HomeworkBookShowNAL(this);
        homeworkBookShowNAL.getFreeHomeworkShowByID(freehomeworkshowid, new HomeworkBookShowNAL.OnGetHomeworkBookShowListener() {
            @Override
            public void OnSuccess(FreeHomeWorkShowModel freehomeworkShowModel) {
                // The server record replaces the empty local default. Listen and read counts
                // are restored only when the record holds a show model. A failure is only
                // logged, and publishing fetches the record again first.
                oldHomeworkBookShowModel = freehomeworkShowModel.getHomeworkBookShowModel();
                oldShowFetched = true;
                if (oldHomeworkBookShowModel == null)
                    oldHomeworkBookShowModel = new HomeworkBookShowModel();
                else {
                    curlisten = oldHomeworkBookShowModel.getListen();
                    curread = oldHomeworkBookShowModel.getRead();
                    setProgressView();
                }
                Log.i("", "获取我的朗读作业成功！" + freehomeworkShowModel.getBookList());
            }

            @Override
            public void OnFail(int errCode, String errMessage) {
                Log.i("", "获取我的朗读作业失败！" + errMessage);
            }
        });
    }

    class publishPracticeReadingClickOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View View) {
            // Checks run in order: unfinished practice, an upload already running, then a
            // submitted show not yet fetched.
            if (finishedpractice) {
                if (isuploading) {
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, "正在上传...", Toast.LENGTH_SHORT).show();
                } else if (freehomeworkshowid > 0 && !oldShowFetched) {
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, "正在获取已提交的作业，请稍后再试", Toast.LENGTH_SHORT).show();
                    getOldShow();
                } else {
                    // Pending redberries are flushed before the show is uploaded.
                    updateRedberry();
                    upload();
                }
            } else {
                Toast.makeText(HomeworkBookSentenceForReadActivity.this, "您未完成所有句子的练习，无法预览朗读作品！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns curread the same way the back image does; returning false after
        // finish skips the superclass handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setReturnData();
            finish();
            return false;
        } else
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
        // Null when sentences never loaded.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen flushes redberries, stops sentence playback and drops the dictionary
        // player reference.
        updateRedberry();
        if (bsada != null) {
            bsada.stopplay();
        }
        mediaPlayerUtil = null;
    }

    //***************BookSentenceForISEShengTongAdapter Listner*****
    //上传记录
    class booksentencelis implements BookSentenceForISEShengTongAdapter.OnBookSentenceListener {
        @Override
        public void OnUpdateReadingPractice(final int sentenceid, String objectKey, String fileName) {
            // Progress is refreshed first, so a newly scored sentence counts even if its file is
            // missing or the upload fails.
            setProgressView();
            if (AppTools.FileExists(fileName)) {
                aliyunNAL = new AliyunNAL(HomeworkBookSentenceForReadActivity.this, 3);
                // The outcome only sets the record's upload flag to true or false; a missing file
                // is just logged and leaves the flag untouched.
                aliyunNAL.uploadFile("ququ-reader-reading", objectKey, fileName, new Aliyun.OnAliyunListener() {
                    @Override
                    public void onUploadSuccess() {
                        //设置预览状态为已上传网络=true，可以预览了
                        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(HomeworkBookSentenceForReadActivity.this);
                        readingPracticeBiz.setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, true);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        Log.i("8888888888", errorMessage);
                        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(HomeworkBookSentenceForReadActivity.this);
                        readingPracticeBiz.setReadingPracticeUpload(member.getMemberid(), bookid, sentenceid, false);
                    }

                    @Override
                    public void onProgress(int currentSize, long totalSize, long l1) {

                    }
                });
            } else {
                Log.i("222222222", "文件不存在" + objectKey + "---" + fileName);
            }
        }

        @Override
        public void OnStartEvaluate() {

        }

        @Override
        public void OnEndEvaluate() {

        }

        @Override
        public void OnAddRedberry(int position, int redberry) {
            // Accumulates until updateRedberry sends it on publish or onStop.
            redberrycount += redberry;//增加进位
        }

        @Override
        public void OnNOMIC() {
            Toast.makeText(HomeworkBookSentenceForReadActivity.this, "培优100没有录音权限，无法录音，", Toast.LENGTH_LONG).show();
        }
    }


    private void upload() {
        // isuploading is set before any work and cleared only in the server callbacks, on both the
        // update and the create path.
        isuploading = true;
        txtPublish.setText("正在上传...");
        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(this);
        // Every stored practice record for the book becomes a sentence entry, with the sentence id
        // in the page field and audiolength fixed at 0.
        final List<ReadingPracticeModel> bookReadings = readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(), bookid);
        List<HomeworkBookShowBookSentenceModel> homeworkBookShowBookSentenceModelList = new ArrayList<>();
        Gson gson = new Gson();
        for (ReadingPracticeModel bookReading : bookReadings) {
            HomeworkBookShowBookSentenceModel model = new HomeworkBookShowBookSentenceModel();
            model.setBookid(bookid);
            model.setPage(bookReading.getSentenceid());
            model.setAudio(bookReading.getReadaudio());
            model.setScore(bookReading.getScore());
            model.setAudiolength(0);
            homeworkBookShowBookSentenceModelList.add(model);
        }

        HomeworkBookShowBookModel homeworkBookShowBookModel = new HomeworkBookShowBookModel();
        homeworkBookShowBookModel.setBookid(bookid);
        homeworkBookShowBookModel.setReaddate(DateUtil.getDate());
        // score is the average computed by the last setProgressView call.
        homeworkBookShowBookModel.setScore(score);
        homeworkBookShowBookModel.setReadaudio("");
        homeworkBookShowBookModel.setTalkaudio("");
        homeworkBookShowBookModel.setAudiolength(0);
        homeworkBookShowBookModel.setSentenceaudiolist(homeworkBookShowBookSentenceModelList);

        final HomeworkBookShowModel newHomeworkBookShowModel = new HomeworkBookShowModel();
        newHomeworkBookShowModel.setBookid(bookid);
        newHomeworkBookShowModel.setListen(curlisten);
        // read counts this pass already; curread itself rises only after the server accepts.
        newHomeworkBookShowModel.setRead(curread + 1);//更新curread
        newHomeworkBookShowModel.setTalk(0);

        // Copied into a new list, so a failed upload leaves oldHomeworkBookShowModel as it was.
        List<HomeworkBookShowBookModel> homeworkBookShowBooks = new ArrayList<>(oldHomeworkBookShowModel.getBookaudiolist()); //获取原有的朗读列表
        homeworkBookShowBooks.add(homeworkBookShowBookModel);

        newHomeworkBookShowModel.setBookaudiolist(homeworkBookShowBooks);
        homeworkbookshowjson = gson.toJson(newHomeworkBookShowModel);

        // Example: with read 3, listen 0, curlisten 0 and curread 2, 3 <= 3 holds and status is 1;
        // with curread 0, 3 <= 1 fails and status is 2.
        if (listen <= curlisten && read <= curread + 1)
            status = 1;
        else
            status = 2;


        HomeworkBookShowNAL homeworkBookShowNAL = new HomeworkBookShowNAL(HomeworkBookSentenceForReadActivity.this);
        //updateHomeworkBookShow
        if (freehomeworkshowid > 0) {
            homeworkBookShowNAL.updateHomeworkBookShow(freehomeworkshowid, member.getMemberid(), homeworkbookshowjson, status, new HomeworkBookShowNAL.OnUpdateHomeworkBookShowListener() {
                @Override
                public void OnSuccess() {
                    // Local state now mirrors what the server accepted, so the next pass appends
                    // to this model.
                    curread += 1;
                    oldHomeworkBookShowModel = newHomeworkBookShowModel;
                    // Example: read 3 and curread now 1 gives a message that 2 passes remain; once
                    // curread reaches read the completion message is shown.
                    String doList = read - curread > 0 ? "录音上传成功！您已读" + curread + "遍，还差最后" + (read - curread) + "遍" : "录音上传成功！您完成朗读作业";
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, doList, Toast.LENGTH_LONG).show();
                    // Clears the local records for the next pass, which also turns publishing off.
                    resetReadBook();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }

                @Override
                public void OnFail(int errCode, String errMessage) {
                    // On failure curread, the old model and the local recordings are kept, so the
                    // same pass can be published again.
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, "录音上传失败:" + errCode + errMessage, Toast.LENGTH_LONG).show();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }
            });
        } else {
            homeworkBookShowNAL.newHomeworkBookShow(freehomeworkschoolclassid, member.getLoginclassid(), member.getMemberid(), homeworkbookshowjson, status, new HomeworkBookShowNAL.OnNewHomeworkBookShowListener() {
                @Override
                public void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                    // The returned id makes the next publish an update, and oldShowFetched is set
                    // because the submitted model is now known locally.
                    freehomeworkshowid = freeHomeWorkShowModel.getFreeHomeworkShowID();
                    oldShowFetched = true;
                    curread += 1;
                    oldHomeworkBookShowModel = newHomeworkBookShowModel;
                    String doList = read - curread > 0 ? "录音上传成功！您已读" + curread + "遍，还差最后" + (read - curread) + "遍" : "录音上传成功，您已完成朗读作业！";
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, doList, Toast.LENGTH_LONG).show();
                    resetReadBook();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }
                @Override
                public void OnFail(int errCode, String errMessage) {
                    Toast.makeText(HomeworkBookSentenceForReadActivity.this, "录音上传失败:" + errCode + errMessage, Toast.LENGTH_LONG).show();
                    isuploading = false;
                    txtPublish.setText("上传录音作品");
                }
            });
        }

    }

    //成功上传一遍朗读作业后删除已有的本地录音文件
    private void resetReadBook() {
        // Deletes every practice record for this member and book; setProgressView then counts 0
        // passes and disables publishing.
        readingPracticeBiz.deleteReadingPracticeBook(member.getMemberid(), bookid);//删除本地的readAudio，重新读整本书
        setProgressView();
    }

    //更新进位
    private void updateRedberry() {
        if (redberrycount > 0) {
            // The count is taken and zeroed before the request, so redberries earned meanwhile are
            // kept apart and failure adds the sent amount back. Example: 5 pending are sent, 2
            // more are earned during the request, and a failure leaves 7.
            final int sending = redberrycount;
            redberrycount = 0;
            MemberAudioNAL memberAudioNAL = new MemberAudioNAL(HomeworkBookSentenceForReadActivity.this);
            memberAudioNAL.updateRedberry(member.getLoginclassid(), member.getMemberid(), sending, new MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(int errorCode, String errorMessage) {
                    redberrycount += sending;
                }
            });
        }
    }

    //向上个页面返回结果
    public void setReturnData() {
        Intent returnIntent = new Intent();
        // curread is the number of passes the server has accepted.
        returnIntent.putExtra("read", curread);
        setResult(Activity.RESULT_OK, returnIntent);
    }


    public boolean CheckMicPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        return permissionCheck == PackageManager.PERMISSION_GRANTED;
    }

    public void RequestMicPermission() {
        if (!CheckMicPermission()) {
            // Asked only when not already granted, with MY_PERMISSIONS_REQUEST_RECORD_AUDIO as the
            // request code.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }
}
