/*
 * Hosts three tab fragments behind a bottom navigation bar. Each fragment is added on its first
 * selection and later only hidden or shown, so each keeps its state while the user switches tabs.
 * On load it asks whether the school in use is in service, runs an app version check and requests
 * share data. A back press must be repeated within two seconds to exit the process. Results for
 * request code 1 either send the user to class login or refresh the member tab.
 */
package com.fenbevia.bestreading;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.fenbevia.bestreading.Biz.CommonBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.NewAppVersionBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Discovery.DiscoveryFragment;
import com.fenbevia.bestreading.Module.Member.Login.LoginClassActivity;
import com.fenbevia.bestreading.Module.Member.MemberFragment;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.StudyFragment;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    StudyFragment studyFragment;
    DiscoveryFragment discoveryFragment;
    MemberFragment memberFragment;

    FragmentManager fragmentManager;

    /**
     * Static flag set by the first back press and reset from the timer thread two seconds later.
     */
    private static Boolean isExit = false;

    /**
     * The fragment now visible; the study tab's first-time path sets it before any branch hides
     * it.
     */
    Fragment currentFragment = null;
    FragmentTransaction transaction = null;

    class navlis implements BottomNavigationView.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            selectedFragment = item.getItemId();
            fragmentManager = getFragmentManager();
            // Each selection opens a new transaction, because a committed transaction cannot be
            // reused.
            transaction = fragmentManager.beginTransaction();
            switch (item.getItemId()) {
                case R.id.navigation_study:
                    if (studyFragment == null) {
                        studyFragment = new StudyFragment();
                    }
                    // The first selection comes from initViews, when nothing is shown yet, so the
                    // fragment is added without hiding anything.
                    if(isFirst)
                    {
                        transaction.add(R.id.content, studyFragment);
                        transaction.commit();
                        isFirst = false;
                    }
                    else
                    {
                        if (!studyFragment.isAdded()) {
                            transaction.hide(currentFragment);
                            transaction.add(R.id.content, studyFragment);
                            transaction.commit();
                        } else {
                            transaction.hide(currentFragment);
                            transaction.show(studyFragment);
                            transaction.commit();
                        }
                    }

                    currentFragment = studyFragment;

                    return true;
                case R.id.navigation_discovery:
                    if (discoveryFragment == null) {
                        discoveryFragment = new DiscoveryFragment();
                    }
                    // currentFragment is already set here, because the study tab is selected at
                    // startup.
                    if (!discoveryFragment.isAdded()) {
                        transaction.hide(currentFragment);
                        transaction.add(R.id.content, discoveryFragment);
                        transaction.commit();
                    } else {
                        transaction.hide(currentFragment);
                        transaction.show(discoveryFragment);
                        transaction.commit();
                    }
                    currentFragment = discoveryFragment;
                    return true;

                case R.id.navigation_member:
                    if (memberFragment == null) {
                        memberFragment = new MemberFragment();
                    }

                    if (!memberFragment.isAdded()) {
                        transaction.hide(currentFragment);
                        transaction.add(R.id.content, memberFragment);
                        transaction.commit();
                    } else {
                        transaction.hide(currentFragment);
                        transaction.show(memberFragment);
                        transaction.commit();
                    }
                    currentFragment = memberFragment;
                    return true;
            }
            // Returning false for an unknown id leaves that item unselected in the navigation bar.
            return false;
        }
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

        SchoolModel schoolModel = new SchoolBiz(this).getSchoolByUsed();
        MemberModel memberModel = new MemberBiz(this).getLoginMember();
        if (schoolModel != null) {
            // If the server reports the class is not in service, a blocking dialog is shown;
            // failures are ignored.
            new SchoolBiz(this).getSchoolByMemberID(schoolModel.getSchoolmemberid(), memberModel.getLoginclassid(), memberModel.getMemberid(), new SchoolBiz.OnGetSchoolByMemberIDListener() {
            @Override
                public void onStopUseApp() {
                    //提示班级未投入使用
                    dialog();
                }

                @Override
                public void onFail(int code, String msg) {

                }
            });
        }
        NewAppVersionBiz newAppVersionBiz = new NewAppVersionBiz(this,this,false);
        int schoolID = schoolModel.getSchoolmemberid();
        newAppVersionBiz.NewAppVersion(schoolID,1);

        getShareData();

    }

    /**
     * The dialog cannot be cancelled, so the user must press the button, which logs the member out
     * through MemberBiz before dismissing. The custom style is used on API 14 and later.
     */
    protected void dialog(){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            builder = new AlertDialog.Builder(this, R.style.dialog);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("班级正在建设中，尚未投入使用！");
        builder.setTitle("提示");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //退出登录
                new MemberBiz(MainActivity.this).exit();
                dialog.dismiss();
            }
        });

        builder.setCancelable(false);
        AlertDialog createDialog = builder.create();
        createDialog.show();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        BottomNavigationView navi = (BottomNavigationView) findViewById(R.id.navigation);
        navi.setOnNavigationItemSelectedListener(new navlis());
        // Selecting the item programmatically calls the listener, which adds the study fragment as
        // the first screen.
        navi.setSelectedItemId(R.id.navigation_study); //开始的界面
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_FIRST_USER on request 1 sends the user to class login and closes this screen.
        if (requestCode == 1 && resultCode == Activity.RESULT_FIRST_USER) {
            Intent intent = new Intent(MainActivity.this, LoginClassActivity.class);
            startActivity(intent);
            finish();
        }
        if(requestCode == 1 && resultCode == 2139)//刷新会员信息
        {
            try {
                // memberFragment is null until the member tab has been opened; the catch makes
                // this refresh a no-op in that case.
                memberFragment.setMemberMessage();
            }catch (NullPointerException ne)
            {

            }
        }
    }

    /**
     * The first press sets the flag, shows a toast and schedules a one-shot timer that clears the
     * flag after 2000 ms and cancels itself. A second press within that window finishes the
     * activity and ends the process.
     */
    private void exitBy2Click() {
        Timer timer = null;
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            timer = new Timer();
            final Timer exitTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    exitTimer.cancel();
                }
            }, 2000); // 2秒后取消退出状态

        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听到有返回键按下后，调用2个返回键按下的方法
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        // Returns false for every key without calling super.
        return false;
    }

    private int selectedFragment = 0;
    boolean isFirst = true;

    private void getShareData()
    {
        SchoolModel schoolModel = new SchoolBiz(this).getSchoolByUsed();
        // Requests share data only when a school with a positive id is in use; both callbacks do
        // nothing.
        if(schoolModel.getSchoolmemberid()>0)
        {
            new CommonBiz(this).getShare(
                    schoolModel.getSchoolmemberid(),
                    new CommonBiz.OnGetShareListener() {
                        @Override
                        public void OnSuccess(String message) {

                        }

                        @Override
                        public void OnFail(int Code, String Message) {

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
