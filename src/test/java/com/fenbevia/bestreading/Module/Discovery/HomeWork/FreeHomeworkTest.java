/*
 * Tests free homework against the stub server: the rows of HomeworkListActivity and the intents
 * they start, playback of the teacher's audio and video in HomeworkDetailActivity, posting and
 * editing a show through PostHomeworkActivity, and refusing an empty post. setUp gives every media
 * source a length of 20 s. It also builds the app's own MediaPlayerService and makes it the answer
 * to a bind for that service, so playback goes through it. The video test removes the rows it
 * inserts in finally. Each test logs in the seeded student whose show, or lack of one, it relies
 * on.
 */
package com.fenbevia.bestreading.Module.Discovery.HomeWork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.Service.MediaPlayerService;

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

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** Free homework: the list, the detail with the teacher's audio, posting and editing a show. */
@RunWith(StubRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class FreeHomeworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built afresh in setUp for each test. Its binder is what a bind to the MediaPlayerService
     * intent receives.
     */
    private MediaPlayerService service;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Every source plays for 20 s (Robolectric's MediaPlayer needs to be told a length).
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(20000, 10));
        // The bound service is the app's own MediaPlayerService.
        service = Robolectric.buildService(MediaPlayerService.class).create().get();
        // Robolectric hands back this binder only for a bind whose intent matches this one, which
        // targets MediaPlayerService.
        Intent bind = new Intent(app, MediaPlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, MediaPlayerService.class), service.onBind(bind));
    }

    @After
    public void tearDown() {
        // Clears the microphone source set in postsTextAudioAndTwoPhotosThenEditsTheShow.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void listShowsFreeAndBookHomeworkApartAndMarksWhatIsDone() {
        SeededLogin.student(app, 102, "2-7-12");
        // Counts the seeded shows of class homework 1. The free row's progress text must report
        // this number.
        int done = StubServer.store().where("freehomeworkshow", "FreeHomeworkSchoolClassID", 1).size();
        Activity list = Robolectric.buildActivity(HomeworkListActivity.class, new Intent(app, HomeworkListActivity.class)).setup().get();
        ListView lv = list.findViewById(R.id.lvHomework);
        // Waits until the adapter has two items and both rows are drawn, so getChildAt below finds
        // them.
        Await.until("the homework list", () -> lv.getAdapter().getCount() == 2 && lv.getChildCount() == 2);
        // Newest first: the book homework (done by 30002, status 1), then the free one (not done yet).
        View book = lv.getChildAt(0), free = lv.getChildAt(1);
        assertEquals("绘本作业：The Big Red Ball", text(book, R.id.txtHomeworkTitle));
        assertEquals("我已完成本次作业！", text(book, R.id.txtHomeworkProgress));
        assertEquals(View.GONE, book.findViewById(R.id.txtDohomework).getVisibility());
        assertEquals("朗读第一课并录音", text(free, R.id.txtHomeworkTitle));
        assertEquals("做作业", text(free, R.id.txtDohomework));
        assertEquals("已经有" + done + "人完成了作业！", text(free, R.id.txtHomeworkProgress));

        // The free row at position 1 must open the detail with class homework 1 and school class
        // 1. The book row at position 0 must open the book screen with show id 3, the show of this
        // member.
        lv.performItemClick(free, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("freehomeworkschoolclassid", 0));
        assertEquals(1, detail.getIntExtra("SchoolClassID", 0));
        lv.performItemClick(book, 0, 0);
        Intent forBook = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeworkForBookActivity.class.getName(), forBook.getComponent().getClassName());
        assertEquals(2, forBook.getIntExtra("FreehomeworkSchoolClassID", 0));
        assertEquals(3, forBook.getIntExtra("FreeHomeworkShowID", 0));
    }

    @Test
    public void detailPlaysPausesAndSeeksTheTeacherAudioAndShowsClassmatesWork() {
        SeededLogin.student(app, 101, "1-8-15");
        RecyclerView rv = openDetail().findViewById(R.id.mRecyclerView);
        int shows = StubServer.store().where("freehomeworkshow", "FreeHomeworkSchoolClassID", 1).size();
        // Waits for the homework header plus one item per seeded show.
        Await.until("the shows", () -> rv.getChildCount() == shows + 1);
        View top = rv.getChildAt(0);
        assertEquals("请大声朗读课文第一课，录音后提交。", text(top, R.id.tv_Content));
        assertEquals("已交 " + shows, text(top, R.id.tv_Done));
        boolean seen = false;  // the seeded show of 30001 among the classmates' work
        for (int i = 1; i < rv.getChildCount(); i++) seen |= "我读完第一课了。".equals(text(rv.getChildAt(i), R.id.tv_Content));
        assertTrue(seen);

        SeekBar seek = top.findViewById(R.id.mSeekBar);
        // Tapping the audio bar starts the teacher's audio. The seek bar is expected to be enabled
        // while it plays and disabled after the pause below.
        top.findViewById(R.id.RL_AudioBar).performClick();
        Await.until("playing", () -> seek.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        // After 1.2 s of looper time, the progress must have passed 1000 ms.
        assertTrue(seek.getProgress() >= 1000);

        seek.setProgress(15000);
        // Calls the listener's onStopTrackingTouch by hand, as releasing the thumb would. 15000 ms
        // of the 20 s source must read 00:15.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:15", text(top, R.id.tv_AudioNowTime));

        top.findViewById(R.id.RL_AudioBar).performClick();  // pause
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!seek.isEnabled());
        // The progress at the pause must stay the same over another second of looper time.
        int paused = seek.getProgress();
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals(paused, seek.getProgress());
    }

    @Test
    public void theHomeworkVideoOpensInTheVideoScreen() {
        SeededLogin.student(app, 101, "1-8-15");
        // A teacher homework with a video, set for a class no other test uses (removed again below).
        Store st = StubServer.store();
        // Inserts homework 90 with a video, tied to school class 77 through class homework 90.
        // Both rows are deleted in finally, even if an assertion fails.
        Map<String, Object> hw = new java.util.HashMap<>();
        hw.put("FreeHomeworkID", 90); hw.put("TeacherMemberID", 20001); hw.put("Title", "看视频"); hw.put("Detail", "看完视频跟读。");
        hw.put("Audio", ""); hw.put("Video", "https://cdn-news.app.example/homework-90.mp4"); hw.put("VideoImage", "homework-90.jpg");
        hw.put("PhotoList", ""); hw.put("BookList", "");
        Map<String, Object> cw = new java.util.HashMap<>();
        cw.put("FreeHomeworkSchoolClassID", 90); cw.put("FreeHomeworkID", 90); cw.put("SchoolClassID", 77); cw.put("Comment", ""); cw.put("CommentAudio", "");
        st.insert("freehomework", "FreeHomeworkID", hw);
        st.insert("freehomeworkschoolclass", "FreeHomeworkSchoolClassID", cw);
        try {
            // Opens the detail directly with the ids inserted above.
            Intent intent = new Intent(app, HomeworkDetailActivity.class).putExtra("freehomeworkschoolclassid", 90).putExtra("SchoolClassID", 77);
            Activity detail = Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
            RecyclerView rv = detail.findViewById(R.id.mRecyclerView);
            Await.until("the homework", () -> rv.getChildCount() >= 1);
            assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.RL_Viedo).getVisibility());
            rv.getChildAt(0).findViewById(R.id.iv_Viedo).performClick();
            Intent play = shadowOf(detail).getNextStartedActivity();
            com.fenbevia.bestreading.Module.PublicModel.ViedoPlayActivity video =
                    Robolectric.buildActivity(com.fenbevia.bestreading.Module.PublicModel.ViedoPlayActivity.class, play).setup().get();
            android.widget.VideoView vv = video.findViewById(R.id.mVideoView);
            // Waits for the video path to be set. It must then be an existing, non-empty local
            // file named homework-90.mp4.
            Await.until("the video", () -> shadowOf(vv).getVideoPath() != null);
            File file = new File(shadowOf(vv).getVideoPath());
            assertEquals("homework-90.mp4", file.getName());
            assertTrue(file.length() > 0);
            assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(vv).getCurrentVideoState());
        } finally {
            st.delete("freehomeworkschoolclass", r -> Store.num(r, "FreeHomeworkSchoolClassID") == 90);
            st.delete("freehomework", r -> Store.num(r, "FreeHomeworkID") == 90);
        }
    }

    @Test
    public void postsTextAudioAndTwoPhotosThenEditsTheShow() throws Exception {
        SeededLogin.student(app, 103, "3-9-13-14");
        Activity detail = openDetail();
        RecyclerView rv = detail.findViewById(R.id.mRecyclerView);
        // Waits for at least the homework header and one seeded show.
        Await.until("the shows", () -> rv.getChildCount() >= 2);
        TextView send = detail.findViewById(R.id.txtDo);
        send.performClick();
        // For a member without a show, the send button must start PostHomeworkActivity in Add
        // mode.
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals("Add", add.getStringExtra("Type"));
        ActivityController<PostHomeworkActivity> c = Robolectric.buildActivity(PostHomeworkActivity.class, add).setup();
        PostHomeworkActivity post = c.get();

        ((EditText) post.findViewById(R.id.et_Content)).setText("第一课读完了，附上录音和照片。");
        // Feeds a sine wave with no silence. t keeps counting across reads, so the wave continues
        // smoothly from one buffer to the next.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int t;
            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                for (int i = 0; i < n; i++) a[off + i] = (short) (8000 * Math.sin(t++ / 8.0));
                return n;
            }
        });
        // Opens the audio menu before tapping its record button.
        post.findViewById(R.id.RL_AudioMenu).performClick();
        post.findViewById(R.id.iv_Audio).performClick();          // start recording
        // Lets 1.5 s of real time pass while the looper runs, so the recording gathers samples.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
        post.findViewById(R.id.iv_Audio).performClick();          // stop
        // tv_hasAudio must show one recording attached.
        assertEquals("1", text(post.getWindow().getDecorView(), R.id.tv_hasAudio));

        post.findViewById(R.id.RL_ImaMenu).performClick();
        pickPhoto(post, 0, "a.jpg");
        pickPhoto(post, 1, "b.jpg");
        // After two picks, tv_hasIma must read 2.
        assertEquals("2", text(post.getWindow().getDecorView(), R.id.tv_hasIma));

        post.findViewById(R.id.tv_Post).performClick();
        Await.until("the post", post::isFinishing);
        assertEquals("交作业成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> show = showOf(30003);
        assertEquals("第一课读完了，附上录音和照片。", Store.str(show, "Detail"));
        String audio = Store.str(show, "Audio");
        // The show's PhotoList holds the photo keys separated by semicolons. The audio key and
        // both photo keys must be found in the news bucket.
        String[] photos = Store.str(show, "PhotoList").split(";");
        assertEquals(2, photos.length);
        assertNotNull(StubServer.objects().find("ququ-news", audio));
        // 1.5 s of recording must give more than 16000 bytes in storage.
        assertTrue(StubServer.objects().find("ququ-news", audio).data.length > 16000);
        for (String p : photos) assertNotNull(StubServer.objects().find("ququ-news", p));

        // Back on the detail: the new show is in the list and the button now edits it.
        shadowOf(detail).receiveResult(add, 2139, null);
        // The list must then have three items: the header, the seeded show and the new show of
        // 30003.
        Await.until("the new show", () -> rv.getAdapter().getItemCount() == 3);
        // Once the member has a show, the same button must read 修改作业 (edit homework) and open Edit
        // mode.
        Await.until("the edit button", () -> "修改作业".contentEquals(send.getText()));
        send.performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals("Edit", edit.getStringExtra("Type"));
        PostHomeworkActivity again = Robolectric.buildActivity(PostHomeworkActivity.class, edit).setup().get();
        EditText et = again.findViewById(R.id.et_Content);
        assertEquals("第一课读完了，附上录音和照片。", et.getText().toString());
        // The edit screen loads the stored photos. Posting before its count reaches 2 could store
        // fewer photos.
        Await.until("the photos", () -> "2".contentEquals(((TextView) again.findViewById(R.id.tv_hasIma)).getText()));
        et.setText("改好了：第一课读了两遍。");
        again.findViewById(R.id.tv_Post).performClick();
        Await.until("the edit", again::isFinishing);
        assertEquals("修改作业成功", ShadowToast.getTextOfLatestToast());
        show = showOf(30003);
        assertEquals("改好了：第一课读了两遍。", Store.str(show, "Detail"));
        // Only the text changed: the audio key must be the same and both photos must be kept.
        assertEquals(audio, Store.str(show, "Audio"));
        assertEquals(2, Store.str(show, "PhotoList").split(";").length);
    }

    @Test
    public void postingNothingIsRefused() {
        SeededLogin.student(app, 102, "2-7-12");
        Intent add = new Intent(app, PostHomeworkActivity.class).putExtra("FreeHomeworkSchoolClassID", 1).putExtra("Type", "Add");
        PostHomeworkActivity post = Robolectric.buildActivity(PostHomeworkActivity.class, add).setup().get();
        // Records the request count before the tap. An empty post must send no request at all.
        int before = StubServer.requests().size();
        post.findViewById(R.id.tv_Post).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能交白卷哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(!post.isFinishing());
        assertEquals(before, StubServer.requests().size());
    }

    /**
     * Opens the detail for class homework 1 and school class 1, with the extras the list row
     * sends.
     */
    private Activity openDetail() {
        Intent intent = new Intent(app, HomeworkDetailActivity.class)
                .putExtra("freehomeworkschoolclassid", 1).putExtra("SchoolClassID", 1).putExtra("Title", "朗读第一课并录音");
        return Robolectric.buildActivity(HomeworkDetailActivity.class, intent).setup().get();
    }

    /** Taps picture slot i on the first page and answers the picker with a small JPEG-named file. */
    private void pickPhoto(PostHomeworkActivity post, int i, String name) throws Exception {
        ViewPager pager = post.findViewById(R.id.mViewPager);
        View page = pager.getChildAt(0);
        // Only slots iv_1 and iv_2 on the first pager page are used, for i = 0 and i = 1.
        ImageView slot = page.findViewById(i == 0 ? R.id.iv_1 : R.id.iv_2);
        slot.performClick();
        // The byte at index 7 is i, so the two files' contents differ.
        Device.pickImage(post, name, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) i, (byte) 0xFF, (byte) 0xD9});
        // Runs the looper so the picker result is handled before the next slot is tapped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The member's show for class homework 1, the free homework these tests post to. */
    private static Map<String, Object> showOf(int memberid) {
        // get(0) throws if the member has no show for class homework 1.
        return StubServer.store().select("freehomeworkshow", r -> Store.num(r, "MemberID") == memberid
                && Store.num(r, "FreeHomeworkSchoolClassID") == 1).get(0);
    }
}
