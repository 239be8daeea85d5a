/*
 * Screen where the logged-in member links a phone number. One tap asks SMSNAL to text a code to
 * the typed number; another sends the number, the code and the member id to be bound. On success,
 * the stored login member gets the new phone through MemberBiz, and this screen is replaced by
 * BindDeviceActivity, which reads that stored member. Both requests report through listener
 * callbacks; a failure toasts the message and leaves the screen open so the user can try again.
 */
package com.fenbevia.bestreading.Module.Member;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.NAL.SMSNAL;
import com.fenbevia.bestreading.R;

public class BindCellPhoneActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.etcellphone)
    EditText etCellPhone;
    @BindView(R.id.etcode)
    EditText etCode;
    @BindView(R.id.txtGetCode)
    TextView txtGetCode;
    @BindView(R.id.txtBindCellPhone)
    TextView txtBindCellPhone;
    boolean issend=false;

    /**
     * Portrait lock and layout are set before ButterKnife.bind, which needs the inflated content
     * to fill the annotated fields; the listeners below dereference those fields.
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_bind_cell_phone);
        ButterKnife.bind(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txtGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCode();
            }
        });
        txtBindCellPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bindCode();
            }
        });
    }

    @Override
    protected void initVariables() {

    }

    /**
     * The typed number is sent as it is. The button label then shows the outcome, and a failure
     * also toasts the message from onFail.
     */
    private void getCode(){
        new SMSNAL(this).getSMSCode(etCellPhone.getText().toString(), new SMSNAL.OnGetSMSCodeListener() {
            @Override
            public void onSuccess() {
                txtGetCode.setText("验证码已发送");
            }

            @Override
            public void onFail(int errorCode, String message) {
                txtGetCode.setText("发送失败");
                Toast.makeText(BindCellPhoneActivity.this,message,Toast.LENGTH_LONG).show();
            }
        });
    }

    private void bindCode(){
        // The member is read once here, and the same object is changed and saved in onSuccess, so
        // the saved record keeps all its other fields.
        final MemberBiz memberBiz=new MemberBiz(this);
        final MemberModel member=memberBiz.getLoginMember();
        final String cellPhone=etCellPhone.getText().toString();
        // Number and code are read from the inputs at tap time; the member id ties the phone to
        // the logged-in account.
        new SMSNAL(this).bindCellPhone(etCellPhone.getText().toString(), etCode.getText().toString(), member.getMemberid(), new SMSNAL.OnBindCellPhoneListener() {
            @Override
            public void onSuccess() {
                // The phone sent with the request is saved, so an edit made while the request is
                // pending is ignored.
                member.setCellphone(cellPhone);
                // BindDeviceActivity reads the login member's cellphone from MemberBiz, so the new
                // phone has to be stored before that screen starts.
                memberBiz.setMember(member);

                Intent intent = new Intent();
                intent.setClass(BindCellPhoneActivity.this, BindDeviceActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so going back from the device screen does not
                // return here.
                finish();
            }

            @Override
            public void onFail(int errorCode, String message) {
                // The inputs are left as they are, so the user can correct the code and tap again.
                Toast.makeText(BindCellPhoneActivity.this,message,Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void loadData() {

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
