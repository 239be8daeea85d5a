/*
 * Wraps MemberAudioNet so that callers get one small listener per operation instead of its
 * five-method listener. Each public method builds a fresh MemberAudioNet and copies this object's
 * Context into it. It registers an anonymous OnMemberAudioListener that forwards only the
 * callbacks that operation uses, leaving the rest empty, and then starts the request. Results
 * arrive asynchronously through the caller's listener: a model list, a code and message, or a bare
 * success, plus onFail(code, msg) in every case. No state is shared between calls except the
 * Context.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.MemberAudioLikeModel;
import com.fenbevia.bestreading.Model.MemberAudioModel;
import com.fenbevia.bestreading.Model.ReadingPracticeModel;
import com.fenbevia.bestreading.Network.MemberAudioNet;

import java.util.List;

public class MemberAudioNAL {
    /**
     * Used only to fill each new MemberAudioNet's public context field. The class keeps no other
     * state, so one instance can serve any number of calls.
     */
    private Context context;

    public MemberAudioNAL(Context context) {
        this.context = context;
    }

    /**
     * Fetches one page of member audio records, passing memberid, page and limit through
     * unchanged. Only the list-success and fail callbacks forward. The listener gets either the
     * MemberAudioModel list or the code and message, and MemberAudioNet's plain onSuccess(code,
     * message) is dropped.
     */
    public void getMemberaudiolistBySchoolclassid(int memberid, int page, int limit,
                                                  OnGetMemberaudiolistBySchoolclassidListener onGetMemberaudiolistBySchoolclassidListener){
        // Each call builds its own MemberAudioNet, so the listener registered below belongs to
        // this request alone.
        MemberAudioNet memberAudioNet=new MemberAudioNet();
        // The Context goes in through the public field before any request method is called on this
        // object.
        memberAudioNet.context=this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {
                onGetMemberaudiolistBySchoolclassidListener.onSuccess(memberaudiolist);
            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                onGetMemberaudiolistBySchoolclassidListener.onFail(code,msg);
            }
        });
        // Sent after the listener is registered. The result comes back later through the callbacks
        // above, not as a return value.
        memberAudioNet.getMemberaudiolistBySchoolclassid(memberid,page,limit);

    }
    /**
     * Submits a member audio record with its course, redberry_id, score, word count, state and
     * flag, all forwarded in the same order. The outcome comes back as the server code and
     * message, and the three list callbacks stay unused.
     */
    public void setMemberAudioForRedberry(int memberaudio_id,int memberid,
                                                  int course_id,int redberry_id, int score,
                                                  int wordcount, int state,int flag,
                                                  OnsetMemberAudioListener listener){
        MemberAudioNet memberAudioNet=new MemberAudioNet();
        memberAudioNet.context=this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {
                listener.onSuccess(code,message);
            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code,msg);
            }

        });
        memberAudioNet.setMemberAudioForRedberry(memberaudio_id,memberid,course_id,redberry_id,score,wordcount,state,flag);

    }
    /**
     * Uploads one detail entry for a reading: ids, order, rwcount, type and fun, plus the wav and
     * mapdata strings, all forwarded unchanged. Success and failure both hand a code and message
     * to the listener.
     */
    public void setMemberAudioDetail(int id ,int memberid, int course_id ,int reading_id, int order ,int rwcount,  String wav ,
                                             int type  ,int fun, String mapdata,
                                             OnsetMemberAudioDetailListener listener){
        MemberAudioNet memberAudioNet=new MemberAudioNet();
        memberAudioNet.context=this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {
                listener.onSuccess(code,message);
            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                listener.onFail(code,msg);
            }

        });
        // The arguments follow the parameter list exactly. Most of them are int, so two swapped
        // values would still compile and send wrong data.
        memberAudioNet.setMemberAudioDetail(id ,memberid,  course_id , reading_id,  order , rwcount , wav ,
                type , fun,  mapdata);

    }
    /**
     * Same callback wiring as the school-class lookup, but keyed by memberid through a different
     * MemberAudioNet call. Both deliver MemberAudioModel lists through
     * onGetMemberAudioListSuccess.
     */
    public void getMemberaudiolistByMemberid(int memberid, int page, int limit,
                                                  OnGetMemberaudiolistByMemberidListener onGetMemberaudiolistByMemberidListener){
        MemberAudioNet memberAudioNet=new MemberAudioNet();
        memberAudioNet.context=this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {
                onGetMemberaudiolistByMemberidListener.onSuccess(memberaudiolist);
            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                onGetMemberaudiolistByMemberidListener.onFail(code,msg);
            }
        });
        memberAudioNet.getMemberaudiolistByMemberid(memberid,page,limit);

    }
    /**
     * Returns ReadingPracticeModel entries for one memberaudio_id through
     * onGetMemberAudioDetailListSuccess. The flag is forwarded alongside page and limit.
     */
    public void getMemberaudioDetaillist(int memberaudio_id , int page , int limit,int flag,
                                         OnGetMemberaudioDetaillistListener onGetMemberaudioDetaillistListener){
        MemberAudioNet memberAudioNet=new MemberAudioNet();
        memberAudioNet.context=this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {
                onGetMemberaudioDetaillistListener.onSuccess(readingPracticeModelList);
            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                onGetMemberaudioDetaillistListener.onFail(code,msg);
            }

        });
        memberAudioNet.getMemberaudioDetaillist(memberaudio_id ,page  ,limit,flag);
    }
    /**
     * Sends the play-count call for one memberaudio_id and relays the server code and message.
     * updateMemberAudioPlayCount makes the same MemberAudioNet call but reports success with no
     * arguments.
     */
    public void setMemberAudioPlayCount(int memberaudio_id,
                                        OnSetMemberAudioPlayCountListener onSetMemberAudioPlayCountListener){
        MemberAudioNet memberAudioNet = new MemberAudioNet();
        memberAudioNet.context = this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {
                onSetMemberAudioPlayCountListener.onSuccess(code,message);
            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                onSetMemberAudioPlayCountListener.onFail(code,msg);
            }

        });
        memberAudioNet.setMemberAudioPlayCount(memberaudio_id );
    }
    /**
     * Success here is reported through the like-list callback, so the listener receives a list of
     * MemberAudioLikeModel, not a code and message. A plain onSuccess from MemberAudioNet reaches
     * no one.
     */
    public void setMemberAudioLike(int memberaudio_id , int type, int visitorid , int likeid,
                                   OnSetMemberAudioLikeListener lis){
        MemberAudioNet memberAudioNet = new MemberAudioNet();
        memberAudioNet.context = this.context;
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {
                lis.onSuccess(aList);
            }

            @Override
            public void onFail(int code, String msg) {
                lis.onFail(code,msg);
            }

        });
        // type, visitorid and likeid are passed through as given; this class neither checks nor
        // interprets them.
        memberAudioNet.setMemberAudioLike( memberaudio_id ,type,   visitorid , likeid);
    }
    /**
     * Requests the like list for one memberaudio_id. Here the request call comes before
     * setOnMemberAudioListener, so the forwarding listener is attached after the request has
     * started.
     */
    public void getMemberAudioLikeList(int memberaudio_id,
                                       OnGetMemberAudioLikeListListener lis){
        MemberAudioNet memberAudioNet = new MemberAudioNet();
        memberAudioNet.context = this.context;
        memberAudioNet.getMemberAudioLikeList( memberaudio_id);
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {
                lis.onSuccess(aList);
            }

            @Override
            public void onFail(int code, String msg) {
                lis.onFail(code,msg);
            }

        });
    }
    /**
     * Issues the same setMemberAudioPlayCount request as the method above. On success the code and
     * message are discarded, and only a failure carries detail.
     */
    public void updateMemberAudioPlayCount(int memberaudio_id,
                                        OnUpdateMemberAudioPlayCountListener lis){
        MemberAudioNet memberAudioNet = new MemberAudioNet();
        memberAudioNet.context = this.context;
        memberAudioNet.setMemberAudioPlayCount(memberaudio_id);
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {
                lis.onSuccess();
            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                lis.onFail(code,msg);
            }

        });
    }
    /**
     * Sends memberaudio_id, redberry_id and flag, then registers a listener that reports success
     * with no data and failure with a code and message.
     */
    public void updateRedberry(int memberaudio_id , int redberry_id,int flag,
                                        OnUpdateRedberryListener lis){
        MemberAudioNet memberAudioNet = new MemberAudioNet();
        memberAudioNet.context = this.context;
        memberAudioNet.updateRedberry(memberaudio_id ,redberry_id,flag);
        memberAudioNet.setOnMemberAudioListener(new MemberAudioNet.OnMemberAudioListener() {
            @Override
            public void onSuccess(int code, String message) {
                lis.onSuccess();
            }

            @Override
            public void onGetMemberAudioListSuccess(List<MemberAudioModel> memberaudiolist) {

            }

            @Override
            public void onGetMemberAudioDetailListSuccess(List<ReadingPracticeModel> readingPracticeModelList) {

            }

            @Override
            public void onGetMemberAudioLikeListSuccess(List<MemberAudioLikeModel> aList) {

            }

            @Override
            public void onFail(int code, String msg) {
                lis.onFail(code,msg);
            }
        });

    }
    /**
     * Callback for the school-class list lookup. A call ends in onSuccess with the list or onFail
     * with the code and message, depending on what MemberAudioNet reports.
     */
    public interface OnGetMemberaudiolistBySchoolclassidListener{
        void onSuccess(List<MemberAudioModel> memberaudiolist);
        void onFail(int code, String msg);
    }
    /**
     * Has the same shape as OnsetMemberAudioDetailListener: the server code and message arrive on
     * success as well as on failure.
     */
    public interface OnsetMemberAudioListener{
        void onSuccess(int code, String msg);
        void onFail(int code, String msg);

    }
    public interface OnsetMemberAudioDetailListener{
        void onSuccess(int code, String msg);
        void onFail(int code, String msg);

    }
    public interface OnGetMemberaudiolistByMemberidListener{
        void onSuccess(List<MemberAudioModel> memberaudiolist);
        void onFail(int code, String msg);
    }
    public interface OnGetMemberaudioDetaillistListener{
        void onSuccess(List<ReadingPracticeModel> readingPracticeModelList);
        void onFail(int code, String msg);
    }
    public interface OnSetMemberAudioPlayCountListener{
        void onSuccess(int code, String msg);
        void onFail(int code, String msg);
    }
    /**
     * Success carries the like list returned after the like call, in the same shape as
     * OnGetMemberAudioLikeListListener.
     */
    public interface OnSetMemberAudioLikeListener{
        void onSuccess( List<MemberAudioLikeModel> aList);
        void onFail(int code, String msg);
    }
    public interface OnGetMemberAudioLikeListListener{
        void onSuccess( List<MemberAudioLikeModel> aList);
        void onFail(int code, String msg);
    }
    /**
     * onSuccess takes no arguments because the adapter drops the server's code and message.
     */
    public interface OnUpdateMemberAudioPlayCountListener{
        void onSuccess();
        void onFail(int code, String msg);
    }
    public interface OnUpdateRedberryListener{
        void onSuccess();
        void onFail(int code, String msg);
    }
}
