/*
 * Wraps TopicNet for three topic requests: fetching one topic, fetching a page of topics for a
 * school, and posting a new topic. Each method creates its own TopicNet, hands it the context and
 * registers an adapter. The adapter forwards only the matching success callback and OnFailure to a
 * narrow caller listener. The adapter is registered before the request starts, so it is in place
 * for the response.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Model.TopicModel;
import com.fenbevia.bestreading.Network.TopicNet;

import java.util.List;

public class TopicBiz {
    private Context context;
    public TopicBiz(Context context){
        this.context = context;
    }
    public interface OnGetTopicListener{
        void onSuccess(TopicModel topic);
        void onFail(int Code, String msg);
    }
    /**
     * Only GetTopic and OnFailure reach the caller; the list and add callbacks are ignored.
     */
    public void getTopic(int topicID, final OnGetTopicListener onGetTopicListener) {
        TopicNet topicNet = new TopicNet();
        topicNet.context = context;
        topicNet.setOnTopicListener(new TopicNet.OnTopicListener() {
            @Override
            public void GetTopicList(List<TopicModel> topics) {

            }

            @Override
            public void GetTopic(TopicModel topic) {
                onGetTopicListener.onSuccess(topic);
            }

            @Override
            public void AddTopic(int Point, int TopicID) {

            }

            @Override
            public void OnFailure(int Code, String msg) {
                onGetTopicListener.onFail(Code, msg);
            }
        });
        topicNet.getTopic(topicID);
    }

    public interface OnGetTopicListListener{
        void onSuccess(List<TopicModel> topics);
        void onFail(int Code, String msg);
    }
    /**
     * limit and offset go to TopicNet unchanged for paging; only GetTopicList and OnFailure reach
     * the caller.
     */
    public void getTopicList(int limit, int offset, int schoolMemberID, final OnGetTopicListListener onGetTopicListListener) {
        TopicNet topicNet = new TopicNet();
        topicNet.context = context;
        topicNet.setOnTopicListener(new TopicNet.OnTopicListener() {
            @Override
            public void GetTopicList(List<TopicModel> topics) {
                onGetTopicListListener.onSuccess(topics);
            }

            @Override
            public void GetTopic(TopicModel topic) {

            }

            @Override
            public void AddTopic(int Point, int TopicID) {

            }

            @Override
            public void OnFailure(int Code, String msg) {
                onGetTopicListListener.onFail(Code, msg);
            }
        });
        topicNet.getTopicList(limit, offset, schoolMemberID);
    }

    public interface OnAddTopicListener{
        void onSuccess(int Point, int TopicID);
        void onFail(int Code, String msg);
    }
    /**
     * picturelist and audiolist are sent as given. TopicProBiz passes the uploaded picture names,
     * each followed by ";", and a single audio file name or "". On success the caller gets the
     * Point and TopicID values from TopicNet.
     */
    public void addTopic(int memberID, int categoryID, String title, String content, String picturelist, String audiolist, int audiolength, final OnAddTopicListener onAddTopicListener) {
        TopicNet topicNet = new TopicNet();
        topicNet.context = context;
        topicNet.setOnTopicListener(new TopicNet.OnTopicListener() {
            @Override
            public void GetTopicList(List<TopicModel> topics) {

            }

            @Override
            public void GetTopic(TopicModel topic) {

            }

            @Override
            public void AddTopic(int Point, int TopicID) {
                onAddTopicListener.onSuccess(Point, TopicID);
            }

            @Override
            public void OnFailure(int Code, String msg) {
                onAddTopicListener.onFail(Code, msg);
            }
        });
        topicNet.AddTopic(memberID, categoryID, title, content, picturelist, audiolist, audiolength);

    }

}
