/*
 * Checks HonourActivity's badge wall for member 30001. The test inserts seven readday rows for
 * consecutive days, logs the student in and builds the wall. It expects a count of one and a grid
 * of eight run-length badges in which only the seven-day badge is drawn black and shows its count.
 * The finally block deletes exactly the inserted rows, by the ReadDayID each insert returned, so
 * the shared store is left as before.
 */
package com.fenbevia.bestreading.Module.Study.Honour;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The honour wall StudyFragment's iv_HonourWall opens, from the logged-in member's running-day counts. */
@RunWith(StubRunner.class)
public class HonourActivityTest {

    @Test
    public void aSevenDayRunLightsOnlyTheSevenDayBadge() {
        Application app = RuntimeEnvironment.getApplication();
        Store store = StubServer.store();
        List<Object> added = new ArrayList<>();
        try {
            // Seat 101 read on 7 days in a row a month ago (its other read days make no run of 7).
            Calendar day = Calendar.getInstance();
            // Going back 36 days and then forward one day per loop dates the rows from 35 down to
            // 29 days ago.
            day.add(Calendar.DAY_OF_MONTH, -36);
            for (int i = 0; i < 7; i++) {
                day.add(Calendar.DAY_OF_MONTH, 1);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("MemberID", 30001);
                row.put("SchoolClassID", 1);
                // Locale.ROOT keeps the yyyy-MM-dd date text independent of the default locale.
                row.put("ReadDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime()));
                // insert returns the stored row with its generated ReadDayID, which is collected
                // for the cleanup.
                added.add(store.insert("readday", "ReadDayID", row).get("ReadDayID"));
            }
            SeededLogin.student(app);
            HonourActivity wall = Robolectric.buildActivity(HonourActivity.class, new Intent(app, HonourActivity.class)).setup().get();
            // One run of at least seven days counts once.
            assertEquals("1", ((TextView) wall.findViewById(R.id.tv_HonourCount)).getText().toString());

            GridView grid = wall.findViewById(R.id.mGridView);
            assertEquals(8, grid.getAdapter().getCount());
            String[] spans = {"7", "14", "21", "30", "60", "90", "180", "365"};
            int black = app.getResources().getColor(R.color.textBlack);
            int gray = app.getResources().getColor(R.color.textGray);
            for (int i = 0; i < spans.length; i++) {
                View badge = grid.getAdapter().getView(i, null, grid);
                TextView label = badge.findViewById(R.id.tv);
                TextView count = badge.findViewById(R.id.tv_HonourCount);
                assertEquals("连续打卡" + spans[i] + "天", label.getText().toString());
                // Only index 0, the 7-day badge, is lit: black label and visible count "1". Every
                // other badge is gray with its count GONE.
                boolean lit = i == 0;
                assertEquals(spans[i], lit ? black : gray, label.getCurrentTextColor());
                assertEquals(spans[i], lit ? View.VISIBLE : View.GONE, count.getVisibility());
                if (lit) assertEquals("1", count.getText().toString());
            }
        } finally {
            // Deleting in finally removes the inserted rows even when an assertion fails.
            store.delete("readday", r -> added.contains(r.get("ReadDayID")));
        }
    }
}
