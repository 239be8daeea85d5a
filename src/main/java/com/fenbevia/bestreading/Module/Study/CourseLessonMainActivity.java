/*
 * Shows a course's lesson screen, and asks for external storage write permission when the start
 * control is tapped. initVariables reads the screen size and the serialized CourseModel passed
 * under the intent key "course". initViews locks the screen to portrait, goes full screen,
 * inflates the layout and binds the views. loadData writes the course title, so it depends on
 * course from initVariables and txttitle from initViews. Taps on the back arrow close the
 * activity.
 */
package com.fenbevia.bestreading.Module.Study;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbevia.bestreading.Model.CourseLessonModel;
import com.fenbevia.bestreading.Model.CourseModel;
import com.fenbevia.bestreading.Module.PublicModel.ActivityModule.BaseActivity;
import com.fenbevia.bestreading.R;

public class CourseLessonMainActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.txt_title)
    TextView txttitle;

    @BindView(R.id.txt_coursename)
    TextView txtcoursename;

    @BindView(R.id.txt_courselevel)
    TextView txtcourselesson;

    @BindView(R.id.txt_coursedate)
    TextView txtcoursedate;

    /**
     * Request code passed to requestPermissions, so a permission result can be matched to this
     * request.
     */
    private final int MY_PERMISSIONS_REQUEST_SD_WRITE = 1;

    CourseModel course;
    CourseLessonModel courseLessonModel;

    double screenScale = 0.0;
    double screenHeight = 0.0;
    double screenWidth = 0.0;

    @Override
    protected void initVariables() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // Kept as doubles so the ratio is not truncated: 1920 high by 1080 wide gives about 1.78.
        screenScale = screenHeight/screenWidth;

        // The launching intent must carry a CourseModel under "course", because loadData calls
        // getTitle on it without a null check.
        course = (CourseModel)getIntent().getSerializableExtra("course");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_course_lesson_main);
        // Binding must follow setContentView so that the annotated ids exist in the view
        // hierarchy.
        ButterKnife.bind(this);

        // The back arrow and the start control have no bound fields and are wired up by id here.
        ImageView img_backarrow = (ImageView) findViewById(R.id.img_back);
        img_backarrow.setOnClickListener(this);
        findViewById(R.id.txt_startlevel).setOnClickListener(this);

    }

    @Override
    protected void loadData() {
        txttitle.setText(course.getTitle());
    }

    @Override
    public void onClick(View v) {
        // Any other clicked id falls through the switch and does nothing.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_startlevel:
                RequestSDWritePermission();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is currently granted to this app.
     */
    public boolean CheckSDWritePermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public void RequestSDWritePermission() {
        // The system dialog is requested only while the permission is missing, so it never appears
        // once access has been granted.
        if (!CheckSDWritePermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_SD_WRITE);
        }
    }


}
