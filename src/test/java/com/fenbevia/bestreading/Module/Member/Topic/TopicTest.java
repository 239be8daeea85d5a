/*
 * Robolectric tests cover the logged-in student's help topics against the stub server. They check
 * the paged list, posting a topic with photos and a recording, the detail screen with a photo
 * viewer and a reply, refusing an empty title, and retrying after the server has been down. Each
 * screen is built separately from the intent that the previous one started, and results pass
 * between them through receiveResult. The helpers fill the roles of a user: rows reads the titles
 * the list adapter renders, dragUp pulls for the next page, and pick answers image pickers with
 * bytes made by jpeg. Server state is read from the stub store and its object buckets, filtered by
 * the logged-in member.
 */
package com.fenbevia.bestreading.Module.Member.Topic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Device;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Module.PublicModel.PictureList.PictureListActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.ObjectStore;
import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The help topics of a logged-in student, against the stand-in backend. */
@RunWith(StubRunner.class)
public class TopicTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MemberModel member;

    @Before
    public void logIn() {
        // Granted before any screen opens, because the posting test saves picked files and records
        // from the microphone.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // The returned member supplies the MemberID that myTopics filters on.
        member = SeededLogin.student(app);
    }

    /** As MemberFragment's LL_UpHelp does; waits for the first page. */
    private TopicActivity openList() {
        TopicActivity a = Robolectric.buildActivity(TopicActivity.class, new Intent(app, TopicActivity.class)).setup().get();
        // The first page is loaded asynchronously, so callers only get the activity once it has at
        // least one row.
        Await.until("the first page", () -> rows(a).size() > 0);
        return a;
    }

    private static List<String> rows(Activity a) {
        ListView lv = a.findViewById(R.id.mListView);
        List<String> out = new ArrayList<>();
        // Footer views are at the end of the adapter and are subtracted, so a loading footer is
        // never read as a topic.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            // Passing a null convertView builds a fresh row for each position, so rows that are
            // scrolled out of view are read as well.
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_Title)).getText().toString());
        }
        return out;
    }

    private List<Map<String, Object>> myTopics() {
        // Gives every topic this member has on the server, without paging, which the list's total
        // is compared with.
        return StubServer.store().where("topic", "MemberID", member.getMemberid());
    }

    /** A slow upward drag from the last row that ends with the list at rest. */
    private static void dragUp(ListView v) {
        long t = SystemClock.uptimeMillis();
        // Picks the child of the last data row: for example, with rows 0 to 5 visible and one
        // footer, the index is 5 - 0 - 1 = 4.
        View last = v.getChildAt(v.getLastVisiblePosition() - v.getFirstVisiblePosition() - v.getFooterViewsCount());
        // The gesture starts from the middle of that row.
        float x = v.getWidth() / 2f, y = (last.getTop() + last.getBottom()) / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of 30 px, 400 ms apart, drag the list 180 px over 2.4 s, which is slow enough
        // that it scrolls without a fling.
        for (int i = 1; i <= 6; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 400, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
        }
        // The finger is lifted where the last move ended, 1.6 s later, so the list ends the
        // gesture at rest.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 4000, MotionEvent.ACTION_UP, x, y - 180, 0));
    }

    /** Answers the image-picker request (code 203) that the last tap started with a file of these bytes. */
    private static void pick(Activity host, byte[] jpeg) throws IOException {
        // The length goes into the file name so that different picks get different names: jpeg(3)
        // becomes pick603.jpg and jpeg(7) becomes pick607.jpg.
        assertEquals(Intent.ACTION_GET_CONTENT, Device.pickImage(host, "pick" + jpeg.length + ".jpg", jpeg).intent.getAction());
    }

    /** Bytes with a JPEG start marker; the app only copies and uploads them. */
    private static byte[] jpeg(int seed) {
        // The length is 600 plus the seed, and each later byte is i times the seed truncated to a
        // byte (seed 3 gives 6, 9, 12 and so on), so different seeds give different contents.
        byte[] b = new byte[600 + seed];
        b[0] = (byte) 0xFF; b[1] = (byte) 0xD8;
        for (int i = 2; i < b.length; i++) b[i] = (byte) (i * seed);
        return b;
    }

    @Test
    public void listShowsTheTopicsAndLoadsMoreAtTheEnd() {
        TopicActivity a = openList();
        int all = myTopics().size();
        // With more than five topics there has to be a second page to load.
        assertTrue(all > 5);
        List<String> first = rows(a);
        assertEquals(5, first.size());
        // Each title is prefixed with its position and a dot, so the seeded topic is matched by
        // its ending.
        assertTrue(first.stream().anyMatch(r -> r.endsWith(". 我今天读完了一本绘本")));

        dragUp(a.findViewById(R.id.mListView));
        Await.until("the next page", () -> rows(a).size() == all);
        // The next page is appended: the first five rows stay unchanged and in the same order.
        assertEquals(first, rows(a).subList(0, 5));
        // The numbering runs on across pages, so the last row carries the total count.
        assertEquals(all + ". 朗读声音太小怎么办", rows(a).get(all - 1));
    }

    @Test
    public void postsATopicWithTwoPhotosAndARecordingThatHeadsTheList() throws IOException {
        TopicActivity list = openList();
        list.findViewById(R.id.iv_add).performClick();
        // The add screen is started for a result; its intent is kept so the list can receive that
        // result at the end.
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, addIntent).setup().get();
        ((EditText) add.findViewById(R.id.ET_Title)).setText("录音上传不了");
        ((EditText) add.findViewById(R.id.ET_Content)).setText("点了录音没有反应，请看截图和录音。");
        byte[] p1 = jpeg(3), p2 = jpeg(7);
        // Each tap on the image area starts a new picker, and pick answers it with the given
        // bytes.
        add.findViewById(R.id.RL_Ima).performClick();
        pick(add, p1);
        add.findViewById(R.id.RL_Ima).performClick();
        pick(add, p2);
        // The photo strip appears once at least one picture has been picked.
        assertEquals(View.VISIBLE, add.findViewById(R.id.LL_Ima).getVisibility());

        // record a few hundred milliseconds of a tone in the audio dialog
        add.findViewById(R.id.RL_Audio).performClick();
        // The audio tap starts the recording dialog for a result; its intent is used to build it
        // and later to return its result.
        Intent audioIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            int n;
            @Override
            public int readInShortArray(short[] d, int off, int len, boolean blocking) {
                // A sine wave of amplitude 8000 that advances 0.2 radian per sample; n keeps
                // counting across reads, so the wave continues without jumps.
                for (int i = 0; i < len; i++) d[off + i] = (short) (8000 * Math.sin(n++ * 0.2));
                // Each read sleeps len/16 ms and at least 1 ms (1600 samples take 100 ms), so
                // recording advances in real time instead of spinning.
                try { Thread.sleep(Math.max(1, len / 16)); } catch (InterruptedException ignored) { }
                return len;
            }
        });
        Topic_AudioDialog rec = Robolectric.buildActivity(Topic_AudioDialog.class, audioIntent).setup().get();
        rec.findViewById(R.id.iv_Audio2).performClick();
        assertEquals("录音中", ((TextView) rec.findViewById(R.id.tv_TiShi)).getText().toString());
        // The recorder reads on its own thread, so real time has to pass; Await only returns after
        // 700 ms by the wall clock.
        long until = System.currentTimeMillis() + 700;
        Await.until("a moment of recording", () -> System.currentTimeMillis() > until);
        // The second tap stops the recording and shows the confirm bar.
        rec.findViewById(R.id.iv_Audio2).performClick();
        assertEquals(View.VISIBLE, rec.findViewById(R.id.LL_OK).getVisibility());
        rec.findViewById(R.id.btn_ok).performClick();
        assertTrue(rec.isFinishing());
        assertEquals(2139, shadowOf(rec).getResultCode());
        // The result extra key is spelled filenPath.
        File audio = new File(shadowOf(rec).getResultIntent().getStringExtra("filenPath"));
        // A few hundred milliseconds of the tone must give a file larger than 8000 bytes.
        assertTrue(audio.length() > 8000);
        // Receiving the recording's result is what makes the add screen show its has-audio mark.
        shadowOf(add).receiveResult(audioIntent, 2139, shadowOf(rec).getResultIntent());
        assertEquals(View.VISIBLE, add.findViewById(R.id.iv_hasAudio).getVisibility());

        add.findViewById(R.id.tv_OK).performClick();
        // The post is sent asynchronously and the screen finishes only after it succeeds.
        Await.until("the post", add::isFinishing);
        assertEquals(2139, shadowOf(add).getResultCode());

        Map<String, Object> t = myTopics().stream()
                .filter(r -> "Android：录音上传不了".equals(Store.str(r, "Title"))).findFirst().get();
        assertEquals("点了录音没有反应，请看截图和录音。", Store.str(t, "Detail"));
        // Topics posted from this screen are filed under CategoryID 5.
        assertEquals(5, Store.num(t, "CategoryID"));
        // PhotoList holds the uploaded names joined by semicolons, in the order they were picked,
        // and each name points at an object in bucket ququ-news.
        String[] photos = Store.str(t, "PhotoList").split(";");
        assertEquals(2, photos.length);
        assertArrayEquals(p1, StubServer.objects().find("ququ-news", photos[0]).data);
        assertArrayEquals(p2, StubServer.objects().find("ququ-news", photos[1]).data);
        String audioName = Store.str(t, "Audio");
        // The recording is uploaded under the name of its local file.
        assertEquals(audio.getName(), audioName);
        ObjectStore.Blob sound = StubServer.objects().find("ququ-news", audioName);
        assertArrayEquals(Files.readAllBytes(audio.toPath()), sound.data);

        // The list reloads when it gets this result; the result carries no data.
        shadowOf(list).receiveResult(addIntent, 2139, null);
        Await.until("the new topic on top", () -> rows(list).get(0).equals("1. Android：录音上传不了"));
    }

    @Test
    public void detailShowsTheTopicOpensItsPhotoAndTakesAReplyWithAPicture() throws IOException {
        TopicActivity list = openList();
        ListView lv = list.findViewById(R.id.mListView);
        int pos = 0;
        while (!rows(list).get(pos).endsWith(". 我今天读完了一本绘本")) pos++;
        // getChildAt(pos) stands for the row view, which assumes the list has no header and that
        // the row is visible.
        lv.performItemClick(lv.getChildAt(pos), pos, pos);
        // The detail screen is started with startActivity, not for a result, and is told which
        // topic to show through the TopicID extra.
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(1, detailIntent.getIntExtra("TopicID", 0));
        TopicDetailActivity d = Robolectric.buildActivity(TopicDetailActivity.class, detailIntent).setup().get();
        ListView replies = d.findViewById(R.id.mListView);
        // The topic body and the replies arrive on their own, so the wait covers both, with at
        // least two replies not counting the header.
        Await.until("the topic and its replies", () ->
                "推荐大家读一读这本书。".equals(((TextView) d.findViewById(R.id.tv_Content)).getText().toString())
                        && replies.getAdapter().getCount() - replies.getHeaderViewsCount() >= 2);
        int before = replies.getAdapter().getCount() - replies.getHeaderViewsCount();
        // The reply label shows the number of replies in full-width brackets.
        assertEquals("回复 （" + before + "）", ((TextView) d.findViewById(R.id.tv_Reply)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.iv_1).getVisibility());

        // The seeded topic has one photo; tapping it opens the picture viewer on that photo.
        d.findViewById(R.id.iv_1).performClick();
        Intent pictures = shadowOf(d).getNextStartedActivity();
        PictureListActivity viewer = Robolectric.buildActivity(PictureListActivity.class, pictures).setup().get();
        assertEquals("1", ((TextView) viewer.findViewById(R.id.tv_Now)).getText().toString());
        assertEquals("/1", ((TextView) viewer.findViewById(R.id.tv_All)).getText().toString());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.mViewPager)).getAdapter().getCount());
        // ImaList carries the photo's full address; the first entry is the topic's only photo.
        assertEquals("https://photos.example/member-30001-topic1-0.jpg", pictures.getStringArrayListExtra("ImaList").get(0));
        assertNotNull(viewer.findViewById(R.id.mPhotoView));

        ((EditText) d.findViewById(R.id.im_et_content)).setText("我也遇到过，换一本书就好了");
        d.findViewById(R.id.im_btn_picture).performClick();
        byte[] pic = jpeg(11);
        pick(d, pic);
        // The send button posts the text together with the picked picture.
        d.findViewById(R.id.im_btn_send).performClick();
        Await.until("the reply under the topic", () -> replies.getAdapter().getCount() - replies.getHeaderViewsCount() == before + 1);
        // The new reply is appended, so it sits right after the old replies, counted from the
        // header.
        View row = replies.getAdapter().getView(replies.getHeaderViewsCount() + before, null, replies);
        assertEquals("我也遇到过，换一本书就好了", ((TextView) row.findViewById(R.id.tv_Content)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_1).getVisibility());
        Map<String, Object> r = StubServer.store().where("reply", "TopicID", 1).stream()
                .filter(x -> "我也遇到过，换一本书就好了".equals(Store.str(x, "Detail"))).findFirst().get();
        // The reply has a single picture, so removing the semicolons from PhotoList leaves one
        // object name.
        assertArrayEquals(pic, StubServer.objects().find("ququ-news", Store.str(r, "PhotoList").replace(";", "")).data);
        // The input box is emptied after a successful send.
        assertEquals("", ((EditText) d.findViewById(R.id.im_et_content)).getText().toString());
    }

    @Test
    public void anEmptyTitleIsRefused() {
        int requests = StubServer.requests().size();
        // Built directly, not from the list, since only the refusal is tested.
        AddTopicActivity add = Robolectric.buildActivity(AddTopicActivity.class, new Intent(app, AddTopicActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.ET_Content)).setText("没有标题的帖子");
        add.findViewById(R.id.tv_OK).performClick();
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        // The screen stays open and sends no NewTopic request when the title is missing, even
        // though content is present.
        assertFalse(add.isFinishing());
        assertTrue(StubServer.requests().subList(requests, StubServer.requests().size()).stream().noneMatch(s -> s.contains("NewTopic")));
    }

    @Test
    public void withTheServerDownTheListOffersARetryThatWorksOnceItIsBack() {
        // The server is stopped before the screen opens, so the very first load fails.
        StubServer.stop();
        try {
            TopicActivity a = Robolectric.buildActivity(TopicActivity.class, new Intent(app, TopicActivity.class)).setup().get();
            View error = a.findViewById(R.id.stateview_error);
            // The error state is shown asynchronously, after the failed request.
            Await.until("the no-network state", () -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, a.findViewById(R.id.mStateView).getVisibility());
            assertEquals("加载失败，请点击重新加载", ((TextView) a.findViewById(R.id.stateview_tip)).getText().toString());
            assertTrue(rows(a).isEmpty());
            StubServer.start();
            // Retry repeats the first-page load now that the server is back.
            a.findViewById(R.id.stateview_retry).performClick();
            Await.until("the list after the retry", () -> rows(a).size() == 5);
            assertEquals(View.GONE, a.findViewById(R.id.mStateView).getVisibility());
            // and the paging goes on from there: the next page brings the remaining topics, none twice
            int all = myTopics().size();
            dragUp(a.findViewById(R.id.mListView));
            Await.until("the next page", () -> rows(a).size() >= all);
            // Cutting each row at its first space removes the number, so any topic that appeared
            // twice would lower the count of distinct titles.
            assertEquals(all, rows(a).stream().map(r -> r.substring(r.indexOf(' '))).distinct().count());
        } finally {
            // Restarts the server even if an assertion fails before it was started again, so the
            // tests that follow find it running.
            StubServer.start();
        }
    }
}
