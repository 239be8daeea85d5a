/*
 * Shows a 3-by-5 grid of image cells that a student taps to form a graphical password, then either
 * checks that pattern against the server or hands it back to the activity that started this one.
 * initVariables reads the student model, the mode string Type and a class number from the
 * launching intent, and initViews relies on Type and mustEditpassword already being set from them.
 * Each cell's listener flips a flag in the Item grid and changes the cell's background, and
 * GetPassWord turns the set flags into a dash-joined list of cell numbers. For Type "Login" or
 * "SetLogin" the pattern goes to StudentNet.login, and the IsChecking flag plus a loading dialog
 * block repeat submissions until a callback arrives. For any other Type the pattern is returned
 * through setResult.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Network.StudentNet;
import com.fenbevia.bestreading.R;

import java.util.List;

public class PasswordActivity extends BaseActivity {
    @BindView(R.id.LL_Content)
    LinearLayout LL_Content;
    @BindView(R.id.RL_Close)
    RelativeLayout RL_Close;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.btn_OK)
    Button btn_OK;

    /**
     * Cell containers indexed [row][column], matching Ima and Item; tapping one toggles whether
     * that cell is selected.
     */
    private LinearLayout[][] LL_Item = new LinearLayout[3][5];
    /**
     * Image views inside each cell, filled from Ima by Glide in initViews.
     */
    private ImageView[][] iv_Item = new ImageView[3][5];
    /**
     * Selection state per cell, where true means the cell is part of the pattern. GetPassWord and
     * CheckPassWordIsNull read only this grid, never the backgrounds.
     */
    private boolean[][] Item = new boolean[3][5];

    /**
     * True while a login request is in flight. The OK listener refuses new submissions while it is
     * set, and both login callbacks clear it.
     */
    private boolean IsChecking = false;

    private StudentModel mStudentModel;
    /**
     * Mode string from the intent. The code compares it with "Login", "SetLogin" and "UpPassWord",
     * and any other value makes OK return the pattern to the caller.
     */
    private String Type;
    /**
     * Saved through AppConfigBiz after a successful login.
     */
    private String schoolclassnumber;

    /**
     * Drawable for each cell, in the same [row][column] layout as the view grids.
     */
    private int[][] Ima = {
            {R.drawable.iconpassword1_1, R.drawable.icon_password1_2, R.drawable.icon_password1_3, R.drawable.icon_password1_4, R.drawable.icon_password1_5},
            {R.drawable.icon_password2_1, R.drawable.icon_password2_2, R.drawable.icon_password2_3,R.drawable.icon_password2_4, R.drawable.icon_password2_5},
            {R.drawable.icon_password3_1, R.drawable.icon_password3_2, R.drawable.icon_password3_3, R.drawable.icon_password3_4, R.drawable.icon_password3_5}
    };

    /**
     * Read from the student model unless Type is "UpPassWord". It picks the first title and is
     * sent as the last argument of StudentNet.login.
     */
    private boolean mustEditpassword=false;

    @Override
    protected void loadData() {

    }

    @Override
    protected void initVariables() {
        Intent intent=getIntent();
        mStudentModel=(StudentModel)intent.getSerializableExtra("StudentModel");
        Type=intent.getStringExtra("Type");
        schoolclassnumber=intent.getStringExtra("schoolclassnumber");
        // In "UpPassWord" mode the student model is never read here, so mustEditpassword stays
        // false.
        if(!Type.equals("UpPassWord")) {
            mustEditpassword = mStudentModel.isMusteditpassword();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind and the findViewById calls below, because
        // they look up views inside it.
        setContentView(R.layout.dialog_input_password);
        ButterKnife.bind(this);
        // The 15 cells are looked up by hand, row by row. The id suffix gives row then column, so
        // iv_2_3 goes to [1][2].
        iv_Item[0][0] =findViewById(R.id.iv_1_1);
        iv_Item[0][1] =findViewById(R.id.iv_1_2);
        iv_Item[0][2] =findViewById(R.id.iv_1_3);
        iv_Item[0][3] =findViewById(R.id.iv_1_4);
        iv_Item[0][4] =findViewById(R.id.iv_1_5);

        iv_Item[1][0] =findViewById(R.id.iv_2_1);
        iv_Item[1][1] =findViewById(R.id.iv_2_2);
        iv_Item[1][2] =findViewById(R.id.iv_2_3);
        iv_Item[1][3] =findViewById(R.id.iv_2_4);
        iv_Item[1][4] =findViewById(R.id.iv_2_5);

        iv_Item[2][0] =findViewById(R.id.iv_3_1);
        iv_Item[2][1] =findViewById(R.id.iv_3_2);
        iv_Item[2][2] =findViewById(R.id.iv_3_3);
        iv_Item[2][3] =findViewById(R.id.iv_3_4);
        iv_Item[2][4] =findViewById(R.id.iv_3_5);

        LL_Item[0][0] =findViewById(R.id.LL_1_1);
        LL_Item[0][1] =findViewById(R.id.LL_1_2);
        LL_Item[0][2] =findViewById(R.id.LL_1_3);
        LL_Item[0][3] =findViewById(R.id.LL_1_4);
        LL_Item[0][4] =findViewById(R.id.LL_1_5);

        LL_Item[1][0] =findViewById(R.id.LL_2_1);
        LL_Item[1][1] =findViewById(R.id.LL_2_2);
        LL_Item[1][2] =findViewById(R.id.LL_2_3);
        LL_Item[1][3] =findViewById(R.id.LL_2_4);
        LL_Item[1][4] =findViewById(R.id.LL_2_5);

        LL_Item[2][0] =findViewById(R.id.LL_3_1);
        LL_Item[2][1] =findViewById(R.id.LL_3_2);
        LL_Item[2][2] =findViewById(R.id.LL_3_3);
        LL_Item[2][3] =findViewById(R.id.LL_3_4);
        LL_Item[2][4] =findViewById(R.id.LL_3_5);

        // Loads each cell's drawable into its image view, pairing Ima[i][j] with iv_Item[i][j].
        for(int i=0;i<3;i++){
            for (int j=0;j<5;j++){
                Glide.with(this).load(Ima[i][j]).into(iv_Item[i][j]);
            }
        }

        // A forced first-time setting takes priority over the mode. Otherwise "UpPassWord" gets
        // its own prompt and every other Type gets the plain input prompt.
        if(mustEditpassword){
            tv_Title.setText("请设置初始密码");
        }else {
            if (Type.equals("UpPassWord")) {
                tv_Title.setText("请修改图形密码");
            } else {
                tv_Title.setText("请输入图形密码");
            }
        }

        // Closing sets no result, unlike the OK path for non-login modes.
        RL_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: no request pending, at least one cell chosen, then the
                // mode decides between a server check and returning the pattern.
                if(!IsChecking) {
                    if (!CheckPassWordIsNull()) {
                        if(Type.equals("Login")||Type.equals("SetLogin")) {
                            CheckPassWord();
                        }else {
                            // Outside the two login modes, GetPassWord yields "" for fewer than
                            // three cells, which shows the too-short message instead of returning.
                            String PassWord = GetPassWord();
                            if(!PassWord.equals("")) {
                                Intent intent = new Intent();
                                intent.putExtra("PassWord", PassWord);
                                // Result code 2, with the pattern in the "PassWord" extra, goes
                                // back to the starting activity.
                                setResult(2, intent);
                                finish();
                            }else {
                                Toast.makeText(PasswordActivity.this,"密码长度太短！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(PasswordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(PasswordActivity.this,"正在获取数据，请稍等！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Every cell listener below repeats this toggle for its own [row][column]. A selected cell
        // is cleared to the shape_null background. An unselected one calls Tool.vibrate with 50
        // and turns green. Only the Item flag affects the pattern.
        LL_Item[0][0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[0][0]){
                    Item[0][0]=false;
                    LL_Item[0][0].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[0][0]=true;
                    LL_Item[0][0].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[0][1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[0][1]){
                    Item[0][1]=false;
                    LL_Item[0][1].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[0][1]=true;
                    LL_Item[0][1].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[0][2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[0][2]){
                    Item[0][2]=false;
                    LL_Item[0][2].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[0][2]=true;
                    LL_Item[0][2].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[0][3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[0][3]){
                    Item[0][3]=false;
                    LL_Item[0][3].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[0][3]=true;
                    LL_Item[0][3].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[0][4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[0][4]){
                    Item[0][4]=false;
                    LL_Item[0][4].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[0][4]=true;
                    LL_Item[0][4].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });

        LL_Item[1][0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[1][0]){
                    Item[1][0]=false;
                    LL_Item[1][0].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[1][0]=true;
                    LL_Item[1][0].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[1][1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[1][1]){
                    Item[1][1]=false;
                    LL_Item[1][1].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[1][1]=true;
                    LL_Item[1][1].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[1][2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[1][2]){
                    Item[1][2]=false;
                    LL_Item[1][2].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[1][2]=true;
                    LL_Item[1][2].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[1][3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[1][3]){
                    Item[1][3]=false;
                    LL_Item[1][3].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[1][3]=true;
                    LL_Item[1][3].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[1][4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[1][4]){
                    Item[1][4]=false;
                    LL_Item[1][4].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[1][4]=true;
                    LL_Item[1][4].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });

        LL_Item[2][0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[2][0]){
                    Item[2][0]=false;
                    LL_Item[2][0].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[2][0]=true;
                    LL_Item[2][0].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[2][1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[2][1]){
                    Item[2][1]=false;
                    LL_Item[2][1].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[2][1]=true;
                    LL_Item[2][1].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[2][2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[2][2]){
                    Item[2][2]=false;
                    LL_Item[2][2].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[2][2]=true;
                    LL_Item[2][2].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[2][3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[2][3]){
                    Item[2][3]=false;
                    LL_Item[2][3].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[2][3]=true;
                    LL_Item[2][3].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
        LL_Item[2][4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Item[2][4]){
                    Item[2][4]=false;
                    LL_Item[2][4].setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_null));
                }else {
                    Tool.vibrate(PasswordActivity.this,50);
                    Item[2][4]=true;
                    LL_Item[2][4].setBackgroundColor(getResources().getColor(R.color.Green));
                }
            }
        });
    }

    /*验证密码是否为空*/
    private boolean CheckPassWordIsNull(){
        // Starts as true (empty) and drops to false at the first selected cell. break leaves only
        // the inner loop, so later rows are still scanned, but they cannot change the result back.
        boolean Result=true;
        for (int i=0;i<3;i++){
            for(int j=0;j<5;j++){
                if(Item[i][j]){
                    Result=false;
                    break;
                }
            }
        }
        return Result;
    }

    /**
     * Created anew by each ShowDialog_Loading call and dismissed by both login callbacks.
     */
    private Dialog Dialog_Loading;
    /**
     * Sends the pattern to the server for the student from the intent. It is only reached in
     * "Login" and "SetLogin" modes.
     */
    private void CheckPassWord(){
        String PassWord = GetPassWord();
        // In "Login" mode any non-empty selection passes, because GetPassWord skips the three-cell
        // minimum there. In "SetLogin" mode, fewer than three cells lead to the else branch.
        if(!PassWord.equals("")){
            // Raised before the request, so further OK taps show the waiting message instead of
            // starting a second login.
            IsChecking = true;
            ShowDialog_Loading();
            StudentNet studentNet=new StudentNet();
            studentNet.context=PasswordActivity.this;
            studentNet.setOnStudentListener(new StudentNet.OnStudentListener() {
                @Override
                public void onLoginSuccess(MemberModel memberModel) {//登陆成功
                    // The loading dialog is dismissed before the activity finishes.
                    Dialog_Loading.dismiss();
                    IsChecking = false;
                    Toast.makeText(PasswordActivity.this,"登陆成功", Toast.LENGTH_SHORT).show();
                    // On success the class number from the intent is saved, and the activity
                    // closes with result code 2139 for the caller.
                    AppConfigBiz appConfigBiz=new AppConfigBiz(PasswordActivity.this);
                    appConfigBiz.UP_ClassNumber(schoolclassnumber);
                    setResult(2139);
                    finish();
                }

                @Override
                public void onFail(int resultcode, String resultmessage) {
                    IsChecking = false;
                    Dialog_Loading.dismiss();
                    // This one server message is shown as a wrong-password notice. Any other
                    // message is shown as sent.
                    if(resultmessage.equals("无该学生")) {
                        Toast.makeText(PasswordActivity.this, "密码错误！", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(PasswordActivity.this, resultmessage, Toast.LENGTH_SHORT).show();
                    }

                }

                // The remaining listener methods are left empty; only onLoginSuccess and onFail
                // act in this screen.
                @Override
                public void getStudent(MemberModel memberModel) {

                }

                @Override
                public void setStudentDataSuccess() {

                }

                @Override
                public void getStudentListSuccess(List<StudentModel> StudentModelList) {

                }

                @Override
                public void loginClassSuccess(List<StudentModel> StudentModelList) {

                }

                @Override
                public void getReaddaylistSuccess(List<ReadModel> readModelList) {

                }

                @Override
                public void onSuccess() {

                }

                @Override
                public void generateEmptySeatsSuccess(List<StudentModel> StudentModelList) {

                }

                @Override
                public void bindSeatSuccess() {

                }

                @Override
                public void getSeatLockedStatus(int resultstatus, String resultmessage) {

                }
            });
            // Class and student ids come from the student model passed in the intent.
            studentNet.login(mStudentModel.getSchoolclassid(),mStudentModel.getStudentid(),PassWord,mustEditpassword);
        }else{
            Toast.makeText(PasswordActivity.this,"密码长度太短！", Toast.LENGTH_SHORT).show();
            IsChecking = false;
        }
    }

    /**
     * Numbers the cells 1 to 15 row by row, so row r, column c gets r*5+c+1. The selected numbers
     * are joined with dashes in that grid order, not in tap order. For example, cells [0][0],
     * [1][2] and [2][4] give "1-8-15".
     */
    private String GetPassWord(){
        String Passwords="";
        boolean Frist=false;
        // Running cell number, advanced for every cell whether or not it is selected.
        int i=1;
        // Count of selected cells, used for the three-cell minimum below.
        int numb=0;
        for (int i1=0;i1<3;i1++){
            for(int j1=0;j1<5;j1++){
                if(Item[i1][j1]){
                    numb+=1;
                    if(!Frist){
                        Frist=true;
                        Passwords+=String.valueOf(i);
                    }else{
                        Passwords+="-"+String.valueOf(i);
                    }
                }
                i++;
            }
        }

        // "Login" mode returns any pattern, even a single cell. Every other mode needs at least
        // three cells or gets "".
        if(Type.equals("Login")){
            return Passwords;
        }

        if(numb>=3){
            return Passwords;
        }else{
            return "";
        }
    }

    /**
     * 加载中的弹窗
     */
    private void ShowDialog_Loading(){
        // Builds a full-width, content-height dialog centered in the window from the loading
        // layout. It is shown at once and kept in Dialog_Loading so the login callbacks can
        // dismiss it.
        Dialog_Loading =new Dialog(PasswordActivity.this, R.style.Theme_Light_DialogFalse);
        View view = LayoutInflater.from(PasswordActivity.this).inflate(R.layout.dialog_loading,null);
        Window window=Dialog_Loading.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Dialog_Loading.setContentView(view);
        Dialog_Loading.show();
    }
}
