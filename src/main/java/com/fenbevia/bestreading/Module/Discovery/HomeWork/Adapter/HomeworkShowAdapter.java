/*
 * Feeds a RecyclerView with one homework. Row 0 shows the assignment from a FreeHomeWorkModel, and
 * each later row shows one submission from a list whose index equals the row position.
 * onCreateViewHolder picks a layout from the type that getItemViewType gives, and onBindViewHolder
 * fills either the header holder or a submission holder. It loads pictures through Glide and lays
 * out up to twelve thumbnails through the two image helpers. Taps on the header's pictures, video,
 * audio bars and seek bars go out through the OnClickListener interface with the bound holder
 * attached, so the host can drive playback on that row.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class HomeworkShowAdapter extends RecyclerView.Adapter {

    /**
     * View-type ids, set in the constructor: 0 marks the header row and 1 marks submission rows;
     * onCreateViewHolder compares against the first.
     */
    private int MainViewHolderSelected;
    private int ShowViewHolderSelected;
    private Context context;
    /**
     * Data source for row 0 only; setFreeHomeWorkModel swaps it.
     */
    private FreeHomeWorkModel freeHomeWorkModel;
    /**
     * Stored by reference. Its size is the row count, and element 0 is never read for display,
     * because row 0 draws from freeHomeWorkModel instead.
     */
    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;
    private LayoutInflater mInflater;
    private RecyclerView.ViewHolder mViewHolder;
    /**
     * Receives every header-row tap; it is null until setOnClickListener runs, and the handlers
     * call it directly, so it has to be set before the first tap.
     */
    OnClickListener lis;
    public void setOnClickListener(OnClickListener lis){
        this.lis=lis;
    }
    /**
     * The play and seek callbacks receive the row's holder rather than a position, so the host can
     * reach that holder's seek bars and time labels.
     */
    public interface OnClickListener{
        public void displayPicture(int position, List<String> list);
        public void displayVideo(String videoName);
        public void seekHomeworkHomeworkTeacherCommentAudio(RecyclerView.ViewHolder viewHolder, SeekBar seekBar);
        public void playHomeworkTeacherCommentAudio(RecyclerView.ViewHolder viewHolder);
        public void seekHomeworkAudio(RecyclerView.ViewHolder viewHolder, SeekBar seekBar);
        public void playHomeworkAudio(RecyclerView.ViewHolder viewHolder);
        public void playTeacherCommentAudio(String audioName);
    }

    /**
     * The context serves Glide and the font assets, and the inflater is built once here for all
     * rows.
     */
    public HomeworkShowAdapter(Context context, FreeHomeWorkModel freeHomeWorkModel, List<FreeHomeWorkShowModel> list) {
        MainViewHolderSelected = 0;
        ShowViewHolderSelected = 1;
        broadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
            }
        };
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.freeHomeWorkModel = freeHomeWorkModel;
        this.freeHomeWorkShowModelList = list;
        disPoseMessage();
    }

    private BroadcastReceiver broadcastReceiver;

    // The first row shows the homework itself; every other row is a submitted answer.
    public int getItemViewType(int i) {
        // With 4 list entries, positions 0 to 3 give types 0, 1, 1, 1.
        if (i == 0) {
            return this.MainViewHolderSelected;
        }
        return this.ShowViewHolderSelected;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The argument is the value returned by getItemViewType, so 0 inflates the header layout
        // and any other value inflates the submission layout.
        if (i == this.MainViewHolderSelected) {
            return new MainViewHolder(this.mInflater.inflate(R.layout.item_homeworkcorrect_top, viewGroup, false));
        }
        return new ShowViewHolder(this.mInflater.inflate(R.layout.item_homeworkcorrect_main, viewGroup, false));
    }

    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        // The header branch returns early, so the cast further down only ever meets a
        // ShowViewHolder, and position i then indexes the submission list directly.
        if (viewHolder instanceof MainViewHolder) {
            final MainViewHolder mainViewHolder = (MainViewHolder) viewHolder;
            // The list size counts the entry under row 0 too: size 1 means no submissions and
            // shows the empty placeholder, while size 3 hides it.
            if (this.freeHomeWorkShowModelList.size() > 1) {
                mainViewHolder.LL_Null.setVisibility(View.GONE);
            } else {
                mainViewHolder.LL_Null.setVisibility(View.VISIBLE);
            }
            ((RequestBuilder) Glide.with(this.context).load("https://cdn-member.reading.example/" + this.freeHomeWorkModel.getTeacherLogo() + "_small").error(R.drawable.image_ls)).into(mainViewHolder.iv_Ima);
            mainViewHolder.tv_Name.setText(this.freeHomeWorkModel.getTeacherName());
            mainViewHolder.tv_Time.setText(DateUtil.getDatePart(this.freeHomeWorkModel.getStartDate()));
            mainViewHolder.tv_Content.setText(this.freeHomeWorkModel.getDetail());
            // The seek bars stay disabled unless the holder's public flags are true at bind time,
            // and the elapsed-time labels restart at 00:00 on every bind.
            mainViewHolder.mSeekBar.setEnabled(mainViewHolder.isOpenSeekBar);
            mainViewHolder.tv_AudioNowTime.setText("00:00");
            mainViewHolder.mCommentSeekBar.setEnabled(mainViewHolder.isOpenSeekBarToComment);
            mainViewHolder.tv_CommentAudioNowTime.setText("00:00");
            // The submitted count excludes the header entry: a list of 5 shows 4.
            mainViewHolder.tv_Done.setText("已交 " + (this.freeHomeWorkShowModelList.size() - 1));
            // An empty video name hides the whole video box; otherwise the thumbnail loads, with a
            // colour resource as its error fallback.
            if (!this.freeHomeWorkModel.getVideo().equals("")) {
                mainViewHolder.RL_Viedo.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(this.context).load("https://cdn-news.reading.example/" + this.freeHomeWorkModel.getVideoImage()).error(R.color.DanBule)).into(mainViewHolder.iv_Viedo);
            } else {
                mainViewHolder.RL_Viedo.setVisibility(View.GONE);
            }
            if (!this.freeHomeWorkModel.getAudio().equals("")) {
                mainViewHolder.RL_AudioBar.setVisibility(View.VISIBLE);
                // The duration is read from the cached local audio file named by the model. The
                // same value sets both the total-time label and the seek bar maximum, so seek
                // progress and duration share units.
                int mediaPlayerLong = MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache() + this.freeHomeWorkModel.getAudio());
                mainViewHolder.tv_AudioTime.setText(Tool.formatTime(mediaPlayerLong));
                mainViewHolder.mSeekBar.setMax(mediaPlayerLong);
            } else {
                mainViewHolder.RL_AudioBar.setVisibility(View.GONE);
            }
            ShowImage_MainViewHolder(mainViewHolder, this.freeHomeWorkModel.getSmallPhotoList());
            // The comment block hides only when both the text and the audio are empty; with text
            // alone it shows, but the comment audio bar is hidden.
            if (this.freeHomeWorkModel.getComment().equals("") && this.freeHomeWorkModel.getCommentAudio().equals("")) {
                mainViewHolder.LL_Comment.setVisibility(View.GONE);
            } else {
                mainViewHolder.LL_Comment.setVisibility(View.VISIBLE);
                mainViewHolder.tv_Comment.setText(this.freeHomeWorkModel.getComment());
                if (!this.freeHomeWorkModel.getCommentAudio().equals("")) {
                    mainViewHolder.RL_CommentAudioBar.setVisibility(View.VISIBLE);
                    int mediaPlayerLong2 = MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache() + this.freeHomeWorkModel.getCommentAudio());
                    mainViewHolder.tv_CommentAudioTime.setText(Tool.formatTime(mediaPlayerLong2));
                    mainViewHolder.mCommentSeekBar.setMax(mediaPlayerLong2);
                } else {
                    mainViewHolder.RL_CommentAudioBar.setVisibility(View.GONE);
                }
            }
            // Each of the 12 cells gets a handler that captures its own index in finalI, as the
            // anonymous class needs an effectively final copy. That index is sent with the full
            // photo list while the cells display the small-photo list, so both lists have to share
            // the same order.
            int i2 = 0;
            while (i2 < mainViewHolder.iv.length) {
                final int finalI = i2;
                mainViewHolder.iv[i2].setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        lis.displayPicture(finalI, freeHomeWorkModel.getPhotoList());
                    }
                });
                i2++;
            }
            mainViewHolder.iv_Viedo.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    lis.displayVideo( freeHomeWorkModel.getVideo());
                }
            });
            // The handler passes the holder bound here, so the host acts on whatever row that
            // holder currently shows.
            mainViewHolder.RL_AudioBar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    lis.playHomeworkAudio(viewHolder);
                }
            });
            mainViewHolder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // A seek is reported only when the finger lifts, not on every progress change.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    lis.seekHomeworkAudio(viewHolder, seekBar);
                }
            });
            mainViewHolder.RL_CommentAudioBar.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    lis.playHomeworkTeacherCommentAudio(viewHolder);
                }
            });
            mainViewHolder.mCommentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    lis.seekHomeworkHomeworkTeacherCommentAudio(viewHolder, seekBar);
                }
            });
            return;
        }
        ShowViewHolder showViewHolder = (ShowViewHolder) viewHolder;
        ((RequestBuilder) Glide.with(this.context).load("https://cdn-member.reading.example/" + this.freeHomeWorkShowModelList.get(i).getMemberLogo() + "_small").error(R.drawable.image_ls)).into(showViewHolder.iv_Ima);
        showViewHolder.tv_Name.setText(this.freeHomeWorkShowModelList.get(i).getStudentName());
        showViewHolder.tv_Time.setText(DateUtil.getDays(this.freeHomeWorkShowModelList.get(i).getCreateDate()));
        // Empty text hides the content line instead of leaving a blank one.
        if (!this.freeHomeWorkShowModelList.get(i).getDetail().equals("")) {
            showViewHolder.tv_Content.setText(this.freeHomeWorkShowModelList.get(i).getDetail());
            showViewHolder.tv_Content.setVisibility(View.VISIBLE);
        } else {
            showViewHolder.tv_Content.setVisibility(View.GONE);
        }
        if (!this.freeHomeWorkShowModelList.get(i).getAudio().equals("")) {
            showViewHolder.RL_AudioBar.setVisibility(View.VISIBLE);
            // The submission's audio length comes from the model, not from reading a file, and is
            // shown as Tool.SaveTwoNumber's text followed by two apostrophes.
            showViewHolder.tv_AudioTime.setText(Tool.SaveTwoNumber(this.freeHomeWorkShowModelList.get(i).getAudioLength()) + "''");
        } else {
            showViewHolder.RL_AudioBar.setVisibility(View.GONE);
        }
        if (!this.freeHomeWorkShowModelList.get(i).getVideo().equals("")) {
            showViewHolder.RL_Viedo.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(this.context).load("https://cdn-news.reading.example/" + this.freeHomeWorkShowModelList.get(i).getVideoImage()).error(R.color.DanBule)).into(showViewHolder.iv_Viedo);
        } else {
            showViewHolder.RL_Viedo.setVisibility(View.GONE);
        }
        ShowImage(showViewHolder, this.freeHomeWorkShowModelList.get(i).getSmallPhotoList());
        // The reply block depends on the comment text alone, so a comment audio without text is
        // not shown here.
        if (!this.freeHomeWorkShowModelList.get(i).getComment().equals("")) {
            showViewHolder.RL_Reply.setVisibility(View.VISIBLE);
            if (!this.freeHomeWorkShowModelList.get(i).getCommentAudio().equals("")) {
                // The icon font is applied so the glyph character placed in the text below can
                // render.
                Typeface createFromAsset = Typeface.createFromAsset(this.context.getAssets(), "font/iconfont.ttf");
                showViewHolder.tv_Reply.setTypeface(createFromAsset);
                showViewHolder.tv_Reply.setText("老师点评：" + this.freeHomeWorkShowModelList.get(i).getComment() + " \ue612 " + Tool.SaveTwoNumber(this.freeHomeWorkShowModelList.get(i).getCommentAudioLength()) + "''");
            } else {
                showViewHolder.tv_Reply.setText("老师点评：" + this.freeHomeWorkShowModelList.get(i).getComment());
            }
            // Spans over the label prefix and, when present, the trailing audio icon and length.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(showViewHolder.tv_Reply.getText().toString());
            // The first span covers indices 0 to 5, exactly the five-character label 老师点评：. The
            // empty updateDrawState override leaves the text in its normal paint, without the
            // default link colour or underline. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableStringBuilder.setSpan(new ClickableSpan() {
                public void onClick(View view) {
                }

                public void updateDrawState(TextPaint textPaint) {
                }
            }, 0, 5, 33);
            if (!this.freeHomeWorkShowModelList.get(i).getCommentAudio().equals("")) {
                // The suffix is a space, the glyph, a space, the length text and two apostrophes,
                // which is 5 characters plus the length text, so the span starts that far before
                // the end. With the comment Good and a two-character length, the text is 16 long
                // and the span covers 9 to 16, starting at the space before the glyph.
                spannableStringBuilder.setSpan(new ClickableSpan() {
                    public void onClick(View view) {
                    }

                    public void updateDrawState(TextPaint textPaint) {
                    }
                }, (showViewHolder.tv_Reply.getText().toString().length() - 5) - Tool.SaveTwoNumber(this.freeHomeWorkShowModelList.get(i).getCommentAudioLength()).length(), showViewHolder.tv_Reply.getText().toString().length(), 33);
            }
            // LinkMovementMethod lets ClickableSpans receive taps, and the builder then replaces
            // the plain text with the same characters plus the spans.
            showViewHolder.tv_Reply.setMovementMethod(LinkMovementMethod.getInstance());
            showViewHolder.tv_Reply.setText(spannableStringBuilder);
        } else {
            showViewHolder.RL_Reply.setVisibility(View.GONE);
        }
        // The honour image is set from the submission's score through Tool.setScoreView.
        Tool.setScoreView(this.context, showViewHolder.iv_Honour, this.freeHomeWorkShowModelList.get(i).getScore(), true);
        int i3 = 0;
        while (i3 < showViewHolder.iv.length) {
            showViewHolder.iv[i3].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                }
            });
            i3++;
        }
        showViewHolder.RL_AudioBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mViewHolder instanceof MainViewHolder) {
                } else if (!(mViewHolder instanceof ShowViewHolder)) {
                }
            }
        });
    }

    public int getItemCount() {
        // Counts every entry, including the one under the header, so an empty list shows no rows
        // at all, not even the header.
        return this.freeHomeWorkShowModelList.size();
    }

    /**
     * Holder for row 0. Butter Knife fills the annotated fields, and the 12 thumbnail cells are
     * looked up separately into iv.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.LL_Comment)
        LinearLayout LL_Comment;

        @BindView(R.id.LL_ImaList1)
        LinearLayout LL_ImaList1;

        @BindView(R.id.LL_ImaList2)
        LinearLayout LL_ImaList2;

        @BindView(R.id.LL_ImaList3)
        LinearLayout LL_ImaList3;

        @BindView(R.id.LL_ImaList4)
        LinearLayout LL_ImaList4;

        @BindView(R.id.LL_ImaListMain)
        LinearLayout LL_ImaListMain;

        @BindView(R.id.LL_Null)
        LinearLayout LL_Null;

        @BindView(R.id.RL_AudioBar)
        RelativeLayout RL_AudioBar;

        @BindView(R.id.RL_CommentAudioBar)
        RelativeLayout RL_CommentAudioBar;

        @BindView(R.id.RL_Viedo)
        RelativeLayout RL_Viedo;

        @BindView(R.id.iv_CommentPlay)
        ImageView iv_CommentPlay;

        @BindView(R.id.iv_Ima)
        ImageView iv_Ima;

        @BindView(R.id.iv_Play)
        ImageView iv_Play;

        @BindView(R.id.iv_Viedo)
        ImageView iv_Viedo;

        @BindView(R.id.mCommentSeekBar)
        SeekBar mCommentSeekBar;

        @BindView(R.id.mSeekBar)
        SeekBar mSeekBar;

        @BindView(R.id.tv_AudioNowTime)
        TextView tv_AudioNowTime;

        @BindView(R.id.tv_AudioTime)
        TextView tv_AudioTime;

        @BindView(R.id.tv_Comment)
        TextView tv_Comment;

        @BindView(R.id.tv_CommentAudioNowTime)
        TextView tv_CommentAudioNowTime;

        @BindView(R.id.tv_CommentAudioTime)
        TextView tv_CommentAudioTime;

        @BindView(R.id.tv_Content)
        TextView tv_Content;

        @BindView(R.id.tv_Done)
        TextView tv_Done;

        @BindView(R.id.tv_Name)
        TextView tv_Name;

        @BindView(R.id.tv_Time)
        TextView tv_Time;

        /**
         * These are read on each bind to enable the two seek bars. Both start false, and nothing
         * in this adapter sets them true.
         */
        public boolean isOpenSeekBar;
        public boolean isOpenSeekBarToComment;
        private ImageView[] iv;

        public MainViewHolder(View view) {
            super(view);
            this.isOpenSeekBar = false;
            this.isOpenSeekBarToComment = false;
            // The array is allocated before the lookups. Cell k holds the view with id iv_(k+1),
            // which matches the photo index sent to displayPicture.
            this.iv = new ImageView[12];
            ButterKnife.bind(this, view);
            this.iv[0] = view.findViewById(R.id.iv_1);
            this.iv[1] = view.findViewById(R.id.iv_2);
            this.iv[2] = view.findViewById(R.id.iv_3);
            this.iv[3] = view.findViewById(R.id.iv_4);
            this.iv[4] = view.findViewById(R.id.iv_5);
            this.iv[5] = view.findViewById(R.id.iv_6);
            this.iv[6] = view.findViewById(R.id.iv_7);
            this.iv[7] = view.findViewById(R.id.iv_8);
            this.iv[8] = view.findViewById(R.id.iv_9);
            this.iv[9] = view.findViewById(R.id.iv_10);
            this.iv[10] = view.findViewById(R.id.iv_11);
            this.iv[11] = view.findViewById(R.id.iv_12);

        }
    }

    /**
     * Holder for submission rows. Only the video box, its thumbnail and the honour image come from
     * Butter Knife; the remaining views, including the 12 cells and the reply views, are found by
     * id in the constructor.
     */
    class ShowViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.RL_Viedo)
        RelativeLayout RL_Viedo;

        @BindView(R.id.iv_Honour)
        ImageView iv_Honour;

        @BindView(R.id.iv_Viedo)
        ImageView iv_Viedo;

        public boolean isOpenSeekBar;
        public TextView tv_Reply;
        public ImageView iv_Ima;
        public TextView tv_Name;
        public TextView tv_Time;
        public RelativeLayout RL_AudioBar;
        public ImageView iv_Play;
        public TextView tv_AudioTime;
        public TextView tv_Content;
        public LinearLayout LL_ImaListMain;
        public LinearLayout LL_ImaList1;
        public LinearLayout LL_ImaList2;
        public LinearLayout LL_ImaList3;
        public LinearLayout LL_ImaList4;
        public RelativeLayout RL_Reply;
        public ImageView[] iv;

        public ShowViewHolder(View view) {
            super(view);
            this.isOpenSeekBar = false;
            this.iv = new ImageView[12];
            ButterKnife.bind(this, view);
            this.iv_Ima = (ImageView) view.findViewById(R.id.iv_Ima);
            this.tv_Name = (TextView) view.findViewById(R.id.tv_Name);
            this.tv_Time = (TextView) view.findViewById(R.id.tv_Time);
            this.RL_AudioBar = (RelativeLayout) view.findViewById(R.id.RL_AudioBar);
            this.iv_Play = (ImageView) view.findViewById(R.id.iv_Play);
            this.tv_AudioTime = (TextView) view.findViewById(R.id.tv_AudioTime);
            this.tv_Content = (TextView) view.findViewById(R.id.tv_Content);
            this.LL_ImaListMain = (LinearLayout) view.findViewById(R.id.LL_ImaListMain);
            this.LL_ImaList1 = (LinearLayout) view.findViewById(R.id.LL_ImaList1);
            this.LL_ImaList2 = (LinearLayout) view.findViewById(R.id.LL_ImaList2);
            this.LL_ImaList3 = (LinearLayout) view.findViewById(R.id.LL_ImaList3);
            this.LL_ImaList4 = (LinearLayout) view.findViewById(R.id.LL_ImaList4);
            this.iv[0] = (ImageView) view.findViewById(R.id.iv_1);
            this.iv[1] = (ImageView) view.findViewById(R.id.iv_2);
            this.iv[2] = (ImageView) view.findViewById(R.id.iv_3);
            this.iv[3] = (ImageView) view.findViewById(R.id.iv_4);
            this.iv[4] = (ImageView) view.findViewById(R.id.iv_5);
            this.iv[5] = (ImageView) view.findViewById(R.id.iv_6);
            this.iv[6] = (ImageView) view.findViewById(R.id.iv_7);
            this.iv[7] = (ImageView) view.findViewById(R.id.iv_8);
            this.iv[8] = (ImageView) view.findViewById(R.id.iv_9);
            this.iv[9] = (ImageView) view.findViewById(R.id.iv_10);
            this.iv[10] = (ImageView) view.findViewById(R.id.iv_11);
            this.iv[11] = (ImageView) view.findViewById(R.id.iv_12);
            this.RL_Reply = (RelativeLayout) view.findViewById(R.id.RL_Reply);
            this.tv_Reply = (TextView) view.findViewById(R.id.tv_Reply);
        }
    }

    /**
     * Thumbnail rows appear by photo count: row 1 for any photo, row 2 from 4, row 3 from 7 and
     * row 4 from 10, so 5 photos show rows 1 and 2. All 12 cells are first made INVISIBLE, which
     * keeps their space in a partly filled row. Then at most the first 12 URLs load in order, and
     * any extra URLs are ignored.
     */
    private void ShowImage_MainViewHolder(MainViewHolder mainViewHolder, List<String> list) {
        // With no photos only the outer container hides; the four row visibilities keep whatever a
        // previous bind left.
        if (list.size() <= 0) {
            mainViewHolder.LL_ImaListMain.setVisibility(View.GONE);
        } else {
            mainViewHolder.LL_ImaListMain.setVisibility(View.VISIBLE);
            mainViewHolder.LL_ImaList1.setVisibility(View.VISIBLE);
            if (list.size() >= 4) {
                mainViewHolder.LL_ImaList2.setVisibility(View.VISIBLE);
            } else {
                mainViewHolder.LL_ImaList2.setVisibility(View.GONE);
            }
            if (list.size() >= 7) {
                mainViewHolder.LL_ImaList3.setVisibility(View.VISIBLE);
            } else {
                mainViewHolder.LL_ImaList3.setVisibility(View.GONE);
            }
            if (list.size() >= 10) {
                mainViewHolder.LL_ImaList4.setVisibility(View.VISIBLE);
            } else {
                mainViewHolder.LL_ImaList4.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < mainViewHolder.iv.length; i++) {
            mainViewHolder.iv[i].setVisibility(View.INVISIBLE);
        }
        int i2 = 0;
        while (i2 < list.size() && i2 < 12) {
            ((RequestBuilder) Glide.with(this.context).load(list.get(i2)).error(R.drawable.image_ls)).into(mainViewHolder.iv[i2]);
            mainViewHolder.iv[i2].setVisibility(View.VISIBLE);
            i2++;
        }
    }


    /**
     * Applies the same row and cell rules to a submission holder: 10 photos show all four rows,
     * with cells 0 to 9 visible and cells 10 and 11 invisible.
     */
    private void ShowImage(ShowViewHolder showViewHolder, List<String> list) {
        if (list.size() <= 0) {
            showViewHolder.LL_ImaListMain.setVisibility(View.GONE);
        } else {
            showViewHolder.LL_ImaListMain.setVisibility(View.VISIBLE);
            showViewHolder.LL_ImaList1.setVisibility(View.VISIBLE);
            if (list.size() >= 4) {
                showViewHolder.LL_ImaList2.setVisibility(View.VISIBLE);
            } else {
                showViewHolder.LL_ImaList2.setVisibility(View.GONE);
            }
            if (list.size() >= 7) {
                showViewHolder.LL_ImaList3.setVisibility(View.VISIBLE);
            } else {
                showViewHolder.LL_ImaList3.setVisibility(View.GONE);
            }
            if (list.size() >= 10) {
                showViewHolder.LL_ImaList4.setVisibility(View.VISIBLE);
            } else {
                showViewHolder.LL_ImaList4.setVisibility(View.GONE);
            }
        }
        for (int i = 0; i < showViewHolder.iv.length; i++) {
            showViewHolder.iv[i].setVisibility(View.INVISIBLE);
        }
        int i2 = 0;
        while (i2 < list.size() && i2 < 12) {
            ((RequestBuilder) Glide.with(this.context).load(list.get(i2)).error(R.drawable.image_ls)).into(showViewHolder.iv[i2]);
            showViewHolder.iv[i2].setVisibility(View.VISIBLE);
            i2++;
        }
    }

    /**
     * Only the reference changes. The header shows the new model after row 0 is bound again, so
     * the caller has to make the adapter rebind.
     */
    public void setFreeHomeWorkModel(FreeHomeWorkModel freeHomeWorkModel2) {
        this.freeHomeWorkModel = freeHomeWorkModel2;
    }

    // "A" maps a one-based index to the odd slot, "B" to the even slot; anything else is returned unchanged.
    public int getPosition(String str, int i) {
        char c;
        // The switch uses 65 and 66, the hash codes of the one-character strings A and B, and
        // equals then confirms the match; 65535 marks no match.
        switch (str.hashCode()) {
            case 65:
                if (str.equals("A")) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case 66:
                if (str.equals("B")) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // For i = 3, A gives 5, B gives 6 and any other string gives 3; for i = 1, A gives 1 and B
        // gives 2.
        return c != 0 ? c != 1 ? i : ((i - 1) * 2) + 2 : ((i - 1) * 2) + 1;
    }


    private void disPoseMessage() {

    }

    public void Stop() {
    }
}
