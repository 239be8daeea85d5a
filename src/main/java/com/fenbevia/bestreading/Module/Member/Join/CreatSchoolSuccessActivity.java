/*
 * Shows the confirmation screen after a school is created: it reads a SchoolModel from the
 * launching Intent, turns an install link carrying the school member id into a 200×200 QR bitmap,
 * and shows the bitmap next to the school name and ID. initViews reads schoolModel, bitmap and W,
 * so initVariables must run before it. Tapping the QR code saves it as a PNG if the needed
 * permissions are granted, and otherwise opens the permission screen. The share button hands a
 * title, message, link and logo to AppTools.share. The contact row opens a popup to call or copy a
 * number. The close button and the back key both finish with result code 2139.
 */
package com.fenbevia.bestreading.Module.Member.Join;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Common.Permissions.PermissionsChecker;
import com.fenbevia.bestreading.Common.QRCodeUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;

public class CreatSchoolSuccessActivity extends BaseActivity {


    @BindView(R.id.iv_QR)
    ImageView iv_QR;
    @BindView(R.id.tv_SchoolName)
    TextView tv_SchoolName;
    @BindView(R.id.tv_SchoolID)
    TextView tv_SchoolID;
    @BindView(R.id.LL_Call)
    LinearLayout LL_Call;
    @BindView(R.id.Ivbtn_Clost)
    ImageButton Ivbtn_Clost;
    @BindView(R.id.tv_Share)
    TextView tv_Share;

    /**
     * Built once in initViews and anchored to LL_Call, so each tap on that row shows the same menu
     * under it.
     */
    private PopupMenu popup;

    /**
     * Side length in pixels of the square QR view: one third of the window width, so a
     * 1080-pixel-wide window gives 360.
     */
    private int W;


    /**
     * Comes from the "schoolModel" Intent extra and is read at once in initVariables, so starting
     * this screen without that extra fails there.
     */
    private SchoolModel schoolModel;
    /**
     * Generated once in initVariables and reused for both display and saving, so the saved PNG
     * matches what is on screen.
     */
    private Bitmap bitmap;

    /**
     * Passed to PermissionsActivity. This class does not override onActivityResult, so after
     * granting permissions the user has to tap the QR code again to save.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,

    };
    /**
     * Created in onResume rather than in initVariables; the QR click listener dereferences it, so
     * it relies on onResume having run before any tap.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    @Override
    protected void onResume() {
        super.onResume();
        mPermissionsChecker = new PermissionsChecker(this);
    }
    @Override
    protected void initVariables() {
        schoolModel = (SchoolModel) getIntent().getSerializableExtra("schoolModel");
        // The same link is rebuilt in Share, so the QR code and the shared link point to the same
        // school.
        String myurl="http://www.school-app.example/app/installteacherapp?schoolid="+schoolModel.getSchoolmemberid();
        bitmap=QRCodeUtil.createQRCodeBitmap(myurl,200,200);
        // Computed before initViews so the QR view can be sized as soon as the layout is bound.
        W=Tool.getWindow_Width(this)/3;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.next);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);
        tv_SchoolName.setText(schoolModel.getSchoolname());
        Tool.setLinearLayoutParams(iv_QR,W,W);
        iv_QR.setImageBitmap(bitmap);
        tv_SchoolID.setText(schoolModel.getPreid()+schoolModel.getSchoolmemberid());
        // The popup only attaches to LL_Call here; the LL_Call click listener below is what shows
        // it.
        popup = new PopupMenu(this, LL_Call);
        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());
        iv_QR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 缺少权限时, 进入权限配置页面
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    PermissionsActivity.startActivityForResult(CreatSchoolSuccessActivity.this, REQUEST_CODE, PERMISSIONS);
                }else {
                    // The file name joins the displayed school name, a fixed suffix and a
                    // millisecond timestamp, so repeated saves of the same school do not overwrite
                    // each other.
                    byte[] b=  Tool.Bitmap2Bytes(bitmap);
                    Tool.SaveFile(b, AppPath.getAppbookcache(),tv_SchoolName.getText().toString()+"学校"+ DateUtil.getDateMillsForFilename()+".png");
                    Toast.makeText(CreatSchoolSuccessActivity.this,"图片已保存到您手机根目录下",Toast.LENGTH_SHORT).show();
                }
            }
        });
        tv_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
            }
        });
        LL_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.show();
            }
        });
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                // Any item other than call or copy does nothing but is still reported as handled.
                switch (item.getItemId()) {
                    case R.id.item_call:
                        Tool.call(CreatSchoolSuccessActivity.this,"13000000000");
                        break;
                    case R.id.item_copy:
                        Tool.Copy(CreatSchoolSuccessActivity.this,"13000000000");
                        Toast.makeText(CreatSchoolSuccessActivity.this,"已复制到粘贴板",Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        Ivbtn_Clost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button and the back key in onKeyDown return the same code, so the
                // caller cannot tell which one closed the screen.
                setResult(2139);
                finish();
            }
        });
    }
    /**
     * Kept as fields but reassigned on every Share call, so they only hold the values from the
     * most recent share.
     */
    String sharetitle = "";
    String sharemessage = "";
    String sharetitleformoment = "";
    String shareurl = "";
    String shareimage = "";
    private void Share(){
        sharetitle = schoolModel.getSchoolname()+"教师端APP上线啦～";
        sharemessage = "老师们！下载培优100教师端APP，开始管理你的班级吧！";
        shareurl="http://www.school-app.example/app/installteacherapp?schoolid="+schoolModel.getSchoolmemberid();
        shareimage = "http://cdn.school-app.example/logo_128.png_small";
        AppTools.share(this,sharetitle,sharemessage,shareurl,shareimage);

    }
    /**
     * Has no body: everything this screen shows comes from the Intent extra and is prepared in
     * initVariables.
     */
    @Override
    protected void loadData() {


    }

    /**
     * 按下返回键时设置结果并关闭该页面
     *
     * @param keyCode 按下键盘的码
     * @param event   按键事件
     * @return 始终为 false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Other keys skip this branch and still return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {   // 当按下返回键时
            setResult(2139);
            finish();
        }
        return false;
    }
}
