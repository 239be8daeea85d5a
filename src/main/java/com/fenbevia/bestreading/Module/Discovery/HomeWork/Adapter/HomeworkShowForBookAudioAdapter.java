/*
 * Shows one row per recorded attempt of a single student's book reading, nested inside a row of
 * the outer submission list. The student's name and logo are fixed at construction. When an
 * attempt's audio bar is tapped, they are passed to the OnPlayBookAudio callback together with the
 * tapped position and the attempt model. setOnPlayBookAudio must be called before any tap.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.bestreading.Model.HomeworkBookShowBookModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class HomeworkShowForBookAudioAdapter extends BaseAdapter {

    private List<HomeworkBookShowBookModel> homeworkBookShowBookModelList;
    private LayoutInflater inflater;

    private Context context;
    /**
     * Not used for display; kept only to hand back through Play.
     */
    private String membername = "";
    private String memberlogo = "";

    public HomeworkShowForBookAudioAdapter(Context context, String membername, String memberlogo, List<HomeworkBookShowBookModel> homeworkBookShowBookModels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.homeworkBookShowBookModelList = homeworkBookShowBookModels;
        this.membername = membername;
        this.memberlogo = memberlogo;
    }

    @Override
    public int getCount() {
        return homeworkBookShowBookModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return homeworkBookShowBookModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_homeworkshow_books_audio, null);
            viewHolder.llAudiobar = (LinearLayout) convertView.findViewById(R.id.llAudiobar);
            viewHolder.imgPlay = (ImageView) convertView.findViewById(R.id.imgPlay);
            viewHolder.txtReadCount = (TextView) convertView.findViewById(R.id.txtReadCount);
            viewHolder.txtAudioLength = (TextView) convertView.findViewById(R.id.txtAudioLength);
            viewHolder.txtScore = (TextView) convertView.findViewById(R.id.txtScore);
            viewHolder.txtReaddate = (TextView) convertView.findViewById(R.id.txtReaddate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final HomeworkBookShowBookModel model = homeworkBookShowBookModelList.get(position);

        // Set on every bind so that a recycled row reports its current position and model; the
        // listener reads lis at tap time.
        viewHolder.llAudiobar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.Play(membername, memberlogo, position, model);
            }
        });

        // Attempts are labelled from 1, so position 0 shows the first attempt and position 2 the
        // third.
        viewHolder.txtReadCount.setText("第" + (position + 1) + "遍");
        // A score of 85 is shown with the 分 suffix. Zero or a negative score clears the text, so a
        // reused row shows no stale score.
        if (model.getScore() > 0) {
            viewHolder.txtScore.setText(model.getScore() + "分");
        } else {
            viewHolder.txtScore.setText("");
        }
        viewHolder.txtReaddate.setText(model.getReaddate());
        // Positive lengths are shown with a trailing double-quote mark, and zero or less hides the
        // view. The else branch is needed to undo VISIBLE on a recycled row.
        if (model.getAudiolength() > 0) {
            viewHolder.txtAudioLength.setVisibility(View.VISIBLE);
            viewHolder.txtAudioLength.setText(model.getAudiolength() + "\"");
        } else {
            viewHolder.txtAudioLength.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView imgPlay;
        TextView txtReadCount, txtScore, txtAudioLength, txtReaddate;
        LinearLayout llAudiobar;
    }


    public interface OnPlayBookAudio {
        void Play(String membername, String memberlogo, int position, HomeworkBookShowBookModel model);
    }

    /**
     * Null until setOnPlayBookAudio runs.
     */
    OnPlayBookAudio lis;

    public void setOnPlayBookAudio(OnPlayBookAudio playbook) {
        lis = playbook;
    }
}
