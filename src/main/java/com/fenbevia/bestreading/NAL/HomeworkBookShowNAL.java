/*
 * Wraps FreeHomeworkShowNet for homework book shows: fetching one show, creating and updating a
 * show, listing the shows of a homework, and fetching a homework together with its shows and
 * students. Every method builds its own FreeHomeworkShowNet with this object's context, starts the
 * request, then attaches a five-callback listener. That listener forwards OnFail plus only the
 * callback carrying that request's result and leaves the rest empty. Create and update fill each
 * field the caller does not supply with "" or 0.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.FreeHomeWorkModel;
import com.fenbevia.bestreading.Model.FreeHomeWorkShowModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Network.FreeHomeworkShowNet;

import java.util.List;

public class HomeworkBookShowNAL {
    private Context context;

    public HomeworkBookShowNAL(Context context) {
        this.context = context;
    }

    /**
     * A fetch delivers one FreeHomeWorkShowModel, taken from FreeHomeworkShowNet's
     * OnFreeHomeworkShow.
     */
    public interface OnGetHomeworkBookShowListener {
        void OnSuccess(FreeHomeWorkShowModel homeWorkShowModel);
        void OnFail(int errCode, String errMessage);
    }

    /**
     * Looks up one show by its own id. The plain OnSuccess and both list callbacks are ignored, so
     * only the single-show result or a failure reaches the caller.
     */
    public void getFreeHomeworkShowByID(int freeHomeworkShowID, final OnGetHomeworkBookShowListener listener) {
        FreeHomeworkShowNet freeHomeworkShowNet = new FreeHomeworkShowNet();
        freeHomeworkShowNet.context = this.context;
        freeHomeworkShowNet.getFreeHomeworkShowByID(freeHomeworkShowID);
        freeHomeworkShowNet.setOnFreeHomeWorkShowListener(new  FreeHomeworkShowNet.OnFreeHomeworkShowListener(){
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                listener.OnSuccess(freeHomeWorkShowModel);
            }

            // The three-argument overload is the result of getFreeHomeworkShowListByID and is
            // empty here.
            @Override
            public void OnFreeHomeworkShowList(FreeHomeWorkModel homeWorkShowModel,
                                               List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                                               List<StudentModel> studentModelList) {

            }
        });
    }

    /**
     * Same shape as OnGetHomeworkBookShowListener: a create reports success with the model
     * FreeHomeworkShowNet returns through OnFreeHomeworkShow.
     */
    public interface OnNewHomeworkBookShowListener {
        void OnSuccess(FreeHomeWorkShowModel homeWorkShowModel);
        void OnFail(int errCode, String errMessage);

    }

    /**
     * The parameters fill the first, second, third, fifth and twelfth arguments of
     * newFreeHomeworkShow by position; the other seven are fixed at "" or 0.
     */
    public void newHomeworkBookShow(
            int FreeHomeworkID,
            int ShowtypeID,
            int SourceID,
            String RemarkHTML,
            int Sort,
            final OnNewHomeworkBookShowListener listener) {
        FreeHomeworkShowNet freeHomeworkShowNet = new FreeHomeworkShowNet();
        freeHomeworkShowNet.context = this.context;
        // Example: newHomeworkBookShow(5, 2, 9, "hi", 1, l) sends 5, 2, 9, "", "hi", "", 0, "",
        // "", 0, "", 1.
        freeHomeworkShowNet.newFreeHomeworkShow(
               FreeHomeworkID,
                 ShowtypeID,
               SourceID,
               "",
               RemarkHTML,
               "",
               0,
               "",
               "",
               0,
               "",
               Sort
                 );
        freeHomeworkShowNet.setOnFreeHomeWorkShowListener(new  FreeHomeworkShowNet.OnFreeHomeworkShowListener(){
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            // Create success is signalled by the single-show callback, not by the argument-less
            // OnSuccess, which stays empty here.
            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {
                listener.OnSuccess(freeHomeWorkShowModel);
            }

            @Override
            public void OnFreeHomeworkShowList(FreeHomeWorkModel homeWorkShowModel,
                                               List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                                               List<StudentModel> studentModelList) {

            }
        });
    }

    /**
     * Update success carries no data, so OnSuccess takes no parameters.
     */
    public interface OnUpdateHomeworkBookShowListener {
        void OnSuccess();
        void OnFail(int errCode, String errMessage);

    }

    /**
     * No source id is taken. updateFreeHomeworkShow gets the show id and show type first, remark
     * HTML fourth and sort eleventh, with "" or 0 in every other slot.
     */
    public void updateHomeworkBookShow(
            int FreeHomeworkShowID,
            int ShowtypeID,
            String RemarkHTML,
            int Sort,
            final OnUpdateHomeworkBookShowListener listener) {
        FreeHomeworkShowNet freeHomeworkShowNet = new FreeHomeworkShowNet();
        freeHomeworkShowNet.context = this.context;
        // Example: updateHomeworkBookShow(7, 2, "hi", 3, l) sends 7, 2, "", "hi", "", 0, "", "",
        // 0, "", 3.
        freeHomeworkShowNet.updateFreeHomeworkShow(
                FreeHomeworkShowID,
                ShowtypeID,
                "",
                RemarkHTML,
                "",
                0,
                "",
                "",
                0,
                "",
                Sort
        );
        freeHomeworkShowNet.setOnFreeHomeWorkShowListener(new  FreeHomeworkShowNet.OnFreeHomeworkShowListener(){
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }

            // Update completes through the argument-less OnSuccess, which is the only success
            // callback forwarded by this method.
            @Override
            public void OnSuccess() {
                listener.OnSuccess();
            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkShowList(FreeHomeWorkModel homeWorkShowModel,
                                               List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                                               List<StudentModel> studentModelList) {

            }
        });
    }

    public interface OnGetHomeworkBookShowListListener {
        void OnSuccess(List<FreeHomeWorkShowModel> homeWorkShowModelList);
        void OnFail(int errCode, String errMessage);
    }

    /**
     * The caller's FreeHomeworkID goes unchanged to
     * getFreeHomeworkShowListByFreeHomeworkSchoolClassID. The one-argument OnFreeHomeworkShowList
     * is forwarded and the three-argument overload ignored.
     */
    public void getHomeworkBookShowList(int FreeHomeworkID, final OnGetHomeworkBookShowListListener listener) {
        FreeHomeworkShowNet freeHomeworkShowNet = new FreeHomeworkShowNet();
        freeHomeworkShowNet.context = this.context;
        freeHomeworkShowNet.getFreeHomeworkShowListByFreeHomeworkSchoolClassID(FreeHomeworkID);
        freeHomeworkShowNet.setOnFreeHomeWorkShowListener(new  FreeHomeworkShowNet.OnFreeHomeworkShowListener(){
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode,errMessage);
            }

            @Override
            public void OnSuccess() {

            }

            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {
                listener.OnSuccess(freeHomeWorkShowModelList);
            }

            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkShowList(FreeHomeWorkModel homeWorkShowModel,
                                               List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                                               List<StudentModel> studentModelList) {

            }
        });
    }

    /**
     * Returns three results at once from one callback: the homework model, its show list and a
     * student list.
     */
    public interface OnGetFreeHomeworkShowListAndStudentListListener {

        void OnSuccess(FreeHomeWorkModel homeWorkShowModel,
                               List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                               List<StudentModel> studentModelList);

        void OnFail(int errCode, String errMessage);
    }

    /**
     * The id named FreeHomeworkShowID goes to getFreeHomeworkShowListByID. Only the three-argument
     * OnFreeHomeworkShowList is forwarded, with its arguments in the same order.
     */
    public void getFreeHomeworkShowListByID(int FreeHomeworkShowID, final OnGetFreeHomeworkShowListAndStudentListListener listener) {
        FreeHomeworkShowNet freeHomeworkShowNet = new FreeHomeworkShowNet();
        freeHomeworkShowNet.context = this.context;
        freeHomeworkShowNet.getFreeHomeworkShowListByID(FreeHomeworkShowID);
        freeHomeworkShowNet.setOnFreeHomeWorkShowListener(new FreeHomeworkShowNet.OnFreeHomeworkShowListener() {
            @Override
            public void OnFail(int errCode, String errMessage) {
                listener.OnFail(errCode, errMessage);
            }

            @Override
            public void OnSuccess() {

            }

            // The one-argument list overload stays empty here, because this request's result
            // arrives through the three-argument overload below.
            @Override
            public void OnFreeHomeworkShowList(List<FreeHomeWorkShowModel> freeHomeWorkShowModelList) {

            }

            @Override
            public void OnFreeHomeworkShow(FreeHomeWorkShowModel freeHomeWorkShowModel) {

            }

            @Override
            public void OnFreeHomeworkShowList(FreeHomeWorkModel homeWorkShowModel,
                                               List<FreeHomeWorkShowModel> freeHomeWorkShowModelList,
                                               List<StudentModel> studentModelList) {
                listener.OnSuccess(homeWorkShowModel,freeHomeWorkShowModelList,studentModelList);

            }
        });
    }

}
