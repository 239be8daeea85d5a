/*
 * Shows the logged-in member's avatar, nickname and alias, and lets the user change them, change
 * the password or log out. Each change ends in UpDate, which sends one changed field to MemberNAL
 * along with the member's ids. On success, ReData reloads the member from MemberBiz, redraws the
 * screen and sets result 2139. An avatar change runs from the crop activity to onActivityResult,
 * then to a cache file and an Aliyun upload, and then calls UpDate with the uploaded filename. The
 * shared UpDataType field tells the success callback whether the name dialog is open, and
 * Dialog_Loading must be shown before every UpDate because both callbacks dismiss it.
 */
package com.fenbevia.bestreading.Module.Member;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.Member.Login.PasswordActivity;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.NAL.MemberNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.CircleImageView;

import java.io.InputStream;

public class SetMemberInfoActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.iv_Ima)
    CircleImageView iv_Ima;//用户头像
    @BindView(R.id.tv_UserName)
    TextView tv_UserName;//用户名
    @BindView(R.id.LL_UpUserIma)
    LinearLayout LL_UpUserIma;//数据更新之用户头像
    @BindView(R.id.LL_UpNikeName)
    LinearLayout LL_UpNikeName;//数据更新之用户名
    @BindView(R.id.LL_UpPassWord)
    LinearLayout LL_UpPassWord;
    @BindView(R.id.btn_Dissolve)
    Button btn_Dissolve;//退出账号
    @BindView(R.id.LL_SetAlias)
    LinearLayout LL_SetAlias;//设置用户备注
    @BindView(R.id.tv_Alias)
    TextView tv_Alias;//用户备注
    private MemberModel memberModel;
    /**
     * Each ShowDialog_UpName or ShowDialog_Loading call creates a new dialog and overwrites these
     * fields, so callbacks always dismiss the most recent instance.
     */
    private Dialog Dialog_UpName, Dialog_Loading;
    private RelativeLayout RL_Close;
    private TextView tv_Tiele;
    private EditText ET_Name;
    private Button btn_OK;
    /**
     * Set by the row click handlers to "UpName", "UpPassWord" or "UpAlias" and read in UpDate's
     * success callback; the avatar path leaves it unchanged.
     */
    private String UpDataType = "";
    /**
     * Cropped avatar bytes, filled in onActivityResult and read by UpMessage to write the file
     * that gets uploaded.
     */
    private byte[] mByte_Ima;

    @Override
    protected void initVariables() {
        // Read here and again after each successful update. It supplies the ids sent with every
        // update and the prefilled text in the name dialog.
        memberModel = new MemberBiz(this).getLoginMember();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_set_member_info);
        // Must follow setContentView: binding looks the ids up in the content view, and the
        // @BindView fields stay null until this call.
        ButterKnife.bind(this);
        // If the logo URL fails to load, Glide shows the boyslogo placeholder instead.
        Glide.with(this).load(memberModel.getMemberlogoUrl()).error(R.mipmap.boyslogo).into(iv_Ima);//加载用户头像
        tv_UserName.setText(memberModel.getNickname());//显示用户名
        tv_Alias.setText(memberModel.getAlias());//显示用户备注名
        //头像数据更新
        LL_UpUserIma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a square 1:1 crop with a requested 400x400 output; its result comes back
                // to onActivityResult under request code 203.
                CropImage.activity().setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(1, 1).setRequestedSize(400, 400).start(SetMemberInfoActivity.this);
            }
        });
        //用户名更新
        LL_UpNikeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpDataType = "UpName";
                ShowDialog_UpName(UpDataType);
            }
        });
        //修改用户密码
        LL_UpPassWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpDataType = "UpPassWord";
                Intent intent = new Intent(SetMemberInfoActivity.this, PasswordActivity.class);
                intent.putExtra("Type", UpDataType);
                // Request code 1 matches the password branch in onActivityResult, which acts only
                // on result code 2.
                startActivityForResult(intent, 1);
            }
        });
        //用户备注.
        LL_SetAlias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpDataType = "UpAlias";
                ShowDialog_UpName(UpDataType);
            }
        });
        //退出账号
        btn_Dissolve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exit() returns an int, and any value above zero counts as a successful logout;
                // setResult(1) tells the opener the account was signed out.
                if (new MemberBiz(SetMemberInfoActivity.this).exit() > 0) {
                    Toast.makeText(SetMemberInfoActivity.this, "退出成功", Toast.LENGTH_SHORT).show();
                    setResult(1);
                    finish();
                } else {
                    Toast.makeText(SetMemberInfoActivity.this, " 退出失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Nothing to load here; the member is already read in initVariables.
     */
    @Override
    protected void loadData() {

    }

    /**
     * Each caller passes exactly one non-empty value and empty strings for the fields it leaves
     * unchanged. Dialog_Loading must already exist, because both callbacks dismiss it without a
     * null check.
     */
    private void UpDate(String MemberLogoUrl, String NickName, String PassWord, String Alias) {
        new MemberNAL(this).setMemberData(memberModel.getLoginclassid(), memberModel.getMemberid(), MemberLogoUrl, NickName, PassWord, Alias, new MemberNAL.OnSetMemberDataListener() {
            @Override
            public void onSuccess(int state, String message) {
                Dialog_Loading.dismiss();
                // Only the nickname and alias paths open Dialog_UpName; the password and avatar
                // paths never create it.
                if (UpDataType.equals("UpName") || UpDataType.equals("UpAlias")) {
                    Dialog_UpName.dismiss();
                }
                ReData();
                // 2139 tells the opening activity that member data changed.
                setResult(2139);
            }

            @Override
            public void onFail(int state, String message) {
                Dialog_Loading.dismiss();
                Toast.makeText(SetMemberInfoActivity.this, "更新失败" + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 用户名设置弹框.此用于更改昵称和备注
     *
     * @param Type "UpName" 设置昵称，其它设置备注
     */
    private void ShowDialog_UpName(String Type) {
        // A new dialog and new view fields are created on every call, so btn_OK's listener always
        // reads this dialog's EditText.
        Dialog_UpName = new Dialog(this, R.style.Theme_Light_DialogFalse);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_upname, null);
        tv_Tiele = view.findViewById(R.id.tv_Tiele);
        RL_Close = view.findViewById(R.id.RL_Close);
        ET_Name = view.findViewById(R.id.ET_Name);
        btn_OK = view.findViewById(R.id.btn_OK);
        // Any Type other than "UpName" is treated as an alias edit, both here and in the OK
        // handler.
        if (Type.equals("UpName")) {
            tv_Tiele.setText("更改昵称");
            ET_Name.setText(memberModel.getNickname());
            ET_Name.setHint("请输入新的昵称");
        } else {
            tv_Tiele.setText("更改备注");
            ET_Name.setText(memberModel.getAlias());
            ET_Name.setHint("请输入新的备注名");
        }
        btn_OK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects input that is blank after trimming; otherwise compares the text with the
                // current value of the field being edited.
                if (!ET_Name.getText().toString().trim().equals("")) {
                    String oldName = Type.equals("UpName") ? memberModel.getNickname() : memberModel.getAlias();
                    // The comparison uses the untrimmed text but the upload sends the trimmed one.
                    // For example, "Tom " against an old "Tom" passes this check and sends "Tom".
                    if (!ET_Name.getText().toString().equals(oldName)) {
                        // Shown before UpDate so that either callback has a dialog to dismiss.
                        ShowDialog_Loading();
                        if (Type.equals("UpName")) {
                            UpDate("", ET_Name.getText().toString().trim(), "", "");
                        } else {
                            UpDate("", "", "", ET_Name.getText().toString().trim());
                        }
                    } else {
                        Toast.makeText(SetMemberInfoActivity.this, "更改后的名字不能重样", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(SetMemberInfoActivity.this, "名字不能为空", Toast.LENGTH_SHORT).show();
                }

            }
        });
        RL_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog_UpName.dismiss();
            }
        });
        // A centred, full-width, wrap-height window; zero decor padding lets MATCH_PARENT reach
        // the window edges.
        Window window = Dialog_UpName.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Dialog_UpName.setContentView(view);
        Dialog_UpName.show();
    }

    /**
     * Uses the same window setup as the name dialog; it stays up until an UpDate or upload
     * callback dismisses it.
     */
    private void ShowDialog_Loading() {
        Dialog_Loading = new Dialog(this, R.style.Theme_Light_DialogFalse);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        Window window = Dialog_Loading.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        Dialog_Loading.setContentView(view);
        Dialog_Loading.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 203 is the code that the crop activity started from the avatar row returns with.
        if (requestCode == 203) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ContentResolver resolver = getContentResolver();
                Uri uri = result.getUri();//返回对象
                try {
                    //通过Uri来得到裁切后的图片数据流
                    InputStream inputStream = resolver.openInputStream(uri);
                    //显示裁切后图片
                    mByte_Ima = Tool.readStream(inputStream);
                    Glide.with(this).load(mByte_Ima).into(iv_Ima);
                    // Shown before the upload because both the upload failure callback and
                    // UpDate's callbacks dismiss it.
                    ShowDialog_Loading();
                    UpMessage();

                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception can occur before any loading dialog has been created, so the
                    // field may still be null.
                    if (Dialog_Loading != null) {
                        Dialog_Loading.dismiss();
                    }
                    Toast.makeText(this, "头像更新失败", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The crop error is fetched, but the user sees only a generic message.
                Exception error = result.getError();
                Toast.makeText(this, "图片裁剪失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1) {
            // PasswordActivity hands back the new password in the "PassWord" extra with result
            // code 2; any other result is ignored.
            if (resultCode == 2 && data != null) {
                ShowDialog_Loading();
                UpDate("", "", data.getStringExtra("PassWord"), "");
            }
        }
    }

    private void UpMessage() {
        // Built as "member-", then the member id, then a time-based part from DateUtil, then
        // ".jpg"; for id 42 this gives "member-42<time>.jpg".
        String filename = "member-" + memberModel.getMemberid() + DateUtil.getDateMillsForFilename() + ".jpg";
        // The bytes are written to the cache directory first because the upload reads from a local
        // path, namely that directory string followed directly by the filename.
        Tool.SaveFile(mByte_Ima, AppPath.getAppbookcache(), filename);
        Aliyun aliyun = new Aliyun(this);
        // Uploads to the "ququ-member" bucket with the filename as the object key; only that key,
        // not a full URL, is later passed to UpDate as the logo.
        aliyun.uploadFile("ququ-member",
                filename,
                AppPath.getAppbookcache() + filename);
        aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
            @Override
            public void onUploadSuccess() {
                // The loading dialog stays open through this second network step until UpDate's
                // callback dismisses it.
                UpDate(filename, "", "", "");
            }

            @Override
            public void onProgress(int progress, long currentSize, long totalSize) {

            }

            @Override
            public void onFail(String error) {
                Dialog_Loading.dismiss();
                Log.d("msgg", error);
                Toast.makeText(SetMemberInfoActivity.this, "文件上传失败！" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 消息更改成功，重新渲染
     */
    private void ReData() {
        // Re-reads the login member instead of patching fields locally, so the screen and later
        // updates use whatever MemberBiz now holds.
        MemberModel member = new MemberBiz(this).getLoginMember();
        memberModel = member;
        tv_UserName.setText(member.getNickname());
        tv_Alias.setText(member.getAlias());
        Glide.with(this).load(member.getMemberlogoUrl()).error(R.mipmap.boyslogo).into(iv_Ima);
        Toast.makeText(this, "用户信息修改成功！", Toast.LENGTH_SHORT).show();
    }
}
