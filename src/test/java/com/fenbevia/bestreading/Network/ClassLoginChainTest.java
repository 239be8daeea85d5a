package com.fenbevia.bestreading.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.CommonBiz;
import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Biz.SchoolBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Model.StudentModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubRunner;

/** The class login chain through the app's own Net classes against the stand-in backend. */
@RunWith(StubRunner.class)
public class ClassLoginChainTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a StudentNet reports. */
    static class Students implements StudentNet.OnStudentListener {
        List<StudentModel> seats;
        MemberModel loggedIn;
        String failure;
        public void onSuccess() { }
        public void onFail(int FailType, String result) { failure = result; }
        public void onLoginSuccess(MemberModel member) { loggedIn = member; }
        public void getStudent(MemberModel member) { }
        public void getStudentListSuccess(List<StudentModel> students) { }
        public void generateEmptySeatsSuccess(List<StudentModel> students) { }
        public void setStudentDataSuccess() { }
        public void loginClassSuccess(List<StudentModel> students) { seats = students; }
        public void bindSeatSuccess() { }
        public void getSeatLockedStatus(int FailType, String result) { }
        public void getReaddaylistSuccess(List<ReadModel> readModels) { }
    }

    private StudentNet studentNet(Students students) {
        StudentNet net = new StudentNet();
        net.context = context;
        net.setOnStudentListener(students);
        return net;
    }

    private SchoolModel findSchool(String classnumber, List<String> failures, boolean[] stopped) {
        final SchoolModel[] found = new SchoolModel[1];
        SchoolNet net = new SchoolNet();
        net.context = context;
        net.onSetSchoolListener(new SchoolNet.onSchoolListener() {
            public void onFail(int code, String msg) { failures.add(msg); }
            public void onGetSchoolInfoSuccess(SchoolModel school) { found[0] = school; }
            public void onSetSchoolInfoSuccess() { }
            public void onStopUseApp() { stopped[0] = true; }
            public void NewSchoolSuccess(SchoolModel schoolModel) { }
        });
        net.getSchoolByClassnumber(classnumber);
        Await.until("the school", () -> found[0] != null || !failures.isEmpty() || stopped[0]);
        return found[0];
    }

    @Test
    public void classNumberSeatAndPictureLogTheMemberIn() {
        List<String> failures = new ArrayList<>();
        boolean[] stopped = new boolean[1];
        SchoolModel school = findSchool("RF8888", failures, stopped);
        assertEquals(10001, (int) new SchoolBiz(context).getSchoolByUsed().getSchoolmemberid());
        assertEquals(school.getSchoolname(), new SchoolBiz(context).getSchoolByUsed().getSchoolname());

        Students students = new Students();
        studentNet(students).loginClass("RF8888");
        Await.until("the seats", () -> students.seats != null);
        StudentModel seat = null;
        for (StudentModel s : students.seats) if (s.getStudentid() == 101) seat = s;
        assertTrue(students.seats.size() >= 5);

        Students login = new Students();
        studentNet(login).login(seat.getSchoolclassid(), seat.getStudentid(), "1-8-15", false);
        Await.until("the login", () -> login.loggedIn != null || login.failure != null);
        MemberModel member = new MemberBiz(context).getLoginMember();
        assertEquals(30001, (int) member.getMemberid());
        assertEquals(seat.getSchoolclassid(), (int) member.getLoginclassid());
    }

    @Test
    public void wrongPictureOrUnknownClassReportsTheServersMessage() {
        Students login = new Students();
        studentNet(login).login(1, 101, "1-2-3", false);
        Await.until("the refusal", () -> login.loggedIn != null || login.failure != null);
        assertEquals("密码错误！", login.failure);
        assertEquals(0, (int) new MemberBiz(context).getLoginMember().getMemberid());

        List<String> failures = new ArrayList<>();
        boolean[] stopped = new boolean[1];
        findSchool("ZZ0000", failures, stopped);
        assertEquals(1, failures.size());
        assertFalse(failures.get(0).isEmpty());
        assertEquals(0, (int) new SchoolBiz(context).getSchoolByUsed().getSchoolmemberid());
    }

    @Test
    public void schoolPastStatusThreeIsNotStored() {
        List<String> failures = new ArrayList<>();
        boolean[] stopped = new boolean[1];
        findSchool("XY6666", failures, stopped);
        assertTrue(stopped[0]);
        assertEquals(0, (int) new SchoolBiz(context).getSchoolByUsed().getSchoolmemberid());
    }

    @Test
    public void shareTextsLandInAppConfig() {
        boolean[] done = new boolean[1];
        new CommonBiz(context).getShare(10001, new CommonBiz.OnGetShareListener() {
            public void OnSuccess(String message) { done[0] = true; }
            public void OnFail(int code, String message) { done[0] = true; }
        });
        Await.until("the share texts", () -> done[0]);
        AppConfigBiz config = new AppConfigBiz(context);
        String title = config.getByItem("ShareTitle-10001").getValue();
        assertFalse(title.isEmpty());
        assertEquals(stubserver.StubServer.store().first("share", "schoolmemberid", 10001).get("ShareTitle"), title);
        assertFalse(config.getByItem("ShareURL-10001").getValue().isEmpty());
    }
}
