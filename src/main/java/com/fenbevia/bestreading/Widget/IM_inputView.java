package com.fenbevia.bestreading.Widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Module.Member.Topic.Topic_AudioDialog;
import com.fenbevia.bestreading.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply bar of a topic: text, up to four pictures and one recording.
 * <p>
 * The picture button (or a tap on a thumbnail, to replace that picture) opens the cropper for the
 * host activity, which receives CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE and hands the bytes
 * back through setImaBytes. The audio button opens Topic_AudioDialog with request code 1; the host
 * receives result 2139 and calls setAudioFilenPathOrFileName. A tap on the recording tag removes
 * it. "发送" hands everything to the OnReturn_inputMSGListener (audio path and name are "" when
 * there is no recording); setOver clears the bar after a successful send.
 */
public class IM_inputView extends LinearLayout {
    private static final int MAX_IMAGES = 4;
    private static final int AUDIO_REQUEST_CODE = 1;

    private Activity activity;
    private Context context;
    private OnReturn_inputMSGListener listener;

    private LinearLayout LL_Attach;
    private final ImageView[] iv_Ima = new ImageView[MAX_IMAGES];
    private TextView tv_Audio;
    private EditText et_Content;

    private final List<byte[]> mList_ImaBytes = new ArrayList<>();
    /**
     * 0: the next setImaBytes appends; 1-4: it replaces picture NowIma-1 (the thumbnail tapped).
     */
    private int NowIma = 0;
    private String audioPath = "";
    private String audioFileName = "";

    public IM_inputView(Context context) {
        this(context, null);
    }

    public IM_inputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IM_inputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_im_inputview, this);

        LL_Attach = (LinearLayout) findViewById(R.id.im_attach_layout);
        iv_Ima[0] = (ImageView) findViewById(R.id.im_ima1);
        iv_Ima[1] = (ImageView) findViewById(R.id.im_ima2);
        iv_Ima[2] = (ImageView) findViewById(R.id.im_ima3);
        iv_Ima[3] = (ImageView) findViewById(R.id.im_ima4);
        tv_Audio = (TextView) findViewById(R.id.im_audio);
        et_Content = (EditText) findViewById(R.id.im_et_content);
        ImageView iv_Picture = (ImageView) findViewById(R.id.im_btn_picture);
        ImageView iv_Audio = (ImageView) findViewById(R.id.im_btn_audio);
        Button btn_Send = (Button) findViewById(R.id.im_btn_send);

        iv_Picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList_ImaBytes.size() < MAX_IMAGES) {
                    pickImage(0);
                } else {
                    Toast.makeText(getContext(), "最多可以上传四张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        for (int i = 0; i < MAX_IMAGES; i++) {
            final int slot = i + 1;
            iv_Ima[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a slot that holds a picture can be replaced.
                    if (mList_ImaBytes.size() >= slot) {
                        pickImage(slot);
                    }
                }
            });
        }
        iv_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity == null) {
                    return;
                }
                activity.startActivityForResult(new Intent(activity, Topic_AudioDialog.class), AUDIO_REQUEST_CODE);
            }
        });
        tv_Audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                audioPath = "";
                audioFileName = "";
                refreshAttachments();
            }
        });
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * host receives the picker and recorder results; ctx is used for the toasts and thumbnails.
     */
    public void setActivityOrContext(Activity host, Context ctx, OnReturn_inputMSGListener listener) {
        this.activity = host;
        this.context = ctx != null ? ctx : host;
        this.listener = listener;
    }

    private void pickImage(int slot) {
        if (activity == null) {
            return;
        }
        NowIma = slot;
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setRequestedSize(1920, 1080)
                .start(activity);
    }

    /**
     * Adds the cropped picture, or replaces the one whose thumbnail was tapped.
     */
    public void setImaBytes(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return;
        }
        if (NowIma >= 1 && NowIma <= mList_ImaBytes.size()) {
            mList_ImaBytes.set(NowIma - 1, bytes);
        } else if (mList_ImaBytes.size() < MAX_IMAGES) {
            mList_ImaBytes.add(bytes);
        } else {
            Toast.makeText(context, "最多可以上传四张图片", Toast.LENGTH_SHORT).show();
        }
        NowIma = 0;
        refreshAttachments();
    }

    /**
     * Attaches the recording (full path and bare file name). A missing name clears it.
     */
    public void setAudioFilenPathOrFileName(String path, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            audioPath = "";
            audioFileName = "";
        } else {
            audioPath = path == null ? "" : path;
            audioFileName = fileName;
        }
        refreshAttachments();
    }

    /**
     * Resets the bar after a reply was sent: text, pictures and recording are cleared and the
     * keyboard is closed.
     */
    public void setOver() {
        et_Content.setText("");
        mList_ImaBytes.clear();
        NowIma = 0;
        audioPath = "";
        audioFileName = "";
        refreshAttachments();
        et_Content.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(et_Content.getWindowToken(), 0);
        }
    }

    private void send() {
        String text = et_Content.getText().toString();
        if (text.trim().isEmpty() && mList_ImaBytes.isEmpty() && audioFileName.isEmpty()) {
            Toast.makeText(context, "回复内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            // A copy, so that setOver does not empty the list while it is still being uploaded.
            listener.OnReturn_inputMSG(text, new ArrayList<>(mList_ImaBytes), audioPath, audioFileName);
        }
    }

    private void refreshAttachments() {
        for (int i = 0; i < MAX_IMAGES; i++) {
            if (i < mList_ImaBytes.size()) {
                iv_Ima[i].setVisibility(VISIBLE);
                Glide.with(getContext()).load(mList_ImaBytes.get(i)).into(iv_Ima[i]);
            } else {
                iv_Ima[i].setImageDrawable(null);
                iv_Ima[i].setVisibility(GONE);
            }
        }
        tv_Audio.setVisibility(audioFileName.isEmpty() ? GONE : VISIBLE);
        LL_Attach.setVisibility(mList_ImaBytes.isEmpty() && audioFileName.isEmpty() ? GONE : VISIBLE);
    }

    public interface OnReturn_inputMSGListener {
        void OnReturn_inputMSG(String text, List<byte[]> images, String audioPath, String audioFileName);
    }
}
