/*
 * Drives BookMainActivity under Robolectric against the stub server for seat 101's level-2 book.
 * openBook enters through the level screen and stores the activity and its controller in fields
 * that every other helper reads, so each test calls it first. tab switches between the listen,
 * practice and read tabs; list, row and footer reach the sentence list and its last row. Each test
 * records or plays through the shadow media and audio classes, then checks the local Biz tables
 * and the stub store rows the screen writes. The store tables named in keepSeed are snapshotted
 * once before the class and restored once after it.
 */
package com.fenbevia.bestreading.Module.Study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.ReadingForReadBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.Network.DictionaryAPI;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.StandIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Store;
import stubserver.StubServer;

/** A level's book (book 1002 of home book 1, seat 101): listen, scored and unscored practice, read aloud, word lookup. */
@RunWith(stubserver.StubRunner.class)
public class BookMainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Held in a concurrent list so that additions from the media info provider and the tests'
     * contains() checks do not interfere, whichever thread each runs on.
     */
    private final List<DataSource> played = new CopyOnWriteArrayList<>();
    /**
     * The controller is kept so that a test can pause and stop the screen, which is the step that
     * sends the listen and read reports.
     */
    private ActivityController<BookMainActivity> controller;
    private BookMainActivity a;

    /** Tables these tests change on the shared stand-in; they are put back afterwards for the other test classes. */
    private static StandIn.Kept seed;

    @BeforeClass
    public static void keepSeed() {
        // This is static because it runs in @BeforeClass; one snapshot covers every test in the
        // class.
        seed = StandIn.keep("member", "memberaudio", "memberaudiodetail", "memberaudioreport", "dictionaryword");
    }

    @AfterClass
    public static void restoreSeed() {
        seed.restore();
    }

    @Before
    public void media() {
        // Robolectric plays no media: every source "plays" for 4 s; the test keeps what was played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // Each source is recorded so that tests can check that a given file or URL was played.
            played.add(ds);
            // Duration 4000 ms and preparation delay 0, so playback starts at once and completes 4
            // s later; the listen test's timings depend on this.
            return new ShadowMediaPlayer.MediaInfo(4000, 0);
        });
    }

    @After
    public void quiet() {
        // Resets the recording source after each test so that input set up by one test does not
        // feed the next.
        ShadowAudioRecord.clearSource();
    }

    /** Opens level 2 from the level screen (start button), as the app does; ise=false sets the member's ISE switch off first. */
    private void openBook(boolean ise) {
        HomeBookLevelMainActivity levels = HomeBookLevelMainActivityTest.openHomeBook(context);
        // Written before the start button is pressed, so the book screen is built with scoring
        // off.
        if (!ise) new AppConfigBiz(context).setAppConfig("ISE-30001", "0");
        levels.findViewById(R.id.txt_startlevel).performClick();
        Intent intent = Await.started(levels, "the book screen");
        // Level 2 of home book 1 is book 1002.
        assertEquals(1002, intent.getIntExtra("bookid", 0));
        // setup() takes the activity through create, start and resume, so the listen tab begins as
        // soon as it returns.
        controller = Robolectric.buildActivity(BookMainActivity.class, intent).setup();
        a = controller.get();
    }

    private void tab(int id) {
        // taps are refused ("正在加载...") until the open tab has loaded
        Await.until("the tab", () -> { int n = ShadowToast.shownToastCount(); a.findViewById(id).performClick(); return ShadowToast.shownToastCount() == n; });
        // Commits the fragment switch at once, so lvDetail below is the new tab's list.
        a.getFragmentManager().executePendingTransactions();
        // The adapter also holds a footer row, so two sentences give a count of 3.
        Await.until("the sentences", () -> list().getAdapter() != null && list().getAdapter().getCount() >= 2);
    }

    private ListView list() {
        return a.findViewById(R.id.lvDetail);
    }

    private View row(int position) {
        ListView lv = list();
        // A ListView has child views only for visible rows, and child indexes are relative to the
        // first visible one. For example, if the first visible row is 1, position 1 is child 0.
        Await.until("row " + position, () -> position >= lv.getFirstVisiblePosition() && position < lv.getFirstVisiblePosition() + lv.getChildCount());
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    private View footer(int id) {
        ListAdapter ad = list().getAdapter();
        // The footer is the adapter's last position; it is built anew with getView rather than
        // looked up among the list's visible children.
        return ad.getView(ad.getCount() - 1, null, list()).findViewById(id);
    }

    private static Map<String, Object> audioDetail(int sentence) {
        // The published per-sentence row for member 30001, book 1002, level 2; sentence numbers
        // are 1-based.
        List<Map<String, Object>> l = StubServer.store().select("memberaudiodetail", r -> Store.num(r, "MemberID") == 30001
                && Store.num(r, "BookID") == 1002 && Store.num(r, "LevelID") == 2 && Store.num(r, "SentenceID") == sentence);
        // Exactly one row is required, so a duplicate publish fails here.
        assertEquals(1, l.size());
        return l.get(0);
    }

    private static int reportCount(String field) {
        List<Map<String, Object>> r = StubServer.store().select("memberaudioreport", x -> Store.num(x, "MemberID") == 30001 && Store.num(x, "BookID") == 1002);
        // LearnRecord is a JSON string of counters (easylisten, easyread, easypratice); with no
        // report row the count is 0, so a test's first report still shows as an increment of one.
        return r.isEmpty() ? 0 : JsonParser.parseString(Store.str(r.get(0), "LearnRecord")).getAsJsonObject().get(field).getAsInt();
    }

    @Test
    public void listenPlaysTheSentencesInTurnAndRecordsTheListen() {
        openBook(true);
        int before = reportCount("easylisten");
        ProgressBar progress = a.findViewById(R.id.progress_pass);
        // Progress counts the sentence being played: it is 1 during sentence 1.
        Await.until("playback", () -> progress.getProgress() == 1);
        assertEquals(2, progress.getMax());
        // Subtracting the footer row leaves the 2 sentences.
        assertEquals(2, list().getAdapter().getCount() - 1);
        Await.pass(600);
        assertEquals(1, progress.getProgress());
        // sentence 2 starts at 2.8 s of the book audio, the audio ends at 4 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        Await.pass(300);
        // 600 ms plus 2400 ms of looper time takes playback past the 2.8 s start of sentence 2.
        assertEquals(2, progress.getProgress());
        // A further 1500 ms runs past the 4 s duration set in media(), so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Await.pass(200);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imgAniRedberry).getVisibility());
        // The whole book audio, book-1002.mp3 in the app book cache, was one of the sources
        // played.
        assertTrue(played.contains(DataSource.toDataSource(AppPath.getAppbookcache() + "book-1002.mp3")));
        // Finishing level 2 raises the locally stored level of home book 1 for member 30001 to 3.
        assertEquals(3, (int) new HomeBookScoreBiz(context).getByID(30001, 1).getLevelid());

        a.findViewById(R.id.img_back).performClick();
        controller.pause().stop();
        // The report reaches the store only after the screen stops, so the count is polled until
        // it rises by one.
        Await.until("the listen report", () -> reportCount("easylisten") == before + 1);
    }

    @Test
    public void scoredPracticeScoresEachSentenceFromTheRecordingAndPublishesIt() {
        openBook(true);
        tab(R.id.txtPratice);
        // Audio keys and scores are kept per sentence for the checks after publishing.
        String[] audio = new String[2];
        int[] score = new int[2];
        for (int s = 0; s < 2; s++) {
            if (s == 1) {
                // Sentence 2 is scrolled into view and tapped to make it current before recording.
                list().setSelection(1);
                list().performItemClick(row(1), 1, 1);
            }
            View r = row(s);
            if (s == 0) {
                // a silent take scores nothing
                r.findViewById(R.id.img_recorder).performClick();
                Await.pass(1200);
                r.findViewById(R.id.img_recorder).performClick();
                // A practice row with a member id above 0 means the silent take for sentence 1 has
                // been saved locally.
                Await.until("the silent result", () -> new ReadingPracticeBiz(context).getReadingPracticeModel(30001, 1002, 1).getMemberid() > 0);
                assertEquals(0, (int) new ReadingPracticeBiz(context).getReadingPracticeModel(30001, 1002, 1).getScore());
                // A score of 0 is shown as empty text, not as "0".
                assertEquals("", ((TextView) r.findViewById(R.id.txt_score)).getText().toString());
            }
            Device.speak();
            final int sid = s + 1;
            // This holds the audio of any earlier take, so the wait below ends only when a row
            // exists whose audio differs, that is, when the new take has been saved.
            final String silent = new ReadingPracticeBiz(context).getReadingPracticeModel(30001, 1002, sid).getReadaudio();
            r.findViewById(R.id.img_recorder).performClick();
            Await.pass(1800);
            r.findViewById(R.id.img_recorder).performClick();
            Await.until("the score", () -> {
                ReadingPracticeModel m = new ReadingPracticeBiz(context).getReadingPracticeModel(30001, 1002, sid);
                return m.getMemberid() > 0 && !m.getReadaudio().equals(silent);
            });
            // The source is cleared after each take; the loop calls Device.speak() again before
            // the next one.
            ShadowAudioRecord.clearSource();
            ReadingPracticeModel m = new ReadingPracticeBiz(context).getReadingPracticeModel(30001, 1002, sid);
            audio[s] = m.getReadaudio();
            score[s] = m.getScore();
            assertTrue("score " + score[s], score[s] >= 60);
            assertEquals("" + score[s], ((TextView) r.findViewById(R.id.txt_score)).getText().toString());
            // each word carries its own score (green >= 85, red < 40, black between)
            JsonObject[] words = new com.google.gson.Gson().fromJson(m.getDetailforise(), JsonObject[].class);
            Spanned detail = (Spanned) ((TextView) r.findViewById(R.id.txt_detail)).getText();
            ClickableSpan[] spans = detail.getSpans(0, detail.length(), ClickableSpan.class);
            assertEquals(words.length, spans.length);
            assertEquals(4, words.length);
            for (int w = 0; w < words.length; w++) {
                int ws = words[w].getAsJsonObject("scores").get("overall").getAsInt();
                TextPaint p = new TextPaint();
                // updateDrawState writes the span's colour into the paint. For example, overall 90
                // gives green, 39 gives red, and 40 to 84 give textBlack.
                spans[w].updateDrawState(p);
                int want = a.getResources().getColor(ws >= 85 ? R.color.green : ws < 40 ? R.color.red : R.color.textBlack);
                assertEquals(want, p.getColor());
            }
            final String key = audio[s];
            // Each take is uploaded to the ququ-reader-reading bucket under its readaudio key.
            Await.until("the upload", () -> StubServer.objects().find("ququ-reader-reading", key) != null);
        }
        // Division binds before string concatenation, so this is the integer average as text; for
        // example, scores 70 and 81 give 151 / 2 = 75, shown as "75".
        assertEquals("" + (score[0] + score[1]) / 2, ((TextView) a.findViewById(R.id.txtScore)).getText().toString());

        footer(R.id.txt_publish).performClick();
        // Publishing empties the local practice list for book 1002, which marks the end of the
        // publish.
        Await.until("the published practice", () -> new ReadingPracticeBiz(context).getReadingPracticeModelList(30001, 1002).isEmpty());
        for (int s = 0; s < 2; s++) {
            assertEquals(audio[s], Store.str(audioDetail(s + 1), "Audio"));
            assertEquals(score[s], Store.num(audioDetail(s + 1), "Score"));
        }
        Map<String, Object> work = StubServer.store().select("memberaudio", r -> Store.num(r, "MemberID") == 30001 && Store.num(r, "BookID") == 1002).get(0);
        // The work row in memberaudio carries the same integer average as the screen.
        assertEquals((score[0] + score[1]) / 2, Store.num(work, "Score"));
    }

    @Test
    public void practiceWithoutScoringRecordsAndUploadsEachSentence() {
        openBook(false);
        tab(R.id.txtPratice);
        // Called once, before the loop; no silent take is made in this test.
        Device.speak();
        String[] audio = new String[2];
        for (int s = 0; s < 2; s++) {
            if (s == 1) {
                list().setSelection(1);
                list().performItemClick(row(1), 1, 1);
            }
            View r = row(s);
            r.findViewById(R.id.img_recorder).performClick();
            Await.pass(800);
            r.findViewById(R.id.img_recorder).performClick();
            // With scoring off the row is read right after the take ends, without waiting for a
            // score.
            ReadingPracticeModel m = new ReadingPracticeBiz(context).getReadingPracticeModel(30001, 1002, s + 1);
            audio[s] = m.getReadaudio();
            // Keys take the form sentence-30001-1002-<sentence>-…
            assertTrue(audio[s], audio[s].startsWith("sentence-30001-1002-" + (s + 1) + "-"));
            final String key = audio[s];
            Await.until("the upload", () -> StubServer.objects().find("ququ-reader-reading", key) != null);
            // The uploaded object must be larger than 44 + 16000 = 16044 bytes.
            assertTrue(StubServer.objects().find("ququ-reader-reading", key).data.length > 44 + 16000);
        }
        // Without scoring, progress counts recorded sentences: 2 after both.
        assertEquals(2, ((ProgressBar) a.findViewById(R.id.progress_pass)).getProgress());
        footer(R.id.txt_publish).performClick();
        Await.until("the published practice", () -> new ReadingPracticeBiz(context).getReadingPracticeModelList(30001, 1002).isEmpty());
        assertEquals(audio[0], Store.str(audioDetail(1), "Audio"));
        assertEquals(audio[1], Store.str(audioDetail(2), "Audio"));
    }

    @Test
    public void readAloudRecordsTheBookUploadsItAndOffersTheShareSheet() {
        openBook(true);
        int before = reportCount("easyread");
        tab(R.id.txtRead);
        footer(R.id.txt_share).performClick();
        // Sharing before any upload shows this toast and opens no chooser.
        assertEquals("上传朗读作品后，即可以分享！", ShadowToast.getTextOfLatestToast());
        Device.speak();
        a.findViewById(R.id.img_recorder).performClick();
        Await.pass(1000);
        a.findViewById(R.id.img_recorder).performClick();
        String audio = new ReadingForReadBiz(context).getReadingForReadModel(30001, 1002).getReadaudio();
        // A read-aloud key starts with bookaudio-30001-1002-.
        assertTrue(audio, audio.startsWith("bookaudio-30001-1002-"));
        Await.until("the upload", () -> StubServer.objects().find("ququ-reader-reading", audio) != null);
        footer(R.id.txt_publish).performClick();
        // Publishing removes the local read row, so the model then reports book id 0.
        Await.until("the published reading", () -> new ReadingForReadBiz(context).getReadingForReadModel(30001, 1002).getBookid() == 0);
        // The whole-book reading is stored in memberaudiodetail under sentence 1.
        assertEquals(audio, Store.str(audioDetail(1), "Audio"));
        footer(R.id.txt_share).performClick();
        // After publishing, share opens a chooser that wraps an ACTION_SEND whose text carries a
        // link with the book and member ids.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).contains("bookid=1002&memberid=30001"));
        // leaving reports the uploaded reading
        controller.pause().stop();
        Await.until("the read report", () -> reportCount("easypratice") == before + 1);
    }

    @Test
    public void aTappedWordShowsItsTranslationAndPlaysIt() {
        openBook(true);
        tab(R.id.txtPratice);
        TextView detail = row(0).findViewById(R.id.txt_detail);
        // The text of sentence 1, including its trailing space.
        assertEquals("I have a cat. ", detail.getText().toString());
        ClickableSpan[] spans = ((Spanned) detail.getText()).getSpans(0, detail.length(), ClickableSpan.class);
        // The fourth span, which the assertions below show is the word "cat".
        spans[3].onClick(detail);
        TextView ch = a.findViewById(R.id.tv_Dictionary_CH);
        // The translation arrives asynchronously, so the test polls until the field is filled.
        Await.until("the translation", () -> ch.getText().length() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.LL_DictionaryMessage).getVisibility());
        assertEquals("cat", ((TextView) a.findViewById(R.id.tv_DictionaryTXT)).getText().toString());
        assertEquals("猫", ch.getText().toString());
        a.findViewById(R.id.LL_USphonetic).performClick();
        // The US phonetic button plays the dictionary audio URL for "cat" with argument 2.
        assertTrue(played.contains(DataSource.toDataSource(DictionaryAPI.getDictionaryAudioURL("cat", 2))));
        // A word that has been looked up is stored in the dictionaryword table.
        Await.until("the word in the app dictionary", () -> StubServer.store().first("dictionaryword", "Word", "cat") != null);

        a.findViewById(R.id.RL_HideMessage).performClick();
        spans[1].onClick(detail);
        // spans[1] is a word with no dictionary entry: the failure toast shows and the translation
        // field ends up empty.
        Await.until("the failure", () -> "没有查到这个单词的解释".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ch.getText().toString());
    }
}
