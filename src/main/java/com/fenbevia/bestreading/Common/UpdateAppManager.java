/*
 * Checks the server for a newer app build and, if one exists, lets the user download and install
 * it. checkUpdateInfo starts the lookup, and the network listener stores the result in appversion.
 * The network listener and the download thread never touch the UI themselves; they post codes to
 * mHandler, which shows the notice dialog, the progress bar, toasts or the installer. The APK is
 * streamed to one fixed cache path. The "updateapp" entry in the "member" preferences is set to
 * "no" when the user postpones and to "yes" when a download completes.
 */
package com.fenbevia.bestreading.Common;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Network.AppUpdateManagerNet;
import com.fenbevia.bestreading.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateAppManager {


    /**
     * Message codes carried in msg.what from the network listener and the download thread to
     * mHandler, which switches on them.
     */
    private static final int DOWN_FAIL = 5;
    private static final int NO_NEW_APP = 4;
    private static final int NEW_APP = 3;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_UPDATE = 1;


    private Context mContext;
    /**
     * Compared strictly against the server's app code: server 12 with verCode 11 posts NEW_APP,
     * while an equal code posts NO_NEW_APP.
     */
    private int verCode = -1;//当前版本号

    /**
     * When false, a "no update" or failed lookup stays silent; only a user-started check gets the
     * toast.
     */
    private boolean blnGetMessage = false; //是否由用户主动检查更新，是则显示提示

    private ProgressBar mProgress;
    /**
     * Shared by the download writer and installApk; each download overwrites the same file.
     */
    private static final String saveFileName = AppPath.getAppbookcache() + "Updatefunreading.apk";

    private Dialog noticeDialog; //更新提醒对话框

    private Dialog downloadDialog;//显示下载进度条对话框


    /**
     * Written by the download thread and read by mHandler on DOWN_UPDATE as a 0 to 100 percentage.
     */
    private int progress;// 记录进度

    private Thread downLoadThread;// 下载线程
    /**
     * Set by the Cancel button and tested by the download loop after each chunk is written, so at
     * most one more chunk is saved after cancelling.
     */
    private boolean interceptFlag = false;// 取消下载标志，true表示停止下载

    /**
     * Filled in onGetAppSuccess before NEW_APP is posted; the notice dialog and the download
     * runnable both read it.
     */
    private AppVersion appversion;//最新的app版本信息

    public UpdateAppManager(Context mContext){
        this.mContext =mContext;
    }


    /**
     * Entry point: remembers the installed version and whether to report results, then asks the
     * server for the latest version.
     */
    public void checkUpdateInfo(int vercode, boolean blnGetMessage){
        this.verCode = vercode;
        this.blnGetMessage = blnGetMessage;     //如果被用户请求的获取 就输出提示
        if (blnGetMessage) {
            Toast.makeText(mContext, "正在联系服务器，开始检查更新！", Toast.LENGTH_SHORT).show();
        }
        AppUpdateManagerNet appnet=new AppUpdateManagerNet();
        appnet.getNewApp();
        appnet.setOnAppUpdateManagerListener(new auml());
    }

    //获取到新的app信息
    class auml implements AppUpdateManagerNet.OnAppUpdateManagerListener{

        @Override
        public void onGetAppSuccess(AppVersion appversion) {
            UpdateAppManager.this.appversion = appversion;
            if (UpdateAppManager.this.appversion.getAppcode() > UpdateAppManager.this.verCode) {
                // Posted instead of shown directly so that the dialog opens on the handler's
                // thread.
                mHandler.sendEmptyMessage(NEW_APP);
            } else {
                mHandler.sendEmptyMessage(NO_NEW_APP);
            }

        }

        @Override
        public void onFail(int intCode, String strMsg) {
            // A failed lookup is treated the same as "already up to date".
            mHandler.sendEmptyMessage(NO_NEW_APP);
        }
    }

    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");
        builder.setMessage(appversion.getDescreption());
        builder.setPositiveButton("下载",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDownloadDialog();
                    }
                });
        builder.setNegativeButton("以后再说",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Records that the user postponed the update; the same key becomes "yes"
                        // after a completed download.
                        SharedPreferences preferences = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("updateapp", "no");
                        editor.commit();
                        dialog.dismiss();
                    }
                });
        noticeDialog = builder.create();
        noticeDialog.show();
    }

    /*
     *
     *显示下载进度条dialog对话框
     */
    private void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("软件版本更新");

        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.item_progress, null);//加载进度条布局
        // The inflated layout must contain R.id.progressbar, because mHandler sets progress on
        // this view without a null check.
        mProgress = (ProgressBar) v.findViewById(R.id.progressbar);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only raises the flag; the download thread notices it at the end of its current
                // loop pass.
                interceptFlag = true;
            }
        });
        downloadDialog = builder.create();
        downloadDialog.show();
        // mProgress is assigned above before the thread starts, so the first DOWN_UPDATE finds the
        // bar in place.
        downloadApk();
    }

    /*
     *
     *下载apk文件
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }
    /*
     *
     *安装apk文件
     */
    private void installApk() {
        File apkFile = new File(saveFileName);
        // If the APK is absent, it returns without starting the installer or giving any message.
        if (!apkFile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
                "application/vnd.android.package-archive");

        mContext.startActivity(intent);
    }
    /*
     *
     *线程Runnable 下载apk文件
     */
    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream ins = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(appversion.getApkURL());
                conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // Used as the denominator of the percentage below.
                int length = conn.getContentLength();
                ins = conn.getInputStream();

                File file = new File(AppPath.getAppbookcache());
                if (!file.exists()) {
                    // mkdir creates only the last directory level of the cache path.
                    file.mkdir();// 创建文件夹
                }

                String cachedir = saveFileName;
                File ApkFile = new File(cachedir);
                fos = new FileOutputStream(ApkFile);

                int count = 0;
                byte[] buf = new byte[1024];

                do {
                    int numread = ins.read(buf);
                    count += numread;
                    // Example: 51,200 bytes read out of 102,400 gives (51200 / 102400) * 100 = 50.
                    progress = (int) (((float) count / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE); //更新进度

                    // read returns -1 at end of stream; that pass still posts DOWN_UPDATE before
                    // DOWN_OVER ends the loop.
                    if (numread <= 0) {
                        mHandler.sendEmptyMessage(DOWN_OVER); //下载完成
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (!interceptFlag); //点击取消停止下载

                // Reached both on completion and on cancel; a cancelled run posts neither
                // DOWN_OVER nor DOWN_FAIL, so no install follows.
                fos.close();
                ins.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendEmptyMessage(DOWN_FAIL);
            } finally {
                // The finally block also closes the streams and disconnects on the exception
                // paths, where the closes above were skipped.
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (ins != null) ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) conn.disconnect();
            }
        }
    };
	/*
	 *
	 *消息处理器
	 */


    private Handler mHandler = new Handler() {
        // Runs on the thread whose Looper was current when this manager was created, so all dialog
        // and toast work happens there.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    break;
                case DOWN_OVER:
                    // On a finished download it closes the progress dialog, records "yes", then
                    // opens the installer for the saved file.
                    downloadDialog.dismiss();
                    SharedPreferences preferences = mContext.getSharedPreferences("member", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("updateapp", "yes");
                    editor.commit();
                    installApk();
                    break;
                case DOWN_FAIL:
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, "下载失败，请稍后重试！", Toast.LENGTH_LONG).show();
                    break;
                case NEW_APP:
                    showNoticeDialog();
                    break;
                case NO_NEW_APP:
                    if (blnGetMessage) {
                        Toast.makeText(mContext, "您的软件已经是最新的了！", Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
