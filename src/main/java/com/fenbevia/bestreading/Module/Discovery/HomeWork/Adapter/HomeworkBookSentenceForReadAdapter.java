/*
 * Backs a list of book sentences: the row flagged as current is expanded with a picture, a page
 * label, a translation, playback and recording controls, while every other row shows only a
 * compact score badge. One MediaPlayer is shared by two uses: playing this sentence's slice of the
 * book audio, and playing the member's saved recording. The two working flags and the last bound
 * holder in vh track which use is active, and each play button stops the other use before
 * starting. A Timer ends each book-audio slice by posting to a Handler. A recording is scored by
 * Ise, rescaled, shown, recorded in a per-page list and uploaded. The owner must call release()
 * when it is destroyed.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.StringTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowBookSentenceModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Model.SchoolISEModel;
import com.fenbevia.bestreading.NAL.AliyunNAL;
import com.fenbevia.bestreading.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeworkBookSentenceForReadAdapter extends BaseAdapter {
    /**
     * Filled by iselis.onResult with one entry per recorded page; an existing entry for the same
     * page, found by getPosition, is replaced rather than appended again.
     */
    List<HomeworkBookShowBookSentenceModel> homeworkBookSentenceModellist = new ArrayList<>();
    private Activity mActivity;
    private Context context;
    private int screenWidth = (int) 0, screenHeight = (int) 0;
    private MediaPlayer mp;
    /**
     * Milliseconds into the book audio. audiolength stays 0 until playbookaudio first reads the
     * duration, so the last sentence's end point is 0 before any playback and is filled in there.
     */
    private int audioendpoint = 0, audiolength = 0, audiostartpoint = 0;
    private int bookid = 0;
    private String bookaudio = "", bookaudiopath = "";
    /**
     * Together with readeraudioplayerisworking, tells which use of the shared player was last
     * started, so a click can toggle playback off or first stop the other use.
     */
    private boolean bookaudioplayerisworking = false;
    boolean readeraudioplayerisworking = false;
    private int levelid = (int) 0;
    //判断录音是否正在进行
    private boolean recorderworking = false;
    private MemberModel member;
    private boolean Chinese = false;
    private Ise ise;
    private SchoolISEModel schoolISEModel = new SchoolISEModel();
    private IReturnMessage iReturnMessage;
    private List<BookSentenceModel> bookSentenceModelList;
    private LayoutInflater inflater = null;
    private AppConfigBiz appConfigBiz;
    /**
     * The holder whose play button was last switched to the playing icon; the Handler and the stop
     * methods reset that holder's buttons. getView declares a local vh that hides this field.
     */
    private ViewHolder vh = null;
    private ReadingPracticeBiz readingPracticeBiz = null;


    /**
     * Reads the logged-in member's id straight away, so a member must be logged in. The
     * translation flag and the school scoring settings are read once here, per member.
     */
    public HomeworkBookSentenceForReadAdapter(Activity activity, Context context, int bookid, List<BookSentenceModel> bookSentenceModelList, String audioName, int screenWidth, int screenHeight, IReturnMessage iReturnMessage) {
        //初始化
        this.mActivity = activity;
        this.appConfigBiz = new AppConfigBiz(context);
        this.bookSentenceModelList = bookSentenceModelList;
        this.context = context;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bookaudio = audioName;
        this.bookid = bookid;
        this.inflater = LayoutInflater.from(context);
        // A cached copy of the book audio is preferred; otherwise the same file name is streamed
        // from the remote base path.
        if (AppTools.FileExists(AppPath.getAppbookcache() + this.bookaudio)) {
            this.bookaudiopath = AppPath.getAppbookcache() + this.bookaudio;
        } else {
            this.bookaudiopath = "http://cdn-book.example/" + this.bookaudio;
        }
        mp = new MediaPlayer();
        // Fires when playback reaches the real end of the file; stopplay then clears both working
        // flags and resets both button icons.
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());
        this.member = new MemberBiz(context).getLoginMember();
        this.ise = new Ise(context);
        this.ise.memberid = this.member.getMemberid();
        /**
         * 取得当前用户的练习数据
         */
        this.readingPracticeBiz = new ReadingPracticeBiz(context);
        AppConfigModel appConfigModel = new AppConfigBiz(context).getByItem("Chinese-" + this.member.getMemberid());
        // Translations show only when this member's stored config value is exactly "1"; any other
        // value leaves Chinese false.
        if (!appConfigModel.getValue().isEmpty() && appConfigModel.getValue().equals("1")) {
            this.Chinese = true;
        }
        // Supplies the bonus and minimum values that iselis.onResult applies to five-point scores.
        this.schoolISEModel = new SchoolISEBiz(context).getFromAppConfig(this.member.getMemberid());
        this.iReturnMessage = iReturnMessage;
    }

    @Override
    public int getCount() {
        return bookSentenceModelList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_booksentence, null);
            vh.llBackground = (LinearLayout) convertView
                    .findViewById(R.id.ll_background);
            vh.llPicture = (LinearLayout) convertView
                    .findViewById(R.id.ll_picture);
            vh.imgPicture = (ImageView) convertView
                    .findViewById(R.id.img_picture);
            vh.txtDetail = (TextView) convertView.findViewById(R.id.txt_detail);
            vh.txtDetailChinese = (TextView) convertView.findViewById(R.id.txt_detail_chinese);
            vh.txtPage = (TextView) convertView
                    .findViewById(R.id.txt_page);
            vh.llRecorder = (LinearLayout) convertView
                    .findViewById(R.id.ll_recorder);
            vh.imgPlay = (ImageView) convertView
                    .findViewById(R.id.img_play);
            vh.imgRecorder = (ImageView) convertView
                    .findViewById(R.id.img_recorder);
            vh.imgReader = (ImageView) convertView
                    .findViewById(R.id.img_reader);
            vh.txtScore = (TextView) convertView
                    .findViewById(R.id.txt_score);
            vh.imgPScore = (ImageView) convertView.findViewById(R.id.img_pscore);
            vh.txtPScore = (TextView) convertView.findViewById(R.id.txt_pscore);


            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
        /**
         * 设置播放事件
         */
        vh.imgPlay.setOnClickListener(new bookaudioplayclick(vh, position));
        vh.imgReader.setOnClickListener(new readeraudioplayclick(vh, position));
        vh.imgRecorder.setOnClickListener(new imgRecorderOnClickListener(vh, position));
        // For the current sentence, setpracticereadingView below sets the text again, so the text
        // set here stays only on other rows.
        bookSentenceModel.setDetailView(vh.txtDetail, bookSentenceModel.isCurSentence(), true);
        if (bookSentenceModel.isCurSentence()) {//当前要显示的句子
            vh.llBackground.setBackgroundResource(R.color.white);
            vh.llRecorder.setVisibility(View.VISIBLE);
            vh.txtPage.setVisibility(View.VISIBLE);
            vh.llPicture.setVisibility(View.VISIBLE);
            setPicture(vh, bookSentenceModel);
            vh.txtDetail.setTextColor(this.context.getResources().getColor(R.color.textBlack));
            vh.txtDetail.setTextSize(this.context.getResources().getDimension(R.dimen.textsize22px));
            /**
             * 设置练习数据
             */
            setpracticereadingView(vh, position);
            // The working flag is forced to false so that startbookaudioPlay always takes a play
            // branch on first open instead of toggling an already running player off.
            if (bookSentenceModel.isFirstOpen()) {
                bookaudioplayerisworking = false;
                startbookaudioPlay(vh, position);
            }
            /**
             * 中文翻译
             */
            if (Chinese) {
                vh.txtDetailChinese.setVisibility(View.VISIBLE);
                bookSentenceModel.setChineseDetailView(vh.txtDetailChinese);
            } else {
                vh.txtDetailChinese.setVisibility(View.GONE);
            }
            ;
            // Shows the sentence id over the total count, for example 3/12 for sentence 3 of 12.
            vh.txtPage.setText(bookSentenceModel.getSentenceid() + "/" + bookSentenceModelList.size());

        } else {
            /**
             * 设置练习数据
             */
            initpracticereadingView(vh, position);
            vh.txtDetailChinese.setVisibility(View.GONE);
            vh.llBackground.setBackgroundResource(R.color.backgroundgray);
            vh.txtDetail.setTextColor(this.context.getResources().getColor(R.color.textGray));
            vh.txtDetail.setTextSize(this.context.getResources().getDimension(R.dimen.textsize20px));
            vh.txtDetailChinese.setVisibility(View.GONE);
            vh.llRecorder.setVisibility(View.GONE);//设置为不显示
            vh.txtPage.setVisibility(View.GONE);
            vh.llPicture.setVisibility(View.GONE);
        }
        ;
        // Clicks on a non-current row are handed to the host with the row's position; clicks on
        // the current row do nothing here.
        vh.txtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!bookSentenceModel.isCurSentence()) {
                    iReturnMessage.onReturnTextViewClick(position);
                }

            }
        });
        return convertView;
    }

    /**
     * Practice records are keyed by 1-based page, so position 0 reads page 1. The button toggles:
     * if reader audio is flagged and the player is playing, it stops and resets the icon;
     * otherwise the recording plays from the start. An empty audio name only shows a toast.
     */
    private void startreaderaudioPlay(ViewHolder vh, int position) {
        /**
         * 取得当前用户的练习数据
         */
        ReadingPracticeModel readingPracticeModel = new ReadingPracticeBiz(context).getReadingPracticeModel(this.member.getMemberid(), this.bookid, position + 1);

        if (!readingPracticeModel.getReadaudio().isEmpty()) {
            if (this.readeraudioplayerisworking) {
                if (this.mp.isPlaying()) {
                    this.readeraudioplayerisworking = false;
                    this.mp.stop();
                    vh.imgReader.setImageResource(R.mipmap.button_play_apha);
                } else {
                    playreaderaudio(vh, readingPracticeModel.getReadaudio());
                }
                ;
            } else {
                playreaderaudio(vh, readingPracticeModel.getReadaudio());
            }
        } else {
            Toast.makeText(this.context, "未找到音频！", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The flag is set before playback, so it stays true even when preparing fails and a toast is
     * shown. The file is read from the local audio cache only.
     */
    private void playreaderaudio(ViewHolder vh, String readaudio) {
        this.readeraudioplayerisworking = true;
        String readaudiopath = "";
        if (!readaudio.isEmpty()) {
            try {
                this.mp.reset();
                readaudiopath = AppPath.getAppaudiocache() + readaudio;
                this.mp.setDataSource(readaudiopath);
                this.mp.prepare();
                this.mp.start();
                vh.imgReader.setImageResource(R.mipmap.button_playing_apha);
                this.vh = vh;
            } catch (IllegalArgumentException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(this.context, "找不到音频文件", Toast.LENGTH_SHORT).show();

    }

    /**
     * 设置句子配图
     *
     * @param vh
     * @param bookSentenceModel
     */
    private void setPicture(ViewHolder vh, BookSentenceModel bookSentenceModel) {
        int pwidth = bookSentenceModel.getPicwidth();
        int pheight = bookSentenceModel.getPicheight();
        int width, height;
        if (pwidth > 0 && pheight > 0 &&
                !bookSentenceModel.getPicture().isEmpty()) {//原图
            width = pwidth * 3;
            height = pheight * 3;
            if (width > this.screenWidth) {
                height = height * this.screenWidth / width;
                width = this.screenWidth;
            }
            if (height > this.screenHeight * 0.4) {
                height = (int) (this.screenHeight * 0.4);
                // Width is taken again from the original aspect ratio, not from the width-fitted
                // value. Multiplying before dividing keeps the integer result from truncating
                // early.
                width = pwidth * 3 * height / (pheight * 3);
            }
            ViewGroup.LayoutParams lp = vh.llPicture.getLayoutParams();
            lp.width = width;
            lp.height = height;
        } else {//默认
            // When the size is unknown or there is no picture name, the container gets a fixed
            // 220x220, and setPictureView below still runs.
            ViewGroup.LayoutParams lp = vh.llPicture.getLayoutParams();
            lp.width = 220;//默认宽度
            lp.height = 220;//默认高度
        }
        bookSentenceModel.setPictureView(this.context, vh.imgPicture);
    }

    /**
     * The slice runs from this sentence's audio point to the next sentence's point. With points 0,
     * 3200 and 7500, position 1 plays 3200 to 7500 and its timer fires after 4300 ms. The last
     * sentence ends at audiolength.
     */
    private void startbookaudioPlay(ViewHolder vh, int position) {
        this.audiostartpoint = bookSentenceModelList.get(position).getAudioMilliSencondPoint();
        //设置播放结束时间
        if (position + 1 < bookSentenceModelList.size()) {
            this.audioendpoint = bookSentenceModelList.get(position + 1).getAudioMilliSencondPoint();
        } else {
            this.audioendpoint = this.audiolength;
        }
        // Toggle rule: a running slice is stopped and its timer cancelled. If the flag is set but
        // the player has already stopped, for example after the timer fired, the slice plays
        // again.
        if (this.bookaudioplayerisworking) {
            if (this.mp.isPlaying()) {
                this.bookaudioplayerisworking = false;
                this.mp.stop();
                if (task != null) {
                    task.cancel();
                    task = null;
                }
                vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            } else {
                //播放音频
                playbookaudio(vh);
            }
        } else {
            //播放音频
            playbookaudio(vh);
        }
    }

    /**
     * prepare() is synchronous, so the seek and start happen only once the source is ready. The
     * duration read afterwards becomes audiolength for later last-sentence slices.
     */
    private void playbookaudio(ViewHolder viewholder) {
        this.bookaudioplayerisworking = true;
        if (!this.bookaudio.isEmpty()) {
            try {
                this.mp.reset();
                this.mp.setDataSource(this.bookaudiopath);
                this.mp.prepare();
                this.mp.seekTo(this.audiostartpoint);
                this.mp.start();
                this.audiolength = this.mp.getDuration();
                if (this.audioendpoint == 0) {
                    this.audioendpoint = this.audiolength;
                }
                viewholder.imgPlay.setBackgroundResource(R.mipmap.button_memberpause);
                this.vh = viewholder;

                // Cancels any earlier slice timer. The Handler also checks the message against the
                // current task, so a timer already queued from an older slice cannot stop the new
                // one.
                if (task != null) task.cancel();
                task = new TimerTask() {

                    @Override
                    public void run() {
                        // The player and vh are only used on the main thread, in MainHandler.
                        Message msg = MainHandler.obtainMessage();
                        msg.arg1 = OnBookAudioStop;
                        // The task sends itself as the message object; MainHandler accepts the
                        // stop only if it is still the current task.
                        msg.obj = this;
                        MainHandler.sendMessage(msg);
                    }

                };
                // Delay is end minus start. If the end point precedes the start, Timer.schedule
                // throws IllegalArgumentException, which the first catch turns into a toast.
                mpTimer.schedule(task, this.audioendpoint - this.audiostartpoint);
            } catch (IllegalArgumentException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (SecurityException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IllegalStateException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Toast.makeText(this.context, "音频播放错误！" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(this.context, "找不到音频文件", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called when evaluation ends, on a result or an error. It clears recorderworking and brings
     * back the controls that hideAllViewForRecorder hid.
     */
    private void displayAllViewForRecorder(ViewHolder vh) {
        this.recorderworking = false;
        vh.txtScore.setVisibility(View.VISIBLE);
        vh.imgReader.setVisibility(View.VISIBLE);
        vh.imgPlay.setVisibility(View.VISIBLE);
        vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        vh.imgRecorder.setImageResource(R.mipmap.button_no_record);
    }

    /**
     * Stops both playback uses before recording and sets recorderworking, so the next recorder
     * click is treated as a request to stop.
     */
    private void hideAllViewForRecorder(ViewHolder vh) {
        this.stopplay();
        this.recorderworking = true;
        vh.txtScore.setVisibility(View.GONE);
        vh.imgReader.setVisibility(View.GONE);
        vh.imgPlay.setVisibility(View.GONE);
    }

    /**
     * 初始化练习数据
     *
     * @param vh
     * @param position
     */
    private void initpracticereadingView(ViewHolder vh, int position) {
        ReadingPracticeModel readingPracticeModel = this.readingPracticeBiz.getReadingPracticeModel(this.member.getMemberid(), this.bookid, position + 1);
        if (readingPracticeModel.getMemberid() > 0) {
            vh.imgPScore.setVisibility(View.VISIBLE);
            vh.txtPScore.setVisibility(View.VISIBLE);
            if (readingPracticeModel.getScore() >= 70) {
                vh.txtPScore.setText(readingPracticeModel.getScore() + "");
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
     * 设置练习数据
     *
     * @param vh
     * @param position
     */
    private void setpracticereadingView(ViewHolder vh, int position) {
        vh.imgPScore.setVisibility(View.GONE);
        vh.txtPScore.setVisibility(View.GONE);
        BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
        ReadingPracticeModel readingPracticeModel = this.readingPracticeBiz.getReadingPracticeModel(this.member.getMemberid(), this.bookid, position + 1);
        ArrayList<Sentence> sentences = new ArrayList<>();
        if (readingPracticeModel.getMemberid() > 0) {
            vh.imgReader.setVisibility(View.VISIBLE);
            vh.txtScore.setVisibility(View.VISIBLE);
            if (readingPracticeModel.getScore() >= 60) {
                vh.txtScore.setText(readingPracticeModel.getScore() + "");
                vh.imgReader.setBackgroundResource(R.mipmap.memberlogo);
                vh.imgReader.setImageResource(R.mipmap.button_play_apha);
            } else {
                vh.txtScore.setText("");
                vh.imgReader.setBackgroundResource(R.mipmap.facebad);

            }
            if (!readingPracticeModel.getDetailforise().equals("")) {
                Gson gson = new Gson();
                sentences = gson.fromJson(readingPracticeModel.getDetailforise(), new TypeToken<List<Sentence>>() {
                }.getType());
            }


        } else {
            vh.imgReader.setVisibility(View.GONE);
            vh.txtScore.setVisibility(View.GONE);
        }
        // In dictionary mode ("1") the text becomes spans built from the sentence and its scores.
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        if (this.appConfigBiz.getDictionary().equals("1")) {
            SpannableStringBuilder spannableStringBuilder = StringTools.formatDetailForHomeworkBookSentence(bookSentenceModel.getDetail(), sentences, this.mActivity, this.iReturnMessage);
            vh.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
            vh.txtDetail.setText(spannableStringBuilder);
        } else {
            vh.txtDetail.setText(bookSentenceModel.getDetail());
        }

    }


    /**
     * ViewHolder
     */
    class ViewHolder {
        LinearLayout llBackground, llPicture, llRecorder;
        ImageView imgPicture, imgPlay, imgRecorder, imgReader,imgPScore;
        TextView txtDetail, txtDetailChinese, txtPage, txtScore,txtPScore;
    }

    /**
     * mediaplayer播放完成的动作类
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer arg0) {
            stopplay();
        }

    }

    /** Releases the player and its timer; the owner calls it when it is destroyed. */
    public void release() {
        mpTimer.cancel();
        mp.release();
    }

    /**
     * Instance field initializers run before the constructor body, so the timer and the handler
     * already exist whenever a play method runs, even though they are declared here.
     */
    final private int OnBookAudioStop = 1;
    private Timer mpTimer = new Timer();
    private TimerTask task = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the adapter, which
     * is where the timer's messages are handled.
     */
    private final Handler MainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Messages from a cancelled or replaced task fail the identity check and are ignored.
            if (msg.arg1 == OnBookAudioStop && msg.obj == task) {
                //判断播放是否完成
                if (mp.isPlaying()) {
                    // bookaudioplayerisworking is left true here, so the next click on play finds
                    // the player stopped and replays the slice.
                    mp.stop();
                    //切换按钮
                    vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
                }
            }

        }
    };

    /**
     * 设置停止播放按钮样式
     */
    private void stopbookaudioPlay() {
        if (this.mp.isPlaying()) {
            this.mp.stop();
        }
        ;
        this.bookaudioplayerisworking = false;
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (this.vh != null) {
            this.vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        }
    }

    /**
     * Has no timer to cancel, since reader audio runs until the player completes or is stopped.
     */
    private void stopreaderaudioPlay() {
        if (this.mp.isPlaying()) {
            this.mp.stop();
        }
        ;
        this.readeraudioplayerisworking = false;

        if (this.vh != null) {
            this.vh.imgReader.setImageResource(R.mipmap.button_play_apha);
        }
    }

    /**
     * Stops the reader recording first, so the shared player is free before the book slice
     * toggles.
     */
    class bookaudioplayclick implements View.OnClickListener {
        ViewHolder viewHolder;
        int position;

        public bookaudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (readeraudioplayerisworking) {
                stopreaderaudioPlay();
            }
            startbookaudioPlay(viewHolder, this.position);

        }

    }

    /**
     * The mirror of bookaudioplayclick: it stops the book slice and its timer first, then toggles
     * the member's recording.
     */
    class readeraudioplayclick implements View.OnClickListener {
        ViewHolder viewHolder;
        int position;

        public readeraudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (bookaudioplayerisworking) {
                stopbookaudioPlay();
            }
            startreaderaudioPlay(viewHolder, this.position);

        }

    }

    /**
     * 点击录音事件
     */
    class imgRecorderOnClickListener implements View.OnClickListener {
        int position;
        ViewHolder viewHolder;

        public imgRecorderOnClickListener(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            //判断是否正在录音，如果是结束录音
            if (recorderworking) {
                Toast.makeText(context, "正在评估,请耐心等待...", Toast.LENGTH_LONG)
                        .show();
                // A NullPointerException from stop is caught and ignored, and OnEndEvaluate is
                // still sent.
                try {
                    ise.stop();
                } catch (NullPointerException e) {

                }
                lis.OnEndEvaluate();

            } else {
                hideAllViewForRecorder(viewHolder);
                BookSentenceModel bookSentenceModel = bookSentenceModelList.get(this.position);
                ise.detail = bookSentenceModel.getDetail();
                ise.sentenceid = this.position + 1;
                ise.bookid = bookSentenceModel.getBookid();
                ise.isSentencePractice = true;//答案为句子练习
                ise.setOnIseListener(new iselis(viewHolder, this.position));
                ise.start();
                lis.OnStartEvaluate();

            }

        }

    }


    /**
     * ise语音评测
     */
    class iselis implements Ise.IseListener {
        ViewHolder viewHolder;
        int position;

        public iselis(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onBeginOfSpeech() {

        }

        @Override
        public void onEndOfSpeech() {
            Toast.makeText(context, "正在评估,请耐心等待...", Toast.LENGTH_SHORT)
                    .show();

        }

        @Override
        public void onResult(String xml) {
            displayAllViewForRecorder(this.viewHolder);
            Result result = new XmlResultParser().parse(xml);
            float scorefloat = (float) 0.0;
            int n = 0;
            /**
             * 按5分制转化分数
             */
            BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);

            for (Sentence sum : result.sentences) {
                // Each parsed sentence must hold at least one word, because only the first word's
                // total_score is read and rewritten.
                Word word = sum.words.get(0);
                float fivetemp = word.total_score;

                // Scores of 1.0 or less are kept as they are. Higher scores get the school bonus,
                // are capped at 5.0 and are raised to the school minimum. Example with bonus 0.5
                // and minimum 2: a score of 4.8 becomes 5.0, and 1.2 becomes 2.0.
                if (fivetemp > (float) 1.0) {
                    fivetemp = word.total_score + (float) schoolISEModel.getFive_addscoe();
                    if (fivetemp > (float) 5.0) {
                        fivetemp = (float) 5.0;
                    }
                    ;
                    if (fivetemp < (float) schoolISEModel.getFive_minscoe()) {
                        fivetemp = (float) schoolISEModel.getFive_minscoe();
                    }
                }
                word.total_score = fivetemp;
                sum.words.set(0, word);
                result.sentences.set(n, sum);
                scorefloat = scorefloat + fivetemp;
                n = n + 1;

            }
            ;
            // Converts the five-point mean to 100 points. Example: adjusted scores 4.0 and 4.7 sum
            // to 8.7, the mean is 4.35, and 4.35*20 = 87. With no sentences, 0f/0 is NaN and the
            // int cast gives 0.
            int average = (int) ((scorefloat / n) * 20);
            if (appConfigBiz.getDictionary().equals("1")) {
                SpannableStringBuilder spannableStringBuilder = StringTools.formatDetailForHomeworkBookSentence(bookSentenceModel.getDetail(), result.sentences, mActivity, iReturnMessage);
                viewHolder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());  //响应点击事件
                viewHolder.txtDetail.setText(spannableStringBuilder);
            } else {
                viewHolder.txtDetail.setText(bookSentenceModel.getDetail());
            }
            Gson gson = new Gson();
            String detailforise = "";
            // The JSON has the same List<Sentence> shape that setpracticereadingView reads back
            // from getDetailforise.
            detailforise = gson.toJson(result.sentences);
            /**
             * 上传录音到阿里云
             */
            String audioname = "sentence-" + member.getMemberid() + "-" + bookid + "-" + (this.position + 1) + DateUtil.getDateMillsForFilename() + ".wav";
            HomeworkBookShowBookSentenceModel model = new HomeworkBookShowBookSentenceModel();
            model.setBookid(bookid);
            model.setPage(this.position + 1);//从1开始
            model.setAudio(audioname);
            // A result of -1 means no entry for this page yet, so one is appended; otherwise the
            // new recording replaces the older entry.
            int positiontemp=model.getPosition(homeworkBookSentenceModellist);
            if(positiontemp==-1) {
                homeworkBookSentenceModellist.add(model);
            }else{
                homeworkBookSentenceModellist.set(positiontemp,model);
            }
            // Each upload callback is empty, so whether the upload succeeded or failed is not
            // reported from here.
            new AliyunNAL(context, 3).uploadFile("ququ-reader-reading", audioname, AppPath.getAppaudiocache() + audioname, new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {

                }

                @Override
                public void onFail(String error) {

                }

                @Override
                public void onProgress(int total, long currentSize, long upTotal) {

                }

            });
            viewHolder.imgReader.setVisibility(View.VISIBLE);
            viewHolder.txtScore.setVisibility(View.VISIBLE);
            // Uses the same pass mark of 60 as setpracticereadingView, so the row looks the same
            // after a rebind.
            if (average >= 60) {
                viewHolder.txtScore.setText(average + "");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.memberlogo);
                viewHolder.imgReader.setImageResource(R.mipmap.button_play_apha);
            } else {
                viewHolder.txtScore.setText("");
                viewHolder.imgReader.setBackgroundResource(R.mipmap.facebad);
                viewHolder.imgReader.setImageResource(R.mipmap.facebad);
            }
            lis.OnUpdateReadingPractice();
            lis.OnEndEvaluate();
        }

        @Override
        public void onError(SpeechError error) {
            lis.OnEndEvaluate();
            displayAllViewForRecorder(this.viewHolder);
            Toast.makeText(context,
                    error.getErrorDescription(),
                    Toast.LENGTH_LONG)
                    .show();

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            switch (volume) {
                case 0:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_1);
                    break;
                case 1:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_2);
                    break;
                case 2:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_3);
                    break;
                case 3:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_4);
                    break;
                case 4:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_5);
                    break;
                case 5:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_6);
                    break;
                case 6:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_7);
                    break;
                case 7:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_8);
                    break;
                case 8:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_9);
                    break;
                case 9:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_10);
                    break;

                default:
                    this.viewHolder.imgRecorder.setImageResource(R.mipmap.button_recording_0);
                    break;
            }

        }

    }

    /**
     * Lets the host stop an active evaluation, for example when leaving the screen; a
     * NullPointerException from stop is ignored.
     */
    public void iseStop() {
        try {
            this.ise.stop();
        } catch (NullPointerException e) {

        }
    }

    /**
     * The host's hooks around evaluation: start when recording begins, end after a result, error
     * or manual stop, and update after a scored result.
     */
    public static interface OnBookSentenceListener {
        void OnStartEvaluate();

        void OnEndEvaluate();

        void OnUpdateReadingPractice();
    }

    ;
    HomeworkBookSentenceForReadAdapter.OnBookSentenceListener lis = null;

    public void setOnBookSentenceListener(HomeworkBookSentenceForReadAdapter.OnBookSentenceListener l) {
        lis = l;
    }

    /**
     * Stops both playback uses and resets both buttons on the last bound holder; the owner may
     * call it from outside too.
     */
    public void stopplay() {
        this.stopbookaudioPlay();
        this.stopreaderaudioPlay();
    }

    /**
     * Callbacks to the host: dictionary text from spans built in StringTools, and taps on
     * non-current sentences.
     */
    public static interface IReturnMessage {
        void onReturnDictionaryMessage(String message);

        void onReturnTextViewClick(int position);
    }


}
