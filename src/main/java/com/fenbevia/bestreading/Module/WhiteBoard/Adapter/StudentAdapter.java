/*
 * Turns a list of live-class members into grid cells and drives the video engine from the bind
 * step. Row 0 is the local user: binding it points the engine preview at that cell, starts
 * publishing and applies the mic, camera and hand-raise flags. Every other row is an empty seat, a
 * member without a stream, or a member whose stream is played into the cell's TextureView.
 * playingHolders maps each stream id to the holder now showing it, so a recycled or rebound cell
 * stops only a stream it still owns.
 */
package com.fenbevia.bestreading.Module.WhiteBoard.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Zego.ZegoGO;
import com.fenbevia.bestreading.Model.ZhiboMemberModel;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the rows; setData replaces its contents, so later changes to the
     * caller's list show only after the next setData call.
     */
    private List<ZhiboMemberModel> zbmemberlist;

    //创建一个Context对象
    private Context context;
    private ZegoGO zego;
    //当前正在播放各路流的ViewHolder
    private Map<String, MainHolder> playingHolders = new HashMap<>();

    /**
     * The Context comes from the RecyclerView and is used for inflating cells; the list starts
     * empty, so getItemCount is 0 until setData is called.
     */
    public StudentAdapter(RecyclerView recyclerView, ZegoGO zego) {
        //从recyclerView对象中获取Context
        context = recyclerView.getContext();
        this.zego = zego;
        zbmemberlist = new ArrayList<>();
    }

    /** 设置数据，这里把数据拿过来刷新界面；
     * @param data 成员列表，为null时不做处理*/
    public void setData(List<ZhiboMemberModel> data) {

        //null值判定
        if (data != null) {
            //进行数据的清除操作
            zbmemberlist.clear();
            //将数据添加到zbmemberlist集合中
            zbmemberlist.addAll(data);
            Log.i("best100","best100:listsize:"+zbmemberlist.size());
            //刷新适配器，添加完成后会进行调用getItemCount()进行判断，然后界面显示
            notifyDataSetChanged();
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局加载器
        //生成ViewHolder对象
        View v = LayoutInflater.from(context).inflate(R.layout.item_course_student_rv, parent, false);
        return new MainHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MainHolder mainHolder = (MainHolder) holder;
        //获取集合中的当前对象
        ZhiboMemberModel zhiboMemberModel = zbmemberlist.get(position);

        // A holder reused from another row may still be playing a stream. It is stopped when this
        // row is 0, whose cell will show the local preview, or when the new stream id differs;
        // e.g. a holder playing "s7" bound to a member with "s9" stops "s7" first, while a member
        // with "s7" again keeps the field set.
        if (mainHolder.playingStreamId != null && (position == 0 || !mainHolder.playingStreamId.equals(zhiboMemberModel.getStreamid()))) {
            stopHolderStream(mainHolder);
        }

        if (position==0){
            //本人直播
            zego.room.setAppOrientation(1);//设置屏幕方向
            zego.room.setPreviewView(mainHolder.zbtv);
            zego.room.setPreviewViewMode(1);//设置显示模式
            zego.room.startPreview();
            // Publishing uses the member id as the stream id, so member 42 publishes stream "42".
            zego.room.startPublishing(zhiboMemberModel.getMemberid()+"", zhiboMemberModel.getMembername(), 0);
            mainHolder.zblogo.setVisibility(View.GONE);
            mainHolder.zbtv.setVisibility(View.VISIBLE);
            mainHolder.zbcamera.setVisibility(View.VISIBLE);
            mainHolder.zbmic.setVisibility(View.VISIBLE);
            mainHolder.zbllcamera.setVisibility(View.VISIBLE);
            mainHolder.zbllmic.setVisibility(View.VISIBLE);
            mainHolder.zbname.setText(zhiboMemberModel.getMembername());
            // The empty string plus the count turns the int into a String; passing the int
            // straight to setText would pick the resource-id overload.
            mainHolder.zbflower.setText(""+ zhiboMemberModel.getFlower());

            //麦克风
            if (zhiboMemberModel.isAudiot()){
                mainHolder.zbmic.setBackgroundResource(R.mipmap.mic);
                zego.room.enableMic(true);
            }else{
                mainHolder.zbmic.setBackgroundResource(R.mipmap.mic_off);
                zego.room.enableMic(false);
            }
            //相机
            if (zhiboMemberModel.isVediot()){
                mainHolder.zbcamera.setBackgroundResource(R.mipmap.video_camera);
                zego.room.enableCamera(true);
            }else{
                mainHolder.zbcamera.setBackgroundResource(R.mipmap.video_camera_off);
                zego.room.enableCamera(false);
            }
            //举手
            switch (zhiboMemberModel.getHandup()){
                case 1:
                    mainHolder.zblljushou.setVisibility(View.VISIBLE);
                    mainHolder.zbjushou.setBackgroundResource(R.mipmap.jushour);
                    break;
                case 2:
                    mainHolder.zblljushou.setVisibility(View.VISIBLE);
                    mainHolder.zbjushou.setBackgroundResource(R.mipmap.jushoux);
                    break;
                default:
                    mainHolder.zblljushou.setVisibility(View.GONE);
            }

        }else{
            // An id of 0 or below marks a vacant seat, shown with the placeholder logo, the
            // default student label and zero flowers, with no video.
            if (zhiboMemberModel.getMemberid()<=0){
                //空缺
                mainHolder.zblogo.setVisibility(View.VISIBLE);
                mainHolder.zbtv.setVisibility(View.GONE);
                mainHolder.zbllcamera.setVisibility(View.GONE);
                mainHolder.zbllmic.setVisibility(View.GONE);
                mainHolder.zblljushou.setVisibility(View.GONE);
                mainHolder.zblogo.setBackgroundResource(R.mipmap.memberlogo1);
                mainHolder.zbname.setText("学生");
                mainHolder.zbflower.setText("0");
            }else if(zhiboMemberModel.getStreamid().isEmpty()){
                //有人无流
                mainHolder.zblogo.setVisibility(View.VISIBLE);
                mainHolder.zbtv.setVisibility(View.GONE);
                mainHolder.zbllcamera.setVisibility(View.VISIBLE);
                mainHolder.zbllmic.setVisibility(View.VISIBLE);
                mainHolder.zblljushou.setVisibility(View.GONE);
                mainHolder.zblogo.setBackgroundResource(R.mipmap.memberlogo2);
                mainHolder.zbname.setText(zhiboMemberModel.getMembername());
                mainHolder.zbflower.setText(""+ zhiboMemberModel.getFlower());
            }else {
                //有人有流
                mainHolder.zblogo.setVisibility(View.GONE);
                mainHolder.zbtv.setVisibility(View.VISIBLE);
                mainHolder.zbllcamera.setVisibility(View.VISIBLE);
                mainHolder.zbllmic.setVisibility(View.VISIBLE);
                mainHolder.zblljushou.setVisibility(View.GONE);
                mainHolder.zbname.setText(zhiboMemberModel.getMembername());
                mainHolder.zbflower.setText(""+ zhiboMemberModel.getFlower());
                //播放直播流
                zego.room.setAppOrientation(1);//设置屏幕方向
                // This plays the remote stream into the cell's TextureView and records this holder
                // as its owner; a later holder playing the same id replaces the map entry, so
                // stopping the earlier holder then only clears its field.
                zego.room.startPlayingStream(zhiboMemberModel.getStreamid(), mainHolder.zbtv);
                zego.room.setViewMode(1,zhiboMemberModel.getStreamid());
                mainHolder.playingStreamId = zhiboMemberModel.getStreamid();
                playingHolders.put(mainHolder.playingStreamId, mainHolder);
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        stopHolderStream((MainHolder) holder);
    }

    /**
     * Engine playback is stopped only if the map still names this exact holder, compared by
     * identity, as the owner of its stream id; otherwise another holder took over that stream and
     * keeps playing. The holder's field is cleared in both cases, and a holder with no stream id
     * is left as it is.
     */
    private void stopHolderStream(MainHolder holder) {
        if (holder.playingStreamId != null) {
            if (playingHolders.get(holder.playingStreamId) == holder) {
                zego.room.stopPlayingStream(holder.playingStreamId);
                playingHolders.remove(holder.playingStreamId);
            }
            holder.playingStreamId = null;
        }
    }

    @Override
    public int getItemCount() {
        return zbmemberlist.size();
    }

    /**
     * Each cell's child views are looked up once at creation so binds skip findViewById;
     * playingStreamId is null while the cell shows no remote stream.
     */
    private class MainHolder extends RecyclerView.ViewHolder  {
        ImageView zblogo;
        TextView zbname;
        LinearLayout zbllflower;
        TextView zbflower;
        LinearLayout zblljushou;
        ImageView zbjushou;
        LinearLayout zbllcamera;
        ImageView zbcamera;
        LinearLayout zbllmic;
        ImageView zbmic;
        TextureView zbtv;
        String playingStreamId;


        public MainHolder(View itemView) {
            super(itemView);
            zbtv=(TextureView)itemView.findViewById(R.id.zbtv);
            zblogo=(ImageView)itemView.findViewById(R.id.zblogo);
            zbname=(TextView)itemView.findViewById(R.id.zbname);
            zbllflower=(LinearLayout)itemView.findViewById(R.id.zbllflower);
            zbflower=(TextView)itemView.findViewById(R.id.zbflower);

            zblljushou=(LinearLayout)itemView.findViewById(R.id.zblljushou);
            zbjushou=(ImageView)itemView.findViewById(R.id.zbjushou);

            zbllcamera=(LinearLayout)itemView.findViewById(R.id.zbllcamera);
            zbcamera=(ImageView)itemView.findViewById(R.id.zbcamera);

            zbllmic=(LinearLayout)itemView.findViewById(R.id.zbllmic);
            zbmic=(ImageView)itemView.findViewById(R.id.zbmic);

        }
    }

}
