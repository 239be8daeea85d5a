/*
 * Adapts StudentNet's many-callback listener into two narrow listeners, one for loading a single
 * student as a MemberModel and one for paging that student's reading-day records. Each method
 * creates its own StudentNet, copies in this object's Context, and registers an anonymous
 * OnStudentListener. That listener forwards only the one success callback the operation needs plus
 * onFail, and then the request is sent. The other eight success callbacks are left empty, so any
 * of them that fires is silently ignored.
 */
package com.fenbevia.bestreading.NAL;

import android.content.Context;

import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Network.StudentNet;

import java.util.List;

public class StudentNAL {
    /**
     * Shared only as the value copied into each StudentNet; no other state lives here.
     */
    private Context context;

    public StudentNAL(Context context) {
        this.context = context;
    }
    /**
     * Looks up the student identified by schoolClassId and memberId. The result comes back as a
     * MemberModel through StudentNet's getStudent callback, not through getStudentListSuccess.
     */
    public void getStudentByMemberID(int schoolClassId,int memberId,
                                     OnGetStudentByMemberID lis){
        StudentNet studentNet=new StudentNet();
        studentNet.context=this.context;
        studentNet.setOnStudentListener(new StudentNet.OnStudentListener() {

            @Override
            public void setStudentDataSuccess() {

            }

            @Override
            public void getStudentListSuccess(List<StudentModel> studentModelList) {

            }

            @Override
            public void generateEmptySeatsSuccess(List<StudentModel> studentModelList) {

            }

            // The one forwarding success path for this request. The model is handed to the caller
            // as received.
            @Override
            public void getStudent(MemberModel model) {
                lis.onSuccess(model);

            }

            @Override
            public void onLoginSuccess(MemberModel memberModel) {

            }

            @Override
            public void loginClassSuccess(List<StudentModel> studentModelList) {

            }

            @Override
            public void bindSeatSuccess() {

            }


            @Override
            public void getReaddaylistSuccess(List<ReadModel> readdayModelList) {

            }

            @Override
            public void getSeatLockedStatus(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int code, String msg) {
                lis.onFail(code,msg);
            }
        });
        // Sent only after the listener is in place, so both outcomes reach the caller's listener.
        studentNet.getStudentByMemberID( schoolClassId,memberId);

    }
    /**
     * Pages through reading-day records for one student in a class, forwarding page and limit
     * unchanged. The ReadModel list arrives through getReaddaylistSuccess.
     */
    public void getReaddaylist(  int schoolClassId,  int memberId,
                                    int page, int limit,OnGetReaddaylistListener lis){
        StudentNet studentNet=new StudentNet();
        studentNet.context=this.context;
        studentNet.setOnStudentListener(new StudentNet.OnStudentListener() {

            @Override
            public void setStudentDataSuccess() {

            }

            @Override
            public void getStudentListSuccess(List<StudentModel> studentModelList) {

            }

            @Override
            public void generateEmptySeatsSuccess(List<StudentModel> studentModelList) {

            }

            @Override
            public void getStudent(MemberModel model) {


            }

            @Override
            public void onLoginSuccess(MemberModel memberModel) {

            }

            @Override
            public void loginClassSuccess(List<StudentModel> studentModelList) {

            }

            @Override
            public void bindSeatSuccess() {

            }


            @Override
            public void getReaddaylistSuccess(List<ReadModel> readdayModelList) {
                lis.onSuccess(readdayModelList);

            }

            @Override
            public void getSeatLockedStatus(int code, String msg) {

            }

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(int code, String msg) {
                lis.onFail(code,msg);
            }
        });
        // The argument order matches StudentNet.getReaddaylist: class id, member id, then paging.
        studentNet.getReaddaylist( schoolClassId,  memberId, page,   limit);

    }
    /**
     * Single-student callback: exactly one of these is expected per call, based on the StudentNet
     * callback that fires.
     */
    public interface OnGetStudentByMemberID{
        void onSuccess(MemberModel model);
        void onFail(int code, String msg);

    }
    /**
     * Receives one page of reading-day records as StudentNet delivers it.
     */
    public interface OnGetReaddaylistListener{
        void onSuccess(List<ReadModel> readdayModelList);
        void onFail(int code, String msg);

    }

}
