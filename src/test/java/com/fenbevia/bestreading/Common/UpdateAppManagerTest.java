/*
 * Tests UpdateAppManager.checkUpdateInfo against the newest app version on the stub server. When
 * the app is one build behind, a dialog titled for a version update must show that version's
 * Detail, and its negative button must save "no" under updateapp in the member preferences. When
 * the app is at the newest build and the second argument is true, a toast must appear before the
 * reply, a second toast after it, and no dialog.
 */
package com.fenbevia.bestreading.Common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.StubRunner;
import stubserver.Store;

/** The old update path: UpdateAppManager asks CommonAPI/GetNewAppVersion for the newest build. */
@RunWith(StubRunner.class)
public class UpdateAppManagerTest {
    @Test
    public void offersANewerBuildAndRemembersLater() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> newest = StandIn.newestAppVersion();
        // BuildID - 1 makes the installed build one older than the newest, so a dialog is
        // expected. The second argument is false here and true in the test below, which is the one
        // that checks the toasts.
        new UpdateAppManager(a).checkUpdateInfo(Store.num(newest, "BuildID") - 1, false);
        Await.until("the notice", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("软件版本更新", shadowOf(d).getTitle().toString());
        assertEquals(Store.str(newest, "Detail"), shadowOf(d).getMessage().toString());
        // Taps the negative button, then runs the looper so the click's work finishes before the
        // preferences are read.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no", a.getSharedPreferences("member", Context.MODE_PRIVATE).getString("updateapp", ""));
    }

    @Test
    public void saysSoWhenTheAppIsCurrent() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Passes the same BuildID as the newest version, so there is nothing newer to offer.
        new UpdateAppManager(a).checkUpdateInfo(Store.num(StandIn.newestAppVersion(), "BuildID"), true);
        // This toast must already be showing when checkUpdateInfo returns, before any reply
        // arrives. The "already newest" toast comes only once the server has answered.
        assertEquals("正在联系服务器，开始检查更新！", ShadowToast.getTextOfLatestToast());
        Await.until("the answer", () -> "您的软件已经是最新的了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
