/*
 * Binds one list row per free-homework entry and pairs each entry with a submission record from a
 * second list, matched by school-class ID. getView inflates or reuses a row, fills in the title
 * and start date, and resets the action button to its default look. It then picks one of three
 * states. With no submission, the button shows a do or catch-up label depending on the end date. A
 * submission with status 1 hides the button and shows an honour image, and any other status shows
 * a continue label. The row count follows only the first list, and both lists are kept as the
 * references passed in.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class HomeworkAdapter extends BaseAdapter {


    /**
     * Drives the row count and order, and getItem and getView index into it directly.
     */
    private List<FreeHomeWorkModel> freeHomeWorkModelList;
    /**
     * Searched by getHomeworkShow for each row; its length and order never affect the row count.
     */
    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;


    LayoutInflater layoutInflater;

    private Context mContext;

    public HomeworkAdapter(Context context, List<FreeHomeWorkModel> homeWorkModels, List<FreeHomeWorkShowModel> homeWorkShowModels) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(mContext);
        this.freeHomeWorkModelList = homeWorkModels;
        this.freeHomeWorkShowModelList = homeWorkShowModels;
    }

    @Override
    public int getCount() {
        return freeHomeWorkModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return freeHomeWorkModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs follow list order rather than identifying an
        // entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Inflation and view lookups happen only for a fresh row; a recycled row gets its holder
        // back from the tag set below.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_homework, null);
            viewHolder = new ViewHolder();

            viewHolder.txtHomeworkTitle = (TextView) convertView.findViewById(R.id.txtHomeworkTitle);
            viewHolder.txtHomeworkDate = (TextView) convertView.findViewById(R.id.txtHomeworkDate);
            viewHolder.txtDohomework = (TextView) convertView.findViewById(R.id.txtDohomework);
            viewHolder.txtHomeworkProgress = (TextView) convertView.findViewById(R.id.txtHomeworkProgress);
            viewHolder.imgHonour = (ImageView) convertView.findViewById(R.id.imgHonour);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FreeHomeWorkModel model = freeHomeWorkModelList.get(position);
        viewHolder.txtHomeworkTitle.setText(model.getTitle());
        viewHolder.txtHomeworkDate.setText(DateUtil.getDatePart(model.getStartDate()) + " " + DateUtil.getWeekStr(model.getStartDate()));

        // These four lines reset the button's text, visibility, background and colour on every
        // bind, because a recycled row may still carry the continue styling or the GONE state from
        // another entry. The no-submission branch relies on the background and colour set here.
        viewHolder.txtDohomework.setText("开始做");
        viewHolder.txtDohomework.setVisibility(View.VISIBLE);
        viewHolder.txtDohomework.setBackgroundResource(R.drawable.shape_green_big);
        viewHolder.txtDohomework.setTextColor(Color.WHITE);

        // Null when no record in the second list has this entry's school-class ID.
        FreeHomeWorkShowModel showModel = getHomeworkShow(model.getFreeHomeworkSchoolClassID());
        if (showModel != null) {
            // Status 1 counts as finished: the button is hidden and the honour image is shown.
            // Every other status value gets the continue styling and hides the image.
            if (showModel.getStatus() == 1) {
                viewHolder.txtDohomework.setVisibility(View.GONE);
                viewHolder.imgHonour.setVisibility(View.VISIBLE);
                if (showModel.getScore() > 5) {
                    viewHolder.txtHomeworkProgress.setText("我已完成本次作业！");
                } else {
                    viewHolder.txtHomeworkProgress.setText("我已完成本次作业！");
                }
            } else {
                viewHolder.txtDohomework.setText("继续做");
                viewHolder.txtDohomework.setVisibility(View.VISIBLE);
                viewHolder.txtDohomework.setBackgroundResource(R.drawable.shape_dangreen_big);
                viewHolder.txtDohomework.setTextColor(Color.rgb(0, 130, 60));
                viewHolder.imgHonour.setVisibility(View.GONE);
                viewHolder.txtHomeworkProgress.setText("已经有" + model.getDone() + "人完成了作业！");
            }

            // The image is loaded whatever the status, even when the branch above hid it. Scores 1
            // to 6 share the first honour image, and 7 to 10 map to the second through fifth, so a
            // score of 8 loads image_honoutt3. Zero, negatives and anything above 10 fall to the
            // empty image.
            switch (showModel.getScore()) {
                case 1:
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(viewHolder.imgHonour);
                    break;
                case 2:
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(viewHolder.imgHonour);
                    break;
                case 3:
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(viewHolder.imgHonour);
                    break;
                case 4:
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(viewHolder.imgHonour);
                    break;
                case 5:
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(viewHolder.imgHonour);
                    break;
                case 6:
                    Glide.with(mContext).load(R.drawable.image_honoutt1).into(viewHolder.imgHonour);
                    break;
                case 7:
                    Glide.with(mContext).load(R.drawable.image_honoutt2).into(viewHolder.imgHonour);
                    break;
                case 8:
                    Glide.with(mContext).load(R.drawable.image_honoutt3).into(viewHolder.imgHonour);
                    break;
                case 9:
                    Glide.with(mContext).load(R.drawable.image_honoutt4).into(viewHolder.imgHonour);
                    break;
                case 10:
                    Glide.with(mContext).load(R.drawable.image_honoutt5).into(viewHolder.imgHonour);
                    break;
                default:
                    Glide.with(mContext).load(R.drawable.image_honournull).into(viewHolder.imgHonour);
                    break;
            }

        } else {
            viewHolder.txtDohomework.setVisibility(View.VISIBLE);
            viewHolder.imgHonour.setVisibility(View.GONE);

            // DateUtil.isFirstDateBigger is called with the current time first and the end date
            // second; a true result selects the catch-up label instead of the do label.
            Boolean isBu = DateUtil.isFirstDateBigger(DateUtil.getNow(), model.getEndDate());
            if (isBu) {
                viewHolder.txtDohomework.setText("补作业");
            } else {
                viewHolder.txtDohomework.setText("做作业");
            }
            viewHolder.txtHomeworkProgress.setText("已经有" + model.getDone() + "人完成了作业！");
        }
        return convertView;
    }

    class ViewHolder {
        public TextView txtHomeworkTitle, txtHomeworkDate, txtDohomework, txtHomeworkProgress;
        public ImageView imgHonour;
    }

    /**
     * Linear scan that returns the first record whose school-class ID equals the argument, or null
     * when none match. A duplicate ID later in the list is therefore never shown, and each bind
     * costs one pass over the list.
     */
    private FreeHomeWorkShowModel getHomeworkShow(int lessonID) {
        for (FreeHomeWorkShowModel showModel : freeHomeWorkShowModelList) {
            if (showModel.getFreeHomeworkSchoolClassID() == lessonID) {
                return showModel;
            }
        }
        return null;
    }


}
