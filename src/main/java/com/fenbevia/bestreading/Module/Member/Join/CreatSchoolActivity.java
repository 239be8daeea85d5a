/*
 * Collects a new school's name, address, size, contact name and an 11-character phone number, then
 * submits them through SchoolNet.NewSchool. Each input sits in a row layout: tapping the row moves
 * focus to its EditText and toggles the soft keyboard, and the field's focus listener swaps the
 * row border and label colour between green and gray. The OK button runs CheckInput and only then
 * CreatSchool, which shows a loading dialog until SchoolNet reports success or failure. On success
 * it opens CreatSchoolSuccessActivity with request code 1, and a reply with result code 2139
 * closes this form too.
 */
package com.fenbevia.bestreading.Module.Member.Join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Common.Dialog.DialogUtil;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Network.SchoolNet;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.Widget.TopBar;

public class CreatSchoolActivity extends BaseActivity {

    @BindView(R.id.mTopBar)
    TopBar mTopBar;
    @BindView(R.id.RL_SchoolName)
    RelativeLayout RL_SchoolName;
    /**
     * The label fields tv_1 to tv_5 are bound to the ids tv_11 to tv_55.
     */
    @BindView(R.id.tv_11)
    TextView tv_1;
    @BindView(R.id.tv_22)
    TextView tv_2;
    @BindView(R.id.tv_33)
    TextView tv_3;
    @BindView(R.id.tv_44)
    TextView tv_4;
    @BindView(R.id.tv_55)
    TextView tv_5;
    @BindView(R.id.et_schoolname)
    EditText et_schoolname;
    @BindView(R.id.RL_Address)
    RelativeLayout RL_Address;
    @BindView(R.id.et_schooladdress)
    EditText et_schooladdress;
    @BindView(R.id.RL_SchoolSize)
    RelativeLayout RL_SchoolSize;
    @BindView(R.id.et_schoolsize)
    EditText et_schoolsize;
    @BindView(R.id.RL_Member)
    RelativeLayout RL_Member;
    @BindView(R.id.et_member)
    EditText et_member;
    @BindView(R.id.RL_PhoneNumber)
    RelativeLayout RL_PhoneNumber;
    @BindView(R.id.et_phonenumber)
    EditText et_phonenumber;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    /**
     * Created in initVariables; CreatSchool uses it to show the loading dialog and the callbacks
     * use it to hide it.
     */
    DialogUtil dialog;

    @Override
    protected void initVariables() {
        dialog = new DialogUtil(this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.bind, which looks the fields up in this
        // layout.
        setContentView(R.layout.joinactivity);
        ButterKnife.bind(this);
        // Each two-character label is written with a full-width space between its characters; tv_4
        // keeps the text given in the layout.
        tv_1.setText("学　校");
        tv_2.setText("地　址");
        tv_3.setText("规　模");
        tv_5.setText("手　机");
        // Back in the top bar closes the form; the menu action does nothing.
        mTopBar.setOnClickListener(new TopBar.OnViewClickListener() {
            @Override
            public void OnGoBackClick() {
                finish();
            }

            @Override
            public void OnMenuClick() {

            }
        });

        // Validation runs first, so incomplete input never opens the loading dialog or sends a
        // request.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckInput()) {
                    CreatSchool();
                }
            }
        });

        // The field is made focusable in touch mode before requestFocus so a tap on the row can
        // move focus into it; toggleSoftInput then shows the keyboard, or hides it if it is
        // already up.
        RL_SchoolName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_schoolname.setFocusable(true);
                et_schoolname.setFocusableInTouchMode(true);
                et_schoolname.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Gaining focus paints the row with the green border and label colour b; losing it
        // restores the gray border and textGray label. The other four rows repeat this pattern
        // with their own views.
        et_schoolname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    RL_SchoolName.setBackgroundResource(R.drawable.shape_green_line);
                    tv_1.setTextColor(getResources().getColor(R.color.b));
                } else {
                    RL_SchoolName.setBackgroundResource(R.drawable.shape_gray_line);
                    tv_1.setTextColor(getResources().getColor(R.color.textGray));
                }
            }
        });

        // Same tap-to-focus handling as the name row, for the address field.
        RL_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_schooladdress.setFocusable(true);
                et_schooladdress.setFocusableInTouchMode(true);
                et_schooladdress.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Colours the address row and its label by focus, as for the name row.
        et_schooladdress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    RL_Address.setBackgroundResource(R.drawable.shape_green_line);
                    tv_2.setTextColor(getResources().getColor(R.color.b));
                } else {
                    RL_Address.setBackgroundResource(R.drawable.shape_gray_line);
                    tv_2.setTextColor(getResources().getColor(R.color.textGray));
                }
            }
        });

        // Same tap-to-focus handling, for the size field.
        RL_SchoolSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_schoolsize.setFocusable(true);
                et_schoolsize.setFocusableInTouchMode(true);
                et_schoolsize.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_schoolsize.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    RL_SchoolSize.setBackgroundResource(R.drawable.shape_green_line);
                    tv_3.setTextColor(getResources().getColor(R.color.b));
                } else {
                    RL_SchoolSize.setBackgroundResource(R.drawable.shape_gray_line);
                    tv_3.setTextColor(getResources().getColor(R.color.textGray));
                }
            }
        });

        // Same tap-to-focus handling, for the contact name field.
        RL_Member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_member.setFocusable(true);
                et_member.setFocusableInTouchMode(true);
                et_member.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_member.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    RL_Member.setBackgroundResource(R.drawable.shape_green_line);
                    tv_4.setTextColor(getResources().getColor(R.color.b));
                } else {
                    RL_Member.setBackgroundResource(R.drawable.shape_gray_line);
                    tv_4.setTextColor(getResources().getColor(R.color.textGray));
                }
            }
        });

        // Same tap-to-focus handling, for the phone field.
        RL_PhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_phonenumber.setFocusable(true);
                et_phonenumber.setFocusableInTouchMode(true);
                et_phonenumber.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        et_phonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    RL_PhoneNumber.setBackgroundResource(R.drawable.shape_green_line);
                    tv_5.setTextColor(getResources().getColor(R.color.b));
                } else {
                    RL_PhoneNumber.setBackgroundResource(R.drawable.shape_gray_line);
                    tv_5.setTextColor(getResources().getColor(R.color.textGray));
                }
            }
        });
    }

    /**
     * Nothing is fetched when the form opens.
     */
    @Override
    protected void loadData() {

    }

    private void CreatSchool() {
        int schoolSize;
        // CheckInput only rejects empty size text, so this parse catches the rest: "12a", or a
        // value beyond int range such as "3000000000", raises NumberFormatException, shows the
        // size prompt and returns before any dialog or request.
        try {
            schoolSize = Integer.parseInt(et_schoolsize.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入学校规模", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is hidden only in NewSchoolSuccess and onFail; the other callbacks leave it
        // as it is.
        dialog.ShowDialog_Loading();
        SchoolNet mSchoolNet = new SchoolNet();
        // SchoolNet receives this activity as its context through a public field before the
        // request starts.
        mSchoolNet.context = this;
        mSchoolNet.onSetSchoolListener(new SchoolNet.onSchoolListener() {
            @Override
            public void onGetSchoolInfoSuccess(SchoolModel schoolModel) {
            }

            @Override
            public void onSetSchoolInfoSuccess() {
            }

            // Passes the returned SchoolModel and the typed school name to the success screen;
            // request code 1 is what onActivityResult checks for.
            @Override
            public void NewSchoolSuccess(SchoolModel schoolModel) {
                dialog.DialogHide();
                Intent intent = new Intent(CreatSchoolActivity.this, CreatSchoolSuccessActivity.class);
                intent.putExtra("schoolModel", schoolModel);
                intent.putExtra("SchoolName", et_schoolname.getText().toString());
                startActivityForResult(intent, 1);
            }

            // Shows the returned message and hides the dialog, leaving the form filled in so the
            // user can edit and submit again.
            @Override
            public void onFail(int errorcode, String message) {
                Toast.makeText(CreatSchoolActivity.this, message, Toast.LENGTH_SHORT).show();
                dialog.DialogHide();
            }

            @Override
            public void onStopUseApp() {

            }
        });
        // The text fields are sent as typed, without trimming; only the size is sent as the parsed
        // int.
        mSchoolNet.NewSchool(et_schoolname.getText().toString(),
                et_schooladdress.getText().toString(),
                schoolSize,
                et_member.getText().toString(),
                et_phonenumber.getText().toString());
    }

    /**
     * Checks name, address, size, contact and phone in that order, stops at the first problem and
     * shows one toast for it; with both name and address empty, only the name prompt appears.
     * Empty means exactly "", so a field holding only spaces passes. The phone must be exactly 11
     * characters long and its digits are not checked, so "1380013800" (10 characters) fails.
     */
    private boolean CheckInput() {
        boolean back = false;
        if (!et_schoolname.getText().toString().equals("")) {
            if (!et_schooladdress.getText().toString().equals("")) {
                if (!et_schoolsize.getText().toString().equals("")) {
                    if (!et_member.getText().toString().equals("")) {
                        if (!et_phonenumber.getText().toString().equals("") && et_phonenumber.getText().toString().length() == 11) {
                            back = true;
                        } else {
                            Toast.makeText(this, "联系人手机号码输入错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请输入联系人名称", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入学校规模", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请输入学校地址", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入学校名称", Toast.LENGTH_SHORT).show();
        }
        // true only when every nested check passed.
        return back;
    }

    /**
     * Request 1 is the success screen; only result code 2139 from it finishes this form, and any
     * other result leaves the form open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2139) {
            finish();
        }
    }
}
