/*
 * Robolectric tests for the home tab and the browsing screens it leads to, run against the stub
 * server as a guest unless a test logs in. The helpers find shown views by predicate or label.
 * tapIn picks a grid or list item by its label, iconOf reads which resource an image was made
 * from, and touch sends raw touch events. The tests cover home sections, choosing a city, search
 * history, the category tree, paged lists, articles, links inside web pages, goods pages,
 * favourites, the shop page and a free grab.
 */
package com.calravel.yezhan.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import com.calravel.softstaolibrary.library.widget.share.ShareDialog;
import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.Start;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.CategoryActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.ShopActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.opened;
import static com.calravel.yezhan.Start.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the browsing screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /**
     * Launches the app and waits until the first recommended goods is shown, so the home content
     * from the server is in place.
     */
    private static MainActivity home() {
        MainActivity main = (MainActivity) launch();
        await(() -> shows(main, "长城一日游"));
        return main;
    }

    /** The first shown view under root that matches. */
    private static View find(View root, Predicate<View> match) {
        // A depth-first, pre-order search. isShown is false for a view under a hidden ancestor, so
        // hidden subtrees never match. It returns null when nothing matches.
        if (root.isShown() && match.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    private static void tap(Activity activity, String label) {
        Start.find(activity.getWindow().getDecorView(), label).performClick();
    }

    /** Taps the grid cell or list row that shows the label. */
    private static void tapIn(Activity activity, int list, String label) {
        // Only direct children of the list are searched. For an AdapterView the child index is
        // passed as both position and id, which matches the adapter position only while the list
        // starts at its first item.
        ViewGroup items = activity.findViewById(list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (Start.find(items.getChildAt(i), label) == null) continue;
            if (items instanceof AdapterView) ((AdapterView<?>) items).performItemClick(items.getChildAt(i), i, i);
            else items.getChildAt(i).performClick();
            return;
        }
        throw new AssertionError("no item " + label);
    }

    private static int iconOf(View view) {
        // Reads, through the Robolectric shadow, the resource id the drawable was created from, so
        // tests can compare it with R.mipmap ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The event lands at the view's horizontal centre and the given y, and is recycled once
        // dispatched.
        MotionEvent e = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void homeShowsServerSectionsAndTheLocatedCityAndItsTapsOpenTheirScreens() {
        MainActivity main = home();
        for (String text : new String[]{"旅游", "限时抢购", "周边游", "更多", "客服中心", "全身按摩90分钟", "含门票和午餐"}) {
            assertTrue(text, shows(main, text));
        }
        await(() -> shows(main, "北京市"));

        View banner = main.findViewById(R.id.roll_pager);
        // A down and up at the same point act as a tap on the banner.
        touch(banner, MotionEvent.ACTION_DOWN, 10);
        touch(banner, MotionEvent.ACTION_UP, 10);
        assertEquals("http://portal.example/summer.html", opened(main, WebViewActivity.class).getStringExtra("url"));
        tapIn(main, R.id.category_view1, "休闲");
        assertEquals("2", opened(main, GoodsListActivity.class).getStringExtra("categoryId"));
        tapIn(main, R.id.recommend_list_view, "全身按摩90分钟");
        assertEquals("2", opened(main, GoodsDetailActivity.class).getStringExtra("id"));

    }

    @Test
    public void chosenCityReturnsToTheHomeTabAndIsKept() {
        MainActivity main = home();
        await(() -> shows(main, "北京市"));
        tap(main, "北京市");
        Activity cities = next(main);
        await(() -> shows(cities, "上海市") && shows(cities, "当前城市：北京市"));
        tapIn(cities, R.id.opening_city, "广州市");
        assertFalse(cities.isFinishing());
        tapIn(cities, R.id.opened_city, "上海市");
        assertTrue(cities.isFinishing());
        // Robolectric does not deliver the result by itself, so the picker's result code and
        // intent are handed to main for the request main started.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(shows(main, "上海市"));
        assertEquals("上海市", SharePreferenceManager.getInstance().getCity());

        tap(main, "上海市");
        assertTrue(shows(next(main), "当前城市：上海市"));
    }

    private static Activity openSearch(MainActivity main) {
        searchBox(main).performClick();
        Activity search = next(main);
        await(() -> shows(search, "按摩"));
        return search;
    }

    /** The title bar's search box. */
    private static EditText searchBox(Activity activity) {
        // Matches the first shown EditText whose hint is "搜索"; contentEquals compares it with the
        // hint's CharSequence.
        return (EditText) find(activity.getWindow().getDecorView(),
                v -> v instanceof EditText && "搜索".contentEquals(((EditText) v).getHint()));
    }

    private static void searchFor(Activity search, String word) {
        searchBox(search).setText(word);
        // Taps the view Start.find finds by the label "搜索".
        tap(search, "搜索");
    }

    /**
     * A first search of "长城" fills the history, and a tap in hot_history searches "颈枕" as well.
     * The third visit then lists those two words. Clearing disables the clear button, and a fresh
     * search screen still shows no history, so clearing lasts.
     */
    @Test
    public void searchListsMatchingGoodsAndKeepsTheWordsUntilCleared() {
        MainActivity main = home();
        Activity search = openSearch(main);
        assertTrue(shows(search, "暂无搜索历史"));
        searchFor(search, "长城");
        await(() -> shows(search, "长城一日游"));
        assertFalse(shows(search, "全身按摩90分钟"));
        tapIn(search, R.id.search_list, "长城一日游");
        assertEquals("1", opened(search, GoodsDetailActivity.class).getStringExtra("id"));

        Activity second = openSearch(main);
        await(() -> shows(second, "长城") && !shows(second, "暂无搜索历史"));
        tapIn(second, R.id.hot_history, "颈枕");
        await(() -> shows(second, "旅行颈枕"));

        Activity third = openSearch(main);
        await(() -> ((RecyclerView) third.findViewById(R.id.search_history)).getAdapter().getItemCount() == 2);
        tap(third, "清空");
        await(() -> !third.findViewById(R.id.clear_history).isEnabled());
        assertTrue(shows(third, "暂无搜索历史"));
        assertTrue(shows(openSearch(main), "暂无搜索历史"));
    }

    @Test
    public void aWordMatchingNothingShowsTheEmptyLayout() {
        Activity search = openSearch(home());
        // A successful search runs first, so the empty layout below must replace its results.
        searchFor(search, "长城");
        await(() -> shows(search, "长城一日游"));
        searchFor(search, "潜水");
        await(() -> search.findViewById(R.id.loading).getVisibility() == View.GONE
                && search.findViewById(R.id.empty_layout).isShown());
        assertFalse(shows(search, "长城一日游"));
    }

    /**
     * "更多" opens the top level of the tree, which does not list the sub-category "周边游". A
     * top-level item opens a goods list whose tab strip offers its children, and "客服中心" opens a
     * web page instead of a list.
     */
    @Test
    public void categoryTreeLeadsFromTheTopLevelToTheGoodsOfALeaf() {
        MainActivity main = home();
        tapIn(main, R.id.category_view2, "更多");
        Activity tree = next(main);
        assertEquals(CategoryActivity.class, tree.getClass());
        await(() -> shows(tree, "旅游") && shows(tree, "客服中心"));
        assertFalse(shows(tree, "周边游"));

        tapIn(tree, R.id.category_view1, "旅游");
        Activity list = next(tree);
        await(() -> shows(list, "长城一日游") && shows(list, "周边游"));
        assertTrue(list.findViewById(R.id.tab_strip).isShown());
        assertFalse(shows(list, "全身按摩90分钟"));

        // The tree screen is still there after opening the list, so its item can be tapped again.
        tapIn(tree, R.id.category_view2, "客服中心");
        assertEquals("http://portal.example/service.html", opened(tree, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void goodsListLoadsTheNextPageAtTheBottomUntilNoMoreAndATopLevelLeafHasNoTabs() {
        MainActivity main = home();
        tapIn(main, R.id.category_view1, "限时抢购");
        Activity flash = next(main);
        await(() -> shows(flash, "旅行颈枕"));
        assertFalse(flash.findViewById(R.id.tab_strip).isShown());

        tapIn(main, R.id.category_view2, "周边游");
        Activity list = next(main);
        await(() -> shows(list, "长城一日游"));
        RecyclerView goods = list.findViewById(R.id.content);
        assertEquals(8, goods.getAdapter().getItemCount());
        idleFor(300);
        list.findViewById(R.id.scrollView).scrollTo(0, 100000);
        await(() -> shows(list, "京郊采摘一日游"));
        list.findViewById(R.id.scrollView).scrollTo(0, 0);
        tapIn(list, R.id.content, "长城一日游");
        opened(list, GoodsDetailActivity.class);
        Start.returnTo(list);
        // Returning reloads the list, which is why the count is back to 8.
        await(() -> list.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(8, goods.getAdapter().getItemCount());
        idleFor(300);
        list.findViewById(R.id.scrollView).scrollTo(0, 100000);
        await(() -> shows(list, "京郊采摘一日游"));
        assertFalse(shows(list, "没有更多了"));
        idleFor(300);
        list.findViewById(R.id.scrollView).scrollTo(0, 200000);
        await(() -> shows(list, "没有更多了"));
        assertEquals(12, goods.getAdapter().getItemCount());
    }

    @Test
    public void articlesListAndDetailComeFromTheServer() {
        MainActivity main = home();
        main.findViewById(R.id.more_btn).performClick();
        Activity articles = next(main);
        await(() -> shows(articles, "暑期旅游特惠") && shows(articles, "叶展商城上线啦"));
        RecyclerView list = articles.findViewById(R.id.list);
        idleFor(300);
        articles.findViewById(R.id.scrollView).scrollTo(0, 100000);
        await(() -> shows(articles, "年末感恩回馈"));
        articles.findViewById(R.id.scrollView).scrollTo(0, 0);
        tapIn(articles, R.id.list, "暑期旅游特惠");
        Activity detail = next(articles);
        await(() -> shows(detail, "2017-07-01") && shows(detail, "暑期旅游特惠"));
        // Checks the HTML passed to loadDataWithBaseURL rather than a rendered page.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("七月出游全场九折"));

        main.findViewById(R.id.notice_view).performClick();
        Activity notice = next(main);
        await(() -> shows(notice, "叶展商城上线啦"));

        Start.returnTo(articles);
        await(() -> articles.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void aLinkInAWebPageOpensTheAppScreenItNamesAndOtherLinksLoadInPlace() {
        MainActivity main = home();
        ((AdapterView<?>) main.findViewById(R.id.category_view3)).performItemClick(null, 0, 0);
        Activity page = next(main);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("http://portal.example/service.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yezhan://goods?id=2");
        assertEquals("2", opened(page, GoodsDetailActivity.class).getStringExtra("id"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/faq.html");
        assertEquals("http://portal.example/faq.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yezhan://type?id=2&title=");
        assertEquals("2", opened(page, GoodsListActivity.class).getStringExtra("categoryId"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yezhan://video?id=4");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    /** From the home tab's recommendations, the page of the named goods. */
    private static Activity openGoods(MainActivity main, String name) {
        await(() -> shows(main, name));
        tapIn(main, R.id.recommend_list_view, name);
        Activity detail = next(main);
        await(() -> shows(detail, name) && detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void goodsPageShowsPicturesDescriptionAndSpecsAndSharesAndSendsAGuestToLogIn() {
        Activity detail = openGoods(home(), "长城一日游");
        for (String text : new String[]{"含门票和午餐", "¥169.00", "¥199.00", "成人", "地址：北京市北京市朝阳区建国路88号", "联系电话：010-88880000", "我要预约"}) {
            assertTrue(text, shows(detail, text));
        }
        View pictures = find(detail.findViewById(R.id.roll_pager), v -> v instanceof ViewPager);
        assertEquals(1, ((ViewPager) pictures).getAdapter().getCount());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.goods_content)).getLastLoadDataWithBaseURL().data
                .contains("<p>八达岭长城一日游</p>"));

        tapIn(detail, R.id.spec_grid, "儿童");
        assertTrue(shows(detail, "¥89.00") && shows(detail, "¥99.00"));
        await(() -> Start.find(detail.getWindow().getDecorView(), "儿童").isSelected()
                && !Start.find(detail.getWindow().getDecorView(), "成人").isSelected());

        // The share button is found as the shown ImageView whose drawable came from share_ic.
        find(detail.getWindow().getDecorView(), v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && iconOf(v) == R.mipmap.share_ic).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        Start.find(share.getWindow().getDecorView(), "微信好友").performClick();
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.buy_btn).performClick();
        assertEquals("您还未登录,请登录！", ShadowToast.getTextOfLatestToast());
        opened(detail, LoginActivity.class);
    }

    @Test
    public void favouriteIsKeptByTheServerAndASecondTapRemovesIt() {
        MainActivity main = home();
        Activity guest = openGoods(main, "长城一日游");
        guest.findViewById(R.id.favorite).performClick();
        assertEquals("您还未登录,请登录！", ShadowToast.getTextOfLatestToast());
        opened(guest, LoginActivity.class);

        Session.logIn(main);
        main.findViewById(R.id.home).performClick();
        View favorite = openGoods(main, "长城一日游").findViewById(R.id.favorite);
        assertEquals(R.mipmap.favorite, iconOf(favorite));
        favorite.performClick();
        await(() -> iconOf(favorite) == R.mipmap.favorited);

        main.findViewById(R.id.me).performClick();
        idleFor(300);
        main.findViewById(R.id.other_item4).performClick();
        Activity favorites = next(main);
        await(() -> shows(favorites, "长城一日游"));

        main.findViewById(R.id.home).performClick();
        View kept = openGoods(main, "长城一日游").findViewById(R.id.favorite);
        assertEquals(R.mipmap.favorited, iconOf(kept));
        kept.performClick();
        await(() -> iconOf(kept) == R.mipmap.favorite);
        assertEquals(R.mipmap.favorite, iconOf(openGoods(main, "长城一日游").findViewById(R.id.favorite)));
    }

    @Test
    public void shopPageShowsTheShopAndItsGoodsPageByPage() {
        Activity detail = openGoods(home(), "长城一日游");
        detail.findViewById(R.id.shop).performClick();
        Activity shop = next(detail);
        assertEquals(ShopActivity.class, shop.getClass());
        await(() -> shows(shop, "叶展旅行社") && shows(shop, "旅行颈枕"));
        assertTrue(shows(shop, "地址： 北京市北京市朝阳区建国路88号") && shows(shop, "联系电话：010-88880000"));
        assertFalse(shows(shop, "全身按摩90分钟"));
        RecyclerView goods = shop.findViewById(R.id.goods_view);
        assertEquals(8, goods.getAdapter().getItemCount());

        idleFor(300);
        shop.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        await(() -> shows(shop, "京郊采摘一日游"));
        assertEquals(16, goods.getAdapter().getItemCount());
        shop.findViewById(R.id.scroll_view).scrollTo(0, 0);
        tapIn(shop, R.id.goods_view, "长城一日游");
        opened(shop, GoodsDetailActivity.class);
        Start.returnTo(shop);
        // The reload replaces the list, so the test waits for the count to leave 16 before
        // expecting 8.
        await(() -> goods.getAdapter().getItemCount() != 16);
        assertEquals(8, goods.getAdapter().getItemCount());
        idleFor(300);
        shop.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        await(() -> shows(shop, "京郊采摘一日游"));
        idleFor(300);
        shop.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        await(() -> shows(shop, "没有更多了"));
        tapIn(shop, R.id.goods_view, "京郊采摘一日游");
        assertEquals("11", opened(shop, GoodsDetailActivity.class).getStringExtra("id"));
    }

    /** How many pictures the screen's banner holds. */
    private static int pictures(Activity screen) {
        return ((ViewPager) find(screen.findViewById(R.id.roll_pager), v -> v instanceof ViewPager)).getAdapter().getCount();
    }

    @Test
    public void goodsPageKeepsItsPicturesOnReturnAndASecondFreeGrabTakesOneMore() {
        MainActivity main = home();
        Session.logIn(main);
        main.findViewById(R.id.home).performClick();
        idleFor(300);
        Activity search = openSearch(main);
        searchFor(search, "博物馆");
        await(() -> shows(search, "博物馆门票免费抢"));
        tapIn(search, R.id.search_list, "博物馆门票免费抢");
        Activity detail = next(search);
        await(() -> shows(detail, "马上抢") && detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(2, pictures(detail));
        Start.returnTo(detail);
        await(() -> detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals(2, pictures(detail));

        detail.findViewById(R.id.buy_btn).performClick();
        await(() -> "恭喜您已抢到".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts makes the next await wait for a new success toast instead of
        // matching the first one.
        ShadowToast.reset();
        idleFor(100);
        detail.findViewById(R.id.buy_btn).performClick();
        await(() -> "恭喜您已抢到".equals(ShadowToast.getTextOfLatestToast()));
        tapIn(main, R.id.category_view1, "限时抢购");
        Activity flash = next(main);
        await(() -> shows(flash, "限量 3 份")); // of 5
    }
}
