/*
 * Feeds a list widget with rows that rank students, one row per StudentModel in list order. Each
 * row shows the 1-based position as the rank, an avatar loaded by Glide, the name and several
 * counters. The list passed to the constructor is kept by reference and read again on every
 * getCount and getView call, so its order is the ranking. getView reuses recycled rows through a
 * ViewHolder stored in the row's tag, so the id lookups run once per inflated row.
 */
package com.fenbevia.bestreading.Module.Discovery.Rank.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.util.List;

/**
 * 学生排行列表的适配器
 */
public class RankAdapter extends BaseAdapter {

    /**
     * Held by reference and never copied; it must be non-null because getCount calls size on it.
     */
    private List<StudentModel> list;
    private Context mContext;
    LayoutInflater layoutInflater;

    public RankAdapter(Context context, List<StudentModel> list) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot and not the student.
        return i;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        public CircleImageView iv_Ima;
        public TextView tv_Name,tv_Rank,txtAudio,txtBerry,txtLike,txtDays,txtRunningDay,txtShare;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored as the tag; otherwise the tag set on an earlier call is read back.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_student_rank, null);
            holder = new ViewHolder();

            holder.tv_Rank = convertView.findViewById(R.id.tv_Rank);
            holder.iv_Ima = convertView.findViewById(R.id.iv_Ima);
            holder.tv_Name = convertView.findViewById(R.id.tv_Name);
            holder.txtAudio = convertView.findViewById(R.id.txtAudio);
            holder.txtBerry = convertView.findViewById(R.id.txtBerry);
            holder.txtLike = convertView.findViewById(R.id.txtLike);
            holder.txtDays = convertView.findViewById(R.id.txtDays);
            holder.txtRunningDay = convertView.findViewById(R.id.txtRunningDay);
            holder.txtShare = convertView.findViewById(R.id.txtShare);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every text and the image are set on each call, so a recycled row shows nothing left over
        // from the student it held before.
        StudentModel model = list.get(position);

        // position+1 is summed before it is joined with the empty string, so position 0 shows "1"
        // and position 9 shows "10".
        holder.tv_Rank.setText(position+1 + "");
        // If the URL fails to load, Glide puts the boyslogo image in the avatar instead.
        Glide.with(mContext).load(model.getMemberLogoURL()).error(R.mipmap.boyslogo).into(holder.iv_Ima);
        holder.tv_Name.setText(model.getStudentname());
        holder.txtAudio.setText("录音: " + model.getAudios());
        holder.txtBerry.setText( "    草莓: " +model.getRedberrys());
        holder.txtLike.setText("    点赞: " + model.getLikes());
        holder.txtDays.setText("累计: " + model.getDayscount() + "天");
        holder.txtRunningDay.setText("    连续: " + model.getRunningdays() + "天");
        holder.txtShare.setText("    分享: " + model.getAudios());
        return convertView;
    }

}
