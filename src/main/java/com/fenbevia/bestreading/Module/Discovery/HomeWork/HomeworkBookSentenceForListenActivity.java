/*
 * Plays a book's audio while highlighting the sentence being heard, counts each full listen, and
 * submits the listening homework when the user leaves. The BaseActivity hooks split the setup:
 * initVariables reads the intent and builds the player, sentence list and adapter; initViews wires
 * the list; loadData fetches sentences when none are cached, starts playbookaudio and loads or
 * creates the homework record. While audio plays, a Timer posts a tick every 10 ms to MainHandler,
 * which moves the highlight to the next sentence once the player passes its start point.
 * Completion counts a listen, plays a ding and restarts from the first sentence. Back runs
 * finishedlisten, which uploads once and then finishes.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceForListenAdapter;
import com.fenbevia.bestreading.NAL.BookSentenceNAL;
import com.fenbevia.bestreading.NAL.HomeworkBookShowNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.BookSentenceNet;
import com.fenbevia.bestreading.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeworkBookSentenceForListenActivity extends BaseActivity {

    ProgressBar progressBar = null;
    ListView lvSentence = null;
    TextView txtProgress = null;
    @BindView(R.id.ppLoadingProgress)
    ProgressBar pbLoadingProgress;
    BookSentenceBiz bookSentenceBiz;
    BookSentenceForListenAdapter bookSentenceForListenAdapter;
    /**
     * The adapter holds this same list instance, so rows added or flagged here appear after
     * notifyDataSetChanged.
     */
    List<BookSentenceModel> bookSentenceModelList = new ArrayList<>();
    /**
     * The tick task of the current play; it is cancelled before a replay schedules a new one on
     * the shared mpTimer.
     */
    TimerTask task = null;
    Timer mpTimer = new Timer();
    /**
     * Number of sentences, used as the progress bar's max and as the denominator of the progress
     * text.
     */
    int progresscount = 0;
    int screenHeight = 0;
    int screenWidth = 0;

    int bookid = 0;
    /**
     * Player position in milliseconds at which the sentence at curpage becomes current.
     */
    int audiostartpoint = 0;
    /**
     * Index of the sentence to highlight when the player reaches audiostartpoint; 0 on the first
     * play and after each completed listen.
     */
    int curpage = 0;
    String bookaudiopath = "";
    final int OnPlaying = 1;
    @BindView(R.id.imgAniRedberry)
    ImageView imgAniRedberry;
    private AssetManager assetManager;
    private MediaPlayer mp;
    /**
     * Audio file name from the intent; when empty, playbookaudio only shows a toast.
     */
    private String bookaudio = "";
    private int freehomeworkschoolclassid = 0;
    private int freehomeworkshowid = 0;
    private MemberModel member;
    /**
     * Required listen and read counts from the intent, compared with curlisten and curread to pick
     * the upload status.
     */
    private int listen = 0;
    private int read = 0;
    private HomeworkBookShowModel homeworkBookShowModel;
    /**
     * Listen and read counts of the stored record; curlisten then grows by one per completed play.
     */
    private int curlisten = 0;
    private int curread = 0;
    private int status = 0;
    /**
     * Becomes true when the user leaves, the record fetch fails or the screen is destroyed; later
     * ticks, prepare callbacks, replays and a second finishedlisten then do nothing.
     */
    private boolean finishedplay = false;

    /**
     * Receives the timer ticks on the thread that created the activity, so list and view updates
     * run there and not on the Timer thread.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A tick posted while the screen closed must not reach the released player.
            if (finishedplay)
                return;
            if (msg.arg1 == OnPlaying) {
                // Example with sentence starts of 0, 2500 and 5200 ms: the first tick marks
                // sentence 0 and sets the target to 2500 with curpage 1; ticks before 2500 ms
                // change nothing.
                if (mp.getCurrentPosition() >= audiostartpoint) {
                    //更新当前句子的状态
                    if (curpage > 0) {
                        // Clears the previous sentence's flags so only one row is marked as
                        // current.
                        BookSentenceModel bsm = bookSentenceModelList.get(curpage - 1);
                        bsm.setCurSentence(false);
                        bsm.setFirstOpen(false);
                        bookSentenceModelList.set(curpage - 1, bsm);
                    }

                    BookSentenceModel bsm = bookSentenceModelList.get(curpage);
                    bsm.setCurSentence(true);
                    bsm.setFirstOpen(true);
                    bookSentenceModelList.set(curpage, bsm);
                    bookSentenceForListenAdapter.notifyDataSetChanged();
                    lvSentence.setSelection(curpage);

                    // One-based position, for example "3/12" while the third of twelve sentences
                    // is current.
                    txtProgress.setText(curpage + 1 + "/" + progresscount);
                    progressBar.setProgress(curpage + 1);
                    if (curpage + 1 < bookSentenceModelList.size()) {
                        BookSentenceModel nextbsm = bookSentenceModelList.get(curpage + 1);
                        audiostartpoint = nextbsm.getAudioMilliSencondPoint();
                        curpage += 1;
                    } else {
                        // After the last sentence the target lies beyond the end of the audio, so
                        // later ticks do nothing until playbookaudio sets a new start point.
                        audiostartpoint = mp.getDuration() + 1000;
                    }
                }
            }
        }
    };

    @Override
    protected void initVariables() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Intent intent = getIntent();
        freehomeworkschoolclassid = intent.getIntExtra("FreehomeworkSchoolClassID", 0);
        bookid = intent.getIntExtra("BookID", 0);
        bookaudio = intent.getStringExtra("BookAudio");
        listen = intent.getIntExtra("Listen", 0);
        read = intent.getIntExtra("Read", 0);
        freehomeworkshowid = intent.getIntExtra("FreeHomeworkShowID", 0);
        assetManager = getAssets();
        mp = new MediaPlayer();

        MemberBiz mBiz = new MemberBiz(this);
        member = mBiz.getLoginMember();
        homeworkBookShowModel = new HomeworkBookShowModel();
        // Uses the file from the book cache when it exists, otherwise streams the same file name
        // from the remote base address.
        if (AppTools.FileExists(AppPath.getAppbookcache() + bookaudio))
            bookaudiopath = AppPath.getAppbookcache() + bookaudio;
        else
            bookaudiopath = "http://cdn.books.example/" + bookaudio;
        bookSentenceBiz = new BookSentenceBiz(this);
        // Sentences stored on the device for this book; an empty list makes loadData fetch them
        // from the network.
        bookSentenceModelList = bookSentenceBiz.getBookSentenceModelList(bookid);
        bookSentenceForListenAdapter = new BookSentenceForListenAdapter(this, bookSentenceModelList, true, screenWidth, screenHeight);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_book_sentence_for_listen);
        ButterKnife.bind(this);
        ImageView imgback = (ImageView) findViewById(R.id.img_back);
        pbLoadingProgress = (ProgressBar) findViewById(R.id.ppLoadingProgress);
        progressBar = (ProgressBar) findViewById(R.id.progress_pass);
        txtProgress = (TextView) findViewById(R.id.txt_progress);
        ImageView imgMore = (ImageView) findViewById(R.id.img_more);
        lvSentence = (ListView) findViewById(R.id.lvDetail);
        imgAniRedberry = (ImageView) findViewById(R.id.imgAniRedberry);

        pbLoadingProgress.setVisibility(View.GONE);
        imgAniRedberry.setVisibility(View.GONE);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_booksentence_footer, null);
        TextView txt_publish = (TextView) footerView.findViewById(R.id.txt_publish);
        txt_publish.setVisibility(View.INVISIBLE);
        // The footer is added before setAdapter, which older platform versions require; it is not
        // selectable, and its publish text is hidden.
        lvSentence.addFooterView(footerView, null, false);
        lvSentence.setAdapter(bookSentenceForListenAdapter);
        imgback.setOnClickListener(new goBackOnClickListener());
        imgMore.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void loadData() {
        // With no cached sentences, playback waits for the download; on failure only a toast is
        // shown and playback never starts.
        if (bookSentenceModelList.size() == 0) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
            new BookSentenceNAL(this).getBookSentenceList(bookid, new BookSentenceNet.OnBookSentenceListener() {
                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> bookSentenceModel) {
                    pbLoadingProgress.setVisibility(View.GONE);
                    for (BookSentenceModel bsm : bookSentenceModel) {
                        // Copies each sentence's detail into detailforise before appending it to
                        // the list the adapter shares.
                        bsm.setDetailforise(bsm.getDetail());
                        bookSentenceModelList.add(bsm);
                    }
                    bookSentenceForListenAdapter.notifyDataSetChanged();
                    progresscount = bookSentenceModelList.size();
                    progressBar.setMax(progresscount);
                    playbookaudio();
                }

                @Override
                public void onFail(int reason, String errorstr) {
                    pbLoadingProgress.setVisibility(View.GONE);
                    Toast.makeText(HomeworkBookSentenceForListenActivity.this, "内容下载失败" + bookid, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onBookSentenceProgress(int currentSize) {
                }
            });
        } else {
            progresscount = bookSentenceModelList.size();
            progressBar.setMax(progresscount);
            playbookaudio();
        }
        // A positive show id means a stored record exists; its listen and read counts become the
        // starting counts.
        if (freehomeworkshowid > 0) {
            new HomeworkBookShowNAL(this).getFreeHomeworkShowByID(freehomeworkshowid, new HomeworkBookShowNAL.OnGetHomeworkBookShowListener() {
                @Override
                public void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                    HomeworkBookShowModel showModel = freeHomeWorkShowModel.getHomeworkBookShowModel();
                    if (showModel != null) {
                        homeworkBookShowModel = showModel;
                        curlisten = homeworkBookShowModel.getListen();
                        curread = homeworkBookShowModel.getRead();
                    }
                }

                @Override
                public void OnFail(int reason, String errorstr) {
                    // Setting finishedplay first stops pending playback callbacks, and it makes
                    // later finishedlisten calls return without uploading.
                    finishedplay = true;
                    Toast.makeText(HomeworkBookSentenceForListenActivity.this, "内容下载失败", Toast.LENGTH_LONG).show();
                    finish();
                }
            });
        } else {
            // Without a show id, a new record for this book starts with zero counts and an empty
            // audio list; uploadDataAndsetReturnData posts it as new.
            homeworkBookShowModel.setBookid(bookid);
            homeworkBookShowModel.setListen(0);
            homeworkBookShowModel.setRead(0);
            homeworkBookShowModel.setTalk(0);
            homeworkBookShowModel.setBookaudiolist(new ArrayList<>());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips the default handling, so the screen closes only when an upload callback calls
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishedlisten();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs at most once: it sends the berries, stops the audio, then uploads the record.
     */
    private void finishedlisten() {
        if (finishedplay)
            return;
        finishedplay = true;
        updateRedberry();
        stopMediaPlay();
        uploadDataAndsetReturnData();
    }

    /**
     * 停止播放书本音频
     */
    public void stopMediaPlay() {
        if (mp.isPlaying()) {
            mp.stop();
        }
    }

    public void uploadDataAndsetReturnData() {
        Toast.makeText(this, "请稍候，正在提交听力作业！", Toast.LENGTH_LONG).show();
        Gson gson = new Gson();
        // Only the listen count is written into the record; read stays as fetched, or 0 for a new
        // record.
        homeworkBookShowModel.setListen(curlisten);
        String bookshowjson = gson.toJson(homeworkBookShowModel);
        // Example: with 3 listens and 0 reads required, curlisten 3 and curread 0 give status 1,
        // and curlisten 2 gives status 2.
        if (listen <= curlisten && read <= curread)
            status = 1;
        else
            status = 2;
        HomeworkBookShowNAL homeworkBookShowNAL = new HomeworkBookShowNAL(this);
        // Updates the stored record when a show id exists, otherwise creates one for the school
        // class and the member's login class. Both outcomes finish the screen, but only success
        // returns RESULT_OK with the listen count.
        if (freehomeworkshowid > 0)
            homeworkBookShowNAL.updateHomeworkBookShow(freehomeworkshowid, member.getMemberid(), bookshowjson, status, new HomeworkBookShowNAL.OnUpdateHomeworkBookShowListener() {
                @Override
                public void OnSuccess() {
                    Intent intent = new Intent();
                    intent.putExtra("listen", curlisten);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void OnFail(int i, String s) {
                    finish();
                }
            });
        else
            homeworkBookShowNAL.newHomeworkBookShow(freehomeworkschoolclassid, member.getLoginclassid(), member.getMemberid(), bookshowjson, status, new HomeworkBookShowNAL.OnNewHomeworkBookShowListener() {
                @Override
                public void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                    Intent intent = new Intent();
                    intent.putExtra("listen", curlisten);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void OnFail(int i, String s) {
                    finish();
                }
            });
    }

    /**
     * 从当前句开始播放书本音频
     */
    private void playbookaudio() {
        if (finishedplay)
            return;
        // Needs at least one sentence, because the start point is read from the list before any
        // other check.
        audiostartpoint = bookSentenceModelList.get(curpage).getAudioMilliSencondPoint();
        if (!bookaudio.isEmpty()) {
            try {
                // reset returns the player to the idle state, so setDataSource also works on each
                // replay.
                mp.reset();
                mp.setDataSource(bookaudiopath);
                if (task != null)
                    task.cancel();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        if (finishedplay)
                            return;
                        // Seeks to the current sentence's start, then ticks every 10 ms after a 1
                        // ms delay.
                        mp.seekTo(audiostartpoint);
                        mp.start();
                        // 每10毫秒检查一次播放进度
                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = MainHandler.obtainMessage();
                                message.arg1 = OnPlaying;
                                MainHandler.sendMessage(message);
                            }
                        };
                        mpTimer.schedule(task, 1, 10);
                    }
                });
                mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        Toast.makeText(HomeworkBookSentenceForListenActivity.this, "音频播放错误！" + what, Toast.LENGTH_SHORT).show();
                        // Returning true marks the error as handled, so the player does not call
                        // the completion listener after it.
                        return true;
                    }
                });
                // Preparation is asynchronous: onPrepared starts playback later, after the
                // completion listener below has been set.
                mp.prepareAsync();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        setAniRedberry();
                    }
                });
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "找不到音频文件", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onDestroy() {
        // Sets the flag before stopping the timer and clearing queued ticks, so no tick or
        // callback reaches the player after release.
        finishedplay = true;
        mpTimer.cancel();
        MainHandler.removeCallbacksAndMessages(null);
        mp.release();
        super.onDestroy();
    }

    private void updateRedberry() {
        // Sends only a positive count and clears it on success; on failure the count is kept.
        if (redberrycount > 0) {
            new MemberAudioNAL(this).updateRedberry(member.getLoginclassid(), member.getMemberid(), redberrycount, new MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                    redberrycount = 0;
                }

                @Override
                public void onFail(int i, String s) {
                }
            });
        }
    }

    /**
     * Berries earned on this screen: 50 per completed listen while the total stays at 50 listens
     * or fewer.
     */
    int redberrycount = 0;

    private void setAniRedberry() {
        // The image and animation appear only when fewer than 50 listens were counted before this
        // one; for example, 49 shows them and 50 does not.
        if (curlisten < 50) {
            imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_50);
            imgAniRedberry.setVisibility(View.VISIBLE);
            startAlphaAnimation();
        }
        // The ding's completion listener restarts the book, so the next listen begins after the
        // ding ends.
        playDing();
        resetBook();
    }

    private void resetBook() {
        // Clears the last sentence's flags, returns to the first sentence and counts the listen.
        // The counts match setAniRedberry: from 49 the count goes to 50 and earns 50 berries; from
        // 50 it goes to 51 and only shows the no-reward message.
        BookSentenceModel bsm = bookSentenceModelList.get(curpage);
        bsm.setCurSentence(false);
        bsm.setFirstOpen(false);
        bookSentenceModelList.set(curpage, bsm);
        curpage = 0;
        curlisten++;
        String msg = "";
        if (curlisten > 50) {
            msg = "您已经听了超过50次了，将不再会获得草莓奖励！";
        } else {
            msg = "您已经听了" + curlisten + "次";
            // The message says the homework is complete once the count reaches the required
            // listens.
            if (curlisten >= listen)
                msg = "您已经听了" + curlisten + "次,听力作业已经完成";
            redberrycount += 50;
        }
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** Holds the ding's player, so it is not collected while it plays. */
    private MediaPlayer dingPlayer;

    private void playDing() {
        try {
            // The field keeps a reference to this player while it plays.
            final MediaPlayer mediaplayer = dingPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = assetManager.openFd("ding.mp3");
            mediaplayer.reset();
            mediaplayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            // Prepared synchronously from the bundled asset; on IOException only a stack trace is
            // printed, and playback does not restart.
            mediaplayer.prepare();
            mediaplayer.start();
            mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Releases this player, hides the berry image and, unless the user is leaving,
                    // replays the book from its first sentence.
                    mediaPlayer.release();
                    imgAniRedberry.clearAnimation();
                    imgAniRedberry.setVisibility(View.GONE);
                    if (!finishedplay) {
                        curpage = 0;
                        playbookaudio();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startAlphaAnimation() {
        // Fades the berry image from 5% to full opacity over 800 ms and holds the end state until
        // the ding's completion clears it.
        AlphaAnimation animation = new AlphaAnimation(0.05f, 1);
        animation.setDuration(800);
        animation.setFillAfter(true);
        animation.setFillBefore(true);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        imgAniRedberry.startAnimation(animation);
    }

    /**
     * The back image follows the same single upload-and-finish path as the back key.
     */
    class goBackOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finishedlisten();
        }
    }
}
