/*
 * Logs in a student whose stored cellphone is not 11 characters long, opens BindCellPhoneActivity,
 * asks for an SMS code and reads the issued code from the Store's smscode table. A wrong code must
 * bring the server's refusal, keep the page open and leave the member row unchanged. The right
 * code must bind the phone both in the Store and in the logged-in member, finish the page and
 * start BindDeviceActivity, whose QR code payload must carry the latest device token issued for
 * that phone. The try-with-resources restores the member, devicetoken and smscode tables even when
 * an assertion fails.
 */
package com.fenbevia.bestreading.Module.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.StandIn;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** A member without a cellphone binds one by SMS code, then gets the speaker's QR code. */
@RunWith(StubRunner.class)
public class BindCellPhoneActivityTest {
    private static final String PHONE = "13812345678";

    @Test
    public void anSmsCodeBindsThePhoneAndTheSpeakerQrCarriesTheIssuedToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Store store = StubServer.store();
        // This map is read again after the server acts, so the checks below rely on first
        // returning the stored row itself.
        Map<String, Object> memberRow = store.first("member", "MemberID", 30001);
        try (StandIn.Kept kept = StandIn.keep("member", "devicetoken", "smscode")) {
            // MemberFragment sends a member whose cellphone is not 11 long here first.
            assertFalse(SeededLogin.student(app).getCellphone().length() == 11);
            BindCellPhoneActivity page = Robolectric.buildActivity(BindCellPhoneActivity.class,
                    new Intent(app, BindCellPhoneActivity.class)).setup().get();
            ((EditText) page.findViewById(R.id.etcellphone)).setText(PHONE);
            TextView getCode = page.findViewById(R.id.txtGetCode);
            getCode.performClick();
            // The button text changes only once the server confirms the send.
            Await.until("the code", () -> "验证码已发送".equals(getCode.getText().toString()));
            String code = Store.str(store.first("smscode", "CellPhone", PHONE), "Code");

            // A wrong code: the server's message, and the page stays.
            ((EditText) page.findViewById(R.id.etcode)).setText(code.equals("000000") ? "111111" : "000000");
            // Clearing old toasts lets the wait below see only the answer to this click.
            ShadowToast.reset();
            page.findViewById(R.id.txtBindCellPhone).performClick();
            Await.until("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertFalse(page.isFinishing());
            assertNotEquals(PHONE, Store.str(memberRow, "CellPhone"));

            ((EditText) page.findViewById(R.id.etcode)).setText(code);
            page.findViewById(R.id.txtBindCellPhone).performClick();
            // The page finishing is the sign that the binding succeeded.
            Await.until("the binding", page::isFinishing);
            assertEquals(PHONE, Store.str(memberRow, "CellPhone"));
            assertEquals(PHONE, new MemberBiz(app).getLoginMember().getCellphone());

            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(BindDeviceActivity.class.getName(), next.getComponent().getClassName());
            BindDeviceActivity device = Robolectric.buildActivity(BindDeviceActivity.class, next).setup().get();
            ImageView qr = device.findViewById(R.id.img_QRCode);
            Await.until("the QR code", () -> qr.getDrawable() != null);
            // More than one token may exist for the phone, so the payload is compared with the
            // last one.
            List<Map<String, Object>> tokens = store.where("devicetoken", "CellPhone", PHONE);
            // Device.readQr decodes the bitmap shown on screen, and the text is parsed as JSON.
            JSONObject payload = new JSONObject(Device.readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
            assertEquals("binddevice", payload.getString("operation"));
            assertEquals(PHONE, payload.getString("cellphone"));
            assertEquals(Store.str(tokens.get(tokens.size() - 1), "Token"), payload.getString("code"));
        }
    }
}
