/*
 * Robolectric tests cover sentence reading practice for book 1001. They score recordings in the
 * evaluator screen BookSentenceActivity, publish a finished practice, check the classic screen and
 * the publish screen, check the word-range helper, and score a sentence in the evaluator practice
 * fragment. setUp keeps the tables that scoring and publishing change, logs in, and fetches the
 * level list and the book's sentences the way the app does, so the screens opened later have them.
 * It also gives every played sound a length of 3 s and feeds a steady tone to the microphone. The
 * read helper runs the select, record, wait and stop cycle and waits for the stored score, and row
 * lays the list out so that its rows exist as child views.
 */
package com.fenbevia.bestreading.Module.Study.Book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.BookReadingPracticeBiz;
import com.fenbevia.bestreading.Biz.BookSentenceBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Common.StringTools;
import com.fenbevia.bestreading.Model.BookSentenceModel;
import com.fenbevia.bestreading.Model.HomeBookLevelModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Module.Study.BookSentenceForISEPraticeFragment;
import com.fenbevia.bestreading.NAL.HomeBookLevelNAL;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** Sentence practice with the iFlytek evaluator (Ise) and in the classic screen, then publishing the practice. */
@RunWith(StubRunner.class)
public class BookSentenceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MemberModel me;
    /** Tables the scoring and publishing change on the shared stand-in; put back after each test for the other tests. */
    private StandIn.Kept kept;

    @Before
    public void setUp() {
        // Restored in tearDown.
        kept = StandIn.keep("member", "memberaudio", "memberaudiodetail");
        me = SeededLogin.student(app);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The level list and the book's sentences, fetched as HomeBookLevelMainActivity does.
        final boolean[] done = new boolean[2];
        new HomeBookLevelNAL(app).GetHomeBookLevelList(1, new HomeBookLevelNAL.OnGetHomeBookLevelListListener() {
            public void OnSuccess(List<HomeBookLevelModel> list) { done[0] = true; }
            // A failed fetch throws from the callback, which fails the setup.
            public void OnFail(int code, String msg) { throw new AssertionError(msg); }
        });
        Await.until("the levels", () -> done[0]);
        // The ids match the homebookid and bookid extras that open passes to the screens.
        new BookSentenceBiz(app).getBookSentenceList(1, 1001, new BookSentenceBiz.OnGetBookSentenceListListener() {
            public void onSuccess(List<BookSentenceModel> list) { done[1] = true; }
            public void onFail(int id, String reason) { throw new AssertionError(reason); }
            public void onBookSentenceProgress(int progress) { }
        });
        Await.until("the sentences", () -> done[1]);
        // Every sound the screen plays lasts 3 s.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // A voice: a steady tone at the microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            long n;
            public int readInShortArray(short[] a, int off, int size, boolean blocking) {
                // A 220 Hz sine at 16000 samples per second with amplitude 6000; n keeps counting
                // across reads, so the tone continues without jumps.
                for (int i = 0; i < size; i++) a[off + i] = (short) (6000 * Math.sin(2 * Math.PI * 220 * (n++) / 16000.0));
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Clearing the source stops later tests from inheriting this microphone.
        ShadowAudioRecord.clearSource();
        kept.restore();
    }

    private ActivityController<BookSentenceActivity> open() {
        return open(BookSentenceActivity.class);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) {
        Intent intent = new Intent(app, screen)
                .putExtra("homebookid", 1).putExtra("gameid", 1).putExtra("levelid", 1)
                .putExtra("bookid", 1001).putExtra("bookaudio", "book-1001.mp3").putExtra("gameonlinelevels", 3);
        // setup() runs the full start-up, so the list and its adapter are ready when the
        // controller is returned.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static View row(ListView lv, int position) {
        // Without a measure and a layout, a list under Robolectric may have no child views; a
        // height of 6000 px makes room for every sentence row and the publish row at position 3.
        lv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 1080, 6000);
        // Child views are indexed from the first visible position, not from 0 of the adapter.
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    /** Makes the sentence current, taps record, reads for 1.6 s, taps again and waits for the score. */
    private ReadingPracticeModel read(BookSentenceActivity a, int position) throws InterruptedException {
        return read((ListView) a.findViewById(R.id.lvDetail), position);
    }

    private ReadingPracticeModel read(ListView lv, int position) throws InterruptedException {
        // The first sentence is used without a click, since it is already current when the screen
        // opens; later ones are selected by a click.
        if (position > 0) lv.performItemClick(row(lv, position), position, position);
        // The row is looked up again after the click, because selecting a sentence can rebuild the
        // views.
        View row = row(lv, position);
        row.findViewById(R.id.img_recorder).performClick();
        long end = System.currentTimeMillis() + 1600;
        // For 1.6 s of real time the main looper is run every 20 ms, so recorder callbacks and UI
        // updates take place while the tone is being read.
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        row.findViewById(R.id.img_recorder).performClick();
        ReadingPracticeBiz biz = new ReadingPracticeBiz(app);
        // Sentence ids start at 1, so position 0 is sentence 1; until a score is stored, the model
        // that comes back has memberid 0.
        Await.until("the score", () -> biz.getReadingPracticeModel(me.getMemberid(), 1001, position + 1).getMemberid() > 0);
        ReadingPracticeModel rp = biz.getReadingPracticeModel(me.getMemberid(), 1001, position + 1);
        // The row shows the same score that was stored.
        assertEquals(String.valueOf(rp.getScore()), ((TextView) row.findViewById(R.id.txt_score)).getText().toString());
        return rp;
    }

    @Test
    public void scoresARecordedSentenceAndStoresIt() throws Exception {
        BookSentenceActivity a = open().get();
        ReadingPracticeModel rp = read(a, 0);
        assertTrue("score " + rp.getScore(), rp.getScore() >= 60 && rp.getScore() <= 100);
        // The evaluation detail must mention the word ball, which appears in the book's text.
        assertTrue(rp.getDetailforise().contains("ball"));
        // With one of three sentences done, the progress reads the average score and 1/3.
        assertEquals("平均得分：" + rp.getScore() + "分，完成：1/3",
                ((TextView) a.findViewById(R.id.txt_progress)).getText().toString());
        // The recording goes to object storage.
        Await.until("the upload", () -> StubServer.objects().find("ququ-reader-reading", rp.getReadaudio()) != null);

        // Publishing before every sentence is read is refused.
        row(a.findViewById(R.id.lvDetail), 3).findViewById(R.id.txt_publish).performClick();
        assertEquals("您未完成所有句子的练习，无法预览朗读作品！", ShadowToast.getTextOfLatestToast());
        // After the refusal, no screen has been started.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void publishesThePracticeWhenEverySentenceIsRead() throws Exception {
        ActivityController<BookSentenceActivity> c = open();
        BookSentenceActivity a = c.get();
        for (int i = 0; i < 3; i++) read(a, i);
        ListView lv = a.findViewById(R.id.lvDetail);
        // Requests from here on are counted to check how many berry updates go out.
        int before = StubServer.requests().size();
        row(lv, 3).findViewById(R.id.txt_publish).performClick();
        // Pausing and stopping after publishing runs the screen's stop path, whose requests are
        // counted at the end.
        c.pause().stop();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PublishBookPracticeReadingActivity.class.getName(), next.getComponent().getClassName());
        // Tells the publish screen that the practice came from the evaluator screen.
        assertEquals("ise", next.getStringExtra("studymodel"));

        PublishBookPracticeReadingActivity p = Robolectric.buildActivity(PublishBookPracticeReadingActivity.class, next).setup().get();
        assertEquals("The Big Red Ball", ((TextView) p.findViewById(R.id.txt_bookname)).getText().toString());
        p.findViewById(R.id.rlUpload).performClick();
        // The upload is done when the button label turns to 分享.
        Await.until("the upload", () -> "分享".equals(((TextView) p.findViewById(R.id.txt_upload)).getText().toString()));
        // The server has the work and its three sentences; the local practice is cleared.
        Store store = StubServer.store();
        assertFalse(store.select("memberaudio", r -> Store.num(r, "MemberID") == me.getMemberid() && Store.num(r, "BookID") == 1001).isEmpty());
        // The seeded detail row with this audio name is left out, so the count is of the three
        // sentence rows that publishing wrote.
        assertEquals(3, store.select("memberaudiodetail", r -> Store.num(r, "MemberID") == me.getMemberid()
                && Store.num(r, "BookID") == 1001 && !"sentence-30001-1001-1-1.mp3".equals(Store.str(r, "Audio"))).size());
        // After publishing, the local practice rows for the book are cleared.
        assertEquals(0, new ReadingPracticeBiz(p).getReadingPracticeModelList(me.getMemberid(), 1001).size());
        // the berries earned went once, by publish, and not again when the screen stopped
        int sent = 0;
        for (String r : StubServer.requests().subList(before, StubServer.requests().size())) if (r.contains("/UpdateRedberry.ashx")) sent++;
        assertEquals(1, sent);
    }

    /** Opening the classic screen on a book whose sentences were all scored keeps their average as the book's score. */
    @Test
    public void classicScreenKeepsTheAverageOfThePractisedSentences() {
        ReadingPracticeBiz biz = new ReadingPracticeBiz(app);
        for (int i = 1; i <= 3; i++) {
            ReadingPracticeModel rp = new ReadingPracticeModel();
            rp.setMemberid(me.getMemberid());
            rp.setHomebookid(1);
            rp.setLevelid(1);
            rp.setBookid(1001);
            rp.setSentenceid(i);
            // The scores are 80, 90 and 100, whose average of 90 the classic screen has to store
            // as the book's score.
            rp.setScore(70 + 10 * i);
            rp.setPracticing(true);
            biz.setReadingPractice(rp);
        }
        // Just opening the classic screen computes and saves the book score.
        open(BookSentenceClassicActivity.class);
        assertEquals(90, new BookReadingPracticeBiz(app).getBookReadingPracticeModel(me.getMemberid(), 1, 1).getScore());
    }

    /** After the recorder hears no voice, the next tap on the record button starts a new recording. */
    @Test
    public void classicRecordingStartsAgainAfterNoVoice() {
        // A muted microphone: only zeros.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // Returns the requested size without writing anything into the buffer.
            public int readInShortArray(short[] a, int off, int size, boolean blocking) { return size; }
        });
        ActivityController<BookSentenceClassicActivity> c = open(BookSentenceClassicActivity.class);
        View first = row(c.get().findViewById(R.id.lvDetail), 0);
        first.findViewById(R.id.img_recorder).performClick();
        // The play button is hidden while recording.
        assertEquals(View.GONE, first.findViewById(R.id.img_play).getVisibility());
        // After 3.5 s of silence the recording has ended and the play button is back.
        Await.pass(3500);
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_play).getVisibility());
        first.findViewById(R.id.img_recorder).performClick();
        // The new tap hides play again, which shows that a fresh recording has started.
        assertEquals(View.GONE, first.findViewById(R.id.img_play).getVisibility());
        // Destroying the screen ends the recording started by the last tap before the next test.
        c.pause().stop().destroy();
    }

    /** The publish screen of a book with no practice left ignores play. */
    @Test
    public void publishScreenWithNoPracticeIgnoresPlay() {
        Intent intent = new Intent(app, PublishBookPracticeReadingActivity.class)
                .putExtra("homebookid", 1).putExtra("levelid", 1).putExtra("bookid", 1001).putExtra("studymodel", "classic");
        PublishBookPracticeReadingActivity p = Robolectric.buildActivity(PublishBookPracticeReadingActivity.class, intent).setup().get();
        p.findViewById(R.id.img_play).performClick();
        // With no practice rows for the book, tapping play has no effect and the screen stays
        // open.
        assertFalse(p.isFinishing());
    }

    /** Word ranges index the sentence as shown, also after a word that ends in an apostrophe. */
    @Test
    public void wordRangesFollowAWordEndingInAnApostrophe() {
        List<Map<String, Object>> words = StringTools.getDictionary("the girls' red ball");
        assertEquals("red", words.get(2).get("Dictionary"));
        // Indexes count every character as shown: in "the girls' red ball", red starts at 11
        // because the apostrophe at 9 and the space at 10 are counted.
        assertEquals(11, words.get(2).get("start"));
    }

    /** The iFlytek practice tab (BookSentenceForISEPraticeFragment), given BookMainActivity's arguments. */
    @Test
    public void isePracticeFragmentScoresASentence() throws Exception {
        // A plain activity hosts the fragment in its content view.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BookSentenceForISEPraticeFragment f = new BookSentenceForISEPraticeFragment();
        Bundle args = new Bundle();
        args.putInt("HomeBookID", 1);
        args.putInt("LevelID", 1);
        args.putInt("BookID", 1001);
        args.putString("BookAudio", "book-1001.mp3");
        args.putBoolean("IsEasyMode", true);
        f.setArguments(args);
        final boolean[] loaded = new boolean[1];
        // The fragment calls this listener once it has loaded its data.
        f.setOnFragmentListenster(() -> loaded[0] = true);
        // commitNow attaches the fragment synchronously, so getView is not null on the next line.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        ListView lv = f.getView().findViewById(R.id.lvDetail);
        // More than three items are needed, because read lays out and uses the rows up to the
        // publish row.
        Await.until("the sentences", () -> loaded[0] && lv.getAdapter() != null && lv.getAdapter().getCount() > 3);
        ReadingPracticeModel rp = read(lv, 0);
        assertTrue("score " + rp.getScore(), rp.getScore() >= 60 && rp.getScore() <= 100);
        // In easy mode, scoring the sentence raises its easy practice count to 1.
        assertEquals(1, (int) rp.getEasypraticecount());
    }
}
