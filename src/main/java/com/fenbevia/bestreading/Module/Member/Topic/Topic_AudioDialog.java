/*
 * Runs a small screen for recording a voice reply to MP3, listening to it, and returning its file
 * to the caller. One int State drives everything. A click on iv_Audio2 moves it from Ready to
 * Rcording and then to Stop, and after that Play() switches it between Playing and PlayStop.
 * btn_CL records again, and btn_ok sends back the file name and path. The recorder's volume
 * callback swaps the button image, the player's callback returns State to Stop when playback ends,
 * and onPause halts any recording or playback.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kubility.demo.MP3Recorder;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;

public class Topic_AudioDialog extends BaseActivity implements MediaPlayerUtil.OnMediaPlayerListener {

    //------------------------------------Ui组件------------------------------
    @BindView(R.id.iv_Audio1)
    ImageView iv_Audio1;
    @BindView(R.id.iv_Audio2)
    ImageView iv_Audio2;
    @BindView(R.id.tv_TiShi)
    TextView tv_TiShi;
    @BindView(R.id.RL_Close)
    RelativeLayout RL_Close;
    @BindView(R.id.LL_OK)
    LinearLayout LL_OK;
    @BindView(R.id.btn_CL)
    Button btn_CL;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    //------------------------------------本地数据------------------------------
    MemberModel memberModel;
    //------------------------------------音频改变图片------------------------------
    private final int Ready = 0;
    private final int Rcording = 1;
    private final int Stop = 2;
    private final int Playing = 3;
    private final int PlayStop = 4;
    private int State = 0;
    /**
     * Eleven images, one per volume level. OnVolumeChange indexes this array directly, so the
     * reported level must stay within 0 to 10.
     */
    int[] AudioState_Ima = {
            R.mipmap.button_recording_0,
            R.mipmap.button_recording_1,
            R.mipmap.button_recording_2,
            R.mipmap.button_recording_3,
            R.mipmap.button_recording_4,
            R.mipmap.button_recording_5,
            R.mipmap.button_recording_6,
            R.mipmap.button_recording_7,
            R.mipmap.button_recording_8,
            R.mipmap.button_recording_9,
            R.mipmap.button_recording_10
    };
    //------------------------------------音频------------------------------
    MP3Recorder mp3Recorder;
    String filenPath;
    String filenName;

    //------------------------------------音乐------------------------------
    private MediaPlayerUtil mMediaPlayer;
    @Override
    protected void initVariables() {
        this.memberModel = new MemberBiz(this).getLoginMember();
        this.mp3Recorder =new MP3Recorder();
        // initViews registers this screen as the listener on mMediaPlayer, so these objects must
        // exist before it runs.
        this.mMediaPlayer = new MediaPlayerUtil(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_topicaudio);
        ButterKnife.bind(this);
        mMediaPlayer.setOnMediaPlayerListener(this);
        iv_Audio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In Stop, Playing and PlayStop, Play() starts, pauses or resumes playback.
                if (State==Ready){
                    Rcording();
                }else if (State==Rcording){
                    //先进行提示
                    tv_TiShi.setVisibility(View.GONE);
                    LL_OK.setVisibility(View.VISIBLE);
                    // Stopping the recorder moves to Stop, which shows the confirm row and a play
                    // icon, so the next click plays the take.
                    State=Stop;
                    mp3Recorder.stop();
                    Glide.with(Topic_AudioDialog.this).load(R.mipmap.button_memberplay).into(iv_Audio2);
                }else if (State==Stop || State==PlayStop){
                    Glide.with(Topic_AudioDialog.this).load(R.mipmap.button_memberpause).into(iv_Audio2);
                    Play();
                }else if (State==Playing){
                    Glide.with(Topic_AudioDialog.this).load(R.mipmap.button_memberplay).into(iv_Audio2);
                    Play();
                }
            }
        });
        //重新录音
        btn_CL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-recording works only after a finished take, and it replaces filenName and
                // filenPath with those of a new file.
                if (State==Stop){
                    Rcording();
                }
            }
        });
        //确定
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打包一个回传
                Intent returnIntent = new Intent();
                returnIntent.putExtra("filenName", filenName);
                returnIntent.putExtra("filenPath", filenPath);
                // The caller receives result code 2139 with the extras filenName and filenPath.
                // After a no-voice error filenName is empty, while filenPath still holds the
                // attempted file's path.
                setResult(2139, returnIntent);
                finish();
            }
        });
        //关闭
        RL_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //------------------------------------我的方法------------------------------
    //录音
    private void  Rcording(){
        tv_TiShi.setVisibility(View.VISIBLE);
        LL_OK.setVisibility(View.INVISIBLE);
        tv_TiShi.setText("录音中");
        State=Rcording;
        Glide.with(Topic_AudioDialog.this).load(AudioState_Ima[0]).into(iv_Audio2);
        // With member id 42 the name is "member-42-", then the DateUtil timestamp, then ".mp3";
        // the path places it in the app's audio cache directory.
        filenName = "member-" + memberModel.getMemberid() + "-" + DateUtil.getDateMillsForFilename() + ".mp3";
        filenPath = AppPath.getAppaudiocache() + filenName;
        mp3Recorder.filePath =filenPath;
        mp3Recorder.start();
        // The listener is attached after start(). A no-voice error drops State back to Ready and
        // clears filenName, so the next click starts a fresh recording.
        mp3Recorder.SetOnVolumeChangeListener(new MP3Recorder.OnVolumeChangeListener() {
            @Override
            public void OnVolumeChange(int sleepTime) {
                Glide.with(Topic_AudioDialog.this).load(AudioState_Ima[sleepTime]).into(iv_Audio2);
            }

            @Override
            public void OnErrorNoVoice() {
                Toast.makeText(Topic_AudioDialog.this,"录音出错,请检查手机是否给予培优100录音权限", Toast.LENGTH_SHORT).show();
                State = Ready;
                Glide.with(Topic_AudioDialog.this).load(R.drawable.image_audio_hide).into(iv_Audio2);
                filenName = "";
            }
        });

    }
    //离开界面时停止录音和播放
    @Override
    public void onPause() {
        // Pausing stops a running recording or playback and leaves State at Stop, so the next
        // click offers playback. Ready is left as it is.
        super.onPause();
        if (State==Rcording){
            State=Stop;
            mp3Recorder.stop();
            tv_TiShi.setVisibility(View.GONE);
            LL_OK.setVisibility(View.VISIBLE);
            Glide.with(Topic_AudioDialog.this).load(R.mipmap.button_memberplay).into(iv_Audio2);
        }else if (State==Playing || State==PlayStop){
            State=Stop;
            mMediaPlayer.Over(true);
            Glide.with(Topic_AudioDialog.this).load(R.mipmap.button_memberplay).into(iv_Audio2);
        }
    }

    /**
     * Calls made in Ready or Rcording match no case and do nothing. Stop starts the recorded file
     * from its path, while Playing and PlayStop pause and resume the same clip.
     */
    private void Play(){
        switch (State){
            case PlayStop:
                State=Playing;
                mMediaPlayer.Play(true);
                break;
            case Playing:
                State=PlayStop;
                mMediaPlayer.Pause(true);
                break;
            case Stop:
                mMediaPlayer.PlayForFilePath(filenPath,true);
                State=Playing;
        }
    }
    // 播放结束时恢复播放图标
    @Override
    public void onMediaPlayer(int playerState) {
        // Only state 0 is acted on: State goes to Stop, so the next click plays the file again
        // from its path.
        if (playerState==0){
            State = Stop;
            Glide.with(Topic_AudioDialog.this).load(R.mipmap.button_memberplay).into(iv_Audio2);
        }
    }

    @Override
    protected void loadData() {

    }
}
