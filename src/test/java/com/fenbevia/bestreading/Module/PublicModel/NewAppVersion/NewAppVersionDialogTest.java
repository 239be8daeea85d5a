/*
 * Robolectric tests cover the update check that NewAppVersionBiz runs and the NewAppVersionDialog
 * it opens when a newer build exists. Each test keeps the appversion table and restores it
 * afterwards, so tests can edit or delete version rows freely. checkForUpdate starts the check
 * from a bare activity and waits for either a started dialog or a toast. If a dialog was started,
 * it builds that dialog from the intent. The tests then vary the seeded rows: a newer build offers
 * a download and an install, a status of 2 takes away the way back, and no newer build gives a
 * toast instead of a dialog.
 */
package com.fenbevia.bestreading.Module.PublicModel.NewAppVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.NewAppVersionBiz;
import com.fenbevia.bestreading.Model.NewAppVersionModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.StandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The update check MemberFragment's ll_version runs (versionCode 76), and the dialog it opens. */
@RunWith(StubRunner.class)
public class NewAppVersionDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    private StandIn.Kept versionsWere;
    private Activity host;

    @Before
    public void logIn() {
        versionsWere = StandIn.keep("appversion");
        SeededLogin.student(app);
        // A plain activity is enough as the host: its shadow records the activities that the check
        // starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void restoreTheVersions() {
        versionsWere.restore();
    }

    /** Taps "检查更新" as MemberFragment does; returns the dialog it opened, or null after the answer's toast. */
    private NewAppVersionDialog checkForUpdate() {
        // Resetting first means that a toast from an earlier check cannot end the wait.
        ShadowToast.reset();
        new NewAppVersionBiz(app, host, true).NewAppVersion(10001, 1);
        // peek leaves the started intent in the queue, so the get on the next line still returns
        // it.
        Await.until("the answer", () -> shadowOf(host).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        if (next == null) return null;
        // Anything other than the update dialog being started fails the test here.
        assertEquals(NewAppVersionDialog.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(NewAppVersionDialog.class, next).setup().get();
    }

    @Test
    public void aNewerBuildShowsItsNotesDownloadsAndInstalls() throws Exception {
        NewAppVersionDialog dialog = checkForUpdate();
        // The dialog gets the version model through the newAppVersionModel extra.
        NewAppVersionModel shown = (NewAppVersionModel) dialog.getIntent().getSerializableExtra("newAppVersionModel");
        assertEquals(78, shown.getBuildID());
        assertEquals("3.2.20210301", shown.getVersion());
        assertEquals("1. 新增阅读日历\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.tv_Detail)).getText().toString());
        // Showing the dialog stores the count 1 under a config item named after the build,
        // NewAppVersionCount78.
        assertEquals("1", new AppConfigBiz(app).getByItem("NewAppVersionCount78").getValue());
        Button update = dialog.findViewById(R.id.btn_Yes);
        assertEquals("更新", update.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_Back).getVisibility());

        update.performClick();
        assertEquals("正在下载", update.getText().toString());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Tapping update enqueues exactly one download with the system DownloadManager.
        assertEquals(1, shadowOf(dm).getRequestCount());
        long id;
        File apk;
        // The try-with-resources block closes the query cursor once the id and the local path have
        // been read.
        try (Cursor queued = dm.query(new DownloadManager.Query())) {
            assertTrue(queued.moveToFirst());
            assertEquals("https://cdn-news.storyapp.example/bestreading-78.apk",
                    queued.getString(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)));
            id = queued.getLong(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
            // The local URI is the file the download writes to; the test writes that file itself
            // below.
            apk = new File(Uri.parse(queued.getString(queued.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath());
        }

        // The download completes: the dialog hands the APK to the installer through the FileProvider.
        Files.write(apk.toPath(), new byte[]{'P', 'K'});
        dialog.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The broadcast is only delivered once the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("安装", update.getText().toString());
        Intent install = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer is given a content URI from the app's FileProvider, not a file path.
        assertEquals("content://com.fenbevia.bestreading/download/" + apk.getName(), install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Removes the file written above.
        apk.delete();

        dialog.findViewById(R.id.btn_Back).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void aForcedUpdateHidesTheWayBack() {
        // Setting Status to 2 on build 78 turns it into a forced update.
        store.set(store.first("appversion", "BuildID", 78), "Status", 2);
        NewAppVersionDialog dialog = checkForUpdate();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_Back).getVisibility());
        // Neither the back key nor the hidden back button may close a forced update.
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.findViewById(R.id.btn_Back).performClick();
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void whenAlreadyLatestNothingOpens() {
        // The test host's versionCode is 76, so deleting the higher builds leaves only the current
        // or older ones.
        store.delete("appversion", r -> Store.num(r, "BuildID") > 76);
        assertNull(checkForUpdate());
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // With the table empty, a toast with different wording is expected than when only older
        // rows remain.
        store.delete("appversion", r -> true);
        assertNull(checkForUpdate());
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
