/*
 * Wraps the FreeHomeWorkNet requests for class homework and homework replies in one callback
 * interface per operation. It also chains two of those requests to split a class's homework into
 * unfinished and finished lists. Every public method except getHomeWorkListTo_IngorOver1 builds a
 * fresh FreeHomeWorkNet, gives it the stored Context and registers an anonymous listener that
 * forwards OnFail and one result callback; all but getFreeHomeWorkReplyList then call the matching
 * request method. The split runs as a chain: getHomeWorkListTo_IngorOver1 loads the class's
 * homework list, getHomeWorkListTo_IngorOver2 loads the member's replies, and getData matches the
 * two and reports to a listener kept in a field. The lists, that listener, the latest homework
 * model, isDone and Score are instance fields, so overlapping chains on one instance share and
 * overwrite them.
 */
package com.fenbevia.bestreading.Biz;

import android.content.Context;

import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Network.FreeHomeWorkNet;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance can run many independent requests at once, because each request gets its own
 * FreeHomeWorkNet and listener; only the split chain keeps state in the fields below.
 */
public class FreeHomeWorkBiz {
    /**
     * Handed to every FreeHomeWorkNet this class creates, through that object's public context
     * field, before its request starts.
     */
    private Context context;

    /**
     * Homework with no matching reply from the member. A new list is created on each
     * getHomeWorkListTo_IngorOver1 call and filled only by getData, which is reached only through
     * that call, so getData never sees it null.
     */
    private List<FreeHomeWorkModel> mList_Ing;
    /**
     * Homework that has at least one reply with the same FreeHomeworkSchoolClassID. This list
     * object itself is handed to the caller in OnSuccess, not a copy.
     */
    private List<FreeHomeWorkModel> mList_Over;
    /**
     * Target of getData's report. getHomeWorkListTo_IngorOver1 stores it here so the private chain
     * methods can reach it without passing it along.
     */
    private OnGetHomeWorkListTo_IngorOverListener onGetHomeWorkListTo_ingorOverListener;
    /**
     * Shared by two flows: the listener in getLasFreeHomeworkBySchoolClassIDAndMemberID stores the
     * homework it receives here, and getHomeWorkListTo_IngorOver1 stores the first homework of the
     * class list here. Both read it back later. It stays null until one of them sets it.
     */
    private FreeHomeWorkModel freeHomeWorkModel;
    /**
     * Whether the first homework of the list last processed by getData has a matching reply.
     */
    private boolean isDone = false;
    /**
     * Score of the matching reply for that first homework, or 0 when it has no reply.
     */
    private int Score;

    /**
     * Only stores the context. No request is made until one of the methods below is called.
     */
    public FreeHomeWorkBiz(Context context) {
        this.context = context;
    }

    /**
     * @param schooClassID 班级id
     * @param memberID     用户id
     *                     获取班级内该用户最新的作业及其回复
     */
    public void getLasFreeHomeworkBySchoolClassIDAndMemberID(int schooClassID, int memberID, final OnGetMyLastFreeHomeWorkListener onGetMyLastFreeHomeWorkListener) {
        // A new FreeHomeWorkNet per call means each request has its own listener, so concurrent
        // calls of different methods never replace each other's callbacks.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();
        freeHomeWorkNet.context = context;

        freeHomeWorkNet.getLastFreeHomeworkBySchoolClassIDAndMemberID(schooClassID, memberID);
        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                // Pairs the reply with the current value of the freeHomeWorkModel field. That is
                // the homework stored by OnFreeHomework below if that callback came first;
                // otherwise it is whatever an earlier call left there, possibly null.
                onGetMyLastFreeHomeWorkListener.OnGetMyLastFreeHomeWork(freeHomeWorkModel, freeHomeWorkShowModel);
            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {
                // Qualified with FreeHomeWorkBiz.this because the parameter shadows the field. The
                // stored homework is what OnFreeHomeworkShow above later forwards, and it stays in
                // the field for the split chain as well.
                FreeHomeWorkBiz.this.freeHomeWorkModel = freeHomeWorkModel;
            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                // The net layer's failure code and message pass through unchanged. This is the
                // same for every method in this class.
                onGetMyLastFreeHomeWorkListener.OnFail(i, s);
            }
        });
    }

    /**
     * Delivers the homework and the member's reply together in one call. A caller implementing it
     * must accept a null homework, because the first argument comes from the shared field.
     */
    public interface OnGetMyLastFreeHomeWorkListener {
        void OnGetMyLastFreeHomeWork(FreeHomeWorkModel freeHomeWorkModel, FreeHomeWorkShowModel freeHomeWorkShowModel);

        void OnFail(int i, String s);
    }

    /**
     * @param schooClassID             班级id
     * @param teacherID                老师id
     * @param freeHomeWorkTitle        作业标题
     * @param freeHomeWorkInstructions 作业说明
     * @param freeHomeWorkAttachment   作业附件
     * @param freeHomeWorkType         作业类型
     * @param freeHomeWorkExtra1       额外信息
     * @param freeHomeWorkSttus        作业状态
     *                                 新建自由作业
     */
    public void newFreeHomeWork(int schooClassID, int teacherID, String freeHomeWorkTitle, String freeHomeWorkInstructions, String freeHomeWorkAttachment, int freeHomeWorkType, String freeHomeWorkExtra1, int freeHomeWorkSttus, final OnNewFreeHomeWorkListener onNewFreeHomeWorkListener) {
        // Here the listener is registered before the request call at the end of the method, so
        // every callback the request produces has a listener to reach.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();
        freeHomeWorkNet.context = context;
        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {
                // The created homework arrives through OnFreeHomework. OnSuccess is not forwarded,
                // so the caller learns of success only together with the new model.
                onNewFreeHomeWorkListener.NewFreeHomeWorkSuccess(freeHomeWorkModel);
            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onNewFreeHomeWorkListener.OnFail(i, s);
            }
        });
        // Arguments go through in the same order as this method's parameters, including the status
        // as an int.
        freeHomeWorkNet.newFreeHomeWork(schooClassID, teacherID, freeHomeWorkTitle, freeHomeWorkInstructions, freeHomeWorkAttachment, freeHomeWorkType, freeHomeWorkExtra1, freeHomeWorkSttus);
    }

    /**
     * Receives the homework model created on the server side by newFreeHomeWork.
     */
    public interface OnNewFreeHomeWorkListener {
        void NewFreeHomeWorkSuccess(FreeHomeWorkModel freeHomeWorkModel);

        void OnFail(int i, String s);
    }

    /**
     * @param FreeHomeworkID
     * @param schooClassID
     * @param teacherID
     * @param title
     * @param instructions
     * @param onAddFreeHomeWorkToSchoolClassListener
     * 将作业添加到班级
     */
    public void AddFreeHomeWorkToSchoolClass(int FreeHomeworkID, int schooClassID, int teacherID, String title, String instructions, final OnAddFreeHomeWorkToSchoolClassListener onAddFreeHomeWorkToSchoolClassListener) {
        // Same setup as the other methods: a fresh net object, context first, listener next,
        // request last.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // Adding a homework to a class reports back only through OnSuccess, with no model,
                // so a caller that needs the stored record must fetch it separately, for example
                // with getFreeHomeWork.
                onAddFreeHomeWorkToSchoolClassListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onAddFreeHomeWorkToSchoolClassListener.OnFail(i, s);
            }
        });

        // The title and instructions are sent with the IDs, so the class copy can carry its own
        // text.
        freeHomeWorkNet.addFreeHomeWorkToSchoolClass(FreeHomeworkID, schooClassID, teacherID, title, instructions);
    }

    /**
     * Completion callback for AddFreeHomeWorkToSchoolClass; success carries no data.
     */
    public interface OnAddFreeHomeWorkToSchoolClassListener {
        void OnSuccess();

        void OnFail(int i, String s);
    }

    /**
     * @param SchoolClassID
     * @param onGetFreeHomeWorkListListener
     * 获取班级内所有作业
     */
    public void getFreeHomeWorkList(int SchoolClassID, final OnGetFreeHomeWorkListListener onGetFreeHomeWorkListListener) {
        // Same pattern: the net object lives only for this request and its callbacks.
        FreeHomeWorkNet mFreeHomeWorkNet = new FreeHomeWorkNet();

        mFreeHomeWorkNet.context = context;

        mFreeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {
                // The list is passed on as FreeHomeWorkNet delivers it, not copied, filtered or
                // sorted.
                onGetFreeHomeWorkListListener.OnSuccess(freeHomeWorkModelList);
            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeWorkListListener.OnFail(i, s);
            }
        });

        mFreeHomeWorkNet.getFreeHomeWorkList(SchoolClassID);
    }

    /**
     * Same callback shape as OnGetFreeHomeworkListBySchoolClassIDListener. The two methods differ
     * only in which FreeHomeWorkNet request they start.
     */
    public interface OnGetFreeHomeWorkListListener {
        void OnSuccess(List<FreeHomeWorkModel> freeHomeWorkModelList);

        void OnFail(int i, String s);
    }

    /**
     * @param FreedHomeWorkID
     * @param onDelHomeWorkListener
     *                              删除作业
     */
    public void delHomeWork(int FreedHomeWorkID, final OnDelHomeWorkListener onDelHomeWorkListener) {
        // A separate net object, so a delete in progress does not share callbacks with any list
        // request.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // Deletion has no payload. Only OnSuccess and OnFail reach the caller; the other
                // callbacks are ignored.
                onDelHomeWorkListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onDelHomeWorkListener.OnFail(i, s);
            }
        });

        freeHomeWorkNet.delFreeHomeWork(FreedHomeWorkID);
    }

    public interface OnDelHomeWorkListener {
        void OnSuccess();

        void OnFail(int i, String s);
    }

    /**
     * @param FreeHomeWorkID
     * @param onGetFreeHomeWorkListener
     *                                  通过freeHomeworkID获取FreeHomeworkModel实体类
     */
    public void getFreeHomeWork(int FreeHomeWorkID, final OnGetFreeHomeWorkListener onGetFreeHomeWorkListener) {
        // Fetches one homework by its ID with the usual fresh net object.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {
                // The single model from OnFreeHomework is the result; list callbacks are ignored
                // here.
                onGetFreeHomeWorkListener.OnSuccess(freeHomeWorkModel);
            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeWorkListener.OnFail(i, s);
            }
        });

        freeHomeWorkNet.getFreeHomeWork(FreeHomeWorkID);
    }

    /**
     * Callback for getFreeHomeWork; success carries the one homework model.
     */
    public interface OnGetFreeHomeWorkListener {
        void OnSuccess(FreeHomeWorkModel freeHomeWorkModel);

        void OnFail(int i, String s);
    }


    /**
     * @param FreeHomeWorkID
     * @param onGetFreeHomeWorkReplyListListener
     *                                           只设置回调，不发出请求
     */
    public void getFreeHomeWorkReplyList(int FreeHomeWorkID, final OnGetFreeHomeWorkReplyListListener onGetFreeHomeWorkReplyListListener) {
        // Built and wired like the other methods, but the net object is held only in this local
        // variable.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // OnSuccess is forwarded without arguments, so this listener receives no reply
                // data even if the net layer delivers a list.
                onGetFreeHomeWorkReplyListListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeWorkReplyListListener.OnFail(i, s);
            }
        });
    }

    /**
     * Only a no-argument success and a failure are defined here.
     */
    public interface OnGetFreeHomeWorkReplyListListener {
        void OnSuccess();

        void OnFail(int i, String s);
    }


    /**
     * @param freeHomeworkSchoolClassID
     * @param onGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener
     * 获取指定班级指定作业下的所有的回复
     */
    public void getFreeHomeworkShowListByFreeHomeworkSchoolClassID(int freeHomeworkSchoolClassID, final OnGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener onGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener) {
        // Fresh net object for loading every reply to one homework in one class.
        FreeHomeWorkNet freeHomeWorkNet = new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {
                // The whole reply list is forwarded as delivered, without copying.
                onGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener.OnSuccess(freeHomeWorkShowModelList);
            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener.OnFail(i, s);
            }
        });

        // The request is keyed only by the homework-in-class ID, so replies from all members of
        // that class come back.
        freeHomeWorkNet.getFreeHomeworkShowListByFreeHomeworkSchoolClassID(freeHomeworkSchoolClassID);
    }

    public interface OnGetFreeHomeworkShowListByFreeHomeworkSchoolClassIDListener {
        void OnSuccess(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList);

        void OnFail(int i, String s);
    }

    /**
     * @param freeHomeworkShowSchoolClassID 班级id
     * @param freeHomeworkShowID            回复id
     * @param onDeleteFreeHomeworkShowListener
     *                                      删除指定回复
     */
    public void deleteFreeHomeworkShow(int freeHomeworkShowSchoolClassID, int freeHomeworkShowID, final OnDeleteFreeHomeworkShowListener onDeleteFreeHomeworkShowListener){
        // Fresh net object for deleting one reply.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // No data on success, only the signal.
                onDeleteFreeHomeworkShowListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onDeleteFreeHomeworkShowListener.OnFail(i, s);
            }
        });

        // Both the class-side ID and the reply ID go to the request, in that order.
        freeHomeWorkNet.deleteFreeHomeworkShow(freeHomeworkShowSchoolClassID,freeHomeworkShowID);
    }
    /**
     * Completion callback for deleteFreeHomeworkShow.
     */
    public interface OnDeleteFreeHomeworkShowListener{
            void OnSuccess();

            void OnFail(int i, String s);
    }

    /**
     * @param freeHomeworkSchoolClassID 班级id
     * @param freeHomeworkTitle 作业标题
     * @param freeHomeworkInstructions 作业说明
     * @param freeHomeworkAttachment 作业附件
     * @param freeHomeworkType 作业类型
     * @param freeHomeworkExtra1 额外信息
     * @param freeHomeworkStatus 作业状态
     * @param onUpdateFreeHomeworkListener 修改自由作业
     */
    public void updateFreeHomework(int freeHomeworkSchoolClassID, String freeHomeworkTitle, String freeHomeworkInstructions, String freeHomeworkAttachment, int freeHomeworkType, String freeHomeworkExtra1, int freeHomeworkStatus,final OnUpdateFreeHomeworkListener onUpdateFreeHomeworkListener){
        // Same pattern of a fresh net object and a single-use listener.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();
        freeHomeWorkNet.context = context;
        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // Updating a homework reports success without returning the changed model.
                onUpdateFreeHomeworkListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onUpdateFreeHomeworkListener.OnFail(i, s);
            }
        });

        // The homework-in-class ID comes first, followed by the new field values in parameter
        // order.
        freeHomeWorkNet.updateFreeHomework(freeHomeworkSchoolClassID,freeHomeworkTitle,freeHomeworkInstructions,freeHomeworkAttachment,freeHomeworkType,freeHomeworkExtra1,freeHomeworkStatus);
    }
    /**
     * Completion callback for updateFreeHomework.
     */
    public interface OnUpdateFreeHomeworkListener{
        void OnSuccess();

        void OnFail(int i, String s);
    }

    /**
     * @param freeHomeworkShowSchoolClassID
     * @param freeHomeworkShowID
     * @param freeHomeworkShowTeacherComment
     * @param freeHomeworkShowTeacherCommentTime
     * @param freeHomeworkShowScore
     * @param onTeacherCommentForFreehomeworkListener
     *    老师对作业进行评论或打分，或两者同时进行
     */
    public void TeacherCommentForFreehomeworkShow(int freeHomeworkShowSchoolClassID,int freeHomeworkShowID,String freeHomeworkShowTeacherComment,String freeHomeworkShowTeacherCommentTime,int freeHomeworkShowScore,final OnTeacherCommentForFreehomeworkListener onTeacherCommentForFreehomeworkListener){
        // The comment and score travel in one request, so a caller changing only one of them still
        // passes both.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();
        freeHomeWorkNet.context = context;
        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // Success carries no data; the caller does not get the updated reply back.
                onTeacherCommentForFreehomeworkListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onTeacherCommentForFreehomeworkListener.OnFail(i, s);
            }
        });

        // The comment time is passed as a String exactly as given. This class neither formats nor
        // checks it.
        freeHomeWorkNet.TeacherCommentForFreehomeworkShow(freeHomeworkShowSchoolClassID,freeHomeworkShowID,freeHomeworkShowTeacherComment,freeHomeworkShowTeacherCommentTime,freeHomeworkShowScore);
    }

    /**
     * Completion callback for TeacherCommentForFreehomeworkShow.
     */
    public interface OnTeacherCommentForFreehomeworkListener{
        void OnSuccess();

        void OnFail(int i, String s);
    }
    /**
     * @param freeHomeworkSchoolClassID 作业的父ID
     * @param showSchoolClassID 班级ID
     * @param memberID 回复人ID
     * @param freeHomeworkShowTitle 作业回复的标题
     * @param freeHomeworkShowContent 回复的内容
     * @param freeHomeworkShowType 回复的种类
     * @param freeHomeworkShowExtra1 额外的文字
     * @param freeHomeworkShowStatus 额外的状态
     * @param freeHomeworkShowReplyID 回复ID
     * @param freeHomeworkSchoolClassMemberFile 后台添加的路径
     * @param onNewFreeHomeworkShowListener 新建对作业的回复
     */
    public void newFreeHomeworkShow(int freeHomeworkSchoolClassID,int showSchoolClassID,int memberID,String freeHomeworkShowTitle,String freeHomeworkShowContent,int freeHomeworkShowType,String freeHomeworkShowExtra1,String freeHomeworkShowStatus,int freeHomeworkShowReplyID,String freeHomeworkSchoolClassMemberFile,final OnNewFreeHomeworkShowListener onNewFreeHomeworkShowListener){
        // Fresh net object for creating a reply.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();
        freeHomeWorkNet.context = context;
        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                // Unlike the other mutating methods, the created reply comes back through
                // OnFreeHomeworkShow with its model, and OnSuccess is ignored.
                onNewFreeHomeworkShowListener.OnSuccess(freeHomeWorkShowModel);
            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onNewFreeHomeworkShowListener.OnFail(i, s);
            }
        });

        // The net call takes two more arguments than this method: an empty string is inserted
        // right after freeHomeworkShowTitle, and the constant 1 is appended after the file path.
        // Callers cannot set either value.
        freeHomeWorkNet.newFreeHomeworkShow(freeHomeworkSchoolClassID,showSchoolClassID,memberID,freeHomeworkShowTitle,"",freeHomeworkShowContent,freeHomeworkShowType,freeHomeworkShowExtra1,freeHomeworkShowStatus,freeHomeworkShowReplyID,freeHomeworkSchoolClassMemberFile,1);
    }
    /**
     * Receives the newly created reply model.
     */
    public interface OnNewFreeHomeworkShowListener{
            void OnSuccess(FreeHomeWorkShowModel freeHomeWorkShowModel);

            void OnFail(int i, String s);
    }

    /**
     * @param freeHomeworkShowSchoolClassID
     * @param freeHomeworkShowID
     * @param freeHomeworkShowTitle
     * @param freeHomeworkShowContent
     * @param freeHomeworkShowType
     * @param freeHomeworkShowExtra1
     * @param freeHomeworkShowStatus
     * @param freeHomeworkShowReplyID
     * @param freeHomeworkSchoolClassMemberFile
     *   修改对作业的回复
     */
    public void updateFreeHomeworkShow(int freeHomeworkShowSchoolClassID,int freeHomeworkShowID,String freeHomeworkShowTitle,String freeHomeworkShowContent,int freeHomeworkShowType,String freeHomeworkShowExtra1,String freeHomeworkShowStatus,int freeHomeworkShowReplyID,String freeHomeworkSchoolClassMemberFile,final OnUpdateFreeHomeworkShowListener onUpdateFreeHomeworkShowListener){
        // Fresh net object for editing a reply.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {
                // Editing a reply reports only success, without the edited model.
                onUpdateFreeHomeworkShowListener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onUpdateFreeHomeworkShowListener.OnFail(i, s);
            }
        });

        // The same two fixed arguments are added as in newFreeHomeworkShow: an empty string after
        // the title and 1 at the end.
        freeHomeWorkNet.updateFreeHomeworkShow(freeHomeworkShowSchoolClassID,freeHomeworkShowID,freeHomeworkShowTitle,"",freeHomeworkShowContent,freeHomeworkShowType,freeHomeworkShowExtra1,freeHomeworkShowStatus,freeHomeworkShowReplyID,freeHomeworkSchoolClassMemberFile,1);
    }

    /**
     * Completion callback for updateFreeHomeworkShow.
     */
    public interface OnUpdateFreeHomeworkShowListener{
        void OnSuccess();

        void OnFail(int i, String s);
    }
    /**
     * @param FreeHomeworkSchoolClassID
     * @param onGetFreeHomeworkListBySchoolClassIDListener
     *        根据班级ID获得班级下所有作业
     */
    public void getFreeHomeworkListBySchoolClassID(int FreeHomeworkSchoolClassID, final OnGetFreeHomeworkListBySchoolClassIDListener onGetFreeHomeworkListBySchoolClassIDListener){
        // Also the first step of the split started by getHomeWorkListTo_IngorOver1.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {
                // The full class list is forwarded. In the split chain, this list decides which
                // homework is first and so which one isDone and Score describe.
                onGetFreeHomeworkListBySchoolClassIDListener.OnSuccess(freeHomeWorkModelList);
            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeworkListBySchoolClassIDListener.OnFail(i, s);
            }
        });

        // The request covers all homework in the class, not only homework for one member.
        freeHomeWorkNet.getFreeHomeworkListBySchoolClassID(FreeHomeworkSchoolClassID);
    }

    /**
     * Callback for the class homework list; success carries the list as delivered.
     */
    public interface OnGetFreeHomeworkListBySchoolClassIDListener{
        void OnSuccess(List<FreeHomeWorkModel> FreeHomeWorkModelList);

        void OnFail(int i, String s);
    }

    /**
     * @param freeHomeWorkShowScoolClassID
     * @param freeHomeWorkShowMemberID
     * @param onGetFreeHomeworkShowListByMemberIDListener
     * 根据班级和用户ID获得该用户的所有作业回复
     */
    public void getFreeHomeworkShowListByMemberID(int freeHomeWorkShowScoolClassID, int freeHomeWorkShowMemberID, final OngetFreeHomeworkShowListByMemberIDListener onGetFreeHomeworkShowListByMemberIDListener){
        // Also the second step of the split. A failure code 12 from this request is handled
        // specially in getHomeWorkListTo_IngorOver2.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();

        freeHomeWorkNet.context = context;

        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {
                // Forwards the member's reply list as delivered.
                onGetFreeHomeworkShowListByMemberIDListener.OnSuccess(freeHomeWorkShowModelList);
            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeworkShowListByMemberIDListener.OnFail(i, s);
            }
        });

        // The class ID and member ID go to the request in that order.
        freeHomeWorkNet.getFreeHomeworkShowListByMemberID(freeHomeWorkShowScoolClassID,freeHomeWorkShowMemberID);
    }
    /**
     * Used by both getFreeHomeworkShowListByMemberID and getFreeHomeworkShowStatusListByMemberID,
     * since both receive their result through OnFreeHomeworkShowList.
     */
    public interface OngetFreeHomeworkShowListByMemberIDListener{
        void OnSuccess(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList);

        void OnFail(int i, String s);
    }


    /**
     * @param schoolClassId
     * @param memberID
     * @param onGetFreeHomeworkShowListByMemberIDListener
     * 根据班级ID和用户ID查询该班级内该用户的作业回复状态
     */
    public void getFreeHomeworkShowStatusListByMemberID(int schoolClassId, int memberID,final OngetFreeHomeworkShowListByMemberIDListener onGetFreeHomeworkShowListByMemberIDListener){
        // Same wiring as getFreeHomeworkShowListByMemberID; only the request method differs.
        FreeHomeWorkNet freeHomeWorkNet=new FreeHomeWorkNet();
        freeHomeWorkNet.context = context;
        freeHomeWorkNet.setLis(new FreeHomeWorkNet.OnFreeHomeWorkListener() {
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkList(List<FreeHomeWorkModel> freeHomeWorkModelList) {

            }

            @Override
            public void OnFreeHomework(FreeHomeWorkModel freeHomeWorkModel) {

            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {
                // The status list arrives through the same reply-list callback, so the caller gets
                // FreeHomeWorkShowModel objects here as well.
                onGetFreeHomeworkShowListByMemberIDListener.OnSuccess(freeHomeWorkShowModelList);
            }

            @Override
            public void OnFail(int i, String s) {
                onGetFreeHomeworkShowListByMemberIDListener.OnFail(i, s);
            }
        });
        // Starts the status request with the class and member IDs.
        freeHomeWorkNet.getFreeHomeworkShowStatusListByMemberID(schoolClassId,memberID);
    }


    /**
     * 获取用户的所有未完成作业和已完成作业
     *
     * @param SchoolClassid
     * @param Memberid
     */
    public void getHomeWorkListTo_IngorOver1(int SchoolClassid, int Memberid, final OnGetHomeWorkListTo_IngorOverListener onGetHomeWorkListTo_ingorOverListener) {
        // A fresh pair of lists on every call, so lists that an earlier, finished run handed to
        // its caller are not cleared by this run's getData.
        mList_Ing = new ArrayList<>();
        mList_Over = new ArrayList<>();
        // Stored in the field because getData, two callbacks deep, reports to it. If a second call
        // arrives before the first run reports, the field is replaced and both runs then report to
        // the second listener.
        this.onGetHomeWorkListTo_ingorOverListener = onGetHomeWorkListTo_ingorOverListener;
        // Step one of the chain: load the class's homework list.
        getFreeHomeworkListBySchoolClassID(SchoolClassid, new OnGetFreeHomeworkListBySchoolClassIDListener() {
            @Override
            public void OnSuccess(List<FreeHomeWorkModel> FreeHomeWorkModelList) {
                // Step two receives the full list and requests the member's replies for the same
                // class.
                getHomeWorkListTo_IngorOver2(FreeHomeWorkModelList, SchoolClassid, Memberid);
                // The first homework of the list is stored in the shared field. getData reads this
                // field when it reports, so the caller gets this homework only if getData runs
                // after this assignment; otherwise it gets the value left by an earlier call.
                if (FreeHomeWorkModelList.size() > 0)
                    freeHomeWorkModel = FreeHomeWorkModelList.get(0);
            }

            @Override
            public void OnFail(int i, String s) {
                // A failed homework request ends the chain, and no reply request is made.
                onGetHomeWorkListTo_ingorOverListener.OnFail(i, s);
            }
        });
    }

    private void getHomeWorkListTo_IngorOver2(final List<FreeHomeWorkModel> freeHomeWorkModelList, int SchoolClassid, int Memberid) {
        // Replies are loaded once for the whole class and member, not per homework; getData does
        // the matching.
        getFreeHomeworkShowListByMemberID(SchoolClassid, Memberid, new OngetFreeHomeworkShowListByMemberIDListener() {
            @Override
            public void OnSuccess(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {
                // Both lists are now available, so the split can be computed.
                getData(freeHomeWorkModelList, freeHomeWorkShowModelList);
            }

            @Override
            public void OnFail(int i, String s) {
                // 12: no replies yet, treat every homework as unfinished
                if (i == 12) {
                    // With an empty reply list, getData puts every homework in mList_Ing and
                    // reports isDone false and Score 0, as long as the homework list is not empty.
                    getData(freeHomeWorkModelList, new ArrayList<FreeHomeWorkShowModel>());
                } else {
                    // Any other code ends the chain with that failure.
                    onGetHomeWorkListTo_ingorOverListener.OnFail(i, s);
                }
            }
        });
    }

    /**
     * Splits list (homework) by whether list1 (replies) holds an entry with the same
     * FreeHomeworkSchoolClassID, then reports the split with the first homework's status. It scans
     * list1 once for each homework, so it makes at most list.size() times list1.size()
     * comparisons. Example: homework IDs 5, 7, 9 and reply IDs 7, 3 give mList_Ing = [5, 9] and
     * mList_Over = [7]. The first homework, 5, has no reply, so isDone is false and Score is 0.
     */
    private void getData(List<FreeHomeWorkModel> list, List<FreeHomeWorkShowModel> list1) {
        // Needed because getData fills the field lists in place. Without the clear, a second
        // report on the same list objects would contain each homework twice.
        mList_Ing.clear();
        mList_Over.clear();
        // An empty homework list is reported as failure code 10 with a message, not as success
        // with two empty lists.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // b marks a match. k is declared outside the loop so that, after break, it still
                // indexes the matching reply for the Score lookup below.
                boolean b = false;
                int k = 0;
                for (; k < list1.size(); k++) {
                    // Only the first matching reply counts; any later replies with the same ID are
                    // never looked at.
                    if (list.get(i).getFreeHomeworkSchoolClassID() == list1.get(k).getFreeHomeworkSchoolClassID()) {
                        b = true;
                        break;
                    }
                }
                // Each homework entry lands in exactly one of the two lists. A homework that
                // appears twice in list is added twice.
                if (b) {
                    mList_Over.add(list.get(i));
                } else {
                    mList_Ing.add(list.get(i));
                }
                // Only the first homework of list sets isDone and Score, which matches the
                // freeHomeWorkModel stored from list.get(0). Example: homework IDs 7 and 5 with a
                // reply for 7 at k = 0 give isDone true and Score = list1.get(0).getScore().
                if (i == 0) {
                    isDone = b;
                    // When b is false, k has run up to list1.size(), so the else branch sets 0
                    // instead of reading a reply.
                    if (b)
                        Score = list1.get(k).getScore();
                    else
                        Score=0;
                }
            }
            // The field lists themselves are passed, not copies, together with the shared homework
            // model.
            onGetHomeWorkListTo_ingorOverListener.OnSuccess(mList_Ing, mList_Over, freeHomeWorkModel, isDone, Score);
        } else {
            onGetHomeWorkListTo_ingorOverListener.OnFail(10, "没有信息");
        }
    }

    /**
     * mList_Ing and mList_Over carry the split. freeHomeWorkModel, isDone and Score describe the
     * first homework of the class list, and OnFail receives code 10 for an empty homework list or
     * the net layer's code otherwise.
     */
    public interface OnGetHomeWorkListTo_IngorOverListener {
        void OnSuccess(List<FreeHomeWorkModel> mList_Ing, List<FreeHomeWorkModel> mList_Over, FreeHomeWorkModel freeHomeWorkModel, boolean isDone, int Score);

        void OnFail(int i, String s);
    }

}
