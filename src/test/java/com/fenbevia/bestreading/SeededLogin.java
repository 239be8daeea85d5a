package com.fenbevia.bestreading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.fenbevia.bestreading.Biz.MemberBiz;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.ReadModel;
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.Network.SchoolNet;
import com.fenbevia.bestreading.Network.StudentNet;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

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
        school(context, CLASS_NUMBER).get();
        StudentModel chosen = null;
        for (StudentModel s : seats(context, CLASS_NUMBER)) if (s.getStudentid() == seat) chosen = s;
        if (chosen == null) throw new AssertionError("no seat " + seat + " in " + CLASS_NUMBER);
        Students login = login(context, chosen.getSchoolclassid(), seat, password);
        if (login.failure != null) throw new AssertionError(login.failure);
        MemberModel stored = new MemberBiz(context).getLoginMember();
        assertEquals(login.loggedIn.getMemberid(), stored.getMemberid());
        return stored;
    }

    /** Seat 101 logged in and MainActivity opened as the splash opens it, its own update check out of the way. */
    public static final class Main {
        public final MemberModel member;
        public final MainActivity activity;

        private Main(MemberModel member, MainActivity activity) {
            this.member = member;
            this.activity = activity;
        }
    }

    /**
     * Logs seat 101 in and opens MainActivity with the splash's extras. MainActivity checks for a new version at
     * start and opens its dialog; that is not the callers' concern: the check is awaited and what it started dropped.
     */
    public static Main main(Context context) {
        MemberModel member = student(context);
        int start = StubServer.requests().size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("hasGetNewAppVersion", true)).setup().get();
        Await.until("the update check", () -> StubServer.requests().subList(start, StubServer.requests().size()).toString().toLowerCase().contains("getnewappversion"));
        long until = System.currentTimeMillis() + 300;
        Await.until("its answer", () -> System.currentTimeMillis() > until);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return new Main(member, main);
    }

    /** Records what a SchoolNet reports. */
    public static final class School implements SchoolNet.onSchoolListener {
        public SchoolModel found;
        public final List<String> failures = new ArrayList<>();
        public boolean stopped;

        public void onFail(int code, String msg) { failures.add(msg); }
        public void onGetSchoolInfoSuccess(SchoolModel school) { found = school; }
        public void onSetSchoolInfoSuccess() { }
        public void onStopUseApp() { stopped = true; }
        public void NewSchoolSuccess(SchoolModel school) { }

        /** The school found; the test fails when it was refused or stopped. */
        public SchoolModel get() {
            if (stopped) throw new AssertionError("school stopped");
            if (!failures.isEmpty()) throw new AssertionError(failures.get(0));
            return found;
        }
    }

    /** Looks the school up by a class number with SchoolNet, as LoginClassActivity does; waits for the answer. */
    public static School school(Context context, String classnumber) {
        School school = new School();
        SchoolNet net = new SchoolNet();
        net.context = context;
        net.onSetSchoolListener(school);
        net.getSchoolByClassnumber(classnumber);
        Await.until("the school", () -> school.found != null || !school.failures.isEmpty() || school.stopped);
        return school;
    }

    /** Records what a StudentNet reports. */
    public static class Students implements StudentNet.OnStudentListener {
        public List<StudentModel> seats;
        public MemberModel loggedIn;
        public String failure;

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

    private static StudentNet studentNet(Context context, Students students) {
        StudentNet net = new StudentNet();
        net.context = context;
        net.setOnStudentListener(students);
        return net;
    }

    /** The class's seats as StudentNet.loginClass gives them to LoginClassActivity; the test fails on a refusal. */
    public static List<StudentModel> seats(Context context, String classnumber) {
        Students students = new Students();
        studentNet(context, students).loginClass(classnumber);
        Await.until("the seats", () -> students.seats != null || students.failure != null);
        if (students.failure != null) throw new AssertionError(students.failure);
        return students.seats;
    }

    /** StudentNet.login for the seat, as PasswordActivity calls it; waits until it logged in or failed. */
    public static Students login(Context context, int schoolclassid, int seat, String password) {
        Students login = new Students();
        studentNet(context, login).login(schoolclassid, seat, password, false);
        Await.until("the login", () -> login.loggedIn != null || login.failure != null);
        return login;
    }
}
