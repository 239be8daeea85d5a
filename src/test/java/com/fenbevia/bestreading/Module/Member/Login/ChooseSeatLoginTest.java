/*
 * Drives the seat and picture-password login for class RF8888 under Robolectric against the stub
 * server. openSeats opens ChooseSeatActivity with the seat list from SeededLogin. tapSeat clicks a
 * named seat and either returns null when a refusal dialog appears, or builds PasswordActivity
 * from the intent the seat screen started and keeps that intent in pendingPasswordIntent. enter
 * taps picture cells and OK, then waits for a toast. resultChain feeds PasswordActivity's result
 * back through that saved intent, so it must follow the tapSeat call for the same pair. Each test
 * logs out first, and the new-seat test puts its server row back afterwards.
 */
package com.fenbevia.bestreading.Module.Member.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** Class RF8888's seats, the picture password and the result chain back to LoginClassActivity. */
@RunWith(StubRunner.class)
public class ChooseSeatLoginTest {
    /** The intent the seat screen last started PasswordActivity with. */
    private Intent pendingPasswordIntent;

    /** The seat list StudentNet.loginClass gives LoginClassActivity, passed on as it does. */
    private ChooseSeatActivity openSeats() {
        // Builds the list the same way the class lookup would, so the seat screen receives the
        // same serialized extra it gets in the app.
        List<StudentModel> seats = SeededLogin.seats(RuntimeEnvironment.getApplication(), "RF8888");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseSeatActivity.class);
        intent.putExtra("schoolclassnumber", "RF8888");
        intent.putExtra("studentlist", (Serializable) seats);
        return Robolectric.buildActivity(ChooseSeatActivity.class, intent).setup().get();
    }

    /**
     * Inflates each grid cell and reads its name label, returning the first index whose text
     * matches exactly. It throws AssertionError when no cell matches, so any call also checks that
     * the seat is shown.
     */
    private static int positionOf(ListAdapter adapter, GridView grid, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView label = adapter.getView(i, null, grid).findViewById(R.id.txt_name);
            if (label.getText().toString().equals(name)) return i;
        }
        throw new AssertionError("no seat named " + name);
    }

    /** Taps the seat; returns the PasswordActivity it opens (started the same way), or null. */
    private PasswordActivity tapSeat(ChooseSeatActivity seats, String name) {
        GridView grid = seats.findViewById(R.id.mGridView);
        int position = positionOf(grid.getAdapter(), grid, name);
        // Clears earlier dialogs so the wait below reacts only to a dialog raised by this tap.
        ShadowAlertDialog.reset();
        grid.performItemClick(null, position, position);
        // A seat that must set its password is first checked for a lock on the server.
        Await.until("the seat's answer", () -> shadowOf(seats).peekNextStartedActivityForResult() != null
                || ShadowAlertDialog.getLatestAlertDialog() != null);
        // A dialog here means the seat was refused, so no password screen is built.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) return null;
        // This pops the started intent from the shadow's queue, so a later peek sees only
        // activities started after this point.
        pendingPasswordIntent = shadowOf(seats).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(PasswordActivity.class, pendingPasswordIntent).setup().get();
    }

    /** Taps the picture cells (numbered 1..15 row by row) and OK; waits for the server's answer. */
    private static void enter(PasswordActivity pw, int... cells) {
        int[][] ids = {{R.id.LL_1_1, R.id.LL_1_2, R.id.LL_1_3, R.id.LL_1_4, R.id.LL_1_5},
                {R.id.LL_2_1, R.id.LL_2_2, R.id.LL_2_3, R.id.LL_2_4, R.id.LL_2_5},
                {R.id.LL_3_1, R.id.LL_3_2, R.id.LL_3_3, R.id.LL_3_4, R.id.LL_3_5}};
        // Cells count from 1 along rows of five: cell 14 gives row (13 / 5) = 2 and column (13 %
        // 5) = 3, which is LL_3_4.
        for (int cell : cells) pw.findViewById(ids[(cell - 1) / 5][(cell - 1) % 5]).performClick();
        // Resetting first makes the wait end only on the toast produced by this OK tap, not on a
        // toast left from an earlier attempt.
        ShadowToast.reset();
        pw.findViewById(R.id.btn_OK).performClick();
        Await.until("the login answer", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Hands PasswordActivity's result to the seat screen, as the framework does; true when it passes login on. */
    private boolean resultChain(ChooseSeatActivity seats, PasswordActivity pw) {
        // Passes the saved request intent so the seat screen handles the result as a reply to its
        // own start.
        shadowOf(seats).receiveResult(pendingPasswordIntent, shadowOf(pw).getResultCode(), shadowOf(pw).getResultIntent());
        // Login counts as passed on only if the seat screen finishes, returns code 1001 and sets
        // the boolean login extra to true.
        return seats.isFinishing() && shadowOf(seats).getResultCode() == 1001
                && shadowOf(seats).getResultIntent().getBooleanExtra("login", false);
    }

    @Test
    public void everySeatShowsAndTheRightPicturesLogTheSeatIn() {
        // Logs out so that no member stored by another test counts as the login checked below.
        new MemberBiz(RuntimeEnvironment.getApplication()).exit();
        ChooseSeatActivity seats = openSeats();
        GridView grid = seats.findViewById(R.id.mGridView);
        // Each seat row of class 1 on the server must have a cell, because positionOf throws
        // otherwise. The count check then rules out extra cells.
        List<Map<String, Object>> classSeats = StubServer.store().where("student", "SchoolClassID", 1);
        for (Map<String, Object> seat : classSeats) positionOf(grid.getAdapter(), grid, Store.str(seat, "StudentName"));
        assertEquals(classSeats.size(), grid.getAdapter().getCount());

        // The locked seat is refused with a dialog and no password screen.
        assertNull(tapSeat(seats, "5号"));
        // Besides the dialog, no activity may have been started for a result.
        assertNull(shadowOf(seats).peekNextStartedActivityForResult());
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该座位已被占用！", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        PasswordActivity pw = tapSeat(seats, "3号 小刚");
        assertEquals("请输入图形密码", ((TextView) pw.findViewById(R.id.tv_Title)).getText().toString());
        // The cells map to LL_3_4, LL_1_3, LL_2_4 and LL_3_3 in that order.
        enter(pw, 14, 3, 9, 13);
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2139, shadowOf(pw).getResultCode());
        MemberModel member = new MemberBiz(RuntimeEnvironment.getApplication()).getLoginMember();
        assertEquals(30003, (int) member.getMemberid());
        assertEquals(1, (int) member.getLoginclassid());
        // The class number is kept locally, which is what lets a later login screen offer the
        // class again.
        assertEquals("RF8888", new AppConfigBiz(RuntimeEnvironment.getApplication()).getClassidModel().get(0).getClassnumber());
        assertTrue(resultChain(seats, pw));
    }

    @Test
    public void wrongPicturesShowTheServersMessageAndStoreNothing() {
        MemberBiz members = new MemberBiz(RuntimeEnvironment.getApplication());
        members.exit();
        ChooseSeatActivity seats = openSeats();
        PasswordActivity pw = tapSeat(seats, "2号 小红");
        // These cells are not the seat's password, so the server refuses the login.
        enter(pw, 2, 7, 13);
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        // The password screen stays open so the user can try again.
        assertFalse(pw.isFinishing());
        // With nobody logged in, the stored login member reports id 0. Member 30002 is also absent
        // locally.
        assertEquals(0, (int) members.getLoginMember().getMemberid());
        assertEquals(0, (int) members.getMemberByID(30002).getMemberid());
        assertTrue(new AppConfigBiz(RuntimeEnvironment.getApplication()).getClassidModel().isEmpty());
        assertFalse(resultChain(seats, pw));
    }

    @Test
    public void aNewSeatSetsItsPasswordFirstAndThenLogsInWithIt() {
        // The row is fetched before the try so the finally block can reset it even when an
        // assertion fails.
        Map<String, Object> seat = StubServer.store().first("student", "StudentID", 104);
        try {
            new MemberBiz(RuntimeEnvironment.getApplication()).exit();
            ChooseSeatActivity seats = openSeats();
            PasswordActivity first = tapSeat(seats, "4号");
            assertNotNull(first);
            assertEquals("SetLogin", pendingPasswordIntent.getStringExtra("Type"));
            assertEquals("请设置初始密码", ((TextView) first.findViewById(R.id.tv_Title)).getText().toString());
            // Two cells are refused as too short, and the screen stays open.
            enter(first, 4, 5);
            assertEquals("密码长度太短！", ShadowToast.getTextOfLatestToast());
            // The earlier picks stay selected, so adding cell 11 (LL_3_1) and pressing OK with no
            // further taps sends 4-5-11.
            first.findViewById(R.id.LL_3_1).performClick();
            enter(first);
            assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
            assertEquals("4-5-11", StubServer.store().first("student", "StudentID", 104).get("StudentPassword"));
            int memberId = new MemberBiz(RuntimeEnvironment.getApplication()).getLoginMember().getMemberid();
            // The check relies on the row map fetched before the test showing the MemberID the
            // server wrote during login.
            assertEquals(memberId, Store.num(seat, "MemberID"));
            assertTrue(resultChain(seats, first));

            // Next time the seat logs in with the pictures it chose.
            new MemberBiz(RuntimeEnvironment.getApplication()).exit();
            seats = openSeats();
            PasswordActivity again = tapSeat(seats, "4号");
            // Once a password has been set, the seat opens the picture screen in Login mode rather
            // than SetLogin.
            assertEquals("Login", pendingPasswordIntent.getStringExtra("Type"));
            enter(again, 4, 5, 11);
            assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
            assertEquals(memberId, (int) new MemberBiz(RuntimeEnvironment.getApplication()).getLoginMember().getMemberid());
            assertTrue(resultChain(seats, again));
        } finally {
            // Deletes the member created by the first login and restores the seat's password,
            // flag, status and member link, so later tests see seat 104 as new again.
            int created = Store.num(seat, "MemberID");
            StubServer.store().delete("member", m -> Store.num(m, "MemberID") == created);
            StubServer.store().set(seat, "StudentPassword", "");
            StubServer.store().set(seat, "MustEditPassword", true);
            StubServer.store().set(seat, "Status", 0);
            StubServer.store().set(seat, "MemberID", 0);
        }
    }
}
