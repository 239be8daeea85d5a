/*
 * Robolectric tests drive the profile screen SetMemberInfoActivity as the seeded student seat 101,
 * whose member row is 30001, against the stub server. Before each test the member and student
 * tables are kept with StandIn.keep, and after it they are restored, so renames and password
 * changes do not reach the other tests. The rename helper opens the name dialog and confirms it.
 * Most steps are asynchronous, so the tests wait with Await and then check three places: the
 * server row, the logged-in member that MemberBiz keeps locally, and the text on the screen.
 */
package com.fenbevia.bestreading.Module.Member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.Module.Member.Login.PasswordActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The profile page MemberFragment opens with startActivityForResult(..,1), as seat 101. */
@RunWith(StubRunner.class)
public class SetMemberInfoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    /**
     * Looked up once in the setup but polled later by Await, so the tests rely on these maps
     * showing what the server writes into them afterwards.
     */
    private Map<String, Object> memberRow, seatRow;
    private StandIn.Kept kept;
    private SetMemberInfoActivity page;

    @Before
    public void openAsSeat101() {
        memberRow = store.first("member", "MemberID", 30001);
        seatRow = store.first("student", "StudentID", 101);
        kept = StandIn.keep("member", "student");
        // The login has to come before the screen is built, because the screen starts out showing
        // the logged-in member's names, which the first test checks.
        SeededLogin.student(app);
        // setup() takes the activity through create, start and resume, so its views exist before
        // any findViewById.
        page = Robolectric.buildActivity(SetMemberInfoActivity.class, new Intent(app, SetMemberInfoActivity.class)).setup().get();
    }

    @After
    public void restoreTheSeededRows() {
        kept.restore();
    }

    /**
     * Only works for views that are TextViews or subclasses; any other view type throws a
     * ClassCastException here.
     */
    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Taps the row, types into the name dialog it opens and taps OK. */
    private void rename(int row, String typed) {
        // Clearing the toast first means the waits that follow can only be satisfied by a toast
        // that this rename raised.
        ShadowToast.reset();
        page.findViewById(row).performClick();
        // The click on the row opens the dialog synchronously, so the latest dialog is the one
        // just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ET_Name)).setText(typed);
        dialog.findViewById(R.id.btn_OK).performClick();
    }

    /**
     * Gives back a string rather than a boolean, so a failed assertion shows either the member id
     * that logged in or the failure reason.
     */
    private static String loginAnswer(int seat, String password) {
        SeededLogin.Students answer = SeededLogin.login(RuntimeEnvironment.getApplication(), 1, seat, password);
        return answer.loggedIn != null ? "member " + answer.loggedIn.getMemberid() : "fail: " + answer.failure;
    }

    @Test
    public void avatarNamesAndPicturePasswordAreSavedOnTheServerAndHere() throws Exception {
        assertEquals("小明", text(R.id.tv_UserName));
        assertEquals("Tom", text(R.id.tv_Alias));

        // Avatar: the picked picture goes to bucket ququ-member and becomes the member's logo.
        page.findViewById(R.id.LL_UpUserIma).performClick();
        // The bytes are only compared after the upload, so their content does not matter beyond
        // being returned unchanged.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        // pickImage answers the picker that the avatar tap started; 203 is the request code that
        // the screen must have used.
        assertEquals(203, Device.pickImage(page, "picked.png", picture).requestCode);
        // The seeded logo is member-30001.jpg, so any other value means the server has stored the
        // new upload.
        Await.until("the new logo", () -> !"member-30001.jpg".equals(Store.str(memberRow, "logo")));
        String logo = Store.str(memberRow, "logo");
        assertTrue(logo, logo.startsWith("member-30001") && logo.endsWith(".jpg"));
        // The object stored under the new logo name in bucket ququ-member must equal the picked
        // bytes byte for byte.
        assertArrayEquals(picture, StubServer.objects().find("ququ-member", logo).data);
        // The local member record catches up only after the server does, so it gets its own wait.
        Await.until("the stored logo", () -> logo.equals(new MemberBiz(app).getLoginMember().getMemberlogo()));
        // The screen sets 2139 as its result once the avatar changes, so that its caller can
        // react.
        assertEquals(2139, shadowOf(page).getResultCode());

        // The same success toast is used for the nickname and for the alias, which is why the
        // toast is reset inside rename before each one.
        rename(R.id.LL_UpNikeName, "小明明");
        Await.until("the nickname", () -> "用户信息修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小明明", Store.str(memberRow, "NickName"));
        assertEquals("小明明", new MemberBiz(app).getLoginMember().getNickname());
        assertEquals("小明明", text(R.id.tv_UserName));

        rename(R.id.LL_SetAlias, "Tommy");
        Await.until("the alias", () -> "用户信息修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tommy", Store.str(memberRow, "Alias"));
        assertEquals("Tommy", new MemberBiz(app).getLoginMember().getAlias());
        assertEquals("Tommy", text(R.id.tv_Alias));

        // Picture password: PasswordActivity in "UpPassWord" mode hands the cells back.
        page.findViewById(R.id.LL_UpPassWord).performClick();
        // Tapping the password row must start PasswordActivity for request 1, with the Type extra
        // set to UpPassWord.
        ShadowActivity.IntentForResult change = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1, change.requestCode);
        assertEquals("UpPassWord", change.intent.getStringExtra("Type"));
        PasswordActivity pw = Robolectric.buildActivity(PasswordActivity.class, change.intent).setup().get();
        assertEquals("请修改图形密码", ((TextView) pw.findViewById(R.id.tv_Title)).getText().toString());
        // These three taps are expected to be stored as the password 5-6-10, as the wait below
        // checks.
        for (int cell : new int[]{R.id.LL_1_5, R.id.LL_2_1, R.id.LL_2_5}) pw.findViewById(cell).performClick();
        pw.findViewById(R.id.btn_OK).performClick();
        assertTrue(pw.isFinishing());
        // The toast is reset before the result is delivered, so the wait that follows sees the
        // server's answer and not an older toast.
        ShadowToast.reset();
        // Each screen here is built on its own, so PasswordActivity's result code and intent are
        // passed to the profile screen's onActivityResult by hand.
        shadowOf(page).receiveResult(change.intent, shadowOf(pw).getResultCode(), shadowOf(pw).getResultIntent());
        Await.until("the password", () -> "5-6-10".equals(Store.str(seatRow, "StudentPassword")));
        Await.until("the answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // The old password must now be refused and the new one accepted for the same seat.
        assertTrue(loginAnswer(101, "1-8-15").startsWith("fail: "));
        assertEquals("member 30001", loginAnswer(101, "5-6-10"));
    }

    @Test
    public void logOutForgetsTheMemberAndAsksMainActivityForTheClassLogin() {
        // The logout button raises its toast and finishes the screen synchronously, so no waiting
        // is needed.
        page.findViewById(R.id.btn_Dissolve).performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // MainActivity reopens LoginClassActivity for request 1 with RESULT_FIRST_USER.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(page).getResultCode());
        // After logout the local member id may be either null or 0; both count as logged out.
        Integer left = new MemberBiz(app).getLoginMember().getMemberid();
        assertTrue("still logged in: " + left, left == null || left == 0);
    }

    @Test
    public void anEmptyNicknameIsRefusedWithoutAsking() {
        // Only the requests made after this point are scanned below, so earlier traffic cannot
        // fail the check.
        int before = StubServer.requests().size();
        // A name made only of spaces counts as empty.
        rename(R.id.LL_UpNikeName, "   ");
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        // After a refusal the dialog stays open, so the user can correct the name.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (String r : StubServer.requests().subList(before, StubServer.requests().size())) {
            // The check ignores case, so no request whose path contains SetMemberData in any
            // casing may have been sent.
            assertTrue(r, !r.toLowerCase().contains("setmemberdata"));
        }
        // Neither the server row nor the login changed.
        assertEquals("小明", Store.str(memberRow, "NickName"));
        assertNotNull(new MemberBiz(app).getLoginMember().getMemberid());
    }
}
