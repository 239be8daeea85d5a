/*
 * Binds topic replies into list rows that show an avatar, a name, a relative time, text, up to
 * four photos and an optional audio clip, and plays that audio through one MediaPlayer shared by
 * every row. getView fills a recycled row, and LoadData decides which photo and audio views
 * appear. A click on the audio block goes to Play, which moves PlayState between Ready, Playing
 * and Pause. playPosition and the stored viewHolder record which row owns playback, so that row's
 * icon can be switched back when another row is started or when onCompletion fires.
 */
package com.fenbevia.bestreading.Module.Member.Topic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.ReplyModel;
import com.fenbevia.bestreading.Module.PublicModel.PictureList.PictureListActivity;
import com.fenbevia.bestreading.R;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class TopicDetailReplyAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener {
    private Activity mActivity;
    private Context mContext;
    private List<ReplyModel> list;
    private LayoutInflater layoutInflater;
    /**
     * One player serves every row; PlayState holds "Ready", "Playing" or "Pause" and starts at
     * Ready, meaning no clip is loaded.
     */
    MediaPlayer mMediaPlayer;
    String PlayState="Ready";

    public TopicDetailReplyAdapter(Activity activity,Context context, List<ReplyModel> list) {
        this.mActivity = activity;
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
        mMediaPlayer=new MediaPlayer();
        // The adapter listens for completion itself so it can reset the player and the row icon
        // when a clip ends.
        mMediaPlayer.setOnCompletionListener(this);
    }

    /** Releases the reply player; the owning screen calls it when it is destroyed. */
    public void release() {
        mMediaPlayer.release();
    }
    @Override
    public int getCount() {
        return list.size();
    }
    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_topicxq_reply, null);
            viewHolder = new ViewHolder();

            viewHolder.IV_Ima = (ImageView) convertView.findViewById(R.id.iv_Ima);
            viewHolder.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
            viewHolder.tv_Time = (TextView) convertView.findViewById(R.id.tv_Time);
            viewHolder.tv_Content = (TextView) convertView.findViewById(R.id.tv_Content);
            viewHolder.RL_Audio=(RelativeLayout) convertView.findViewById(R.id.RL_Audio);
            viewHolder.iv_play=(ImageView) convertView.findViewById(R.id.iv_play);
            viewHolder.LL_Ima=(LinearLayout) convertView.findViewById(R.id.LL_Ima);
            viewHolder.iv_Ima[0]=(ImageView) convertView.findViewById(R.id.iv_1);
            viewHolder.iv_Ima[1]=(ImageView) convertView.findViewById(R.id.iv_2);
            viewHolder.iv_Ima[2]=(ImageView) convertView.findViewById(R.id.iv_3);
            viewHolder.iv_Ima[3]=(ImageView) convertView.findViewById(R.id.iv_4);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final ReplyModel bean = list.get(position);
        // The avatar path is appended to a fixed base URL, and if loading fails the default logo
        // is shown instead.
        Glide.with(mContext).load("https://cdn-member.example/" + bean.getMemberlogo()).error(R.mipmap.boyslogo).into(viewHolder.IV_Ima);
        viewHolder.tv_Name.setText(bean.getMembername());
        viewHolder.tv_Time.setText(DateUtil.getDays(bean.getCreatedate()));
        viewHolder.tv_Content.setText(bean.getDetail());
        // All photo slots are hidden before LoadData runs, because a recycled row may still show
        // the photos of the reply it held before.
        viewHolder.LL_Ima.setVisibility(View.GONE);
        viewHolder.iv_Ima[0].setVisibility(View.INVISIBLE);
        viewHolder.iv_Ima[1].setVisibility(View.INVISIBLE);
        viewHolder.iv_Ima[2].setVisibility(View.INVISIBLE);
        viewHolder.iv_Ima[3].setVisibility(View.INVISIBLE);
        LoadData(viewHolder,bean,position);
        // A recycled view may now be showing the playing row, so the stored holder is moved onto
        // it and the icon is animated. For example, if row 3 is playing and scrolls back into view
        // inside a different view, later icon resets reach that view. Every other row gets the
        // static icon, which also clears an animation left over from recycling.
        if (position==playPosition&&!PlayState.equals("Ready")){
            this.viewHolder=viewHolder;
            Glide.with(mContext).load(R.drawable.gif_play).into(viewHolder.iv_play);
        }else {
            Glide.with(mContext).load(R.drawable.play2).into(viewHolder.iv_play);
        }
        //播放点击
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.RL_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Play(finalViewHolder,bean,position);
            }
        });
        //图片点击
        viewHolder.iv_Ima[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PictureListActivity.class);
                intent.putExtra("Now",0);
                intent.putExtra("ImaList",(Serializable) bean.getPhotoList());
                mActivity.startActivity(intent);
            }
        });
        viewHolder.iv_Ima[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PictureListActivity.class);
                intent.putExtra("Now",1);
                intent.putExtra("ImaList",(Serializable) bean.getPhotoList());
                mActivity.startActivity(intent);
            }
        });
        viewHolder.iv_Ima[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PictureListActivity.class);
                intent.putExtra("Now",2);
                intent.putExtra("ImaList",(Serializable) bean.getPhotoList());
                mActivity.startActivity(intent);
            }
        });
        viewHolder.iv_Ima[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PictureListActivity.class);
                intent.putExtra("Now",3);
                intent.putExtra("ImaList",(Serializable) bean.getPhotoList());
                mActivity.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * -1 means no row has been started yet. Afterwards it keeps the last started row, even once
     * playback has ended.
     */
    int playPosition=-1;
    /**
     * Holder of the row whose play icon reflects playback; Play, getView and onCompletion all read
     * or update it.
     */
    ViewHolder viewHolder;
    private void Play(ViewHolder viewHolder,ReplyModel bean,int position){
        // A click on a row other than the last started one stops and resets the player and
        // restores the old row's icon. Forcing PlayState to Ready makes the switch below load the
        // new clip. A click on the same row leaves the state alone, so that click toggles pause.
        if (playPosition!=position&&playPosition!=-1){
            PlayState="Ready";
            // 恢复上一条的播放图标
            Glide.with(mContext).load(R.drawable.play2).into(this.viewHolder.iv_play);
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        switch (PlayState){
            case "Ready":
                playPosition=position;
                this.viewHolder=viewHolder;
                try {
                    // prepare() is synchronous, so this blocks until the clip URL is ready. On
                    // IOException the player is reset and the state stays Ready, while
                    // playPosition and the holder already point at this row.
                    mMediaPlayer.setDataSource(mContext,Uri.parse("https://cdn-news.example/"+bean.getAudio()));
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();
                    Glide.with(mContext).load(R.drawable.gif_play).into(viewHolder.iv_play);
                } catch (IOException e) {
                    e.printStackTrace();
                    mMediaPlayer.reset();
                    PlayState="Ready";
                    break;
                }
                PlayState="Playing";
                break;
            case "Playing":
                PlayState="Pause";
                mMediaPlayer.pause();
                break;
            case "Pause":
                PlayState="Playing";
                mMediaPlayer.start();
                break;
        }

    }

    private void LoadData(ViewHolder viewHolder,ReplyModel bean,final int position){
        // Only the first four photos are shown because the row has four slots; a fifth photo and
        // any after it are skipped.
        if (bean.getPhotoList().size()>0){//有图片
            viewHolder.LL_Ima.setVisibility(View.VISIBLE);
            for (int i=0;i<bean.getPhotoList().size();i++){
                if (i<4){
                    viewHolder.iv_Ima[i].setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(bean.getPhotoList().get(i)).into(viewHolder.iv_Ima[i]);
                }
            }
        }else {
            viewHolder.LL_Ima.setVisibility(View.GONE);
        }
        // An empty audio string hides the audio block, so such a reply offers nothing to start
        // with Play.
        if (!bean.getAudio().equals("")){//有音频
            viewHolder.RL_Audio.setVisibility(View.VISIBLE);
        }else {
            viewHolder.RL_Audio.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        Toast.makeText(mContext,"播放停止",Toast.LENGTH_SHORT).show();
        // Uses the stored holder, which getView keeps pointing at the views of the playing row.
        Glide.with(mContext).load(R.drawable.play2).into(viewHolder.iv_play);
        PlayState="Ready";
        // Resetting returns the player to its idle state, so the next click in Ready can set a new
        // data source.
        mMediaPlayer.reset();
    }

    /**
     * Caches a row's views; iv_Ima always has four slots, matching the four photo views looked up
     * in getView.
     */
    class ViewHolder {
        public ImageView IV_Ima;
        public TextView tv_Name;
        public TextView tv_Time;
        public TextView tv_Content;
        public RelativeLayout RL_Audio;
        public ImageView iv_play;
        public LinearLayout LL_Ima;
        public ImageView[] iv_Ima=new ImageView[4];
    }
}
