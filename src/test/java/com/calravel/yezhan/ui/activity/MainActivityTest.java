/*
 * Checks the main screen reached from the welcome screen. The home tab is shown first, filled from
 * StubServer. Each bottom tab puts its own fragment in `frameLayout` and marks itself selected. A
 * tab clicked just before the app pauses is still filled once it resumes. Two back presses in a
 * row end the screen. Each test starts as a guest.
 */
package com.calravel.yezhan.ui.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Start;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.fragment.AdsFragment;
import com.calravel.yezhan.ui.fragment.GradeFragment;
import com.calravel.yezhan.ui.fragment.HomeFragment;
import com.calravel.yezhan.ui.fragment.LiveFragment;
import com.calravel.yezhan.ui.fragment.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    private static Fragment shownFragment(MainActivity main) {
        // `frameLayout` holds the fragment of the selected tab, so this is the tab currently on
        // screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    @Test
    public void welcomeHandsOverToTheHomeTabFilledFromTheServer() {
        Activity shown = launch();
        assertTrue(shown instanceof MainActivity);
        assertTrue(shownFragment((MainActivity) shown) instanceof HomeFragment);
        // The text comes from the server's home data, so the wait also covers the request.
        await(() -> visibleTexts(shown.getWindow().getDecorView()).contains("长城一日游"));
    }

    @Test
    public void eachTabShowsItsFragment() {
        MainActivity main = (MainActivity) launch();
        // The two arrays pair by index. Home comes last, so the loop also returns from the me tab
        // to home.
        int[] tabs = {R.id.ads, R.id.grade, R.id.live, R.id.me, R.id.home};
        Class<?>[] fragments = {AdsFragment.class, GradeFragment.class, LiveFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // 500 ms lets the fragment transaction commit and the tab start loading before the
            // checks.
            idleFor(500);
            assertEquals(fragments[i], shownFragment(main).getClass());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertTrue(shownFragment(main).isVisible());
        }
    }

    @Test
    public void aTabOpenedJustBeforeTheAppGoesToTheBackgroundIsFilledWhenItComesBack() {
        MainActivity main = (MainActivity) launch();
        main.findViewById(R.id.ads).performClick();
        // Commits the ads fragment at once, so the pause and resume below happen right after it is
        // attached, before any idle.
        main.getSupportFragmentManager().executePendingTransactions();
        Start.returnTo(main);
        // The ads tab's server content must still arrive after the resume.
        await(() -> visibleTexts(main.getWindow().getDecorView()).contains("足疗按摩"));
    }

    @Test
    public void backTwiceWithinTheWaitEndsTheMainScreen() {
        MainActivity main = (MainActivity) launch();
        main.onBackPressed();
        // The first press only shows the exit toast; the screen keeps running.
        assertFalse(main.isFinishing());
        assertEquals("再按一次退出Yezhan", ShadowToast.getTextOfLatestToast());
        // With no idle in between, the second press comes well within the wait, and the screen
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
