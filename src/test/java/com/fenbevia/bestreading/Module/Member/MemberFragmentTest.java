/*
 * Tests MemberFragment, the member tab in MainActivity, after logging in seat 101 through
 * SeededLogin. One test checks that each switch writes its choice into the app config under a key
 * ending in the member id, and that SchoolISEBiz follows the speech switch. Another clears the
 * local shelf and checks that a re-sync brings back as many rows for class 1 as the server holds.
 * The last checks which activity each entry starts; for the binding entry, the choice depends on
 * the cellphone length.
 */
package com.fenbevia.bestreading.Module.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.Biz.AppConfigBiz;
import com.fenbevia.bestreading.Biz.HomeBookScoreBiz;
import com.fenbevia.bestreading.Biz.SchoolISEBiz;
import com.fenbevia.bestreading.MainActivity;
import com.fenbevia.bestreading.Model.MemberModel;
import com.fenbevia.bestreading.Model.NewAppVersionModel;
import com.fenbevia.bestreading.Module.Member.Topic.TopicActivity;
import com.fenbevia.bestreading.Module.PublicModel.NewAppVersion.NewAppVersionDialog;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;
import com.fenbevia.bestreading.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.Store;
import stubserver.StubRunner;
import stubserver.StubServer;

/** The study switches, re-syncing the shelf and the member tab's entries. */
@RunWith(StubRunner.class)
public class MemberFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /** Logs seat 101 in, opens MainActivity as the splash does and taps the member tab; returns the tab's view. */
    private View memberTab() {
        // main is kept in a field so tests can read the activities it starts after later taps.
        main = SeededLogin.main(context).activity;
        main.findViewById(R.id.navigation_member).performClick();
        // Waits until a MemberFragment is attached, then returns its view. The trailing null is
        // reached only if none is found.
        Await.until("the member tab", () -> { for (Fragment f : main.getFragmentManager().getFragments()) if (f instanceof MemberFragment) return true; return false; });
        for (Fragment f : main.getFragmentManager().getFragments()) if (f instanceof MemberFragment) return f.getView();
        return null;
    }

    /**
     * Reads a config item's stored value as a string.
     */
    private String config(String item) {
        return new AppConfigBiz(context).getByItem(item).getValue();
    }

    @Test
    public void switchesStoreTheChoiceAndTheStudyScreensFollowIt() {
        View tab = memberTab();
        int id = new com.fenbevia.bestreading.Biz.MemberBiz(context).getLoginMember().getMemberid();
        // Switch keys end in the member id, so the choices of different members on one device stay
        // apart.
        assertEquals("0", config("Chinese-" + id));
        tab.findViewById(R.id.ll_chinese).performClick();
        assertEquals("1", config("Chinese-" + id));

        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_ise).getVisibility());
        // The speech switch starts on, and turning it off stores "0", which SchoolISEBiz then
        // reports as no longer wanted.
        assertTrue(new SchoolISEBiz(context).wantISE(id));
        tab.findViewById(R.id.img_ise_switch).performClick();
        assertEquals("0", config("ISE-" + id));
        assertFalse(new SchoolISEBiz(context).wantISE(id)); // what BookMainActivity asks

        tab.findViewById(R.id.ll_classicstudy).performClick();
        assertEquals("classic", config("StudyModel-" + id));
        tab.findViewById(R.id.img_level_switch).performClick();
        assertEquals("level", config("StudyModel-" + id));

        // The dictionary setting changes from "1" to "-1" when the English-Chinese entry is
        // tapped.
        assertEquals("1", new AppConfigBiz(context).getDictionary());
        tab.findViewById(R.id.LL_Dictionary_ENCH).performClick();
        assertEquals("-1", new AppConfigBiz(context).getDictionary());
    }

    @Test
    public void resyncReloadsTheShelfFromTheStandIn() {
        View tab = memberTab();
        MemberModel member = new com.fenbevia.bestreading.Biz.MemberBiz(context).getLoginMember();
        HomeBookScoreBiz scores = new HomeBookScoreBiz(context);
        // Clearing the local shelf first means every row found after the sync must have come from
        // the server.
        scores.delete(member.getMemberid());
        assertEquals(0, scores.getHomeBookScoreListByMemberID(member.getMemberid(), 1).size());
        // Counts the server's rows for this member in class 1 only, matching the class the local
        // query below asks for.
        int served = 0;
        for (Map<String, Object> s : StubServer.store().where("homebookscore", "MemberID", member.getMemberid())) {
            if (Store.num(s, "SchoolClassID") == 1) served++;
        }
        int before = StubServer.requests().size();
        tab.findViewById(R.id.ll_synchomebook).performClick();
        assertEquals("开始同步课程", ShadowToast.getTextOfLatestToast());
        Await.until("the sync", () -> ShadowToast.getTextOfLatestToast().startsWith("课程同步完毕"));
        // The count is appended to the message: with three served rows, the toast reads 课程同步完毕3.
        assertEquals("课程同步完毕" + served, ShadowToast.getTextOfLatestToast());
        // Only requests made after the tap are searched, case-insensitively, for the sync call.
        assertTrue(StubServer.requests().subList(before, StubServer.requests().size()).toString().toLowerCase().contains("synchomebookscore"));
        assertEquals(served, scores.getHomeBookScoreListByMemberID(member.getMemberid(), 1).size());
    }

    @Test
    public void entriesOpenProfileBindingHelpAndTheUpdateCheck() {
        View tab = memberTab();
        tab.findViewById(R.id.rl_member).performClick();
        assertEquals(SetMemberInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.LL_BindDevice).performClick();
        String cellphone = new com.fenbevia.bestreading.Biz.MemberBiz(context).getLoginMember().getCellphone();
        // An 11-character cellphone opens device binding; any other length opens phone binding.
        Class<?> binding = cellphone.length() == 11 ? BindDeviceActivity.class : BindCellPhoneActivity.class;
        assertEquals(binding.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.LL_UpHelp).performClick();
        assertEquals(TopicActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        tab.findViewById(R.id.ll_version).performClick();
        Intent update = Await.started(main, "the update dialog");
        assertEquals(NewAppVersionDialog.class.getName(), update.getComponent().getClassName());
        // The dialog must carry the BuildID of the newest version the server returns.
        int newest = Store.num(StandIn.newestAppVersion(), "BuildID");
        assertEquals(newest, ((NewAppVersionModel) update.getSerializableExtra("newAppVersionModel")).getBuildID());
    }
}
