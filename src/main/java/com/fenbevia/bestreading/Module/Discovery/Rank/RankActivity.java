/*
 * Shows a ranked list of students for the logged-in member's class and opens the member screen
 * when a row is tapped. initVariables creates the shared list, the adapter over it and the login
 * member. initViews needs that adapter and loadData needs the member, so initVariables has to run
 * before both. loadData asks StudentNet for the list, and only the list success and failure
 * callbacks do anything here.
 */
package com.fenbevia.bestreading.Module.Discovery.Rank;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Module.Discovery.Rank.Adapter.RankAdapter;
import com.fenbevia.bestreading.Module.Member.MemberActivity;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Network.StudentNet;
import com.fenbevia.bestreading.R;

import java.util.ArrayList;
import java.util.List;

public class RankActivity extends BaseActivity {

    /**
     * Logged-in member from MemberBiz; its login class id selects which class is ranked.
     */
    private MemberModel memberModel;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.mListView)
    ListView mListView;

    /**
     * The same list instance the adapter reads; the network callback fills it in place.
     */
    List<StudentModel> mList;
    RankAdapter mBaseActivity;

    @Override
    protected void initVariables() {
        mList = new ArrayList<>();
        mBaseActivity = new RankAdapter(this, mList);
        memberModel=new MemberBiz(this).getLoginMember();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Locks the screen to portrait before the layout is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_rank);
        // Binding has to follow setContentView so the ids can be found, and the list view is used
        // right after it.
        ButterKnife.bind(this);
        mListView.setAdapter(mBaseActivity);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(RankActivity.this, MemberActivity.class);
                intent.putExtra("hasStartService", true);
                // Reads mList when the row is tapped, so the position must still index the list
                // the adapter shows; the member and class ids come from the tapped student.
                intent.putExtra("MemberID", mList.get(position).getMemberid());
                intent.putExtra("SchoolClassID", mList.get(position).getSchoolclassid());
                startActivity(intent);

            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

        StudentNet studentNet = new StudentNet();
        studentNet.context=this;
        studentNet.setOnStudentListener(new StudentNet.OnStudentListener() {

            @Override
            public void onFail(int fail, String msg) {
                // A failure only shows the message and leaves the list as it was.
                Toast.makeText(RankActivity.this, msg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void getStudentListSuccess(List<StudentModel> list) {
                // Clears and refills the existing list instead of replacing it, because the
                // adapter holds this instance; notifyDataSetChanged then redraws the rows.
                mList.clear();
                for (int i = 0; i < list.size(); i++) {
                    mList.add(list.get(i));
                }
                mBaseActivity.notifyDataSetChanged();

            }

            @Override
            public void getStudent(MemberModel model) {

            }

            @Override
            public void setStudentDataSuccess() {

            }

            @Override
            public void bindSeatSuccess() {

            }

            @Override
            public void getReaddaylistSuccess(List<ReadModel> list) {

            }

            @Override
            public void loginClassSuccess(List<StudentModel> list) {

            }

            @Override
            public void onLoginSuccess(MemberModel memberModel) {

            }

            @Override
            public void generateEmptySeatsSuccess(List<StudentModel> list) {

            }


            @Override
            public void getSeatLockedStatus(int status, String disable) {

            }
        });

        // The result comes back through the listener registered above, so that listener has to be
        // set before this call.
        studentNet.getStudentlistForRank(memberModel.getLoginclassid());

    }
}
