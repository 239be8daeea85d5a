/*
 * Logs in a student, opens RankActivity and waits for its three rows. Each row is checked against
 * the Store: the student row is found by the name shown, its MemberID leads to the member counters
 * the row must show, rows are numbered from 1, and red berries must not rise down the list.
 * Tapping the second row must start MemberActivity for that member in class 1.
 */
package com.fenbevia.bestreading.Module.Discovery.Rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Module.Member.MemberActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The class ranking, and a tap on a student opens that student's page. */
@RunWith(StubRunner.class)
public class RankActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheClassRankedAndOpensAStudentsPage() {
        SeededLogin.student(app);
        RankActivity activity = Robolectric.buildActivity(RankActivity.class, new Intent(app, RankActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.mListView);
        Await.until("the ranking", () -> list.getAdapter().getCount() == 3);

        Store store = StubServer.store();
        // Starting at Integer.MAX_VALUE lets the first row pass the check; berries 9, 5, 5 pass,
        // while 5 then 9 would fail.
        int previousBerries = Integer.MAX_VALUE;
        int[] memberIds = new int[3];
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The lookup goes by name, so it finds the right student only while names in the Store
            // are distinct.
            Map<String, Object> seat = store.first("student", "StudentName", text(row, R.id.tv_Name));
            memberIds[i] = Store.num(seat, "MemberID");
            Map<String, Object> m = store.first("member", "MemberID", memberIds[i]);
            assertEquals(1, Store.num(seat, "SchoolClassID"));
            assertEquals(String.valueOf(i + 1), text(row, R.id.tv_Rank));
            assertEquals("录音: " + Store.num(m, "Audios"), text(row, R.id.txtAudio));
            // The leading spaces are part of the expected text.
            assertEquals("    草莓: " + Store.num(m, "RedBerrys"), text(row, R.id.txtBerry));
            assertEquals("    点赞: " + Store.num(m, "Likes"), text(row, R.id.txtLike));
            assertEquals("累计: " + Store.num(m, "DaysCount") + "天", text(row, R.id.txtDays));
            // the stand-in ranks by red berries
            assertTrue(Store.num(m, "RedBerrys") <= previousBerries);
            previousBerries = Store.num(m, "RedBerrys");
        }

        View second = list.getAdapter().getView(1, null, list);
        // Position 1 and the adapter's item id are passed so the list's item click listener gets
        // the same arguments a real tap would give.
        list.performItemClick(second, 1, list.getAdapter().getItemId(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), next.getComponent().getClassName());
        // memberIds[1] was recorded from this same row in the loop above.
        assertEquals(memberIds[1], next.getIntExtra("MemberID", 0));
        assertEquals(1, next.getIntExtra("SchoolClassID", 0));
    }
}
