/*
 * Wraps ReplyNet to add a reply and to load a reply list, passing each network result to a caller
 * listener. Each call creates its own ReplyNet, gives it the context and registers a listener
 * before starting the request, so calls share no network state. Each listener forwards only the
 * callbacks that belong to its request; this class never forwards onSetReplySuccess.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Model.ReplyModel;
import com.fenbevia.bestreading.Network.ReplyNet;

import java.util.List;

public class ReplyBiz {

    private Context context;

    public ReplyBiz(Context context) {
        this.context = context;
    }

    public interface OnGetReplyListListener{
        void onSuccess(List<ReplyModel>replyModelList);
        void onFail(int code,String voiceBackMessage);
    }

    public interface OnAddReplyListener{
        void onAddReplySuccess(ReplyModel replyModel);
        void onFail(int code,String voiceBackMessage);
    }

    /**
     * The arguments go to ReplyNet.addReply unchanged, and only onAddReplySuccess and onFail reach
     * the caller.
     */
    public void addReply(int task,int memberid,String title,String remark,String belongsid,int exchange,final OnAddReplyListener onAddReplyListener){
        ReplyNet net = new ReplyNet();
        net.context = context;
        net.setOnReplyListener(new ReplyNet.OnReplyListener() {
            @Override
            public void onAddReplySuccess(ReplyModel replyModel) {
                onAddReplyListener.onAddReplySuccess(replyModel);
            }

            @Override
            public void onSetReplySuccess(int newStatus, String voiceBackMessage) {

            }

            @Override
            public void onGetReplyListSuccess(List<ReplyModel> replyModelList) {

            }

            @Override
            public void onFail(int code, String voiceBackMessage) {
                onAddReplyListener.onFail(code,voiceBackMessage);
            }
        });
        net.addReply(task,memberid,title,remark,belongsid,exchange);
    }

    /**
     * Only onGetReplyListSuccess and onFail reach the caller, and the list is passed on as
     * received.
     */
    public void getReplyList(int task, int id,int memberid,final OnGetReplyListListener onGetReplyListListener){
        ReplyNet net = new ReplyNet();
        net.context = context;
        net.setOnReplyListener(new ReplyNet.OnReplyListener() {
            @Override
            public void onAddReplySuccess(ReplyModel replyModel) {

            }

            @Override
            public void onSetReplySuccess(int newStatus, String voiceBackMessage) {

            }

            @Override
            public void onGetReplyListSuccess(List<ReplyModel> replyModelList) {
                onGetReplyListListener.onSuccess(replyModelList);
            }

            @Override
            public void onFail(int code, String voiceBackMessage) {
                onGetReplyListListener.onFail(code,voiceBackMessage);
            }
        });
        net.getReplyList(task,id,memberid);
    }
}
