/*
 * Hosts one book's study screen, replacing a single content fragment as the user switches among
 * listen, practice and read modes or toggles easy/difficult. initVariables reads the book ids and
 * audio from the Intent and, through CheckBookISE, decides whether practice shows the ISE fragment
 * or the classic one. initViews sets up a full-screen portrait window, wires all five buttons to
 * onClick and shows the first fragment. Each startFragment call locks the buttons through
 * canpushbutton until the new fragment reports onEndLoading, so taps during loading only show a
 * toast.
 */
package com.fenbevia.bestreading.Module.Study;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Biz.HomeBookLevelBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.Module.Study.Listener.OnFragmentListener;
import com.fenbevia.bestreading.R;

public class BookMainActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txtListen)
    TextView txtListen;
    @BindView(R.id.txtPratice)
    TextView txtPratice;
    @BindView(R.id.txtRead)
    TextView txtRead;
    @BindView(R.id.img_easy_difficult)
    ImageView imgEasyDifficult;

    private FragmentTransaction ft;
    private FragmentManager fm;
    private BookSentenceForListenFragment listenFragment;
    private BookSentenceForISEShengTongPraticeFragment isePraticeFragment;
    private BookSentenceForClassicFragment classicFragment;
    private BookSentenceForReadFragment readFragment;

    boolean isfirstopen = true;
    /**
     * true means easy; passed to each fragment as "IsEasyMode" and flipped by the difficulty
     * button, which also swaps its icon.
     */
    boolean iseasymode = true;
    /**
     * Starts at 1, so the listen fragment is what the screen shows first.
     */
    int studymode = 1;//1=Listen,2=Pratice,3=Read
    int homebookid = 0;
    int levelid = 0;
    int bookid = 0;
    String bookaudio = "";
    /**
     * Chooses the practice fragment: true gives the ISE fragment, false the classic one.
     */
    boolean wantISE = false;
    /**
     * Cleared at the start of every startFragment and set again only by the new fragment's
     * onEndLoading callback.
     */
    boolean canpushbutton = true;

    @Override
    protected void initVariables() {
        Intent intent_Get = getIntent();
        // Each missing id extra falls back to 0.
        homebookid = intent_Get.getIntExtra("homebookid", 0);
        levelid = intent_Get.getIntExtra("levelid", 0);
        bookid = intent_Get.getIntExtra("bookid", 0);
        // getStringExtra returns null when the extra is absent, overwriting the "" default.
        bookaudio = intent_Get.getStringExtra("bookaudio");

        // CheckBookISE reads homebookid and levelid, so it has to run after they are loaded.
        CheckBookISE();
        fm = getFragmentManager();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //设置屏幕
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//没有标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_book_main);
        ButterKnife.bind(this);
        imgBack.setOnClickListener(this);
        txtListen.setOnClickListener(this);
        txtPratice.setOnClickListener(this);
        txtRead.setOnClickListener(this);
        imgEasyDifficult.setOnClickListener(this);

        // Loads the initial fragment with the defaults: listen mode, easy mode.
        startFragment();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Combines three flags for the logged-in member: the member's score record for this home book,
     * the level record for this home book and level, and the school setting for the member.
     */
    private void CheckBookISE() {
        SchoolISEBiz schoolISEBiz = new SchoolISEBiz(this);
        MemberModel model = new MemberBiz(this).getLoginMember();

        boolean wantISE1 = new HomeBookScoreBiz(this).getByID(model.getMemberid(), homebookid).getWantise();
        boolean wantISE2 = new HomeBookLevelBiz(this).getHomeBookLevel(homebookid, levelid).isWantise();
        boolean wantISE3 = schoolISEBiz.wantISE(model.getMemberid());

        //只有满足三个条件才可以进如评测界面。
        if (wantISE1 && wantISE2 && wantISE3) {
            // Example: if the level record says false while the other two say true, wantISE is
            // false and practice mode shows the classic fragment.
            wantISE = true;
        } else {
            wantISE = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Set on every click, including ones rejected while loading.
        isfirstopen = false;
        // While a fragment is loading, every button, back included, is blocked and only the toast
        // appears.
        if (canpushbutton) {
            switch (view.getId()) {
                case R.id.img_back:
                    closeActivity();
                    finish();
                    break;
                case R.id.txtListen:
                    studymode = 1;
                    startFragment();
                    break;
                case R.id.txtPratice:
                    studymode = 2;
                    startFragment();
                    break;
                case R.id.txtRead:
                    studymode = 3;
                    startFragment();
                    break;
                case R.id.img_easy_difficult:
                    // Flips the flag and icon, then reloads the current mode so the new IsEasyMode
                    // value reaches a fresh fragment.
                    if (iseasymode) {
                        iseasymode = false;
                        imgEasyDifficult.setBackgroundResource(R.mipmap.icon_easy_difficult_difficult);
                    } else {
                        iseasymode = true;
                        imgEasyDifficult.setBackgroundResource(R.mipmap.icon_easy_difficult_easy);
                    }
                    startFragment();

                    break;
            }
        } else {
            Toast.makeText(BookMainActivity.this, "正在加载... 请稍候再试！", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds a new fragment for the current studymode, gives it a bundle made from the current
     * fields, replaces whatever sits in R.id.content and colors the active tab green and the other
     * two gray.
     */
    private void startFragment() {
        canpushbutton = false;
        Bundle bundle = new Bundle();
        bundle.putInt("HomeBookID", homebookid);
        bundle.putInt("LevelID", levelid);
        bundle.putInt("BookID", bookid);
        bundle.putString("BookAudio", bookaudio);
        // The bundle is rebuilt on every call, so it always carries the iseasymode value of that
        // moment.
        bundle.putBoolean("IsEasyMode", iseasymode);
        switch (studymode) {
            case 1:
                listenFragment = new BookSentenceForListenFragment();
                listenFragment.setOnFragmentListenster(new OnFragmentListener() {
                    @Override
                    public void onEndLoading() {
                        // Unlocks the buttons once this fragment reports it has finished loading.
                        canpushbutton = true;
                    }
                });
                listenFragment.setArguments(bundle);
                ft = fm.beginTransaction();
                // replace removes the fragment already in the container, so only one mode is shown
                // at a time.
                ft.replace(R.id.content, listenFragment);

                txtListen.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.green));
                txtPratice.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.textGray));
                txtRead.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.textGray));

                ft.commit();
                break;
            case 2:
                // Both practice variants get the same bundle and unlock callback; only the
                // fragment class differs.
                if (wantISE) {
                    isePraticeFragment = new BookSentenceForISEShengTongPraticeFragment();
                    isePraticeFragment.setOnFragmentListenster(new OnFragmentListener() {
                        @Override
                        public void onEndLoading() {
                            canpushbutton = true;
                        }
                    });
                    isePraticeFragment.setArguments(bundle);
                    ft = fm.beginTransaction();
                    ft.replace(R.id.content, isePraticeFragment);
                } else {
                    classicFragment = new BookSentenceForClassicFragment();
                    classicFragment.setOnFragmentListenster(new OnFragmentListener() {
                        @Override
                        public void onEndLoading() {
                            canpushbutton = true;
                        }
                    });
                    classicFragment.setArguments(bundle);
                    ft = fm.beginTransaction();
                    ft.replace(R.id.content, classicFragment);
                }
                // Tab colors are the same whichever practice fragment was chosen.
                txtListen.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.textGray));
                txtPratice.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.green));
                txtRead.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.textGray));

                ft.commit();
                break;
            case 3:
                readFragment = new BookSentenceForReadFragment();
                readFragment.setOnFragmentListenster(new OnFragmentListener() {
                    @Override
                    public void onEndLoading() {
                        canpushbutton = true;
                    }
                });
                readFragment.setArguments(bundle);
                ft = fm.beginTransaction();
                ft.replace(R.id.content, readFragment);

                txtListen.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.textGray));
                txtPratice.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.textGray));
                txtRead.setTextColor(getResources().getColor(com.fenbevia.bestreading.R.color.green));

                ft.commit();
                break;
        }
    }

    private void closeActivity() {

    }

}
