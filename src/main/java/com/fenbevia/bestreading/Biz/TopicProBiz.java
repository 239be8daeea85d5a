/*
 * Runs a multi-step post, either a new topic or a reply. Pictures are saved to the book cache
 * folder and uploaded through Aliyun, then the audio file is uploaded from the audio cache folder.
 * Only after those uploads succeed is the topic or reply sent through TopicBiz or ReplyBiz.
 * Progress between the asynchronous steps lives in instance fields that both flows share,
 * including the Position/Size counter, so starting a second post on the same instance overwrites
 * the first one's state. Upload failures reach the caller's listener with code 213 and the error
 * text.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Common.Aliyun;
import com.fenbevia.bestreading.Common.DateUtil;
import com.fenbevia.bestreading.Common.Tool;
import com.fenbevia.bestreading.Config.AppPath;
import com.fenbevia.bestreading.Model.ReplyModel;

import java.util.ArrayList;
import java.util.List;

public class TopicProBiz {
    private Context context;
    public TopicProBiz(Context context) {
        this.context = context;
    }
    //region newTopic
    private int MemberID;
    private int categoryid;
    private String Title;
    private String Content;
    /**
     * Raw picture data from the caller; it must be non-null, and its size decides whether the
     * picture step runs.
     */
    private List<byte[]> PictureBytes;
    /**
     * Upload names in picture order, later joined into the ";"-terminated list sent with the post.
     */
    private List<String> PictureNames;
    /**
     * An empty string means no audio; a null value would throw at equals().
     */
    private String AudioFileName;
    private int AudioLength;
    /**
     * Count of picture uploads that reported success; the post moves on when it equals Size.
     */
    private int Position;
    private int Size;
    private OnNewTopicListener onNewTopicListener;
    public interface OnNewTopicListener{
        void OnSuccess(int Point, int TopicID);
        void OnFail(int Code, String msg);
    }
    /**
     * Chooses the first step: pictures when any are given, else audio when a file name is set,
     * else submits at once.
     */
    public void newTopic_init(int memberID, int categoryID, String title, String content, List<byte[]> pictures, String audioFileName, int audioLength, OnNewTopicListener onNewTopicListener) {
        this.MemberID = memberID;
        this.categoryid = categoryID;
        this.Title = title;
        this.Content = content;
        this.PictureBytes = pictures;
        PictureNames = new ArrayList<>();
        this.AudioFileName = audioFileName;
        this.AudioLength = audioLength;
        this.onNewTopicListener = onNewTopicListener;
        if (PictureBytes.size() > 0) {
            newTopic_UpPicture();
        } else {
            if (!AudioFileName.equals("")) {
                newTopic_UpAudio();
            } else {
                newTopic();
            }
        }

    }

    /**
     * Starts every upload in the loop without waiting for the previous one, so successes may
     * arrive in any order; only their count is tracked.
     */
    private void newTopic_UpPicture() {
        PictureNames.clear();
        Size = PictureBytes.size();
        Position = 0;
        for(int i = 0; i < PictureBytes.size(); i++) {
            // Index i keeps names distinct within one batch: for member 42 and i = 1 the name is
            // "member-42-", then the date string, then "1.jpg".
            String filename = "member-" + MemberID + "-" + DateUtil.getDateMillsForFilename() + i + ".jpg";
            PictureNames.add(filename);
            // The bytes are written to the book cache folder first because uploadFile takes a
            // local path.
            Tool.SaveFile(PictureBytes.get(i), AppPath.getAppbookcache(), filename);
            Aliyun aliyun = new Aliyun(context);
            aliyun.uploadFile("ququ-news", PictureNames.get(i), AppPath.getAppbookcache() + PictureNames.get(i));
            aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {
                    Switch_NewTopicUpPicture();
                }

                @Override
                public void onProgress(int Progress, long TransferredBytes, long TotalBytes) {

                }

                @Override
                public void onFail(String error) {
                    // A failed picture leaves Position below Size, so the post is never submitted;
                    // each failed upload is reported separately.
                    onNewTopicListener.OnFail(213, error);
                }
            });
        }
    }

    /**
     * With three pictures, the third success brings Position to 3, equal to Size, and the flow
     * moves on to audio or to submitting.
     */
    private void Switch_NewTopicUpPicture() {
        Position++;
        if(Position == Size){
            if (!AudioFileName.equals("")) {
                newTopic_UpAudio();
            } else {
                newTopic();
            }
        }
    }

    private void newTopic_UpAudio() {
        Aliyun aliyun = new Aliyun(context);
        // Uploads from the audio cache folder under the file name itself, to the same bucket as
        // the pictures.
        aliyun.uploadFile("ququ-news", AudioFileName, AppPath.getAppaudiocache() + AudioFileName);
        aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
            @Override
            public void onUploadSuccess() {
                newTopic();
            }

            @Override
            public void onProgress(int Progress, long TransferredBytes, long TotalBytes) {

            }

            @Override
            public void onFail(String error) {
                onNewTopicListener.OnFail(213, error);
            }
        });
    }

    /**
     * Appends ";" after each name, so a.jpg and b.jpg give "a.jpg;b.jpg;", and no pictures give
     * "".
     */
    private void newTopic() {
        String piclist = "";
        for (int i = 0; i < PictureNames.size(); i++) {
            piclist = piclist + PictureNames.get(i) + ";";
        }
        TopicBiz topicBiz = new TopicBiz(context);
        topicBiz.addTopic(MemberID, categoryid, Title, Content, piclist, AudioFileName, AudioLength, new TopicBiz.OnAddTopicListener() {
            @Override
            public void onSuccess(int Point, int TopicID) {
                onNewTopicListener.OnSuccess(Point, TopicID);
            }

            @Override
            public void onFail(int Code, String msg) {
                // The message is prefixed with "newTopic" so a submit failure can be told apart
                // from a 213 upload failure.
                onNewTopicListener.OnFail(Code, "newTopic" + msg);
            }
        });
    }

    //endregion

    //region ReplyTopic
    private int TopicID;
    /**
     * Callback for the reply flow; onNewTopicListener is left as it was.
     */
    private OnReplyTopicListener onReplyTopicListener;
    public interface OnReplyTopicListener{
        void OnSuccess();
        void OnFail(int Code, String msg);
    }
    /**
     * Same step order as newTopic_init but ends in ReplyBiz.addReply; categoryid and Title are not
     * set and keep any earlier value.
     */
    public void ReplyTopic_init(int topicID, int memberID, String content, List<byte[]> pictures, String audioFileName, int audioLength, OnReplyTopicListener onReplyTopicListener) {
        this.TopicID = topicID;
        this.MemberID = memberID;
        this.Content = content;
        this.PictureBytes = pictures;
        PictureNames = new ArrayList<>();
        this.AudioFileName = audioFileName;
        this.AudioLength = audioLength;
        this.onReplyTopicListener = onReplyTopicListener;
        if (PictureBytes.size() > 0) {
            ReplyTopic_UpPicture();
        } else {
            if (!AudioFileName.equals("")) {
                ReplyTopic_UpAudioFile();
            } else {
                ReplyTopic();
            }
        }
    }

    /**
     * Mirrors newTopic_UpPicture, except that completions go to Switch_ReplyTopicUpPicture and
     * failures go to the reply listener.
     */
    private void ReplyTopic_UpPicture() {
        PictureNames.clear();
        Size = PictureBytes.size();
        Position = 0;
        for(int i = 0; i < PictureBytes.size(); i++) {
            String filename = "member-" + MemberID + "-" + DateUtil.getDateMillsForFilename() + i + ".jpg";
            PictureNames.add(filename);
            Tool.SaveFile(PictureBytes.get(i), AppPath.getAppbookcache(), filename);
            Aliyun aliyun = new Aliyun(context);
            aliyun.uploadFile("ququ-news", PictureNames.get(i), AppPath.getAppbookcache() + PictureNames.get(i));
            aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
                @Override
                public void onUploadSuccess() {
                    Switch_ReplyTopicUpPicture();
                }

                @Override
                public void onProgress(int Progress, long TransferredBytes, long TotalBytes) {

                }

                @Override
                public void onFail(String error) {
                    onReplyTopicListener.OnFail(213 ,error);
                }
            });

        }
    }

    /**
     * Moves on once the success count reaches Size, as Switch_NewTopicUpPicture does.
     */
    private void Switch_ReplyTopicUpPicture() {
        Position++;
        if(Position == Size){
            if (!AudioFileName.equals("")) {
                ReplyTopic_UpAudioFile();
            } else {
                ReplyTopic();
            }
        }
    }

    private void ReplyTopic_UpAudioFile() {
        Aliyun aliyun = new Aliyun(context);
        aliyun.uploadFile("ququ-news", AudioFileName, AppPath.getAppaudiocache() + AudioFileName);
        aliyun.setOnUploadListener(new Aliyun.OnAliyunListener() {
            @Override
            public void onUploadSuccess() {
                ReplyTopic();
            }

            @Override
            public void onProgress(int Progress, long TransferredBytes, long TotalBytes) {

            }

            @Override
            public void onFail( String error) {
                onReplyTopicListener.OnFail(213, error);
            }
        });
    }

    /**
     * Builds the same ";"-terminated picture list; the created ReplyModel is not passed on, and
     * the caller only gets OnSuccess.
     */
    private void ReplyTopic() {
        String piclist = "";
        for (int i = 0; i < PictureNames.size(); i++) {
            piclist = piclist + PictureNames.get(i) + ";";
        }
        ReplyBiz replyBiz = new ReplyBiz(context);
        replyBiz.addReply(TopicID, MemberID, Content, piclist, AudioFileName, AudioLength, new ReplyBiz.OnAddReplyListener() {
            @Override
            public void onAddReplySuccess(ReplyModel reply) {
                onReplyTopicListener.OnSuccess();
            }

            @Override
            public void onFail(int Code, String msg) {
                // Submit failures pass through without the prefix that the topic flow adds.
                onReplyTopicListener.OnFail(Code ,msg);
            }
        });
    }

    //endregion

}
