/*
 * Tests HomeBookLevelMainActivity for home book 1 of seat 101. openHomeBook, which
 * BookMainActivityTest also uses, grants storage and recording permissions, logs in, fetches the
 * bookshelf through HomeBookScoreNAL and builds the level screen once its pager holds all 3
 * levels. The tests check the passed, current and locked level states, picking a level through
 * SelectGameLevelActivity and its result, what starting a level fetches and passes to
 * BookMainActivity, and that a locked level refuses to start.
 */
package com.fenbevia.bestreading.Module.Study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Common.AppTools;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeBookScoreModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.NAL.HomeBookScoreNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.Widget.MyViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubRunner;

/** The level page of a home book, the level picker and opening a level's book. */
@RunWith(StubRunner.class)
public class HomeBookLevelMainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Logs seat 101 in and stores its bookshelf as StudyFragment does; returns the opened level screen (home book 1). */
    static HomeBookLevelMainActivity openHomeBook(Context context) {
        // Granted before any screen is built, so starting a level is not held at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        MemberModel m = SeededLogin.student(context);
        // A one-element array lets the anonymous listener set a flag that the wait lambda below
        // can read.
        final boolean[] done = {false};
        new HomeBookScoreNAL(context).getHomeBookScoreListByMemberID(m.getMemberid(), m.getLoginclassid(), new HomeBookScoreNAL.OnGetHomeBookScoreListener() {
            public void OnSuccess(List<HomeBookScoreModel> list) { done[0] = true; }
            // A fetch failure aborts the test with the server's message.
            public void OnFail(int errCode, String errMessage) { throw new AssertionError(errMessage); }
        });
        Await.until("the bookshelf", () -> done[0]);
        Intent intent = new Intent(context, HomeBookLevelMainActivity.class);
        intent.putExtra("homebookid", 1);
        final HomeBookLevelMainActivity a = Robolectric.buildActivity(HomeBookLevelMainActivity.class, intent).setup().get();
        final MyViewPager pager = a.findViewById(R.id.vp_HomeBookLevel);
        // Waiting for all 3 levels ensures the pages exist before the tests look for them.
        Await.until("the levels", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        return a;
    }

    private static View page(MyViewPager pager, int level) {
        // Only pages the pager has built are its children, and their order need not follow level
        // order. A page is matched by the "N. " prefix of its book name, for example "2. My Cat
        // Can Jump" for level 2.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View p = pager.getChildAt(i);
            if (((TextView) p.findViewById(R.id.txt_bookname)).getText().toString().startsWith(level + ". ")) return p;
        }
        throw new AssertionError("no page for level " + level);
    }

    @Test
    public void levelsShowLockedOnesAndTheChosenLevelOpensItsBook() {
        HomeBookLevelMainActivity a = openHomeBook(context);
        MyViewPager pager = a.findViewById(R.id.vp_HomeBookLevel);
        // The current level is 2 of 3; the level text has a leading space.
        assertEquals(" 2", ((TextView) a.findViewById(R.id.txt_levelid)).getText().toString());
        assertEquals("/3", ((TextView) a.findViewById(R.id.txt_levelcount)).getText().toString());
        assertEquals("继续学习", ((TextView) a.findViewById(R.id.txt_startlevel)).getText().toString());
        // Pager items are 0-based, so level 2 is item 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2. My Cat Can Jump", ((TextView) page(pager, 2).findViewById(R.id.txt_bookname)).getText().toString());
        assertEquals(View.VISIBLE, page(pager, 1).findViewById(R.id.ll_level_info_passed).getVisibility());
        assertEquals(View.VISIBLE, page(pager, 2).findViewById(R.id.ll_level_info_passing).getVisibility());
        assertEquals(View.VISIBLE, page(pager, 3).findViewById(R.id.ll_level_info_unpass).getVisibility());

        // pick level 1 in the level list
        a.findViewById(R.id.img_selectHomeBookLevel).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectGameLevelActivity.class.getName(), pick.getComponent().getClassName());
        SelectGameLevelActivity s = Robolectric.buildActivity(SelectGameLevelActivity.class, pick).setup().get();
        ListView list = s.findViewById(R.id.lvGameLevel);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("1. The Big Red Ball", ((TextView) row.findViewById(R.id.txtBookName)).getText().toString());
        list.performItemClick(row, 0, 0);
        assertTrue(s.isFinishing());
        // The picker's result is not delivered to the level screen on its own, so the test passes
        // the picker's result code and intent back by hand; picking row 0 moves the pager to item
        // 0.
        shadowOf(a).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(0, pager.getCurrentItem());

        // start: the book's sentences come from the stand-in, then the book opens
        a.findViewById(R.id.txt_startlevel).performClick();
        Intent book = Await.started(a, "the book screen");
        assertEquals(BookMainActivity.class.getName(), book.getComponent().getClassName());
        // Level 1 opens book 1001 and passes its level, home book and audio file name.
        assertEquals(1001, book.getIntExtra("bookid", 0));
        assertEquals(1, book.getIntExtra("levelid", 0));
        assertEquals(1, book.getIntExtra("homebookid", 0));
        assertEquals("book-1001.mp3", book.getStringExtra("bookaudio"));
        // Before the book opens, its 3 sentences are stored with their pictures saved locally, and
        // the book audio is saved in the book cache.
        List<BookSentenceModel> sentences = new BookSentenceBiz(context).getBookSentenceModelList(1001);
        assertEquals(3, sentences.size());
        for (BookSentenceModel m : sentences) assertTrue(m.getPicture(), m.haslocalpicture());
        assertTrue(AppTools.FileExists(AppPath.getAppbookcache() + "book-1001.mp3"));
    }

    @Test
    public void aLockedLevelCannotBeStarted() {
        HomeBookLevelMainActivity a = openHomeBook(context);
        MyViewPager pager = a.findViewById(R.id.vp_HomeBookLevel);
        // Item 2 is level 3, which is locked because level 2 is not yet passed.
        pager.setCurrentItem(2);
        a.findViewById(R.id.txt_startlevel).performClick();
        assertEquals("完成上一关后，可解锁当前关卡！", ShadowToast.getTextOfLatestToast());
        // A refused start opens no activity and leaves the start button enabled.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertTrue(a.findViewById(R.id.txt_startlevel).isEnabled());
    }
}
