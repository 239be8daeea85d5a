package com.fenbevia.bestreading.Module.Study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Model.CourseModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.NAL.CourseNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubRunner;

/** J20: the class course, fetched and passed on as StudyFragment's (hidden) llcourse entry does. */
@RunWith(StubRunner.class)
public class CourseLessonMainActivityTest {
    @Test
    public void showsTheCourseItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        MemberModel me = SeededLogin.student(app);
        final CourseModel[] course = new CourseModel[1];
        new CourseNAL(app).GetSchoolClassCourseList(me.getLoginclassid(), new CourseNAL.OnGetSchoolClassCourseListener() {
            public void OnGetSchoolClassCourseList(List<CourseModel> list) { course[0] = list.get(0); }
            public void OnFail(int code, String msg) { throw new AssertionError(msg); }
        });
        Await.until("the class course", () -> course[0] != null);
        assertEquals(1, course[0].getLessonid());

        Intent intent = new Intent(app, CourseLessonMainActivity.class).putExtra("course", course[0]);
        CourseLessonMainActivity a = Robolectric.buildActivity(CourseLessonMainActivity.class, intent).setup().get();
        assertEquals("自然拼读入门", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }
}
