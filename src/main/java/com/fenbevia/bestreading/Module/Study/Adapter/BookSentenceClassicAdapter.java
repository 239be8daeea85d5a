/*
 * Shows a book's sentences as list rows and plays, records and rewards reading practice for the
 * sentence marked current. getView expands the current row with a picture, a page label, the
 * optional Chinese line, dictionary links and the play and record controls, while other rows stay
 * grey and collapsed. A single MediaPlayer is shared by three sounds: the book track's segment for
 * a sentence, the member's saved recording, and a ding. Because of this, starting one sound resets
 * the player and ends the others. Adapter fields (the working flags, task and vh) track what is
 * playing and which row's icons to reset. Stopping a recording saves a practice record, plays the
 * ding with a fade-in, and reports to the listener, so setOnBookSentenceListener must be called
 * before any record tap, and release() when the owner goes away.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.kubility.demo.MP3Recorder;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.DownloadUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listeners are created on every bind and capture that bind's ViewHolder and position, while
 * playback state lives in adapter fields, so at most one sound plays across the whole list.
 */
public class BookSentenceClassicAdapter extends BaseAdapter {
    /**
     * Receives taps on a non-current sentence's text and on dictionary words in the current one.
     */
    private IReturnMessage iReturnMessage;
    private Activity activity;
    private Context context;
    private AppConfigBiz appConfigBiz;
    /**
     * Shared by book audio, recorded reading and the ding; each start path calls reset(), which
     * ends whatever was playing before.
     */
    private MediaPlayer mp;
    private AssetManager assetManager;
    /**
     * Request code passed to requestPermissions; the activity's permission result carries this
     * value back.
     */
    private final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 1;
    /**
     * Name of the recording last started; stopRecorder stores it in the practice record, so the
     * start path must set it first.
     */
    String audiofilename = "";
    /**
     * Tag put in Message.arg1 by the segment timer and checked by MainHandler.
     */
    final int OnBookAudioStop = 1;
    /**
     * Millisecond bounds of the current sentence's segment in the book track; audiolength stays 0
     * until a prepare succeeds.
     */
    int audioendpoint = 0, audiolength = 0, audiostartpoint = 0;
    String bookaudio = "";
    /**
     * Resolved by checkBookAudio to either the cached file or a remote address built from the same
     * name.
     */
    String bookaudiopath = "";
    /**
     * Set when book playback starts and cleared by an explicit stop; decides whether a play tap
     * toggles and whether a reader tap must stop the book first.
     */
    boolean bookaudioplayerisworking = false;
    int bookid = 0;
    int homebookid = 0;
    int levelid = 0;
    /**
     * True from hideAllViewForRecorder until displayAllViewForRecorder, so the record button
     * alternates between start and stop.
     */
    boolean recorderworking = false;
    int screenHeight = 0, screenWidth = 0;
    /**
     * Set once in the constructor from the member's config; controls the Chinese line of the
     * current row.
     */
    boolean Chinese = false;
    boolean iseasymode = true;
    int curposition = -1;
    private LayoutInflater inflater = null;

    /**
     * One recorder is reused; its filePath is reassigned before each start.
     */
    MP3Recorder mp3Recorder = null;

    /**
     * Positions index this list; stored practice records use position + 1 as the sentence id.
     */
    private List<BookSentenceModel> bookSentenceModelList;

    public interface IReturnMessage {
        void onReturnTextViewClick(int position);

        void onReturnDictionaryMessage(String memo);
    }

    public BookSentenceClassicAdapter(Activity activity, Context context, int homebookid, int levelid, int bookid, List<BookSentenceModel> bookSentenceModelList, String bookaudio, boolean iseasymode, int screenWidth, int screenHeight, IReturnMessage iReturnMessage) {
        appConfigBiz = new AppConfigBiz(context);
        this.bookSentenceModelList = bookSentenceModelList;
        this.context = context;
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.bookaudio = bookaudio;
        this.homebookid = homebookid;
        this.levelid = levelid;
        this.bookid = bookid;
        this.iseasymode = iseasymode;
        inflater = LayoutInflater.from(context);
        // Needs bookaudio assigned above; when the file is not cached, it also starts a download.
        checkBookAudio();
        mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayerOnCompletionListener());
        // The member must be loaded before the config key below and before any bind, since getView
        // and every practice lookup use its id.
        member = new MemberBiz(this.context).getLoginMember();
        mp3Recorder = new MP3Recorder();
        readingPracticeBiz = new ReadingPracticeBiz(this.context);
        // The key joins "Chinese-" and the member id, e.g. member 12 gives "Chinese-12".
        AppConfigModel appConfigModel = new AppConfigBiz(this.context).getByItem("Chinese-" + member.getMemberid());
        // Only the exact value "1" turns the Chinese line on; empty or any other value leaves it
        // off.
        if (!appConfigModel.getValue().isEmpty() && appConfigModel.getValue().equals("1"))
            Chinese = true;
        this.iReturnMessage = iReturnMessage;
        assetManager = activity.getAssets();
    }

    @Override
    public int getCount() {
        return bookSentenceModelList.size();
    }

    /**
     * Returns the position as an Integer, not the model; callers that need the sentence index
     * bookSentenceModelList themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    Timer mpTimer = new Timer(); // 计时器，到句末时停止播放原音
    /**
     * Used by the row setup methods to read each sentence's practice record.
     */
    ReadingPracticeBiz readingPracticeBiz = null;
    /**
     * The pending end-of-segment task; MainHandler acts only on a message from this exact task, so
     * a replaced or cancelled task's message is ignored.
     */
    TimerTask task = null;
    /**
     * Holder of the row whose icons playback or recording last changed; the stop paths,
     * MainHandler and the completion listener reset icons through it, even if that view has since
     * been recycled.
     */
    ViewHolder vh = null;

    /**
     * Reuses the holder stored in the view's tag, clears any reward animation left from another
     * row, attaches fresh listeners for this position, then styles the row as current or not.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_booksentence, null);
            holder.llBackground = convertView.findViewById(R.id.ll_background);
            holder.llPicture = convertView.findViewById(R.id.ll_picture);
            holder.imgPicture = convertView.findViewById(R.id.img_picture);
            holder.txtDetail = convertView.findViewById(R.id.txt_detail);
            holder.txtDetailChinese = convertView.findViewById(R.id.txt_detail_chinese);
            holder.txtPage = convertView.findViewById(R.id.txt_page);

            holder.llRecorder = convertView.findViewById(R.id.ll_recorder);
            holder.imgPlay = convertView.findViewById(R.id.img_play);
            holder.imgRecorder = convertView.findViewById(R.id.img_recorder);
            holder.imgReaderBackground = convertView.findViewById(R.id.img_reader_background);
            holder.imgReader = convertView.findViewById(R.id.img_reader);

            holder.txtScore = convertView.findViewById(R.id.txt_score);

            holder.imgPScore = convertView.findViewById(R.id.img_pscore);
            holder.txtPScore = convertView.findViewById(R.id.txt_pscore);
            holder.imgAniRedberry = convertView.findViewById(R.id.imgAniRedberry);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view may still carry the fading reward icon from the row that used it before.
        holder.imgAniRedberry.clearAnimation();
        holder.imgAniRedberry.setVisibility(View.GONE);
        final BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
        // The picture and the play button both start the same book segment playback.
        holder.imgPicture.setOnClickListener(new bookaudioplayclick(holder, position));
        holder.imgPlay.setOnClickListener(new bookaudioplayclick(holder, position));
        holder.imgReader.setOnClickListener(new readeraudioplayclick(holder, position));
        holder.imgRecorder.setOnClickListener(new imgRecorderOnClickListener(holder, position));
        // Fills txtDetail first, because the dictionary step below reads the shown text back to
        // place its spans.
        bookSentenceModel.setDetailView(holder.txtDetail, bookSentenceModel.isCurSentence(), iseasymode);
        member.setMemberLogoView(context, holder.imgReaderBackground);
        if (bookSentenceModel.isCurSentence()) {
            // Tool.getDictionary returns one map per word, with "start" and "end" offsets into the
            // shown text and its "Dictionary" text. For example, start 4 and end 9 make characters
            // 4 to 8 a tappable span.
            if (appConfigBiz.getDictionary().equals("1")) {
                String detail = holder.txtDetail.getText().toString();
                final List<Map<String, Object>> mList = Tool.getDictionary(detail);
                SpannableStringBuilder style = new SpannableStringBuilder(detail);
                for (int i = 0; i < mList.size(); i++) {
                    final int finalI = i;
                    style.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // The entry's text is trimmed and stripped of newlines before it goes
                            // to the owner.
                            String mDictionary = (String) mList.get(finalI).get("Dictionary");
                            mDictionary = mDictionary.trim();
                            mDictionary = mDictionary.replace("\n", "");
                            iReturnMessage.onReturnDictionaryMessage(mDictionary);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // Not calling the super method keeps linked words black and skips the
                            // default link colour and underline.
                            ds.setColor(Color.BLACK);
                        }
                    }, (Integer) mList.get(i).get("start"), (Integer) mList.get(i).get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Without LinkMovementMethod, the ClickableSpans receive no touches.
                holder.txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
                holder.txtDetail.setText(style);
            }
            holder.llBackground.setBackgroundResource(R.color.white);
            holder.llRecorder.setVisibility(View.VISIBLE);
            holder.txtPage.setVisibility(View.VISIBLE);
            holder.llPicture.setVisibility(View.VISIBLE);
            holder.imgReader.setVisibility(View.VISIBLE);
            holder.imgReaderBackground.setVisibility(View.VISIBLE);
            holder.imgPlay.setVisibility(View.VISIBLE);
            holder.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            holder.imgReader.setImageResource(R.mipmap.button_play_apha);
            holder.imgRecorder.setImageResource(R.mipmap.button_no_record);
            setPicture(holder, bookSentenceModel);
            holder.txtDetail.setTextColor(context.getResources().getColor(R.color.textBlack));
            holder.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize22px));
            setpracticereadingView(holder, position);
            // Clears the flag first so startbookaudioPlay starts the segment instead of toggling
            // it off; this method does not reset isFirstOpen.
            if (bookSentenceModel.isFirstOpen()) {
                bookaudioplayerisworking = false;
                startbookaudioPlay(holder, position);
            }
            if (Chinese) {
                holder.txtDetailChinese.setVisibility(View.VISIBLE);
                bookSentenceModel.setChineseDetailView(holder.txtDetailChinese);
            } else
                holder.txtDetailChinese.setVisibility(View.GONE);
            // For example, sentence id 3 in a list of 12 shows "3/12".
            holder.txtPage.setText(bookSentenceModel.getSentenceid() + "/" + bookSentenceModelList.size());
        } else {
            // Non-current rows show only a blue badge when a practice record exists.
            initpracticereadingView(holder, position);
            holder.txtDetailChinese.setVisibility(View.GONE);
            holder.llBackground.setBackgroundResource(R.color.backgroundgray);
            holder.txtDetail.setTextColor(context.getResources().getColor(R.color.textGray));
            holder.txtDetail.setTextSize(context.getResources().getDimension(R.dimen.textsize20px));
            holder.txtDetailChinese.setVisibility(View.GONE);
            holder.llRecorder.setVisibility(View.GONE);
            holder.txtPage.setVisibility(View.GONE);
            holder.llPicture.setVisibility(View.GONE);
        }
        holder.txtDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a non-current row asks the owner to move to it; on the current row the
                // dictionary spans handle taps instead.
                if (!bookSentenceModel.isCurSentence())
                    iReturnMessage.onReturnTextViewClick(position);
            }
        });
        return convertView;
    }

    /**
     * Plays the book segment for its row, first stopping any recorded-reading playback because
     * both use the same player.
     */
    class bookaudioplayclick implements View.OnClickListener {
        ViewHolder viewHolder = null;
        int position = 0;

        public bookaudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (readeraudioplayerisworking)
                stopreaderaudioPlay();
            startbookaudioPlay(viewHolder, position);
        }
    }

    /**
     * Cancels the pending timer task and resets the play icon on the vh row; it leaves the reader
     * flag alone.
     */
    private void stopbookaudioPlay() {
        if (mp.isPlaying()) {
            mp.stop();
        }
        bookaudioplayerisworking = false;
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (vh != null)
            vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
    }

    /**
     * The segment runs from this sentence's start point to the next sentence's start point. For
     * example, 4000 and 7500 play 3.5 seconds. The last sentence runs to audiolength instead.
     */
    private void startbookaudioPlay(ViewHolder holder, int position) {
        audiostartpoint = bookSentenceModelList.get(position).getAudioMilliSencondPoint();
        if (position + 1 < bookSentenceModelList.size())
            audioendpoint = bookSentenceModelList.get(position + 1).getAudioMilliSencondPoint();
        else
            audioendpoint = audiolength;
        // A tap while playing stops the segment. A tap after the segment ended (the flag is still
        // set, but the player is idle) plays it again.
        if (bookaudioplayerisworking) {
            if (mp.isPlaying()) {
                bookaudioplayerisworking = false;
                mp.stop();
                if (task != null)
                    task.cancel();
                holder.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            } else
                playbookaudio(holder);
        } else
            playbookaudio(holder);
    }

    /**
     * Loads the book track, seeks to the segment start, and schedules a timer task whose message
     * makes MainHandler stop the player at the segment end.
     */
    private void playbookaudio(final ViewHolder viewholder) {
        viewholder.imgReader.setImageResource(R.mipmap.button_play_apha);
        bookaudioplayerisworking = true;
        // Only the file name is checked here; bookaudiopath may still be a remote address.
        if (!bookaudio.isEmpty()) {
            try {
                mp.reset();
                mp.setDataSource(bookaudiopath);
                mp.prepare();
                // The seek goes to the segment start before start(), so playback begins inside the
                // sentence, not at the top of the track.
                mp.seekTo(audiostartpoint);
                mp.start();
                // The duration is known only after prepare; an end point of 0 means play to the
                // end of the track.
                audiolength = mp.getDuration();
                if (audioendpoint == 0)
                    audioendpoint = audiolength;
                viewholder.imgPlay.setBackgroundResource(R.mipmap.button_memberpause);
                // Recorded so that MainHandler and the stop methods reset this row's icon.
                vh=viewholder;
                // Cancelling the old task keeps at most one stop pending.
                if (task != null)
                    task.cancel();
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // This runs on the Timer thread, not the main thread. The player and the
                        // icon are therefore only used in MainHandler.
                        Message message = MainHandler.obtainMessage();
                        message.arg1 = OnBookAudioStop;
                        message.obj = this;
                        MainHandler.sendMessage(message);
                    }
                };
                // The delay is the segment length. A negative difference makes Timer.schedule
                // throw IllegalArgumentException, which the catch below reports while playback
                // carries on.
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
        } else
            Toast.makeText(context, "找不到音频文件", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handler() with no looper binds to the constructing thread's looper, so this runs on the main
     * thread when the adapter is built there.
     */
    @SuppressLint("HandlerLeak")
    private final Handler MainHandler = new Handler() {
        public void handleMessage(Message message) {
            // All three checks must hold. A stale task is ignored, and so is a player already
            // stopped or switched to other audio. The book flag stays true, so the next tap
            // replays.
            if (message.arg1 == OnBookAudioStop && message.obj == task && mp.isPlaying()) {
                mp.stop();
                vh.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
            }
        }
    };

    /**
     * Plays the member's saved recording for its row, first stopping book playback on the shared
     * player.
     */
    class readeraudioplayclick implements View.OnClickListener {
        ViewHolder viewHolder = null;
        int position = 0;

        public readeraudioplayclick(ViewHolder viewHolder, int position) {
            this.viewHolder = viewHolder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (bookaudioplayerisworking)
                stopbookaudioPlay();
            startreaderaudioPlay(viewHolder, position);
        }
    }

    /**
     * Stops the player and puts the reader icon on the vh row back to its idle image.
     */
    private void stopreaderaudioPlay() {
        if (mp.isPlaying()) {
            mp.stop();
        }
        readeraudioplayerisworking = false;
        if (vh != null)
            vh.imgReader.setImageResource(R.mipmap.button_play_apha);
    }

    /**
     * Set while the member's recording plays; mirrors the book flag for the toggle logic.
     */
    boolean readeraudioplayerisworking = false;
    /**
     * True while the ding plays, so the completion listener can hide the reward icon when the ding
     * ends.
     */
    boolean playding = false;

    private void startreaderaudioPlay(ViewHolder holder, int position) {
        // Reads the practice record for sentence id position + 1 on every tap; an empty recording
        // name shows a toast.
        ReadingPracticeModel readingPracticeModel = new ReadingPracticeBiz(context).getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        if (!readingPracticeModel.getReadaudio().isEmpty()) {
            if (readeraudioplayerisworking) {
                if (mp.isPlaying()) {
                    readeraudioplayerisworking = false;
                    mp.stop();
                    holder.imgReader.setImageResource(R.mipmap.button_play_apha);
                } else
                    playreaderaudio(holder, readingPracticeModel.getReadaudio());
            } else
                playreaderaudio(holder, readingPracticeModel.getReadaudio());
        } else
            Toast.makeText(context, "未找到音频！", Toast.LENGTH_SHORT).show();
    }

    private void playreaderaudio(ViewHolder vh, String audioname) {
        vh.imgPlay.setImageResource(R.mipmap.button_memberplay);
        readeraudioplayerisworking = true;
        if (!audioname.isEmpty()) {
            try {
                mp.reset();
                // Recordings are read from the app's audio cache directory, under the name stored
                // in the practice record.
                mp.setDataSource(AppPath.getAppaudiocache() + audioname);
                mp.prepare();
                mp.start();
                vh.imgReader.setImageResource(R.mipmap.button_playing_apha);
                // The parameter shadows the field, so this.vh is needed to record which row is
                // playing.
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
        } else
            Toast.makeText(context, "找不到音频文件", Toast.LENGTH_SHORT).show();
    }

    /**
     * Toggles recording for its row. Without microphone permission it only asks for it and calls
     * OnNOMIC, so the user must tap again after granting.
     */
    class imgRecorderOnClickListener implements View.OnClickListener {
        ViewHolder viewHolder = null;
        int position = 0;

        public imgRecorderOnClickListener(ViewHolder viewHolder, int position) {
            this.position = position;
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            if (recorderworking) {
                // The stop path points vh at this row before saving, so the reward animation and
                // icon resets act on it.
                vh = viewHolder;
                curposition = position;
                stopRecorder(viewHolder, position);
            } else {
                if (!CheckMicPermission()) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                    lis.OnNOMIC();
                } else {
                    // Stops both playbacks and hides the play controls, so the shared player is
                    // silent while recording.
                    hideAllViewForRecorder(viewHolder);
                    final BookSentenceModel bookSentenceModel = bookSentenceModelList.get(position);
                    // For example, member 12, book 34 and position 0 give "sentence-12-34-1-"
                    // followed by the date stamp and ".mp3".
                    audiofilename = "sentence-" + member.getMemberid() + "-" + bookid + "-" + (position + 1) + "-" + DateUtil.getDateMillsForFilename() + ".mp3";
                    // filePath must be set before start(), since the recorder writes to it.
                    mp3Recorder.filePath = AppPath.getAppaudiocache() + audiofilename;
                    mp3Recorder.SetOnVolumeChangeListener(new mp3Recorderlis(viewHolder));
                    mp3Recorder.start();
                    lis.OnStartEvaluate();
                }
            }
        }
    }

    /**
     * Shows the recorder's volume level on the record button of the row being recorded.
     */
    class mp3Recorderlis implements MP3Recorder.OnVolumeChangeListener {
        ViewHolder viewHolder = null;

        public mp3Recorderlis(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        /**
         * Levels 0 to 9 map to button_recording_1 to _10; for example, level 3 shows
         * button_recording_4. Any other value shows button_recording_0.
         */
        @Override
        public void OnVolumeChange(int volume) {
            switch (volume) {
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
            }
        }

        /**
         * Called when the recorder hears no voice. It stops a running recording and puts the row
         * back to idle, so the next tap starts a new recording with the same recorder.
         */
        @Override
        public void OnErrorNoVoice() {
            if (mp3Recorder != null) {
                if (mp3Recorder.isRecording()) {
                    mp3Recorder.stop();
                    viewHolder.imgRecorder.setImageResource(R.mipmap.button_no_record);
                }
            }
            displayAllViewForRecorder(viewHolder);
        }
    }

    /**
     * Stops the recorder and stores a practice record for sentence id position + 1. That record
     * has score 0, empty detail and practicing set. It then shows the reward and notifies the
     * listener with the file name and full path.
     */
    private void stopRecorder(ViewHolder holder, int position) {
        if (mp3Recorder.isRecording())
            mp3Recorder.stop();

        // This clears recorderworking, so the next tap on the record button starts a new
        // recording.
        displayAllViewForRecorder(holder);

        ReadingPracticeModel readingPracticeModel = new ReadingPracticeModel();
        readingPracticeModel.setMemberid(member.getMemberid());
        readingPracticeModel.setHomebookid(homebookid);
        readingPracticeModel.setLevelid(levelid);
        readingPracticeModel.setBookid(bookid);
        readingPracticeModel.setReadaudio(audiofilename);
        readingPracticeModel.setSentenceid(position + 1);
        readingPracticeModel.setScore(0);
        readingPracticeModel.setDetailforise("");
        readingPracticeModel.setPracticing(true);
        ReadingPracticeBiz readingPracticeBiz = new ReadingPracticeBiz(context);
        readingPracticeBiz.setReadingPractice(readingPracticeModel);
        holder.imgReader.setVisibility(View.VISIBLE);
        holder.imgReader.setImageResource(R.mipmap.button_play_apha);
        // Plays the ding through the shared player, which resets it, and reports a reward of 5 for
        // this sentence.
        setAniRedberry(holder, position + 1);
        lis.OnUpdateReadingPractice(position + 1, audiofilename, AppPath.getAppaudiocache() + audiofilename);

        lis.OnEndEvaluate();
    }

    /**
     * Returns the row to idle after recording. txtScore stays hidden.
     */
    private void displayAllViewForRecorder(ViewHolder holder) {
        recorderworking = false;
        holder.imgReader.setVisibility(View.VISIBLE);
        holder.imgReaderBackground.setVisibility(View.VISIBLE);
        holder.imgPlay.setVisibility(View.VISIBLE);
        holder.imgPlay.setBackgroundResource(R.mipmap.button_memberplay);
        holder.imgReader.setImageResource(R.mipmap.button_play_apha);
        holder.imgRecorder.setImageResource(R.mipmap.button_no_record);
    }

    /**
     * stopplay runs before the flag is set, so neither book nor recorded audio keeps playing
     * during the recording.
     */
    private void hideAllViewForRecorder(ViewHolder holder) {
        stopplay();
        recorderworking = true;
        holder.txtScore.setVisibility(View.GONE);
        holder.imgReader.setVisibility(View.GONE);
        holder.imgReaderBackground.setVisibility(View.GONE);
        holder.imgPlay.setVisibility(View.GONE);
    }

    /**
     * The logged-in member, loaded in the constructor; its id keys practice records and the
     * Chinese setting.
     */
    MemberModel member = null;

    /**
     * Only a record whose memberid is above zero counts as stored; such rows get the blue badge.
     */
    private void initpracticereadingView(ViewHolder holder, int position) {
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        if (readingPracticeModel.getMemberid() > 0) {
            holder.imgPScore.setVisibility(View.VISIBLE);
            holder.txtPScore.setVisibility(View.GONE);
            holder.imgPScore.setBackgroundResource(R.mipmap.bg_score_blue);
        } else {
            holder.imgPScore.setVisibility(View.GONE);
            holder.txtPScore.setVisibility(View.GONE);
        }
    }

    /**
     * The current row shows the reader button only when the sentence has a saved recording name.
     */
    private void setpracticereadingView(ViewHolder holder, int position) {
        holder.imgPScore.setVisibility(View.GONE);
        holder.txtPScore.setVisibility(View.GONE);
        ReadingPracticeModel readingPracticeModel = readingPracticeBiz.getReadingPracticeModel(member.getMemberid(), bookid, position + 1);
        if (!readingPracticeModel.getReadaudio().isEmpty()) {
            holder.imgReader.setVisibility(View.VISIBLE);
            holder.txtScore.setVisibility(View.GONE);
            holder.imgReader.setImageResource(R.mipmap.button_play_apha);
            holder.imgReaderBackground.setVisibility(View.VISIBLE);
        } else {
            holder.imgReader.setVisibility(View.GONE);
            holder.imgReaderBackground.setVisibility(View.GONE);
            holder.txtScore.setVisibility(View.GONE);
        }
    }

    /**
     * Triples the picture's size, shrinks it to the screen width if needed, then caps the height
     * at 40% of the screen height, keeping the aspect ratio. For example, with a 1080x1920 screen,
     * 400x300 becomes 1200x900, then 1080x810, then capped to 1024x768.
     */
    private void setPicture(ViewHolder holder, BookSentenceModel bookSentenceModel) {
        int tempheight = 0, tempwidth = 0;
        int picheight = bookSentenceModel.getPicheight();
        int picwidth = bookSentenceModel.getPicwidth();
        if (picwidth > 0 && picheight > 0 && !bookSentenceModel.getPicture().isEmpty()) {
            // temp is the tripled width; tempheight * temp / (picheight * 3) rebuilds the width
            // from the capped height.
            int temp = picwidth * 3;
            if (temp > screenWidth) {
                tempheight = picheight * 3 * screenWidth / temp;
                tempwidth = screenWidth;
                if (tempheight > screenHeight * 0.4) {
                    tempheight = (int) (screenHeight * 0.4);
                    tempwidth = tempheight * temp / (picheight * 3);
                }
            } else {
                tempheight = picheight * 3;
                tempwidth = picwidth * 3;
                if (tempheight > screenHeight * 0.4) {
                    tempheight = (int) (screenHeight * 0.4);
                    tempwidth = tempheight * temp / (picheight * 3);
                }
            }
            ViewGroup.LayoutParams pictureLayoutParams = holder.llPicture.getLayoutParams();
            pictureLayoutParams.width = tempwidth;
            pictureLayoutParams.height = tempheight;
        } else {
            // Without size data or a picture name, fixed pixel sizes are used: 960x195 when the
            // sentence has no text, 220x220 otherwise.
            ViewGroup.LayoutParams pictureLayoutParams = holder.llPicture.getLayoutParams();
            if (bookSentenceModel.getDetail().isEmpty()) {
                pictureLayoutParams.width = 960;
                pictureLayoutParams.height = 195;
            } else {
                pictureLayoutParams.width = 220;
                pictureLayoutParams.height = 220;
            }
        }
        bookSentenceModel.setPictureView(context, holder.imgPicture);
    }

    /** Releases the player and its timer; the owner calls it when it is destroyed. */
    public void release() {
        mpTimer.cancel();
        mp.release();
    }

    /**
     * Runs both stop paths, resetting both flags, the timer task and the icons on the vh row.
     */
    public void stopplay() {
        stopbookaudioPlay();
        stopreaderaudioPlay();
    }

    /**
     * Lets the owner stop recording from outside; it neither saves a practice record nor restores
     * the row's views.
     */
    public void mp3RecorderStop() {
        recorderworking = false;
        if (mp3Recorder.isRecording())
            mp3Recorder.stop();
    }

    class ViewHolder {
        TextView txtDetailChinese;
        TextView txtPScore;
        ImageView imgPScore;
        LinearLayout llBackground;
        LinearLayout llPicture;
        ImageView imgPicture;
        TextView txtDetail;
        TextView txtScore;
        TextView txtPage;

        LinearLayout llRecorder;
        ImageView imgPlay;
        ImageView imgRecorder;
        CircleImageView imgReaderBackground;
        CircleImageView imgReader;

        ImageView imgAniRedberry;
    }

    /**
     * Called without a null check on the record paths and in setAniRedberry, so it must be set
     * before the first record tap.
     */
    OnBookSentenceListener lis = null;
    public interface OnBookSentenceListener {
        void OnStartEvaluate();

        void OnNOMIC();

        void OnEndEvaluate();

        void OnUpdateReadingPractice(int sentenceid, String audioname, String bookaudiopath);

        void OnAddRedberry(int sentenceid, int redberry);
    }

    public void setOnBookSentenceListener(OnBookSentenceListener lis) {
        this.lis = lis;
    }

    /**
     * Uses the cached track when present. Otherwise it plays from a remote address and starts
     * downloading into the cache, so a later call can find the local file.
     */
    public void checkBookAudio() {
        if (AppTools.FileExists(AppPath.getAppbookcache() + bookaudio)) {
            bookaudiopath = AppPath.getAppbookcache() + bookaudio;
        } else {
            bookaudiopath = "http://cdn-book.example/" + bookaudio;
            DownloadUtil downloadUtil = DownloadUtil.get();
            downloadUtil.download(bookaudiopath, AppPath.getAppbookcache());
        }
    }

    /**
     * When any sound ends, both stop paths reset flags and icons. If the sound was the ding, the
     * reward icon is also cleared and hidden.
     */
    class MediaPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            stopplay();
            if(playding){
                vh.imgAniRedberry.clearAnimation();
                vh.imgAniRedberry.setVisibility(View.GONE);
                playding=false;
            }
        }
    }

    /**
     * Shows the reward icon on the row, fades it in, plays the ding, and reports 5 for the
     * sentence.
     */
    private void setAniRedberry(ViewHolder holder, int sentenceid) {
        vh = holder;
        holder.imgAniRedberry.setBackgroundResource(R.mipmap.icon_good_5);
        holder.imgAniRedberry.setVisibility(View.VISIBLE);
        startAlphaAnimation(holder);
        playDing();
        lis.OnAddRedberry(sentenceid, 5);
    }

    private void playDing() {
        try {
            // The ding is read from the app's assets; the descriptor can be closed once
            // setDataSource has returned.
            AssetFileDescriptor fileDescriptor = assetManager.openFd("ding.mp3");
            mp.reset();
            mp.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            fileDescriptor.close();
            mp.prepare();
            mp.start();
            playding=true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades from 0.05 to full opacity over 800 ms and holds the end state. The repeat count stays
     * at its default, so the reverse mode has no effect and the fade runs once.
     */
    public void startAlphaAnimation(ViewHolder holder) {
        AlphaAnimation aniAlpha = new AlphaAnimation(0.05f, 1.0f);
        aniAlpha.setDuration(800);
        aniAlpha.setFillAfter(true);
        aniAlpha.setFillBefore(true);
        aniAlpha.setRepeatMode(Animation.REVERSE);
        holder.imgAniRedberry.startAnimation(aniAlpha);
    }

    public boolean CheckMicPermission() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Lets the owner ask for the microphone ahead of time, using the same request code as the
     * record button.
     */
    public void RequestMicPermission() {
        if (!CheckMicPermission()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }


}
