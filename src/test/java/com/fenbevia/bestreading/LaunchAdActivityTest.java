/*
 * Drives the launcher activity the way Android starts it, and MainActivity's check of the school's
 * status, against the stub server. splash() measures the splash's 5 s delay from both sides and
 * returns the intent it started. The first test runs the splash while logged out and again after
 * SeededLogin.student, expecting the class login and then MainActivity with the study tab and a
 * loaded bookshelf. The second test sets the seeded school's Status to 5, waits for the dialog,
 * and checks that only its negative button logs the member out. It puts the old status back in
 * finally.
 */
package com.fenbevia.bestreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Module.Member.Login.LoginClassActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The launcher's splash leads on after its delay; MainActivity's school check (the class login's gate for a member already in). */
@RunWith(StubRunner.class)
public class LaunchAdActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the launcher as Android does and lets its 5 s pass; returns what it started. */
    private Intent splash() {
        // Resolves the launcher from the package manager rather than naming the class. The test
        // fails if LaunchAdActivity is not the launch entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LaunchAdActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(LaunchAdActivity.class, launch).setup().get();
        // After 4900 ms of looper time nothing may have started yet. The next 100 ms reach 5 s, by
        // which point the splash must have started its successor and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each splash yields one intent.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashLeadsToClassLoginOrToTheStudyTab() {
        assertEquals(LoginClassActivity.class.getName(), splash().getComponent().getClassName());

        // Seeds a logged-in student. The same splash now leads to MainActivity instead of the
        // class login.
        SeededLogin.student(context);
        Intent next = splash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ListView shelf = main.findViewById(R.id.mListView);
        // The shelf counts as loaded once its count is larger than its header views alone.
        Await.until("the bookshelf", () -> shelf.getAdapter() != null && shelf.getCount() > shelf.getHeaderViewsCount());
        assertEquals(R.id.navigation_study, ((BottomNavigationView) main.findViewById(R.id.navigation)).getSelectedItemId());
        assertTrue(main.findViewById(R.id.llgamestitle).isShown());
    }

    @Test
    public void closedSchoolLogsTheMemberOutOfMain() {
        SeededLogin.student(context);
        Store store = StubServer.store();
        Map<String, Object> school = store.first("school", "MemberID", 10001);
        // Keeps the seeded status so finally can restore it. Later tests then see the school as
        // seeded.
        Object status = Store.get(school, "Status");
        store.set(school, "Status", 5);
        try {
            Robolectric.buildActivity(MainActivity.class,
                    new Intent(context, MainActivity.class).putExtra("hasGetNewAppVersion", true)).setup().get();
            Await.until("the closed-school dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("班级正在建设中，尚未投入使用！", shadowOf(dialog).getMessage().toString());
            // While the dialog is showing, the member is still logged in. The logout happens on
            // the negative button, not when the dialog appears.
            assertTrue(new MemberBiz(context).getLoginMember().getMemberid() > 0);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, (int) new MemberBiz(context).getLoginMember().getMemberid());
        } finally {
            store.set(school, "Status", status);
        }
    }
}
