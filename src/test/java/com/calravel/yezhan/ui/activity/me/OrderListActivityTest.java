/*
 * Robolectric tests of the order list cover paging, status tabs, opening an order's detail and
 * searching a shop's orders. Screens are opened from the me tab through Session, as the seed
 * member or as a shop's member. texts reads every visible text after a short idle, and
 * orderNumbers keeps the numbers of the listed rows, so assertions compare order numbers in
 * display order. Paging is driven by scrolling to the bottom, and returnTo checks that coming back
 * reloads the first page.
 */
package com.calravel.yezhan.ui.activity.me;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.find;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.returnTo;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** The screen's visible texts once a frame has laid out what came in. */
    private static List<String> texts(Activity screen) {
        // Idling first lets the list lay out rows that have just arrived, so no older frame is
        // read.
        idleFor(100);
        return visibleTexts(screen.getWindow().getDecorView());
    }

    /** The order numbers of the listed rows, top to bottom. */
    private static List<String> orderNumbers(Activity list) {
        List<String> numbers = new ArrayList<>();
        for (String text : texts(list)) {
            // The label "订单编号：" is five characters long, so substring(5) leaves only the number:
            // "订单编号：YZ201801009" gives "YZ201801009".
            if (text.startsWith("订单编号：")) {
                numbers.add(text.substring(5));
            }
        }
        return numbers;
    }

    @Test
    public void myOrdersPageInNewestFirstAndATabShowsOneStatus() {
        Activity list = Session.openFromMeTab(R.id.all_order);
        // The first page holds eight orders, newest first. The search box is hidden on a member's
        // own list.
        await(() -> orderNumbers(list).size() == 8);
        assertEquals("YZ201801009", orderNumbers(list).get(0));
        assertEquals(View.GONE, list.findViewById(R.id.search_root).getVisibility());

        View scroll = list.findViewById(R.id.scroll_view);
        // The second page brings the ninth order, the oldest. A further scroll loads nothing and
        // shows no_more, and the count stays at 9.
        scroll.scrollTo(0, 100000);
        await(() -> orderNumbers(list).size() == 9);
        assertEquals("YZ201801001", orderNumbers(list).get(8));
        scroll.scrollTo(0, 100000);
        await(() -> list.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        assertEquals(9, orderNumbers(list).size());

        // Tapping the "已完成" tab replaces the list with only the completed orders.
        find(list.findViewById(R.id.tab_strip), "已完成").performClick();
        await(() -> orderNumbers(list).size() == 2);
        assertEquals(Arrays.asList("YZ201801007", "YZ201801004"), orderNumbers(list));
        List<String> texts = texts(list);
        assertTrue(texts.contains("旅行颈枕"));
        // The status text appears once on the tab and once in each of the two rows, which makes
        // three.
        assertEquals("the tab and both rows", 3, texts.stream().filter("已完成"::equals).count());
    }

    @Test
    public void anOrderOpensItsDetailWithItsExtrasAndItsSubOrderOpensInTurn() {
        Activity list = Session.openFromMeTab(R.id.order2);
        // The order2 tab lists four orders. Adapter position 3 is the last of them, YZ201801002.
        await(() -> orderNumbers(list).size() == 4);
        assertEquals(Arrays.asList("YZ201801009", "YZ201801006", "YZ201801003", "YZ201801002"), orderNumbers(list));
        RecyclerView rows = list.findViewById(R.id.list_view);
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();

        Activity detail = next(list);
        await(() -> texts(detail).contains("订单编号：YZ201801002"));
        List<String> texts = texts(detail);
        // The detail shows the order's status, booking time, goods, spec and count, deposit,
        // extras, sub-order and totals.
        for (String shown : new String[]{"已支付", "预约时间：2018-01-12 08:00", "长城一日游", "规格：成人", "×2",
                "押金：¥100.00", "午餐 x2 / ¥30.00", "¥10.00", "共享大巴", "¥200.00", "¥408.00"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

        ((View) find(detail.findViewById(R.id.list_view), "共享大巴").getParent()).performClick();
        Activity subOrder = next(detail);
        await(() -> texts(subOrder).contains("订单编号：YZ201801003"));
        assertTrue(texts(subOrder).contains("大巴接送"));
        // The sub-order's detail keeps the insurance view hidden.
        assertEquals(View.GONE, subOrder.findViewById(R.id.insure_view).getVisibility());
    }

    @Test
    public void theShopsOrdersAreSearchedByNumberOrBuyer() {
        // This test logs in as a different member, who runs a shop, and opens the shop entry. The
        // shop's own order list shows a search box.
        Activity shop = Session.openFromMeTab("13700000002", "654321", R.id.other_item5); // member 2 runs shop 2
        shop.findViewById(R.id.order_btn).performClick();
        Activity list = next(shop);
        await(() -> orderNumbers(list).size() == 3);
        assertEquals(Arrays.asList("YZ201801008", "YZ201801007", "YZ201801006"), orderNumbers(list));
        EditText search = list.findViewById(R.id.search_v);
        assertTrue(search.isShown());
        // The user taps the box; Robolectric reports the focused view only as the test sets it.
        search.requestFocus();
        shadowOf(list).setCurrentFocus(search);

        search.setText("007");
        // A search runs only on the keyboard's search action. "007" matches part of an order
        // number, the buyer name "小叶" matches all three orders, and "张三" matches none.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> orderNumbers(list).size() == 1);
        assertEquals("YZ201801007", orderNumbers(list).get(0));
        search.setText("小叶");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> orderNumbers(list).size() == 3);
        search.setText("张三");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> orderNumbers(list).isEmpty());
        // An empty result shows the empty layout.
        assertTrue(list.findViewById(R.id.empty_layout).isShown());

        search.setText("");
        // Clearing the box reloads the full list without a search action, and the empty layout is
        // hidden again.
        await(() -> orderNumbers(list).size() == 3);
        assertEquals(View.GONE, list.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void aReturnToTheListShowsItsFirstPageOnce() {
        Activity list = Session.openFromMeTab(R.id.all_order);
        await(() -> orderNumbers(list).size() == 8);
        list.findViewById(R.id.scroll_view).scrollTo(0, 100000);
        await(() -> orderNumbers(list).size() == 9);

        returnTo(list); // back from an order's detail
        // The count is 8, not 17, so the first page replaced the list instead of being appended to
        // it.
        await(() -> orderNumbers(list).size() == 8);
        assertEquals("YZ201801009", orderNumbers(list).get(0));
    }
}
