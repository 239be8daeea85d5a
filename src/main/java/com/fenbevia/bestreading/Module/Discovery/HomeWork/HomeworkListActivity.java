/*
 * Shows the homework list for the logged-in member's class and opens one of two detail screens for
 * a tapped item. initVariables reads the member and class ID and builds the adapter over two
 * shared lists. initViews binds the views, attaches the adapter and routes taps. loadData fetches
 * the homework list and, if it is non-empty, the member's show records, then refreshes the adapter
 * once either chain of requests ends. Any activity result, including the return from the
 * permission page that onResume may open, triggers a fresh fetch.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.FreeHomeWorkBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Common.Permissions.PermissionsChecker;
import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.Adapter.HomeworkAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

import java.util.ArrayList;
import java.util.List;

/*
* 作业列表
*
 权限

1.权限配置管理：PermissionsActivity
2.权限检测管理：PermissionsChecker

* */
public class HomeworkListActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in initViews through the binding class, so it must stay
     * non-private and is null before that call.
     */
    @BindView(R.id.tbNav)
    TopBar tbNav;
    @BindView(R.id.lvHomework)
    ListView lvHomework;
    private HomeworkAdapter homeworkAdapter;
    private MemberModel memberModel;
    /**
     * Homework items in list order; the tap handler indexes it by row position, so it has to match
     * what the adapter displays.
     */
    private List<FreeHomeWorkModel> freeHomeWorkModelList;
    /**
     * Show records that getHomeworkShow searches to find the one belonging to a homework item.
     */
    private List<FreeHomeWorkShowModel> freeHomeWorkShowModelList;
    /**
     * Request code for the permission page; it equals RequestCodeForHomework, and onActivityResult
     * does not check the code at all, so a return from either screen leads to a reload.
     */
    private static final int REQUEST_CODE = 0;
    final int RequestCodeForHomework = 0 ;
    /**
     * 权限检测定义
     */
    private PermissionsChecker permissionsChecker; // 权限检测器

    /**
     * 所需要申请的权限数组 STORAGE装写文件,AUDIO为录音
     */
    static final String[] PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };


    /**
     * Stays 0 until initVariables copies the login class ID; both server requests use it.
     */
    private int schoolclassid = 0;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    protected void initVariables () {
        // The login member's class ID is read here and its member ID later, for the two server
        // requests.
        MemberBiz memberBiz = new MemberBiz(this);
        memberModel = memberBiz.getLoginMember();
        schoolclassid = memberModel.getLoginclassid();

        // The lists are created once and then kept; the server callbacks clear and refill these
        // same objects instead of assigning new ones, and the adapter is built on them below.
        if (freeHomeWorkModelList == null)
        {
            freeHomeWorkModelList = new ArrayList<>();
        }
        if (freeHomeWorkShowModelList == null)
        {
            freeHomeWorkShowModelList = new ArrayList<>();
        }
        // Must exist before initViews, which hands it to the list view.
        homeworkAdapter = new HomeworkAdapter(this,freeHomeWorkModelList,freeHomeWorkShowModelList);
    }

    @Override
    protected void initViews (Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_home_work_list_all);
        // Assigns tbNav and lvHomework; the listener calls below would fail on null fields without
        // it.
        ButterKnife.bind(this);

        tbNav.setOnClickListener(new TopBar.OnViewClickListener() {
            @Override
            public void OnGoBackClick () {
                HomeworkListActivity.this.finish();
            }

            @Override
            public void OnMenuClick () {
            }
        });
        lvHomework.setAdapter(homeworkAdapter);
        lvHomework.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
               FreeHomeWorkModel model = freeHomeWorkModelList.get(position);
               // Chooses the screen by the length of the book list text: for example a length of 0
               // opens HomeworkDetailActivity with three extras, while a length of 12 opens
               // HomeworkForBookActivity with the item's full fields.
               if (model.getBookList().length() < 10)
                {
                    Intent intent = new Intent(HomeworkListActivity.this,HomeworkDetailActivity.class);
                    intent.putExtra("freehomeworkschoolclassid",model.getFreeHomeworkSchoolClassID());
                    intent.putExtra("SchoolClassID",model.getSchoolClassID());
                    intent.putExtra("Title",model.getTitle());
                    startActivityForResult(intent,RequestCodeForHomework);
                }else {
                    Intent intent = new Intent(HomeworkListActivity.this,HomeworkForBookActivity.class);
                    intent.putExtra("FreehomeworkSchoolClassID",model.getFreeHomeworkSchoolClassID());
                    intent.putExtra("TeacherMemberID",model.getTeacherMemberID());
                    intent.putExtra("TeacherLogo",model.getTeacherLogo());
                    intent.putExtra("TeacherName",model.getTeacherName());
                    intent.putExtra("Title",model.getTitle());
                    intent.putExtra("StartDate",model.getStartDate());
                    intent.putExtra("Enddate",model.getEndDate());
                    intent.putExtra("Detail",model.getDetail());
                    intent.putExtra("BookList",model.getBookList());
                    // getHomeworkShow never returns null, so the ID can be read directly; the show
                    // ID extra is only added when it is positive.
                    FreeHomeWorkShowModel showModel = getHomeworkShow(model.getFreeHomeworkSchoolClassID());
                    if (showModel.getFreeHomeworkShowID() > 0)
                    {
                        intent.putExtra("FreeHomeworkShowID",showModel.getFreeHomeworkShowID());
                    }
                    // Started for result so that coming back from the screen reloads the list
                    // through onActivityResult.
                    startActivityForResult(intent,RequestCodeForHomework);
                }
            }
        });
    }

    @Override
    protected void loadData () {
        getHomeworkListFromServer();
    }

    private void getHomeworkListFromServer()
    {
        FreeHomeWorkBiz freeHomeWorkBiz = new FreeHomeWorkBiz(HomeworkListActivity.this);
        freeHomeWorkBiz.getFreeHomeworkListBySchoolClassID(schoolclassid, new FreeHomeWorkBiz.OnGetFreeHomeworkListBySchoolClassIDListener() {
            @Override
            public void OnSuccess (List<FreeHomeWorkModel> freeHomeWorkModels) {
                // Replaces the content in place: old items are cleared before the new ones are
                // copied in.
                freeHomeWorkModelList.clear();
                for (FreeHomeWorkModel homeWorkModel:freeHomeWorkModels)
                {
                     freeHomeWorkModelList.add(homeWorkModel);
                }
                // An empty result skips the show request, so the adapter is refreshed right away in
                // that case.
                if (freeHomeWorkModelList != null && freeHomeWorkModelList.size() > 0)
                {
                    // 展示内容
                    freeHomeWorkBiz.getFreeHomeworkShowListByMemberID(schoolclassid, memberModel.getMemberid(), new FreeHomeWorkBiz.OngetFreeHomeworkShowListByMemberIDListener() {
                        @Override
                        public void OnSuccess (List<FreeHomeWorkShowModel> freeHomeWorkShowModels) {
                            if (freeHomeWorkModels != null && freeHomeWorkModels.size() > 0)
                            {
                                freeHomeWorkShowModelList.clear();
                                for (FreeHomeWorkShowModel showModel:freeHomeWorkShowModels)
                                {
                                    freeHomeWorkShowModelList.add(showModel);
                                }
                            }
                            homeworkAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void OnFail (int error, String msg) {
                            // A failed show request still refreshes, so the homework items just
                            // loaded appear, with the earlier show records kept.
                            homeworkAdapter.notifyDataSetChanged();
                        }
                    });
                }
                else
                {
                    homeworkAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void OnFail (int error, String msg) {
                // On a failed list request the adapter is not refreshed, so whatever was shown
                // before stays; the server message is appended to the toast.
                Toast.makeText(HomeworkListActivity.this, "暂无作业信息" + msg , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear scan returning the first show record whose homework class ID matches; with no match
     * it returns a new FreeHomeWorkShowModel instead of null, so callers can test its ID.
     */
    private FreeHomeWorkShowModel getHomeworkShow(int freeHomeworkSchoolClassID)
    {
        for (FreeHomeWorkShowModel showModel:freeHomeWorkShowModelList)
        {
            if (showModel.getFreeHomeworkSchoolClassID() == freeHomeworkSchoolClassID)
            {
                return showModel;
            }
        }
        return  new FreeHomeWorkShowModel();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every result regardless of request or result code, including a cancelled
        // return.
        getHomeworkListFromServer();
    }

    /*
    * 生命周期加载
    *
    *   读写、录音权限
    *
    * */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume ()
    {
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        permissionsChecker = new PermissionsChecker(this);
        if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        }
    }

}
