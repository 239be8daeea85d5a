package com.fenbevia.bestreading;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Network.SchoolNet;
import com.fenbevia.bestreading.Network.StudentNet;

import java.util.List;

/**
 * Logs a seeded student in through the app's own chain (SchoolNet by class number, then StudentNet.login),
 * as LoginClassActivity and PasswordActivity do, for tests of the screens behind the login.
 */
public final class SeededLogin {
    public static final String CLASS_NUMBER = "RF8888";

    private SeededLogin() {
    }

    /** Seat 101 (member 30001, password 1-8-15) of class RF8888; returns the stored logged-in member. */
    public static MemberModel student(Context context) {
        return student(context, 101, "1-8-15");
    }

    public static MemberModel student(Context context, final int seat, String password) {
        final SchoolModel[] school = new SchoolModel[1];
        SchoolNet schoolNet = new SchoolNet();
        schoolNet.context = context;
        schoolNet.onSetSchoolListener(new SchoolNet.onSchoolListener() {
            public void onFail(int code, String msg) { throw new AssertionError(msg); }
            public void onGetSchoolInfoSuccess(SchoolModel s) { school[0] = s; }
            public void onSetSchoolInfoSuccess() { }
            public void onStopUseApp() { throw new AssertionError("school stopped"); }
            public void NewSchoolSuccess(SchoolModel schoolModel) { }
        });
        schoolNet.getSchoolByClassnumber(CLASS_NUMBER);
        Await.until("the school", () -> school[0] != null);

        final StudentModel[] chosen = new StudentModel[1];
        final MemberModel[] member = new MemberModel[1];
        StudentNet studentNet = new StudentNet();
        studentNet.context = context;
        studentNet.setOnStudentListener(new StudentNet.OnStudentListener() {
            public void onSuccess() { }
            public void onFail(int FailType, String result) { throw new AssertionError(result); }
            public void onLoginSuccess(MemberModel m) { member[0] = m; }
            public void getStudent(MemberModel m) { }
            public void getStudentListSuccess(List<StudentModel> students) { }
            public void generateEmptySeatsSuccess(List<StudentModel> students) { }
            public void setStudentDataSuccess() { }
            public void loginClassSuccess(List<StudentModel> students) {
                for (StudentModel s : students) if (s.getStudentid() == seat) chosen[0] = s;
            }
            public void bindSeatSuccess() { }
            public void getSeatLockedStatus(int FailType, String result) { }
            public void getReaddaylistSuccess(List<ReadModel> readModels) { }
        });
        studentNet.loginClass(CLASS_NUMBER);
        Await.until("the seats", () -> chosen[0] != null);
        studentNet.login(chosen[0].getSchoolclassid(), seat, password, false);
        Await.until("the login", () -> member[0] != null);
        MemberModel stored = new MemberBiz(context).getLoginMember();
        assertEquals(member[0].getMemberid(), stored.getMemberid());
        return stored;
    }
}
