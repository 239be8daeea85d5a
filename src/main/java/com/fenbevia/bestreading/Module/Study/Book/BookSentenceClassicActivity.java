/*
 * Runs a sentence-by-sentence reading practice screen for one book, with a word lookup panel,
 * progress tracking and a publish step. The book's sentences feed a list adapter, which reports
 * word taps, recordings and earned red berries back through two callback interfaces. After each
 * recording the stored practice records are re-read to update the progress bar. Once every
 * non-empty sentence is practised, the next level is unlocked, a star score is saved and the
 * publish button opens the publish screen. Red berries build up in a counter that is sent to the
 * server on publish and on stop, and added back if sending fails.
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
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceClassicAdapter;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.DictionaryAPI;
import com.fenbevia.bestreading.Network.DictionaryNet;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class BookSentenceClassicActivity extends BaseActivity implements
        BookSentenceClassicAdapter.IReturnMessage,MediaPlayer.OnCompletionListener{

    @BindView(R.id.RL_HideMessage)
    RelativeLayout RL_HideMessage;
    @BindView(R.id.LL_DictionaryMessage)
    LinearLayout LL_DictionaryMessage;
    @BindView(R.id.tv_DictionaryTXT)
    TextView tv_DictionaryTXT;
    @BindView(R.id.tv_Dictionary_CH)
    TextView tv_Dictionary_CH;
    @BindView(R.id.LL_USphonetic)
    LinearLayout LL_USphonetic;
    @BindView(R.id.tv_USphonetic)
    TextView tv_USphonetic;
    @BindView(R.id.LL_UKphonetic)
    LinearLayout LL_UKphonetic;
    @BindView(R.id.tv_UKphonetic)
    TextView tv_UKphonetic;
    @BindView(R.id.tv_basic)
    TextView tv_basic;
    /**
     * Request code passed to requestPermissions when asking for RECORD_AUDIO.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    String bookaudio="";
    int bookid=0;
    BookSentenceClassicAdapter bsada=null;
    List<BookSentenceModel> bslist=new ArrayList<>();
    int curlevelid=0;
    /**
     * Index of the sentence flagged as current; it starts at 0 because setAdapter flags sentence
     * 0, and both click handlers rely on this pairing to clear the old flag.
     */
    int curposition=0;
    /**
     * Set only by setProgressView; the publish button checks it before opening the publish screen.
     */
    boolean finishedpractice=false;
    int gameid=0;
    int gameonlinelevels=0;
    int homebookid=0;
    ListView lvSentence     =   null;
    MemberModel member=new MemberModel();
    ProgressBar progressBar=null;
    int progresscount=0;
    ReadingPracticeBiz readingPracticeBiz=null;
    List<ReadingPracticeModel> readingPracticeModelList=new ArrayList<>();
    int score=0;
    int screenHeight = 0;
    int screenWidth = 0;
    /**
     * Number of sentences with non-empty detail text, counted once in setAdapter and used as the
     * progress bar maximum and the completion target.
     */
    int sentencescount=0;
    TextView txtProgress=null;
    TextView txtPublish;
    /**
     * Set when a lookup opens the panel; the list touch handler hides the panel only while this is
     * true.
     */
    private boolean hasShowDictionaryMessage=false;
    private boolean hasCheckingDictionary=false;

    private MediaPlayer mp;

    //阿里云对象存储上传
    private AliyunNAL aliyunNAL;


    private MediaPlayerUtil mediaPlayerUtil;

    /**
     * Missing int extras default to 0, while a missing "bookaudio" extra leaves bookaudio null,
     * because getStringExtra returns null.
     */
    @Override
    protected void initVariables() {
        //获取手机屏幕的宽度、高度
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        Intent intent = getIntent();
        homebookid=intent.getIntExtra("homebookid",0);
        gameid=intent.getIntExtra("gameid",0);
        curlevelid=intent.getIntExtra("levelid",0);
        bookid=intent.getIntExtra("bookid",0);
        bookaudio=intent.getStringExtra("bookaudio");
        gameonlinelevels=intent.getIntExtra("gameonlinelevels",0);

        MemberBiz memberBiz=new MemberBiz(this);
        member=memberBiz.getLoginMember();


        readingPracticeBiz=new ReadingPracticeBiz(this);
        aliyunNAL = new AliyunNAL(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_book_sentence);
        ButterKnife.bind(this);

        ImageView img_back = (ImageView) this.findViewById(R.id.img_back);
        progressBar = (ProgressBar) findViewById(R.id.progress_pass);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        ImageView img_more = (ImageView) this.findViewById(R.id.img_more);
        lvSentence      =   (ListView)findViewById(R.id.lvDetail);
        // The footer holds the publish button, so txtPublish must be looked up on the inflated
        // footer view rather than on the activity.
        View bookSentenceFooter = LayoutInflater.from(this).inflate(R.layout.item_booksentence_footer,null);
        txtPublish = (TextView) bookSentenceFooter.findViewById(R.id.txt_publish);

        img_back.setOnClickListener(new goBackOnClickListener());
        img_more.setVisibility(View.INVISIBLE);
        txtPublish.setOnClickListener(new publishPracticeReadingClickOnClickListener());
        // The false argument makes the footer non-selectable, so tapping it never reaches
        // sentenceItemClick with an index past the end of bslist.
        lvSentence.addFooterView(bookSentenceFooter,null,false);
        lvSentence.setOnItemClickListener(new sentenceItemClick());

        RL_HideMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDictionaryMessage();
            }
        });
        // Returning false lets the list still scroll and handle item clicks after the panel is
        // hidden.
        lvSentence.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(hasShowDictionaryMessage){
                    hideDictionaryMessage();
                }
                return false;
            }
        });
        // Plays the pronunciation of the word now shown in the panel, with type 1 for the UK
        // phonetic row and 2 for the US row; each tap makes a new MediaPlayerUtil and replaces the
        // earlier reference.
        LL_UKphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Tool.hasNetwork(BookSentenceClassicActivity.this)){
                    String audiourl=DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(),1);
                    mediaPlayerUtil = new MediaPlayerUtil(BookSentenceClassicActivity.this,audiourl);
                }else{
                    Toast.makeText(BookSentenceClassicActivity.this,"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });
        LL_USphonetic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Tool.hasNetwork(BookSentenceClassicActivity.this)){
                    String audiourl=DictionaryAPI.getDictionaryAudioURL(tv_DictionaryTXT.getText().toString().trim(),2);
                    mediaPlayerUtil = new MediaPlayerUtil(BookSentenceClassicActivity.this,audiourl);
                }else{
                    Toast.makeText(BookSentenceClassicActivity.this,"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * setAdapter must run before setProgressView, because it fills sentencescount, which becomes
     * the progress maximum and the completion target.
     */
    @Override
    protected void loadData() {
        setAdapter();
        setProgressView();

        RequestMicPermission();

    }


    public void setAdapter(){
        //获取对应的课文
        BookSentenceBiz bookSentenceBiz=new BookSentenceBiz(this);
        bslist=bookSentenceBiz.getBookSentenceModelList(bookid);
        // The first sentence is marked current and first-open to match curposition's starting
        // value of 0.
        if(bslist.size()>0){
            BookSentenceModel b=bslist.get(0);
            b.setCurSentence(true);
            b.setFirstOpen(true);
            bslist.set(0,b);
        }
        //句子数量
        for(BookSentenceModel b:bslist){
            if(!b.getDetail().isEmpty()&&b.getDetail().length()>0) {
                sentencescount++;
            }
        }

        // The activity is passed both as the IReturnMessage callback and as the final argument, so
        // word taps and text clicks come back to onReturnDictionaryMessage and
        // onReturnTextViewClick.
        bsada   =   new BookSentenceClassicAdapter(this,this,homebookid,curlevelid,bookid,bslist,bookaudio,
                true,screenWidth,screenHeight,this);
        //创建一个监听
        bsada.setOnBookSentenceListener(new booksentencelis());
        lvSentence.setAdapter(bsada);

    }

    //隐藏单词查询的内容
    private void hideDictionaryMessage(){

        // Clears every text field as well as hiding the panel, so a slow or failed later lookup
        // never shows the previous word's data.
        LL_DictionaryMessage.setVisibility(View.GONE);
        tv_DictionaryTXT.setText("");
        tv_Dictionary_CH.setText("");
        tv_USphonetic.setText("");
        tv_UKphonetic.setText("");
        tv_basic.setText("");
    }

    @Override
    public void onReturnDictionaryMessage(final String txt) {

        // The panel is shown before the lookup finishes; if the app dictionary entry fails to
        // parse, the exception is only printed and the panel stays open with whatever text it
        // already had.
        if(Tool.hasNetwork(BookSentenceClassicActivity.this)){
            //查询单词
            hasShowDictionaryMessage=true;
            LL_DictionaryMessage.setVisibility(View.VISIBLE);

            //从APP内先获取 大家词典
            new DictionaryBiz(this).getAppDictionaryWord(txt, new DictionaryBiz.OnGetAppDictionaryWord() {


                @Override
                public void onSuccess(AppDictionaryModel m) {
                    try {
                        // The stored EN2CHS text is parsed with the same JSON parser used for the
                        // online result, so both paths end in ShowDictionary with a
                        // DictionaryModel.
                        DictionaryModel dictionaryModel=new DictionaryNet().jsonToDictionaryModel(m.getEN2CHS());
                        ShowDictionary(dictionaryModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(int result, String message) {
                    //APP内词典没有再去有道查词典
                    getYouDaoDictionary(txt);
                }
            });
        }else{
            Toast.makeText(BookSentenceClassicActivity.this,"网络连接未打开，无法获取音频",Toast.LENGTH_SHORT).show();
        }
    }

    private void getYouDaoDictionary(final String txt){
        //查询单词
        new DictionaryBiz(this).getTranslate(txt,new DictionaryBiz.OnGetTranslateListener(){
            @Override
            public void onSuccess(String result, DictionaryModel model) {

                // After showing the online result, the raw result string is written back with the
                // word through setWordOnBest100.
                ShowDictionary(model);
                setWordOnBest100(txt,result);
            }

            @Override
            public void onFail(String error) {
                Toast.makeText(BookSentenceClassicActivity.this,error,Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Translations are joined with commas, so a list such as "good", "fine" is shown as
     * "good,fine"; an empty list leaves the Chinese line empty.
     */
    private void ShowDictionary(DictionaryModel d){
        //获取中文翻译
        String simplifiedmeaning="";
        for(int i=0;i<d.getTranslation().size();i++){
            if(i==0){
                simplifiedmeaning=simplifiedmeaning+(String)d.getTranslation().get(i);
            }else{
                simplifiedmeaning=simplifiedmeaning+","+(String)d.getTranslation().get(i);
            }
        }

        tv_DictionaryTXT.setText(d.getQuery());
        tv_Dictionary_CH.setText(simplifiedmeaning);

        //美式发音
        if(d.getBasic().get("us-phonetic")!=null&&!d.getBasic().get("us-phonetic").equals("") ){
            String p=(String)d.getBasic().get("us-phonetic");
            Log.d("msgg",p);
            p=p.replace(";","\n");
            tv_USphonetic.setText("[美] ["+p+"]");
        }else{
            tv_USphonetic.setText("[美] [无音标]");
        }
        //英式发音
        if(d.getBasic().get("uk-phonetic")!=null&&!d.getBasic().get("uk-phonetic").equals("") ){
            String p=(String)d.getBasic().get("uk-phonetic");
            p=p.replace(";","\n");
            tv_UKphonetic.setText("[英] ["+p+"]");
        }else{
            tv_UKphonetic.setText("[英] [无音标]");
        }
        //获取解释/解义
        List s=(ArrayList)d.getBasic().get("explains");
        String basic="";
        if(s==null){
            s=new ArrayList<>();
        }
        for(int i=0;i<s.size();i++){
            if(i==0){
                basic=basic+(String)s.get(i);
            }else{
                basic=basic+"\n"+(String)s.get(i);
            }
        }

        tv_basic.setText(basic);


    }

    //上传Best100的单词
    private void setWordOnBest100(String word,String chs){
        // Both callbacks are empty, so the result of the write is ignored and the lookup already
        // shown is not affected; the third argument is always an empty string.
        new DictionaryBiz(this).setAppDictionaryWord(word, chs, "", new DictionaryBiz.OnSetAppDictionaryWordListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int result, String message) {
            }
        });
    }

    /**
     * Same logic as sentenceItemClick but reached through the adapter's text click callback.
     * Clicking the current sentence only clears its first-open flag and does not notify the
     * adapter.
     */
    @Override
    public void onReturnTextViewClick(int position) {
        BookSentenceModel b=bslist.get(position);
        if(curposition==position){
            b.setFirstOpen(false);
            bslist.set(position,b);
        }else{
            //当前索引位置
            b.setFirstOpen(true);
            b.setCurSentence(true);
            bslist.set(position,b);
            // Recording is stopped before the current flag moves, so a recording in progress is
            // not left attached to the sentence being deselected.
            bsada.mp3RecorderStop();
            //上一句重置
            BookSentenceModel oldb=bslist.get(curposition);
            oldb.setCurSentence(false);
            oldb.setFirstOpen(false);
            bslist.set(curposition,oldb);
            //新当前索引
            curposition=position;
            bsada.notifyDataSetChanged();
            // Scrolls the list so the newly selected sentence is visible after the rebind.
            lvSentence.setSelection(position);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Releases the player that finished, which is the one passed in, not the unused mp field.
        mp.release();
    }


    class goBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    //发布预览句子朗读的监听事件
    class publishPracticeReadingClickOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Red berries are flushed before the publish screen opens; the "classic" extra tells
            // that screen which study mode produced the practice.
            if(finishedpractice){
                //结束的时候上传一次红莓
                updateRedberry();
                Intent intent = new Intent(BookSentenceClassicActivity.this,PublishBookPracticeReadingActivity.class);
                intent.putExtra("gameid",gameid);
                intent.putExtra("levelid",curlevelid);
                intent.putExtra("bookid",bookid);
                intent.putExtra("gameonlinelevels",gameonlinelevels);
                intent.putExtra("homebookid",homebookid);
                intent.putExtra("studymodel","classic");
                startActivity(intent);

            }else{
                Toast.makeText(BookSentenceClassicActivity.this,"您未完成所有句子的练习，无法预览朗读作品！",Toast.LENGTH_SHORT).show();

            }


        }
    }

    /**
     * Totals are rebuilt from stored records on every call, so running it after each recording
     * never double-counts. Only records marked practising count toward progress and the average.
     */
    private void setProgressView(){
        progresscount = 0; //当前进度
        score=0;
        readingPracticeModelList=readingPracticeBiz.getReadingPracticeModelList(member.getMemberid(),bookid);
        for(ReadingPracticeModel rpm:readingPracticeModelList){
            if(rpm.isPracticing()){
                score+=rpm.getScore();
                progresscount++;
            }
        }
        this.progressBar.setMax(sentencescount);
        this.progressBar.setProgress(progresscount);

        int avgscore=0;
        if(progresscount>0){
            // Integer division truncates, for example scores 95, 88 and 80 give 263/3 = 87.
            avgscore=score/progresscount;
        }


        this.txtProgress.setText("完成："+progresscount+"/"+sentencescount);

        // The sentencescount check stops a book with no countable sentences from counting as
        // finished; once finished, every later call saves the level and score again.
        if(sentencescount>0 && progresscount>=sentencescount){
            finishedpractice=true;
            txtPublish.setBackgroundResource(R.drawable.greenradiustwentyview);
            setCurrentLevel();
            setBookScore(avgscore,progresscount,sentencescount);
        }else{
            finishedpractice=false;
            txtPublish.setBackgroundResource(R.drawable.grayradiustwentyview);

        }

    }

    //设置当前的闯关等级
    private void setCurrentLevel(){
        HomeBookScoreBiz homeBookScoreBiz=new HomeBookScoreBiz(this);
        HomeBookScoreModel homeBookScoreModel = homeBookScoreBiz.getByID(member.getMemberid(),homebookid);
        int homelevelid=homeBookScoreModel.getLevelid();
        // The level only rises: with a stored level of 3, finishing level 2 gives 3, which is not
        // greater, so nothing is saved, while finishing level 3 stores 4 as both levelid and
        // currentlevel.
        if(curlevelid+1>homelevelid){
            homeBookScoreModel.setLevelid(curlevelid+1);
            homeBookScoreModel.setCurrentlevel(curlevelid+1);
            homeBookScoreBiz.setHomeBookScore(homeBookScoreModel);
        }
    }

    //更新本地成绩可发布
    private void setBookScore(int score,int progresscount,int sentencescount){
        // Stars by average score: 90 or more gives 3, 80 to 89 gives 2, 70 to 79 gives 1, below 70
        // gives 0; for example 87 gives 2.
        int star=0;
        if(score>=90)
            star=3;
        else if(score>=80&&score<90)
            star=2;
        else if(score>=70&&score<80)
            star=1;
        BookReadingPracticeBiz  bookReadingPracticeBiz= new BookReadingPracticeBiz(this);

        BookReadingPracticeModel m = bookReadingPracticeBiz.getBookReadingPracticeModel(member.getMemberid(), homebookid, curlevelid);
        // A bookid above 0 marks an existing record; updating it keeps its stored progress and
        // sentence counts and changes only the score, min, max and star.
        if(m.getBookid()>0){
            m.setScore(score);
            if(score>m.getMaxscore()){
                m.setMaxscore(score);
            }
            if(score<m.getMinscore()){
                m.setMinscore(score);
            }
            m.setStar(star);
            bookReadingPracticeBiz.setBookReadingPractice(m);
        }else{
            // A new record starts with min, max and current score all equal to this score and
            // learn times at 0.
            BookReadingPracticeModel b=new BookReadingPracticeModel();
            b.setMemberid(member.getMemberid());
            b.setHomebookid(homebookid);
            b.setLevelid(curlevelid);
            b.setBookid(bookid);
            b.setProgresscount(progresscount);
            b.setSentencecount(sentencescount);
            b.setMinscore(score);
            b.setMaxscore(score);
            b.setScore(score);
            b.setStar(star);
            b.setLearntime(0);
            b.setLocallearntime(0);
            b.setPracticing(true);
            bookReadingPracticeBiz.setBookReadingPractice(b);
        }


    }


    class booksentencelis implements BookSentenceClassicAdapter.OnBookSentenceListener{
        @Override
        public void OnStartEvaluate() {

        }

        @Override
        public void OnEndEvaluate() {

        }

        @Override
        public void OnUpdateReadingPractice(int id,String awakeurl,String audiofile) {
            //更新进度
            setProgressView();
            //保存文件和调度云端文件上传
            if(AppTools.FileExists(audiofile)) {
                aliyunNAL.uploadFile("ququ-reader-reading",awakeurl,audiofile,new Aliyun.OnAliyunListener(){
                    @Override
                    public void onUploadSuccess() {
                        // The practice record identified by id is marked uploaded on success and
                        // marked not uploaded on failure, so its upload state follows the last
                        // attempt.
                        new ReadingPracticeBiz(BookSentenceClassicActivity.this).setReadingPracticeUpload(member.getMemberid(),bookid,id,true);
                    }
                    @Override
                    public void onFail(String error) {
                        Log.i("8888888888",error);
                        new ReadingPracticeBiz(BookSentenceClassicActivity.this).setReadingPracticeUpload(member.getMemberid(),bookid,id,false);
                    }
                    @Override
                    public void onProgress(int progress, long currentSize, long totalSize) {

                    }
                });
            }else{
                Log.i("222222222","文件不存在"+awakeurl+"---"+audiofile);
            }
        }

        @Override
        public void OnAddRedberry(int position,int redberrycount){

            // Berries only add up here; they leave the counter in updateRedberry.
            BookSentenceClassicActivity.this.redberrycount=BookSentenceClassicActivity.this.redberrycount+redberrycount;
        }

        @Override
        public void OnNOMIC() {
            Toast.makeText(BookSentenceClassicActivity.this,"培优100没有录音权限，无法录音，", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Running red berry total not yet sent to the server; updateRedberry zeroes it before sending
     * and restores the amount on failure.
     */
    int redberrycount=0;

    /**
     * Handles taps on list rows; the footer never reaches it because it was added as
     * non-selectable.
     */
    class sentenceItemClick implements  AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BookSentenceModel b;
            BookSentenceModel oldb;
            // Tapping the current sentence only clears first-open without rebinding; tapping
            // another stops recording, moves the current flag from curposition to the new row,
            // then rebinds and scrolls.
            if(BookSentenceClassicActivity.this.curposition==position){
                b=BookSentenceClassicActivity.this.bslist.get(position);
                b.setFirstOpen(false);
                BookSentenceClassicActivity.this.bslist.set(position,b);
            }else{
                BookSentenceClassicActivity.this.bsada.mp3RecorderStop();
                //当前索引位置
                b=BookSentenceClassicActivity.this.bslist.get(position);
                b.setFirstOpen(true);
                b.setCurSentence(true);
                BookSentenceClassicActivity.this.bslist.set(position,b);
                //上一句重置
                oldb=BookSentenceClassicActivity.this.bslist.get(curposition);
                oldb.setCurSentence(false);
                oldb.setFirstOpen(false);
                BookSentenceClassicActivity.this.bslist.set(curposition,oldb);
                //新当前索引
                BookSentenceClassicActivity.this.curposition=position;
                BookSentenceClassicActivity.this.bsada.notifyDataSetChanged();
                BookSentenceClassicActivity.this.lvSentence.setSelection(position);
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
        // The null check covers the case where setAdapter never ran; releasing the adapter before
        // super.onDestroy frees its player and recorder while the activity still exists.
        if (bsada != null)
            bsada.release();
        super.onDestroy();
    }

    /**
     * Runs on each stop, including when the publish screen covers this one, so berries are sent
     * and adapter playback halts whenever the screen leaves view.
     */
    @Override
    public void onStop() {
        super.onStop();
        //结束的时候上传一次红莓
        updateRedberry();
        bsada.stopplay();
        // Drops the pronunciation player reference; the next phonetic tap makes a new one.
        mediaPlayerUtil=null;
    }

    //申请麦克风权限
    public boolean CheckMicPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Asks only when RECORD_AUDIO is not yet granted, using request code 1; recording without the
     * permission is reported through OnNOMIC.
     */
    public void RequestMicPermission() {
        //如果我们需要的权限未被允许
        if (!CheckMicPermission()) {
            //向用户请求权限，第二个参数是一个字符串数组，可以把要请求的权限放在里面，第三个参数是一个请求码，便于我们判断
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    //更新红莓
    private void updateRedberry(){
        // Only positive totals are sent. redberrycount is cleared before sending. On failure
        // the sent amount is added back, and the next call from publish or onStop sends it again.
        if(redberrycount>0){
            // A final copy is needed because the anonymous callback captures it, and the field is
            // zeroed right after.
            final int sentcount=redberrycount;
            redberrycount=0;
            new MemberAudioNAL(this).updateRedberry(member.getLoginclassid(), member.getMemberid(), sentcount, new MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail(int result, String message) {
                    redberrycount=redberrycount+sentcount;
                }
            });
        }
    }

}
