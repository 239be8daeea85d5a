/*
 * Tests CreatSchoolActivity's form with bad and with valid input. With a field empty or a bad
 * phone number the form only shows a toast: no school row is added and no screen starts. With
 * valid input the Store gains the school, and the form starts CreatSchoolSuccessActivity for a
 * result. The test builds that screen from the started intent, checks its name, number and QR
 * code, and saves the QR as a PNG after a permission round trip. It then looks the school up by
 * the number shown and closes both screens, passing the result back to the form by hand.
 */
package com.fenbevia.bestreading.Module.Member.Join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Common.Permissions.PermissionsActivity;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import stubserver.StubRunner;
import stubserver.StubServer;

/** Register a school from LoginClassActivity's tv_Join and keep the teacher-app QR code. */
@RunWith(StubRunner.class)
public class CreatSchoolTest {

    private static CreatSchoolActivity openForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatSchoolActivity.class);
        return Robolectric.buildActivity(CreatSchoolActivity.class, intent).setup().get();
    }

    private static void type(CreatSchoolActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aFormWithARequiredFieldEmptyIsNotSent() {
        CreatSchoolActivity form = openForm();
        int before = StubServer.store().table("school").size();
        form.findViewById(R.id.tv_ok).performClick();
        // The toast is checked with no wait, so validation runs within the click; the school name
        // is the first field refused.
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_schoolname, "清河小学");
        type(form, R.id.et_schooladdress, "清河路1号");
        type(form, R.id.et_schoolsize, "300");
        type(form, R.id.et_member, "李校长");
        // Ten digits: every other field is filled, so the phone check alone refuses this form.
        type(form, R.id.et_phonenumber, "1390000000");
        form.findViewById(R.id.tv_ok).performClick();
        assertEquals("联系人手机号码输入错误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.store().table("school").size());
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
    }

    @Test
    public void theSchoolIsRegisteredAndItsQrCodeShownAndSaved() throws Exception {
        CreatSchoolActivity form = openForm();
        type(form, R.id.et_schoolname, "春晖小学");
        type(form, R.id.et_schooladdress, "春晖路8号");
        type(form, R.id.et_schoolsize, "600");
        type(form, R.id.et_member, "陈主任");
        type(form, R.id.et_phonenumber, "13911112222");
        form.findViewById(R.id.tv_ok).performClick();
        // The success screen starts only after the server answers, so the test waits for it.
        Await.until("the new school", () -> shadowOf(form).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();

        Map<String, Object> row = StubServer.store().first("school", "SchoolName", "春晖小学");
        assertEquals("陈主任", row.get("ManagerName"));
        assertEquals("13911112222", row.get("Phone"));
        assertEquals(600, stubserver.Store.num(row, "SchoolSize"));
        // This id is the one shown after NS and the one ending the QR code's install link.
        int schoolId = stubserver.Store.num(row, "MemberID");

        CreatSchoolSuccessActivity done = Robolectric.buildActivity(CreatSchoolSuccessActivity.class, started.intent).setup().get();
        assertEquals("春晖小学", ((TextView) done.findViewById(R.id.tv_SchoolName)).getText().toString());
        String schoolNumber = ((TextView) done.findViewById(R.id.tv_SchoolID)).getText().toString();
        assertEquals("NS" + schoolId, schoolNumber);
        ImageView qr = done.findViewById(R.id.iv_QR);
        assertTrue(Device.readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()).endsWith("/app/installteacherapp?schoolid=" + schoolId));

        // The first tap asks for the permissions; once they are granted a second tap saves the PNG.
        qr.performClick();
        // Without the permissions the tap starts PermissionsActivity for a result instead of
        // saving.
        Intent ask = shadowOf(done).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, ask).setup().get();
        // With both permissions granted before it is built, PermissionsActivity finishes at once.
        assertTrue(permissions.isFinishing());
        // Delivering its result code to the success screen is what lets the second tap save the
        // image.
        shadowOf(done).receiveResult(ask, shadowOf(permissions).getResultCode(), null);
        // Files with this prefix are counted first, so a file from an earlier run cannot satisfy
        // the check; exactly one new PNG is required.
        File[] before = new File(AppPath.getAppbookcache()).listFiles((d, n) -> n.startsWith("春晖小学学校"));
        qr.performClick();
        assertEquals("图片已保存到您手机根目录下", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(AppPath.getAppbookcache()).listFiles((d, n) -> n.startsWith("春晖小学学校") && n.endsWith(".png"));
        assertEquals(before.length + 1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        // The saved PNG must hold the same link, ending in the school id.
        assertTrue(Device.readQr(png).endsWith("schoolid=" + schoolId));

        // The number shown is the school's first class number, so the school can be found by it.
        SchoolModel found = SeededLogin.school(RuntimeEnvironment.getApplication(), schoolNumber).get();
        assertEquals("春晖小学", found.getSchoolname());
        assertEquals(schoolId, (int) found.getSchoolmemberid());

        // Closing the success screen closes the form too.
        done.findViewById(R.id.Ivbtn_Clost).performClick();
        // The result is handed to the form by hand, since the two activities were built
        // separately; the form must finish on receiving it.
        shadowOf(form).receiveResult(started.intent, shadowOf(done).getResultCode(), null);
        assertTrue(form.isFinishing());
    }
}
