/*
 * Opens MainActivity with a seeded login, switches to the discovery tab and taps its three entries
 * in turn. Each tap must start its own screen. The entry view ids and the expected activity
 * classes are paired by index in two parallel arrays, so both must change together.
 */
package com.fenbevia.bestreading.Module.Discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.view.View;

import com.fenbevia.bestreading.Await;
import com.fenbevia.bestreading.MainActivity;
import com.fenbevia.bestreading.Module.Discovery.HomeWork.HomeworkListActivity;
import com.fenbevia.bestreading.Module.Discovery.MemberAudio.MemberAudioListActivity;
import com.fenbevia.bestreading.Module.Discovery.Rank.RankActivity;
import com.fenbevia.bestreading.R;
import com.fenbevia.bestreading.SeededLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubRunner;

/** The discovery tab opens the class works, the ranking and the homework list. */
@RunWith(StubRunner.class)
public class DiscoveryFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void discoveryTabOpensWorksRankingAndHomework() {
        MainActivity main = SeededLogin.main(context).activity;
        main.findViewById(R.id.navigation_discovery).performClick();
        View[] tab = new View[1];
        // Looks the fragment up again on each pass, because it may not exist until the looper has
        // run the tab switch. Its view is kept in tab for the taps below.
        Await.until("the discovery tab", () -> {
            for (Fragment f : main.getFragmentManager().getFragments()) if (f instanceof DiscoveryFragment) tab[0] = f.getView();
            return tab[0] != null && tab[0].isShown();
        });

        int[] entries = {R.id.ll_audio, R.id.ll_rank, R.id.LL_HomeWork};
        Class<?>[] screens = {MemberAudioListActivity.class, RankActivity.class, HomeworkListActivity.class};
        // entries[i] must start screens[i]. getNextStartedActivity removes each intent, so every
        // tap is checked against only the start it caused.
        for (int i = 0; i < entries.length; i++) {
            tab[0].findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
