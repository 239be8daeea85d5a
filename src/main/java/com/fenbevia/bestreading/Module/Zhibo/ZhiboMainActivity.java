/*
 * Joins the live classroom for the logged-in student and publishes their camera into one
 * full-screen TextureView. initVariables builds the room id from the school in use and the
 * logged-in member, and loadData creates the video engine, whose success callback alone leads to
 * loginRTCRoom. That method registers the room, publisher and player callbacks, sets the user and
 * logs in; a state code of 0 starts the local preview and publishing. While in the room, custom
 * commands switch the camera and mic, and the back button stops publishing, leaves the room and
 * releases the engine before finishing.
 */
package com.fenbevia.bestreading.Module.Zhibo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zego.ZegoGO;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.HashMap;

public class ZhiboMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvteacher)
    TextureView tvteacher;

    /**
     * Created in loadData; every room call below goes through its room object.
     */
    ZegoGO zego;
    /**
     * Filled by initVariables and read by loginRTCRoom, so initVariables must have run before the
     * login starts.
     */
    String roomid="";
    SchoolModel schoolModel;

    MemberModel memberModel;


    @Override
    protected void initVariables() {
        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm); // 获取屏幕分辨率

        //获得所需数据
        SchoolBiz schoolBiz=new SchoolBiz(this);
        schoolModel= schoolBiz.getSchoolByUsed();
        MemberBiz memberBiz=new MemberBiz(this);
        memberModel=memberBiz.getLoginMember();

        // The pattern is best100_, the school member id, an underscore, then the class id; e.g.
        // school member id 12 and class 3 give "best100_12_3", so one class of one school shares a
        // room.
        roomid="best100_"+schoolModel.getSchoolmemberid()+"_"+memberModel.getLoginclassid();

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);//不限定屏幕方向
        // requestWindowFeature has to come before setContentView, because Android throws if a
        // window feature is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //对当前界面设置为全屏
        //隐藏状态栏
        setContentView(R.layout.activity_zhibo_main);

        // This has to follow setContentView, since the binding looks tvteacher up in the decor
        // view and fails if it is absent.
        ButterKnife.bind(this);//绑定注解

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

        //初始化视频服务
        zego=new ZegoGO(this,new ZegoGO.OnInitZegoSDKListListener() {
            @Override
            public void OnSuccess() {
                //开始登录房间
                loginRTCRoom();
            }

            @Override
            public void OnFail(int position, String Msg) {

            }
        });



    }


    /**
     * 设置视频相关监听
     */
    private void callback(){

        // Registered inside loginRTCRoom before loginRoom, so the handlers are in place for events
        // the login produces.
        zego.room.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onKickOut(int reason, String roomID, String customReason) {

            }

            @Override
            public void onDisconnect(int i, String s) {

            }

            @Override
            public void onReconnect(int i, String s) {

            }

            @Override
            public void onTempBroken(int i, String s) {

            }

            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {

            }

            @Override
            public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

            }

            // The third argument carries the command code: the middle digit picks the device (1
            // camera, 2 mic, 3 both) and the last digit turns it off (0) or on (1), so "10021"
            // enables the mic; codes not listed are ignored. Only the engine state changes here.
            @Override
            public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
                //老师远程控制

                switch (s2){
                    case "10010"://关闭摄像头
                        zego.room.enableCamera(false);
                        break;
                    case "10011"://打开摄像头
                        zego.room.enableCamera(true);
                        break;
                    case "10020"://关闭麦克风
                        zego.room.enableMic(false);
                        break;
                    case "10021"://打开麦克风
                        zego.room.enableMic(true);
                        break;
                    case "10030"://关闭麦克风和摄像头
                        zego.room.enableMic(false);
                        zego.room.enableCamera(false);
                        break;
                    case "10031"://打开麦克风和摄像头
                        zego.room.enableMic(true);
                        zego.room.enableCamera(true);
                        break;
                }
            }
        });
        zego.room.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int state, String streamID, HashMap<String, Object> info) {

            }

            @Override
            public void onPublishQualityUpdate(String s, ZegoPublishStreamQuality zegoPublishStreamQuality) {

            }

            @Override
            public AuxData onAuxCallback(int i) {
                return null;
            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureVideoSizeChangedTo(int i, int i1) {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }

            @Override
            public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onJoinLiveRequest(int i, String s, String s1, String s2) {

            }


        });
        zego.room.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int state, String streamID) {

            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }
        });
    }


    /**
     * 登录房间
     */
    private void loginRTCRoom() {

        callback();
        // The user is set before loginRoom, and the member id serves as user id, the same value
        // zhiboplay later uses as stream id.
        ZegoLiveRoom.setUser("" + memberModel.getMemberid(), memberModel.getNickname());

        zego.room.loginRoom(roomid, 1, new IZegoLoginCompletionCallback() {
            @Override
            public void onLoginCompletion(int stateCode, ZegoStreamInfo[] zegoStreamInfos) {

                // Only state code 0 goes on to publishing; any other code is just logged and
                // nothing is previewed or published.
                if (stateCode == 0) {
                    Log.i("登录房间" + "成功 roomId : %s",ZhiboMainActivity.this.roomid);
                    zhiboplay();

                } else {
                    Log.i("登录房间" +"失败, stateCode : %d",""+"");
                }
            }
        });

    }

    /**
     * 播放房间内的直播流
     */
    private void getzhiboplay(ZegoStreamInfo[] streamInfos){

        for (ZegoStreamInfo streamInfo:streamInfos){

            Log.i("streamid1:",streamInfo.streamID);
            //直播流有
            zego.room.startPlayingStream(streamInfo.streamID, tvteacher);
            zego.room.setViewMode(1,streamInfo.streamID);

        }
    }

    /**
     * 直播
     */
    private void zhiboplay(){
        // The local camera preview fills tvteacher and is published with the member id as stream
        // id and the nickname passed alongside it.
        zego.room.setPreviewView(tvteacher);
        zego.room.setPreviewViewMode(1);//设置显示模式
        zego.room.startPreview();
        zego.room.startPublishing(memberModel.getMemberid().toString(), memberModel.getNickname(), 0);


    }

    /**
     * 退出房间
     */
    private void logoutRoom() {
        // Publishing and preview stop before leaving the room, and unInitSDK comes last because
        // the calls before it go through the same engine; zego.room should not be used after it.
        zego.room.stopPublishing();
        zego.room.stopPreview();
        zego.room.logoutRoom();
        zego.room.unInitSDK();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled: it tears down the room session first, then finishes the
        // activity.
        switch (v.getId()) {
            case R.id.img_back:
                //退出房间
                logoutRoom();
                finish();
                break;
        }
    }
}
