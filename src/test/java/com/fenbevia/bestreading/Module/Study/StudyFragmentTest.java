/*
 * Drives MainActivity's study tab against the stub server after SeededLogin logs seat 101 in. The
 * first test waits until the shelf list and homework row are filled, checks their texts against
 * rows read straight from the server's Store and the app's local copy, then clicks them and checks
 * which activities start. The second test steps the main looper task by task through a manual
 * refresh, checking at each step that the ListView's count matches its adapter's. The third test
 * feeds JSON directly to HomeBookScoreNet and checks the level it keeps for each book.
 */
package com.fenbevia.bestreading.Module.Study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.MainActivity;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.HomeworkListActivity;
import com.fenbevia.bestreading.Network.HomeBookScoreNet;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.json.JSONException;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The study tab shows the member, the latest homework and the class bookshelf, and opens them. */
@RunWith(StubRunner.class)
public class StudyFragmentTest {
    /**
     * Robolectric's application context, passed to SeededLogin and HomeBookScoreBiz.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void studyTabShowsMemberHomeworkAndShelfAndOpensThem() {
        SeededLogin.Main opened = SeededLogin.main(context);
        MemberModel member = opened.member;
        MainActivity main = opened.activity;
        ListView shelf = main.findViewById(R.id.mListView);
        View homework = main.findViewById(R.id.rlHomeWork);
        // The shelf counts as loaded only when it has rows beyond its header views, and the
        // homework row must also be visible. Every check below reads both, so reading earlier
        // would compare empty or default views.
        Await.until("the shelf and the homework", () -> shelf.getAdapter() != null
                && shelf.getCount() > shelf.getHeaderViewsCount() && homework.getVisibility() == View.VISIBLE);

        assertEquals(member.getNickname(), ((TextView) main.findViewById(R.id.tv_MemberName)).getText().toString());
        assertEquals(String.valueOf(member.getRedberry()), ((TextView) main.findViewById(R.id.tv_RedBerry)).getText().toString());

        Store store = StubServer.store();
        Set<String> classTitles = new HashSet<>();
        // Collects the titles of class 1's homework: each freehomeworkschoolclass row for
        // SchoolClassID 1 points by FreeHomeworkID at a freehomework row. The shown title only has
        // to be one of them, so the test does not depend on which homework the screen picks.
        for (Map<String, Object> cw : store.where("freehomeworkschoolclass", "SchoolClassID", 1)) {
            classTitles.add(Store.str(store.first("freehomework", "FreeHomeworkID", Store.num(cw, "FreeHomeworkID")), "Title"));
        }
        assertTrue(classTitles.contains(((TextView) main.findViewById(R.id.txtHomeworkTitle)).getText().toString()));

        // The shelf holds the member's books of the class, as the stand-in lists them.
        Set<String> serverBooks = new HashSet<>();
        // Only this member's score rows for class 1 count, to match the
        // getHomeBookScoreListByMemberID(..., 1) call below.
        for (Map<String, Object> s : store.where("homebookscore", "MemberID", member.getMemberid())) {
            if (Store.num(s, "SchoolClassID") == 1) {
                serverBooks.add(Store.str(store.first("homebook", "HomeBookID", Store.num(s, "HomeBookID")), "HomeBookName"));
            }
        }
        Set<String> shown = new HashSet<>();
        // Header views take the first ListView positions, so book rows start at
        // getHeaderViewsCount(). For example, one header and three books give positions 1 to 3.
        // Each row view is built fresh from the adapter with a null convertView.
        for (int i = shelf.getHeaderViewsCount(); i < shelf.getCount(); i++) {
            shown.add(((TextView) shelf.getAdapter().getView(i, null, shelf).findViewById(R.id.txtHomeBookName)).getText().toString());
        }
        // Compared as sets, so on-screen order and repeated names do not matter.
        assertEquals(serverBooks, shown);
        List<HomeBookScoreModel> stored = new HomeBookScoreBiz(context).getHomeBookScoreListByMemberID(member.getMemberid(), 1);
        // The app's stored list for class 1 must be as long as the set of distinct book names from
        // the server.
        assertEquals(serverBooks.size(), stored.size());

        // A book opens its level screen; the homework row opens the homework list.
        int row = shelf.getHeaderViewsCount();
        // Clicks the first book after the headers, passing the same value as position and id. The
        // check at 84 expects this book to match stored.get(0).
        shelf.performItemClick(shelf.getAdapter().getView(row, null, shelf), row, row);
        // getNextStartedActivity takes started intents off in order, so this call and the one at
        // 87 each see the next intent.
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeBookLevelMainActivity.class.getName(), book.getComponent().getClassName());
        // If the extra is missing, the default 0 makes this check fail unless the stored id is
        // itself 0.
        assertEquals((int) stored.get(0).getHomebookid(), book.getIntExtra("homebookid", 0));

        homework.performClick();
        assertEquals(HomeworkListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** While a manual refresh runs, the shelf list never holds more rows than its adapter has. */
    @Test
    public void refreshingTheShelfKeepsTheListInStepWithItsRows() throws InterruptedException {
        MainActivity main = SeededLogin.main(context).activity;
        ListView shelf = main.findViewById(R.id.mListView);
        TextView refresh = main.findViewById(R.id.txtReflash);
        Await.until("the shelf and the homework", () -> shelf.getAdapter() != null
                && shelf.getCount() > shelf.getHeaderViewsCount() && main.findViewById(R.id.rlHomeWork).getVisibility() == View.VISIBLE);
        // Clicking the games title bar starts the manual refresh. The refresh label's text then
        // changes until the refresh finishes.
        main.findViewById(R.id.llgamestitle).performClick();
        // Caps the loop at 15 seconds of wall time. If the label never returns to "刷新", the
        // assertion at 105 fails.
        long end = System.currentTimeMillis() + 15000;
        while (!"刷新".equals(refresh.getText().toString()) && System.currentTimeMillis() < end) {
            // Runs one queued main-thread task at a time, so the check on the next line sees every
            // in-between state rather than only the end state. The sleep gives background threads
            // time to post their results.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // ListView.getCount() is the item count the list last took from its adapter. The two
            // differ if the adapter's data changes without the list being notified.
            assertEquals(shelf.getAdapter().getCount(), shelf.getCount());
            Thread.sleep(5);
        }
        assertEquals("刷新", refresh.getText().toString());
    }

    /** A shelf book's level from the server stays between its start and end level. */
    @Test
    public void aShelfBooksLevelStaysBetweenItsStartAndEndLevel() throws JSONException {
        // Unquoted keys are accepted by org.json. The string stops at "LevelID:" so each copy gets
        // its own level appended; both copies have StartLevel 6 and EndLevel 10.
        String book = "{HomeBookScoreID:1,MemberID:1,SchoolClassID:1,HomeBookID:1,GameID:1,HomeBookName:'b',GameLogo:'',"
                + "Status:1,Redberry:0,ISE:true,StartLevel:6,EndLevel:10,LevelID:";
        List<HomeBookScoreModel> list = new HomeBookScoreNet().jsonTohomebookList("[" + book + "7}," + book + "12}]");
        // A level of 7 lies within 6..10 and is kept as is. A level of 12 lies above EndLevel and
        // comes back as 10.
        assertEquals(7, (int) list.get(0).getLevelid());
        assertEquals(10, (int) list.get(1).getLevelid());
    }
}
