/*
 * Logs the seeded member in and waits for MainActivity's course panel to show the course name and
 * today's lesson. It then follows the panel's click into CourseLessonMainActivity and checks the
 * title, the permission request made by the start button, and that back finishes the screen.
 */
package com.fenbevia.bestreading.Module.Study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.MainActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubRunner;

/** The study tab's class course panel (course 1, lesson 1 held, the next one today) opens the course. */
@RunWith(StubRunner.class)
public class CourseLessonMainActivityTest {
    @Test
    public void theCoursePanelShowsTodaysLessonAndOpensTheCourse() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SeededLogin.main(app).activity;
        View panel = main.findViewById(R.id.ll_course);
        // The panel becomes visible only after the course data arrives, so the test polls for it.
        Await.until("the course panel", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals("自然拼读入门", ((TextView) main.findViewById(R.id.txtcoursename)).getText().toString());
        assertEquals("今天上第2课", ((TextView) main.findViewById(R.id.txtcourselesson)).getText().toString());

        panel.performClick();
        // Await.started returns the intent that MainActivity started from the panel click.
        Intent intent = Await.started(main, "the course");
        assertEquals(CourseLessonMainActivity.class.getName(), intent.getComponent().getClassName());
        CourseLessonMainActivity a = Robolectric.buildActivity(CourseLessonMainActivity.class, intent).setup().get();
        assertEquals("自然拼读入门", ((TextView) a.findViewById(R.id.txt_title)).getText().toString());
        a.findViewById(R.id.txt_startlevel).performClick();  // 开始学习 asks for storage access first
        // No permission is granted in this test, so the start click produces a request; its first
        // requested permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        a.findViewById(R.id.img_back).performClick();
        assertTrue(a.isFinishing());
    }
}
