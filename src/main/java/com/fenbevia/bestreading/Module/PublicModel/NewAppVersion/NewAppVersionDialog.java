/*
 * Shows an upgrade prompt for the newer app version passed in the launching intent, downloads the
 * APK through the system DownloadManager into the app's external downloads folder, and installs
 * it. The status field is shared by the Yes button, the polling timer task and the
 * download-complete receiver. A tap moves it from ready to downloading. The receiver then moves it
 * to over and installs, or back to ready on failure. A model status of 2 hides Back and makes both
 * the Back button and the back key do nothing, and onDestroy undoes the receiver registration and
 * timer that initVariables set up.
 */
package com.fenbevia.bestreading.Module.PublicModel.NewAppVersion;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Common.Permissions.PermissionsChecker;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.NewAppVersionModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class NewAppVersionDialog extends BaseActivity {


    @BindView(R.id.iv_BackGround)
    ImageView iv_BackGround;
    @BindView(R.id.mProgressbar)
    ProgressBar mProgressbar;
    @BindView(R.id.tv_Title)
    TextView tv_Title;
    @BindView(R.id.tv_Detail)
    TextView tv_Detail;
    @BindView(R.id.btn_Back)
    Button btn_Back;
    @BindView(R.id.btn_Yes)
    Button btn_Yes;
    /**
     * Opened by installAPK when in-app install throws.
     */
    private String APP_URL;//网页更新链接
    private NewAppVersionModel newAppVersionModel;
    private DownloadManager mDownloadManager;
    /**
     * Id returned by enqueue; the receiver ignores completions for any other id, and the timer
     * passes it to Tool.getProgress.
     */
    private long downloadId;
    private String backUrl="http://cdn.example/ff17cd221adc354a469c.png";
    private String apkPath="";
    private Timer timer;
    private File file;
    private String title="更新";
    private Handler handler;

    private final int STATUS_READY = 0;
    private final int STATUS_DOWNLOAD_ING = 1;
    private final int STATUS_DOWNLOAD_OVER = 2;
    /**
     * Written on the main thread by the button and receiver, but read by the Timer's own
     * background thread in the task.
     */
    private int status = 0;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        mPermissionsChecker=new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(NewAppVersionDialog.this, REQUEST_CODE, PERMISSIONS);
        }
    }

    @Override
    protected void initVariables() {
        newAppVersionModel= (NewAppVersionModel) getIntent().getSerializableExtra("newAppVersionModel");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(broadcastReceiver, intentFilter);
        // The name joins build ID and version, e.g. build 12 and version "1.2" give
        // best100121.2.apk, so each version gets its own file and a leftover file of the same
        // version counts as already downloaded.
        file=new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"best100"+newAppVersionModel.getBuildID()+newAppVersionModel.getVersion()+".apk");
        apkPath=file.getAbsolutePath();
        // Appends the member id of the school in use to the fallback page address.
        APP_URL="http://www.app-vendor.example/app/installapp?schoolid="+ new SchoolBiz(this).getSchoolByUsed().getSchoolmemberid();
        timer=new Timer();
        // Runs at once and then every 500 ms, but only posts while status is downloading.
        timer.schedule(task,0,500);
        // A no-argument Handler binds to the looper of the thread running initVariables, so
        // progress reaches the views there and not on the timer thread.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mProgressbar.setVisibility(View.VISIBLE);
                mProgressbar.setProgress(msg.arg1);
            }
        };
    }





    /**
     * Reads newAppVersionModel and apkPath, so initVariables must already have run.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.upgradedialog);
        ButterKnife.bind(this);



        Glide.with(NewAppVersionDialog.this)
                .load(R.drawable.image_up)
                .into(iv_BackGround);
        tv_Title.setText(title);
        tv_Detail.setText(newAppVersionModel.getDetail());
        if (newAppVersionModel.getStatus()==2)
            btn_Back.setVisibility(View.GONE);//强制更新
        else
            btn_Back.setVisibility(View.VISIBLE);
        // An existing file skips the download: state over, button shows install, bar full.
        if (Tool.hasFile(apkPath)){
            status = STATUS_DOWNLOAD_OVER;
            btn_Yes.setText("安装");
            mProgressbar.setVisibility(View.VISIBLE);
            mProgressbar.setProgress(100);
        }else {
            status = STATUS_READY;
            btn_Yes.setText("更新");
            mProgressbar.setVisibility(View.INVISIBLE);
            mProgressbar.setProgress(0);
        }
        btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newAppVersionModel.getStatus()==2)
                    ;//强制更新无反应
                else
                    NewAppVersionDialog.this.finish();
            }
        });
        btn_Yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the downloading state a tap falls to default and does nothing, so repeated
                // taps never enqueue a second download.
                switch (status) {
                    case STATUS_READY:
                        downLoad_APK();
                        btn_Yes.setText("正在下载");
                        status = STATUS_DOWNLOAD_ING;
                        break;
                    case STATUS_DOWNLOAD_OVER:
                        installAPK();
                        break;
                        default:break;
                }
            }
        });
    }

    public void downLoad_APK() {
        // mDownloadManager is only set here, so the receiver and timer rely on a download having
        // been started first.
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(newAppVersionModel.getAppFileURL()));
        // Targets the same file as apkPath, so installAPK finds the APK where it was saved.
        request.setDestinationUri(Uri.fromFile(file));
        downloadId = mDownloadManager.enqueue(request);
    }
    //监听下载完成的广播
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long ID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (ID == downloadId) {
                boolean success = false;
                Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                if (cursor != null) {
                    if (cursor.moveToFirst())
                        success = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_FAILED;
                    cursor.close();
                }
                // On failure the download entry is removed and the state returns to ready, so the
                // next tap starts a fresh download.
                if (!success) {
                    mDownloadManager.remove(downloadId);
                    status = STATUS_READY;
                    btn_Yes.setText("更新");
                    mProgressbar.setProgress(0);
                    return;
                }
                mProgressbar.setProgress(100);
                status = STATUS_DOWNLOAD_OVER;
                btn_Yes.setText("安装");
                // Installs straight away without waiting for another tap.
                installAPK();
            }
        }
    };

    //安装应用APK的方法
    private void installAPK() {
        // Any exception from changing file permission or starting the install falls back to a
        // toast and the web page.
        try {
            Tool.setPermission(apkPath);//修改权限
            Tool.installNormal(this, apkPath);//安装
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "您的机型暂不支持应用内更新，请在网页内下载更新！", Toast.LENGTH_LONG).show();
            Tool.openURL(this, APP_URL);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here without calling super; in the forced case the key is ignored.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            if (newAppVersionModel.getStatus()==2)
                ;//强制更新无反应
            else//非强制更新
                finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // Stops the polling task so it no longer posts to the handler.
        timer.cancel();
    }

    /**
     * Runs on the Timer thread, so it only reads progress and hands it to the handler for the view
     * update.
     */
    TimerTask task=new TimerTask() {
        @Override
        public void run() {
            if (status == STATUS_DOWNLOAD_ING) {
                Message message = Message.obtain();
                message.arg1 = Tool.getProgress(mDownloadManager, downloadId);
                handler.sendMessage(message);
            }
        }
    };

    @Override
    protected void loadData() {

    }

}
