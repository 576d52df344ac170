/*
 * Robolectric tests for verifying order codes with the shop's scanner. Member 2 opens the shop
 * screen from the me tab, its scan button opens the scanner, and Device.showQrCode puts a code in
 * front of it. A paid code is accepted once and closes the scanner, and scanning it again reports
 * it as used. Each refused code shows the server's message while the scanner stays open for
 * further codes.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.app.Activity;
import android.view.View;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;
import com.google.zxing.WriterException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Device.showQrCode;
import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VerifyScanActivityTest {

    /**
     * Starts the stub server and clears any logged-in member before each test.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** Member 2 (who runs shop 2) logged in, back on the me tab, opening the shop screen. */
    private static Activity myShop() {
        return Session.openFromMeTab("13700000002", "654321", R.id.other_item5);
    }

    /**
     * Idles for 200 ms after tapping scan before taking the started screen.
     */
    private static Activity scanner(Activity shop) {
        shop.findViewById(R.id.scan_btn).performClick();
        idleFor(200);
        return next(shop);
    }

    @Test
    public void aPaidOrdersCodeVerifiesItOnceAndTheScreenCloses() throws WriterException {
        Activity shop = myShop();
        Activity scanner = scanner(shop);
        showQrCode(scanner, "A2006");
        // Both shows happen before the reply arrives; the assertions below require one success
        // toast and no "used" toast, so the code is sent for verification only once.
        showQrCode(scanner, "A2006"); // still in view while its request is pending
        await(scanner::isFinishing);
        // The extra idle gives any second verification reply time to toast before the test checks
        // that none did.
        idleFor(500);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("核销码已使用"));

        Activity again = scanner(shop);
        showQrCode(again, "A2006");
        await(() -> "核销码已使用".equals(ShadowToast.getTextOfLatestToast()));
        // A used code only toasts; the scanner is not closed.
        assertFalse(again.isFinishing());
    }

    @Test
    public void aRefusedCodeKeepsTheScreenOpenAndScanning() throws WriterException {
        Activity scanner = scanner(myShop());
        showQrCode(scanner, "A9999");
        await(() -> "核销码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the loading view is gone again, so the next code can be scanned.
        assertEquals(View.GONE, scanner.findViewById(R.id.loading).getVisibility());

        showQrCode(scanner, "A2008");
        await(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        showQrCode(scanner, "A1002");
        await(() -> "核销码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Three different refusals in a row leave the same scanner running.
        assertFalse(scanner.isFinishing());
    }
}
