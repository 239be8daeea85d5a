/*
 * Shows a splash screen: the app logo is sized to the screen width with a height chosen by aspect
 * ratio, and a school image or a bundled logo is loaded into a second view. After a fixed delay,
 * the stored login member decides whether the main screen or the class login screen opens, and the
 * splash closes. The delayed task is posted on a field handler and cleared in onDestroy, so
 * leaving early does not start another screen.
 */
package com.fenbevia.bestreading;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Module.Member.Login.LoginClassActivity;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;

public class LaunchAdActivity extends BaseActivity {

    ImageView applogoImageView;
    ImageView schoollogoImageView;
    int height=0,width,screenWidth,screenHeight;
    double screenScale=0;
    /**
     * Delay in milliseconds before the follow-up screen opens.
     */
    private final int SPLASH_DISPLAY_LENGHT = 5000; // 延迟五秒
    /**
     * Created while the activity is constructed on the main thread, so the posted task runs on the
     * UI thread.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void initVariables() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_launch_ad);
        schoollogoImageView = findViewById(R.id.img_schoollogo);
        applogoImageView = findViewById(R.id.img_applogo);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Height over width in portrait, for example 2340 / 1080 = 2.17, which takes the first
        // branch below.
        screenScale = (double) screenHeight / screenWidth;
        width = screenWidth;
        if (screenScale > 1.9) {
            // The logo fills the full width at about 0.2353 of it, for example 1080 * 0.2353 = 254
            // px high.
            height = (int) (width * 0.2353);
            ViewGroup.LayoutParams lp = applogoImageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            applogoImageView.setLayoutParams(lp);
            applogoImageView.setBackgroundResource(R.mipmap.applogo_phone);
        }
        else if (screenScale > 1.45) {
            height = (int) (width * 0.2353);
            ViewGroup.LayoutParams lp = applogoImageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            applogoImageView.setLayoutParams(lp);
            applogoImageView.setBackgroundResource(R.mipmap.applogo_phone);
        }
        else {
            // Squatter screens, for example 1600 / 1200 = 1.33, get a shorter logo (1200 * 0.2 =
            // 240 px) and a different image.
            height = (int) (width * 0.2);
            ViewGroup.LayoutParams lp = applogoImageView.getLayoutParams();
            lp.width = width;
            lp.height = height;
            applogoImageView.setLayoutParams(lp);
            applogoImageView.setBackgroundResource(R.mipmap.applogo1);
        }
        // Runs after screenScale is set, because the fallback branch reads it.
        getLaunchAdforBest100();

        splashHandler.postDelayed(new Runnable() {
            public void run() {
                MemberModel model = new MemberBiz(LaunchAdActivity.this).getLoginMember();
                // A positive member id counts as logged in; a positive login class id is then also
                // needed to reach the main screen. Every other case goes to class login, and each
                // path passes the same extra and finishes the splash.
                if(model.getMemberid()>0) {
                    //校验班ID
                    if(model.getLoginclassid()>0)
                    {
                        Intent mainIntent = new Intent(LaunchAdActivity.this, MainActivity.class);
                        mainIntent.putExtra("hasGetNewAppVersion", true);
                        startActivity(mainIntent);
                        LaunchAdActivity.this.finish();
                    }
                    else
                    {
                        Intent mainIntent = new Intent(LaunchAdActivity.this, LoginClassActivity.class);
                        mainIntent.putExtra("hasGetNewAppVersion", true);
                        startActivity(mainIntent);
                        LaunchAdActivity.this.finish();
                    }
                }
                else
                {
                    Intent mainIntent = new Intent(LaunchAdActivity.this, LoginClassActivity.class);
                    mainIntent.putExtra("hasGetNewAppVersion", true);
                    startActivity(mainIntent);
                    LaunchAdActivity.this.finish();
                }
            }

        }, SPLASH_DISPLAY_LENGHT);

    }

    @Override
    protected void onDestroy() {
        // Drops the pending redirect so it cannot fire on a destroyed activity.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getLaunchAdforBest100() {
        SchoolModel model = new SchoolBiz(this).getSchoolByUsed();
        // A positive school id means a school is in use, and its launch image URL is picked by
        // device type; otherwise the bundled school logo is shown.
        if (model.getSchoolmemberid() > 0) {
            if (Tool.isPad(this))//平板
            {
                Glide.with(this).load(model.getLaunchAdForPadURL()).into(schoollogoImageView);
            } else//手机
            {
                Glide.with(this).load(model.getLaunchAdForPhoneURL()).into(schoollogoImageView);
            }
        } else {
            if (screenScale > 1.45) {
                Glide.with(this).load(R.mipmap.schoologo).into(schoollogoImageView);
            } else {
                Glide.with(this).load(R.mipmap.schoologo).into(schoollogoImageView);
            }
        }
    }
}
