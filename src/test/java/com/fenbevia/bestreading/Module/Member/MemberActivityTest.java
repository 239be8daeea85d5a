/*
 * Tests MemberActivity, which shows a member's counts, a month-by-month calendar of read days and
 * a list of works. setUp grants the storage and audio permissions, logs a student in, and inserts
 * a read day on the 10th of the previous month, tagged with the test's name so tearDown can remove
 * only that row. The calendar checks compare the days a month page marks, found by walking its
 * views, with the days the server holds for member 30001 in that month. Other tests check that the
 * months survive recreation and that going back is refused until loading has finished.
 */
package com.fenbevia.bestreading.Module.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** A member's page with counts, reading calendar and works. */
@RunWith(StubRunner.class)
public class MemberActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    /**
     * Set back one month in setUp, then used both for the inserted row and for the previous-month
     * checks.
     */
    private final Calendar previous = Calendar.getInstance();

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SeededLogin.student(app);
        // a read day in the previous month, whatever today is
        previous.add(Calendar.MONTH, -1);
        // MONTH counts from 0, hence the +1, so the string takes the form YYYY-MM-10.
        String day = String.format("%04d-%02d-10", previous.get(Calendar.YEAR), previous.get(Calendar.MONTH) + 1);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("MemberID", 30001);
        r.put("SchoolClassID", 1);
        r.put("ReadDate", day);
        r.put("ReadDateTime", day + " 19:00:00");
        // The tag marks this row as the test's own, so tearDown can delete it without touching
        // seeded read days.
        r.put("Test", "MemberActivityTest");
        store.insert("readday", "ReadDayID", r);
    }

    @After
    public void tearDown() {
        store.delete("readday", r -> "MemberActivityTest".equals(r.get("Test")));
    }

    /** Started as the study page's member card and the ranking start it. */
    private MemberActivity open(int memberId) {
        return start(memberId).get();
    }

    /**
     * Returns the controller rather than the activity, so a test can call recreate on it.
     */
    private ActivityController<MemberActivity> start(int memberId) {
        Intent intent = new Intent(app, MemberActivity.class);
        intent.putExtra("hasStartService", true);
        intent.putExtra("MemberID", memberId);
        intent.putExtra("SchoolClassID", 1);
        return Robolectric.buildActivity(MemberActivity.class, intent).setup();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The days the shown month page marks as read. */
    private static Set<Integer> marked(View page) {
        Set<Integer> days = new TreeSet<>();
        if (page instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) page).getChildCount(); i++) days.addAll(marked(((ViewGroup) page).getChildAt(i)));
        } else if (page instanceof TextView && page.getBackground() != null
                && shadowOf(page.getBackground()).getCreatedFromResId() == R.drawable.icon_yuan4) {
            days.add(Integer.parseInt(((TextView) page).getText().toString()));
        }
        return days;
    }

    /** The days the stand-in holds read-day rows for, in one month. */
    private Set<Integer> readDays(Calendar month) {
        // Matches the YYYY-MM- prefix, and characters 8 to 10 give the day. For example,
        // YYYY-MM-10 yields 10.
        String prefix = String.format("%04d-%02d-", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        Set<Integer> days = new TreeSet<>();
        for (Map<String, Object> r : store.where("readday", "MemberID", 30001)) {
            String d = Store.str(r, "ReadDate");
            if (d.startsWith(prefix)) days.add(Integer.parseInt(d.substring(8, 10)));
        }
        return days;
    }

    /**
     * Finds a month page by the tag FragmentPagerAdapter gives its fragments: the pager's view id
     * and the page position.
     */
    private View page(MemberActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position).getView();
    }

    @Test
    public void showsCountsReadDaysByMonthAndTheMembersWorks() {
        MemberActivity activity = open(30001);
        ListView works = activity.findViewById(R.id.lvmembaraudio);
        // The header views are subtracted so that only work rows count toward the two the test
        // reads.
        Await.until("the works", () -> works.getAdapter().getCount() - works.getHeaderViewsCount() >= 2);

        Map<String, Object> m = store.first("member", "MemberID", 30001);
        assertEquals("小明", text(activity.getWindow().getDecorView(), R.id.txtMemberName));
        // Each count must match the member row on the server. The audio count carries a trailing
        // 本.
        assertEquals(Store.num(m, "DaysCount") + "", text(activity.getWindow().getDecorView(), R.id.txtDay));
        assertEquals(Store.num(m, "Audios") + "本", text(activity.getWindow().getDecorView(), R.id.txtAudio));
        assertEquals(Store.num(m, "Likes") + "", text(activity.getWindow().getDecorView(), R.id.txtLike));
        assertEquals(Store.num(m, "RedBerrys") + "", text(activity.getWindow().getDecorView(), R.id.txtRedBerry));

        Calendar now = Calendar.getInstance();
        TextView title = activity.findViewById(R.id.tv_Title);
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        assertFalse(readDays(now).isEmpty());
        // The current month is expected at pager position 11, and its marked days must equal the
        // server's read days for that month.
        assertEquals(readDays(now), marked(page(activity, 11)));

        // The left arrow moves to the previous month. Idling lets the page change and the title
        // update before the checks.
        activity.findViewById(R.id.RL_Left).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(previous.get(Calendar.YEAR) + "年" + (previous.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        assertTrue(readDays(previous).contains(10));
        // The previous month sits at position 10, and its marks must include the 10th inserted in
        // setUp.
        assertEquals(readDays(previous), marked(page(activity, 10)));

        // the member's works, each with the names of those who liked it
        for (int i = works.getHeaderViewsCount(); i < works.getAdapter().getCount(); i++) {
            assertEquals("小明", text(works.getAdapter().getView(i, null, works), R.id.txtMemberName));
        }
        View first = works.getAdapter().getView(works.getHeaderViewsCount(), null, works);
        assertEquals("The Big Red Ball\n分级绘本 第一级", text(first, R.id.txtBookName));
        assertEquals("\ue60c 小红、小刚", text(first, R.id.txtLikelist));
    }

    @Test
    public void turningTheScreenKeepsTheCalendarMonths() {
        ActivityController<MemberActivity> c = start(30001);
        ListView works = c.get().findViewById(R.id.lvmembaraudio);
        Await.until("the works", () -> works.getAdapter().getCount() - works.getHeaderViewsCount() >= 2);
        // Recreation rebuilds the activity, so the title and page are read again from the new
        // instance.
        c.recreate();
        Calendar now = Calendar.getInstance();
        TextView title = c.get().findViewById(R.id.tv_Title);
        Await.until("the calendar", () -> title.getText().toString().equals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月"));
        assertNotNull(page(c.get(), 11));
    }

    @Test
    public void backBeforeThePageHasLoadedWaits() {
        MemberActivity activity = open(30002);
        activity.findViewById(R.id.imgGoBack).performClick();
        // Before the works load, back shows a toast and leaves the page open.
        assertEquals("正在加载，请加载完毕再关闭当前窗口！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ListView works = activity.findViewById(R.id.lvmembaraudio);
        Await.until("the works", () -> works.getAdapter().getCount() > works.getHeaderViewsCount());
        assertEquals("小红", text(activity.getWindow().getDecorView(), R.id.txtMemberName));
        // Once the list has rows, the same tap finishes the activity.
        activity.findViewById(R.id.imgGoBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
