/*
 * Checks the app's local greenDAO store through MemberBiz, AppConfigBiz and SchoolBiz, using the
 * plain Robolectric runner and its SQLite. Each test builds its Biz objects on the application
 * context, writes through them and reads the result back. The tests cover logging a member in and
 * out, a second login replacing the first, the list of recent class numbers being capped at six,
 * and which stored school counts as the one in use.
 */
package com.fenbevia.bestreading.Biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenbevia.bestreading.Model.ClassIdModel;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.SchoolModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The local greenDAO store through the app's own Biz classes, on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * Every Biz object in these tests is built on this one application context, so within a test
     * they see each other's writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a logged-in member with a redberry count of 10 and the given login class id. A test
     * can change fields before logging the member in, as secondMemberLoginReplacesTheFirst does
     * with redberry 3.
     */
    private static MemberModel member(int memberid, String nickname, int classid) {
        MemberModel m = new MemberModel();
        m.setMemberid(memberid);
        m.setNickname(nickname);
        m.setRedberry(10);
        m.setIslogin(true);
        m.setLoginclassid(classid);
        return m;
    }

    @Test
    public void memberLogsInAndOut() {
        MemberBiz biz = new MemberBiz(context);
        // With nobody logged in, getLoginMember still returns a model, whose member id is 0. The
        // call would throw if it returned null.
        assertEquals(0, (int) biz.getLoginMember().getMemberid());

        // Both login and exit are expected to return 1 here. After exit the empty model with id 0
        // comes back.
        assertEquals(1, biz.login(member(3001, "小明", 2001)));
        MemberModel in = biz.getLoginMember();
        assertEquals(3001, (int) in.getMemberid());
        assertEquals(2001, (int) in.getLoginclassid());

        assertEquals(1, biz.exit());
        assertEquals(0, (int) biz.getLoginMember().getMemberid());
    }

    @Test
    public void secondMemberLoginReplacesTheFirst() {
        MemberBiz biz = new MemberBiz(context);
        biz.login(member(3001, "小明", 2001));
        biz.login(member(3002, "小红", 2001));
        assertEquals(3002, (int) biz.getLoginMember().getMemberid());

        // Logs 3001 in again with redberry 3 while the stored row has 10. The assertion expects
        // 10, the larger value, so logging in again does not lower the local count.
        MemberModel again = member(3001, "小明", 2001);
        again.setRedberry(3);
        biz.login(again);
        MemberModel in = biz.getLoginMember();
        assertEquals(3001, (int) in.getMemberid());
        assertEquals("the larger local redberry count is kept", 10, (int) in.getRedberry());
    }

    @Test
    public void recentClassNumbersKeepAtMostSix() {
        new MemberBiz(context).login(member(3001, "小明", 2001));
        AppConfigBiz biz = new AppConfigBiz(context);
        // Adds eight distinct numbers and then class8 a second time. The repeat must not add a
        // row, so the six rows kept are class3 to class8, with class8 once. Each row carries the
        // logged-in member's nickname.
        for (int i = 1; i <= 8; i++) biz.UP_ClassNumber("class" + i);
        biz.UP_ClassNumber("class8");
        List<ClassIdModel> list = biz.getClassidModel();
        assertEquals(6, list.size());
        int found = 0;
        for (ClassIdModel m : list) {
            if (m.getClassnumber().equals("class8")) found++;
            assertEquals("小明", m.getMembername());
        }
        assertEquals(1, found);
        // oldest first, so the two oldest went
        for (int i = 0; i < 6; i++) assertEquals("class" + (i + 3), list.get(i).getClassnumber());
    }

    @Test
    public void schoolStoredIsTheOneInUse() {
        SchoolBiz biz = new SchoolBiz(context);
        // On an empty store, getSchoolByUsed returns a model whose school member id is 0, not
        // null.
        assertEquals(0, (int) biz.getSchoolByUsed().getSchoolmemberid());

        SchoolModel a = new SchoolModel();
        a.setSchoolmemberid(1001);
        a.setSchoolname("第一小学");
        assertEquals(1, biz.setSchool(a));
        SchoolModel b = new SchoolModel();
        b.setSchoolmemberid(1002);
        b.setSchoolname("第二小学");
        biz.setSchool(b);
        assertEquals("第二小学", biz.getSchoolByUsed().getSchoolname());

        // Stores school 1001 again under a new name. It must be updated, not duplicated, and it
        // takes over from 1002 as the school in use.
        a.setSchoolname("第一小学（新）");
        biz.setSchool(a);
        SchoolModel used = biz.getSchoolByUsed();
        assertEquals(1001, (int) used.getSchoolmemberid());
        assertEquals("第一小学（新）", used.getSchoolname());
        assertTrue(used.getUsed());
    }
}
