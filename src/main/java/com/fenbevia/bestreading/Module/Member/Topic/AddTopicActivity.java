/*
 * Screen for posting a new topic: the user enters a title and content, may attach up to four
 * cropped pictures and one recorded audio clip, then submits. Pictures are held as byte arrays in
 * mList_ImaBytes. NowIma tells onActivityResult whether the next crop result is appended (0) or
 * replaces an existing picture (1 to 4, meaning index NowIma minus 1). The audio recorder is
 * started with request code 1 and hands back a file name, which is later joined to the audio cache
 * path to measure the clip's length. On submit, addTopic sends everything through TopicProBiz
 * behind a loading dialog and closes the screen with result 2139 on success.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.TopicProBiz;
import com.fenbevia.bestreading.Common.MediaPlayerUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.mDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加帖子
 */
public class AddTopicActivity extends BaseActivity {
    @BindView(R.id.iv_Break)
    ImageView iv_Break;//返回
    @BindView(R.id.tv_OK)
    TextView tv_OK;//提交
    @BindView(R.id.ET_Title)
    EditText ET_Title;//标题
    @BindView(R.id.ET_Content)
    EditText ET_Content;//内容
    @BindView(R.id.RL_Ima)
    RelativeLayout RL_Ima;//点击上传照片
    @BindView(R.id.RL_Audio)
    RelativeLayout RL_Audio;//录制音频
    /**
     * Filled by findViewById in initViews rather than by binding; slot i shows entry i of
     * mList_ImaBytes.
     */
    private ImageView[] iv_Ima = new ImageView[4];//上传的四张图片
    @BindView(R.id.LL_Ima)
    LinearLayout LL_Ima;//上传的照片
    @BindView(R.id.iv_hasAudio)
    ImageView iv_hasAudio;//录制声音
    int mTopicID;//帖子id
    int mCategoryID;//类别id

    private MemberModel memberModel;//当前用户
    /**
     * Index i is both the upload order and the thumbnail slot i.
     */
    private List<byte[]> mList_ImaBytes;//放上传的图片
    /**
     * 0 means append a new picture; 1 to 4 mean replace the picture at index NowIma minus 1.
     */
    private int NowIma = 0;//当前点击的图片
    mDialog dialog;
    /**
     * Stays empty until the recorder returns a name; addTopic still passes it and measures the
     * audio cache path joined with it.
     */
    private String filenName="";//录音的文件名
    @Override
    protected void initVariables() {
        mList_ImaBytes = new ArrayList<>();
        // The logged-in member supplies the member id sent with the topic.
        memberModel = new MemberBiz(this).getLoginMember();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.addtopicactivity);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that call sets.
        ButterKnife.bind(this);

        iv_Ima[0] = (ImageView) findViewById(R.id.iv_1);
        iv_Ima[1] = (ImageView) findViewById(R.id.iv_2);
        iv_Ima[2] = (ImageView) findViewById(R.id.iv_3);
        iv_Ima[3] = (ImageView) findViewById(R.id.iv_4);

        iv_Break.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is rejected; a title made of spaces passes.
                if (ET_Title.getText().toString().equals("") || ET_Content.getText().toString().equals("")) {
                    Toast.makeText(AddTopicActivity.this, "标题和内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                addTopic();
            }
        });

        //点击上传图片
        RL_Ima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check counts stored pictures, so once four are stored this button only shows
                // the limit message.
                if (mList_ImaBytes.size() < 4) {
                    NowIma = 0;
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(1920, 1080)
                            .start(AddTopicActivity.this);
                } else {
                    Toast.makeText(AddTopicActivity.this, "最多可以上传四张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //录制音频
        RL_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is matched in onActivityResult, where only result code 2139 with
                // non-null data is accepted.
                startActivityForResult(new Intent(AddTopicActivity.this, Topic_AudioDialog.class), 1);
            }
        });

        iv_Ima[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A thumbnail responds only when its slot holds a picture: slot k needs at least
                // k+1 stored pictures, so tapping an empty slot does nothing.
                if (mList_ImaBytes.size() >= 1) {
                    NowIma = 1;
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(1920, 1080)
                            .start(AddTopicActivity.this);
                }
            }
        });
        iv_Ima[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList_ImaBytes.size() >= 2) {
                    NowIma = 2;
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(1920, 1080)
                            .start(AddTopicActivity.this);
                }
            }
        });
        iv_Ima[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList_ImaBytes.size() >= 3) {
                    NowIma = 3;
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(1920, 1080)
                            .start(AddTopicActivity.this);
                }
            }
        });
        iv_Ima[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList_ImaBytes.size() >= 4) {
                    NowIma = 4;
                    CropImage.activity()
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .setRequestedSize(1920, 1080)
                            .start(AddTopicActivity.this);
                }
            }
        });
    }

    /**
     * 添加帖子
     */
    private void addTopic() {
        // The dialog is kept in a field so that both callbacks can hide it.
        dialog = new mDialog(this);
        dialog.ShowDialog_Loading();

        // Sends the member id, the fixed value 5, the title with an "Android：" prefix, the
        // content, all picture bytes, the audio file name and the measured audio length.
        new TopicProBiz(AddTopicActivity.this).newTopic_init(memberModel.getMemberid(), 5,
                "Android：" + ET_Title.getText().toString(),
                ET_Content.getText().toString(), mList_ImaBytes, filenName,
                MediaPlayerUtil.getMediaPlayerLong(AppPath.getAppaudiocache()+filenName),
                new TopicProBiz.OnNewTopicListener() {
                    @Override
                    public void OnSuccess(int topicId, int successimgs) {
                        dialog.DialogHide();
                        // Result 2139 tells the calling screen that a topic was posted.
                        setResult(2139);
                        finish();
                    }

                    @Override
                    public void OnFail(int failcode, String failMsg) {
                        dialog.DialogHide();
                        // Code and message are joined without a separator, so code 3 with message
                        // "x" shows as "3x".
                        Toast.makeText(AddTopicActivity.this, failcode + failMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回调
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                //图片路径
                ContentResolver cr = getContentResolver();
                Uri resultUri = result.getUri();
                try {
                    // With two pictures stored, NowIma 0 appends the new bytes at index 2, while
                    // NowIma 2 replaces index 1.
                    switch (NowIma) {
                        case 0:
                            // If reading the stream throws, add or set is never reached, so the
                            // stored list stays as it was.
                            mList_ImaBytes.add(Tool.readStream(cr.openInputStream(resultUri)));
                            break;
                        case 1://第一张
                            mList_ImaBytes.set(0, Tool.readStream(cr.openInputStream(resultUri)));
                            break;
                        case 2:
                            mList_ImaBytes.set(1, Tool.readStream(cr.openInputStream(resultUri)));
                            break;
                        case 3:
                            mList_ImaBytes.set(2, Tool.readStream(cr.openInputStream(resultUri)));
                            break;
                        case 4:
                            mList_ImaBytes.set(3, Tool.readStream(cr.openInputStream(resultUri)));
                            break;
                    }
                    // Redraws every stored picture so that slot i always matches list index i
                    // after an append or a replace.
                    for (int i = 0; i < mList_ImaBytes.size(); i++) {
                        Glide.with(this).load(mList_ImaBytes.get(i)).into(iv_Ima[i]);
                    }
                    LL_Ima.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1) {//录制声音返回
            // Accepts the recording only when the dialog returns result 2139.
            if (resultCode == 2139) {
                if (data != null) {
                    // The recorder hands back the name under the extra key "filenName".
                    filenName = data.getStringExtra("filenName");
                    iv_hasAudio.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
