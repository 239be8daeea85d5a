/*
 * Shows a book's sentences as list rows: the current sentence is expanded with its picture,
 * book-audio playback, recorder and saved score, and every other row collapses to a gray line with
 * a score badge. One MediaPlayer plays three sounds: the slice of the book audio that belongs to a
 * sentence, the learner's saved recording, and a short ding after a rewarded score. The `vh` field
 * remembers the row whose buttons the last playback or reward touched, so that the stop methods,
 * the completion listener and MainHandler can reset its icons. Tapping the recorder starts STISE
 * for that sentence. Its listener animates the mic icon by volume. When recording ends, the
 * listener saves a ReadingPracticeModel through ReadingPracticeBiz, redraws the row, grants
 * redberries and reports to OnBookSentenceListener. The owner must set that listener before any
 * recorder tap, because it is called directly, and should call release() when finished.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shengtong.ISEResultModel;
import com.shengtong.STISE;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Common.StringTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolISEModel;
import com.fenbevia.bestreading.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BookSentenceForISEShengTongAdapter extends BaseAdapter {
    /**
     * Request code handed to requestPermissions; the owning activity's permission result callback
     * receives 1 for a microphone request made here.
     */
    final private int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;

    private AssetManager assetManager;

    private Context context;
    /**
     * True once a book-audio play has been started and false after stopbookaudioPlay; because book
     * and reader audio share `mp`, each play click stops the other kind first.
     */
    private boolean bookaudioplayerisworking;
    boolean readeraudioplayerisworking;
    /**
     * A single Timer thread serves the adapter's whole life; after release() cancels it, any
     * further schedule call throws IllegalStateException.
     */
    private Timer mpTimer = new Timer();
    /**
     * The pending end-of-sentence stop. MainHandler compares a message's obj with this reference,
     * so a message posted by an older task is ignored once a newer task replaces it or it is set
     * to null.
     */
    private TimerTask task = null;

    private List<BookSentenceModel> bookSentenceModelList;
    /**
     * File name of the book audio; checkBookAudio turns it into bookaudiopath, either the cached
     * local file or a remote address.
     */
    private String bookaudio = "";
    private String bookaudiopath = "";

    /**
     * Start of the current sentence's slice of the book audio, in milliseconds, taken from the
     * sentence model.
     */
    private int audiostartpoint = 0;
    /**
     * End of the slice: the next sentence's start point, or the whole audio length for the last
     * sentence.
     */
    private int audioendpoint = 0;
    /**
     * Duration reported by the player after the last book-audio prepare; it stays 0 until the book
     * audio has played once.
     */
    private int audiolength = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int homebookid = 0;
    private int levelid = 0;
    private int bookid = 0;

    private Activity mActivity;
    private AppConfigBiz appConfigBiz;
    /**
     * Whether the translation line is shown for the current sentence; it is read once in the
     * constructor from the member's "Chinese-<memberid>" config item.
     */
    private boolean Chinese;

    private IReturnMessage iReturnMessage;

    /**
     * Stops a recording in progress; any NullPointerException thrown by the stop call is ignored.
     */
    public void iseStop() {
        try {
            ise.stop();
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Callbacks to the owning screen: evaluation started or ended, microphone permission missing,
     * redberries earned and a new practice recording saved. The sentence ids passed here are
     * 1-based, which is list position plus one.
     */
    public interface OnBookSentenceListener {
        void OnStartEvaluate();

        void OnEndEvaluate();

        void OnNOMIC();

        void OnAddRedberry(int sentenceid, int redberryCount);

        void OnUpdateReadingPractice(int sentenceid, String readaudio, String sreadaudiopath);
    }

    /**
     * Lets the owner react to a word tapped in the formatted sentence text (passed on to
     * StringTools.formatDetailForShengTong) and to a tap on a row that is not the current
     * sentence.
     */
    public interface IReturnMessage {
        void onReturnDictionaryMessage(String word);

        void onReturnTextViewClick(int position);
    }

    private OnBookSentenceListener lis = null;

    public void setOnBookSentenceListener(OnBookSentenceListener lis) {
        this.lis = lis;
    }

    /**
     * Order matters here: bookaudio must be set before checkBookAudio resolves its path, and the
     * member must be loaded before STISE, the Chinese setting and schoolISEModel are built,
     * because all three are keyed by member id. If the book audio is not cached yet,
     * checkBookAudio also starts its download.
     */
    public BookSentenceForISEShengTongAdapter(Activity mActivity, Context context, int homebookid, int levelid, int bookid, List<BookSentenceModel> bookSentenceModelList, String bookaudio, boolean iseasymode, int screenWidth, int screenHeight, IReturnMessage iReturnMessage) {
        this.mActivity = mActivity;
        appConfigBiz = new AppConfigBiz(context);

        this.bookSentenceModelList = bookSentenceModelList;
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bookaudio = bookaudio;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.iseasymode = iseasymode;
        inflater = LayoutInflater.from(context);
        checkBookAudio();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());
        member = new MemberBiz(context).getLoginMember();

        // One STISE instance serves every recording of this adapter; each recorder tap swaps in a
        // new listener bound to that row.
        ise = new STISE(context, member.getMemberid());
        readingPracticeBiz = new ReadingPracticeBiz(context);
        AppConfigModel appConfigModel = new AppConfigBiz(context).getByItem("Chinese-" + member.getMemberid());
        // The translation is shown only when the stored value is exactly "1"; an empty or any
        // other value hides it.
        if (!appConfigModel.getValue().isEmpty() && appConfigModel.getValue().equals("1")) {
            Chinese = true;
        } else {
            Chinese = false;
        }
        // Supplies the minimum score that onRecordEnd uses to raise low but valid results.
        schoolISEModel = new SchoolISEBiz(context).getFromAppConfig(member.getMemberid());

        this.iReturnMessage = iReturnMessage;

        assetManager = mActivity.getAssets();

    }

    @Override
    public int getCount() {
        return bookSentenceModelList.size();
    }

    /**
     * Returns the position itself, not the sentence model, so callers that need the sentence must
     * index bookSentenceModelList.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder vh;
        // Standard holder pattern: a fresh row is inflated once and its views are cached in the
        // tag, and recycled rows reuse that holder.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_booksentence, null);
            vh.llBackground = convertView.findViewById(R.id.ll_background);

            vh.llPicture = convertView.findViewById(R.id.ll_picture);
            vh.imgPicture = convertView.findViewById(R.id.img_picture);
            vh.txtDetail = convertView.findViewById(R.id.txt_detail);
            vh.txtDetailChinese = convertView.findViewById(R.id.txt_detail_chinese);
            vh.txtPage = convertView.findViewById(R.id.txt_page);
            vh.llRecorder = convertView.findViewById(R.id.ll_recorder);

            vh.imgPlay = convertView.findViewById(R.id.img_play);
            vh.imgRecorder = convertView.findViewById(R.id.img_recorder);
            vh.imgReader = convertView.findViewById(R.id.img_reader);
            vh.txtScore = convertView.findViewById(R.id.txt_score);

            vh.imgPScore = convertView.findViewById(R.id.img_pscore);
            vh.txtPScore = convertView.findViewById(R.id.txt_pscore);
            vh.imgAniRedberry = convertView.findViewById(R.id.imgAniRedberry);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show the reward animation of another sentence, so it is cleared
        // before binding.
        vh.imgAniRedberry.clearAnimation();
        vh.imgAniRedberry.setVisibility(View.GONE);

        final BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);

        // Click listeners are rebuilt on every bind so that they capture this row's position and
        // holder, not the ones the recycled view last had.
        vh.imgPicture.setOnClickListener(new bookaudioplayclick(vh, position));
        vh.imgPlay.setOnClickListener(new bookaudioplayclick(vh, position));
        vh.imgReader.setOnClickListener(new readeraudioplayclick(vh, position));
        vh.imgRecorder.setOnClickListener(new imgRecorderOnClickListener(vh, position));

        // For the current row, setpracticereadingView below overwrites this text again with the
        // word-marked version or an empty string.
        bookSentenceModel.setDetailView(vh.txtDetail, bookSentenceModel.isCurSentence(), iseasymode);


        if (bookSentenceModel.isCurSentence()) {

            vh.llBackground.setBackgroundResource(R.color.white);
            vh.llRecorder.setVisibility(View.VISIBLE);
            vh.txtPage.setVisibility(View.VISIBLE);
            vh.llPicture.setVisibility(View.VISIBLE);

            setPicture(vh, bookSentenceModel);

            vh.txtDetail.setTextColor(context.getResources().getColor(R.color.textBlack));
            vh.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize22px));

            setpracticereadingView(vh, position);

            // The first time the current sentence is shown, its audio starts automatically;
            // clearing the flag first makes startbookaudioPlay play rather than treat the call as
            // a second tap that stops playback.
            if (bookSentenceModel.isFirstOpen()) {
                bookaudioplayerisworking = false;
                startbookaudioPlay(vh, position);
            }

            if (Chinese) {
                vh.txtDetailChinese.setVisibility(View.VISIBLE);
                bookSentenceModel.setChineseDetailView(vh.txtDetailChinese);
            } else {
                vh.txtDetailChinese.setVisibility(View.GONE);
            }

            // Page label such as "3/12" for sentence id 3 in a list of 12.
            vh.txtPage.setText(bookSentenceModel.getSentenceid() + "/" + bookSentenceModelList.size());

        } else {

            // Collapsed rows only get the small score badge of any saved practice.
            initpracticereadingView(vh, position);

            vh.txtDetailChinese.setVisibility(View.GONE);
            vh.llBackground.setBackgroundResource(R.color.backgroundgray);
            vh.txtDetail.setTextColor(context.getResources().getColor(R.color.textGray));
            vh.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize20px));
            vh.txtDetailChinese.setVisibility(View.GONE);
            vh.llRecorder.setVisibility(View.GONE);
            vh.txtPage.setVisibility(View.GONE);
            vh.llPicture.setVisibility(View.GONE);
        }
        // Only taps on a non-current row are forwarded, so the owner can move to that sentence; on
        // the current row, taps fall to the word links set by LinkMovementMethod.
        vh.txtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bookSentenceModel.isCurSentence()) {
                    iReturnMessage.onReturnTextViewClick(position);
                }
            }
        });

        return convertView;
    }

    /**
     * Fires for whichever sound finished, whether book slice, own recording or ding. stopplay
     * resets both play icons on the last bound row, and after a ding the reward image of that row
     * is hidden too.
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopplay();

            if (playding) {
                vh.imgAniRedberry.clearAnimation();
                vh.imgAniRedberry.setVisibility(View.GONE);
                playding = false;
            }


        }
    }

    /**
     * Play handler for both the picture and the play button; reader playback is stopped first
     * because it uses the same player.
     */
    class bookaudioplayclick implements View.OnClickListener {
        int position;
        ViewHolder viewHolder;

        public bookaudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (readeraudioplayerisworking) {
                stopreaderaudioPlay();
            }
            startbookaudioPlay(viewHolder, position);
        }
    }


    /**
     * Play handler for the learner's recording; book playback is stopped first because it uses the
     * same player.
     */
    class readeraudioplayclick implements View.OnClickListener {
        int position;
        ViewHolder viewHolder;

        public readeraudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (bookaudioplayerisworking) {
                stopbookaudioPlay();
            }
            startreaderaudioPlay(viewHolder, position);
        }
    }

    /**
     * Looks up the saved practice for sentence id position + 1. With no recording file name it
     * shows a short toast. If reader playback is active and still sounding, this tap stops it and
     * restores the icon, so the button toggles; otherwise the recording is played again from the
     * start.
     */
    private void startreaderaudioPlay(ViewHolder vh, int position) {
        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(context);
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        String sreadaudioPath = readingPracticeModel.getReadaudio();
        if (!sreadaudioPath.isEmpty()) {
            if (readeraudioplayerisworking) {
                if (mp.isPlaying()) {
                    readeraudioplayerisworking = false;
                    mp.stop();
                    vh.imgReader.setImageResource(R.mipmap.button_play_apha);
                } else {
                    playreaderaudio(vh, readingPracticeModel.getReadaudio());
                }
            } else {
                playreaderaudio(vh, readingPracticeModel.getReadaudio());
            }
        } else {
            Toast.makeText(context, "未找到音频！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The player is reset first because it may be in any state after the book slice or the ding.
     * prepare is synchronous, and a failure at any step only shows a toast with the exception
     * message. The flag is set before the attempt is made.
     */
    private void playreaderaudio(ViewHolder vh, String sreadaudioPath) {
        readeraudioplayerisworking = true;
        if (!sreadaudioPath.isEmpty()) {
            try {
                mp.reset();
                // Recordings are stored by file name under AppPath.staudiopath.
                mp.setDataSource(AppPath.staudiopath + sreadaudioPath);
                mp.prepare();
                mp.start();
                vh.imgReader.setImageResource(R.mipmap.button_playing_apha);
                // Remembered so that the completion listener and stopreaderaudioPlay reset this
                // row's reader icon.
                this.vh = vh;
            } catch (IllegalArgumentException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * checkBookAudio runs on every play, so the cached file is used as soon as an earlier download
     * has finished. The slice runs from this sentence's point to the next one's; for points 0,
     * 4200 and 9100 and position 1, it runs 4200 to 9100. For the last sentence before any play,
     * audiolength is still 0, and playbookaudio replaces that 0 after prepare. A tap while the
     * slice is sounding stops it and cancels the timed stop.
     */
    private void startbookaudioPlay(ViewHolder vh, int position) {
        checkBookAudio();
        audiostartpoint = bookSentenceModelList.get(position).getAudioMilliSencondPoint();
        if (position + 1 < bookSentenceModelList.size()) {
            audioendpoint = bookSentenceModelList.get(position + 1).getAudioMilliSencondPoint();
        } else {
            audioendpoint = audiolength;
        }

        if (bookaudioplayerisworking) {
            if (mp.isPlaying()) {
                bookaudioplayerisworking = false;
                mp.stop();
                if (task != null) {
                    task.cancel();
                }
                vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            } else {
                playbookaudio(vh);
            }
        } else {
            playbookaudio(vh);
        }
    }

    /**
     * Value put in arg1 to mark a timed book-audio stop message.
     */
    final int OnBookAudioStop = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the adapter, so
     * handleMessage runs on that thread.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // All three checks are needed: the tag must match, the message must come from the task
            // still current, since a cancelled task's message may already be queued, and the
            // player must still be sounding.
            if (msg.arg1 == OnBookAudioStop && msg.obj == task && mp.isPlaying()) {
                mp.stop();
                vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            }
        }
    };

    /**
     * The path is either the cached file or the remote address, and prepare blocks until the
     * source is ready. After seeking to the slice start, the real duration is read so that an end
     * point of 0 becomes the full length.
     */
    private void playbookaudio(final ViewHolder vh) {
        bookaudioplayerisworking = true;
        if (!bookaudio.isEmpty()) {
            try {
                mp.reset();
                mp.setDataSource(bookaudiopath);


                mp.prepare();
                // seekTo is only valid after prepare, so the order prepare, seek, start is
                // required.
                mp.seekTo(audiostartpoint);
                mp.start();

                audiolength = mp.getDuration();
                if (audioendpoint == 0) {
                    audioendpoint = audiolength;
                }

                vh.imgPlay.setBackgroundResource(R.mipmap.button_memberpause);
                BookSentenceForISEShengTongAdapter.this.vh = vh;

                // Only one timed stop may be pending; a leftover task would cut a new slice short.
                if (task != null) {
                    task.cancel();
                }

                // stops playback at the end of the current sentence
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer thread, so the player and the play button are
                        // only used in MainHandler rather than being touched directly here.
                        android.os.Message m = BookSentenceForISEShengTongAdapter.this.MainHandler.obtainMessage();
                        m.arg1 = OnBookAudioStop;
                        m.obj = this;
                        BookSentenceForISEShengTongAdapter.this.MainHandler.sendMessage(m);
                    }
                };
                // The delay is the slice length, e.g. 9100 - 4200 = 4900 ms after start. If the
                // end point lies before the start, the negative delay makes schedule throw
                // IllegalArgumentException; the catch below then shows a toast while the audio
                // keeps playing.
                mpTimer.schedule(task, audioendpoint - audiostartpoint);

            } catch (IllegalArgumentException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "找不到音频文件", Toast.LENGTH_SHORT).show();
        }
    }

    /** Releases the player and its timer; the owner calls it when it is destroyed. */
    public void release() {
        // The timer is cancelled first so that no further stop messages are queued for a player
        // that is about to be released; neither object can be used afterwards.
        mpTimer.cancel();
        mp.release();
    }

    /**
     * Stops whatever is sounding and resets both play icons of the last bound row; the second stop
     * finds the player already stopped.
     */
    public void stopplay() {
        stopbookaudioPlay();
        stopreaderaudioPlay();
    }

    /**
     * Nulling the task makes MainHandler ignore any stop message that is already queued, because
     * its obj no longer matches.
     */
    private void stopbookaudioPlay() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        bookaudioplayerisworking = false;
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (vh != null) {
            vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        }
    }

    /**
     * Leaves the book-audio timer alone; only the reader flag and icon are reset.
     */
    private void stopreaderaudioPlay() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
        }
        readeraudioplayerisworking = false;
        if (vh != null) {
            vh.imgReader.setImageResource(R.mipmap.button_play_apha);
        }
    }

    /**
     * Runs when a recording ends: it clears recorderworking so that the next recorder tap starts a
     * new recording, and restores the controls hidden while recording.
     */
    private void displayAllViewForRecorder(ViewHolder vh) {
        recorderworking = false;
        vh.txtScore.setVisibility(View.VISIBLE);
        vh.imgReader.setVisibility(View.VISIBLE);
        vh.imgPlay.setVisibility(View.VISIBLE);
        vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        vh.imgRecorder.setImageResource(R.mipmap.button_no_record);
    }

    /**
     * Playback is stopped before recording so that no sound plays during it. Setting
     * recorderworking makes the next recorder tap stop the evaluation instead of starting another.
     */
    private void hideAllViewForRecorder(ViewHolder vh) {
        stopplay();
        recorderworking = true;
        vh.txtScore.setVisibility(View.GONE);
        vh.imgReader.setVisibility(View.GONE);
        vh.imgPlay.setVisibility(View.GONE);
        vh.imgAniRedberry.clearAnimation();
        vh.imgAniRedberry.setVisibility(View.GONE);
    }

    /**
     * Last row whose play, reader or reward views were touched; it stays null until the first
     * playback or reward.
     */
    private ViewHolder vh = null;

    class imgRecorderOnClickListener implements View.OnClickListener {
        int position;
        ViewHolder viewHolder;

        public imgRecorderOnClickListener(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {

            // While recording, a tap asks STISE to stop; the score arrives later through
            // onRecordEnd, and the toast asks the user to wait.
            if (recorderworking) {
                Toast.makeText(context, "正在评估,请耐心等待...", Toast.LENGTH_LONG).show();

                try {
                    ise.stop();
                } catch (NullPointerException ex) {
                }

                lis.OnEndEvaluate();
            } else {
                // Without microphone permission, the request is made and the owner is told, but no
                // recording starts; the user has to tap again after granting it.
                if (!CheckMicPermission()) {
                    //未获得录音权限
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                    lis.OnNOMIC();
                } else {
                    hideAllViewForRecorder(viewHolder);

                    BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);

                    // STISE receives the sentence text and the sentence-practice flag before
                    // start, together with a listener bound to this row and position.
                    ise.detail = bookSentenceModel.getDetail();
                    ise.isSentencePractice = true;
                    ise.setOnSTISEListener(new stiselis(viewHolder, position));
                    ise.start();

                    lis.OnStartEvaluate();
                }
            }
        }
    }

    /**
     * One listener per recording, holding the row and position it was started from, so results
     * land on that sentence even if the current row changed.
     */
    class stiselis implements STISE.OnSTISEListener {
        int position;
        ViewHolder viewHolder;

        public stiselis(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onRecordStart() {
        }

        @Override
        public void onRecording(int milliSecond, int Ddb) {
            // Integer division picks one of ten level frames: 0–4 shows frame 1, 5–9 frame 2, up
            // to 45–49 for frame 10. Values of 50 or more, and values of -5 or less, fall to the
            // default frame; -1 to -4 still divide to 0.
            switch (Ddb / 5) {
                case 0:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_1);
                    break;
                case 1:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_2);
                    break;
                case 2:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_3);
                    break;
                case 3:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_4);
                    break;
                case 4:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_5);
                    break;
                case 5:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_6);
                    break;
                case 6:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_7);
                    break;
                case 7:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_8);
                    break;
                case 8:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_9);
                    break;
                case 9:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_10);
                    break;
                default:
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_0);
                    break;
            }
        }

        @Override
        public void onRecordEnd(String jsonResult) {
            displayAllViewForRecorder(viewHolder);

            // Parses the JSON result that STISE passes in; the overall score and the per-word
            // results come from this model.
            ISEResultModel iseResultModel = new ISEResultModel().toModel(jsonResult);

            final BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);

            int score = iseResultModel.getResult().getOverall();

            // A score strictly between 30 and the school minimum is raised to that minimum. With a
            // minimum of 60, 45 becomes 60, while 30 and 20 stay as they are.
            if (score < schoolISEModel.getMinscore() && score > 30) {
                score = schoolISEModel.getMinscore();
            }

            // Whatever the dictionary setting, easy mode shows the sentence with per-word results
            // and clickable word links, and normal mode clears the text.
            if (appConfigBiz.getDictionary().equals("1")) {

                if (iseasymode) {
                    SpannableStringBuilder spannableStringBuilder = StringTools.formatDetailForShengTong(bookSentenceModel.getDetail(), iseResultModel.getResult().getWords(), mActivity, iReturnMessage);
                    viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.txtDetail.setText(spannableStringBuilder);
                } else {
                    viewHolder.txtDetail.setText("");
                }
            } else {
                if (iseasymode) {
                    SpannableStringBuilder spannableStringBuilder = StringTools.formatDetailForShengTong(bookSentenceModel.getDetail(), iseResultModel.getResult().getWords(), mActivity, iReturnMessage);
                    viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.txtDetail.setText(spannableStringBuilder);
                } else {
                    viewHolder.txtDetail.setText("");
                }
            }

            // Per-word results are saved as JSON, so that setpracticereadingView can redraw the
            // marked sentence later without a new recording.
            String sdetailforise = new Gson().toJson(iseResultModel.getResult().getWords());

            // New practice record for sentence id position + 1, marked as not yet uploaded. The
            // audio name is the token id plus ".mp3", and only the count for the current mode is
            // set to 1.
            ReadingPracticeModel readingPracticeModel = new ReadingPracticeModel();
            readingPracticeModel.setMemberid(member.getMemberid());
            readingPracticeModel.setHomebookid(homebookid);
            readingPracticeModel.setLevelid(levelid);
            readingPracticeModel.setBookid(bookid);
            readingPracticeModel.setReadaudio(iseResultModel.getTokenId() + ".mp3");
            readingPracticeModel.setSentenceid(position + 1);
            readingPracticeModel.setScore(score);
            readingPracticeModel.setDetailforise(sdetailforise);
            readingPracticeModel.setPracticing(true);
            readingPracticeModel.setUploaded(false);
            if (iseasymode) {
                readingPracticeModel.setEasypraticecount(1);
            } else {
                readingPracticeModel.setPraticecount(1);
            }

            ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(context);
            readingPracticeBiz.setReadingPractice(readingPracticeModel);

            viewHolder.imgReader.setVisibility(View.VISIBLE);
            viewHolder.txtScore.setVisibility(View.VISIBLE);
            // 60 or more shows the number and a play icon, and below 60 shows a sad face;
            // collapsed rows use 70 as the badge threshold instead.
            if (score >= 60) {
                viewHolder.txtScore.setText("" + score);
                viewHolder.imgReader.setBackgroundResource(R.mipmap.memberlogo);
                viewHolder.imgReader.setImageResource(R.mipmap.button_play_apha);
            } else {
                viewHolder.txtScore.setText("");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.facebad);
                viewHolder.imgReader.setImageResource(R.mipmap.facebad);
            }

            // The position is passed 1-based, so the redberry callback receives the sentence id.
            setAniRedberry(viewHolder, position + 1, score);

            // The owner gets the stored file name and the audio path from the result model.
            lis.OnUpdateReadingPractice(position + 1, iseResultModel.getTokenId() + ".mp3", iseResultModel.getAudioPath(".mp3"));

            lis.OnEndEvaluate();
        }
    }

    /**
     * Reward tiers, with normal mode before easy mode: 40 or less gives none, 41–79 gives 5 or 3,
     * 80–94 gives 10 or 5, and 95 or more gives 18 or 10. For example, 87 in normal mode gives 10.
     * The row is stored in `vh` so that the ding's completion hides this row's image.
     */
    private void setAniRedberry(ViewHolder viewHolder, int position, int score) {
        if (score > 40) {
            vh = viewHolder;
            int redberryCount = 0;
            if (score >= RIGHTCOLOR) {
                if (!iseasymode) {
                    redberryCount = 18;
                    viewHolder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_18_nice);
                } else {
                    redberryCount = 10;
                    viewHolder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_10_nice);
                }
            } else if (score >= SEMIRIGHTCOLOR && score < RIGHTCOLOR) {
                if (!iseasymode) {
                    redberryCount = 10;
                    viewHolder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_10);
                } else {
                    redberryCount = 5;
                    viewHolder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_5);
                }
            } else if (score < SEMIRIGHTCOLOR) {
                if (!iseasymode) {
                    redberryCount = 5;
                    viewHolder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_5);
                } else {
                    redberryCount = 3;
                    viewHolder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_3);
                }
            }
            viewHolder.imgAniRedberry.setVisibility(View.VISIBLE);
            startAlphaAnimation(viewHolder);

            // The ding reuses the shared player, replacing whatever source it held.
            playDing();

            lis.OnAddRedberry(position, redberryCount);
        } else {
            viewHolder.imgAniRedberry.setVisibility(View.GONE);
        }
    }

    /**
     * The one player shared by book slices, the learner's recordings and the ding; it is created
     * in the constructor and released in release().
     */
    private MediaPlayer mp;
    /**
     * Set when the ding starts and cleared by the completion listener after it hides the reward
     * image; if the ding fails to load, it stays false and the image remains.
     */
    boolean playding = false;

    /**
     * The asset is opened as a file descriptor with an offset and length, because assets cannot be
     * given to the player as a path. The descriptor is closed right after setDataSource, which
     * lets the caller close it once it returns. IO errors are only printed.
     */
    private void playDing() {
        try {
            AssetFileDescriptor fileDescriptor = assetManager.openFd("ding.mp3");
            mp.reset();
            mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mp.prepare();
            mp.start();
            playding = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One 800 ms fade-in from nearly invisible to opaque; fillAfter keeps the image fully visible
     * once the fade ends.
     */
    public void startAlphaAnimation(ViewHolder holder) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.05F, 1f);
        alphaAnimation.setDuration(800);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        holder.imgAniRedberry.startAnimation(alphaAnimation);
    }

    /**
     * The picture is enlarged threefold, shrunk to the screen width keeping its aspect ratio, and
     * then capped at 40% of the screen height. For 400x300 on a 1080x1920 screen: 1200x900, then
     * 1080x810, then height 768 and width 1200*768/900 = 1024. Without size data or a picture, a
     * row with empty text gets a 960x195 box and any other row a 220x220 box.
     */
    private void setPicture(ViewHolder viewHolder, BookSentenceModel bookSentenceModel) {
        int w = bookSentenceModel.getPicwidth();
        int h = bookSentenceModel.getPicheight();
        int scaleRate = 3;
        if (w > 0 && h > 0 && !bookSentenceModel.getPicture().isEmpty()) {
            w = w * scaleRate;
            h = h * scaleRate;
            int width = w;
            int height = h;
            if (w > screenWidth) {
                height = (h * screenWidth) / w;
                width = screenWidth;
            }

            if (height > screenHeight * 0.4) {
                height = (int) (screenHeight * 0.4);
                width = (w * height) / h;

            }
            ViewGroup.LayoutParams layoutParams = viewHolder.llPicture.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
        } else {
            ViewGroup.LayoutParams layoutParams = viewHolder.llPicture.getLayoutParams();
            if (bookSentenceModel.getDetail().isEmpty()) {
                layoutParams.width = 960;
                layoutParams.height = 195;
            } else {
                layoutParams.width = 220;
                layoutParams.height = 220;
            }
        }
        bookSentenceModel.setPictureView(context, viewHolder.imgPicture);
    }

    /**
     * A member id above 0 means a saved practice exists for sentence id position + 1. A score of
     * 70 or more shows the number on blue; lower shows a red badge without a number.
     */
    private void initpracticereadingView(ViewHolder vh, int position) {
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        if (readingPracticeModel.getMemberid() > 0) {
            vh.imgPScore.setVisibility(View.VISIBLE);
            vh.txtPScore.setVisibility(View.VISIBLE);
            if (readingPracticeModel.getScore() >= 70) {
                vh.txtPScore.setText("" + readingPracticeModel.getScore());
                vh.imgPScore.setBackgroundResource(R.mipmap.bg_score_blue);
            } else {
                vh.txtPScore.setText("");
                vh.imgPScore.setBackgroundResource(R.mipmap.bg_score_red);
            }
        } else {
            vh.imgPScore.setVisibility(View.GONE);
            vh.txtPScore.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the current row from its saved practice: it hides the badge and shows the reader
     * button and score when a practice exists. Saved word results are parsed back from JSON; with
     * no practice or no saved words, the list stays empty and the sentence is formatted without
     * word marks.
     */
    private void setpracticereadingView(ViewHolder vh, int position) {
        vh.imgPScore.setVisibility(View.GONE);
        vh.txtPScore.setVisibility(View.GONE);

        BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        List<ISEResultModel.WordModel> words = new ArrayList<>();
        if (readingPracticeModel.getMemberid() > 0) {
            vh.imgReader.setVisibility(View.VISIBLE);
            vh.txtScore.setVisibility(View.VISIBLE);
            if (readingPracticeModel.getScore() >= 60) {
                vh.txtScore.setText("" + readingPracticeModel.getScore());
                vh.imgReader.setBackgroundResource(R.mipmap.memberlogo);
                vh.imgReader.setImageResource(R.mipmap.button_play_apha);
            } else {
                vh.txtScore.setText("");
                vh.imgReader.setBackgroundResource(R.mipmap.facebad);
            }
            if (!readingPracticeModel.getDetailforise().equals("")) {
                Gson gson = new Gson();
                words = gson.fromJson(readingPracticeModel.getDetailforise(), new TypeToken<List<ISEResultModel.WordModel>>() {
                }.getType());
            }
        } else {
            vh.imgReader.setVisibility(View.GONE);
            vh.txtScore.setVisibility(View.GONE);
        }
        // As in onRecordEnd, the dictionary setting does not change the result: easy mode shows
        // the formatted text with links, and normal mode clears it.
        if (appConfigBiz.getDictionary().equals("1")) {
            if (iseasymode) {
                SpannableStringBuilder spannableStringBuilder = StringTools.formatDetailForShengTong(bookSentenceModel.getDetail(), words, mActivity, iReturnMessage);
                vh.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                vh.txtDetail.setText(spannableStringBuilder);
            } else {
                vh.txtDetail.setText("");
            }
        } else {
            if (iseasymode) {
                SpannableStringBuilder spannableStringBuilder = StringTools.formatDetailForShengTong(bookSentenceModel.getDetail(), words, mActivity, iReturnMessage);
                vh.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                vh.txtDetail.setText(spannableStringBuilder);
            } else {
                vh.txtDetail.setText("");
            }
        }
    }

    /**
     * Uses the cached copy when it exists. Otherwise it points at the remote copy under the same
     * file name and starts a download into the cache, so playback streams until a later call finds
     * the file.
     */
    public void checkBookAudio() {

        if (AppTools.FileExists(AppPath.getAppbookcache() + bookaudio)) {
            bookaudiopath = AppPath.getAppbookcache() + bookaudio;
        } else {
            bookaudiopath = "http://cdn-book.example/" + bookaudio;
            DownloadUtil.get().download(bookaudiopath, AppPath.getAppbookcache());
        }
    }

    /**
     * Logged-in member whose id keys STISE, the config lookups and every practice lookup.
     */
    private MemberModel member;

    private STISE ise;
    /**
     * True between hideAllViewForRecorder and displayAllViewForRecorder; it decides whether a
     * recorder tap starts or stops a recording.
     */
    boolean recorderworking;

    //检查权限
    public boolean CheckMicPermission() {
        int permission = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.RECORD_AUDIO);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Unlike a recorder tap, this only asks for permission when it is missing and does not notify
     * the listener; the result goes to the activity with request code 1.
     */
    public void RequestMicPermission() {
        if (!CheckMicPermission()) {
            //未获得录音权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    private ReadingPracticeBiz readingPracticeBiz;

    private boolean iseasymode;

    /**
     * Score at or above which the top reward tier (18, or 10 in easy mode) applies.
     */
    private int RIGHTCOLOR = 95;

    /**
     * Lower bound of the middle reward tier; scores from 80 up to 94 get 10, or 5 in easy mode.
     */
    private int SEMIRIGHTCOLOR = 80;

    /**
     * Placeholder until the constructor loads the member's school settings from app config.
     */
    private SchoolISEModel schoolISEModel = new SchoolISEModel();

    /**
     * Views of one inflated row, kept in the row's tag so that recycled rows skip the findViewById
     * lookups.
     */
    class ViewHolder {
        LinearLayout llBackground;

        LinearLayout llPicture;
        ImageView imgPicture;
        TextView txtDetail;
        TextView txtDetailChinese;
        TextView txtPage;
        LinearLayout llRecorder;

        ImageView imgPlay;
        ImageView imgRecorder;
        ImageView imgReader;
        ImageView imgAniRedberry;

        TextView txtScore;

        ImageView imgPScore;
        TextView txtPScore;
    }

    private LayoutInflater inflater;
}
