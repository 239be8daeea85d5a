/*
 * Feeds a RecyclerView that shows one homework assignment. Position 0 is a top card built from a
 * FreeHomeWorkModel (teacher, text, video, audio, images and teacher comment), and each later
 * position is a submission taken from the same index of freeHomeWorkShowModelList. Audio is played
 * by a bound service through ServiceUtil. Tapping an audio control resets the views of the
 * previously active holder, records the new holder in mViewHolder and a numeric key in PlayItem,
 * and then sends a play command. The service reports back through the callback registered by
 * disPoseMessage, which reads PlayItem and mViewHolder to update icons, seek bars and time labels.
 * When sending fails, the host is asked to start the service through OnHomeWorkXQCallBack.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.DownloadBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.ServiceUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Module.PublicModel.PictureList.PictureListActivity;
import com.fenbevia.bestreading.Module.PublicModel.ViedoPlayActivity;
import com.fenbevia.bestreading.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder tells the two holder kinds apart
 * with instanceof rather than through a generic type.
 */
public class HomeWorkDetailAdapter extends RecyclerView.Adapter {

    /**
     * context serves inflation, Glide and toasts; activity serves resources and starting the
     * picture and video screens.
     */
    private Context context;
    private Activity activity;
    private LayoutInflater mInflater;

    /**
     * View-type codes from getItemViewType: TOP for position 0 only, Main for every other
     * position.
     */
    private int TOP = 0, Main = 1;
    /**
     * Source of everything on the top card; replaced through setFreeHomeWorkModel.
     */
    private FreeHomeWorkModel freeHomeWorkModel;

    /**
     * Index 0 stands for the top card and is never read when binding. Rows read the element at
     * their own adapter position, so getItemCount equals the list size and the submission count is
     * the size minus one.
     */
    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;
    /**
     * This is the holder of the row whose audio was started last. It is reset when another audio
     * starts or when a row holder is rebound, and the service callback uses it to decide which
     * views to update.
     */
    private RecyclerView.ViewHolder mViewHolder;
    private Map<Integer, Integer> LoadAudioStatusMap;
    private ServiceUtil serviceUtil;

    private final int NotDownLoad = 0;
    private final int DownLoading = 1;
    private final int DownLoadOver = 2;

    /**
     * Last status value received from the service. onBindViewHolder shows a row's playing icon
     * only when this is 1 and PlayItem equals that row's own-audio key.
     */
    private int MediaPlayerState = 0;
    /**
     * Key of the audio started last. 0 is the top card's audio and -1 the top card's comment
     * audio. For a row at position p, 2p-1 is its own audio and 2p its teacher-comment audio (see
     * getPosition); for example, row 3 uses 5 and 6.
     */
    private int PlayItem = 0;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    /**
     * Called to start the audio service whenever sending a command through serviceUtil throws.
     */
    public OnHomeWorkXQCallBack onHomeWorkXQCallBack;

    /**
     * A null serviceUtil makes construction fail, because disPoseMessage calls a method on it at
     * the end of the constructor.
     */
    public HomeWorkDetailAdapter(Context context, Activity activity, ServiceUtil serviceUtil, FreeHomeWorkModel freeHomeWorkModel, List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,OnHomeWorkXQCallBack onHomeWorkXQCallBack) {
        this.context = context;
        this.activity = activity;
        mInflater = LayoutInflater.from(context);
        this.freeHomeWorkModel = freeHomeWorkModel;
        this.freeHomeWorkShowModelList = freeHomeWorkShowModelList;
        LoadAudioStatusMap = new HashMap<>();
        MediaPlayerState = 0;
        this.onHomeWorkXQCallBack=onHomeWorkXQCallBack;
        // Must be assigned before disPoseMessage on the next line, which registers the playback
        // callback on this object.
        this.serviceUtil = serviceUtil;
        disPoseMessage();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is TOP, so the top card appears once and every other position inflates
        // the row layout.
        if (position == 0) return TOP;
        else return Main;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        if (viewType == TOP) {
            return new TopViewHolder(mInflater.inflate(R.layout.item_homeworkcorrect_top, parent, false));
        } else {
            return new MainViewHolder(mInflater.inflate(R.layout.item_homeworkcorrect_main, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The branch must match the layout created in onCreateViewHolder for this position: a
        // TopViewHolder for position 0 and a MainViewHolder for the rest.
        if (holder instanceof TopViewHolder) {
            final TopViewHolder viewHolder = (TopViewHolder) holder;
            // A list of size 1 holds only the top placeholder, so the empty-state view is shown. A
            // size of 2 or more means at least one submission exists.
            if (freeHomeWorkShowModelList.size() > 1)
                viewHolder.LL_Null.setVisibility(View.GONE);
            else
                viewHolder.LL_Null.setVisibility(View.VISIBLE);

            // The teacher logo name is appended to the member CDN base with a small-size suffix; a
            // failed load shows the default avatar drawable.
            Glide.with(context).load("https://cdn-member.app.example/" + freeHomeWorkModel.getTeacherLogo() + "_small").error(R.drawable.image_ls).into(viewHolder.iv_Ima);//头像
            viewHolder.tv_Name.setText(freeHomeWorkModel.getTeacherName());
            viewHolder.tv_Time.setText(DateUtil.getDatePart(freeHomeWorkModel.getStartDate()));
            viewHolder.tv_Content.setText(freeHomeWorkModel.getDetail());

            ////////////////AudioBar初始值/////////////
            viewHolder.mSeekBar.setEnabled(viewHolder.isOpenSeekBar);
            // Every bind resets the elapsed label to 00:00. The seek bar's enabled state comes
            // from the holder flag that the service callback sets when playback starts or stops.
            viewHolder.tv_AudioNowTime.setText("00:00");

            ////////////////CommentAudioBar初始值/////////////
            viewHolder.mCommentSeekBar.setEnabled(viewHolder.isOpenSeekBarToComment);
            viewHolder.tv_CommentAudioNowTime.setText("00:00");

            // Appends the number of submissions, which is the list size minus the top placeholder;
            // for example, a list of 4 shows 3.
            viewHolder.tv_Done.setText("已交 " + (freeHomeWorkShowModelList.size() - 1));


            // An empty video name hides the video area. getVideo is called without a null check,
            // so the model is expected to give an empty string rather than null.
            if (!freeHomeWorkModel.getVideo().equals("")) {
                viewHolder.RL_Viedo.setVisibility(View.VISIBLE);
                // The thumbnail comes from the news CDN; a failed load shows a plain color
                // instead.
                Glide.with(context).load("https://cdn-news.app.example/" + freeHomeWorkModel.getVideoImage()).error(R.color.DanBule).into(viewHolder.iv_Viedo);
            } else {
                viewHolder.RL_Viedo.setVisibility(View.GONE);
            }

            if (!freeHomeWorkModel.getAudio().equals("")) {
                viewHolder.RL_AudioBar.setVisibility(View.VISIBLE);
                // The duration is read from the copy of the audio in the local cache directory.
                // The same value becomes the seek bar maximum, and the progress values later
                // reported by the service are placed against it.
                int length = MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache() + freeHomeWorkModel.getAudio());
                viewHolder.tv_AudioTime.setText(Tool.formatTime(length));
                viewHolder.mSeekBar.setMax(length);
            } else
                viewHolder.RL_AudioBar.setVisibility(View.GONE);

            //显示图片
            ShowIma_TopViewHolder(viewHolder, freeHomeWorkModel.getSmallPhotoList());

            // The comment block shows when either comment text or comment audio exists. The text
            // view is set even when the text is empty, while the audio bar appears only when
            // comment audio exists.
            if (freeHomeWorkModel.getComment().equals("") && freeHomeWorkModel.getCommentAudio().equals("")) {
                viewHolder.LL_Comment.setVisibility(View.GONE);
            } else {
                viewHolder.LL_Comment.setVisibility(View.VISIBLE);
                viewHolder.tv_Comment.setText(freeHomeWorkModel.getComment());
                if (!freeHomeWorkModel.getCommentAudio().equals("")) {
                    viewHolder.RL_CommentAudioBar.setVisibility(View.VISIBLE);
                    // Like the main audio, the comment audio duration is read from the local cache
                    // file and also becomes the comment seek bar's maximum.
                    int Maxtime = MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache() + freeHomeWorkModel.getCommentAudio());
                    viewHolder.tv_CommentAudioTime.setText(Tool.formatTime(Maxtime));
                    viewHolder.mCommentSeekBar.setMax(Maxtime);
                } else {
                    viewHolder.RL_CommentAudioBar.setVisibility(View.GONE);
                }

            }

            // Listeners go on all twelve image views, even hidden ones. The tapped slot index is
            // passed as the start position in the full-size list, which assumes the full list is
            // ordered like the thumbnail list.
            for (int i = 0; i < viewHolder.iv.length; i++) {
                // Copied into an effectively final local so the anonymous listener can capture it.
                int finalI = i;
                viewHolder.iv[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, PictureListActivity.class);
                        intent.putExtra("Now", finalI);
                        // The full-size list is passed as a Serializable extra, so its runtime
                        // list type must be serializable or the tap fails.
                        intent.putExtra("ImaList", (Serializable) (freeHomeWorkModel.getPhotoList()));
                        activity.startActivity(intent);
                    }
                });
            }

            viewHolder.iv_Viedo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The video screen receives the model's video value as stored, without the CDN
                    // prefix used for the thumbnail.
                    Intent intent = new Intent(context, ViedoPlayActivity.class);
                    intent.putExtra("VideoURL", freeHomeWorkModel.getVideo());
                    activity.startActivity(intent);
                }
            });

            // Play sequence shared by every audio control: reset the previously active holder's
            // views to idle, make this holder active, set PlayItem, then send the play command.
            // setOnClickListener replaces any listener from an earlier bind, so a recycled holder
            // keeps no stale handler.
            viewHolder.RL_AudioBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting first keeps at most one control showing a playing icon. When the
                    // previous holder was the top card, both of its bars are reset because either
                    // one may have been playing.
                    if (mViewHolder != null) {
                        if (mViewHolder instanceof TopViewHolder) {
                            TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;
                            ///////////AudioBar初始值///////////
                            myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                            myViewHolder.tv_AudioNowTime.setText("00:00");
                            myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                            ////////////CommentAudioBar初始值//////////////
                            myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                            myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                            myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                        } else {
                            ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                        }
                    }
                    // Set before sending so the first status callback from the service updates
                    // this holder.
                    mViewHolder = viewHolder;
                    // 0 marks the top card's own audio, so the callback updates mSeekBar and its
                    // labels.
                    PlayItem = 0;
                    try {
                        // Streams from the news CDN address. Any exception from the send asks the
                        // host to start the service instead, and this tap does not retry the
                        // command.
                        serviceUtil.send_bind.toService("正常", "https://cdn-news.app.example/" + freeHomeWorkModel.getAudio());
                    } catch (Exception e) {
                        onHomeWorkXQCallBack.openService();
                    }
                }
            });

            viewHolder.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The seek is sent only when the finger is released, as the progress value in
                    // decimal string form. onProgressChanged does nothing, so dragging alone does
                    // not move playback.
                    int progress = seekBar.getProgress();
                    try {
                        serviceUtil.send_bind.toService("Seek", progress + "");
                    } catch (Exception e) {
                        onHomeWorkXQCallBack.openService();
                    }
                }
            });

            // Same sequence as the main audio bar, but PlayItem becomes -1 so the callback updates
            // the comment seek bar and its labels.
            viewHolder.RL_CommentAudioBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mViewHolder != null) {
                        if (mViewHolder instanceof TopViewHolder) {
                            TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;
                            ///////////AudioBar初始值///////////
                            myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                            myViewHolder.tv_AudioNowTime.setText("00:00");
                            myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                            ////////////CommentAudioBar初始值//////////////
                            myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                            myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                            myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                        } else {
                            ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                        }
                    }
                    mViewHolder = viewHolder;
                    // -1 tells the callback that status and progress belong to the comment bar
                    // rather than the main bar.
                    PlayItem = -1;
                    //播放
                    try {
                        serviceUtil.send_bind.toService("正常", "https://cdn-news.app.example/" + freeHomeWorkModel.getCommentAudio());
                    } catch (Exception e) {
                        onHomeWorkXQCallBack.openService();
                    }
                }
            });

            // Seek commands carry no key, so they apply to whatever the service is playing. A
            // disabled SeekBar ignores touch, so this bar can be dragged only after the callback
            // has enabled it.
            viewHolder.mCommentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    try {
                        serviceUtil.send_bind.toService("Seek", progress + "");
                    } catch (Exception e) {
                        onHomeWorkXQCallBack.openService();
                    }
                }
            });

        } else {
            // Row branch: a holder at position p shows list element p.
            final MainViewHolder viewHolder = (MainViewHolder) holder;
            // Example: PlayItem 4 equals row 2's B key, so binding row 2 into any holder makes
            // that holder the callback target again after scrolling.
            if (PlayItem == getPosition("A", position) || PlayItem == getPosition("B", position)) {
                mViewHolder = viewHolder;
            } else if (mViewHolder == viewHolder) {
                mViewHolder = null;
            }
            // Only the row's own audio can show the playing icon, and only while the last status
            // was 1. A playing comment audio (the B key) leaves the row icon paused.
            viewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(PlayItem == getPosition("A", position) && MediaPlayerState == 1 ? R.drawable.icon_playing : R.drawable.icon_pause));
            // Rows show the submitting member's logo, with the same small suffix and fallback as
            // the teacher avatar.
            Glide.with(context).load("https://cdn-member.app.example/" + freeHomeWorkShowModelList.get(position).getMemberLogo() + "_small").error(R.drawable.image_ls).into(viewHolder.iv_Ima);//头像

            viewHolder.tv_Name.setText(freeHomeWorkShowModelList.get(position).getStudentName());

            // Rows show DateUtil.getDays of the creation date, while the top card uses
            // DateUtil.getDatePart of its start date.
            viewHolder.tv_Time.setText(DateUtil.getDays(freeHomeWorkShowModelList.get(position).getCreateDate()));
            //文字内容
            if (!freeHomeWorkShowModelList.get(position).getDetail().equals("")) {
                viewHolder.tv_Content.setText(freeHomeWorkShowModelList.get(position).getDetail());
                viewHolder.tv_Content.setVisibility(View.VISIBLE);
            } else
                viewHolder.tv_Content.setVisibility(View.GONE);

            //语音
            if (!freeHomeWorkShowModelList.get(position).getAudio().equals("")) {
                viewHolder.RL_AudioBar.setVisibility(View.VISIBLE);
                // Rows use the length stored in the model instead of reading the audio file. It is
                // formatted by Tool.SaveTwoNumber and followed by two single quotes.
                viewHolder.tv_AudioTime.setText(Tool.SaveTwoNumber(freeHomeWorkShowModelList.get(position).getAudioLength()) + "''");
            } else
                viewHolder.RL_AudioBar.setVisibility(View.GONE);
            //视频
            if (!freeHomeWorkShowModelList.get(position).getVideo().equals("")) {
                viewHolder.RL_Viedo.setVisibility(View.VISIBLE);
                Glide.with(context).load("https://cdn-news.app.example/" + freeHomeWorkShowModelList.get(position).getVideoImage()).error(R.color.DanBule).into(viewHolder.iv_Viedo);
            } else
                viewHolder.RL_Viedo.setVisibility(View.GONE);
            //显示图片
            ShowIma(viewHolder, freeHomeWorkShowModelList.get(position).getSmallPhotoList());
            //老师回复
            if (freeHomeWorkShowModelList.get(position).getComment().equals("") && freeHomeWorkShowModelList.get(position).getCommentAudio().equals("")) {
                // The reply block is hidden when the teacher left neither text nor audio.
                viewHolder.RL_Reply.setVisibility(View.GONE);
            } else {
                viewHolder.RL_Reply.setVisibility(View.VISIBLE);
                if (!freeHomeWorkShowModelList.get(position).getCommentAudio().equals("")) {
                    // The icon font is loaded from assets on every bind that has comment audio. It
                    // supplies the glyph for the private-use character placed before the duration.
                    Typeface iconfont = Typeface.createFromAsset(context.getAssets(),"font/iconfont.ttf");
                    viewHolder.tv_Reply.setTypeface(iconfont);
                    // The text is a five-character label, the comment, then a space, the icon
                    // character, a space, the duration digits and two quotes. The span offsets
                    // below depend on this exact shape.
                    viewHolder.tv_Reply.setText("老师点评：" + freeHomeWorkShowModelList.get(position).getComment() + " \ue612 " + Tool.SaveTwoNumber(freeHomeWorkShowModelList.get(position).getCommentAudioLength()) + "''");
                } else {
                    // Without comment audio the text is just the label and the comment, so only
                    // the label span is added below.
                    viewHolder.tv_Reply.setText("老师点评：" + freeHomeWorkShowModelList.get(position).getComment());
                }

                // Built from the plain string just set, so the spans index into exactly that text.
                // The final setText then replaces the plain text with the styled one.
                SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv_Reply.getText().toString());
                // Its click does nothing; it only colors the label through updateDrawState.
                ClickableSpan clickableSpan1 = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(activity.getResources().getColor(R.color.textmembername));
                    }
                };
                // Offsets 0 to 5 cover the five-character label, which both text variants begin
                // with.
                builder.setSpan(clickableSpan1, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (!freeHomeWorkShowModelList.get(position).getCommentAudio().equals("")) {
                    ClickableSpan ClickableSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Same reset-then-activate sequence as the audio bars, but PlayItem
                            // gets the row's B key. The callback then only records the status for
                            // it and changes no views.
                            if (mViewHolder != null) {
                                if (mViewHolder instanceof TopViewHolder) {
                                    TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;
                                    ///////////AudioBar初始值///////////
                                    myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                                    myViewHolder.tv_AudioNowTime.setText("00:00");
                                    myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    ////////////CommentAudioBar初始值//////////////
                                    myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                                    myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                                    myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));

                                    // When the previous holder was the top card, its main seek bar
                                    // is also moved back to 0 here.
                                    myViewHolder.mSeekBar.setProgress(0);
                                } else {
                                    ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                }
                            }
                            mViewHolder = viewHolder;
                            // For example, row 2 gives key 4, an even key that the callback treats
                            // as record-only.
                            PlayItem = getPosition("B", position);
                            try {
                                serviceUtil.send_bind.toService("正常", "https://cdn-news.app.example/" + freeHomeWorkShowModelList.get(position).getCommentAudio());
                            } catch (Exception e) {
                                onHomeWorkXQCallBack.openService();
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(activity.getResources().getColor(R.color.b));
                        }
                    };
                    // The start offset is the text length minus the five fixed suffix characters
                    // (space, icon, space, two quotes) minus the length of the duration string, so
                    // the span runs from the space before the icon to the end. Example: a
                    // two-character duration in a 20-character text gives 20 - 5 - 2 = 13.
                    builder.setSpan(ClickableSpan2, viewHolder.tv_Reply.getText().toString().length() - 5 - Tool.SaveTwoNumber(freeHomeWorkShowModelList.get(position).getCommentAudioLength()).length(), viewHolder.tv_Reply.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // LinkMovementMethod routes taps on the text to the ClickableSpan handlers;
                // without it the icon span would be colored but not clickable.
                viewHolder.tv_Reply.setMovementMethod(LinkMovementMethod.getInstance());
                viewHolder.tv_Reply.setText(builder);
            }

            //点评等级
            Tool.setScoreView(context, viewHolder.iv_Honour, freeHomeWorkShowModelList.get(position).getScore(), true);

            // Same twelve-listener setup as the top card. Here the full photo list is cast to
            // ArrayList for a string-list extra, so getPhotoList must return an ArrayList or the
            // tap throws.
            for (int i = 0; i < viewHolder.iv.length; i++) {
                int finalI = i;
                viewHolder.iv[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PictureListActivity.class);
                        intent.putExtra("Now", finalI);
                        intent.putStringArrayListExtra("ImaList", (ArrayList<String>) freeHomeWorkShowModelList.get(position).getPhotoList());
                        activity.startActivity(intent);
                    }
                });
            }

            // Row audio plays from the local cache. A missing file is downloaded first, and the
            // command then carries the stored audio name rather than the CDN address.
            viewHolder.RL_AudioBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mViewHolder != null) {
                        if (mViewHolder instanceof TopViewHolder) {
                            TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;
                            ///////////AudioBar初始值///////////
                            myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                            myViewHolder.tv_AudioNowTime.setText("00:00");
                            myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                            ////////////CommentAudioBar初始值//////////////
                            myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                            myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                            myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));

                            // When the previous holder was the top card, its main seek bar is also
                            // moved back to 0.
                            myViewHolder.mSeekBar.setProgress(0);
                        } else {
                            ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                        }
                    }
                    mViewHolder = viewHolder;
                    // For example, row 1 gives key 1; odd keys make the callback update this row's
                    // play icon.
                    PlayItem = getPosition("A", position);
                    // The check uses the cache directory joined with the audio name, the same
                    // directory the download below writes into.
                    if (!fileIsExists(AppPath.getAppaudiocache() + freeHomeWorkShowModelList.get(position).getAudio())) {
                        Toast.makeText(context, "正在加载音频，请稍候...", Toast.LENGTH_LONG).show();
                        // The play command is sent only from onSuccess. A failed download shows a
                        // toast and leaves PlayItem and mViewHolder pointing at this row with no
                        // playback started.
                        new DownloadBiz(context).Download_File("https://cdn-news.app.example/" + freeHomeWorkShowModelList.get(position).getAudio(), AppPath.getAppaudiocache(), new DownloadBiz.OnDownloadListener() {
                            @Override
                            public void onSuccess() {
                                try {
                                    // position is captured from this bind, so the element sent is
                                    // whatever sits at that index when the download finishes.
                                    serviceUtil.send_bind.toService("正常", freeHomeWorkShowModelList.get(position).getAudio());
                                } catch (Exception e) {
                                    onHomeWorkXQCallBack.openService();
                                }
                            }

                            @Override
                            public void onLoading(int i) {

                            }

                            @Override
                            public void onFail() {
                                // Nothing is retried; the user can tap the bar again to start
                                // another download.
                                Toast.makeText(context, "音频下载失败！", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        try {
                            // The cached file is already present, so the command is sent right
                            // away.
                            serviceUtil.send_bind.toService("正常", freeHomeWorkShowModelList.get(position).getAudio());
                        } catch (Exception e) {
                            onHomeWorkXQCallBack.openService();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Includes the top placeholder element, so the top card appears only when the list holds
        // at least one element.
        return freeHomeWorkShowModelList.size();
    }

    /**
     * Holder for the top card. ButterKnife.bind fills its annotated fields in the constructor, and
     * it also keeps one enabled flag for each of its two seek bars.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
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


        public TopViewHolder(View view) {
            super(view);
            // Binding runs before the image lookups. The iv array already exists at this point
            // because field initializers run right after super() and before the rest of the
            // constructor body.
            ButterKnife.bind(this, view);

            // All twelve slot ids must exist in the top layout, since ShowIma_TopViewHolder and
            // the click setup touch every slot.
            iv[0] = view.findViewById(R.id.iv_1);
            iv[1] = view.findViewById(R.id.iv_2);
            iv[2] = view.findViewById(R.id.iv_3);
            iv[3] = view.findViewById(R.id.iv_4);
            iv[4] = view.findViewById(R.id.iv_5);
            iv[5] = view.findViewById(R.id.iv_6);
            iv[6] = view.findViewById(R.id.iv_7);
            iv[7] = view.findViewById(R.id.iv_8);
            iv[8] = view.findViewById(R.id.iv_9);
            iv[9] = view.findViewById(R.id.iv_10);
            iv[10] = view.findViewById(R.id.iv_11);
            iv[11] = view.findViewById(R.id.iv_12);
        }

        /**
         * Sized to the twelve slots filled in the constructor; loops over it use its full length.
         */
        private ImageView[] iv = new ImageView[12];
        private int DownLoadStatus = 0;

        /**
         * Reapplied to mSeekBar on every bind, so the enabled state survives recycling.
         */
        public boolean isOpenSeekBar = false;//AudioBar是否打开
        public boolean isOpenSeekBarToComment = false;//CommentAudioBar是否打开
    }

    /**
     * Holder for a submission row. ButterKnife supplies the video views and the score image, and
     * the constructor finds the remaining views with findViewById.
     */
    class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.RL_Viedo)
        RelativeLayout RL_Viedo;
        @BindView(R.id.iv_Viedo)
        ImageView iv_Viedo;
        public ImageView iv_Ima;  //头像
        public TextView tv_Name; //名称
        public TextView tv_Time; //时间

        public RelativeLayout RL_AudioBar;//语音

        public ImageView iv_Play;//播放按钮
        public TextView tv_AudioTime;//共长？秒
        public TextView tv_Content;//作业内容

        public LinearLayout LL_ImaListMain, LL_ImaList1, LL_ImaList2, LL_ImaList3, LL_ImaList4;//图片列表

        public ImageView[] iv = new ImageView[12];

        public RelativeLayout RL_Reply;
        public TextView tv_Reply;//老师回复

        @BindView(R.id.iv_Honour)
        ImageView iv_Honour;

        public boolean isOpenSeekBar = false;

        public MainViewHolder(View view) {
            super(view);
            // ButterKnife binds only the three annotated views; every other field is filled by the
            // lookups that follow.
            ButterKnife.bind(this, view);

            iv_Ima = view.findViewById(R.id.iv_Ima);
            tv_Name = view.findViewById(R.id.tv_Name);
            tv_Time = view.findViewById(R.id.tv_Time);

            RL_AudioBar = view.findViewById(R.id.RL_AudioBar);
            iv_Play = view.findViewById(R.id.iv_Play);
            tv_AudioTime = view.findViewById(R.id.tv_AudioTime);

            tv_Content = view.findViewById(R.id.tv_Content);

            LL_ImaListMain = view.findViewById(R.id.LL_ImaListMain);
            LL_ImaList1 = view.findViewById(R.id.LL_ImaList1);
            LL_ImaList2 = view.findViewById(R.id.LL_ImaList2);
            LL_ImaList3 = view.findViewById(R.id.LL_ImaList3);
            LL_ImaList4 = view.findViewById(R.id.LL_ImaList4);

            // All twelve slot ids must exist in the row layout because ShowIma sets the visibility
            // of each one.
            iv[0] = view.findViewById(R.id.iv_1);
            iv[1] = view.findViewById(R.id.iv_2);
            iv[2] = view.findViewById(R.id.iv_3);
            iv[3] = view.findViewById(R.id.iv_4);
            iv[4] = view.findViewById(R.id.iv_5);
            iv[5] = view.findViewById(R.id.iv_6);
            iv[6] = view.findViewById(R.id.iv_7);
            iv[7] = view.findViewById(R.id.iv_8);
            iv[8] = view.findViewById(R.id.iv_9);
            iv[9] = view.findViewById(R.id.iv_10);
            iv[10] = view.findViewById(R.id.iv_11);
            iv[11] = view.findViewById(R.id.iv_12);

            // Reply views used for the teacher's text and the clickable audio span.
            RL_Reply = view.findViewById(R.id.RL_Reply);
            tv_Reply = view.findViewById(R.id.tv_Reply);
        }
    }


    private void ShowIma_TopViewHolder(TopViewHolder viewHolder, List<String> ImaList) {
        // With no images only the outer container is hidden; the inner lines keep their earlier
        // visibility, which has no effect while the container is gone.
        if (ImaList.size() <= 0) {
            viewHolder.LL_ImaListMain.setVisibility(View.GONE);
        } else {
            viewHolder.LL_ImaListMain.setVisibility(View.VISIBLE);
            viewHolder.LL_ImaList1.setVisibility(View.VISIBLE);
            if (ImaList.size() >= 4) {
                viewHolder.LL_ImaList2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.LL_ImaList2.setVisibility(View.GONE);
            }
            if (ImaList.size() >= 7) {
                viewHolder.LL_ImaList3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.LL_ImaList3.setVisibility(View.GONE);
            }
            if (ImaList.size() >= 10) {
                viewHolder.LL_ImaList4.setVisibility(View.VISIBLE);
            } else {
                viewHolder.LL_ImaList4.setVisibility(View.GONE);
            }

        }
        //先隐藏
        for (int j = 0; j < viewHolder.iv.length; j++) {
            // Every slot is hidden first so a recycled holder keeps no thumbnails from an earlier
            // bind. INVISIBLE keeps each slot's space so images stay in a fixed grid.
            viewHolder.iv[j].setVisibility(View.INVISIBLE);
        }

        // Images past the twelfth are ignored, since there are only twelve slots.
        for (int i = 0; i < ImaList.size() && i < 12; i++) {
            Glide.with(context).load(ImaList.get(i)).error(R.drawable.image_ls).into(viewHolder.iv[i]);
            viewHolder.iv[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same line thresholds, hiding and twelve-image cap as ShowIma_TopViewHolder, applied to a row
     * holder.
     */
    private void ShowIma(MainViewHolder viewHolder, List<String> ImaList) {
        if (ImaList.size() <= 0) {
            viewHolder.LL_ImaListMain.setVisibility(View.GONE);
        } else {
            viewHolder.LL_ImaListMain.setVisibility(View.VISIBLE);
            viewHolder.LL_ImaList1.setVisibility(View.VISIBLE);
            if (ImaList.size() >= 4) {
                viewHolder.LL_ImaList2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.LL_ImaList2.setVisibility(View.GONE);
            }
            if (ImaList.size() >= 7) {
                viewHolder.LL_ImaList3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.LL_ImaList3.setVisibility(View.GONE);
            }
            if (ImaList.size() >= 10) {
                viewHolder.LL_ImaList4.setVisibility(View.VISIBLE);
            } else {
                viewHolder.LL_ImaList4.setVisibility(View.GONE);
            }

        }
        //先隐藏
        for (int j = 0; j < viewHolder.iv.length; j++) {
            viewHolder.iv[j].setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < ImaList.size() && i < 12; i++) {
            Glide.with(context).load(ImaList.get(i)).error(R.drawable.image_ls).into(viewHolder.iv[i]);
            viewHolder.iv[i].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers the callback through which the service reports status and progress. It is called
     * once, from the constructor, and covers every holder through mViewHolder.
     */
    private void disPoseMessage() {
        serviceUtil.setmCallBackToUse(new ServiceUtil.CallBackToUse() {
            @Override
            public void callbackTouse(String StatusOrProgress, int value) {
                try {
                    // even PlayItem values (teacher comment audio of a row) only record the state
                    if (PlayItem != -1 && PlayItem != 0 && PlayItem % 2 != 1) {
                        // Statuses 5 and 6 are not stored in this case, so MediaPlayerState keeps
                        // its earlier value.
                        if (value != 5 && value != 6)
                            MediaPlayerState = value;
                    } else if (StatusOrProgress.equals("Status")) {
                        // The stored value is what onBindViewHolder later reads to choose each
                        // row's icon.
                        MediaPlayerState = value;
                        // A null mViewHolder fails this test and reaches the row branch, where the
                        // dereference throws a NullPointerException. The catch at the end swallows
                        // it, so the status is stored but no view changes.
                        if (mViewHolder instanceof TopViewHolder) {
                            TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;
                            // Statuses -1, 0 and 3 reset the active bar to 00:00 with progress 0
                            // and a paused icon. Status 1 enables the bar and shows the playing
                            // icon, and 2 disables it and shows paused while keeping the position;
                            // other values change no views.
                            switch (MediaPlayerState) {
                                case -1:

                                    // PlayItem decides which of the top card's two bars the status
                                    // belongs to.
                                    if (PlayItem == 0) {
                                        myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                                        myViewHolder.mSeekBar.setProgress(0);
                                        myViewHolder.tv_AudioNowTime.setText("00:00");
                                        myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    } else if (PlayItem == -1) {
                                        myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                                        myViewHolder.mCommentSeekBar.setProgress(0);

                                        myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                                        myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    }
                                    break;
                                case 0:

                                    if (PlayItem == 0) {
                                        myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                                        myViewHolder.tv_AudioNowTime.setText("00:00");
                                        myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                        myViewHolder.mSeekBar.setProgress(0);
                                    } else if (PlayItem == -1) {
                                        myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                                        myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                                        myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                        myViewHolder.mCommentSeekBar.setProgress(0);
                                    }
                                    break;
                                case 1:

                                    if (PlayItem == 0) {
                                        myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = true);
                                        myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_playing));
                                    } else if (PlayItem == -1) {
                                        myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = true);

                                        myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_playing));
                                    }
                                    break;
                                case 2:

                                    if (PlayItem == 0) {
                                        myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);

                                        myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    } else if (PlayItem == -1) {
                                        myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);

                                        myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    }
                                    break;
                                case 3:

                                    if (PlayItem == 0) {
                                        myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                                        myViewHolder.tv_AudioNowTime.setText("00:00");
                                        myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                        myViewHolder.mSeekBar.setProgress(0);
                                    } else if (PlayItem == -1) {
                                        myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                                        myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                                        myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                        myViewHolder.mCommentSeekBar.setProgress(0);
                                    }
                                    break;
                            }
                        } else {
                            // A row holder has only a play icon: 1 shows playing, while -1, 0, 2
                            // and 3 show paused.
                            switch (MediaPlayerState) {
                                case -1:
                                    ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    break;
                                case 0:
                                    ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    break;
                                case 1:
                                    ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_playing));
                                    break;
                                case 2:
                                    ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    break;
                                case 3:
                                    ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                                    break;
                            }
                        }
                    } else if (StatusOrProgress.equals("Progress") && mViewHolder instanceof TopViewHolder) {
                        TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;

                        if (PlayItem == 0) {
                            // value is applied unchanged as the seek bar progress against the
                            // maximum set at bind time, and it is formatted for the elapsed label.
                            myViewHolder.mSeekBar.setProgress(value);
                            myViewHolder.tv_AudioNowTime.setText(Tool.formatTime(value));
                        } else if (PlayItem == -1) {
                            myViewHolder.mCommentSeekBar.setProgress(value);
                            myViewHolder.tv_CommentAudioNowTime.setText(Tool.formatTime(value));
                        }
                    }
                } catch (NullPointerException e) {
                }
            }
        });


    }

    /**
     * Puts the active holder's views back to idle and does nothing when no holder is active. It
     * sends nothing to the service and leaves PlayItem and MediaPlayerState as they are, so a
     * later rebind still uses them.
     */
    public void Stop() {
        if (mViewHolder != null) {
            if (mViewHolder instanceof TopViewHolder) {
                TopViewHolder myViewHolder = (TopViewHolder) mViewHolder;
                ///////////AudioBar初始值///////////
                myViewHolder.mSeekBar.setEnabled(myViewHolder.isOpenSeekBar = false);
                myViewHolder.tv_AudioNowTime.setText("00:00");
                myViewHolder.iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
                ////////////CommentAudioBar初始值//////////////
                myViewHolder.mCommentSeekBar.setEnabled(myViewHolder.isOpenSeekBarToComment = false);
                myViewHolder.tv_CommentAudioNowTime.setText("00:00");
                myViewHolder.iv_CommentPlay.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));

            } else {
                ((MainViewHolder) mViewHolder).iv_Play.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_pause));
            }
        }
    }

    /**
     * Only swaps the model and clears the status map. Nothing here triggers a rebind, so the
     * caller must notify the adapter before the top card changes.
     */
    public void setFreeHomeWorkModel(FreeHomeWorkModel freeHomeWorkModel) {
        this.freeHomeWorkModel = freeHomeWorkModel;
        LoadAudioStatusMap.clear();
    }

    /**
     * Maps a row position p to a PlayItem key: A gives 2p-1 and B gives 2p. For p of 1 or more,
     * keys from different rows never collide and never equal the top card's 0 or -1. Example: p =
     * 3 gives A = 5 and B = 6. Any other Type returns the position unchanged.
     */
    public int getPosition(String Type, int position) {
        switch (Type) {
            case "A":
                return (position - 1) * 2 + 1;
            case "B":
                return (position - 1) * 2 + 2;
        }
        return position;
    }


    /**
     * Returns true only when the file exists. A missing file, or any exception while checking such
     * as one from a null path, gives false.
     */
    public boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Implemented by the host and called whenever a command to the audio service throws, so that
     * the service gets started.
     */
    public interface OnHomeWorkXQCallBack{
        void openService();
    }
}
