/*
 * Runs the book homework screens against the stub server. HomeworkForBookActivity is opened with
 * the extras HomeworkListActivity sends, and its buttons start the listen screen or a read screen.
 * Each test drives that screen with Robolectric's MediaPlayer and the tone from Device.speak. It
 * then checks the show row stored on the server, and checks that the count on
 * HomeworkForBookActivity changes once the result is handed back. The tests log in different
 * seeded students so that each works on its own show: 30003 has none, 30002 has listened twice,
 * and 30001 has a seeded reading.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.ReadingPracticeBiz;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/**
 * Book homework (class homework 2: book 1001 with three sentences, listen 2 times, read once). Seeded shows:
 * 30001 listened once and read once, 30002 listened twice; 30003 has none.
 */
@RunWith(StubRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class BookHomeworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openForBook and used by tap and the text checks, so each test must call openForBook
     * before tapping.
     */
    private HomeworkForBookActivity forBook;
    /**
     * Set from the seeded login at the start of each test. readSentence uses it to look up
     * practice records.
     */
    private int member;

    @Before
    public void setUp() {
        // Grants storage and recording permissions up front, so the recording and saving screens
        // pass their permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The book audio lasts 6 s (sentences start at 0, 2.5 and 5.2 s); the ding 0.3 s.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(ds.toString().contains("FileDescriptor") ? 300 : 6000, 0));
    }

    @After
    public void quiet() {
        // Clears any microphone source set by Device.speak, so it does not carry over to the next
        // test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void listeningOnceStoresTheShowAndTheCountShowsBack() {
        // Logs in the seeded student that show(30003) looks up below. openForBook(0) is used
        // because this member has no show yet.
        member = SeededLogin.student(app, 103, "3-9-13-14").getMemberid();
        openForBook(0);
        ListView shows = forBook.findViewById(R.id.lvHomework);
        assertEquals("听原音两遍，全文朗读一遍。", text(forBook, R.id.txtDetail));
        int classmates = StubServer.store().where("freehomeworkshow", "FreeHomeworkSchoolClassID", 2).size();
        assertEquals(classmates, shows.getAdapter().getCount() - 1);  // classmates' shows under the header
        for (int i = 1; i <= classmates; i++) {  // each row's progress against the homework's counts
            View row = shows.getAdapter().getView(i, null, shows);
            assertTrue(((TextView) row.findViewById(R.id.txtListenStatus)).getText().toString().matches("听原音\\d遍\\(.+\\)"));
            assertTrue(((TextView) row.findViewById(R.id.txtReadStatus)).getText().toString().matches("全文朗读\\d遍\\(.+\\)"));
        }
        // A member without a show starts with a listen count of 0.
        assertEquals("0", text(forBook, R.id.txtListen));

        // Listening is chosen here. tap waits until the screen has started and takes its intent.
        Intent intent = tap(R.id.txtDoListen);
        assertEquals(HomeworkBookSentenceForListenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("book-1001.mp3", intent.getStringExtra("BookAudio"));
        ActivityController<HomeworkBookSentenceForListenActivity> c = Robolectric.buildActivity(HomeworkBookSentenceForListenActivity.class, intent).setup();
        HomeworkBookSentenceForListenActivity listen = c.get();
        // The progress reads 1/3 once the first sentence plays. With sentences starting at 0, 2.5
        // and 5.2 s, another 2.6 s of looper time puts playback in the second sentence.
        Await.until("the first sentence", () -> "1/3".equals(text(listen, R.id.txt_progress)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // Gives the real-time ticker a moment to catch up with the looper time just advanced.
        Await.pass(100);
        assertEquals("2/3", text(listen, R.id.txt_progress));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));  // to the end of the book
        Await.pass(100);
        // 2.6 s plus 3.5 s is 6.1 s, past the 6 s length set in setUp. The book completes and the
        // first listen is counted.
        assertEquals("您已经听了1次", ShadowToast.getTextOfLatestToast());

        listen.findViewById(R.id.img_back).performClick();
        // The show row is read only after the back tap has finished the listen screen.
        Await.until("the listen to be stored", listen::isFinishing);
        Map<String, Object> show = show(30003);
        JsonObject book = JsonParser.parseString(Store.str(show, "BookList")).getAsJsonObject();
        assertEquals(1, book.get("listen").getAsInt());
        assertEquals(2, Store.num(show, "Status"));  // not finished: two listens and a reading are set

        // The listen screen was built separately from forBook, so its result code and intent are
        // passed back by hand.
        shadowOf(forBook).receiveResult(intent, shadowOf(listen).getResultCode(), shadowOf(listen).getResultIntent());
        // The count must read 1, and the list must grow by one: the header, the classmates' shows,
        // and the new show of 30003.
        Await.until("the count", () -> "1".equals(text(forBook, R.id.txtListen)) && shows.getAdapter().getCount() == classmates + 2);
        assertEquals("继续听", text(forBook, R.id.txtDoListen));
    }

    @Test
    public void scoredReadingUploadsEachSentenceAndCountsTheReading() {
        // This student already has a show, so openForBook passes show id 3. That is the id
        // FreeHomeworkTest expects the homework list to send for this member.
        member = SeededLogin.student(app, 102, "2-7-12").getMemberid();
        openForBook(3);
        Intent intent = tap(R.id.txtDoRead);
        assertEquals(HomeworkBookSentenceForReadActivity.class.getName(), intent.getComponent().getClassName());
        HomeworkBookSentenceForReadActivity read = Robolectric.buildActivity(HomeworkBookSentenceForReadActivity.class, intent).setup().get();
        ListView lv = read.findViewById(R.id.lvDetail);
        // Waits for at least four children: the three sentence rows and the footer that footer()
        // looks for.
        Await.until("the sentences", () -> lv.getAdapter() != null && lv.getChildCount() >= 4);

        footer(lv).performClick();  // publishing before every sentence is read is refused
        assertEquals("您未完成所有句子的练习，无法预览朗读作品！", ShadowToast.getTextOfLatestToast());

        // Records 1800 ms of speech per sentence. The local practice store numbers sentences from
        // 1, and each of them must score at least 60.
        for (int s = 0; s < 3; s++) readSentence(lv, s, 1800);
        for (int s = 1; s <= 3; s++) {
            assertTrue(new ReadingPracticeBiz(app).getReadingPracticeModel(30002, 1001, s).getScore() >= 60);
        }
        footer(lv).performClick();
        Await.until("the upload", () -> "录音上传成功！您完成朗读作业".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject book = JsonParser.parseString(Store.str(show(30002), "BookList")).getAsJsonObject();
        // listen stays at the seeded 2 and read becomes 1. Status turns to 1, against 2 for the
        // unfinished show in the first test.
        assertEquals(2, book.get("listen").getAsInt());
        assertEquals(1, book.get("read").getAsInt());
        assertEquals(1, Store.num(show(30002), "Status"));
        JsonArray sentences = book.getAsJsonArray("bookaudiolist").get(0).getAsJsonObject().getAsJsonArray("sentenceaudiolist");
        assertEquals(3, sentences.size());
        for (int i = 0; i < 3; i++) {
            JsonObject sa = sentences.get(i).getAsJsonObject();
            assertTrue(sa.get("score").getAsInt() >= 60);
            String audio = sa.get("audio").getAsString();
            // Each sentence's audio key must show up in the reading bucket. The toast may come
            // before the upload does, so each key is waited for.
            Await.until("the sentence audio in storage", () -> StubServer.objects().find("ququ-reader-reading", audio) != null);
        }

        read.findViewById(R.id.img_back).performClick();
        shadowOf(forBook).receiveResult(intent, shadowOf(read).getResultCode(), shadowOf(read).getResultIntent());
        Await.until("the count", () -> "1".equals(text(forBook, R.id.txtRead)));
        assertEquals("继续读", text(forBook, R.id.txtDoRead));
    }

    @Test
    public void classicReadingWithTheEvaluatorOffStoresASecondReading() {
        member = SeededLogin.student(app, 101, "1-8-15").getMemberid();
        new AppConfigBiz(app).setAppConfig("ISE-30001", "0");  // the member's own ISE switch (MemberFragment), off
        openForBook(2);
        // The seeded show of 30001 already has one reading.
        assertEquals("1", text(forBook, R.id.txtRead));
        Intent intent = tap(R.id.txtDoRead);
        assertEquals(HomeworkBookSentenceForClassicReadActivity.class.getName(), intent.getComponent().getClassName());
        HomeworkBookSentenceForClassicReadActivity read = Robolectric.buildActivity(HomeworkBookSentenceForClassicReadActivity.class, intent).setup().get();
        ListView lv = read.findViewById(R.id.lvDetail);
        Await.until("the sentences", () -> lv.getAdapter() != null && lv.getChildCount() >= 4);
        // Records 900 ms per sentence. The progress label must then reach 3 of 3 before
        // publishing.
        for (int s = 0; s < 3; s++) readSentence(lv, s, 900);
        Await.until("all read", () -> "完成：3/3".equals(text(read, R.id.txt_progress)));
        footer(lv).performClick();
        Await.until("the upload", () -> "录音上传成功！您完成朗读作业".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject book = JsonParser.parseString(Store.str(show(30001), "BookList")).getAsJsonObject();
        // read goes from the seeded 1 to 2.
        assertEquals(2, book.get("read").getAsInt());
        JsonArray passes = book.getAsJsonArray("bookaudiolist");
        assertEquals(2, passes.size());  // the seeded reading is kept, the new one appended
        JsonArray sentences = passes.get(1).getAsJsonObject().getAsJsonArray("sentenceaudiolist");
        assertEquals(3, sentences.size());
        // Checks the audio of the third sentence of the new, second pass in storage.
        String audio = sentences.get(2).getAsJsonObject().get("audio").getAsString();
        Await.until("the recording in storage", () -> StubServer.objects().find("ququ-reader-reading", audio) != null);
        // The stored object must hold more than 8000 bytes, so an empty or header-only upload
        // fails the test.
        assertTrue(StubServer.objects().find("ququ-reader-reading", audio).data.length > 8000);

        read.findViewById(R.id.img_back).performClick();
        shadowOf(forBook).receiveResult(intent, shadowOf(read).getResultCode(), shadowOf(read).getResultIntent());
        Await.until("the count", () -> "2".equals(text(forBook, R.id.txtRead)));
    }

    /** Opens the book homework with the extras HomeworkListActivity sends (showId 0: no show yet). */
    private void openForBook(int showId) {
        // These are the extras the book row of the homework list sends, as FreeHomeworkTest
        // checks: class homework 2 and teacher 20001.
        Intent intent = new Intent(app, HomeworkForBookActivity.class).putExtra("FreehomeworkSchoolClassID", 2)
                .putExtra("TeacherMemberID", 20001).putExtra("Title", "绘本作业：The Big Red Ball");
        // A show id of 0 means there is no show yet, so the extra is left out instead of being
        // sent as 0.
        if (showId > 0) intent.putExtra("FreeHomeworkShowID", showId);
        forBook = Robolectric.buildActivity(HomeworkForBookActivity.class, intent).setup().get();
        // The screen counts as ready once its book field is set and the detail text is not empty.
        Await.until("the homework and the book", () -> forBook.book != null && !text(forBook, R.id.txtDetail).isEmpty());
    }

    /** Taps a button of the book homework; the book is fetched first, then the screen opens. */
    private Intent tap(int id) {
        // Await.started takes the started intent, so each tap returns exactly one intent.
        forBook.findViewById(id).performClick();
        return Await.started(forBook, "the next screen");
    }

    /** Selects sentence s, speaks for ms and stops; waits for the practice record. */
    private void readSentence(ListView lv, int s, long ms) {
        // Sentence 0 needs no click. Later sentences are selected by an item click at position s.
        if (s > 0) lv.performItemClick(lv.getChildAt(s), s, s);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is the position minus the first visible position, so this still finds
        // the row if the list has scrolled.
        View row = lv.getChildAt(s - lv.getFirstVisiblePosition());
        Device.speak();
        row.findViewById(R.id.img_recorder).performClick();
        Await.pass(ms);
        row.findViewById(R.id.img_recorder).performClick();
        // Practice records number sentences from 1, so sentence s is stored as s + 1.
        Await.until("the practice of sentence " + (s + 1), () -> new ReadingPracticeBiz(app).getReadingPracticeModelList(member, 1001)
                .stream().anyMatch(m -> m.getSentenceid() == s + 1));
        // Cleared so that the next call to Device.speak sets a new source, with its sample counter
        // back at 0.
        ShadowAudioRecord.clearSource();
    }

    private static View footer(ListView lv) {
        // The footer is the list's last child and may only appear once the rows are drawn, hence
        // the wait.
        Await.until("the footer", () -> lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.txt_publish) != null);
        return lv.getChildAt(lv.getChildCount() - 1).findViewById(R.id.txt_publish);
    }

    private static Map<String, Object> show(int member) {
        // Returns the first show of the given member for class homework 2. get(0) throws if there
        // is none.
        return StubServer.store().select("freehomeworkshow", r -> Store.num(r, "MemberID") == member
                && Store.num(r, "FreeHomeworkSchoolClassID") == 2).get(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
