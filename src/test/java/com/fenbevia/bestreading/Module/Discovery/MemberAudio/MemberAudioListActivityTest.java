/*
 * Drives MemberAudioListActivity under Robolectric against the shared stub server Store. setUp
 * logs a student in, loads the school's share texts, keeps a copy of the tables the test changes
 * and seeds 20 extra works so the class list needs two pages. The single test pages the list,
 * plays a work's clips and then its spoken comment through the activity's one MediaPlayer, likes a
 * work twice and shares one. The row, tap and works helpers read the list through its adapter,
 * shifted past header rows, and awaitToast waits only for a toast shown after it starts counting.
 */
package com.fenbevia.bestreading.Module.Discovery.MemberAudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.CommonBiz;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.StandIn;
import com.fenbevia.bestreading.Widget.ListViewForPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The class's works, page by page; play, like and share one. */
@RunWith(StubRunner.class)
public class MemberAudioListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Store store = StubServer.store();
    /**
     * Set in setUp before any insert so the copy holds the rows as they were; tearDown restores it
     * after each test.
     */
    private StandIn.Kept kept;
    private MemberAudioListActivity activity;
    private ListViewForPage list;

    @Before
    public void setUp() {
        // Granted before the activity is built, so it finds both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SeededLogin.student(app);
        // MainActivity fetches the school's share texts at start
        new CommonBiz(app).getShare(10001, new CommonBiz.OnGetShareListener() {
            public void OnSuccess(String result) { }
            public void OnFail(int errorid, String reason) { throw new AssertionError(reason); }
        });
        Await.until("the share texts", () -> !new AppConfigBiz(app).getByItem("ShareMessage-10001").getValue().isEmpty());
        // the works, counters and likes this test changes are put back afterwards (the Store is shared by all tests)
        kept = StandIn.keep("memberaudio", "member", "memberaudiolike");
        // 20 older works of seat 103, so the class has more than one page (20 a page)
        for (int i = 1; i <= 20; i++) {
            // Each copy starts from work 3's row and drops its key, so insert gives it a new one.
            Map<String, Object> w = new LinkedHashMap<>(store.first("memberaudio", "MemberAudioID", 3));
            w.remove("MemberAudioID");
            w.put("MemberID", 30003);
            w.put("BookName", "Extra Book " + i);
            // i=1 gives 2020-06-29 and i=20 gives 2020-06-10, so in a newest-first list Extra Book
            // 20 is the oldest and ends up last, at row 22.
            w.put("LastReadDate", String.format("2020-06-%02d 10:00:00", 30 - i));
            store.insert("memberaudio", "MemberAudioID", w);
        }
        // The first page arrives asynchronously after setup, hence the wait at the start of the
        // test.
        activity = Robolectric.buildActivity(MemberAudioListActivity.class,
                new Intent(app, MemberAudioListActivity.class)).setup().get();
        list = activity.findViewById(R.id.lvmembaraudio);
    }

    @After
    public void tearDown() {
        kept.restore();
    }

    private int works() {
        // The adapter's count includes header rows; with one header, 21 adapter items would mean
        // 20 works.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    /** The row of work p as the list shows it. */
    private View row(int p) {
        ListAdapter adapter = list.getAdapter();
        // A fresh view with no convertView is built on each call, so each check sees the adapter's
        // current data; the position is shifted past the header rows.
        return adapter.getView(p + list.getHeaderViewsCount(), null, list);
    }

    private void tap(int p, int id) {
        // Since row builds a new view each time, anything a click leaves on this view alone is not
        // seen by a later row(p).
        row(p).findViewById(id).performClick();
    }

    private String awaitToast() {
        // Counting first means an earlier toast, such as one from a previous like, cannot end the
        // wait; only a toast shown after this line counts.
        int before = ShadowToast.shownToastCount();
        Await.until("a toast", () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void worksPageByPagePlayLikeAndShare() {
        // first page, newest first; the next page loads when the list comes to rest at its end
        Await.until("the first page", () -> works() == 20);
        assertEquals("小明", ((TextView) row(0).findViewById(R.id.txtMemberName)).getText().toString());
        assertEquals("The Big Red Ball\n分级绘本 第一级", ((TextView) row(0).findViewById(R.id.txtBookName)).getText().toString());
        // Selecting the last row and idling the main looper lays the list out at its end; the
        // explicit idle scroll state then marks the scroll as come to rest.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 23 is the 20 of the first page plus the 3 works left for the second.
        Await.until("the second page", () -> works() == 23);
        assertEquals("Extra Book 20\n分级绘本 第一级", ((TextView) row(22).findViewById(R.id.txtBookName)).getText().toString());

        // play: the clips are checked on the storage and played one after another; the play count rises
        int plays = Store.num(store.first("memberaudio", "MemberAudioID", 1), "PlayCount");
        for (int s = 1; s <= 2; s++) {
            // ShadowMediaPlayer plays only data sources registered here; each clip gets 500 ms and
            // no preparation delay, so 600 ms of looper time ends the first clip and starts the
            // second.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio-store.example/sentence-30001-1001-" + s + "-1.mp3"),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
        tap(0, R.id.imgPlay);
        // Read from the activity's private field; the comment clip below plays on this same
        // instance.
        MediaPlayer mp = ReflectionHelpers.getField(activity, "mp");
        Await.until("playing", mp::isPlaying);
        assertEquals(R.mipmap.button_playing_apha, shadowOf(row(0).findViewById(R.id.imgPlay).getBackground()).getCreatedFromResId());
        Await.until("the play count", () -> Store.num(store.first("memberaudio", "MemberAudioID", 1), "PlayCount") == plays + 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the first clip ends
        assertEquals(DataSource.toDataSource("http://audio-store.example/sentence-30001-1001-2-1.mp3"), shadowOf(mp).getDataSource());
        assertTrue(mp.isPlaying());

        // the teacher's spoken comment: its length and honour image; it plays from the storage
        TextView comment = row(0).findViewById(R.id.txtComment);
        // The 6 in the text matches the 6000 ms the comment clip is registered with below.
        assertEquals("老师点评：读得很棒！  \ue609 6\" ", comment.getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imgCommentScore).getVisibility());
        DataSource spoken = DataSource.toDataSource("https://cdn-news.picturebook.example/member-20001-comment2.mp3");
        ShadowMediaPlayer.addMediaInfo(spoken, new ShadowMediaPlayer.MediaInfo(6000, 0));
        // The switch to the comment clip is checked without any wait, so it happens within the
        // click.
        comment.performClick();
        assertEquals(spoken, shadowOf(mp).getDataSource());
        assertTrue(mp.isPlaying());

        // like 小红's work: the liker shows under it; a second like is refused as the server says
        tap(2, R.id.imgCommentbutton);
        // The like button shows only after that row's comment button is tapped.
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.imgLike).getVisibility());
        tap(2, R.id.imgLike);
        assertEquals("点赞成功", awaitToast());
        assertEquals("\ue60c 小明", ((TextView) row(2).findViewById(R.id.txtLikelist)).getText().toString());
        // One like row for work 3 after the first like; the refused second like must leave it at
        // one.
        assertEquals(1, store.where("memberaudiolike", "MemberAudioID", 3).size());
        tap(2, R.id.imgCommentbutton);
        tap(2, R.id.imgLike);
        assertEquals("您已点赞", awaitToast());
        assertEquals(1, store.where("memberaudiolike", "MemberAudioID", 3).size());

        // share: the system share sheet with the school's share text and the work's link
        tap(0, R.id.imgCommentbutton);
        tap(0, R.id.imgShare);
        // The chooser wraps an ACTION_SEND intent; its subject and text come from the share texts
        // fetched in setUp, with the school, class, book and member ids in the link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("阳光实验小学 英语绘本阅读", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("阳光实验小学的同学们都在读英语绘本，快来听听！\n"
                        + "https://www.reading-app.example/school10001/share.aspx?schoolid=10001&classid=1&bookid=1001&memberid=30001",
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(send.hasExtra("imageUrl"));
    }
}
