package com.fenbevia.bestreading.NAL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.StandIn;
import com.fenbevia.bestreading.Biz.FreeHomeWorkBiz;
import com.fenbevia.bestreading.Biz.ReplyBiz;
import com.fenbevia.bestreading.Biz.TopicBiz;
import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.MemberAudioLikeModel;
import com.fenbevia.bestreading.Model.ReplyModel;
import com.fenbevia.bestreading.Model.TopicModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** Uploads, topics, replies, homework shows and likes through the app's NAL/Biz classes. */
@RunWith(StubRunner.class)
public class BackendPartTwoTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void uploadedFileExistsAndAnUnknownOneDoesNot() throws Exception {
        File file = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        final String[] outcome = new String[1];
        AliyunNAL nal = new AliyunNAL(context);
        nal.uploadFile("ququ-news", "member-30001-upload.jpg", file.getPath(), new Aliyun.OnAliyunListener() {
            public void onUploadSuccess() { outcome[0] = "ok"; }
            public void onProgress(int progress, long currentSize, long totalSize) { }
            public void onFail(String errMessage) { outcome[0] = errMessage; }
        });
        Await.until("the upload", () -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        assertTrue(nal.fileExits("ququ-news", "member-30001-upload.jpg"));
        assertFalse(nal.fileExits("ququ-news", "member-30001-never.jpg"));
    }

    @Test
    public void postedTopicAndReplyShowInTheLists() {
        // the topic and reply it adds are removed again (TopicTest counts the member's topics)
        try (StandIn.Kept kept = StandIn.keep("topic", "reply")) {
            final int[] topicId = new int[1];
            new TopicBiz(context).addTopic(30001, 5, "求助：怎么录音", "录不上音", "", "", 0, new TopicBiz.OnAddTopicListener() {
                public void onSuccess(int Point, int TopicID) { topicId[0] = Point; }
                public void onFail(int Code, String msg) { topicId[0] = -1; }
            });
            Await.until("the new topic", () -> topicId[0] != 0);
            assertTrue(topicId[0] > 0);

            final List<TopicModel> topics = new ArrayList<>();
            new TopicBiz(context).getTopicList(30001, 0, 5, new TopicBiz.OnGetTopicListListener() {
                public void onSuccess(List<TopicModel> list) { topics.addAll(list); topics.add(null); }
                public void onFail(int Code, String msg) { topics.add(null); }
            });
            Await.until("the topic list", () -> topics.contains(null));
            assertEquals(topicId[0], topics.get(0).getTopicID());
            assertEquals("求助：怎么录音", topics.get(0).getTitle());

            final ReplyModel[] added = new ReplyModel[1];
            new ReplyBiz(context).addReply(topicId[0], 30002, "先打开麦克风权限", "", "", 0, new ReplyBiz.OnAddReplyListener() {
                public void onAddReplySuccess(ReplyModel replyModel) { added[0] = replyModel; }
                public void onFail(int code, String msg) { added[0] = new ReplyModel(); }
            });
            Await.until("the reply", () -> added[0] != null);
            final List<ReplyModel> replies = new ArrayList<>();
            new ReplyBiz(context).getReplyList(topicId[0], 0, 10, new ReplyBiz.OnGetReplyListListener() {
                public void onSuccess(List<ReplyModel> list) { replies.addAll(list); replies.add(null); }
                public void onFail(int code, String msg) { replies.add(null); }
            });
            Await.until("the replies", () -> replies.contains(null));
            assertEquals(2, replies.size());
            assertEquals("先打开麦克风权限", replies.get(0).getDetail());
        }
    }

    @Test
    public void postedHomeworkShowComesBackInTheMembersList() {
        // the show it adds is removed again, so 30003 still has none for FreeHomeworkTest to post
        try (StandIn.Kept kept = StandIn.keep("freehomeworkshow")) {
            final FreeHomeWorkShowModel[] show = new FreeHomeWorkShowModel[1];
            new FreeHomeWorkBiz(context).newFreeHomeworkShow(1, 1, 30003, "我读完了第一课", "member-30003-1.mp3", 12,
                    "", "", 0, "member-30003-a.jpg;", new FreeHomeWorkBiz.OnNewFreeHomeworkShowListener() {
                        public void OnSuccess(FreeHomeWorkShowModel m) { show[0] = m; }
                        public void OnFail(int i, String s) { show[0] = new FreeHomeWorkShowModel(); }
                    });
            Await.until("the new show", () -> show[0] != null);
            assertTrue(show[0].getFreeHomeworkShowID() > 0);

            final List<FreeHomeWorkShowModel> shows = new ArrayList<>();
            new FreeHomeWorkBiz(context).getFreeHomeworkShowListByMemberID(1, 30003, new FreeHomeWorkBiz.OngetFreeHomeworkShowListByMemberIDListener() {
                public void OnSuccess(List<FreeHomeWorkShowModel> list) { shows.addAll(list); shows.add(null); }
                public void OnFail(int i, String s) { shows.add(null); }
            });
            Await.until("the member's shows", () -> shows.contains(null));
            FreeHomeWorkShowModel found = null;
            for (FreeHomeWorkShowModel m : shows) if (m != null && m.getFreeHomeworkShowID() == show[0].getFreeHomeworkShowID()) found = m;
            assertEquals("我读完了第一课", found.getDetail());
        }
    }

    @Test
    public void aLikeCountsOnceAndASecondIsRefused() {
        int audioId = 1;
        Store store = StubServer.store();
        Map<String, Object> owner = store.first("member", "MemberID", 30001);
        Object likes = owner.get("Likes");
        int before = store.where("memberaudiolike", "MemberAudioID", audioId).size();
        try {
            final List<List<MemberAudioLikeModel>> answers = new ArrayList<>();
            MemberAudioNAL.OnSetMemberAudioLikeListener listener = new MemberAudioNAL.OnSetMemberAudioLikeListener() {
                public void onSuccess(List<MemberAudioLikeModel> aList) { answers.add(aList); }
                public void onFail(int code, String msg) { answers.add(null); }
            };
            new MemberAudioNAL(context).setMemberAudioLike(audioId, 30001, 30001, 1, listener);
            Await.until("the like", () -> answers.size() == 1);
            assertEquals(before + 1, answers.get(0).size());
            assertEquals(before + 1, StubServer.store().where("memberaudiolike", "MemberAudioID", audioId).size());

            new MemberAudioNAL(context).setMemberAudioLike(audioId, 30001, 30001, 1, listener);
            Await.until("the second like", () -> answers.size() == 2);
            assertEquals(before + 1, StubServer.store().where("memberaudiolike", "MemberAudioID", audioId).size());
        } finally {
            store.delete("memberaudiolike", r -> Store.num(r, "MemberAudioID") == 1 && Store.num(r, "MemberID") == 30001);
            synchronized (store) { owner.put("Likes", likes); }
        }
    }
}
