/*
 * Renders one row per honour entry, showing a label built from the honour name, a badge image
 * loaded with Glide and a count. Rows are recycled through a ViewHolder kept in the view's tag. A
 * count of zero hides the count, grays the label and loads the "_hide" variant of the badge. A
 * non-zero count loads the normal badge, shows the count and turns the label black. The badge is
 * chosen by matching the name string against "7", "14", "21", "30", "60", "90", "180" and "365",
 * and any other name loads no image.
 */
package com.fenbevia.bestreading.Module.Study.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Model.HonourWallModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class HonourWallAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Obtained from the context in the constructor and used to inflate each new row.
     */
    LayoutInflater layoutInflater;
    private List<HonourWallModel> list;

    public HonourWallAdapter(final Context mContext, List<HonourWallModel> list) {
        this.mContext = mContext;
        this.layoutInflater=LayoutInflater.from(mContext);
        this.list=list;
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the row count equals its size.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the model itself at that position.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        // A layout is inflated only when no recycled row is given, and its views are cached in the
        // tag for reuse.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_honourwall,null);

            viewHolder = new ViewHolder();
            viewHolder.iv = view.findViewById(R.id.iv);
            viewHolder.tv = view.findViewById(R.id.tv);
            viewHolder.tv_HonourCount = view.findViewById(R.id.tv_HonourCount);

            view.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) view.getTag();
        }

        HonourWallModel honourWallModel = list.get(i);
        // The label wraps the honour name in fixed text, e.g. name "30" gives "连续打卡" + "30" + "天".
        viewHolder.tv.setText("连续打卡"+honourWallModel.getHonourName()+"天");
        // A count of zero takes the gray branch with the "_hide" badge and no count shown.
        if (honourWallModel.getHonourCount()==0){
            viewHolder.tv_HonourCount.setVisibility(View.GONE);
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.textGray));
            // Name strings are matched exactly, so a name such as "15" or " 7" matches no case and
            // no image is loaded.
            switch (honourWallModel.getHonourName()){
                case "7":
                    Glide.with(mContext).load(R.drawable.icon_day7_hide).into(viewHolder.iv);
                    break;
                case "14":
                    Glide.with(mContext).load(R.drawable.icon_day14_hide).into(viewHolder.iv);
                    break;
                case "21":
                    Glide.with(mContext).load(R.drawable.icon_day21_hide).into(viewHolder.iv);
                    break;
                case "30":
                    Glide.with(mContext).load(R.drawable.icon_day30_hide).into(viewHolder.iv);
                    break;
                case "60":
                    Glide.with(mContext).load(R.drawable.icon_day60_hide).into(viewHolder.iv);
                    break;
                case "90":
                    Glide.with(mContext).load(R.drawable.icon_day90_hide).into(viewHolder.iv);
                    break;
                case "180":
                    Glide.with(mContext).load(R.drawable.icon_day180_hide).into(viewHolder.iv);
                    break;
                case "365":
                    Glide.with(mContext).load(R.drawable.icon_day365_hide).into(viewHolder.iv);
                    break;
            }
        }else {
            // A non-zero count loads the normal badge for the same eight names.
            switch (honourWallModel.getHonourName()){
                case "7":
                    Glide.with(mContext).load(R.drawable.icon_day7).into(viewHolder.iv);
                    break;
                case "14":
                    Glide.with(mContext).load(R.drawable.icon_day14).into(viewHolder.iv);
                    break;
                case "21":
                    Glide.with(mContext).load(R.drawable.icon_day21).into(viewHolder.iv);
                    break;
                case "30":
                    Glide.with(mContext).load(R.drawable.icon_day30).into(viewHolder.iv);
                    break;
                case "60":
                    Glide.with(mContext).load(R.drawable.icon_day60).into(viewHolder.iv);
                    break;
                case "90":
                    Glide.with(mContext).load(R.drawable.icon_day90).into(viewHolder.iv);
                    break;
                case "180":
                    Glide.with(mContext).load(R.drawable.icon_day180).into(viewHolder.iv);
                    break;
                case "365":
                    Glide.with(mContext).load(R.drawable.icon_day365).into(viewHolder.iv);
                    break;
            }

            // Visibility is set back to VISIBLE because a recycled row may come from a zero-count
            // entry where it was set to GONE.
            viewHolder.tv_HonourCount.setVisibility(View.VISIBLE);
            viewHolder.tv_HonourCount.setText(""+honourWallModel.getHonourCount());
            // The color is reset for the same reason, since a recycled row may still carry the
            // gray of a zero-count entry.
            viewHolder.tv.setTextColor(mContext.getResources().getColor(R.color.textBlack));
        }
        return view;
    }

    /**
     * Caches the badge image, the label and the count text of one row.
     */
    class ViewHolder{
        public TextView tv;
        public ImageView iv;
        public TextView tv_HonourCount;
    }
}
