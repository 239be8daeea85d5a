/*
 * Plays a book's audio while highlighting the sentence being spoken, then rewards and records each
 * complete listen. `onCreateView` runs `initVariables`, which reads the arguments, picks a local
 * or remote audio path and loads any stored sentences. It then runs `loadData`, which fetches the
 * sentences from the network if none are stored. Next, `loadMemberAudioReport` fetches the earlier
 * listen totals and then calls `playbookaudio`. While the audio plays, a timer task posts a
 * message every 10 ms, and the handler moves the highlight whenever the playback position passes
 * the next sentence's start. When the last sentence has been reached and playback completes,
 * `setAniRedberry` records the listen, shows a reward and plays a ding, and the end of the ding
 * replays the book from sentence 0. `onStop` blocks further replays and sends the reward and
 * listen counts.
 */
package com.fenbevia.bestreading.Module.Study;

import android.app.Fragment;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.Study.Adapter.BookSentenceForListenAdapter;
import com.fenbevia.bestreading.Module.Study.Listener.OnFragmentListener;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioListeningModel;
import com.fenbevia.bestreading.Module.Study.Model.MemberAudioReportModel;
import com.fenbevia.bestreading.NAL.BookSentenceNAL;
import com.fenbevia.bestreading.NAL.MemberAudioNAL;
import com.fenbevia.bestreading.Network.BookSentenceNet;
import com.fenbevia.bestreading.Network.OTSMemberAudioNet;
import com.fenbevia.bestreading.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BookSentenceForListenFragment extends Fragment {

    BookSentenceBiz bookSentenceBiz;
    BookSentenceForListenAdapter bookSentenceForListenAdapter;
    ImageView imgAniRedberry;
    View view;
    OnFragmentListener lis;
    /**
     * Set in `onStop`. The prepared callback and the ding's completion callback both check it, so
     * a stop during loading or during the ding does not restart playback.
     */
    public boolean isfinishedlisten = false;
    public boolean iseasymode = true;
    ProgressBar pbLoadingProgress;
    ProgressBar progressBar = null;
    ListView lvSentence = null;
    List<BookSentenceModel> bookSentenceModelList = new ArrayList<BookSentenceModel>();

    TimerTask task = null;
    /**
     * One `Timer` serves every playback start. Only the task is cancelled between starts, because
     * a cancelled `Timer` cannot schedule again; the `Timer` itself is cancelled only in
     * `onDestroy`.
     */
    Timer mpTimer = new Timer();

    private int screenHeight = 0;   // 屏幕高度
    private int screenWidth = 0;    // 屏幕宽度
    private int homebookid = 0;  //阅读包ID
    private int levelid = 0;  //关卡ID
    private int bookid = 0;  //当前书籍ID
    private int progresscount = 0;
    /**
     * Position in ms that playback must reach before the handler highlights sentence `curpage`.
     */
    int audiostartpoint = 0; // 音频播放起点
    int curpage = 0; // 当前第几句
    String bookaudiopath ="";
    final int OnPlaying = 1;
    private MemberModel member;
    private MediaPlayer mp;
    private String bookaudio = "";
    private AssetManager assetManager;
    private MemberAudioReportModel memberAudioReportModel = new MemberAudioReportModel();

    /**
     * A `Handler` built without a `Looper` uses the looper of the thread that creates the
     * fragment. The timer thread's messages therefore reach the list and progress bar on that
     * thread.
     */
    private final Handler MainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case OnPlaying:
                    // `curpage` is the sentence waiting to be highlighted. Example: with starts at
                    // 0, 2500 and 6000 ms, sentence 0 lights up at 0 and the target becomes 2500.
                    // Sentence 1 lights up at 2500 and the target becomes 6000. At 6000 sentence 2
                    // lights up and `curpage` stays 2.
                    if(mp.getCurrentPosition() >= audiostartpoint){
                        // Un-highlights the sentence before this one; sentence 0 has none.
                        if(curpage>0){
                            BookSentenceModel bookSentenceModel0 = bookSentenceModelList.get(curpage - 1);
                            bookSentenceModel0.setCurSentence(false);
                            bookSentenceModel0.setFirstOpen(false);
                            bookSentenceModelList.set(curpage - 1, bookSentenceModel0);
                        }
                        BookSentenceModel bookSentenceModel = bookSentenceModelList.get(curpage);
                        bookSentenceModel.setCurSentence(true);
                        bookSentenceModel.setFirstOpen(true);
                        bookSentenceModelList.set(curpage, bookSentenceModel);

                        bookSentenceForListenAdapter.notifyDataSetChanged();

                        lvSentence.setSelection(curpage);

                        // The progress bar's max is the sentence count, so lighting sentence
                        // `curpage` fills `curpage + 1` steps.
                        progressBar.setProgress(curpage + 1);
                        if ((curpage + 1) < bookSentenceModelList.size()) {
                            audiostartpoint = bookSentenceModelList.get(curpage + 1).getAudioMilliSencondPoint();
                            curpage++;
                        } else {
                            // On the last sentence, `curpage` is not advanced and the target is
                            // put past the end of the audio. This check then never passes again,
                            // and `curpage` stays at the last index, which the completion listener
                            // tests.
                            audiostartpoint = mp.getDuration() + 1000;
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    public BookSentenceForListenFragment() {
        // Required empty public constructor
    }

    protected void initVariables() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        // The `int` and `boolean` casts unbox, so the arguments must hold `HomeBookID`, `LevelID`,
        // `BookID` and `IsEasyMode`, or a `NullPointerException` follows.
        homebookid = (int) getArguments().get("HomeBookID");
        levelid = (int) getArguments().get("LevelID");
        bookid = (int) getArguments().get("BookID");
        bookaudio = (String) getArguments().get("BookAudio");
        iseasymode=(boolean) getArguments().get("IsEasyMode");
        memberAudioReportModel.setBookid(bookid);

        assetManager = getActivity().getAssets();
        mp = new MediaPlayer();

        MemberBiz mb = new MemberBiz(getActivity());
        member = mb.getLoginMember();

        // Uses the file in the book cache if it exists; otherwise the audio streams from a fixed
        // remote base address plus the same name.
        if(AppTools.FileExists(AppPath.getAppbookcache() + bookaudio)){
            bookaudiopath = AppPath.getAppbookcache() + bookaudio;
        }
        else {
            bookaudiopath = "http://cdn-book.example/" + bookaudio;
        }

        bookSentenceBiz = new BookSentenceBiz(getActivity());
        // Sentences come from local storage first. An empty list here makes `loadData` download
        // them.
        bookSentenceModelList = bookSentenceBiz.getBookSentenceModelList(bookid);
        bookSentenceForListenAdapter = new BookSentenceForListenAdapter(getActivity(), bookSentenceModelList, iseasymode,screenWidth,screenHeight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_book_sentence_for_listen, container, false);
        // This fragment's own views are looked up with `findViewById` below, not through this bind
        // call.
        ButterKnife.bind(getActivity());
        // Keeps the screen lit while the book plays.
        AppTools.keepScreenLongLight(getActivity(), true);

        initVariables();

        pbLoadingProgress = (ProgressBar) view.findViewById(R.id.ppLoadingProgress);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_pass);
        lvSentence = (ListView) view.findViewById(R.id.lvDetail);
        imgAniRedberry = (ImageView) view.findViewById(R.id.imgAniRedberry);

        // 默认不显示加载图标
        pbLoadingProgress.setVisibility(View.GONE);
        imgAniRedberry.setVisibility(View.GONE);

        View viewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.item_booksentence_footer, null);
        TextView txt_publish = (TextView) viewFooter.findViewById(R.id.txt_publish);
        txt_publish.setVisibility(View.INVISIBLE);
        // The footer is added before `setAdapter`, which older platform versions require; the
        // `false` argument makes it unselectable.
        lvSentence.addFooterView(viewFooter, null, false); // listView加底部视图
        lvSentence.setAdapter(bookSentenceForListenAdapter);

        loadData();

        return view;
    }

    protected void loadData() {
        // Either branch ends in `loadMemberAudioReport` with a non-empty list and the progress max
        // set to the sentence count. If the download fails, only a toast is shown and playback
        // never starts.
        if (bookSentenceModelList.size() == 0) {
            pbLoadingProgress.setVisibility(View.VISIBLE);
            BookSentenceNAL bookSentenceNAL = new BookSentenceNAL(getActivity());
            bookSentenceNAL.getBookSentenceList(bookid, new BookSentenceNet.OnBookSentenceListener() {
                @Override
                public void onGetBookSentenceListSuccess(List<BookSentenceModel> datalist) {
                    pbLoadingProgress.setVisibility(View.GONE);
                    for(BookSentenceModel bookSentenceModel : datalist) {
                        // Each downloaded sentence's detail text is copied into its `detailforise`
                        // field before it is added.
                        bookSentenceModel.setDetailforise(bookSentenceModel.getDetail());
                        bookSentenceModelList.add(bookSentenceModel);
                    }
                    bookSentenceForListenAdapter.notifyDataSetChanged();
                    // progressBar 设置长度
                    progresscount = bookSentenceModelList.size();
                    progressBar.setMax(progresscount);

                    loadMemberAudioReport();
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    pbLoadingProgress.setVisibility(View.GONE);
                    Toast toast = Toast.makeText(getActivity(), "内容下载失败"+bookid, Toast.LENGTH_LONG);
                    toast.show();
                }

                @Override
                public void onBookSentenceProgress(int bytesWritten) {

                }
            });
        }
        else {
            progresscount = bookSentenceModelList.size();
            progressBar.setMax(progresscount);

            loadMemberAudioReport();
        }
    }

    /**
     * Playback starts whether or not the fetch succeeds. On failure the empty report model created
     * with the fragment is kept, so this session's counts are later added to zero totals.
     */
    public void loadMemberAudioReport(){
        OTSMemberAudioNet otsMemberAudioNet = new OTSMemberAudioNet();
        otsMemberAudioNet.getMemberAudio(member.getMemberid(),bookid);
        otsMemberAudioNet.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                Log.i("00000000000","听：失败");
                playbookaudio();
            }

            @Override
            public void onGetMemberAudio(MemberAudioReportModel memberAudioReportModelNew) {
                // Replaces the report with the server's totals; `UpdateMemberAudioReport` later
                // adds this session's counts to them and appends to its listen list.
                memberAudioReportModel=memberAudioReportModelNew;
                playbookaudio();
            }
        });
    }

    public void UpdateMemberAudioReport() {
        // Nothing is sent unless a listen was completed since the last send. These counts are
        // added to the totals fetched earlier.
        if((cureasylisten > 0) || (curdifficultlisten>0)){
            Gson gson=new Gson();
            memberAudioReportModel.setEasylisten(memberAudioReportModel.getEasylisten() + cureasylisten);
            memberAudioReportModel.setListen(memberAudioReportModel.getListen() + curdifficultlisten);
            // The counters are cleared before the send, so a second call does not add the same
            // listens twice.
            cureasylisten = 0;
            curdifficultlisten = 0;
            // The whole model is serialised, including every listen record appended in
            // `setAniRedberry`.
            String memberAudioReportModelstr =  gson.toJson(memberAudioReportModel).toString();

            OTSMemberAudioNet otsMemberAudioNet = new OTSMemberAudioNet();
            otsMemberAudioNet.putMemberAudio(member.getMemberid(),bookid,memberAudioReportModelstr);
            otsMemberAudioNet.setOnOTSMemberAudioListener(new OTSMemberAudioNet.OnOTSMemberAudioListener() {
                @Override
                public void onSuccess(int statusCode, String responseString) {
                }

                @Override
                public void onFail(int errcode, String errmsg) {
                }

                @Override
                public void onGetMemberAudio(MemberAudioReportModel memberAudioReportModel) {

                }
            });

        }

    }

    public void stopMediaPlay() {
        // Only stops a player that is playing. A player still preparing is kept from starting by
        // `isfinishedlisten` in the prepared callback.
        if(mp.isPlaying()){
            mp.stop();
        }
    }

    private void playbookaudio() {
        // Requires `setOnFragmentListenster` to have been called first, because the listener is
        // used without a null check.
        lis.onEndLoading();
        // Playback resumes from the start of sentence `curpage`, which is 0 on the first play and
        // after each completed listen.
        audiostartpoint = bookSentenceModelList.get(curpage).getAudioMilliSencondPoint();
        if(!bookaudio.isEmpty()){
            try {
                // The old task and any queued ticks are removed before `reset`. Otherwise stale
                // ticks could read the position of a player being reset and move the highlight.
                if (task != null) {
                    task.cancel();
                }
                MainHandler.removeCallbacksAndMessages(null);
                mp.reset();
                mp.setDataSource(bookaudiopath);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer preparedPlayer) {
                        // A stop while the audio loads must not start playback afterwards.
                        if (isfinishedlisten) {
                            // Returning here leaves the player prepared but silent, and no timer
                            // task is scheduled.
                            return;
                        }
                        mp.seekTo(audiostartpoint);
                        mp.start();

                        task = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = MainHandler.obtainMessage();
                                message.arg1 = OnPlaying;
                                MainHandler.sendMessage(message);
                            }
                        };
                        // The first tick comes after 1 ms, then one every 10 ms, which bounds how
                        // late a highlight can appear.
                        mpTimer.schedule(task,1,10);
                    }
                });
                mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        Toast.makeText(getActivity(), "音频播放错误！" + what, Toast.LENGTH_SHORT).show();
                        // Returning true marks the error as handled, so `MediaPlayer` does not go
                        // on to call the completion listener.
                        return true;
                    }
                });
                mp.prepareAsync();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // Completion counts as a listen only if the handler reached the last
                        // sentence. This is not the case if playback ended early, for example
                        // through an error.
                        if(curpage >=(progresscount-1)){
                            setAniRedberry();
                        }
                    }
                });
            } catch (IllegalArgumentException e) {
                Toast.makeText(getActivity(), "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(getActivity(), "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(getActivity(), "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(getActivity(), "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(getActivity(), "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The tick task and queued messages are stopped before `release`, so the handler never
        // queries a released player.
        if (task != null) {
            task.cancel();
        }
        MainHandler.removeCallbacksAndMessages(null);
        // `onCreateView` builds a new player through `initVariables`, so a recreated view does not
        // reuse this released one.
        mp.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled only here because the fragment may create its view again after
        // `onDestroyView`.
        mpTimer.cancel();
    }

    private void updateRedberry(){
        // `redberrycount` is cleared only on a successful send, so after a failure the count
        // carries over to the next `onStop`.
        if (redberrycount>0) {
            MemberAudioNAL memberAudioNAL = new MemberAudioNAL(getActivity());
            memberAudioNAL.updateRedberry(member.getLoginclassid(), member.getMemberid(), redberrycount, new MemberAudioNAL.OnUpdateRedberryListener() {
                @Override
                public void onSuccess() {
                    redberrycount=0;
                }
                @Override
                public void onFail(int errcode, String errmsg) {
                }
            });
        }
    }

    int redberrycount=0;
    int curlisten=0;  //当前听读的总数
    int cureasylisten=0; //当前听读简单的总数
    int curdifficultlisten=0; //当前听读困难的总数
    /**
     * Each completion raises `cureasylisten` or `curdifficultlisten` and appends a dated listen
     * record. Only the first 30 completions of this fragment instance show the reward, add
     * berries, play the ding and reset to sentence 0. From the 31st completion on, nothing replays
     * the book.
     */
    private void setAniRedberry() {
        //更新关卡
        setCurrentLevel();

        //听读完成
        if (iseasymode){
            cureasylisten++;
        }
        else {
            curdifficultlisten++;
        }

        MemberAudioListeningModel memberAudioListeningModel = new MemberAudioListeningModel();
        memberAudioListeningModel.setBookid(bookid);
        memberAudioListeningModel.setIseasymode(iseasymode);
        memberAudioListeningModel.setListendate(DateUtil.getNow());

        //新增听读记录
        List<MemberAudioListeningModel> listendatalist = memberAudioReportModel.getListendatalist();
        listendatalist.add(memberAudioListeningModel);
        memberAudioReportModel.setListendatalist(listendatalist);

        curlisten++;
        if (curlisten <= 30){
            imgAniRedberry.setVisibility(View.VISIBLE);

            if (iseasymode){
                imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_20);
                // Example: three easy listens with no send in between give `redberrycount` 60; in
                // hard mode they give 90.
                redberrycount = redberrycount + 20;
            }
            else {
                imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_30);
                redberrycount = redberrycount + 30;
            }
            //渐变开始
            startAlphaAnimation();
            // The ding's completion callback hides the reward image and replays the book.
            playDing();

            //当前句子置空
            resetBook();
        }
    }

    private void resetBook() {
        // `curpage` still holds the last sentence here, so this clears its highlight before
        // playback restarts from sentence 0.
        BookSentenceModel bookSentenceModel0 = bookSentenceModelList.get(curpage);
        bookSentenceModel0.setCurSentence(false);
        bookSentenceModel0.setFirstOpen(false);
        bookSentenceModelList.set(curpage, bookSentenceModel0);

        curpage = 0;
    }

    /**
     * The level after the one just finished becomes the current level, but the highest reached
     * level only ever rises. Example: with `levelid` 2 and a stored level of 2, both become 3.
     * With a stored level of 5, it stays 5 and the current level becomes 3.
     */
    private void setCurrentLevel() {
        HomeBookScoreBiz homeBookScoreBiz=new HomeBookScoreBiz(getActivity());
        HomeBookScoreModel homeBookScoreModel=homeBookScoreBiz.getByID(member.getMemberid(),homebookid);

        int curlevelid = homeBookScoreModel.getLevelid();

        if((levelid+1)>curlevelid){
            homeBookScoreModel.setLevelid(levelid+1);
            homeBookScoreModel.setCurrentlevel(levelid+1);
        }
        else {
            homeBookScoreModel.setCurrentlevel(levelid+1);
        }

        homeBookScoreBiz.setHomeBookScore(homeBookScoreModel);
    }

    /** Holds the ding's player, so it is not collected while it plays. */
    private MediaPlayer dingPlayer;

    /**
     * The ding is prepared synchronously from the `ding.mp3` asset. If opening or preparing it
     * throws an `IOException`, the player is released and the book does not replay.
     */
    private void playDing() {
        MediaPlayer mediaPlayer = dingPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = assetManager.openFd("ding.mp3");
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The caller may close the descriptor as soon as `setDataSource` returns. Clearing
            // `afd` keeps the catch block from closing it twice.
            afd.close();
            afd = null;
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                    //手掌消失
                    imgAniRedberry.clearAnimation();
                    imgAniRedberry.setVisibility(View.GONE);
                    curpage=0;
                    if (!isfinishedlisten) {
                        playbookaudio();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public void startAlphaAnimation() {
        //透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.05f, 1.0f);
        // The reward image fades in from 5% to full opacity over 800 ms and keeps its final look
        // because fill-after is set.
        alphaAnimation.setDuration(800);
        //设置是否保持动画后的效果为动画后的状态（true表示不还原）
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        //设置重复模式：RESTART(重新开始)|REVERSE(倒放)
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        //播放
        imgAniRedberry.startAnimation(alphaAnimation);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set first, so a prepared or ding callback that arrives after the stop cannot
        // start playback again.
        isfinishedlisten = true;
        updateRedberry();
        UpdateMemberAudioReport();
        stopMediaPlay();
    }

    /**
     * Must be called before playback starts, because `playbookaudio` calls `onEndLoading` on this
     * listener.
     */
    public void setOnFragmentListenster(OnFragmentListener lis) {
        this.lis = lis;
    }
}
