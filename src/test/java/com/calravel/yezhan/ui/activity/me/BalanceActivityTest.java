/*
 * Robolectric tests walk a logged-in member through the wallet: the balance, its paged history,
 * recharge options and payment. wallet logs the seed member in and taps the wallet entry on the me
 * tab. Each later screen is opened from the one before it with open. await polls until the stub
 * server's replies show on screen. The expected texts, row counts and colours all come from the
 * stub server's seed data.
 */
package com.calravel.yezhan.ui.activity.me;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Start.open;
import static com.calravel.yezhan.Start.returnTo;
import static com.calravel.yezhan.Start.text;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet from the me tab: the balance and its history, recharge and pay. */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {
    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    @Test
    public void theBalanceAndItsHistoryPageBySixteen() {
        Activity balance = wallet();
        // The balance is shown with one decimal, as "¥100.0". The deposit line stays hidden for
        // this member.
        await(() -> "¥100.0".equals(text(balance, R.id.balance)));
        assertFalse(balance.findViewById(R.id.deposit).isShown());

        Activity detail = open(balance, R.id.balance_detail);
        RecyclerView list = detail.findViewById(R.id.list);
        // The first history page holds 16 rows.
        await(() -> list.getChildCount() == 16);
        // Each row shows its title, its time and a signed amount; a credit carries "+".
        assertEquals(Arrays.asList("充值赠送", "2017-07-17 10:00", "+12.50"), visibleTexts(list.getChildAt(0)));
        TextView debit = list.getChildAt(1).findViewById(R.id.money);
        assertEquals("-25.00", debit.getText().toString());
        // A debit shows "-" and is coloured red.
        assertEquals(detail.getResources().getColor(R.color.red), debit.getCurrentTextColor());

        ((ScrollView) detail.findViewById(R.id.scrollView)).scrollTo(0, 100000);
        // The second page adds one row, the oldest entry, for 17 rows in total.
        await(() -> list.getChildCount() == 17);
        assertEquals(Arrays.asList("余额充值", "2017-07-01 10:00", "+200.00"), visibleTexts(list.getChildAt(16)));

        returnTo(detail); // back from another screen: the first page again, not the second page twice
        // The row count returns to 16 rather than growing, so the reload replaced the list instead
        // of appending to it.
        await(() -> list.getChildCount() == 16);
        assertEquals(Arrays.asList("充值赠送", "2017-07-17 10:00", "+12.50"), visibleTexts(list.getChildAt(0)));
    }

    @Test
    public void aRechargeOrderGoesToWechatOrAlipayAndAnUnpaidOneEndsWithoutSuccess() {
        Activity recharge = open(wallet(), R.id.recharge);
        RecyclerView options = recharge.findViewById(R.id.list_view);
        // There are four recharge options. The first option, 50, is chosen at the start.
        await(() -> options.getChildCount() == 4);
        assertEquals("50", text(recharge, R.id.price));
        assertEquals(Arrays.asList("100", "元", "充值100元即送10元"), visibleTexts(options.getChildAt(1)));
        // Tapping the second option moves the price to its amount, 100.
        options.getChildAt(1).performClick();
        assertEquals("100", text(recharge, R.id.price));

        recharge.findViewById(R.id.submit_btn).performClick();
        // The default payment goes through WeChat, and without its client it stops at this toast.
        await(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The recharge order was still created: its id "1" is stored under "recharge_id" in the
        // "yezhan" preferences.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("yezhan", Context.MODE_PRIVATE)
                .getString("recharge_id", null));

        recharge.findViewById(R.id.alipay).performClick();
        recharge.findViewById(R.id.submit_btn).performClick();
        // An Alipay payment that isn't completed shows "支付失败", finishes the screen and starts no
        // success screen.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(recharge.isFinishing());
        assertNull(shadowOf(recharge).getNextStartedActivity());
    }

    /** Logs the seed member in and opens the wallet from the me tab. */
    private static Activity wallet() {
        // other_item1 on the me tab is the wallet entry.
        return open(Session.loggedIn(), R.id.other_item1);
    }
}
