/*
 * Robolectric tests that drive the membership grade screens through the UI against a StubServer.
 * Each test starts the server again, clears the signed-in user and sets up the device, then either
 * logs in through Session or launches as a guest. Grades are reached from the main screen's grade
 * tab (gradeTab, then openDetail on a row) or from the me tab's own-grade page. Every screen a tap
 * starts is taken with next and checked through its texts, view visibility, toasts and the user
 * UserManager holds. Server replies are never assumed to have arrived: each step waits with await
 * on a visible sign that they did.
 */
package com.calravel.yezhan.ui.activity.grade;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.me.GradeListActivity;
import com.calravel.yezhan.ui.activity.me.MyGradeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.clickText;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.meTab;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.text;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GradeActivitiesTest {

    /**
     * The order matters: the server must be running before anything requests from it. UserManager
     * is a process-wide singleton, so clearing its user stops a login from one test leaking into
     * the next.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** Opens the grade tab and waits for its three grades. */
    private static RecyclerView gradeTab(MainActivity main) {
        // The wait ends only once exactly three rows are laid out, which is what makes the row
        // indexes 0 to 2 used by the tests valid.
        main.findViewById(R.id.grade).performClick();
        await(() -> main.findViewById(R.id.grade_list_view) != null
                && ((RecyclerView) main.findViewById(R.id.grade_list_view)).getChildCount() == 3);
        // The list is looked up again because it may not exist until the tab click has taken
        // effect.
        return (RecyclerView) main.findViewById(R.id.grade_list_view);
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both read as false.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Opens the grade at this row of the tab and waits for its detail. */
    private static Activity openDetail(MainActivity main, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // next takes the activity the row click started; a non-empty memo is the sign that the
        // detail reply has filled it.
        Activity detail = next(main);
        await(() -> text(detail, R.id.memo).length() > 0);
        return detail;
    }

    @Test
    public void gradeTabListsTheGradesWithTheOwnMarkedAndOpensADetail() {
        MainActivity main = Session.loggedIn();
        RecyclerView list = gradeTab(main);
        assertEquals("普通会员", text(main, R.id.grade_name));
        String[] names = {"金卡会员", "银卡会员", "普通会员"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
            // Only the third row (i == 2), the member's own grade, shows the type marker; rows 0
            // and 1 must keep it hidden.
            assertEquals(i == 2, list.getChildAt(i).findViewById(R.id.type).getVisibility() == View.VISIBLE);
        }

        Activity detail = openDetail(main, list, 1);
        assertTrue(detail instanceof GradeDetailActivity);
        assertEquals("享受九五折优惠", text(detail, R.id.memo));
        assertEquals("未激活", text(detail, R.id.type));
        // A grade the member does not hold shows its status and a buy button that is both visible
        // and enabled.
        assertTrue(shown(detail, R.id.btn) && detail.findViewById(R.id.btn).isEnabled());
    }

    @Test
    public void buyingAGradeWithTheBalanceMakesItTheMembersGrade() {
        MainActivity main = Session.loggedIn();
        Activity detail = openDetail(main, gradeTab(main), 1);
        detail.findViewById(R.id.btn).performClick();
        GradeOrderActivity order = (GradeOrderActivity) next(detail);
        assertEquals("银卡会员", text(order, R.id.grade_name));
        // With enough balance, the balance option comes already checked.
        assertTrue(((RadioButton) order.findViewById(R.id.yue)).isChecked());

        order.findViewById(R.id.submit_btn).performClick();
        // A submit with an empty name is stopped on the client with a prompt, and no order is
        // made.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        idleFor(100);
        ((EditText) order.findViewById(R.id.name)).setText("叶展");
        ((EditText) order.findViewById(R.id.mobile)).setText("13800000000");
        order.findViewById(R.id.submit_btn).performClick();
        // The order screen finishing is the sign that the server accepted the order.
        await(order::isFinishing);

        Activity success = next(order);
        assertEquals("恭喜您，您已成功激活银卡会员等级会员，快去下单体验会员优惠吧！", text(success, R.id.description));
        success.findViewById(R.id.btn).performClick();
        MainActivity back = (MainActivity) next(success);
        meTab(back);
        assertEquals("银卡会员", text(back, R.id.type_name));
        // Paid from the balance, so the balance drops. Compare the WeChat test, where it stays at
        // 100.00.
        assertEquals("1.00", UserManager.getInstance().getUser().getMoney());

        // A grade below the own one now offers neither status nor purchase.
        Activity lower = openDetail(back, gradeTab(back), 2);
        // Both the status and the buy button are hidden, not just disabled.
        assertFalse(shown(lower, R.id.type) || shown(lower, R.id.btn));
    }

    @Test
    public void payingByWechatLeavesTheGradeUntilPaidAndBalanceIsOfferedOnlyAbovePrice() {
        MainActivity main = Session.loggedIn();
        Activity detail = openDetail(main, gradeTab(main), 0);
        detail.findViewById(R.id.btn).performClick();
        GradeOrderActivity order = (GradeOrderActivity) next(detail);
        // The gold grade costs more than the balance, so the balance option is GONE and WeChat is
        // checked in its place.
        assertEquals(View.GONE, order.findViewById(R.id.yue).getVisibility());
        assertTrue(((RadioButton) order.findViewById(R.id.wechat)).isChecked());
        ((EditText) order.findViewById(R.id.name)).setText("叶展");
        ((EditText) order.findViewById(R.id.mobile)).setText("13800000000");
        order.findViewById(R.id.submit_btn).performClick();
        // The form closes even though the payment has not completed.
        await(order::isFinishing);

        meTab(main);
        assertEquals("普通会员", text(main, R.id.type_name));
        // Grade and balance are unchanged, so closing the order form does not by itself activate
        // the grade.
        assertEquals("100.00", UserManager.getInstance().getUser().getMoney());
    }

    @Test
    public void aGuestSeesTheGradesButNoOwnGradeNorPurchase() {
        // launch without Session gives a guest.
        MainActivity main = (MainActivity) launch();
        RecyclerView list = gradeTab(main);
        // A guest has no own-grade block on the grade tab.
        assertFalse(shown(main, R.id.grade_view));
        Activity detail = openDetail(main, list, 0);
        assertFalse(shown(detail, R.id.type) || shown(detail, R.id.btn));
    }

    @Test
    public void myGradeLinksToAllGradesWhichOpenTheirOwnPage() {
        MainActivity main = Session.loggedIn();
        meTab(main);
        main.findViewById(R.id.type_ic).performClick();
        MyGradeActivity mine = (MyGradeActivity) next(main);
        // The status text turning to the held state is the sign that this page's reply has
        // arrived.
        await(() -> "已激活".equals(text(mine, R.id.type)));
        assertTrue(visibleTexts(mine.getWindow().getDecorView()).contains("我的等级"));
        assertEquals("注册即可成为普通会员", text(mine, R.id.memo));
        // There is no buy button for a grade the member already holds.
        assertFalse(shown(mine, R.id.btn));

        clickText(mine, "所有等级");
        GradeListActivity all = (GradeListActivity) next(mine);
        RecyclerView grid = (RecyclerView) all.findViewById(R.id.list);
        await(() -> grid.getChildCount() == 3);
        // This list runs from the ordinary grade upward, the reverse of the grade tab's order.
        assertEquals("普通会员", ((TextView) grid.getChildAt(0).findViewById(R.id.name_view)).getText().toString());
        grid.getChildAt(2).performClick();
        MyGradeActivity gold = (MyGradeActivity) next(all);
        await(() -> "未激活".equals(text(gold, R.id.type)));
        // Row 2 is a grade the member does not hold: its limit memo names 500, and it offers the
        // buy button.
        assertTrue(text(gold, R.id.limit_memo).contains("500"));
        assertTrue(shown(gold, R.id.btn));
    }

    @Test
    public void buyingAfterTheSessionEndedIsRefusedAndTheFormStaysOpen() {
        MainActivity main = Session.loggedIn();
        Activity detail = openDetail(main, gradeTab(main), 1);
        detail.findViewById(R.id.btn).performClick();
        GradeOrderActivity order = (GradeOrderActivity) next(detail);
        ((EditText) order.findViewById(R.id.name)).setText("叶展");
        ((EditText) order.findViewById(R.id.mobile)).setText("13800000000");
        // Starting the server again between filling the form and submitting it means the submit
        // meets a server that no longer knows the session.
        StubServer.start(); // the server restarts: the session is gone
        order.findViewById(R.id.submit_btn).performClick();
        // The refused request ends with the app dropping its user.
        await(() -> UserManager.getInstance().getUser() == null);
        assertFalse(order.isFinishing());
        assertEquals(View.GONE, order.findViewById(R.id.loading).getVisibility());
        // The form stays open with its spinner hidden, and it starts no further screen.
        assertNull(shadowOf(order).getNextStartedActivity());
    }
}
