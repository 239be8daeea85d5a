/*
 * Runs a live classroom screen that joins a course whiteboard as a read-only viewer and an
 * audio/video room, and lists the other participants. loadData first initializes the RTC wrapper
 * and then fetches the course room by roomid. Only when the course status is 1 does it create the
 * student adapter, join the whiteboard room and log into the RTC room. Stream additions and
 * removals from the RTC room update streamlist, which getzhibomemberlist merges with the course's
 * member records into zhibomemberlist (current member first) for the adapter. The teacher's stream
 * is played in the main TextureView instead, and commands from the teacher switch the camera or
 * mic, resync the course data or leave the RTC room.
 */
package com.fenbevia.bestreading.Module.WhiteBoard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Netless.WhiteBoardAPI;
import com.Zego.ZegoGO;
import com.google.gson.Gson;
import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteBroadView;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.WhiteSdkConfiguration;
import com.herewhite.sdk.domain.DeviceType;
import com.herewhite.sdk.domain.EventEntry;
import com.herewhite.sdk.domain.EventListener;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;
import com.herewhite.sdk.domain.ViewMode;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Model.ZhiboCourseDataModel;
import com.fenbevia.bestreading.Model.ZhiboCourseMemberDataModel;
import com.fenbevia.bestreading.Model.ZhiboMemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.WhiteBoard.Adapter.StudentAdapter;
import com.fenbevia.bestreading.NAL.ZhiboNAL;
import com.fenbevia.bestreading.R;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoCustomCommandCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * @desc: 直播教室Activity
 */
public class WhiteBoardMain extends BaseActivity implements View.OnClickListener {
    /**
     * Surface where the teacher's stream is played; setTeacherView makes it visible and hides
     * zblogo in its place.
     */
    @BindView(R.id.zbtv)
    TextureView zbtv;
    /**
     * Host view handed to WhiteSdk in joinWhiteRoom; the joined room is set to follow mode with
     * input disabled, so it only displays.
     */
    @BindView(R.id.wbvRoom)
    WhiteBroadView whiteBroadView;

    /**
     * Horizontal list of participants; it has no adapter until the course-room lookup in loadData
     * returns.
     */
    @BindView(R.id.rvstudent)
    RecyclerView rvstudent;

    /**
     * Raise-hand button; onClick sends command "2000" to the teacher only.
     */
    @BindView(R.id.img_jushou)
    ImageView imgJushou;
    @BindView(R.id.zbname)
    TextView zbname;
    @BindView(R.id.zblogo)
    ImageView zblogo;
    /**
     * Null until getZhiboRoom answers in loadData; the stream callbacks, the login callback and
     * syncZhiboData all call setData on it, which is safe because loginRTCRoom is only reached
     * after it is assigned.
     */
    StudentAdapter studentAdapter;
    /**
     * Event name that addCustomEventListener subscribes to on the whiteboard room.
     */
    final String EVENT_NAME = "WhiteCommandCustomEvent";
    final String SCENE_DIR = "/Best100";
    /**
     * Log tags used by logRoomInfo and logAction.
     */
    final String ROOM_INFO = "room info";
    final String ROOM_ACTION = "room action";
    //白板客户端+房间
    WhiteBoardAPI wbAPI;
    SchoolModel schoolModel;
    MemberModel memberModel;
    Room whiteroom;
    /**
     * Overwritten by joinWhiteRoom with the values returned by the course-room lookup.
     */
    String uuid = "";//网校粉笔字房间id
    String roomToken;//网校粉笔字房间token
    /**
     * Built in initVariables and used twice: as the key for getZhiboRoom and as the RTC room id in
     * loginRoom.
     */
    String roomid = "";//itc房间
    ZegoGO zego;
    Gson gson = new Gson();
    ZhiboNAL zn;//直播接口
    ZhiboCourseDataModel coursedata;//当前直播教室信息
    List<ZhiboMemberModel> zhibomemberlist;//直播成员列表，当前登录成员在第1个
    /**
     * Holds at most one entry per userID, because setStreamlist skips any stream whose user is
     * already present.
     */
    List<ZegoStreamInfo> streamlist;//成员麦状态表

    /**
     * Must run before loadData, which uses roomid and zn. Example: school member id 12 and login
     * class id 5 give roomid "best100_12_5".
     */
    @Override
    protected void initVariables() {
        //获取屏幕分辨率
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        schoolModel = new SchoolBiz(this).getSchoolByUsed();
        memberModel = new MemberBiz(this).getLoginMember();
        wbAPI = new WhiteBoardAPI();
        roomid = "best100_" + schoolModel.getSchoolmemberid() + "_" + memberModel.getLoginclassid();
        zn = new ZhiboNAL(this);
        coursedata = new ZhiboCourseDataModel();
        zhibomemberlist = new ArrayList<>();
        streamlist = new ArrayList<>();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //    设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉Activity上面的状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_white_board_main);
        ButterKnife.bind(this);
        AppTools.keepScreenLongLight(this, true);
        ImageView imgback = findViewById(R.id.img_back);
        imgback.setOnClickListener(this);
        imgJushou.setOnClickListener(this);

        // Participants scroll sideways in their original order, so the current member, who is
        // always first in zhibomemberlist, appears leftmost.
        LinearLayoutManager ms = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvstudent.setLayoutManager(ms);
        // Asks for the camera with request code 3, but only when the permission is not already
        // granted.
        RequestCameraPermission();
    }

    /**
     * Every path to the RTC room goes through the course lookup. An SDK init failure, a failed
     * lookup, or a status other than 1 each show a dialog whose button closes the activity.
     */
    @Override
    protected void loadData() {
        //初始化并加入房间
        zego = new ZegoGO(this, new ZegoGO.OnInitZegoSDKListListener() {
//            直播sdk初始化成功回调
            @Override
            public void OnSuccess() {
                //获取直播教室信息,并加入白板房间
                zn.getZhiboRoom(roomid, new ZhiboNAL.OnGetZhiboRoomListListener() {
                    @Override
                    public void onSuccess(ZhiboCourseDataModel tempcoursedata) {
                        // Status 1 is treated as the course room being open. coursedata is
                        // replaced only in this branch, so the other branches keep the empty model
                        // from initVariables.
                        if (tempcoursedata.getStatus() == 1) {
                            //老师创建了直播教室，正常区分员工进入直播教室
                            studentAdapter = new StudentAdapter(rvstudent, zego);
                            rvstudent.setAdapter(studentAdapter);
                            coursedata = tempcoursedata;
                            // Both joins are asynchronous and independent. The whiteboard result
                            // arrives in the Promise, the RTC result in onLoginCompletion.
                            joinWhiteRoom(coursedata.getUuid(), coursedata.getRoomtoken());
                            loginRTCRoom();
                        } else {
                            //老师没有创建直播教室，员工没有权限进入
                            new AlertDialog.Builder(WhiteBoardMain.this).setTitle("提示")
                                    .setMessage("直播教室未开放！")
                                    .setIcon(R.mipmap.logo_512_round)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    }).create().show();
                        }
                    }
                    // The adapter is still attached here even though the activity is about to
                    // close through the dialog.
                    @Override
                    public void onFail(int errorid, String msg) {
                        //老师没有创建直播教室，员工没有权限进入
                        studentAdapter = new StudentAdapter(rvstudent, zego);
                        rvstudent.setAdapter(studentAdapter);
                        new AlertDialog.Builder(WhiteBoardMain.this).setTitle("提示")
                                .setMessage("直播教室未开放")
                                .setIcon(R.mipmap.logo_512_round)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).create().show();

                    }
                });
            }
//直播SDK初始化失败，提示老师未开课
            @Override
            public void OnFail(int err, String msg) {
                // Initialization failure is reported as the teacher not having started yet, and
                // the activity closes on confirmation.
                new AlertDialog.Builder(WhiteBoardMain.this).setTitle("提示")
                        .setMessage("直播未开始，正在等待老师进入直播室！")
                        .setIcon(R.mipmap.logo_512_round)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
            }
        });
    }

    /**
     * 把直播数据同步到最新
     */
    private void syncZhiboData() {
        // Refetches the course record and rebuilds the member list with isjoin false, so the
        // current member's audio and video flags now come from their own record alone, without the
        // room-wide switches. A failed fetch is ignored and the previous coursedata and list stay
        // in place.
        zn.getZhiboRoom(roomid, new ZhiboNAL.OnGetZhiboRoomListListener() {
            @Override
            public void onSuccess(ZhiboCourseDataModel tempcoursedata) {
                    coursedata = tempcoursedata;
                    getzhibomemberlist(false);
                    studentAdapter.setData(zhibomemberlist);
            }
            @Override
            public void onFail(int errorid, String msg) {
            }
        });
    }

    /**
     * 生成直播成员列表
     *
     * @param isjoin 为true时当前成员的音视频状态同时参考教室的音视频开关
     */
    private void getzhibomemberlist(boolean isjoin) {
        // Rebuilds zhibomemberlist from scratch. The current member comes first, built from the
        // login profile, then one entry per non-teacher stream. Each entry's audio and video flags
        // come from the matching course member record if there is one. With isjoin true the
        // current member's vediot and audiot are ANDed with the room switches. For example, a
        // record with vediot true in a room with isVedio false gives vediot false, but the same
        // record with isjoin false gives true.
        List<ZhiboMemberModel> ms = new ArrayList<>();
        ZhiboCourseMemberDataModel cdm = getCourseDataMember(memberModel.getMemberid());
        ZhiboMemberModel tpm = new ZhiboMemberModel();
        tpm.setMemberid(memberModel.getMemberid());
        tpm.setMembername(memberModel.getNickname());
        tpm.setMemberlogo(memberModel.getMemberlogo());
        // The member id as text is also the RTC user id set in loginRTCRoom, so this entry lines
        // up with the member's own stream.
        tpm.setStreamid(memberModel.getMemberid() + "");
        // A member with no course record gets zero flowers and audio/video on. Their audiot/vediot
        // either follow the room switches (on join) or default to true.
        if (cdm == null) {
            tpm.setFlower(0);
            tpm.setAudio(true);
            tpm.setVedio(true);
            if (isjoin) {
                tpm.setAudiot(coursedata.isAudio());
                tpm.setVediot(coursedata.isVedio());
            } else {
                tpm.setAudiot(true);
                tpm.setVediot(true);
            }
        } else {
            tpm.setFlower(cdm.getFlower());
            tpm.setAudio(cdm.isAudio());
            tpm.setVedio(cdm.isVedio());
            if (isjoin) {
                if (cdm.isVediot() && coursedata.isVedio()) {
                    tpm.setVediot(true);
                } else {
                    tpm.setVediot(false);
                }
                if (cdm.isAudiot() && coursedata.isAudio()) {
                    tpm.setAudiot(true);
                } else {
                    tpm.setAudiot(false);
                }
            } else {
                if (cdm.isVediot()) {
                    tpm.setVediot(true);
                } else {
                    tpm.setVediot(false);
                }
                if (cdm.isAudiot()) {
                    tpm.setAudiot(true);
                } else {
                    tpm.setAudiot(false);
                }
            }
        }

        ms.add(tpm);
        // The teacher's stream is never added to the list. It goes to setTeacherView, so every
        // rebuild while the teacher is streaming restarts playback into zbtv.
        for (ZegoStreamInfo si : streamlist) {
            // userID is parsed into a member id so it can be compared with the teacher id and with
            // course records.
            int mid = Tool.String2int(si.userID);
            if (mid == coursedata.getTeachermemberid()) {
                //老师单独处理
                setTeacherView(si);
            } else {
                // Other participants take their name and stream id from the stream info and get an
                // empty logo.
                ZhiboCourseMemberDataModel cdm1 = getCourseDataMember(mid);
                tpm = new ZhiboMemberModel();
                tpm.setMemberid(mid);
                tpm.setMembername(si.userName);
                tpm.setStreamid(si.streamID);
                tpm.setMemberlogo("");
                // Unlike the current member, other participants always have their audiot/vediot
                // gated by the room switches, whatever isjoin says.
                if (cdm1 == null) {
                    tpm.setFlower(0);
                    tpm.setAudio(true);
                    tpm.setVedio(true);
                    tpm.setAudiot(coursedata.isAudio());
                    tpm.setVediot(coursedata.isVedio());
                } else {
                    tpm.setFlower(cdm1.getFlower());
                    tpm.setAudio(cdm1.isAudio());
                    tpm.setVedio(cdm1.isVedio());
                    if (cdm1.isVediot() && coursedata.isVedio()) {
                        tpm.setVediot(true);
                    } else {
                        tpm.setVediot(false);
                    }
                    if (cdm1.isAudiot() && coursedata.isAudio()) {
                        tpm.setAudiot(true);
                    } else {
                        tpm.setAudiot(false);
                    }
                }
                // Raise-hand state is reset to 0 on every rebuild, so any handup value set through
                // setZhiboMember does not survive the next stream update or sync.
                tpm.setHandup(0);
                ms.add(tpm);
            }
        }
        // The same list object is refilled instead of replaced, so callers keep passing one
        // instance to studentAdapter.setData.
        zhibomemberlist.clear();
        zhibomemberlist.addAll(ms);
    }

    /**
     * 获取coursedata里的member信息
     *
     * @param mid 目标的memberid
     */
    private ZhiboCourseMemberDataModel getCourseDataMember(int mid) {
        // Linear scan that returns the first record with this member id, or null if none matches.
        for (ZhiboCourseMemberDataModel cdm : coursedata.getMemberlist()) {
            if (cdm.getMemberid() == mid) {
                return cdm;
            }
        }
        return null;
    }

    /**
     * 设置coursedata里的member信息
     *
     * @param tcdm 当前更新的记录
     */
    private void setCourseDataMember(ZhiboCourseMemberDataModel tcdm) {
        // Upserts a member record. Every entry with the same member id gets the incoming flower
        // and audio/video flags copied into it. If none matches, the incoming object itself is
        // appended. The rebuilt list is then set back on coursedata.
        List<ZhiboCourseMemberDataModel> ms = new ArrayList<>();
        boolean isupdate = false;
        for (ZhiboCourseMemberDataModel cdm : coursedata.getMemberlist()) {
            if (cdm.getMemberid() == tcdm.getMemberid()) {
                cdm.setFlower(tcdm.getFlower());
                cdm.setVediot(tcdm.isVediot());
                cdm.setVedio(tcdm.isVedio());
                cdm.setAudio(tcdm.isAudio());
                cdm.setAudiot(tcdm.isAudiot());
                isupdate = true;
            }
            ms.add(cdm);
        }
        if (!isupdate) {
            ms.add(tcdm);
        }
        coursedata.setMemberlist(ms);
    }

    /**
     * 获取zhiboMemberlist里的member信息
     *
     * @param mid 目标的memberid
     */
    private ZhiboMemberModel getZhiboMember(int mid) {
        // Linear scan of the displayed list; returns the first match or null.
        for (ZhiboMemberModel cdm : zhibomemberlist) {
            if (cdm.getMemberid() == mid) {
                return cdm;
            }
        }
        return null;
    }

    /**
     * 设置zhiboMemberlist里的member信息
     *
     * @param tcdm 当前更新的记录
     */
    private void setZhiboMember(ZhiboMemberModel tcdm) {
        // Copies flowers, audio/video flags and handup onto every entry with the same member id.
        // Unlike setCourseDataMember, an unknown id adds nothing and the list is left as it was.
        List<ZhiboMemberModel> ms = new ArrayList<>();
        for (ZhiboMemberModel cdm : zhibomemberlist) {
            if (cdm.getMemberid() == tcdm.getMemberid()) {
                cdm.setFlower(tcdm.getFlower());
                cdm.setVediot(tcdm.isVediot());
                cdm.setVedio(tcdm.isVedio());
                cdm.setAudio(tcdm.isAudio());
                cdm.setAudiot(tcdm.isAudiot());
                cdm.setHandup(tcdm.getHandup());
            }
            ms.add(cdm);
        }
        zhibomemberlist.clear();
        zhibomemberlist.addAll(ms);
    }

    /**
     * 按userID取流信息
     */
    private ZegoStreamInfo getStreamInfo(String mid) {
        // Matches on userID, not streamID, and returns the first hit or null.
        for (ZegoStreamInfo si : streamlist) {
            if (si.userID.equals(mid)) {
                return si;
            }
        }
        return null;
    }

    /**
     * 设置streamlist
     *
     * @param NewStreamlist 传入ZegoStreamInfo[]
     * @param bool          true为添加流，false为删除流
     * @param iszhibo       传给getzhibomemberlist的isjoin
     */
    private void setStreamlist(ZegoStreamInfo[] NewStreamlist, boolean bool, boolean iszhibo) {
        // Add mode keeps only streams whose user is not yet known. Example: streamlist holds users
        // "7" and "9", and the update carries "9" and "12", so only "12" is added. A second stream
        // for the same user in one update is also skipped, because the first one was already
        // added.
        if (bool) {
            for (ZegoStreamInfo si : NewStreamlist) {
                if (getStreamInfo(si.userID) == null) {
                    //为空则添加
                    streamlist.add(si);
                }
            }
        } else {
            // Remove mode keeps every entry whose userID is absent from the update. Example:
            // {"7","9","12"} minus an update for "9" leaves {"7","12"}. Removal is by user, not by
            // stream id.
            List<ZegoStreamInfo> tempstreamlist = new ArrayList<>();
            for (ZegoStreamInfo si : streamlist) {
                boolean isdel = true;
                for (ZegoStreamInfo tp : NewStreamlist) {
                    if (si.userID.equals(tp.userID)) {
                        isdel = false;
                    }
                }
                if (isdel) {
                    tempstreamlist.add(si);
                }
            }
            streamlist.clear();
            streamlist.addAll(tempstreamlist);
        }
        // The member list is rebuilt after every change, but the adapter is not notified here;
        // callers follow this with studentAdapter.setData.
        getzhibomemberlist(iszhibo);
    }

    /**
     * 加入白板房间
     */
    private void joinWhiteRoom(String uuid, String roomToken) {
        // Keeps the id and token in the fields so the values used for this join stay on the
        // activity.
        logRoomInfo("room uuid: " + uuid);
        this.uuid = uuid;
        this.roomToken = roomToken;
        // Configured for touch devices, with user cursors shown and dynamic PPT preloaded.
        WhiteSdkConfiguration configuration = new
                        WhiteSdkConfiguration(DeviceType.touch, 10, 0.1, true);
        configuration.setUserCursor(true);//显示用户光标
        // 提前加载动态 PPT
        configuration.setPreloadDynamicPPT(true);
        // 初始化 SDK
        WhiteSdk whiteSdk = new WhiteSdk(whiteBroadView, this, configuration, new UrlInterrupter() {
            @Override
            public String urlInterrupter(String sourceUrl) {
                return sourceUrl;
            }
        });
//    使用服务端生成的 Room UUID 和 Room token
        RoomParams roomParams = new RoomParams(uuid, roomToken);
//    加入房间
        final Date joinDate = new Date();
        whiteSdk.joinRoom(roomParams, new AbstractRoomCallbacks() {
            @Override
            public void onPhaseChanged(RoomPhase phase) {
                // Every phase change of the whiteboard connection is shown to the user by its enum
                // name.
                showToast(phase.name());
            }

            @Override
            public void onRoomStateChanged(RoomState modifyState) {
                logRoomInfo(gson.toJson(modifyState));
            }
        }, new Promise<Room>() {
            @Override
            public void then(Room room) {
                // success
                logRoomInfo("native join in room duration: " + ((new Date().getTime() - joinDate.getTime()) / 1000.f) + "s");
                // The room is stored only on success, and the custom event listener is added only
                // after that, since whiteroom is null until this point. Follower mode plus
                // disabled device input and camera transforms means the student sees the teacher's
                // view and cannot draw, pan or zoom.
                whiteroom = room;
                whiteroom.setViewMode(ViewMode.Follower);
                whiteroom.disableDeviceInputs(true);//禁止操作白板
                whiteroom.disableCameraTransform(true);
                whiteroom.scalePptToFit();
                addCustomEventListener();
            }

            @Override
            public void catchEx(SDKError error) {
                // A failed join is only toasted; the RTC side continues regardless.
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 接收事件
     */
    private void addCustomEventListener() {
        // Each event under EVENT_NAME is logged and its payload is toasted as JSON.
        whiteroom.addMagixEventListener(EVENT_NAME, new EventListener() {
            @Override
            public void onEvent(EventEntry event) {
                logRoomInfo("customEvent payload: " + event.getPayload().toString());
                showToast(gson.toJson(event.getPayload()));
            }
        });
    }

    /**
     * 直播callback
     */
    private void callback() {
        //    设置直播房间回调-------------------------------------------------------------------
        zego.room.setZegoRoomCallback(new IZegoRoomCallback() {
            @Override
            public void onStreamUpdated(int type, ZegoStreamInfo[] streamList, String roomID) {
                //        streamAdd
                if (2001 == type) {
                    setStreamlist(streamList, true, false);
                } else {
                    //        streamDelete
                    setStreamlist(streamList, false, false);
                }
                studentAdapter.setData(zhibomemberlist);
            }

            @Override
            public void onStreamExtraInfoUpdated(final ZegoStreamInfo[] streamList, String roomID) {

            }

            @Override
            public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
                //只处理老师发出的指令
                if (userID == null || Tool.String2int(userID) != coursedata.getTeachermemberid()) {
                    return;
                }
                switch (content) {
                    case "1001"://老师进入教室
                        syncZhiboData();
                        break;
                    case "1005"://立即解散
                        // Only the RTC session is torn down here; the activity and the whiteboard
                        // room stay open.
                        logoutRTCRoom();
                        break;
                    case "10010"://关摄像头
                        // These switches act on the local capture only; the member list and course
                        // record are not updated.
                        zego.room.enableCamera(false);
                        break;
                    case "10011"://开摄像头
                        zego.room.enableCamera(true);
                        break;
                    case "10020"://关麦
                        zego.room.enableMic(false);
                        break;
                    case "10021"://开麦
                        zego.room.enableMic(true);
                        break;
                    case "10030"://关麦和摄像头
                        zego.room.enableMic(false);
                        zego.room.enableCamera(false);
                        break;
                    case "10031"://开麦和摄像头
                        zego.room.enableMic(true);
                        zego.room.enableCamera(true);
                        break;
                }
            }

            @Override
            public void onKickOut(int i, String s, String s1) {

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
        });

        //    设置推流状态回调-------------------------------------------------------------------
        zego.room.setZegoLivePublisherCallback(new IZegoLivePublisherCallback() {
            @Override
            public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {

            }

            @Override
            public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality quality) {
            }

            @Override
            public void onMixStreamConfigUpdate(int errorCode, String mixStreamID, HashMap<String, Object> streamInfo) {
            }

            @Override
            public AuxData onAuxCallback(int dataLen) {
                return null;
            }


            @Override
            public void onCaptureVideoSizeChangedTo(int width, int height) {

            }

            @Override
            public void onCaptureVideoFirstFrame() {

            }

            @Override
            public void onCaptureAudioFirstFrame() {

            }


        });

        //    设置拉流状态回调----------------------------------------------------------------------------
        zego.room.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality quality) {
            }


            @Override
            public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {

            }

            @Override
            public void onVideoSizeChangedTo(String streamID, int width, int height) {
            }
        });
    }

    /**
     * 登录房间
     */
    private void loginRTCRoom() {
        // Callbacks go in first, then the user identity, then the login. The user id is the member
        // id as text, which getzhibomemberlist and the teacher checks rely on when parsing userIDs
        // back into numbers.
        callback();
        ZegoLiveRoom.setUser(memberModel.getMemberid().toString(), memberModel.getNickname());
        zego.room.loginRoom(roomid, 1, new IZegoLoginCompletionCallback() {
            // 登录房间结果回调
            @Override
            public void onLoginCompletion(int stateCode, ZegoStreamInfo[] zegoStreamInfos) {
                // State code 0 is handled as success. The streams already in the room are merged
                // with isjoin true, so this is the only point where the current member's
                // audio/video flags are ANDed with the room switches.
                if (stateCode == 0) {
                    Log.i("登录房间成功 roomId : %s", roomid);
                    ZegoAvConfig mLocalConfig = new ZegoAvConfig(0);
                    zego.room.setAVConfig(mLocalConfig);

                    zego.room.setBuiltInSpeakerOn(true);
                    setStreamlist(zegoStreamInfos, true, true);
                    studentAdapter.setData(zhibomemberlist);
                } else {
                    // A failed login is only logged; no dialog is shown and the activity stays
                    // open.
                    Log.i("登录房间失败, stateCode : %d", "");
                }
            }
        });
    }

    /**
     * 设置老师的画面内容
     *
     * @param ts 老师流信息
     */
    private void setTeacherView(ZegoStreamInfo ts) {
        // 设置应用方向
        zego.room.setAppOrientation(1);
        // 拉老师的流到，全局TextureView显示
        zbtv.setVisibility(View.VISIBLE);
        // The placeholder logo gives way to the video surface as soon as a teacher stream is seen,
        // and the teacher's name comes from the stream info.
        zblogo.setVisibility(View.GONE);
        zego.room.startPlayingStream(ts.streamID, zbtv);
        zbname.setText(ts.userName);
    }

    /**
     * 离开房间
     */
    private void logoutRTCRoom() {
        // Publishing and preview are stopped and the room is left before the SDK is uninitialized,
        // so each call still has an initialized SDK to act on.
        zego.room.stopPublishing();//停止直播
        zego.room.stopPreview();//停止预览
        zego.room.logoutRoom();//退出房间
        zego.room.unInitSDK();//释放SDK
    }

    /**
     * 离开白板房间
     */
    private void logoutWhiteRoom() {
    }

    /**
     * The back icon leaves both rooms and closes the screen. The raise-hand icon sends "2000" to a
     * single recipient, the teacher.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                logoutRTCRoom();
                logoutWhiteRoom();
                finish();
                break;
            case R.id.img_jushou://举手
                //定义接收数据对象
                final ZegoUser zgu = new ZegoUser();
                // The recipient id is the teacher's member id as text, the same form the RTC user
                // ids take.
                zgu.userID = coursedata.getTeachermemberid() + "";
                zgu.userName = coursedata.getTeachername();
                ZegoUser[] tocustmers = new ZegoUser[]{zgu};
                zego.room.sendCustomCommand(tocustmers, "2000", new IZegoCustomCommandCallback() {
                    @Override
                    public void onSendCustomCommand(int errorCode, String roomId) {
                        // Only an error code of 0 is confirmed to the user, while every outcome is
                        // logged.
                        if (errorCode == 0) {
                            //说明传输成功
                            Toast.makeText(WhiteBoardMain.this, "老师已收到举手信息！", Toast.LENGTH_LONG).show();
                        }
                        Log.i("best100", "best100:err" + errorCode);
                    }
                });
                break;
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key gets the same teardown as the back icon; all other keys pass
        // through the switch untouched.
        switch (keyCode) {
            //点击返回键时
            case KeyEvent.KEYCODE_BACK:
                logoutRTCRoom();
                logoutWhiteRoom();
                finish();
                break;
        }
        return false;
    }

    /**
     * These constants are compared against msg.arg1, not msg.what, in MainHandler.
     */
    final int OnFail = 1;
    final int OnGetMemberData = 2;
    /**
     * Dialog text read by MainHandler when it handles OnFail.
     */
    String message;
    /**
     * uihandler
     */
    private final Handler MainHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Messages with arg1 equal to OnFail show the message field in a dialog whose button
            // closes the activity; other values fall through without effect.
            switch (msg.arg1)
            {
                case OnFail:
                    new AlertDialog.Builder(WhiteBoardMain.this).setTitle("提示")
                            .setMessage(message)
                            .setIcon(R.mipmap.logo_512_round)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).create().show();
                    break;

            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the camera permission is currently granted.
     */
    public boolean CheckCameraPermission() {
        int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    /**
     * Request code 3 identifies this camera request; nothing is requested when the permission is
     * already held.
     */
    public void RequestCameraPermission() {
        if (!CheckCameraPermission())
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 3);
    }

    /**
     * Prefixes the text with the method name from frame 3 of the current thread's stack trace,
     * meant as the caller of this helper, and logs it under ROOM_INFO.
     */
    void logRoomInfo(String content) {
        Log.i(ROOM_INFO, Thread.currentThread().getStackTrace()[3].getMethodName() + " " + content);
    }

    /**
     * Same stack-frame prefix as logRoomInfo, logged under ROOM_ACTION.
     */
    void logAction(String content) {
        Log.i(ROOM_ACTION, Thread.currentThread().getStackTrace()[3].getMethodName() + " " + content);
    }

    /**
     * Logs only the calling method's name, with no extra text.
     */
    void logAction() {
        Log.i(ROOM_ACTION, Thread.currentThread().getStackTrace()[3].getMethodName());
    }

    /**
     * Logs the text and shows it as a short toast. content must be non-null because toString is
     * called on it.
     */
    void showToast(Object content) {
        Log.i("showToast", content.toString());
        Toast.makeText(WhiteBoardMain.this, content.toString(), Toast.LENGTH_SHORT).show();
    }
}
