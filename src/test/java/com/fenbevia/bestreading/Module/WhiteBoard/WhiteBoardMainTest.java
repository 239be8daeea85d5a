/*
 * Tests the live-class screens against ZegoLiveRoom and WhiteSdk clients that the test creates
 * itself. A Teacher client, and in the first test a classmate, log into the same room before the
 * activity opens, so the screen finds streams, members and a board that can send events. The
 * Teacher records each custom command as "user:content" and each stream update as "type:streamID";
 * the tests wait on these lists. The last test sets the room's status in the Store to 0 and
 * restores it to 1 in a finally block.
 */
package com.fenbevia.bestreading.Module.WhiteBoard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.Zhibo.ZhiboMainActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.herewhite.sdk.AbstractRoomCallbacks;
import com.herewhite.sdk.Room;
import com.herewhite.sdk.RoomParams;
import com.herewhite.sdk.WhiteBroadView;
import com.herewhite.sdk.WhiteSdk;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubRunner;
import stubserver.StubServer;

/** The live class, started as StudyFragment's hidden llzhibo entry does (no extras). */
@RunWith(StubRunner.class)
public class WhiteBoardMainTest {
    /**
     * The room every client here logs into. closedRoomIsRefused looks up the zhiboroom row by this
     * id.
     */
    private static final String ROOM = "best100_10001_1";

    /** A teacher's client, logged into the class room: records the commands and stream changes it receives. */
    static class Teacher implements IZegoRoomCallback {
        final List<String> commands = new ArrayList<>();
        final List<String> streams = new ArrayList<>();
        /**
         * Each Teacher owns its own client, and each test logs it out at the end.
         */
        final ZegoLiveRoom zego = new ZegoLiveRoom();

        Teacher() {
            // setUser is called on the class, not on an instance, so the Teacher and the classmate
            // each call it just before their own initSDK.
            ZegoLiveRoom.setUser("20001", "王老师");
            zego.initSDK(0L, new byte[32], null);
            // The callback is registered before loginRoom, so updates that arrive during or after
            // login reach the lists.
            zego.setZegoRoomCallback(this);
            zego.loginRoom(ROOM, 2, null);
        }

        public void onRecvCustomCommand(String userID, String userName, String content, String roomID) {
            // For example, member 30001 raising a hand is recorded as "30001:2000", the form
            // awaited at 238.
            commands.add(userID + ":" + content);
        }
        public void onKickOut(int reason, String roomID, String customReason) { }
        public void onDisconnect(int errorCode, String roomID) { }
        public void onReconnect(int errorCode, String roomID) { }
        public void onTempBroken(int errorCode, String roomID) { }
        public void onStreamUpdated(int type, ZegoStreamInfo[] list, String roomID) {
            // Adds one entry per stream, prefixed with the update type.
            // zhiboMainPublishesTheMembersStream expects prefix 2001 after the activity opens and
            // 2002 after back is pressed.
            for (ZegoStreamInfo i : list) streams.add(type + ":" + i.streamID);
        }
        public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streams, String roomID) { }
    }

    @Test
    public void joinsOpenRoomShowsTeacherAndRaisesHand() {
        // A plain host activity that only supplies a context to WhiteBroadView and WhiteSdk.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MemberModel me = SeededLogin.student(RuntimeEnvironment.getApplication());

        Teacher teacher = new Teacher();
        // Published before WhiteBoardMain opens, so the activity's big view can show the teacher's
        // stream.
        teacher.zego.startPublishing("teacher-20001", "王老师", 0);
        // A classmate is in the room with his camera on.
        ZegoLiveRoom classmate = new ZegoLiveRoom();
        ZegoLiveRoom.setUser("30002", "同学二");
        classmate.initSDK(0L, new byte[32], null);
        classmate.loginRoom(ROOM, 2, null);
        classmate.startPublishing("30002", "同学二", 0);
        // The teacher's whiteboard in the room's uuid.
        final Room[] board = new Room[1];
        // Joins the board with a room uuid and token. Promise.then stores the Room in a
        // one-element array, because the lambda and the anonymous class can only capture
        // effectively final locals.
        new WhiteSdk(new WhiteBroadView(host), host, null, null).joinRoom(
                new RoomParams("a1b2c3d4e5f60718293a4b5c6d7e8f90", "RT-9y1y1j4u2p6w37440170g4d0b9b8n6d2"),
                new AbstractRoomCallbacks() { }, new Promise<Room>() {
                    public void then(Room room) { board[0] = room; }
                    public void catchEx(SDKError e) { }
                });
        Await.until("the teacher's board", () -> board[0] != null);

        // Opened with an empty Intent, the way the llzhibo entry opens it.
        WhiteBoardMain wb = Robolectric.buildActivity(WhiteBoardMain.class, new Intent()).setup().get();
        RecyclerView rv = wb.findViewById(R.id.rvstudent);
        // Two rows are expected: this student and the classmate. The teacher appears in the big
        // view instead.
        Await.until("the members", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // The RecyclerView is measured and laid out by hand at 1080x400. Without a layout pass it
        // has no child views for getChildAt to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
        assertEquals(me.getNickname(), ((TextView) rv.getChildAt(0).findViewById(R.id.zbname)).getText().toString());
        assertEquals("2", ((TextView) rv.getChildAt(0).findViewById(R.id.zbflower)).getText().toString());
        assertEquals("同学二", ((TextView) rv.getChildAt(1).findViewById(R.id.zbname)).getText().toString());
        // The teacher's stream fills the big view.
        assertEquals("王老师", ((TextView) wb.findViewById(R.id.zbname)).getText().toString());
        assertEquals(View.VISIBLE, wb.findViewById(R.id.zbtv).getVisibility());
        assertEquals(View.GONE, wb.findViewById(R.id.zblogo).getVisibility());

        // Whiteboard: an event the teacher sends reaches this screen.
        board[0].dispatchMagixEvent("WhiteCommandCustomEvent", Collections.singletonMap("page", 2));
        // The activity shows the event's payload as a toast, so the map {page=2} must arrive as
        // the JSON text {"page":2}.
        Await.until("the board event", () -> "{\"page\":2}".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Raise hand: the teacher gets command 2000 from this member.
        wb.findViewById(R.id.img_jushou).performClick();
        // Waits for the command, then for the receipt toast. The size check at 240 then fails if
        // the hand was sent more than once.
        Await.until("the hand", () -> teacher.commands.contains(me.getMemberid() + ":2000"));
        Await.until("the toast", () -> "老师已收到举手信息！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(teacher.commands.size() == 1);

        wb.findViewById(R.id.img_back).performClick();
        // Pressing back must finish the activity. Afterwards the test's own clients log out of the
        // room.
        assertTrue(wb.isFinishing());
        classmate.logoutRoom();
        teacher.zego.logoutRoom();
    }

    /** The camera-only live class: the member's own stream is published in the class room and leaves with him. */
    @Test
    public void zhiboMainPublishesTheMembersStream() {
        MemberModel me = SeededLogin.student(RuntimeEnvironment.getApplication());
        Teacher teacher = new Teacher();

        ZhiboMainActivity z = Robolectric.buildActivity(ZhiboMainActivity.class, new Intent()).setup().get();
        // Waits until the teacher sees this member's stream appear.
        Await.until("the member's stream", () -> teacher.streams.contains("2001:" + me.getMemberid()));
        z.findViewById(R.id.img_back).performClick();
        assertTrue(z.isFinishing());
        // After back, waits until the teacher sees the same stream go.
        Await.until("the stream to go", () -> teacher.streams.contains("2002:" + me.getMemberid()));
        teacher.zego.logoutRoom();
    }

    @Test
    public void closedRoomIsRefused() {
        // Logs in first so the activity opens as a logged-in student.
        SeededLogin.student(RuntimeEnvironment.getApplication());
        Map<String, Object> room = StubServer.store().first("zhiboroom", "roomid", ROOM);
        // Store.first returns the row itself, so setting status 0 changes what the server answers.
        // The finally block at 276 puts 1 back even when an assertion fails.
        StubServer.store().set(room, "status", 0);
        try {
            WhiteBoardMain wb = Robolectric.buildActivity(WhiteBoardMain.class, new Intent()).setup().get();
            Await.until("the dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog d = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals("直播教室未开放！", d.getMessage().toString());
            // -1 is DialogInterface.BUTTON_POSITIVE. The idle() call on the next line runs the
            // queued handling before the test checks that the activity is finishing.
            ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(wb.isFinishing());
        } finally {
            StubServer.store().set(room, "status", 1);
        }
    }
}
