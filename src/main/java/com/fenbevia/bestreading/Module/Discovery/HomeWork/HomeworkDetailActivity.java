/*
 * Shows one class's free homework by loading the homework detail, then the list of submitted
 * pieces, and rendering them in a RecyclerView whose first row is a null placeholder. loadData
 * fetches the detail into freeHomeWorkModel and then calls getDoneList. getDoneList rebuilds
 * DoneList and finds the logged-in member's entry to set MyPosition, MyScore and Type, then hands
 * off to setDoneList and setViewType to refresh the adapter and the bottom button. A ServiceUtil
 * is bound in initVariables, shared with the adapter and unbound in onDestroy.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.FreeHomeWorkBiz;
import com.fenbevia.bestreading.Biz.FreeHomeWorkProBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.ServiceUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.StateType;
import com.fenbevia.bestreading.Model.AppConfigModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter.HomeWorkDetailAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.StateView;
import com.fenbevia.bestreading.Widget.TopBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeworkDetailActivity extends BaseActivity {
    /**
     * True until the adapter is first created; setDoneList uses it to build the adapter once and
     * only notify it on later loads.
     */
    private boolean isFirst = true;
    @BindView(R.id.mStateView)
    StateView mStateView;
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Both ids default to 0 when the intent lacks the extra; freehomeworkschoolclassid is what
     * loadData queries and what the share link embeds.
     */
    private int freehomeworkschoolclassid;
    private int schoolClassid;
    private String Title;

    /**
     * Passed to the adapter; after each setDoneList it holds a null placeholder at index 0
     * followed by the server's entries in order, so list indexes match adapter positions.
     */
    private List<FreeHomeWorkShowModel> DoneList;
    private FreeHomeWorkModel freeHomeWorkModel;
    private HomeWorkDetailAdapter mBaseAdapter_Done;
    private MemberModel memberModel;
    @BindView(R.id.txtDo)
    TextView tv_Send;
    @BindView(R.id.tv_Honour)
    TextView tv_Honour;
    @BindView(R.id.imgHonour)
    ImageView imgHonour;

    /**
     * Empty until the first list load, then "Over" when the logged-in member has an entry and
     * "ing" otherwise; setViewType and the send button branch on it.
     */
    private String Type = "";
    /**
     * Adapter position of the member's own entry, counting the placeholder row; stays 0 when the
     * member has none.
     */
    private int MyPosition = 0;
    /**
     * Score of the member's own entry, or 0 when there is none; a positive score hides the send
     * button in setViewType.
     */
    private int MyScore = 0;
    @BindView(R.id.txtMyHomework)
    TextView txtMyHomework;

    private ServiceUtil serviceUtil = null;

    @Override
    protected void initVariables() {
        Intent intent_activity = getIntent();
        freehomeworkschoolclassid = intent_activity.getIntExtra("freehomeworkschoolclassid", 0);
        schoolClassid = intent_activity.getIntExtra("SchoolClassID", 0);
        Title = intent_activity.getStringExtra("Title");
        DoneList = new ArrayList<>();
        MemberBiz memberBiz = new MemberBiz(this);
        memberModel = memberBiz.getLoginMember();
        serviceUtil = new ServiceUtil(this, this);
        // Bound here and unbound in onDestroy; the same instance is handed to the adapter and used
        // to send the stop command on back.
        serviceUtil.bindService();
    }


    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Exceptions are swallowed so a callback failure does not interrupt the resume.
            serviceUtil.setCallBack();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.homeworkxqactivity);
        ButterKnife.bind(this);
        mTopBar.setTitle(Title);
        mTopBar.setMenuText("分享");
        mTopBar.isShowMenutext(true);
        mTopBar.setOnClickListener(new TopBar.OnViewClickListener() {
            @Override
            public void OnGoBackClick() {
                // Both calls sit in the try so finish still runs even if the adapter has not been
                // created yet, as when back is pressed before the first list load.
                try {
                    mBaseAdapter_Done.Stop();
                    serviceUtil.send_bind.toService("指令", "Stop");
                } catch (Exception e) {
                }
                finish();
            }

            @Override
            public void OnMenuClick() {
                share();
            }
        });
        mStateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void OnBtnClick() {
                loadData();
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads only the submission list; the homework detail already held is
                // kept.
                getDoneList();
            }
        });
        tv_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the detail has loaded, since the next screen needs its class id.
                if (freeHomeWorkModel == null)
                    return;
                Intent it = new Intent(HomeworkDetailActivity.this, PostHomeworkActivity.class);
                it.putExtra("FreeHomeworkSchoolClassID", freeHomeWorkModel.getFreeHomeworkSchoolClassID());
                // A scored entry or no entry opens the post screen in Add mode; only an unscored
                // existing entry opens it in Edit mode with that entry attached.
                if (MyScore > 0) {
                    it.putExtra("Type", "Add");
                } else {
                    if (Type.equals("Over")) {
                        it.putExtra("Type", "Edit");
                        // MyPosition already counts the placeholder at index 0, so it indexes the
                        // member's own entry here.
                        it.putExtra("Content", (Serializable) DoneList.get(MyPosition));
                    } else {
                        it.putExtra("Type", "Add");
                    }
                }
                startActivityForResult(it, 1);
            }
        });

        txtMyHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no own entry MyPosition is 0, so this scrolls to the top row.
                mRecyclerView.scrollToPosition(MyPosition);
            }
        });


    }

    @Override
    protected void loadData() {
        // Without network the state view shows the no-network state and nothing is requested.
        if (Tool.hasNetwork(this)) {
            mStateView.ShowStateView(StateType.Loading, this);
            mStateView.setVisibility(View.VISIBLE);
            FreeHomeWorkProBiz freeHomeWorkProBiz = new FreeHomeWorkProBiz(this);
            freeHomeWorkProBiz.getFreeHomeWorkDetail(freehomeworkschoolclassid, new FreeHomeWorkProBiz.OnGetFreeHomeWorkDetailCallBack() {
                @Override
                public void OnSuccess(FreeHomeWorkModel freeHomeWorkModel) {
                    HomeworkDetailActivity.this.freeHomeWorkModel = freeHomeWorkModel;
                    // The list request needs the detail's class id, so it only starts after the
                    // detail arrives.
                    getDoneList();
                }

                @Override
                public void OnFail(int ErrorCode, String ErrorMessage) {
                    mStateView.ShowStateView(StateType.NullNetwork, HomeworkDetailActivity.this);
                    mStateView.setTiShiText(ErrorMessage);
                    mStateView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            mStateView.ShowStateView(StateType.NullNetwork, this);
            mStateView.setVisibility(View.VISIBLE);
        }
    }

    private void share() {
        SchoolBiz schoolBiz = new SchoolBiz(HomeworkDetailActivity.this);
        SchoolModel schoolModel = schoolBiz.getSchoolByUsed();
        int schoolid = schoolModel.getSchoolmemberid();
        // Sharing needs a school with a positive member id and a loaded detail; otherwise the tap
        // does nothing.
        if (schoolid > 0 && freeHomeWorkModel != null) {
            String title = "今日作业-来自" + schoolModel.getSchoolname();
            String content = memberModel.getNickname() + "刚刚完成了《" + freeHomeWorkModel.getTitle() + "》作业";
            String url = "http://www.share-site.example/share/homework?schoolid=" + schoolid + "&freehomeworkclassid=" + freehomeworkschoolclassid + "&memberid=" + memberModel.getMemberid();
            AppConfigBiz appConfigBiz = new AppConfigBiz(HomeworkDetailActivity.this);
            AppConfigModel appConfigModel = appConfigBiz.getByItem("ShareImage-" + schoolid);
            String ShareImagePath;
            // An empty config value for this school falls back to a fixed default image; otherwise
            // the value is placed into the image path with the same suffix.
            if (appConfigModel.getValue().isEmpty()) {
                ShareImagePath = "http://cdn.share-site.example/homeworklogo.jpg_small";
            } else {
                ShareImagePath = "http://cdn.share-site.example/" + appConfigModel.getValue() + "_small";
            }
            AppTools.share(this, title, content, url, ShareImagePath);
        }
    }

    private void getDoneList() {
        // Pull-to-refresh can fire before the detail has loaded; the spinner is stopped and
        // nothing is requested.
        if (freeHomeWorkModel == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        FreeHomeWorkBiz freeHomeWorkBiz = new FreeHomeWorkBiz(HomeworkDetailActivity.this);
        freeHomeWorkBiz.getFreeHomeworkShowListByFreeHomeworkSchoolClassID(freeHomeWorkModel.getFreeHomeworkSchoolClassID(), new FreeHomeWorkBiz.OnGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener() {
            @Override
            public void OnSuccess(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {
                // Clearing first keeps exactly one placeholder at index 0 once setDoneList inserts
                // it.
                DoneList.clear();
                MyPosition = 0;
                MyScore = 0;
                boolean ISOver = false;
                for (int ii = 0; ii < freeHomeWorkShowModelList.size(); ii++) {
                    if (freeHomeWorkShowModelList.get(ii).getMemberID() == memberModel.getMemberid()) {
                        // Offset by one for the placeholder row: if the member's entry is at ii =
                        // 2 in the server list, MyPosition becomes 3, its index in DoneList after
                        // the null is inserted at 0. If the member appears more than once, the
                        // last match wins.
                        MyPosition = ii + 1;
                        MyScore = freeHomeWorkShowModelList.get(ii).getScore();
                        ISOver = true;
                    }
                    DoneList.add(freeHomeWorkShowModelList.get(ii));
                }
                if (ISOver) {
                    Type = "Over";
                } else {
                    Type = "ing";
                }
                setDoneList();
                mStateView.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void OnFail(int ErrorCode, String ErrorMessage) {
                // Error code 12 is handled like an empty list: state resets, Type becomes "ing"
                // and the send button shows; any other code shows the error text in the state
                // view.
                if (ErrorCode == 12) {
                    DoneList.clear();
                    MyPosition = 0;
                    MyScore = 0;
                    Type = "ing";
                    setDoneList();
                    mStateView.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mStateView.ShowStateView(StateType.NullNetwork, HomeworkDetailActivity.this);
                    mStateView.setTiShiText(ErrorMessage);
                    mStateView.setVisibility(View.VISIBLE);
                }
                // The else branch does not stop the spinner itself, so this call covers both
                // outcomes.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 显示作业列表
     */
    private void setDoneList() {
        // The adapter and layout manager are created only once; later loads reuse the adapter,
        // passing it the latest detail and calling notifyDataSetChanged.
        if (isFirst) {
            isFirst = false;
            // Null header row at position 0; getDoneList cleared the list just before, so there is
            // only one.
            DoneList.add(0, null);
            mBaseAdapter_Done = new HomeWorkDetailAdapter(this, HomeworkDetailActivity.this, serviceUtil, freeHomeWorkModel, DoneList, new HomeWorkDetailAdapter.OnHomeWorkXQCallBack() {
                @Override
                public void openService() {
                    Toast.makeText(HomeworkDetailActivity.this, "OpenService", Toast.LENGTH_SHORT).show();
                }
            });
            mRecyclerView.setAdapter(mBaseAdapter_Done);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            DoneList.add(0, null);
            mBaseAdapter_Done.setFreeHomeWorkModel(freeHomeWorkModel);
            mBaseAdapter_Done.notifyDataSetChanged();
        }
        setViewType();
    }

    private void setViewType() {
        // "ing" shows the send button unchanged; "Over" with a positive score shows the score and
        // hides the button, and "Over" without a score relabels the button for editing and colours
        // it orange.
        if (Type.equals("ing")) {
            tv_Send.setVisibility(View.VISIBLE);
        } else {
            if (MyScore > 0) {
                Tool.setScoreView(this, tv_Honour, imgHonour, MyScore, true);
                tv_Send.setVisibility(View.GONE);
            } else {
                tv_Send.setText("修改作业");
                tv_Send.setBackgroundColor(getResources().getColor(R.color.orange));
                tv_Send.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2139 with no data reloads only the list, and 2138 with no data reloads detail and
        // list; any other result, or any result carrying data, changes nothing.
        if (requestCode == 1 && resultCode == 2139 && data == null) {
            getDoneList();
        } else if (requestCode == 1 && resultCode == 2138 && data == null) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindService in initVariables.
        serviceUtil.unbindService();
    }
}
