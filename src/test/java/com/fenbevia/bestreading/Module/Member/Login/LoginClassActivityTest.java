/*
 * Tests LoginClassActivity, the screen that asks for privacy consent and then takes a class
 * number. After a valid number it starts ChooseSeatActivity, whose picture-password result leads
 * on to MainActivity. The consent, tap and dialogMessage helpers read the latest Robolectric
 * dialog and count it only while it is showing. The results between the three screens are handed
 * back by hand in the order the app would deliver them. Other tests cover an unknown class, a
 * closed school and an empty number, and the last one checks that no server request is sent.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.MainActivity;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubRunner;
import stubserver.StubServer;

/** Privacy consent and the login (class number, seat, picture password) on the class login screen. */
@RunWith(StubRunner.class)
public class LoginClassActivityTest {
    /**
     * The intents and the local stores share this application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Opens the screen as LaunchAdActivity does. */
    private LoginClassActivity open() {
        Intent intent = new Intent(context, LoginClassActivity.class).putExtra("hasGetNewAppVersion", true);
        return Robolectric.buildActivity(LoginClassActivity.class, intent).setup().get();
    }

    /**
     * Returns the latest dialog only if it is showing and has the consent title. Otherwise it
     * returns null, so a call also tells whether consent is being asked.
     */
    private static AlertDialog consent() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && "服务协议与隐私政策".equals(shadowOf(d).getTitle().toString()) ? d : null;
    }

    private static void agree() {
        tap(consent(), AlertDialog.BUTTON_POSITIVE);
    }

    /**
     * Idles the main looper after the click so that work the button posts, such as finishing or
     * saving, has run before the caller asserts.
     */
    private static void tap(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no dialog is showing, which the waits use as "not yet".
     */
    private static String dialogMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? shadowOf(d).getMessage().toString() : null;
    }

    /** Types the class number and taps the arrow, as a user does. */
    private static void enter(Activity login, String classnumber) {
        ((EditText) login.findViewById(R.id.edit_classnumber)).setText(classnumber);
        // Tapping the arrow is what submits the number; setting the text alone sends nothing.
        login.findViewById(R.id.img_enter).performClick();
    }

    @Test
    public void privacyDialogShowsUntilAgreedAndDecliningCloses() {
        LoginClassActivity first = open();
        assertTrue(consent() != null);
        // The neutral button declines consent, and declining finishes the screen.
        tap(consent(), AlertDialog.BUTTON_NEUTRAL);
        assertTrue(first.isFinishing());

        open();
        AlertDialog again = consent();
        assertTrue(again != null);
        agree();
        // Agreeing stores "1" under the yinsi config item.
        assertEquals("1", new AppConfigBiz(context).getByItem("yinsi").getValue());

        LoginClassActivity later = open();
        // The latest dialog is still the earlier one and is dismissed, so reopening after consent
        // raises no new consent dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == again && !again.isShowing());
        assertFalse(later.isFinishing());
    }

    @Test
    public void classNumberSeatAndPictureReachMainAndTheClassIsRemembered() {
        LoginClassActivity login = open();
        agree();
        // RL_Left is visible on this first login, before any class has been remembered.
        assertEquals(View.VISIBLE, login.findViewById(R.id.RL_Left).getVisibility());
        enter(login, "RF8888");
        Intent seatsIntent = Await.started(login, "the seat list");
        assertEquals(ChooseSeatActivity.class.getName(), seatsIntent.getComponent().getClassName());
        assertEquals("RF8888", seatsIntent.getStringExtra("schoolclassnumber"));

        ChooseSeatActivity seats = Robolectric.buildActivity(ChooseSeatActivity.class, seatsIntent).setup().get();
        @SuppressWarnings("unchecked")
        List<StudentModel> students = (List<StudentModel>) seatsIntent.getSerializableExtra("studentlist");
        int position = -1;
        // Finds student 101 in the list passed to the seat screen. If the student is absent,
        // position stays -1.
        for (int i = 0; i < students.size(); i++) if (students.get(i).getStudentid() == 101) position = i;
        GridView grid = seats.findViewById(R.id.mGridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Intent pictureIntent = Await.started(seats, "the picture password");

        PasswordActivity pictures = Robolectric.buildActivity(PasswordActivity.class, pictureIntent).setup().get();
        // These cells are 1, 8 and 15 in the row-by-row numbering.
        for (int id : new int[]{R.id.LL_1_1, R.id.LL_2_3, R.id.LL_3_5}) pictures.findViewById(id).performClick(); // 1-8-15
        pictures.findViewById(R.id.btn_OK).performClick();
        Await.until("the login", pictures::isFinishing);
        // Results go back in the app's order: the password result to the seat screen, then the
        // seat screen's result to the login screen.
        shadowOf(seats).receiveResult(pictureIntent, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());
        assertTrue(seats.isFinishing());
        shadowOf(login).receiveResult(seatsIntent, shadowOf(seats).getResultCode(), shadowOf(seats).getResultIntent());
        // Only after both results have been handed back does the login screen start MainActivity
        // and finish.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        MemberModel member = new MemberBiz(context).getLoginMember();
        assertEquals(30001, (int) member.getMemberid());
        assertEquals(1, (int) member.getLoginclassid());

        // Next time the class is in the recent list; tapping it looks the class up again.
        LoginClassActivity next = open();
        assertNull(consent());
        // Once a class is remembered, RL_Left is hidden and the recent list shows that single
        // class.
        assertEquals(View.GONE, next.findViewById(R.id.RL_Left).getVisibility());
        ListView recent = next.findViewById(R.id.mListView);
        assertEquals(1, recent.getAdapter().getCount());
        // Tapping the remembered class fills in its number and starts a fresh lookup.
        recent.performItemClick(recent.getAdapter().getView(0, null, recent), 0, 0);
        assertEquals("RF8888", ((EditText) next.findViewById(R.id.edit_classnumber)).getText().toString());
        assertEquals(ChooseSeatActivity.class.getName(), Await.started(next, "the seat list").getComponent().getClassName());
    }

    @Test
    public void unknownClassAndClosedSchoolAreRefused() {
        LoginClassActivity login = open();
        agree();
        enter(login, "QQ0000");
        Await.until("the refusal", () -> dialogMessage() != null);
        // Only the start of this message is fixed, so the test matches its prefix.
        assertTrue(dialogMessage().startsWith("班级号错误！"));
        tap(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);

        enter(login, "XY6666");
        Await.until("the refusal", () -> dialogMessage() != null);
        assertEquals("学校正在建设中...", dialogMessage());
        // Neither refusal starts another screen or stores a logged-in member, whose id stays 0.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, (int) new MemberBiz(context).getLoginMember().getMemberid());
    }

    @Test
    public void emptyClassNumberExplainsWhatToTypeWithoutAsking() {
        LoginClassActivity login = open();
        agree();
        // Counting requests before the tap shows that an empty number is handled without
        // contacting the server.
        int before = StubServer.requests().size();
        login.findViewById(R.id.img_enter).performClick();
        assertTrue(dialogMessage().startsWith("需要输入班级号来找到你的班级"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(before, StubServer.requests().size());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
