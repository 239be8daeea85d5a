/*
 * Binds a list of member audio records to list rows and passes taps on parts of a row to a
 * listener. getView reuses each row's ViewHolder and fills in the member and book text. It loads
 * both images with Glide, then sets visibility, icons and backgrounds from the record's score,
 * play state, like list, teacher comment and comment score. Every click handler is attached again
 * on each bind with the current position and calls the listener directly, so
 * setOnMemberAudioListener must be called before rows can be tapped. The icon font loaded in the
 * constructor is shared by every row.
 */
package com.fenbevia.bestreading.Module.Discovery.MemberAudio.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Model.MemberAudioModel;
import com.fenbevia.bestreading.R;

import java.util.List;

public class MemberAudioAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<MemberAudioModel> memberAudioModelList;
    /**
     * Receives all row clicks and is set only through setOnMemberAudioListener.
     */
    private MemberAudioAdapter.OnMemberAudioListener lis;
    /**
     * Icon font read once from assets and applied to the like list and the audio comment text,
     * which both contain escaped glyph characters.
     */
    Typeface typeface;

    /**
     * Callbacks receive the row position, which is also the index into memberAudioModelList and
     * the value getItemId returns.
     */
    public interface OnMemberAudioListener {

        void OnMemberClick(int pos);

        void OnLikeClick(int pos);

        void OnShareClick(int pos);

        void OnPlayMemberAudio(int pos);

        void OnPlayCommentAudio(int pos);

        /**
         * Also passes the row's ViewHolder so the receiver can change that row's views directly;
         * the holder belongs to a recycled row and may show a different position later.
         */
        void OnCommentButtonClick(MemberAudioAdapter.ViewHolder viewHolder, int pos);
    }

    /**
     * Keeps the caller's list by reference, so the caller can change it and then call
     * notifyDataSetChanged to refresh the rows.
     */
    public MemberAudioAdapter(Context context, List<MemberAudioModel> memberAudioModelList) {

        this.context = context;
        this.memberAudioModelList = memberAudioModelList;
        layoutInflater = LayoutInflater.from(context);
        typeface = Typeface.createFromAsset(this.context.getAssets(), "font/iconfont.ttf");
    }



    @Override
    public int getCount() {
        return memberAudioModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return memberAudioModelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MemberAudioAdapter.ViewHolder viewHolder;

        // A new row is inflated and its views looked up only once; the holder stored as the tag
        // spares those lookups when the row is recycled.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_memberaudio_list, null);
            viewHolder = new ViewHolder();
            viewHolder.imgMemberLogo = (ImageView) convertView.findViewById(R.id.imgMemberLogo);
            viewHolder.txtMemberName = (TextView) convertView.findViewById(R.id.txtMemberName);
            viewHolder.txtLastReaddate = (TextView) convertView.findViewById(R.id.txtLastReadDate);
            viewHolder.txtBookName = (TextView) convertView.findViewById(R.id.txtBookName);
            viewHolder.imgBookLogo = (ImageView) convertView.findViewById(R.id.imgBookLogo);
            viewHolder.imgPlay = (ImageView) convertView.findViewById(R.id.imgPlay);
            viewHolder.imgScore = (ImageView) convertView.findViewById(R.id.imgScore);
            viewHolder.txtScore = (TextView) convertView.findViewById(R.id.txtScore);
            viewHolder.imgCommentButton = (ImageView) convertView.findViewById(R.id.imgCommentbutton);
            viewHolder.imgLike = (ImageView) convertView.findViewById(R.id.imgLike);
            viewHolder.imgShare = (ImageView) convertView.findViewById(R.id.imgShare);
            viewHolder.txtLikelist = (TextView) convertView.findViewById(R.id.txtLikelist);
            viewHolder.txtLine = (TextView) convertView.findViewById(R.id.txtLine);
            viewHolder.txtComment = (TextView) convertView.findViewById(R.id.txtComment);
            viewHolder.imgCommentScore=(ImageView) convertView.findViewById(R.id.imgCommentScore);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (MemberAudioAdapter.ViewHolder) convertView.getTag();
        }

        MemberAudioModel memberAudioModel = memberAudioModelList.get(position);
        // If the load fails, Glide shows the boyslogo mipmap; the book cover below uses the same
        // fallback.
        Glide.with(context)
                .load(memberAudioModel.getSmallMemberlogoURL())
                .error(R.mipmap.boyslogo)
                .into(viewHolder.imgMemberLogo);
        viewHolder.txtMemberName.setText(memberAudioModel.getMembername());
        viewHolder.txtLastReaddate.setText(memberAudioModel.getLastreaddate());
        // Book name and home book name are shown on two lines.
        viewHolder.txtBookName.setText(memberAudioModel.getBookname() + "\n" + memberAudioModel.getHomebookname());
        Glide.with(context)
                .load(memberAudioModel.getBookLogoURL())
                .error(R.mipmap.boyslogo)
                .into(viewHolder.imgBookLogo);

        // Member logo, name and last read date all lead to OnMemberClick; each bind replaces the
        // listener, so a recycled row reports its new position.
        viewHolder.imgMemberLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnMemberClick(position);
            }
        });

        viewHolder.txtMemberName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnMemberClick(position);
            }
        });

        viewHolder.txtLastReaddate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnMemberClick(position);
            }
        });




        // A score above zero shows a star image and the number: 95 gives three stars, 85 two and
        // 60 one. Zero or less hides both views.
        if(memberAudioModel.getScore()>0)
        {
            viewHolder.imgScore.setVisibility(View.VISIBLE);
            viewHolder.txtScore.setVisibility(View.VISIBLE);
            if(memberAudioModel.getScore()>=90)
            {
                viewHolder.imgScore.setBackgroundResource(R.mipmap.icon_star_3);
            } else if(memberAudioModel.getScore()>=80 && memberAudioModel.getScore()<90)
            {
                viewHolder.imgScore.setBackgroundResource(R.mipmap.icon_star_2);
            } else {
                viewHolder.imgScore.setBackgroundResource(R.mipmap.icon_star_1);
            }
            viewHolder.txtScore.setText(memberAudioModel.getScore()+"分");
        } else {
            viewHolder.imgScore.setVisibility(View.GONE);
            viewHolder.txtScore.setVisibility(View.GONE);
        }
        // Only status 1 shows the playing icon; any other value shows the play icon.
        if(memberAudioModel.getPlaystatus()==1)
        {
            viewHolder.imgPlay.setBackgroundResource(R.mipmap.button_playing_apha);
        } else {
            viewHolder.imgPlay.setBackgroundResource(R.mipmap.button_play_apha);
        }
        // The like and share buttons show only when the comment button status is 1.
        if(memberAudioModel.getCommentbuttonstatus()==1){
            viewHolder.imgShare.setVisibility(View.VISIBLE);
            viewHolder.imgLike.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgShare.setVisibility(View.GONE);
            viewHolder.imgLike.setVisibility(View.GONE);
        }
        viewHolder.txtLikelist.setTypeface(typeface);
        // An empty like list hides its view; otherwise the text gets a leading glyph drawn with
        // the icon font.
        if(memberAudioModel.getLikelist().equals(""))
        {
            viewHolder.txtLikelist.setText("");
            viewHolder.txtLikelist.setVisibility(View.GONE);
        }else {
            viewHolder.txtLikelist.setText("\ue60c " + memberAudioModel.getLikelist());
            viewHolder.txtLikelist.setVisibility(View.VISIBLE);
        }

        // The comment view is hidden only when both the comment text and the comment audio are
        // empty; with audio present, tapping the view plays the comment audio.
        if(memberAudioModel.getComment().equals("") && memberAudioModel.getCommentAudio().equals("")){
            viewHolder.txtComment.setVisibility(View.GONE);
        } else{
            if(memberAudioModel.getCommentAudio().equals("")) {
                viewHolder.txtComment.setText("老师点评：" + memberAudioModel.getComment());
                // a recycled row may still carry the audio listener of another item
                viewHolder.txtComment.setOnClickListener(null);
            } else {
                viewHolder.txtComment.setTypeface(typeface);
                // The audio length is divided by 1000 before display, so 12000 shows as 12.
                viewHolder.txtComment.setText("老师点评：" + memberAudioModel.getComment()+ "  \ue609 "+memberAudioModel.getCommentAudioLength()/1000+"\" ");
                viewHolder.txtComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        lis.OnPlayCommentAudio(position);
                    }
                });

            }
            viewHolder.txtComment.setVisibility(View.VISIBLE);
        }

        // Sets the separator and backgrounds. If both the like list and the comment view show, the
        // separator appears and they get the top and bottom rounded halves. Otherwise whichever is
        // present gets the fully rounded background; when the like list is empty, that background
        // goes to the comment view even if it is hidden.
        if(memberAudioModel.getLikelist().equals("") || (memberAudioModel.getComment().equals("") && memberAudioModel.getCommentAudio().equals("")))
        {
            if(!memberAudioModel.getLikelist().equals("")) {
                viewHolder.txtLikelist.setBackgroundResource(R.drawable.grayradiusthreeview);
            } else {
                viewHolder.txtComment.setBackgroundResource(R.drawable.grayradiusthreeview);
            }
            viewHolder.txtLine.setVisibility(View.GONE);
        }else {
            viewHolder.txtLine.setVisibility(View.VISIBLE);
            viewHolder.txtLikelist.setBackgroundResource(R.drawable.grayradiusthreeview_top);
            viewHolder.txtComment.setBackgroundResource(R.drawable.grayradiusthreeview_bottom);
        }
        // Comment scores 6 to 10 pick honour images 1 to 5, so 8 shows image_honour3; any other
        // value hides the badge.
        switch (memberAudioModel.getCommentScore())
        {
            case 6:
                viewHolder.imgCommentScore.setVisibility(View.VISIBLE);
                viewHolder.imgCommentScore.setBackgroundResource(R.drawable.image_honour1);
                break;
            case 7:
                viewHolder.imgCommentScore.setVisibility(View.VISIBLE);
                viewHolder.imgCommentScore.setBackgroundResource(R.drawable.image_honour2);
                break;
            case 8:
                viewHolder.imgCommentScore.setVisibility(View.VISIBLE);
                viewHolder.imgCommentScore.setBackgroundResource(R.drawable.image_honour3);
                break;
            case 9:
                viewHolder.imgCommentScore.setVisibility(View.VISIBLE);
                viewHolder.imgCommentScore.setBackgroundResource(R.drawable.image_honour4);
                break;
            case 10:
                viewHolder.imgCommentScore.setVisibility(View.VISIBLE);
                viewHolder.imgCommentScore.setBackgroundResource(R.drawable.image_honour5);
                break;
            default:
                viewHolder.imgCommentScore.setVisibility(View.GONE);
                break;
        }


        // Attached on every bind, like the handlers below, so the captured holder and position
        // match the item the row shows now.
        viewHolder.imgCommentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnCommentButtonClick(viewHolder,position);
            }
        });

        viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnShareClick(position);
            }
        });

        viewHolder.imgLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnLikeClick(position);
            }
        });

        viewHolder.imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lis.OnPlayMemberAudio(position);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's looked-up views; it is public so listener code that receives it through
     * OnCommentButtonClick can reach them.
     */
    public class ViewHolder {
        public ImageView imgMemberLogo;
        public TextView txtMemberName;
        public TextView txtLastReaddate;
        public TextView txtBookName;
        public ImageView imgBookLogo;
        public ImageView imgPlay;
        public ImageView imgCommentButton;
        public ImageView imgShare;
        public ImageView imgLike;
        public TextView txtLikelist;
        public ImageView imgScore;
        public TextView txtScore;
        public TextView txtLine;
        public TextView txtComment;
        public ImageView imgCommentScore;

    }

    /**
     * Replaces any earlier listener; it must be set before the first click on any row.
     */
    public void setOnMemberAudioListener(OnMemberAudioListener lis) {
        this.lis = lis;
    }
}
