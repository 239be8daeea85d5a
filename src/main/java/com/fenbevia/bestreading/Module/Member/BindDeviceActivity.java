/*
 * Shows a QR code for pairing a smart speaker with the logged-in member. loadData asks SMSNAL for
 * a device token for the member's stored phone. On success, a small JSON object holding the
 * operation, the cellphone and the token is encoded into a 250 by 250 bitmap shown in imgQRCode;
 * on failure, only a toast appears.
 */
package com.fenbevia.bestreading.Module.Member;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Common.QRCodeUtil;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.NAL.SMSNAL;
import com.fenbevia.bestreading.R;

public class BindDeviceActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_QRCode)
    ImageView imgQRCode;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_bind_device);
        ButterKnife.bind(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initVariables() {
    }

    @Override
    protected void loadData() {
        // Declared final so the callback can read the cellphone again when it builds the code.
        final MemberModel memberModel = new MemberBiz(this).getLoginMember();

        // Only a positive member id sends the request; otherwise the image stays empty and no
        // message is shown.
        if (memberModel.getMemberid() > 0) {
            new SMSNAL(this).getAiDeviceToken(memberModel.getCellphone(), new SMSNAL.OnGetAIDeviceTokenListener() {
                @Override
                public void onSuccess(String token) {

                    // The values are spliced into the JSON text as they are; for example, phone
                    // 555 and token abc give {"operation": "binddevice","cellphone": "555","code":
                    // "abc"}.
                    Bitmap bitmap = QRCodeUtil.createQRCodeBitmap("{\"operation\": \"binddevice\"," +
                            "\"cellphone\": \"" + memberModel.getCellphone() + "\"," +
                            "\"code\": \"" + token + "\"}", 250, 250);
                    imgQRCode.setImageBitmap(bitmap);
                }

                @Override
                public void onFail(int errorCode, String message) {
                    Toast.makeText(BindDeviceActivity.this, "智能音箱绑定二维码生成失败，稍候再试！", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
