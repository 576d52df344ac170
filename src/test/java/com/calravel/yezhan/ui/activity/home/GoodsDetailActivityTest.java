package com.calravel.yezhan.ui.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.softstaolibrary.library.widget.share.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods page reached from the home tab: pictures, description, specs, favourite, share, booking, its shop. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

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

    private static boolean shows(Activity activity, String text) {
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    private static View find(View root, java.util.function.Predicate<View> match) {
        if (root.isShown() && match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View text(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private static int iconOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static ImageView icon(Activity activity, int resId) {
        return (ImageView) find(activity.getWindow().getDecorView(),
                v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null && iconOf((ImageView) v) == resId);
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

    /** From the home tab's recommendations, the goods page of the named goods. */
    private static Activity openGoods(MainActivity main, String name) {
        await(() -> shows(main, name));
        tapRow((RecyclerView) main.findViewById(R.id.recommend_list_view), name);
        Activity detail = next(main);
        await(() -> shows(detail, name) && detail.findViewById(R.id.loading).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void goodsPageShowsPicturesDescriptionAndSpecsAndSharesAndSendsAGuestToLogIn() {
        MainActivity main = (MainActivity) launch();
        Activity detail = openGoods(main, "长城一日游");
        for (String text : new String[]{"含门票和午餐", "¥169.00", "¥199.00", "成人", "儿童", "地址：北京市北京市朝阳区建国路88号", "联系电话：010-88880000", "我要预约"}) {
            assertTrue(text, shows(detail, text));
        }
        View pictures = find(detail.findViewById(R.id.roll_pager), v -> v instanceof ViewPager);
        assertEquals(1, ((ViewPager) pictures).getAdapter().getCount());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.goods_content)).getLastLoadDataWithBaseURL().data
                .contains("<p>八达岭长城一日游</p>"));

        tapRow((RecyclerView) detail.findViewById(R.id.spec_grid), "儿童");
        assertTrue(shows(detail, "¥89.00"));
        assertTrue(shows(detail, "¥99.00"));
        await(() -> text(detail.getWindow().getDecorView(), "儿童").isSelected()
                && !text(detail.getWindow().getDecorView(), "成人").isSelected());

        icon(detail, R.mipmap.share_ic).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        text(share.getWindow().getDecorView(), "微信好友").performClick();
        assertEquals("未安装微信，无法分享", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.buy_btn).performClick();
        assertEquals("您还未登录,请登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouriteIsKeptByTheServerAndASecondTapRemovesIt() {
        MainActivity main = (MainActivity) launch();
        Activity guest = openGoods(main, "长城一日游");
        guest.findViewById(R.id.favorite).performClick();
        assertEquals("您还未登录,请登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Session.logIn(main);
        main.findViewById(R.id.home).performClick();
        Activity detail = openGoods(main, "全身按摩90分钟");
        ImageView favorite = (ImageView) detail.findViewById(R.id.favorite);
        assertEquals(R.mipmap.favorite, iconOf(favorite));
        favorite.performClick();
        await(() -> iconOf(favorite) == R.mipmap.favorited);

        Activity again = openGoods(main, "全身按摩90分钟");
        ImageView kept = (ImageView) again.findViewById(R.id.favorite);
        assertEquals(R.mipmap.favorited, iconOf(kept));
        kept.performClick();
        await(() -> iconOf(kept) == R.mipmap.favorite);
        assertEquals(R.mipmap.favorite, iconOf((ImageView) openGoods(main, "全身按摩90分钟").findViewById(R.id.favorite)));
    }

    @Test
    public void shopPageShowsTheShopAndItsGoodsPageByPage() {
        MainActivity main = (MainActivity) launch();
        Activity detail = openGoods(main, "长城一日游");
        detail.findViewById(R.id.shop).performClick();
        Activity shop = next(detail);
        assertEquals(ShopActivity.class, shop.getClass());
        await(() -> shows(shop, "叶展旅行社"));
        assertTrue(shows(shop, "地址： 北京市北京市朝阳区建国路88号"));
        assertTrue(shows(shop, "联系电话：010-88880000"));
        assertTrue(shows(shop, "旅行颈枕"));
        assertTrue(!shows(shop, "全身按摩90分钟"));
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.goods_view);
        assertEquals(8, goods.getAdapter().getItemCount());

        idleFor(300);
        shop.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        await(() -> shows(shop, "京郊采摘一日游"));
        assertEquals(10, goods.getAdapter().getItemCount());

        tapRow(goods, "京郊采摘一日游");
        Intent opened = shadowOf(shop).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("11", opened.getStringExtra("id"));
    }

    @Test
    public void aLinkInAWebPageOpensTheAppScreenItNamesAndOtherLinksLoadInPlace() {
        MainActivity main = (MainActivity) launch();
        await(() -> shows(main, "客服中心"));
        ((android.widget.AdapterView<?>) main.findViewById(R.id.category_view3)).performItemClick(null, 0, 0);
        Activity page = next(main);
        assertEquals(WebViewActivity.class, page.getClass());
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("http://portal.example/service.html", shadowOf(web).getLastLoadedUrl());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yezhan://goods?id=2");
        Intent goods = shadowOf(page).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("2", goods.getStringExtra("id"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/faq.html");
        assertEquals("http://portal.example/faq.html", shadowOf(web).getLastLoadedUrl());
    }
}
