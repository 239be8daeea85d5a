/*
 * Plays a video whose URL comes in the intent. loadData downloads it into the app audio cache
 * folder through DownloadBiz while a loading dialog is shown, and on success Play opens the local
 * copy with a media controller. Without a network connection only a toast appears and nothing is
 * downloaded. The screen is held in portrait, and on completion the video rewinds to the start.
 */
package com.fenbevia.bestreading.Module.PublicModel;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.DownloadBiz;
import com.fenbevia.bestreading.Common.Dialog.DialogUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;

public class ViedoPlayActivity extends BaseActivity {
    @BindView(R.id.mVideoView)
    VideoView mVideoView;
    private String VideoURL;
    private DialogUtil dialog;

    @Override
    protected void initVariables() {
        VideoURL=getIntent().getStringExtra("VideoURL");
        dialog=new DialogUtil(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Set before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        setContentView(R.layout.viedoplayactivity);
        ButterKnife.bind(this);


        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                Toast.makeText(ViedoPlayActivity.this, "播放完毕", Toast.LENGTH_SHORT).show();
                // Rewinds without restarting, so the controller can replay from the start.
                mVideoView.seekTo(0);
            }
        });



    }

    @Override
    protected void loadData() {
        if (Tool.hasNetwork(ViedoPlayActivity.this)){
            dialog.ShowDialog_Loading();
            new DownloadBiz(ViedoPlayActivity.this).Download_File(VideoURL, AppPath.getAppaudiocache(), new DownloadBiz.OnDownloadListener() {
                @Override
                public void onSuccess() {
                    dialog.DialogHide();
                    Play();
                }

                @Override
                public void onLoading(int total) {

                }

                @Override
                public void onFail() {
                    // On failure the dialog closes and nothing plays.
                    Toast.makeText(ViedoPlayActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    dialog.DialogHide();
                }
            });
        }else
            Toast.makeText(ViedoPlayActivity.this, "网络连接尚未打开", Toast.LENGTH_SHORT).show();
    }

    private void Play() {
        // The path must match where Download_File saved the file: cache folder plus the name
        // Tool.getNameFromUrl takes from the URL.
        mVideoView.setVideoPath(AppPath.getAppaudiocache()+ Tool.getNameFromUrl(VideoURL));
        // 设置播放控制器
        MediaController controller = new MediaController(this);
        mVideoView.setMediaController(controller);
        // 开始播放视频
        mVideoView.start();
    }
}
