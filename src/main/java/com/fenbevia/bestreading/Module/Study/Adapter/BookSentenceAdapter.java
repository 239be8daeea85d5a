/*
 * Binds each sentence of a book to a list row and runs three uses of one shared MediaPlayer from
 * those rows: the sentence's slice of the book narration, the reader's own saved recording, and a
 * reward chime. Only the row whose model reports isCurSentence is expanded with picture, page
 * label, play/record/replay controls and optional Chinese text; the other rows are grey and show
 * the saved practice score. Tapping record hands the sentence to Ise, whose listener averages the
 * scores into 0–100, stores a ReadingPracticeModel, awards berries and reports to the
 * OnBookSentenceListener. Player flags, the last used ViewHolder and the pending stop task are
 * shared by all rows, so starting one playback stops the others.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.Ise;
import com.iflytek.cloud.SpeechError;
import com.iflytek.ise.result.Result;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.iflytek.ise.result.xml.XmlResultParser;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Biz.TopicBiz;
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

/**
 * Fields mp, task and vh always refer to the most recent playback, not to the row currently being
 * bound.
 */
public class BookSentenceAdapter extends BaseAdapter {
    private Context context;
    private List<BookSentenceModel> bookSentenceModelList;
    private LayoutInflater inflater;
    /**
     * Pixel bounds that setPicture uses to cap the picture box; with zero width, any picture box
     * would be scaled down to 0×0.
     */
    private int screenHeight = 0;
    private int screenWidth = 0;
    private Activity mActivity;
    /**
     * One player serves narration, recording replay and the ding; every start path calls reset()
     * first, so whichever clip starts last replaces the others.
     */
    private MediaPlayer mp;
    /**
     * Ids written into saved practice records and error reports; bookid plus the 1-based sentence
     * number keys the per-member practice lookup.
     */
    private int homebookid = 0;
    private int levelid = 0;
    private int bookid = 0;
    private MemberModel member;
    private Ise ise;
    private ReadingPracticeBiz readingPracticeBiz;
    /**
     * Millisecond offsets into the narration file that bound the current sentence;
     * startbookaudioPlay sets them and playbookaudio consumes them.
     */
    private int audiostartpoint = 0;
    private int audioendpoint = 0;
    /**
     * Narration duration as last reported by the player; 0 until the first successful play, and
     * used as the end point of the last sentence.
     */
    private int audiolength = 0;
    private String bookaudio = "";
    /**
     * Either a local cache path or the remote URL, chosen by checkBookAudio.
     */
    private String bookaudiopath = "";
    /**
     * True only when the member's config entry "Chinese-<memberid>" equals "1"; this shows the
     * translated line under the current sentence.
     */
    private boolean Chinese = false;
    private boolean iseasymode = false;
    private AppConfigBiz appConfigBiz;
    /**
     * True from the start of recording until a result or error restores the controls; while it is
     * set, a tap on record stops Ise instead of starting it again.
     */
    boolean recorderworking = false;
    private boolean bookaudioplayerisworking = false;
    /**
     * Holder of the row that last started playback or the berry animation; the stop methods, the
     * completion listener and MainHandler update this row's icons.
     */
    private ViewHolder vh = null;
    /**
     * Recording callbacks and setAniRedberry call this without a null check, so
     * setOnBookSentenceListener must run before the user records.
     */
    private OnBookSentenceListener lis = null;
    private IReturnMessage iReturnMessage;
    /**
     * Per-school score adjustments read in the constructor: a bonus for each 0–5 sentence score, a
     * floor for those scores, and a floor for the final 0–100 score.
     */
    private SchoolISEModel schoolISEModel = new SchoolISEModel();
    /**
     * Used by playDing to open the bundled ding.mp3.
     */
    private AssetManager assetManager;

    /**
     * bookaudio must be assigned before checkBookAudio, which builds the path from it; the
     * logged-in member's id is read right away for Ise, the Chinese setting and the school
     * settings.
     */
    public BookSentenceAdapter(Activity mActivity, Context context, int homebookid, int levelid, int bookid, List<BookSentenceModel> bookSentenceModelList, String bookaudio,boolean iseasymode, int screenWidth, int screenHeight, IReturnMessage iReturnMessage) {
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
        // When any clip completes, including the ding, stopplay resets both playback flags and
        // icons.
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());
        member = new MemberBiz(context).getLoginMember();
        ise = new Ise(context);
        ise.memberid = member.getMemberid();
        readingPracticeBiz = new ReadingPracticeBiz(context);
        AppConfigModel appConfigModel = new AppConfigBiz(context).getByItem("Chinese-" + member.getMemberid());
        // An empty config value leaves Chinese false, and so does any value other than "1".
        if (!appConfigModel.getValue().isEmpty()) {
            if (appConfigModel.getValue().equals("1")) {
                Chinese = true;
            }
        }
        schoolISEModel = new SchoolISEBiz(context).getFromAppConfig(member.getMemberid());
        this.iReturnMessage = iReturnMessage;
        this.assetManager = mActivity.getAssets();
    }

    /**
     * Re-run before every narration play, so a file that has finished downloading is then played
     * from the cache instead of streamed.
     */
    public void checkBookAudio() {
        if (AppTools.FileExists(AppPath.getAppbookcache() + bookaudio)) {
            this.bookaudiopath = AppPath.getAppbookcache() + bookaudio;
        } else {
            // not cached yet: stream from the server and download it for next time
            this.bookaudiopath = "http://cdn-book.example/" + bookaudio;
            // The current play still streams the remote URL; the download into the cache folder
            // only helps later calls.
            DownloadUtil.get().download(this.bookaudiopath, AppPath.getAppbookcache());
        }
    }

    @Override
    public int getCount() {
        return bookSentenceModelList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the BookSentenceModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This local vh hides the field of the same name; the field is assigned only when playback
        // or the berry animation starts.
        final ViewHolder vh;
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
        // A recycled view may still carry a berry animation from another row, so it is cleared
        // before binding.
        vh.imgAniRedberry.clearAnimation();
        vh.imgAniRedberry.setVisibility(View.GONE);
        final BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
        // Listeners are rebuilt on every bind because a recycled holder may now belong to a
        // different position.
        vh.imgPicture.setOnClickListener(new bookaudioplayclick(vh, position));
        vh.imgPlay.setOnClickListener(new bookaudioplayclick(vh, position));
        vh.imgReader.setOnClickListener(new readeraudioplayclick(vh, position));
        vh.imgRecorder.setOnClickListener(new imgRecorderOnClickListener(vh, position));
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
            // Clearing the flag sends startbookaudioPlay down its play branch instead of the stop
            // toggle, so a newly opened sentence starts its narration.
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
            // Shows the model's sentenceid over the total, for example 3/12; it uses sentenceid,
            // not position.
            vh.txtPage.setText(bookSentenceModel.getSentenceid() + "/" + bookSentenceModelList.size());
        } else {
            // Collapsed rows keep only the stored score badge; the controls of the expanded row
            // are hidden.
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
        // Tapping a grey row asks the owner to switch to it and passes the 0-based position;
        // tapping the current row does nothing.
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
     * One Timer thread serves the adapter's lifetime; task is the single pending stop for the
     * narration segment and is replaced on each play.
     */
    private Timer mpTimer = new Timer();
    private TimerTask task = null;

    /**
     * Toggles the member's saved recording for sentence position+1: it stops the recording if it
     * is playing, otherwise it starts it again. Nothing plays when the stored readaudio is empty.
     */
    private void startreaderaudioPlay(ViewHolder vh, int position) {
        ReadingPracticeModel readingPracticeModel = new ReadingPracticeBiz(context).getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        if (!readingPracticeModel.getReadaudio().isEmpty()) {
            // The flag alone cannot decide, because the shared player may be idle or busy with the
            // ding; isPlaying chooses between stop and replay.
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
     * The file is looked up by name in the audio cache folder; reset() comes before setDataSource
     * because the player may still hold the narration or the ding.
     */
    private void playreaderaudio(final ViewHolder vh, String readaudio) {
        readeraudioplayerisworking = true;
        if (!readaudio.isEmpty()) {
            try {
                mp.reset();
                mp.setDataSource(AppPath.getAppaudiocache() + readaudio);
                mp.prepare();
                mp.start();
                vh.imgReader.setImageResource(R.mipmap.button_playing_apha);
                // Remembers this row so stopreaderaudioPlay can reset its replay icon later.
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
     * Maps the 0–100 score to a berry reward. Above 40 the default is 5; 95 and up gives 18 (10 in
     * easy mode); 80–94 gives 10 (easy mode keeps 5); 41–79 gives 5 (3 in easy mode). For example,
     * 88 in normal mode shows icon_good_10 and reports 10. At 40 or less the icon is hidden and
     * nothing is reported.
     */
    private void setAniRedberry(final ViewHolder vh, int sentenceid, int score) {
        if (score > 40) {
            int redberry = 5;
            this.vh = vh;
            if (score >= 95) {
                if (!iseasymode) {
                    vh.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_18_nice);
                    redberry = 18;
                } else {
                    vh.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_10_nice);
                    redberry = 10;
                }
            } else {
                if ((score >= 80) && (score < 95)) {
                    if (iseasymode) {
                        vh.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_5);
                    } else {
                        vh.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_10);
                        redberry = 10;
                    }
                } else {
                    if (score < 80) {
                        if (iseasymode) {
                            vh.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_3);
                            redberry = 3;
                        } else {
                            vh.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_5);
                        }
                    } else {
                        redberry = 0;
                    }
                }
            }
            vh.imgAniRedberry.setVisibility(View.VISIBLE);
            startAlphaAnimation(vh);
            // playDing resets the shared player, which cuts off any narration or recording still
            // playing.
            playDing();
            lis.OnAddRedberry(sentenceid, redberry);
        } else {
            vh.imgAniRedberry.setVisibility(View.GONE);
        }
    }

    /**
     * Setting playding tells the completion listener to also hide the berry animation when the
     * ding ends.
     */
    private void playDing() {
        try {
            // An asset may sit inside the package file, so the descriptor's start offset and
            // length must be passed along with it.
            AssetFileDescriptor fd = assetManager.openFd("ding.mp3");
            mp.reset();
            mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            mp.prepare();
            mp.start();
            playding = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the berry icon from 5% to full opacity over 800 ms; fillAfter keeps it opaque
     * afterwards.
     */
    public void startAlphaAnimation(ViewHolder vh) {
        int milliSeconds = 800;
        AlphaAnimation aa = new AlphaAnimation(0.05f, 1.0f);
        aa.setDuration(milliSeconds);
        aa.setFillAfter(true);
        aa.setFillBefore(true);
        aa.setRepeatMode(Animation.REVERSE);
        vh.imgAniRedberry.startAnimation(aa);
    }


    /**
     * Sizes the picture box at three times the picture's size, limited to the screen width and 40%
     * of the screen height. For example, a 400×300 picture gives 1200×900; on a 1080×1920 screen
     * the width limit makes it 1080×810, then the height cap of 768 makes it 1024×768.
     */
    private void setPicture(ViewHolder vh, BookSentenceModel bookSentenceModel) {
        int picwidth = bookSentenceModel.getPicwidth();
        int picheight = bookSentenceModel.getPicheight();
        int llwidth;
        int llheight;
        // A usable size needs both dimensions positive and a non-empty picture name.
        if ((picwidth > 0) && (picheight > 0) && !bookSentenceModel.getPicture().isEmpty()) {
            llwidth = picwidth * 3;
            llheight = picheight * 3;
            if (llwidth > screenWidth) {
                llheight = llheight * screenWidth / llwidth;
                llwidth = screenWidth;
            }
            // The height is capped at 40% of screen height and the width is recomputed from the
            // original aspect ratio.
            if (llheight > screenHeight * 0.4) {
                llheight = (int) (screenHeight * 0.4);
                llwidth = picwidth * 3 * llheight / (picheight * 3);
            }
            // The row's existing LayoutParams object is edited in place.
            ViewGroup.LayoutParams para = vh.llPicture.getLayoutParams();
            para.width = llwidth;
            para.height = llheight;
        } else {
            // Without usable picture data, a sentence with no text gets a wide 960×195 box and a
            // sentence with text gets a 220×220 box.
            ViewGroup.LayoutParams para = vh.llPicture.getLayoutParams();
            if (bookSentenceModel.getDetail().isEmpty()) {
                llwidth = 960;
                llheight = 195;
                para.width = llwidth;
                para.height = llheight;

            } else {
                para.width = 220;
                para.height = 220;
            }
        }
        bookSentenceModel.setPictureView(context, vh.imgPicture);
    }

    /**
     * The segment ends at the next sentence's start point. For the last sentence it ends at the
     * length from an earlier play, or at 0 the first time, which playbookaudio replaces with the
     * real duration. For example, points 0, 3200 and 7800 at position 1 play 3200–7800 ms.
     */
    private void startbookaudioPlay(ViewHolder vh, int position) {
        checkBookAudio();
        audiostartpoint = bookSentenceModelList.get(position).getAudioMilliSencondPoint();
        int nextsentence = position + 1;
        if (nextsentence < bookSentenceModelList.size()) {
            audioendpoint = bookSentenceModelList.get(nextsentence).getAudioMilliSencondPoint();
        } else {
            audioendpoint = audiolength;
        }
        // A tap while narration is playing stops it and cancels the pending stop task; otherwise
        // the segment restarts from its start point.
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
     * prepare() blocks the calling thread until the source is ready, even for a remote URL, so
     * seekTo and getDuration are valid right after it.
     */
    private void playbookaudio(final ViewHolder viewholder) {
        bookaudioplayerisworking = true;
        // Checks the file name rather than the resolved path; with no name, only a toast is shown.
        if (!bookaudio.isEmpty()) {
            try {
                mp.reset();
                mp.setDataSource(bookaudiopath);
                mp.prepare();
                mp.seekTo(audiostartpoint);
                mp.start();
                // The duration is kept as the end point for later plays of the last sentence.
                audiolength = mp.getDuration();
                if (audioendpoint == 0) {
                    audioendpoint = audiolength;
                }
                viewholder.imgPlay.setBackgroundResource(R.mipmap.button_memberpause);
                vh = viewholder;
                // Cancelling the earlier task stops a stop scheduled for a previous segment from
                // cutting this one short.
                if (task != null) {
                    task.cancel();
                }

                // stop the book audio when the current sentence's segment ends
                task = new TimerTask() {
                    public void run() {
                        // The TimerTask runs on the Timer's own thread, so the player and the
                        // button icon are only used on the main thread, in MainHandler.
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = OnBookAudioStop;
                        // The task travels with the message so MainHandler can ignore it once a
                        // newer task has replaced it.
                        message.obj = this;
                        MainHandler.sendMessage(message);
                    }
                };
                // The delay is the segment length, for example 7800 − 3200 = 4600 ms.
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

    /**
     * Ise callbacks for one recording, tied to the row and position that started it.
     */
    class iselis implements Ise.IseListener {
        int position;
        ViewHolder viewHolder;

        public iselis(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onResult(String xml) {
            // Restores the play and replay controls and clears recorderworking before the result
            // is parsed.
            displayAllViewForRecorder(viewHolder);
            Result result = new XmlResultParser().parse(xml);
            BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
            float scoresum = 0;
            int wordcount = 0;
            // Only the total_score of each sentence's first word is used; it is treated as 0–5,
            // since it is clamped at 5 and later multiplied by 20.
            for (Sentence sentence : result.sentences) {
                Word word = sentence.words.get(0);
                float score = word.total_score;
                // Scores of 1 or less are left as they are; higher ones get the school bonus and
                // are then held to at most 5 and at least the school floor. For example, 4.2 with
                // a 0.5 bonus becomes 4.7, and 4.8 becomes 5.
                if (score > 1) {
                    score = score + schoolISEModel.getFive_addscoe();
                    if (score > 5F) {
                        score = 5F;
                    }
                    if (score < schoolISEModel.getFive_minscoe()) {
                        score = schoolISEModel.getFive_minscoe();
                    }
                }
                // Adjusted scores are written back so the saved JSON and the coloured text reflect
                // them; wordcount also serves as the sentence index.
                word.total_score = score;
                sentence.words.set(0, word);
                result.sentences.set(wordcount, sentence);
                scoresum = scoresum + score;
                wordcount++;
            }
            // The mean of the 0–5 scores times 20 gives 0–100; for example, 4.7 and 4.1 average
            // 4.4, which gives 88. With no sentences, 0f/0 is NaN and the int cast gives 0.
            int score = (int) (scoresum / wordcount * 20F);
            // Scores from 31 up to the school minimum are raised to that minimum; 30 and below
            // keep their value.
            if ((score < schoolISEModel.getMinscore()) && (score > 30)) {
                score = schoolISEModel.getMinscore();
            }
            // Both dictionary settings give the same output: easy mode gets word-level formatted,
            // clickable text, and normal mode clears the sentence text.
            if (appConfigBiz.getDictionary().equals("1")) {
                if (iseasymode) {
                    SpannableStringBuilder spannableStringBuilder = StringTools.formatDetail(bookSentenceModel.getDetail(), result.sentences, mActivity, iReturnMessage);
                    viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.txtDetail.setText(spannableStringBuilder);
                } else {
                    viewHolder.txtDetail.setText("");
                }
            } else {
                if (iseasymode) {
                    SpannableStringBuilder spannableStringBuilder = StringTools.formatDetail(bookSentenceModel.getDetail(), result.sentences, mActivity, iReturnMessage);
                    viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                    viewHolder.txtDetail.setText(spannableStringBuilder);
                } else {
                    viewHolder.txtDetail.setText("");
                }
            }
            // The adjusted sentence list is serialised so setpracticereadingView can rebuild the
            // coloured text later.
            Gson gson = new Gson();
            String detail = gson.toJson(result.sentences);
            ReadingPracticeModel readingPracticeModel = new ReadingPracticeModel();
            readingPracticeModel.setMemberid(member.getMemberid());
            readingPracticeModel.setHomebookid(homebookid);
            readingPracticeModel.setLevelid(levelid);
            readingPracticeModel.setBookid(bookid);
            readingPracticeModel.setReadaudio(ise.recordFilename);
            readingPracticeModel.setSentenceid(position + 1);
            readingPracticeModel.setScore(score);
            readingPracticeModel.setDetailforise(detail);
            readingPracticeModel.setPracticing(true);
            readingPracticeModel.setUploaded(false);
            if (iseasymode){
                readingPracticeModel.setEasypraticecount(1);
            }else {
                readingPracticeModel.setPraticecount(1);
            }
            new ReadingPracticeBiz(context).setReadingPractice(readingPracticeModel);
            viewHolder.imgReader.setVisibility(View.VISIBLE);
            viewHolder.txtScore.setVisibility(View.VISIBLE);
            // 60 is the pass mark here: a pass shows the number and the replay button, and a fail
            // shows the bad-face image.
            if (score >= 60) {
                viewHolder.txtScore.setText(score + "");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.memberlogo);
                viewHolder.imgReader.setImageResource(R.mipmap.button_play_apha);
            } else {
                viewHolder.txtScore.setText("");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.facebad);
                viewHolder.imgReader.setImageResource(R.mipmap.facebad);
            }
            // Berries are awarded after the record is saved; the listener then gets the recording
            // file and path, and only after that is evaluation reported as finished.
            setAniRedberry(viewHolder, position + 1, score);
            lis.OnUpdateReadingPractice(position + 1, ise.recordFilename, ise.recordPath);
            lis.OnEndEvaluate();
        }

        @Override
        public void onEndOfSpeech() {
            Toast.makeText(context, "正在评估,请耐心等待...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            // Ends the evaluation, restores the controls, and files a feedback topic with the
            // book, level, member, sentence text and engine error; the topic callbacks ignore the
            // outcome.
            lis.OnEndEvaluate();
            displayAllViewForRecorder(viewHolder);
            Toast.makeText(context, error.getErrorDescription(), Toast.LENGTH_LONG).show();
            BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
            int gameid = new HomeBookLevelBiz(context).getHomeBookLevel(homebookid, levelid).getGameid();
            String title = "Android：语音评测错误反馈：" + error.getErrorDescription();
            String detail;
            detail = "HomeBookid-" + homebookid + "-gameid-" + gameid + "-LevelID-" + levelid + "-BookID" + bookid + "-MemberID-" + member.getMemberid() + "\r\n";
            detail = detail + "评测句子(" + (position + 1) + ")：" + bookSentenceModel.getDetail() + "\r\n";
            detail = detail + "错误：" + error.getErrorDescription();
            new TopicBiz(context).addTopic(2, 10, title, detail, "", "", 0, new TopicBiz.OnAddTopicListener() {
                @Override
                public void onSuccess(int bookid, int topicid) {

                }

                @Override
                public void onFail(int errcode, String errmessage) {

                }
            });
        }

        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // Volume levels 0–9 pick recording frames 1–10; any other level shows frame 0.
            switch (i) {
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
    }

    class imgRecorderOnClickListener implements View.OnClickListener {
        int position;
        ViewHolder viewHolder;

        public imgRecorderOnClickListener(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        /**
         * A tap while recording stops Ise, swallowing a NullPointerException from stop; otherwise
         * it stops playback and starts a new evaluation for this row.
         */
        @Override
        public void onClick(View v) {
            if (recorderworking) {
                Toast.makeText(context, "正在评估,请耐心等待...", Toast.LENGTH_LONG).show();
                try {
                    ise.stop();
                } catch (NullPointerException e) {

                }
                lis.OnEndEvaluate();
            } else {
                // Playback stops and recorderworking is set before Ise starts, so the shared
                // player is silent during recording.
                hideAllViewForRecorder(viewHolder);
                BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
                // Ise is set up on each tap with the sentence text, its 1-based id and the book; a
                // new listener ties the result to this row.
                ise.detail = bookSentenceModel.getDetail();
                ise.sentenceid = position + 1;
                ise.bookid = bookSentenceModel.getBookid();
                ise.isSentencePractice = true;
                ise.setOnIseListener(new iselis(viewHolder, position));
                ise.start();
                lis.OnStartEvaluate();
            }
        }
    }

    class bookaudioplayclick implements View.OnClickListener {
        ViewHolder viewHolder;
        int position;

        public bookaudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Narration and the recording share one player, so a running recording is stopped and
            // its icon reset first.
            if (readeraudioplayerisworking) {
                stopreaderaudioPlay();
            }
            startbookaudioPlay(viewHolder, position);
        }
    }

    class readeraudioplayclick implements View.OnClickListener {
        ViewHolder viewHolder;
        int position;

        public readeraudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The reverse of the narration click: running narration is stopped and its pending
            // stop task cancelled before the recording is toggled.
            if (bookaudioplayerisworking) {
                stopbookaudioPlay();
            }
            startreaderaudioPlay(viewHolder, position);
        }
    }

    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Any completed clip resets both flags and icons; if the clip was the ding, the berry
            // animation is hidden as well.
            stopplay();
            if (playding) {
                vh.imgAniRedberry.clearAnimation();
                vh.imgAniRedberry.setVisibility(View.GONE);
                playding = false;
            }
        }
    }

    /**
     * Undoes hideAllViewForRecorder after a result or error; the record button returns to its idle
     * image.
     */
    private void displayAllViewForRecorder(ViewHolder viewHolder) {
        recorderworking = false;
        viewHolder.txtScore.setVisibility(View.VISIBLE);
        viewHolder.imgReader.setVisibility(View.VISIBLE);
        viewHolder.imgPlay.setVisibility(View.VISIBLE);
        viewHolder.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        viewHolder.imgRecorder.setImageResource(R.mipmap.button_no_record);
    }

    private void hideAllViewForRecorder(ViewHolder viewHolder) {
        stopplay();
        recorderworking = true;
        viewHolder.txtScore.setVisibility(View.GONE);
        viewHolder.imgReader.setVisibility(View.GONE);
        viewHolder.imgPlay.setVisibility(View.GONE);
        viewHolder.imgAniRedberry.clearAnimation();
        viewHolder.imgAniRedberry.setVisibility(View.GONE);
    }

    /**
     * Grey rows show a badge when a saved practice exists (memberid > 0): the score on blue at 70
     * and above, a blank red badge below 70.
     */
    private void initpracticereadingView(ViewHolder viewHolder, int position) {
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        if (readingPracticeModel.getMemberid() > 0) {
            viewHolder.imgPScore.setVisibility(View.VISIBLE);
            viewHolder.txtPScore.setVisibility(View.VISIBLE);
            if (readingPracticeModel.getScore() >= 70) {
                viewHolder.txtPScore.setText(readingPracticeModel.getScore() + "");
                viewHolder.imgPScore.setBackgroundResource(R.mipmap.bg_score_blue);
            } else {
                viewHolder.txtPScore.setText("");
                viewHolder.imgPScore.setBackgroundResource(R.mipmap.bg_score_red);
            }
        } else {
            viewHolder.imgPScore.setVisibility(View.GONE);
            viewHolder.txtPScore.setVisibility(View.GONE);
        }
    }

    /**
     * For the current row, the replay button and score appear when a saved practice exists, with
     * 60 as the pass mark; the stored evaluation JSON is decoded to colour the text, and an empty
     * list is used when there is none.
     */
    private void setpracticereadingView(ViewHolder viewHolder, int position) {
        viewHolder.imgPScore.setVisibility(View.GONE);
        viewHolder.txtPScore.setVisibility(View.GONE);
        BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        ArrayList<Sentence> sentences = new ArrayList<>();
        if (readingPracticeModel.getMemberid() > 0) {
            viewHolder.imgReader.setVisibility(View.VISIBLE);
            viewHolder.txtScore.setVisibility(View.VISIBLE);
            if (readingPracticeModel.getScore() >= 60) {
                viewHolder.txtScore.setText(readingPracticeModel.getScore() + "");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.memberlogo);
                viewHolder.imgReader.setImageResource(R.mipmap.button_play_apha);
            } else {
                viewHolder.txtScore.setText("");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.facebad);
            }
            if (!readingPracticeModel.getDetailforise().equals("")) {
                Gson gson = new Gson();
                sentences = gson.fromJson(readingPracticeModel.getDetailforise(), new TypeToken<List<Sentence>>() {
                }.getType());
            }
        } else {
            viewHolder.imgReader.setVisibility(View.GONE);
            viewHolder.txtScore.setVisibility(View.GONE);
        }
        // As in onResult, the dictionary setting does not change the result; only iseasymode does.
        if (appConfigBiz.getDictionary().equals("1")) {
            if (iseasymode) {
                SpannableStringBuilder spannableStringBuilder = StringTools.formatDetail(bookSentenceModel.getDetail(), sentences, mActivity, iReturnMessage);
                viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.txtDetail.setText(spannableStringBuilder);
            } else {
                viewHolder.txtDetail.setText("");
            }
        } else {
            if (iseasymode) {
                SpannableStringBuilder spannableStringBuilder = StringTools.formatDetail(bookSentenceModel.getDetail(), sentences, mActivity, iReturnMessage);
                viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.txtDetail.setText(spannableStringBuilder);
            } else {
                viewHolder.txtDetail.setText("");
            }
        }
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class ViewHolder {
        LinearLayout llBackground;
        LinearLayout llPicture;
        ImageView imgPicture;
        TextView txtDetail;
        LinearLayout llRecorder;
        TextView txtPage;
        ImageView imgPlay;
        ImageView imgRecorder;
        ImageView imgReader;
        TextView txtScore;
        TextView txtDetailChinese;
        ImageView imgPScore;
        TextView txtPScore;
        ImageView imgAniRedberry;
    }

    /**
     * Stops whatever the shared player is playing and drops the pending stop task, so a message
     * that task already queued fails MainHandler's identity check.
     */
    private void stopbookaudioPlay() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
        }
        bookaudioplayerisworking = false;
        if (task != null) {
            task.cancel();
            task = null;
        }
        // vh is null until some playback or berry animation has started.
        if (vh != null) {
            vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        }
    }

    /**
     * This also stops the shared player whatever it is playing; only the replay icon of the last
     * used row is reset.
     */
    private void stopreaderaudioPlay() {
        if (mp != null) {
            if (mp.isPlaying()) {
                mp.stop();
            }
        }
        readeraudioplayerisworking = false;
        if (vh != null) {
            vh.imgReader.setImageResource(R.mipmap.button_play_apha);

        }
    }

    /**
     * Lets the owner stop a running recording; a NullPointerException from Ise is swallowed.
     */
    public void iseStop() {
        try {
            ise.stop();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Events for the owner: recording start and end, the saved recording file for each 1-based
     * sentence id, and the berries earned.
     */
    public interface OnBookSentenceListener {
        void OnStartEvaluate();

        void OnEndEvaluate();

        void OnUpdateReadingPractice(int sentenceid, String readingaudio, String readingaudiopath);

        void OnAddRedberry(int sentenceid, int addredberrycount);
    }

    public void setOnBookSentenceListener(OnBookSentenceListener lis) {
        this.lis = lis;
    }

    /** Releases the player and its timer; the owner calls it when it is destroyed. */
    public void release() {
        // After this the player and the timer can't be reused; any stop task still scheduled is
        // discarded.
        mpTimer.cancel();
        mp.release();
    }

    public void stopplay() {
        stopbookaudioPlay();
        stopreaderaudioPlay();
    }

    /**
     * Code carried in arg1 for the segment-end stop.
     */
    final int OnBookAudioStop = 1;
    /**
     * Handler() with no Looper binds to the thread that builds the adapter; the TimerTask's
     * messages are handled there.
     */
    private final Handler MainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Acts only when the message comes from the current task and the player is still
            // playing, so messages from a replaced task are ignored; bookaudioplayerisworking
            // stays true, which is why startbookaudioPlay also checks isPlaying.
            if (msg.arg1 == OnBookAudioStop && msg.obj == task && mp.isPlaying()) {
                mp.stop();
                vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            }
        }
    };

    /**
     * True while a saved recording is meant to be playing; stopreaderaudioPlay and the stop toggle
     * clear it.
     */
    boolean readeraudioplayerisworking = false;
    /**
     * Set by playDing so the completion listener knows to hide the berry animation.
     */
    boolean playding = false;

    /**
     * This interface is passed to StringTools.formatDetail, and onReturnTextViewClick receives the
     * 0-based position of a tapped grey row.
     */
    public interface IReturnMessage {
        void onReturnDictionaryMessage(String message);

        void onReturnTextViewClick(int sentencid);
    }
}
