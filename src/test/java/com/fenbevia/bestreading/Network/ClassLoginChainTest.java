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
import com.fenbevia.bestreading.Model.SchoolModel;
import com.fenbevia.bestreading.Model.StudentModel;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubRunner;

/** The class login chain through the app's own Net classes against the stand-in backend. */
@RunWith(StubRunner.class)
public class ClassLoginChainTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void classNumberSeatAndPictureLogTheMemberIn() {
        SchoolModel school = SeededLogin.school(context, "RF8888").found;
        assertEquals(10001, (int) new SchoolBiz(context).getSchoolByUsed().getSchoolmemberid());
        assertEquals(school.getSchoolname(), new SchoolBiz(context).getSchoolByUsed().getSchoolname());

        List<StudentModel> seats = SeededLogin.seats(context, "RF8888");
        StudentModel seat = null;
        for (StudentModel s : seats) if (s.getStudentid() == 101) seat = s;
        assertTrue(seats.size() >= 5);

        SeededLogin.login(context, seat.getSchoolclassid(), seat.getStudentid(), "1-8-15");
        MemberModel member = new MemberBiz(context).getLoginMember();
        assertEquals(30001, (int) member.getMemberid());
        assertEquals(seat.getSchoolclassid(), (int) member.getLoginclassid());
    }

    @Test
    public void wrongPictureOrUnknownClassReportsTheServersMessage() {
        assertEquals("密码错误！", SeededLogin.login(context, 1, 101, "1-2-3").failure);
        assertEquals(0, (int) new MemberBiz(context).getLoginMember().getMemberid());

        List<String> failures = SeededLogin.school(context, "ZZ0000").failures;
        assertEquals(1, failures.size());
        assertFalse(failures.get(0).isEmpty());
        assertEquals(0, (int) new SchoolBiz(context).getSchoolByUsed().getSchoolmemberid());
    }

    @Test
    public void schoolPastStatusThreeIsNotStored() {
        assertTrue(SeededLogin.school(context, "XY6666").stopped);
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
