/*
 * Robolectric tests for the ads and live tabs of MainActivity, opened as a guest. The tab's
 * fragment fills slots tagged "img_view1", "img_view2" and so on from the server; child 1 of each
 * slot is its label. Tapping a slot or the banner starts a screen chosen by the entry's kind, and
 * opened reads back that screen's intent extras. The coupon entry needs a login.
 */
package com.calravel.yezhan.ui.fragment;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.ShopActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.jude.rollviewpager.RollPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsLiveFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** Opens the tab and waits until its first slot shows the server's first entry. */
    private static View tab(MainActivity main, int tab, String firstName) {
        main.findViewById(tab).performClick();
        idleFor(500);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
        await(() -> slot(page, 1).isShown() && firstName.equals(((TextView) slot(page, 1).getChildAt(1)).getText().toString()));
        return page;
    }

    private static android.view.ViewGroup slot(View page, int n) {
        return page.findViewWithTag("img_view" + n);
    }

    /**
     * The banner is tapped with a synthetic down and up pair at (10, 10), 50 ms apart, instead of
     * performClick.
     */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        idleFor(100);
    }

    @Test
    public void adsTabShowsTheActivitiesAndATapOpensTheGoods() {
        MainActivity main = (MainActivity) launch();
        View page = tab(main, R.id.ads, "长城一日游");
        assertEquals("足疗按摩", ((TextView) slot(page, 2).getChildAt(1)).getText().toString());
        // Slot 4 stays GONE even though slot 7 is filled.
        assertEquals(View.GONE, slot(page, 4).getVisibility());
        assertEquals("叶展旅行社", ((TextView) slot(page, 7).getChildAt(1)).getText().toString());

        slot(page, 1).performClick();
        // A goods entry passes its id as the "id" extra of the goods detail intent.
        assertEquals("1", opened(main, GoodsDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void eachAdSlotAndBannerOpensItsOwnKindOfContent() {
        MainActivity main = (MainActivity) launch();
        View page = tab(main, R.id.ads, "长城一日游");

        slot(page, 2).performClick();
        Intent list = opened(main, GoodsListActivity.class);
        // A category entry passes both the category id and its display name to the goods list.
        assertEquals("21", list.getStringExtra("categoryId"));
        assertEquals("足疗按摩", list.getStringExtra("name"));
        // offline entries start at the seventh slot
        slot(page, 8).performClick();
        assertEquals("2", opened(main, ShopActivity.class).getStringExtra("id"));

        RollPagerView banner = page.findViewById(R.id.roll_pager);
        tap(banner);
        Intent web = opened(main, WebViewActivity.class);
        assertEquals("暑期特惠", web.getStringExtra("title"));
        assertEquals("http://portal.example/summer.html", web.getStringExtra("url"));
    }

    @Test
    public void theCouponAdSendsAGuestToLogInAndOpensTheCouponForAMember() {
        MainActivity main = (MainActivity) launch();
        View page = tab(main, R.id.ads, "长城一日游");
        slot(page, 3).performClick();
        // As a guest the coupon slot only toasts and opens login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        opened(main, LoginActivity.class);

        Session.logIn(main);
        // Clears the queue of started intents so opened finds the coupon screen and not a login
        // intent left from the guest tap.
        shadowOf(main).clearNextStartedActivities();
        page = tab(main, R.id.ads, "长城一日游");
        slot(page, 3).performClick();
        Intent coupon = opened(main, CouponActivity.class);
        assertEquals("1", coupon.getStringExtra("couponId"));
        // The default 0 makes a missing "coupon" extra fail the check.
        assertEquals(1, coupon.getIntExtra("coupon", 0));
    }

    @Test
    public void liveTabShowsTheLiveListAndATapOpensItsPageOrShop() {
        MainActivity main = (MainActivity) launch();
        View page = tab(main, R.id.live, "长城实况");
        assertEquals("会所直播", ((TextView) slot(page, 2).getChildAt(1)).getText().toString());
        // The live list has two entries, so slot 3 is not shown.
        assertFalse(slot(page, 3).isShown());

        slot(page, 1).performClick();
        Intent web = opened(main, WebViewActivity.class);
        assertEquals("长城实况", web.getStringExtra("title"));
        assertEquals("http://portal.example/live/greatwall.html", web.getStringExtra("url"));
        slot(page, 2).performClick();
        assertEquals("2", opened(main, ShopActivity.class).getStringExtra("id"));
        // Each of the two taps started exactly one screen; none is left in the queue.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
