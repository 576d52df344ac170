/*
 * Robolectric tests follow a shop owner's income: commission and its history, withdrawing
 * commission or deposit to a bank card, and a lost session. shop logs the seed owner in and opens
 * the shop entry from the me tab. From there, open walks to the commission, history and withdraw
 * screens. chooseTheCard picks the owner's single card through the card list and delivers its
 * result by hand. submit enters an amount and taps submit, so each validation toast can be read
 * right after.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.open;
import static com.calravel.yezhan.Start.returnTo;
import static com.calravel.yezhan.Start.text;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A shop owner's income from the me tab: commission and its history, withdrawing it to a card. */
@RunWith(RobolectricTestRunner.class)
public class CommissionActivityTest {
    /** The seed's shop owner: commission 88.00, deposit 50.00, one bank card. */
    private static final String OWNER = "13811112222";

    @Before
    public void setUp() {
        // The stub server is restarted and the user cleared before every test, so each withdrawal
        // begins from the seed amounts.
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    @Test
    public void theCommissionAndItsHistoryNewestFirst() {
        Activity commission = open(shop(), R.id.commission_btn);
        // The commission is shown with two decimals, as "¥88.00".
        await(() -> "¥88.00".equals(text(commission, R.id.commission)));

        RecyclerView list = open(commission, R.id.commission_history).findViewById(R.id.list);
        // The three history entries are listed newest first: the newest is still pending, the
        // oldest is settled.
        await(() -> list.getChildCount() == 3);
        assertEquals(Arrays.asList("¥18.00", "2017-08-09 12:00", "待结算"), visibleTexts(list.getChildAt(0)));
        assertEquals(Arrays.asList("¥30.00", "2017-08-01 12:00", "已结算"), visibleTexts(list.getChildAt(2)));
    }

    @Test
    public void aValidWithdrawalLowersTheCommissionAndShowsInTheHistory() {
        Activity shop = shop();
        Activity commission = open(shop, R.id.commission_btn);
        await(() -> "¥88.00".equals(text(commission, R.id.commission)));
        Activity withdraw = open(commission, R.id.withdraw);
        // The withdraw screen shows the available amount with a space after the currency sign.
        assertEquals("¥ 88.00", text(withdraw, R.id.money));

        submit(withdraw, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // 88.01 is one cent above the available 88.00, so it is refused before any card is chosen.
        submit(withdraw, "88.01");
        assertEquals("超过可提现金额", ShadowToast.getTextOfLatestToast());

        chooseTheCard(withdraw);
        submit(withdraw, "30");
        await(() -> "申请提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdraw.isFinishing());
        returnTo(commission);
        // On return the commission is reloaded: 88.00 - 30 = 58.00.
        await(() -> "¥58.00".equals(text(commission, R.id.commission)));

        RecyclerView history = open(commission, R.id.withdraw_history).findViewById(R.id.list);
        await(() -> history.getChildCount() == 1);
        // The new withdrawal row starts with its amount, its under-review status and the bank.
        assertEquals(Arrays.asList("¥30.00", "审核中", "中国银行"), visibleTexts(history.getChildAt(0)).subList(0, 3));
    }

    @Test
    public void aLostSessionSendsTheOwnerToLogIn() {
        Activity shop = shop();
        // The restart loses the session, so opening the commission screen sends the owner to log
        // in with a toast and drops the user.
        StubServer.start();
        Activity commission = open(shop, R.id.commission_btn);
        await(() -> shadowOf(commission).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(commission).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void theDepositIsWithdrawnToAChosenCardOnlyWithAValidAmount() {
        Activity balance = open(Session.loggedIn(OWNER, Session.PASSWORD), R.id.other_item1);
        // The balance screen shows the owner's deposit with one decimal, as "¥50.0".
        await(() -> "（押金：¥50.0）".equals(text(balance, R.id.deposit)));
        Activity withdraw = open(balance, R.id.deposit_withdraw);
        assertEquals("¥ 50.00", text(withdraw, R.id.money));

        // The amount is checked before the account: "0" and "." are rejected as invalid amounts,
        // while a valid "20" fails only because no card is chosen.
        submit(withdraw, "0");
        assertEquals("提现金额不合法", ShadowToast.getTextOfLatestToast());
        submit(withdraw, "20");
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        submit(withdraw, ".");
        assertEquals("提现金额不合法", ShadowToast.getTextOfLatestToast());

        chooseTheCard(withdraw);
        submit(withdraw, "20");
        await(() -> "申请提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdraw.isFinishing());
        returnTo(balance);
        // The deposit drops from 50.0 to 30.0, while the commission stays at 88.00.
        await(() -> "（押金：¥30.0）".equals(text(balance, R.id.deposit)));
        assertEquals("88.00", UserManager.getInstance().getUser().getCommission());
    }

    /** Logs the shop owner in and opens "I am a shop" from the me tab. */
    private static Activity shop() {
        // other_item5 on the me tab is the shop entry.
        return open(Session.loggedIn(OWNER, Session.PASSWORD), R.id.other_item5);
    }

    private static void chooseTheCard(Activity withdraw) {
        withdraw.findViewById(R.id.acount_choose_view).performClick();
        // The request is peeked, not taken, so it can be used below to address the card list's
        // result.
        Intent request = shadowOf(withdraw).peekNextStartedActivity();
        Activity cards = next(withdraw);
        RecyclerView list = cards.findViewById(R.id.list);
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The card list's result isn't delivered to the withdraw screen on its own in Robolectric,
        // so its code and intent are passed back here.
        shadowOf(withdraw).receiveResult(request, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        // The chosen card's bank, last digits and holder are shown on the withdraw screen.
        assertEquals("中国银行 尾号1234 叶老板", text(withdraw, R.id.acount_show));
    }

    private static void submit(Activity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.withdraw_money)).setText(amount);
        withdraw.findViewById(R.id.submit_btn).performClick();
        // Idling lets the validation toast or the request go through before the caller reads the
        // outcome.
        idleFor(100);
    }
}
