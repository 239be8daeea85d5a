/*
 * Lets a student pick their seat from a grid built from the class number and student list passed
 * in the Intent. Tapping a seat whose student must change their password first asks StudentNet
 * whether the seat is locked: return code 0 opens PasswordActivity in "SetLogin" mode, and any
 * other code shows an "occupied" dialog. Other students go straight to PasswordActivity in "Login"
 * mode. IsChecking blocks further taps while that request is pending and is cleared by either
 * network callback. When PasswordActivity returns 2139, this screen finishes with result 1001 and
 * login=true.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Module.Member.Login.Adapter.SeatAdapter;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Network.StudentNet;
import com.fenbevia.bestreading.R;

import java.util.List;

public class ChooseSeatActivity extends BaseActivity {

    @BindView(R.id.RL_Title)
    RelativeLayout RL_Title;
    @BindView(R.id.iv_Break)
    ImageView iv_Break;
    @BindView(R.id.iv_Top)
    ImageView iv_Top;
    @BindView(R.id.mGridView)
    GridView mGridView;

    private SeatAdapter mBaseAdapter;

    /**
     * The same list is given to the adapter, so a grid position indexes straight into it.
     */
    List<StudentModel>mList;
    /**
     * The last tapped student; popPasswordActivity reads this field, so it has to be assigned
     * before each call.
     */
    StudentModel studentModel;
    private String schoolclassnumber;
    /**
     * True while a seat-lock request is pending; only getSeatLockedStatus and onFail reset it, so
     * a request that never calls back leaves the grid unresponsive.
     */
    private boolean IsChecking = false;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        schoolclassnumber = intent.getStringExtra("schoolclassnumber");
        // Unchecked raw cast of the "studentlist" extra; its elements are assumed to be
        // StudentModel.
        mList = (List) intent.getSerializableExtra("studentlist");
        mBaseAdapter = new SeatAdapter(this, mList);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_seat);
        ButterKnife.bind(this);

        Glide.with(this).load(R.mipmap.chooseseattips).into(iv_Top);

        mGridView.setAdapter(mBaseAdapter);

        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Ignores taps while a lock check is running, so two quick taps cannot open two
                // password screens.
                if (IsChecking) {
                    return;
                }
                studentModel = mList.get(position);
                if(studentModel.isMusteditpassword()){
                    StudentNet mStudentNet = new StudentNet();
                    mStudentNet.context = ChooseSeatActivity.this;
                    mStudentNet.setOnStudentListener(new studentlis());
                    // Set before the request is sent, so a tap during the network call is already
                    // blocked.
                    IsChecking = true;
                    mStudentNet.getSeatLockedStatus(studentModel.getStudentid());
                }else{
                    // Students without the password-change flag skip the lock check entirely.
                    popPasswordActivity("Login");
                }
            }
        });

    }

    /**
     * type is "Login" or "SetLogin"; request code 1 is what onActivityResult checks for.
     */
    private void popPasswordActivity(String type){
        Intent intent = new Intent(this, PasswordActivity.class);
        intent.putExtra("Type",type);
        intent.putExtra("StudentModel",studentModel);
        intent.putExtra("schoolclassnumber",schoolclassnumber);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the PasswordActivity request with result 2139 counts as a login; cancelling or
        // other results leave this screen open.
        if (requestCode == 1 && resultCode == 2139) {
            Intent intent = new Intent();
            intent.putExtra("login", true);
            setResult(1001, intent);
            finish();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Of these callbacks, only onFail and getSeatLockedStatus do anything, because
     * getSeatLockedStatus is the only StudentNet request this screen sends.
     */
    class studentlis implements StudentNet.OnStudentListener {

        @Override
        public void setStudentDataSuccess() {

        }

        @Override
        public void getStudentListSuccess(List<StudentModel> studentModels) {

        }

        @Override
        public void loginClassSuccess(List<StudentModel> studentModels) {

        }

        @Override
        public void generateEmptySeatsSuccess(List<StudentModel> studentModels) {

        }

        @Override
        public void bindSeatSuccess() {

        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFail(int code, String errorStr) {
            // Clearing the flag lets the user tap a seat again after an error.
            IsChecking = false;
            Toast.makeText(ChooseSeatActivity.this,errorStr, Toast.LENGTH_SHORT).show();
        }


        @Override
        public void onLoginSuccess(MemberModel memberModel) {

        }

        @Override
        public void getStudent(MemberModel memberModel) {

        }


        @Override
        public void getReaddaylistSuccess(List<ReadModel> readModels) {
        }


        @Override
        public void getSeatLockedStatus(int retcode, String errorStr) {
            IsChecking = false;
            // Zero means the seat is free, so the student goes on to set their password.
            if(retcode==0){
                popPasswordActivity("SetLogin");
            }else{
                dialog("该座位已被占用！");
            }
        }
    }

    /**
     * Shows a message with a single confirm button. setCancelable(false) means only that button
     * closes it. The custom theme is applied on API 14 and above.
     */
    protected  void dialog(String hint) {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= 14) {
            builder = new AlertDialog.Builder(this, R.style.dialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage(hint);
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

}
