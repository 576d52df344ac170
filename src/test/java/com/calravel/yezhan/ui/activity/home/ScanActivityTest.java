/*
 * Robolectric tests feed QR contents to the scanner screen opened from the home tab's scan icon
 * and check what it does with each one. Before every test, setUp starts the stub server, clears
 * the user and prepares the device. scanFromHome then finds the scan icon by its drawable resource
 * through icon, taps it and hands showQrCode the started scanner. Goods-detail, shop-detail and
 * goods-index codes must open their screens and finish the scanner. A register code must return
 * its invite code as the activity result. A code from another site, or one missing its id, must
 * only show the "二维码错误" toast and leave the scanner open.
 */
package com.calravel.yezhan.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.google.zxing.WriterException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Device.showQrCode;
import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Before
    public void setUp() {
        // The stub server is started and the user is cleared before every test, so no session
        // carries over from an earlier test.
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** The shown view whose drawable comes from the resource. */
    private static View icon(View root, int resId) {
        // A view matches only if it is shown, is an ImageView, and its drawable was created from
        // resId. A hidden icon, or an ImageView showing another image, is skipped.
        if (root.isShown() && root instanceof ImageView && ((ImageView) root).getDrawable() != null
                && shadowOf(((ImageView) root).getDrawable()).getCreatedFromResId() == resId) {
            return root;
        }
        // The search is depth-first in child order, and the first match found is returned.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = icon(((ViewGroup) root).getChildAt(i), resId);
                if (found != null) return found;
            }
        }
        // A leaf that doesn't match gives null, so the whole search gives null when no shown view
        // carries the resource.
        return null;
    }

    /** The home tab's scan icon opens the scanner (the camera permission is granted). */
    private static ScanActivity scanFromHome(MainActivity main) {
        // If the icon isn't found, icon returns null and this click throws NullPointerException,
        // so the test fails at its first step.
        icon(main.getWindow().getDecorView(), R.mipmap.scan_ic).performClick();
        // The started activity must be the scanner; if the icon led elsewhere, this cast fails.
        return (ScanActivity) next(main);
    }

    @Test
    public void scannedGoodsCodeOpensTheGoodsAndAnUnknownCodeIsRefused() throws WriterException {
        ScanActivity scan = scanFromHome((MainActivity) launch());

        // This code has a query shaped like the app's own codes but comes from another host. It is
        // refused with the toast, and the scanner stays open for another scan.
        showQrCode(scan, "https://shop.example/index.php?app=shop&act=list");
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());

        // The id and reseller query parameters become the string extras "id" and "resellerId", so
        // id=2 and reseller=5 give "2" and "5".
        showQrCode(scan, "https://yezhan.example/wap.php?app=goods&act=detail&id=2&reseller=5");
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("id"));
        assertEquals("5", opened.getStringExtra("resellerId"));
        // Unlike the refused code, a recognised one finishes the scanner.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scannedShopAndCategoryCodesOpenTheirScreensAndUnknownOnesAreEmptyOrRefused() throws WriterException {
        MainActivity main = (MainActivity) launch();
        ScanActivity scan = scanFromHome(main);
        // The shop screen loads its content from the stub server. The await polls until both the
        // shop's name and one of its services are on screen.
        showQrCode(scan, "https://yezhan.example/wap.php?app=shop&act=detail&id=2");
        assertTrue(scan.isFinishing());
        Activity shop = next(scan);
        assertEquals(ShopActivity.class, shop.getClass());
        await(() -> shows(shop, "叶展休闲会所") && shows(shop, "全身按摩90分钟"));

        // The earlier scanner has finished, so every further code needs a fresh scanner. The same
        // main activity is reused to open it.
        ScanActivity second = scanFromHome(main);
        showQrCode(second, "https://yezhan.example/wap.php?app=goods&act=index&id=21");
        Activity list = next(second);
        assertEquals(GoodsListActivity.class, list.getClass());
        await(() -> shows(list, "全身按摩90分钟") && shows(list, "足疗按摩"));

        ScanActivity third = scanFromHome(main);
        // A well-formed category code with an unknown id is not refused. The list screen opens,
        // and the server's empty reply leaves it with the empty layout and zero adapter items.
        showQrCode(third, "https://yezhan.example/wap.php?app=goods&act=index&id=99");
        Activity empty = next(third);
        await(() -> empty.findViewById(R.id.empty_layout).isShown());
        assertEquals(0, ((android.support.v7.widget.RecyclerView) empty.findViewById(R.id.content)).getAdapter().getItemCount());

        ScanActivity fourth = scanFromHome(main);
        // An unknown goods id also opens its screen. Only once loading is hidden does the "商品不存在"
        // toast appear.
        showQrCode(fourth, "https://yezhan.example/wap.php?app=goods&act=detail&id=99");
        Activity missing = next(fourth);
        await(() -> missing.findViewById(R.id.loading).getVisibility() == View.GONE);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());

        ScanActivity fifth = scanFromHome(main);
        showQrCode(fifth, "https://yezhan.example/wap.php?app=shop&act=detail&id=99");
        Activity gone = next(fifth);
        // For an unknown shop, the contact button starts nothing, because no shop data was loaded.
        await(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
        gone.findViewById(R.id.contact_btn).performClick();
        assertNull(shadowOf(gone).getNextStartedActivity());
    }

    @Test
    public void aCodeWithoutItsIdIsRefusedLikeAnUnknownOne() throws WriterException {
        ScanActivity scan = scanFromHome((MainActivity) launch());
        // Counting from the current total keeps toasts shown earlier, such as at launch, out of
        // the check.
        int toasts = ShadowToast.shownToastCount();
        // These four codes lack a usable value in turn: no id parameter, a bare id without '=', an
        // empty id, and an empty invite_code.
        showQrCode(scan, "https://yezhan.example/wap.php?app=goods&act=detail");
        showQrCode(scan, "https://yezhan.example/wap.php?app=shop&act=detail&id");
        showQrCode(scan, "https://yezhan.example/wap.php?app=goods&act=index&id=");
        showQrCode(scan, "https://yezhan.example/wap.php?app=member&act=register&invite_code=");
        // Four codes give four toasts, so each refusal shows its own toast.
        assertEquals(toasts + 4, ShadowToast.shownToastCount());
        assertEquals("二维码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void scannedInviteCodeReturnsToTheCaller() throws WriterException {
        ScanActivity scan = scanFromHome((MainActivity) launch());
        // The invite code travels back to the caller, not to another screen: the result is
        // RESULT_OK with the code in the extra "inviteCode".
        showQrCode(scan, "https://yezhan.example/wap.php?app=member&act=register&invite_code=YZ100001");
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("YZ100001", shadowOf(scan).getResultIntent().getStringExtra("inviteCode"));
    }
}
