package com.calravel.yezhan.ui.fragment;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.ArticleDetailActivity;
import com.calravel.yezhan.ui.activity.home.ArticlesActivity;
import com.calravel.yezhan.ui.activity.home.CategoryActivity;
import com.calravel.yezhan.ui.activity.home.CitiesActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.home.GoodsListActivity;
import com.calravel.yezhan.ui.activity.home.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab and the browsing screens it opens: city, search, categories, goods lists, articles, web pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** Runs what the taps posted (ButterKnife re-enables its click listeners that way) before the next test. */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity home() {
        MainActivity main = (MainActivity) launch();
        await(() -> shows(main, "长城一日游"));
        return main;
    }

    private static boolean shows(Activity activity, String text) {
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** The shown TextView with exactly this text. */
    private static TextView text(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(Activity activity, String label) {
        text(activity.getWindow().getDecorView(), label).performClick();
    }

    /** Taps the grid cell (or list row) that shows the label. */
    private static void tapItem(AdapterView<?> grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), label) != null) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static void tapRow(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), label) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    /** What Android does when the screens above the main one finish: it pauses and resumes. */
    private static void backTo(Activity main) {
        Instrumentation instrumentation = new Instrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        idleFor(300);
    }

    private static Intent started(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    @Test
    public void homeShowsServerSectionsAndTheLocatedCityAndItsTapsOpenTheirScreens() {
        MainActivity main = home();
        for (String text : new String[]{"旅游", "休闲", "限时抢购", "周边游", "更多", "客服中心", "全身按摩90分钟", "含门票和午餐"}) {
            assertTrue(text, shows(main, text));
        }
        await(() -> shows(main, "北京市"));

        // banner: the first slide is a web page
        View banner = main.findViewById(R.id.roll_pager);
        touch(banner, MotionEvent.ACTION_DOWN, 10);
        touch(banner, MotionEvent.ACTION_UP, 10);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/summer.html", web.getStringExtra("url"));

        tapItem((AdapterView<?>) main.findViewById(R.id.category_view1), "休闲");
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2", list.getStringExtra("categoryId"));

        tapRow((RecyclerView) main.findViewById(R.id.recommend_list_view), "全身按摩90分钟");
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        // pull to refresh: the frame refreshes from the server and closes again
        View frame = main.findViewById(R.id.ptr_frame);
        touch(frame, MotionEvent.ACTION_DOWN, 10);
        for (int y = 40; y <= 1200; y += 40) touch(frame, MotionEvent.ACTION_MOVE, y);
        touch(frame, MotionEvent.ACTION_UP, 1200);
        View content = main.findViewById(R.id.scrollView);
        assertTrue(content.getTop() > 0);
        idleFor(2500);
        assertEquals(0, content.getTop());
        assertTrue(shows(main, "长城一日游"));
    }

    @Test
    public void chosenCityReturnsToTheHomeTabAndIsKept() {
        MainActivity main = home();
        await(() -> shows(main, "北京市"));
        tap(main, "北京市");
        Activity cities = next(main);
        await(() -> shows(cities, "上海市"));
        assertTrue(shows(cities, "当前城市：北京市"));
        assertTrue(shows(cities, "广州市"));

        tapItem((AdapterView<?>) cities.findViewById(R.id.opening_city), "广州市");
        assertFalse(cities.isFinishing());
        tapItem((AdapterView<?>) cities.findViewById(R.id.opened_city), "上海市");
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertTrue(shows(main, "上海市"));
        assertEquals("上海市", SharePreferenceManager.getInstance().getCity());

        tap(main, "上海市");
        Activity again = next(main);
        assertTrue(shows(again, "当前城市：上海市"));
    }

    @Test
    public void searchListsMatchingGoodsAndKeepsTheWordsUntilCleared() {
        MainActivity main = home();
        Activity search = openSearch(main);
        await(() -> shows(search, "按摩"));
        assertTrue(shows(search, "暂无搜索历史"));

        searchFor(search, "长城");
        await(() -> shows(search, "长城一日游"));
        assertFalse(shows(search, "全身按摩90分钟"));
        tapRow((RecyclerView) search.findViewById(R.id.search_list), "长城一日游");
        assertEquals("1", started(search).getStringExtra("id"));

        // a hot word searches too
        Activity second = openSearch(main);
        await(() -> shows(second, "长城"));
        assertFalse(shows(second, "暂无搜索历史"));
        tapRow((RecyclerView) second.findViewById(R.id.hot_history), "颈枕");
        await(() -> shows(second, "旅行颈枕"));

        Activity third = openSearch(main);
        await(() -> shows(third, "颈枕") && !shows(third, "暂无搜索历史"));
        RecyclerView history = (RecyclerView) third.findViewById(R.id.search_history);
        assertEquals(2, history.getAdapter().getItemCount());
        tap(third, "清空");
        await(() -> !third.findViewById(R.id.clear_history).isEnabled());
        assertTrue(shows(third, "暂无搜索历史"));

        Activity fourth = openSearch(main);
        await(() -> shows(fourth, "按摩"));
        assertTrue(shows(fourth, "暂无搜索历史"));
    }

    private static Activity openSearch(MainActivity main) {
        searchBox(main).performClick();
        return next(main);
    }

    /** The title bar's search box (the home tab's or the search screen's). */
    private static EditText searchBox(Activity activity) {
        return searchBox(activity.getWindow().getDecorView());
    }

    private static EditText searchBox(View root) {
        if (root instanceof EditText && root.isShown() && "搜索".contentEquals(((EditText) root).getHint())) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText found = searchBox(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void searchFor(Activity search, String word) {
        searchBox(search).setText(word);
        tap(search, "搜索");
    }

    @Test
    public void aWordMatchingNothingShowsTheEmptyLayout() {
        Activity search = openSearch(home());
        searchFor(search, "潜水");
        await(() -> search.findViewById(R.id.loading).getVisibility() == View.GONE
                && search.findViewById(R.id.empty_layout).isShown());
    }

    @Test
    public void categoryTreeLeadsFromTheTopLevelToTheGoodsOfALeaf() {
        MainActivity main = home();
        tapItem((AdapterView<?>) main.findViewById(R.id.category_view2), "更多");
        Activity tree = next(main);
        assertEquals(CategoryActivity.class, tree.getClass());
        await(() -> shows(tree, "旅游"));
        assertTrue(shows(tree, "客服中心"));
        assertFalse(shows(tree, "周边游"));

        tapItem((AdapterView<?>) tree.findViewById(R.id.category_view1), "旅游");
        Activity list = next(tree);
        await(() -> shows(list, "长城一日游"));
        assertTrue(shows(list, "周边游"));
        assertTrue(list.findViewById(R.id.tab_strip).isShown());
        assertFalse(shows(list, "全身按摩90分钟"));

        tapItem((AdapterView<?>) tree.findViewById(R.id.category_view2), "客服中心");
        assertEquals("http://portal.example/service.html", started(tree).getStringExtra("url"));
    }

    @Test
    public void goodsListLoadsTheNextPageAtTheBottomUntilNoMoreAndATopLevelLeafHasNoTabs() {
        MainActivity main = home();
        tapItem((AdapterView<?>) main.findViewById(R.id.category_view1), "限时抢购");
        Activity flash = next(main);
        await(() -> shows(flash, "旅行颈枕"));
        assertFalse(flash.findViewById(R.id.tab_strip).isShown());
        assertEquals(1, ((RecyclerView) flash.findViewById(R.id.content)).getAdapter().getItemCount());

        tapItem((AdapterView<?>) main.findViewById(R.id.category_view2), "周边游");
        Activity list = next(main);
        await(() -> shows(list, "长城一日游"));
        RecyclerView goods = (RecyclerView) list.findViewById(R.id.content);
        assertEquals(8, goods.getAdapter().getItemCount());
        View scroll = list.findViewById(R.id.scrollView);
        idleFor(300);
        scroll.scrollTo(0, 100000);
        await(() -> shows(list, "京郊采摘一日游"));
        assertEquals(9, goods.getAdapter().getItemCount());
        assertFalse(shows(list, "没有更多了"));
        idleFor(300);
        scroll.scrollTo(0, 200000);
        await(() -> shows(list, "没有更多了"));
        assertEquals(9, goods.getAdapter().getItemCount());
    }

    @Test
    public void articlesListAndDetailComeFromTheServer() {
        MainActivity main = home();
        main.findViewById(R.id.more_btn).performClick();
        Activity articles = next(main);
        assertEquals(ArticlesActivity.class, articles.getClass());
        await(() -> shows(articles, "暑期旅游特惠"));
        assertTrue(shows(articles, "叶展商城上线啦"));

        tapRow((RecyclerView) articles.findViewById(R.id.list), "暑期旅游特惠");
        Activity detail = next(articles);
        assertEquals(ArticleDetailActivity.class, detail.getClass());
        await(() -> shows(detail, "2017-07-01"));
        assertTrue(shows(detail, "暑期旅游特惠"));
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webview));
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("七月出游全场九折"));

        // the notice ticker opens the article it shows
        main.findViewById(R.id.notice_view).performClick();
        Activity notice = next(main);
        await(() -> shows(notice, "叶展商城上线啦"));
    }

    @Test
    public void agreementAndAboutPagesLoadTheirUrls() {
        MainActivity main = home();
        main.findViewById(R.id.me).performClick();
        idleFor(300);
        main.findViewById(R.id.register_btn).performClick();
        Activity register = next(main);
        register.findViewById(R.id.protocol).performClick();
        Activity agreement = next(register);
        assertEquals("http://shop.example/wap.php?app=article&act=detail&is_app=1&id=5",
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        Session.logIn(main);
        backTo(main);
        main.findViewById(R.id.setting_btn).performClick();
        Activity settings = next(main);
        assertEquals(com.calravel.yezhan.ui.activity.me.SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.about).performClick();
        Activity about = next(settings);
        assertTrue(shows(about, "关于我们"));
        assertEquals("http://shop.example/wap.php?app=article&act=detail&is_app=1&id=1",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
