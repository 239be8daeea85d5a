/*
 * Feeds a RecyclerView with a member profile header: every position gets the header view type and
 * is bound to a TopHolder filled from the MemberModel passed in. The constructor stores the model,
 * the calendar's year and month arrays, the per-period reading lists and the FragmentManager, and
 * onBindViewHolder later hands those calendar inputs to CalendarView.show. The back icon inside
 * the header finishes the hosting Activity.
 */
package com.fenbevia.bestreading.Module.Member.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Common.ServiceUtil;
import com.fenbevia.bestreading.Model.MemberAudioModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.Calendar.CalendarView;

import java.util.List;
import java.util.Map;

public class MemberHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private Map<Integer, List<ReadingPracticeModel>> AudioDate;

    private boolean hasPalying = false;//是否有音频在播放
    private int MediaPlayerState = 0;//媒体播放器当前播放状态

    private String sharetitle = "";//分享的标题
    private String sharemessage = "";//分享的信息
    private String sharetitleformoment = "";
    private String shareurl = "";//分享的链接
    private String shareimage = "";//分享图片

    private List<MemberAudioModel> mList;
    private int memberid;
    private LayoutInflater mInflater;

    private final int ITEM_TYPE_TOP = 0;//顶部头像
    private final int ITEM_TYPE_MAIN = 1;//阅读音频list

    private int ItemPosition_NULL = -1;
    private int ItemPosition = -1;
    private int AudioPosition = 0;
    private int AudioSize = 0;

    private ServiceUtil serviceUtil;

    private MemberModel memberModel;


    private List<List<ReadModel>> mList_DataForPost;
    private int[] item_Yea;
    private int[] item_Month;

    FragmentManager fragmentManager;

    /**
     * The arrays and lists are kept by reference, so changes made to them by the caller show up on
     * the next bind.
     */
    public MemberHeaderAdapter(Activity mActivity,Context context, MemberModel memberModel, List<List<ReadModel>> mList_DataForPost, int[] item_Yea, int[] item_Month, FragmentManager fragmentManager) {
        mContext = context;
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(context);
        this.memberModel = memberModel;
        this.mList_DataForPost = mList_DataForPost;
        this.item_Yea = item_Yea;
        this.item_Month = item_Month;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Always the header type, whatever the position, so onCreateViewHolder never receives another
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_TOP;
    }

    /**
     * If mList were assigned, each of its entries would add one position, and every one of those
     * would be bound as another copy of the header.
     */
    @Override
    public int getItemCount() {
        // mList is never filled here, so the single profile header is counted on its own.
        return mList == null ? 1 : mList.size();

    }

    /**
     * viewType is ignored; the layout is inflated with attachToRoot false so the RecyclerView adds
     * the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopHolder(mInflater.inflate(R.layout.item_usermessage_top, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a TopHolder.
        TopHolder mTopHolder = (TopHolder) holder;

        Glide.with(mContext).load(R.drawable.image_user_bg).into(mTopHolder.iv_BG);
        // When the logo URL cannot be loaded, Glide shows the boy logo mipmap instead.
        Glide.with(mContext).load(memberModel.getMemberlogoUrl()).error(R.mipmap.boyslogo).into(mTopHolder.iv_Ima);
        mTopHolder.tv_Name.setText(memberModel.getNickname());
        // Concatenating with "" converts the value to a String before it reaches setText.
        mTopHolder.tv_Day.setText("" + memberModel.getDayscount());
        mTopHolder.tv_RedBerry.setText("" + memberModel.getRedberry());
        mTopHolder.tv_Like.setText("" + memberModel.getLikes());
        // The count gets a unit suffix, e.g. 12 audios show as "12本".
        mTopHolder.tv_bookCount.setText("" + memberModel.getAudios() + "本");
        // The score text is the fixed "95分" and is not taken from memberModel.
        mTopHolder.tv_Value.setText("95分");
        // e.g. 30 running days show as "30天".
        mTopHolder.tv_LearnDay.setText("" + memberModel.getRunningdays() + "天");

        // The calendar is rebuilt on every bind from the arrays and lists given to the
        // constructor.
        mTopHolder.mCalendarView.show(fragmentManager, mContext, item_Yea, item_Month, mList_DataForPost);

        // A new listener is set on each bind, replacing the one left on the same view by an
        // earlier bind.
        mTopHolder.iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.finish();
            }
        });

    }

    /**
     * Inner (non-static) class, so it is created through an adapter instance; its view fields are
     * filled when the constructor binds them.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_Break)
        ImageView iv_Break;
        @BindView(R.id.iv_BG)
        ImageView iv_BG;
        @BindView(R.id.iv_Ima)
        ImageView iv_Ima;
        @BindView(R.id.tv_Name)
        TextView tv_Name;
        @BindView(R.id.tv_Day)
        TextView tv_Day;
        @BindView(R.id.tv_RedBerry)
        TextView tv_RedBerry;
        @BindView(R.id.tv_Like)
        TextView tv_Like;
        @BindView(R.id.tv_bookCount)
        TextView tv_bookCount;
        @BindView(R.id.tv_Value)
        TextView tv_Value;
        @BindView(R.id.tv_LearnDay)
        TextView tv_LearnDay;
        @BindView(R.id.mCalendarView)
        CalendarView mCalendarView;

        public TopHolder(View itemView) {
            super(itemView);
            // Must run before onBindViewHolder touches any field, otherwise the fields are still
            // null.
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Implemented by a host to receive an openService request through the public field below.
     */
    public interface OnMemberAdapterCallBack {
        void openService();
    }

    /**
     * Public and not set by the constructor, so it stays null until a caller assigns it.
     */
    public OnMemberAdapterCallBack onMemberAdapterCallBack;

}
