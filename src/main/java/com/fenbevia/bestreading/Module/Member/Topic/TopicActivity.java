/*
 * Shows the logged-in member's topics in a paged list of five rows per request, with
 * pull-to-refresh, load-more at the list bottom and a retry button on the state view. Every path
 * ends in loadData, which asks TopicBiz for page `page`. Its callback either replaces mList
 * (refresh, loadingType true) or appends to it (load more), then notifies the adapter built over
 * mList. hasloading holds back refresh and load-more until the pending request answers. Tapping a
 * row opens its detail screen, and a matching result from the add screen triggers a refresh;
 * missing storage or audio permissions are re-checked on every resume.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.TopicBiz;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Common.Permissions.PermissionsChecker;
import com.fenbevia.bestreading.Config.StateType;
import com.fenbevia.bestreading.Model.TopicModel;
import com.fenbevia.bestreading.Module.Member.Topic.Adapter.TopicAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.LoadListView;
import com.fenbevia.bestreading.Widget.StateView;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity {

    /**
     * Passed to PermissionsActivity; onActivityResult below only reacts to request code 1, so this
     * class does not act on the permission screen's answer.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @BindView(R.id.mStateView)
    StateView mStateView;
    @BindView(R.id.iv_Break)
    ImageView iv_Break;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mListView)
    LoadListView mListView;

    /**
     * Backing rows for the adapter built over it; rows are only changed in place by clear and add,
     * and each change is followed by notifyDataSetChanged.
     */
    private List<TopicModel> mList;
    private TopicAdapter mBasrAdapter;
    /**
     * Set when loadData sends a request and cleared in either callback; refresh, load-more and the
     * add-result reload all do nothing while it is set.
     */
    private boolean hasloading = false;
    /**
     * Chooses how onSuccess merges the page: true replaces mList (refresh paths), false appends to
     * it (load more). The retry button leaves it as the failed request had it.
     */
    private boolean loadingType = false;
    /**
     * Page index sent with the next request; refresh sets it to 0, load-more to loadedPage+1, and
     * onFail steps it back by one.
     */
    private int page = 0;
    private int pagesize = 5;
    /**
     * Index of the last page whose rows are in mList, or -1 before any page has loaded.
     */
    private int loadedPage = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        mPermissionsChecker = new PermissionsChecker(this);
        // Runs on every resume, so coming back from the permission screen without granting reopens
        // it.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        }
    }

    @Override
    protected void initVariables() {
        mList=new ArrayList<>();
        mBasrAdapter=new TopicAdapter(this,mList);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.feedbackactivity);
        ButterKnife.bind(this);

        mListView.setAdapter(mBasrAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(TopicActivity.this, TopicDetailActivity.class);
                // position is used directly as an index into mList, so the order of rows on screen
                // must match the list order.
                intent.putExtra("TopicID", mList.get(position).getTopicID());
                startActivity(intent);

            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(TopicActivity.this, AddTopicActivity.class),1);
            }
        });

        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(!hasloading){
                    // Refresh restarts at page 0 and, through loadingType true, replaces the rows
                    // instead of appending.
                    page=0;
                    loadingType=true;
                    loadData();
                }
            }
        });
        //加载
        mListView.setInterface(new LoadListView.IloadListener() {
            @Override
            public void onLoad() {
                if(!hasloading){
                    loadingType=false;
                    // The page after the last one loaded is requested.
                    page=loadedPage+1;
                    loadData();
                }
            }
        });

        mStateView.setOnBtnClickListener(new StateView.OnBtnClickListener() {
            @Override
            public void OnBtnClick() {
                // Retry reuses whatever page and loadingType the failed request had (onFail stepped
                // the page back).
                page++;
                loadData();
            }
        });

    }

    @Override
    protected void loadData() {
        mStateView.setVisibility(View.VISIBLE);
        mStateView.ShowStateView(StateType.Loading,this);
        hasloading=true;
        // The member id is read from the stored login member at each request.
        new TopicBiz(this).getTopicList(new MemberBiz(this).getLoginMember().getMemberid(),page,pagesize, new TopicBiz.OnGetTopicListListener() {
            @Override
            public void onSuccess(List<TopicModel> list) {
                hasloading=false;
                // Recorded only on success, so after a failed load-more the next scroll asks for
                // the same page again. Example: pages 0 and 1 loaded gives loadedPage 1 and the
                // next scroll asks for page 2; a refresh sets it back to 0.
                loadedPage=page;

                // For an append the current rows are copied aside, mList is cleared, then the copy
                // and the new page are added back, giving old rows followed by new ones; e.g. 10
                // shown plus a page of 5 gives 15. For a refresh the copy is skipped, so only the
                // new page remains.
                List<TopicModel> list_L=new ArrayList<>();
                if(!loadingType){
                    for(int i=0;i<mList.size();i++){
                        list_L.add(mList.get(i));
                    }
                }

                mList.clear();

                if(!loadingType){
                    for(int i=0;i<list_L.size();i++){
                        mList.add(list_L.get(i));
                    }
                }

                for(int i=0;i<list.size();i++){
                    mList.add(list.get(i));
                }
                mBasrAdapter.notifyDataSetChanged();
                // Both the swipe spinner and the list footer are stopped, whichever gesture
                // started the request.
                mSwipeRefreshLayout.setRefreshing(false);
                mListView.loadComplete();

                mStateView.setVisibility(View.GONE);
                mStateView.ShowStateView(StateType.ShowView,TopicActivity.this);
            }

            @Override
            public void onFail(int code, String mString) {
                hasloading=false;

                // The no-data message is treated as the end of the list: the state view hides and
                // the footer text changes, with no toast. Any other message shows the no-network
                // state, whose button retries, plus a toast.
                if(mString.equals("无数据")){
                    mStateView.setVisibility(View.GONE);
                    mStateView.ShowStateView(StateType.ShowView,TopicActivity.this);
                    mListView.setLoadingText("已经到底拉");
                }else{
                    mStateView.setVisibility(View.VISIBLE);
                    mStateView.ShowStateView(StateType.NullNetwork,TopicActivity.this);
                    Toast.makeText(TopicActivity.this, mString, Toast.LENGTH_SHORT).show();
                }
                // Undone on every failure, so a retry asks for the same page again.
                page--;
                mListView.loadComplete();
                mSwipeRefreshLayout.setRefreshing(false);

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the add button's startActivityForResult. Only result code 2139
        // reloads from page 0, and only when no request is pending; the toast shows either way.
        if(requestCode==1&&resultCode==2139){
            Toast.makeText(this, "正在刷新", Toast.LENGTH_SHORT).show();
            if(!hasloading){
                loadingType=true;
                page=0;
                loadData();
            }

        }
    }
}
