/*
 * Lists student submissions for a book homework, one row each, and every row holds its own nested
 * list of that student's recorded audio attempts. getView builds a fresh
 * HomeworkShowForBookAudioAdapter on each bind and sizes the nested list. It forwards the nested
 * list's play taps through this adapter's OnClickListener, so a tap reaches the owning screen with
 * the student's name and logo. The listen and read progress rows compare each submission's counts
 * against the adapter-wide targets, and a row is hidden when its target is zero or less.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowBookModel;
import com.fenbevia.bestreading.Model.HomeworkBookShowModel;
import com.fenbevia.bestreading.R;

import java.util.List;

/**
 * One row per student submission. The listen and read targets (constructor or setCounts) apply to every
 * row.
 */
public class HomeworkShowForBookAdapter extends BaseAdapter {

    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;
    private LayoutInflater inflater;

    private Context context;
    /**
     * Targets start at zero, which hides both progress rows until a positive value arrives.
     */
    private int listen = 0;
    private int read = 0;
    /**
     * Stored from the constructor; getView reads only listen and read.
     */
    private int talk = 0;

    public HomeworkShowForBookAdapter(Context context, int listenCount, int readCount, int talkCount, List<FreeHomeWorkShowModel> freeHomeWorkShowModels) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.freeHomeWorkShowModelList = freeHomeWorkShowModels;
        this.listen = listenCount;
        this.read = readCount;
        this.talk = talkCount;
    }

    /** The required repetitions, once the homework's book list is parsed; same rule as the constructor's. */
    public void setCounts(int listenCount, int readCount) {
        this.listen = listenCount;
        this.read = readCount;
    }

    @Override
    public int getCount() {
        return freeHomeWorkShowModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return freeHomeWorkShowModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_homeworkshow_book, null);
            viewHolder.imgMemberLogo = (ImageView) convertView.findViewById(R.id.imgMemberLogo);
            viewHolder.txtMemberName = (TextView) convertView.findViewById(R.id.txtMemberName);
            viewHolder.txtHomeworkDate = (TextView) convertView.findViewById(R.id.txtHomeworkDate);
            viewHolder.llListenStatus = (LinearLayout) convertView.findViewById(R.id.llListenStatus);
            viewHolder.imgListenStatus = (ImageView) convertView.findViewById(R.id.imgListenStatus);
            viewHolder.txtListenStatus = (TextView) convertView.findViewById(R.id.txtListenStatus);

            viewHolder.llReadStatus = (LinearLayout) convertView.findViewById(R.id.llReadStatus);
            viewHolder.imgReadStatus = (ImageView) convertView.findViewById(R.id.imgReadStatus);
            viewHolder.txtReadStatus = (TextView) convertView.findViewById(R.id.txtReadStatus);

            viewHolder.lvAudio = (ListView) convertView.findViewById(R.id.lvAudio);
            viewHolder.llTeacherComment = (LinearLayout) convertView.findViewById(R.id.llTeacherComment);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            viewHolder.imgHonour = (ImageView) convertView.findViewById(R.id.imgHonour);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FreeHomeWorkShowModel model = freeHomeWorkShowModelList.get(position);

        // The nested book model must be present, since its audio list and its listen and read
        // counts are read below with no null check.
        HomeworkBookShowModel bookModel = model.getHomeworkBookShowModel();

        // A new audio adapter is created on every bind, even for a recycled row. That way the
        // nested list always shows this row's attempts and carries this row's student name and
        // logo into its callbacks.
        final HomeworkShowForBookAudioAdapter audioAdapter = new HomeworkShowForBookAudioAdapter(context, model.getStudentName(), model.getMemberLogo(), bookModel.getBookaudiolist());
        viewHolder.lvAudio.setAdapter(audioAdapter);
        viewHolder.lvAudio.setDivider(null);

        // Called after setAdapter so that whatever AppTools measures comes from the new adapter's
        // rows rather than the previous row's.
        AppTools.setListViewHeightBasedOnChildren(viewHolder.lvAudio);

        // The callback reads the field lis at tap time, not bind time. setOnClickListener must
        // therefore be called before any tap, and a later call also takes effect for rows already
        // shown.
        audioAdapter.setOnPlayBookAudio(new HomeworkShowForBookAudioAdapter.OnPlayBookAudio() {
            @Override
            public void Play(String membername, String memberlogo, int position, HomeworkBookShowBookModel bookModel) {
                lis.playMemberAudio(membername, memberlogo, position, bookModel);
            }
        });

        viewHolder.txtMemberName.setText(model.getStudentName());
        // The row image uses the small logo URL, while the separate member logo value goes to the
        // audio callbacks; a failed load shows the default boy logo.
        Glide.with(context).load(model.getSmallMemberLogoURL()).error(R.mipmap.boyslogo).into(viewHolder.imgMemberLogo);
        viewHolder.txtHomeworkDate.setText(model.getCreateDate());

        // Calling equals on the comment fields requires both to be non-null.
        if (model.getComment().equals("") && model.getCommentAudio().equals("")) {
            viewHolder.llTeacherComment.setVisibility(View.GONE);
        } else {
            viewHolder.llTeacherComment.setVisibility(View.VISIBLE);
        }

        //听状态
        if (listen > 0) {
            viewHolder.llListenStatus.setVisibility(View.VISIBLE);
            // Three cases against the target: above it shows orange with an over-target note,
            // equal shows green, and below shows gray with the shortfall. With a target of 3 and 1
            // listen, the text reports 2 remaining.
            if (bookModel.getListen() > listen) {
                viewHolder.imgListenStatus.setBackgroundResource(R.mipmap.icon_correct_orange);
                viewHolder.txtListenStatus.setText("听原音" + bookModel.getListen() + "遍(超额完成)");
            } else if (bookModel.getListen() == listen) {
                viewHolder.imgListenStatus.setBackgroundResource(R.mipmap.icon_correct_green);
                viewHolder.txtListenStatus.setText("听原音" + bookModel.getListen() + "遍(已完成)");
            } else {
                viewHolder.imgListenStatus.setBackgroundResource(R.mipmap.icon_correct_gray);
                viewHolder.txtListenStatus.setText("听原音" + bookModel.getListen() + "遍(还差" + (listen - bookModel.getListen()) + "遍)");
            }
        } else {
            viewHolder.llListenStatus.setVisibility(View.GONE);
        }
        // The same three-way comparison as for listening, against the read target; with a target
        // of 2 and 5 reads, the row turns orange.
        if (read > 0) {
            viewHolder.llReadStatus.setVisibility(View.VISIBLE);

            if (bookModel.getRead() > read) {
                viewHolder.imgReadStatus.setBackgroundResource(R.mipmap.icon_correct_orange);
                viewHolder.txtReadStatus.setText("全文朗读" + bookModel.getRead() + "遍(超额完成)");
            } else if (bookModel.getRead() == read) {
                viewHolder.imgReadStatus.setBackgroundResource(R.mipmap.icon_correct_green);
                viewHolder.txtReadStatus.setText("全文朗读" + bookModel.getRead() + "遍(已完成)");
            } else {
                viewHolder.imgReadStatus.setBackgroundResource(R.mipmap.icon_correct_gray);
                viewHolder.txtReadStatus.setText("全文朗读" + bookModel.getRead() + "遍(还差" + (read - bookModel.getRead()) + "遍)");
            }
        } else {
            viewHolder.llReadStatus.setVisibility(View.GONE);
        }
        //老师点评
        viewHolder.llTeacherComment.setVisibility(View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView imgMemberLogo, imgListenStatus, imgReadStatus, imgHonour;
        TextView txtMemberName, txtHomeworkDate, txtListenStatus, txtReadStatus, txtComment;
        LinearLayout llListenStatus, llReadStatus, llTeacherComment;
        ListView lvAudio;
    }

    /**
     * Implemented by the screen that owns the list; playMemberAudio receives the nested adapter's
     * Play arguments unchanged.
     */
    public interface OnClickListener {
        void playMemberAudio(String membername, String memberlogo, int position, HomeworkBookShowBookModel bookModel);

        void playTeacherCommentAudio(String teacherCommentAudio);
    }

    /**
     * Null until setOnClickListener is called.
     */
    OnClickListener lis;

    public void setOnClickListener(OnClickListener clickListener) {
        lis = clickListener;
    }

}
