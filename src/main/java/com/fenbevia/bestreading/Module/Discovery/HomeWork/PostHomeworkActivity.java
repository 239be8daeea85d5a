/*
 * Lets a user create or edit a homework post made of text, one MP3 recording and pictures, then
 * submits it through FreeHomeWorkProBiz. The "Type" extra picks the mode. "Edit" preloads the text
 * and audio name and downloads the existing photos. Any other value adds a new post. Three menu
 * tabs swap the video, picture and audio panels. The audio panel runs a five-state machine:
 * MP3Recorder records, and the bound ServiceUtil plays the file and reports status back to update
 * the play icon. PicturesBytes is the master picture list, split four per page across three
 * fragments; getPictureData and setPictureData copy it between the fragments and the list, in the
 * order each handler uses.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.kubility.demo.MP3Recorder;
import com.theartofdev.edmodo.cropper.CropImage;
import com.fenbevia.bestreading.Biz.DownloadBiz;
import com.fenbevia.bestreading.Biz.FreeHomeWorkProBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Dialog.DialogUtil;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Common.Permissions.PermissionsChecker;
import com.fenbevia.bestreading.Common.ServiceUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseFragmentActivity;
import com.fenbevia.bestreading.Module.PublicModel.PictureListUtilFragment;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostHomeworkActivity extends BaseFragmentActivity {
    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.RL_Viedo)
    RelativeLayout RL_Viedo;
    @BindView(R.id.RL_Ima)
    RelativeLayout RL_Ima;
    @BindView(R.id.RL_Audio)
    RelativeLayout RL_Audio;
    @BindView(R.id.RL_ViedoMenu)
    RelativeLayout RL_ViedoMenu;
    @BindView(R.id.RL_ImaMenu)
    RelativeLayout RL_ImaMenu;
    @BindView(R.id.RL_AudioMenu)
    RelativeLayout RL_AudioMenu;
    @BindView(R.id.iv_ViedoMenu)
    ImageView iv_ViedoMenu;
    @BindView(R.id.iv_ImaMenu)
    ImageView iv_ImaMenu;
    @BindView(R.id.iv_AudioMenu)
    ImageView iv_AudioMenu;
    @BindView(R.id.iv_Audio)
    ImageView iv_Audio;
    @BindView(R.id.iv_AudioBackGround)
    ImageView iv_AudioBackGround;
    @BindView(R.id.tv_Audio)
    TextView tv_Audio;
    @BindView(R.id.et_Content)
    EditText et_Content;
    @BindView(R.id.tv_Post)
    TextView tv_Post;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.btn_Again)
    Button btn_Again;
    @BindView(R.id.tv_hasViedo)
    TextView tv_hasViedo;
    @BindView(R.id.tv_hasAudio)
    TextView tv_hasAudio;
    @BindView(R.id.tv_hasIma)
    TextView tv_hasIma;

    /**
     * Read from the intent with default 0 and sent only by the add-mode submit call.
     */
    private int FreeHomeworkSchoolClassID;
    private int FreeHomeworkShowID;

    private MemberModel memberModel;
    private DialogUtil dialog;

    //图片属性
    private PictureListUtilFragment f1, f2, f3;//每一个fragment显示四张图片
    private ImageView iv[] = new ImageView[3];//viewpager底部的三个圆圈
    private PagerAdapter pagerAdapter;
    private List<Fragment> ImaFragmentList;
    /**
     * getPictureData clears and refills this list from the fragments, so it only matches what the
     * user sees right after that call.
     */
    private List<byte[]> PicturesBytes;//作业的图片
    private List<String> PictureName;
    /**
     * Count of finished photo downloads in edit mode; when it reaches Size, the downloaded files
     * are read into PicturesBytes.
     */
    private int position;
    private int Size;
    /**
     * Set by a fragment's Add callback before the cropper returns: ClickType 1 appends the cropped
     * image, ClickType 2 replaces the entry at ClickPosition, and ClickPosition indexes the
     * combined PicturesBytes list.
     */
    private int ClickType;
    private int ClickPosition;
    /**
     * "Edit" selects the edit flow in initViews, loadData and the post button; any other value,
     * but not null, takes the add flow.
     */
    private String Type;
    private FreeHomeWorkShowModel freeHomeWorkShowModel;

    //音频属性
    private MP3Recorder mp3Recorder;
    /**
     * Audio states: Ready means nothing recorded, Rcording means the recorder is running, Stop
     * means a file exists, and Playing and PlayStop alternate on later taps.
     */
    private final int Ready = 0, Rcording = 1, Stop = 2, Playing = 3, PlayStop = 4;
    /**
     * Starts at Ready; edit mode with an existing audio name moves it to Stop, so the first tap
     * plays instead of recording.
     */
    private int State = Ready;
    /**
     * A bare file name inside AppPath.getAppaudiocache(); an empty string means no audio, which
     * CheckInPut and the status callback test.
     */
    private String filenName = "";
    /**
     * Holds the last Data value received from the service callback.
     */
    private int MediaPlayerState = 0;
    private ServiceUtil serviceUtil = null;
    private int ImaListSize = 0;
    private int ImaPosition = 0;

    /**
     * Checked on every onResume; if any is missing, the permission screen opens.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO };

    /**
     * Passed to PermissionsActivity, but onActivityResult handles only the crop request code, so
     * the permission result is not acted on here.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时, 进入权限配置页面
        mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
        }
        // Re-registers the service callback after resume; any exception thrown here is ignored, so
        // resuming continues regardless.
        try {
            serviceUtil.setCallBack();
        }catch (Exception se){
        }

    }
    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        FreeHomeworkSchoolClassID = intent.getIntExtra("FreeHomeworkSchoolClassID", 0);
        Type = intent.getStringExtra("Type");
        // In edit mode the "Content" extra must hold a FreeHomeWorkShowModel, because initViews,
        // loadData and the post button dereference it.
        if(Type.equals("Edit")){
            freeHomeWorkShowModel = (FreeHomeWorkShowModel) intent.getSerializableExtra("Content");
        }
        dialog = new DialogUtil(this);
        mp3Recorder = new MP3Recorder();
        memberModel = new MemberBiz(this).getLoginMember();
        PicturesBytes = new ArrayList<>();
        PictureName = new ArrayList<>();
        f1 = new PictureListUtilFragment();
        f2 = new PictureListUtilFragment();
        f3 = new PictureListUtilFragment();
        ImaFragmentList = new ArrayList<>();
        ImaFragmentList.add(f1);
        ImaFragmentList.add(f2);
        ImaFragmentList.add(f3);
        // getCount returns 3, because ImaFragmentList receives exactly three adds above and
        // nothing else changes it.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return ImaFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return ImaFragmentList.size();
            }
        };
        //绑定服务
        serviceUtil = new ServiceUtil(PostHomeworkActivity.this, PostHomeworkActivity.this);
        // The service is bound before disPoseMessage registers the playback callback on the same
        // ServiceUtil.
        serviceUtil.bindService();
        //接受音频传来值
        disPoseMessage();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        setContentView(R.layout.posthomeworkactivity);
        ButterKnife.bind(this);


        // The page-indicator dots are looked up directly; their indexes match ViewPager page
        // indexes, so iv[arg0] highlights the selected page.
        iv[0] = (ImageView) findViewById(R.id.iv_1);
        iv[1] = (ImageView) findViewById(R.id.iv_2);
        iv[2] = (ImageView) findViewById(R.id.iv_3);

        mViewPager.setAdapter(pagerAdapter);
        // When editing a post that has audio, the screen starts in the stopped-with-file state. It
        // shows the pause icon, hides the hint and shows the re-record button, just as after a
        // finished recording.
        if (Type.equals("Edit")) {
            et_Content.setText(freeHomeWorkShowModel.getDetail());
            if (!freeHomeWorkShowModel.getAudio().equals("")) {
                filenName = freeHomeWorkShowModel.getAudio();
                // The audio badge shows "1" because a post carries at most one recording.
                tv_hasAudio.setText("1");
                tv_hasAudio.setVisibility(View.VISIBLE);
                State = Stop;
                Glide.with(this).load(R.drawable.icon_pause).into(iv_Audio);
                tv_Audio.setVisibility(View.GONE);
                btn_Again.setVisibility(View.VISIBLE);
            } else {
                tv_hasAudio.setVisibility(View.GONE);
            }
        }
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // All dots are reset before the selected one is lit. Page 1 needs at least 4 pictures
            // and page 2 at least 7; otherwise the pager snaps back one page. For example, with 3
            // pictures a swipe to page 1 returns to page 0.
            public void onPageSelected(int arg0) {
                for (int i = 0; i < ImaFragmentList.size(); i++) {
                    iv[i].setImageDrawable(getResources().getDrawable(R.drawable.image_jd_hide));
                }
                iv[arg0].setImageDrawable(getResources().getDrawable(R.drawable.image_jd_show));
                if (arg0 == 1) {
                    if (PicturesBytes.size() < 4) {
                        mViewPager.setCurrentItem(0);
                    }
                } else if (arg0 == 2) {
                    if (PicturesBytes.size() < 7) {
                        mViewPager.setCurrentItem(1);
                    }
                }

            }
        });
        //预加载
        mViewPager.setOffscreenPageLimit(3);

        mTopBar.setOnClickListener(new TopBar.OnViewClickListener() {
            @Override
            public void OnGoBackClick() {
                finish();
            }

            @Override
            public void OnMenuClick() {

            }
        });

        // Each tab shows its panel, hides the other two and swaps the three menu icons. Leaving
        // the audio panel through the video or picture tab stops a running recording and moves to
        // Stop.
        RL_ViedoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RL_Viedo.setVisibility(View.VISIBLE);
                RL_Ima.setVisibility(View.GONE);
                RL_Audio.setVisibility(View.GONE);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_viedo_show).into(iv_ViedoMenu);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_ima).into(iv_ImaMenu);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_audio).into(iv_AudioMenu);
                if (State == Rcording) {
                    State = Stop;
                    mp3Recorder.stop();
                    Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_pause).into(iv_Audio);
                    tv_Audio.setVisibility(View.GONE);
                    btn_Again.setVisibility(View.VISIBLE);
                }
            }
        });

        RL_ImaMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RL_Viedo.setVisibility(View.GONE);
                RL_Ima.setVisibility(View.VISIBLE);
                RL_Audio.setVisibility(View.GONE);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_viedo).into(iv_ViedoMenu);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_ima_show).into(iv_ImaMenu);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_audio).into(iv_AudioMenu);
                if (State == Rcording) {
                    State = Stop;
                    mp3Recorder.stop();
                    Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_pause).into(iv_Audio);
                    tv_Audio.setVisibility(View.GONE);
                    btn_Again.setVisibility(View.VISIBLE);
                }
                // Pushes the master list into the fragments, then reads it back to refresh the
                // tv_hasIma count. For example, 5 pictures downloaded in edit mode land as 4 in f1
                // and 1 in f2 when this tab first opens.
                setPictureData();
                getPictureData();
            }
        });

        RL_AudioMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RL_Viedo.setVisibility(View.GONE);
                RL_Ima.setVisibility(View.GONE);
                RL_Audio.setVisibility(View.VISIBLE);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_viedo).into(iv_ViedoMenu);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_ima).into(iv_ImaMenu);
                Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_audio_show).into(iv_AudioMenu);
            }
        });

        //录音页面
        iv_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap acts on the current state. From Ready it starts recording. From Rcording
                // it stops, sets the badge and moves to Stop. From Stop, Playing or PlayStop it
                // sends the same message with filenName to the service and only flips the local
                // state. The play or pause icon is then set by the service callback in
                // disPoseMessage.
                switch (State) {
                    case Ready:
                        Rcording();
                        break;
                    case Rcording:
                        tv_hasAudio.setVisibility(View.VISIBLE);
                        tv_hasAudio.setText("1");
                        State = Stop;
                        mp3Recorder.stop();
                        Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_pause).into(iv_Audio);
                        tv_Audio.setVisibility(View.GONE);
                        btn_Again.setVisibility(View.VISIBLE);
                        break;
                    case Stop:
                        State = Playing;
                        try {
                            serviceUtil.send_bind.toService("正常",filenName);
                        }catch (Exception e){
                            Toast.makeText(PostHomeworkActivity.this, "PostHomeWorkActivity1:"+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case Playing:
                        State = PlayStop;
                        try {
                            serviceUtil.send_bind.toService("正常",filenName);
                        }catch (Exception e){
                            Toast.makeText(PostHomeworkActivity.this, "PostHomeWorkActivity1:"+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case PlayStop:
                        State = Playing;
                        try {
                            serviceUtil.send_bind.toService("正常",filenName);
                        }catch (Exception e){
                            Toast.makeText(PostHomeworkActivity.this, "PostHomeWorkActivity1:"+e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        // Maps the recorder's volume to one of four images. Volume 0 or below gives image_audio0,
        // 1–4 gives image_audio1, 5–6 gives image_audio2, and 7 or more gives image_audio3. For
        // example, a volume of 6 shows image_audio2.
        mp3Recorder.SetOnVolumeChangeListener(new MP3Recorder.OnVolumeChangeListener() {
            @Override
            public void OnVolumeChange(int volume) {
                if (volume <= 0) {
                    Glide.with(PostHomeworkActivity.this).load(R.drawable.image_audio0).into(iv_Audio);
                } else if (volume <= 4) {
                    Glide.with(PostHomeworkActivity.this).load(R.drawable.image_audio1).into(iv_Audio);
                } else if (volume < 7) {
                    Glide.with(PostHomeworkActivity.this).load(R.drawable.image_audio2).into(iv_Audio);
                } else {
                    Glide.with(PostHomeworkActivity.this).load(R.drawable.image_audio3).into(iv_Audio);
                }
            }

            @Override
            public void OnErrorNoVoice() {
                Toast.makeText(PostHomeworkActivity.this, "录音出错,请检查手机是否给予培优100录音权限", Toast.LENGTH_SHORT).show();
                setAudio_Null();
            }
        });

        btn_Again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-record resets to Ready and clears filenName; the next tap on iv_Audio starts
                // a new file with a new name.
                setAudio_Null();
            }
        });


        // Pages are registered as 1, 2 and 3. Add stores the click before the crop result arrives.
        // Del concatenates and re-splits the fragments' lists, so later pictures move forward: for
        // example, after a deletion f1 holding 3 and f2 holding 2 become 4 and 1.
        f1.setOnDelImaListener(1, new PictureListUtilFragment.OnDelImaListener() {
                    @Override
                    public void Add(int Type, int Position) {
                        ClickType = Type;
                        ClickPosition = Position;
                    }

                    @Override
                    public void Del() {
                        getPictureData();
                        setPictureData();
                    }
                }
        );
        f2.setOnDelImaListener(2, new PictureListUtilFragment.OnDelImaListener() {
                    @Override
                    public void Add(int Type, int Position) {
                        ClickType = Type;
                        ClickPosition = Position;
                    }

                    @Override
                    public void Del() {
                        getPictureData();
                        setPictureData();
                    }
                }
        );
        f3.setOnDelImaListener(3, new PictureListUtilFragment.OnDelImaListener() {
                    @Override
                    public void Add(int Type, int Position) {
                        ClickType = Type;
                        ClickPosition = Position;
                    }

                    @Override
                    public void Del() {
                        getPictureData();
                        setPictureData();
                    }
                }
        );

        tv_Post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckInPut shows the loading dialog only when it returns true, and every success
                // and failure callback below hides it.
                if (CheckInPut()) {
                    switch (Type) {
                        case "Edit":
                            // Edit mode sends the existing show ID with the current text, audio
                            // name, audio length read from the cache copy, and the full
                            // PicturesBytes list.
                            new FreeHomeWorkProBiz(PostHomeworkActivity.this).EditHomeWork_init(
                                    freeHomeWorkShowModel.getFreeHomeworkShowID(),
                                    memberModel.getMemberid(),
                                    et_Content.getText().toString(),
                                    filenName,
                                    MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache() + filenName),
                                    "",
                                    "",
                                    0,
                                    PicturesBytes,
                                    new FreeHomeWorkProBiz.OnEditFreeHomeworkShowProCallBack() {
                                        @Override
                                        public void OnSuccess() {
                                            FreeHomeworkShowID = freeHomeWorkShowModel.getFreeHomeworkShowID();
                                            Toast.makeText(PostHomeworkActivity.this, "修改作业成功", Toast.LENGTH_SHORT).show();
                                            dialog.DialogHide();
                                            // Both success paths set the same result code and
                                            // finish, so the caller gets one result value for both
                                            // add and edit.
                                            setResult(2139);
                                            finish();
                                        }

                                        @Override
                                        public void OnFail(int ErrorCode, String reason) {
                                            dialog.DialogHide();
                                            Toast.makeText(PostHomeworkActivity.this, ErrorCode + reason, Toast.LENGTH_LONG).show();
                                        }
                                    });
                            break;
                        default:
                            // Add mode combines the class ID from the intent with the logged-in
                            // member's class and member IDs.
                            new FreeHomeWorkProBiz(PostHomeworkActivity.this).AddFreeHomeWorkShow_init(
                                    FreeHomeworkSchoolClassID,
                                    memberModel.getLoginclassid(),
                                    memberModel.getMemberid(),
                                    et_Content.getText().toString(),
                                    filenName, MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache() + filenName),
                                    PicturesBytes, new FreeHomeWorkProBiz.OnAddFreeHomeWorkShowCallBack() {
                                        @Override
                                        public void OnSuccess() {
                                            Toast.makeText(PostHomeworkActivity.this, "交作业成功", Toast.LENGTH_SHORT).show();
                                            dialog.DialogHide();
                                            setResult(2139);
                                            finish();
                                        }

                                        @Override
                                        public void OnFail(int ErrorCode,String Reason) {
                                            Toast.makeText(PostHomeworkActivity.this, Reason, Toast.LENGTH_SHORT).show();
                                            dialog.DialogHide();
                                        }
                                    });
                            break;
                    }
                }
            }
        });

    }

    @Override
    protected void loadData() {
        // Only edit mode with at least one photo does anything here. It starts one download per
        // photo URL into the cache directory. Each success only bumps a counter, so the order in
        // which downloads finish doesn't matter. Any failure shows a message and closes the
        // screen.
        if (Type.equals("Edit")) {
            if (freeHomeWorkShowModel.getPhotoList().size() > 0) {
                // Size and position are set before any download starts, so the first success sees
                // position 0.
                Size = freeHomeWorkShowModel.getPhotoList().size();
                position = 0;
                for (int i = 0; i < freeHomeWorkShowModel.getPhotoList().size(); i++) {
                    new DownloadBiz(PostHomeworkActivity.this).Download_File(freeHomeWorkShowModel.getPhotoList().get(i), AppPath.getAppaudiocache(), new DownloadBiz.OnDownloadListener() {
                        @Override
                        public void onSuccess() {
                            DownLoadImaFileListSwitch();
                        }

                        @Override
                        public void onFail() {
                            Toast.makeText(PostHomeworkActivity.this, "下载文件中有一个文件下载失败,请稍后重试！", Toast.LENGTH_LONG).show();
                            dialog.DialogHide();
                            finish();
                        }

                        @Override
                        public void onLoading(int percent) {

                        }
                    });
                }
            }
        }
    }

    /**
     * Counts one finished download. When the count equals Size, for example on the 3rd of 3, it
     * reads every file by the name taken from its URL, in photo-list order. That keeps
     * PicturesBytes in server order whatever the download order. The fragments get these bytes
     * only when the picture tab calls setPictureData.
     */
    private void DownLoadImaFileListSwitch() {
        position++;
        if (position == Size) {
            try {
                PicturesBytes.clear();
                for (int i = 0; i < freeHomeWorkShowModel.getPhotoList().size(); i++) {
                    byte[] bt = Tool.FileToBytes(AppPath.getAppaudiocache() + Tool.getNameFromUrl(freeHomeWorkShowModel.getPhotoList().get(i)));
                    PicturesBytes.add(bt);
                }
                tv_hasIma.setVisibility(View.VISIBLE);
                tv_hasIma.setText("" + PicturesBytes.size());
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(PostHomeworkActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * State is set to Rcording before the recorder starts, so a tap that comes in during start-up
     * is handled as a stop.
     */
    private void Rcording() {
        State = Rcording;
        iv_AudioBackGround.setVisibility(View.VISIBLE);
        tv_Audio.setVisibility(View.VISIBLE);
        tv_Audio.setVisibility(View.VISIBLE);
        tv_Audio.setTextColor(getResources().getColor(R.color.b));
        tv_Audio.setText("正在录音");
        btn_Again.setVisibility(View.GONE);
        // Builds a name such as "member-42-" plus DateUtil's timestamp plus ".mp3" for member ID
        // 42; the full path is the cache directory plus this name.
        filenName = "member-" + memberModel.getMemberid() + "-" + DateUtil.getDateMillsForFilename() + ".mp3";
        mp3Recorder.filePath = AppPath.getAppaudiocache() + filenName;
        mp3Recorder.start();
    }


    /**
     * Returns the audio panel to Ready with the hint text, hides the badge and re-record button,
     * and empties filenName so CheckInPut sees no audio. It then sends the Stop command to the
     * service; errors appear as a toast.
     */
    public void setAudio_Null() {
        State = Ready;
        tv_hasAudio.setVisibility(View.GONE);
        iv_AudioBackGround.setVisibility(View.GONE);
        iv_Audio.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.image_audio_hide).into(iv_Audio);
        btn_Again.setVisibility(View.GONE);
        tv_Audio.setVisibility(View.VISIBLE);
        tv_Audio.setTextColor(getResources().getColor(R.color.textGray));
        tv_Audio.setText("点击按钮开始录音");
        filenName = "";
        try{
            serviceUtil.send_bind.toService("指令","Stop");
        }catch (Exception e){
            Toast.makeText(PostHomeworkActivity.this, "PostHomeWorkActivity1:"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops a running recording first, so the file is closed before its length is measured and
     * submitted. It rejects a post with empty text, no audio and no pictures. It then requires a
     * network connection. Only the accepted path opens the loading dialog and returns true.
     */
    private boolean CheckInPut() {
        if (State == Rcording) {
            State = Stop;
            mp3Recorder.stop();
            Glide.with(this).load(R.drawable.icon_pause).into(iv_Audio);
            tv_Audio.setVisibility(View.GONE);
            btn_Again.setVisibility(View.VISIBLE);
        }
        // The text is compared with "" exactly, so text made only of spaces counts as content.
        if (et_Content.getText().toString().equals("") &&
                filenName.equals("") &&
                PicturesBytes.size() <= 0) {
            Toast.makeText(PostHomeworkActivity.this, "不能交白卷哦！", Toast.LENGTH_SHORT).show();
        } else {
            if (Tool.hasNetwork(PostHomeworkActivity.this)) {
                dialog.ShowDialog_Loading();
                return true;
            } else {
                Toast.makeText(PostHomeworkActivity.this, "网络连接尚未打开", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Only "Status" messages change the icon. Data -1 and 1 show the playing icon, 0 and 2 show
     * the pause icon, and 3 shows pause only while filenName is non-empty, so a reset panel keeps
     * its hidden image. "Progress" is ignored, and a NullPointerException inside is swallowed. The
     * Type parameter shadows the Type field here.
     */
    private void disPoseMessage(){
        serviceUtil.setmCallBackToUse(new ServiceUtil.CallBackToUse() {
            @Override
            public void callbackTouse(String Type,int Data) {
                try{
                    MediaPlayerState = Data;
                    switch(Type){
                        case "Status":
                            switch (MediaPlayerState){
                                case -1:
                                    Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_playing).into(iv_Audio);
                                    break;
                                case 1:
                                    Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_playing).into(iv_Audio);
                                    break;
                                case 0:
                                    Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_pause).into(iv_Audio);
                                    break;
                                case 2:
                                    Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_pause).into(iv_Audio);
                                    break;
                                case 3:
                                    if(!filenName.equals("")){
                                        Glide.with(PostHomeworkActivity.this).load(R.drawable.icon_pause).into(iv_Audio);
                                    }
                                    break;
                            }
                            break;
                        case "Progress":
                            break;
                    }
                }catch (NullPointerException Se){

                }
            }
        });
    }


    /**
     * On a successful crop, it reads the image bytes. It then syncs PicturesBytes from the
     * fragments, appends (ClickType 1) or replaces at ClickPosition (ClickType 2), and
     * redistributes and re-reads to refresh the badge. Any other ClickType leaves the list
     * unchanged, and read errors are only printed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    try {
                        byte[] file = Tool.readStream(getContentResolver().openInputStream(resultUri));
                        getPictureData();
                        if (ClickType == 1) {
                            PicturesBytes.add(file);
                        } else if (ClickType == 2) {
                            PicturesBytes.set(ClickPosition, file);
                        }
                        setPictureData();
                        getPictureData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * Splits PicturesBytes into three slices of up to four; entries from index 12 on go to no
     * fragment. Each fragment also gets the total count. The page shown is 0 below 5 pictures, 1
     * for 5–7 and 2 for 8 or more. The dots are hidden below 4, two show for 4–6 and three for 7
     * or more. For example, 6 pictures give f1 four and f2 two, show page 1 and show two dots.
     */
    private void setPictureData() {
        List<List<byte[]>> bytesList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            bytesList.add(new ArrayList<byte[]>());
        }
        for (int i = 0; i < PicturesBytes.size(); i++) {
            if (i < 4) {
                bytesList.get(0).add(PicturesBytes.get(i));
            } else if (i < 8) {
                bytesList.get(1).add(PicturesBytes.get(i));
            } else if (i < 12) {
                bytesList.get(2).add(PicturesBytes.get(i));
            }
        }
        f1.setBytes(bytesList.get(0), PicturesBytes.size());
        f2.setBytes(bytesList.get(1), PicturesBytes.size());
        f3.setBytes(bytesList.get(2), PicturesBytes.size());

        if (PicturesBytes.size() < 5) {
            mViewPager.setCurrentItem(0);
        } else if (PicturesBytes.size() < 8) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(2);
        }
        if (PicturesBytes.size() < 4) {
            iv[0].setVisibility(View.GONE);
            iv[1].setVisibility(View.GONE);
            iv[2].setVisibility(View.GONE);
        }else if (PicturesBytes.size() < 7) {
            iv[0].setVisibility(View.VISIBLE);
            iv[1].setVisibility(View.VISIBLE);
            iv[2].setVisibility(View.GONE);
        } else{
            iv[0].setVisibility(View.VISIBLE);
            iv[1].setVisibility(View.VISIBLE);
            iv[2].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the master list from f1, then f2, then f3. The count badge is updated only when at
     * least one picture exists.
     */
    private void getPictureData() {
        PicturesBytes.clear();
        List<byte[]> ls1 = f1.getPicturesBytes();
        List<byte[]> ls2 = f2.getPicturesBytes();
        List<byte[]> ls3 = f3.getPicturesBytes();
        for (int i = 0; i < ls1.size(); i++) {
            PicturesBytes.add(ls1.get(i));
        }
        for (int i = 0; i < ls2.size(); i++) {
            PicturesBytes.add(ls2.get(i));
        }
        for (int i = 0; i < ls3.size(); i++) {
            PicturesBytes.add(ls3.get(i));
        }
        if (PicturesBytes.size() > 0) {
            tv_hasIma.setVisibility(View.VISIBLE);
            tv_hasIma.setText("" + PicturesBytes.size());
        }
    }


    /**
     * Leaving the screen while recording stops the recorder, moves to Stop and sends the Stop
     * command to the service. Any exception is ignored so onPause always completes.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            if (State == Rcording) {
                State = Stop;
                mp3Recorder.stop();
                Glide.with(this).load(R.drawable.icon_pause).into(iv_Audio);
                tv_Audio.setVisibility(View.GONE);
                btn_Again.setVisibility(View.VISIBLE);

                serviceUtil.send_bind.toService("指令","Stop");
            }
        }catch (Exception e){

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in initVariables.
        serviceUtil.unbindService();
    }
}
