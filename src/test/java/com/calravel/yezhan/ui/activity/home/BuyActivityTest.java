/*
 * Robolectric end-to-end tests of the buying flows reached from the home tab, run against a
 * StubServer that each test starts afresh. A typical path runs goods list, goods detail, buy or
 * booking form, the nearby-goods offer where one applies, order confirmation, and then a payment
 * outcome. The helpers make every tap only after the main looper has idled, find views by their
 * shown text, and wait for each started screen before taking it. A finished child screen's result
 * reaches its parent only through back, called innermost first. storedOrder and
 * seatsTakenElsewhere talk to the server directly over HTTP with the app's saved cookie, to read
 * or change server state no screen shows.
 */
package com.calravel.yezhan.ui.activity.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravel.softstaolibrary.library.widget.NumberView;
import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.Start;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.me.AddAddressActivity;
import com.calravel.yezhan.ui.activity.me.OrderDetailActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.find;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    /**
     * The server starts before the user is cleared and the device is set up, so no test inherits a
     * login or server state from an earlier one.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /** The home tab of a member who logged in. */
    private static MainActivity home() {
        MainActivity main = Session.loggedIn();
        // Session.loggedIn returns the main screen; clicking the home tab makes the home items
        // reachable by their text.
        click(main, R.id.home);
        return main;
    }

    /** Taps the shown text once it is there: its view, or the nearest one around it that takes taps. */
    private static void tap(View root, String text) {
        // The wait polls until the text is laid out, so callers can tap right after a reply is
        // requested.
        await(() -> find(root, text) != null);
        View v = find(root, text);
        // The walk climbs from the text's own view until it reaches an ancestor with a click
        // listener, which is the one that actually takes the tap.
        while (!v.hasOnClickListeners()) {
            // Rows of an AdapterView take taps through its item listener rather than click
            // listeners. Reaching one first sends an item click at the row's position, with item
            // id 0.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> grid = (AdapterView<?>) v.getParent();
                grid.performItemClick(v, grid.getPositionForView(v), 0);
                return;
            }
            v = (View) v.getParent();
        }
        click(v);
    }

    /** A tap as a user makes it: after the last one's frame, which ButterKnife waits for. */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    private static void tap(Activity a, String text) {
        tap(a.getWindow().getDecorView(), text);
    }

    /** The screen the activity starts, once it has started one. */
    private static Activity opened(Activity from) {
        // Peeking leaves the started intent in place, so next can still take it once it shows up.
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** The goods screen's buy button, once the goods are shown, and the screen it leads to. */
    private static Activity buy(Activity detail, String goods) {
        // Waiting for the goods name makes sure the detail has loaded before the buy button is
        // pressed.
        await(() -> find(detail.getWindow().getDecorView(), goods) != null);
        click(detail, R.id.buy_btn);
        return opened(detail);
    }

    /** The buy screen of the given goods, from the home tab's 周边游 list. */
    private static Activity buyNearby(MainActivity main, String goods) {
        tap(main, "周边游");
        Activity list = opened(main);
        tap(list, goods);
        // The list is taken before the goods are tapped, and the detail before its buy button:
        // each screen must exist before it is used.
        return buy(opened(list), goods);
    }

    /** Hands a finished screen's result to the screen that started it for one. */
    private static void back(Activity child, Activity parent) {
        // The child must already have called finish. Its own intent is what receiveResult matches
        // against the parent's request, along with the code and data the child set.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The place list popup shown last, once the search reply has shown one other than the given one. */
    private static PopupWindow popupAfter(PopupWindow old) {
        // The comparison is by reference, so passing null waits for the first popup at all, and
        // passing the last one waits for a newer window.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != old);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void toast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text would satisfy
        // this wait at once.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleFor(200);
    }

    @Test
    public void bookingFormSettlesTheChosenSlotAddOnAndInsurance() {
        MainActivity main = home();
        tap(main, "长城一日游");
        Activity buy = buy(opened(main), "长城一日游");
        await(() -> find(buy.getWindow().getDecorView(), "08:00-12:00 3/20人") != null);
        CheckBox insure = buy.findViewById(R.id.insure_check);
        // Insurance comes checked and cannot be unticked.
        assertTrue(insure.isChecked() && !insure.isEnabled());
        assertEquals("¥174.00", text(buy, R.id.total_price));
        View addOn = ((RecyclerView) buy.findViewById(R.id.attached_view)).getChildAt(0);
        ((NumberView) addOn.findViewById(R.id.num_view)).getChildAt(2).performClick();
        assertEquals("¥194.00", text(buy, R.id.total_price));

        click(buy, R.id.confirm_btn);
        // Confirming without a time slot is refused with a prompt.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        tap(buy, "08:00-12:00 3/20人");
        click(buy, R.id.confirm_btn);
        // Goods near the booked one (within 50 km, Beijing only) are offered before settling.
        Activity nearby = opened(buy);
        assertTrue(nearby instanceof NearByGoodsActivity);
        await(() -> find(nearby.getWindow().getDecorView(), "旅行颈枕") != null);
        // The far shop's massage is not offered from this position.
        assertTrue(find(nearby.getWindow().getDecorView(), "全身按摩90分钟") == null);
        ((RecyclerView) nearby.findViewById(R.id.goods_view)).scrollToPosition(4);
        tap(nearby, "旅行背包");
        Activity pack = opened(nearby);
        await(() -> find(pack.getWindow().getDecorView(), "旅行背包") != null);
        click(pack, R.id.buy_btn);
        // Buying on a nearby goods page closes that page and returns the pick instead of opening
        // an order.
        await(pack::isFinishing);
        back(pack, nearby);
        click(nearby, R.id.confirm_btn);
        Activity confirm = opened(nearby);
        assertTrue(confirm instanceof OrderConfirmActivity);
        // 194.00 for the booking and add-on, plus 49.00 for the picked backpack, makes 243.00.
        assertEquals("¥243.00", text(confirm, R.id.total_price));

        tap(confirm, "保险信息");
        Activity insured = opened(confirm);
        ((EditText) insured.findViewById(R.id.name)).setText("叶展");
        ((EditText) insured.findViewById(R.id.idcard)).setText("110101199005200011");
        click(insured, R.id.submit_btn);
        back(insured, confirm);
        // The insured person's name comes back from the insurance form and shows on the
        // confirmation.
        assertEquals("叶展", text(confirm, R.id.insure_detail));
        click(confirm, R.id.confirm_btn);
        toast("余额不足");
        // An order the balance cannot pay leaves the confirmation open.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void nearbyGoodsComeNearestFirstFromWhereTheDeviceIs() {
        Device.at(31.2304, 121.4737); // Shanghai, where shop 2 is
        // A second member, with its own password, logs in at the set position.
        Session.loggedIn("13700000002", "654321");
        MainActivity main = (MainActivity) Start.launch(); // started again: the member's position goes to the server
        tap(main, "长城一日游");
        Activity buy = buy(opened(main), "长城一日游");
        tap(buy, "08:00-12:00 3/20人");
        click(buy, R.id.confirm_btn);
        Activity nearby = opened(buy);
        await(() -> find(nearby.getWindow().getDecorView(), "全身按摩90分钟") != null);
        // The reverse of the booking test: from here the massage is offered and the neck pillow is
        // not.
        assertTrue(find(nearby.getWindow().getDecorView(), "旅行颈枕") == null);
    }

    @Test
    public void groupBuyTakesTheInstructorPickedOnItsOwnScreensAndTheContactIntoTheOrder() throws Exception {
        MainActivity main = home();
        Activity group = buyNearby(main, "企业拓展训练营");
        assertTrue(group instanceof GroupBuyActivity);
        await(() -> find(group.getWindow().getDecorView(), "已获得：矿泉水") != null);
        // The free gift and its default count show as soon as the group form loads.
        assertTrue(find(group.getWindow().getDecorView(), "默认送2件") != null);
        assertEquals("¥350.00", text(group, R.id.total_price));
        // The group form has company, contact and mobile fields, and all three are filled before
        // confirming.
        assertTrue(group.findViewById(R.id.appoint_company).isShown());
        ((EditText) group.findViewById(R.id.appoint_company)).setText("叶展旅行社");
        ((EditText) group.findViewById(R.id.appoint_people)).setText("叶展");
        ((EditText) group.findViewById(R.id.appoint_mobile)).setText("13800000000");
        click(group, R.id.confirm_btn);
        // Confirming without an instructor is refused with a prompt, even when the contact fields
        // are filled.
        assertEquals("请选择共享教官", ShadowToast.getTextOfLatestToast());

        tap(group, "共享教官");
        Activity instructors = opened(group);
        tap(instructors, "金牌教官");
        Activity detail = opened(instructors);
        // Buying on the instructor's detail opens a pick form, not an order.
        Activity pick = buy(detail, "金牌教官");
        assertEquals("与拓展项目绑定", text(pick, R.id.instructor_address));
        assertEquals("2026-06-13", text(pick, R.id.instructor_date));
        assertEquals("¥160.00", text(pick, R.id.total_price));
        click(pick, R.id.confirm_btn);
        // The results are handed back innermost first, so each parent receives the pick its child
        // passed on.
        back(pick, detail);
        back(detail, instructors);
        back(instructors, group);
        assertTrue(((CheckBox) group.findViewById(R.id.instructor_check)).isChecked());
        // The group total of 350.00 plus the instructor's 160.00 gives 510.00.
        assertEquals("¥510.00", text(group, R.id.total_price));

        click(group, R.id.confirm_btn);
        Activity confirm = opened(group);
        await(() -> find(confirm.getWindow().getDecorView(), "共享教官") != null);
        assertTrue(find(confirm.getWindow().getDecorView(), "¥160.00") != null);
        assertEquals("¥510.00", text(confirm, R.id.total_price));
        click(confirm, R.id.confirm_btn);
        toast("余额不足");
        // The order left unpaid by the refused balance payment is read from the server, to check
        // that the group form's contact fields reached it.
        JSONObject stored = storedOrder("10");
        assertEquals("叶展旅行社 叶展 13800000000", stored.getString("reserve_business") + " "
                + stored.getString("reserve_name") + " " + stored.getString("reserve_mobile"));

        // The unpaid order, from the me tab, and its instructor sub-order in turn.
        Start.meTab(main);
        // order1 on the me tab lists the unpaid orders; the instructor shows there as a sub-order
        // of the group order.
        click(main, R.id.order1);
        Activity unpaid = opened(main);
        tap(unpaid, "企业拓展训练营");
        Activity order = opened(unpaid);
        tap(order, "共享教官");
        Activity subOrder = opened(order);
        await(() -> find(subOrder.getWindow().getDecorView(), "金牌教官") != null);
    }

    /** The member's order as the server stores it (its order detail reply), for what no screen shows. */
    private static JSONObject storedOrder(String id) throws Exception {
        // The request carries the app's saved cookie, so the server answers as for the logged-in
        // member.
        URLConnection detail = new URL("https://api.example/api.php?app=order&act=detail&id=" + id).openConnection();
        detail.setRequestProperty("Cookie", SharePreferenceManager.getInstance().getCookie());
        try (InputStream in = detail.getInputStream()) {
            // Scanner with the \A delimiter reads the whole body as one token, and an empty body
            // would make next throw. The order itself sits under the reply's "data" key.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }

    @Test
    public void freeItemCountsDownThenTakesTheAddressOfAPhysicalPrize() {
        MainActivity main = home();
        tap(main, "限时抢购");
        Activity list = opened(main);
        // The countdown views exist only once the sale rows have been bound.
        await(() -> list.findViewById(R.id.seconds) != null); // the sale rows come with the server's reply
        TextView listCountdown = list.findViewById(R.id.seconds);
        await(() -> listCountdown.getText().length() > 0);
        // The list's countdown text is kept so the test can later check that it has ticked.
        String listShown = listCountdown.getText().toString();
        tap(list, "保温水杯免费抢");
        Activity free = opened(list);
        TextView grab = free.findViewById(R.id.submit_btn);
        // Before the sale opens, the grab button reads as not yet started and is disabled.
        await(() -> "即将开抢".equals(grab.getText().toString()));
        assertFalse(grab.isEnabled());
        // Running the main looper's clock forward by 60 seconds lets both countdowns, the detail's
        // and the list's, pass the opening time.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS); // the sale opens a minute after the server's start
        assertEquals("马上抢", grab.getText().toString());
        assertFalse("the list's countdown ticks too", listShown.equals(listCountdown.getText().toString()));
        click(grab);

        // A physical prize opens an address form rather than ordering at once.
        Activity form = opened(free);
        click(form, R.id.submit_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.name)).setText("叶展");
        ((EditText) form.findViewById(R.id.mobile)).setText("13800000000");
        click(form, R.id.area);
        // Confirming the area picker's dialog without a change keeps its default area.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("广东省广州市荔湾区", text(form, R.id.area));
        ((EditText) form.findViewById(R.id.address_detail)).setText("天河路1号");
        click(form, R.id.submit_btn);
        toast("恭喜您已抢到");
        // A successful grab closes the form.
        assertTrue(form.isFinishing());

        tap(main, "限时抢购");
        Activity again = opened(main);
        // Opening the sale list again shows the lowered remaining count.
        await(() -> find(again.getWindow().getDecorView(), "限量 4 份") != null);
    }

    @Test
    public void freeItemThatNeedsNoAddressIsOrderedAtOnceUntilNoneIsLeft() {
        MainActivity main = home();
        tap(main, "限时抢购");
        Activity list = opened(main);
        tap(list, "景区门票免费抢");
        Activity free = opened(list);
        // The countdown counts down from an hour, so a value starting 00:59: shows that it is
        // running.
        await(() -> text(free, R.id.seconds).startsWith("00:59:")); // the hour counts from the server's start
        tap(free, "马上抢");
        toast("恭喜您已抢到");
        // Nothing was started: an item that needs no address is ordered straight from its page.
        assertTrue(shadowOf(free).peekNextStartedActivity() == null);
        tap(free, "马上抢");
        // A second grab of the same item is refused as sold out.
        toast("已抢完");
    }

    @Test
    public void busFareFromThePickedPlacesIsWhatTheSettlementCharges() {
        MainActivity main = home();
        Activity buy = buyNearby(main, "机场大巴");
        EditText begin = buy.findViewById(R.id.begin_address);
        begin.setText("火星");
        // The search action on the keyboard runs the place search for the field's text.
        begin.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("没有数据，换个关键字试试");
        begin.setText("首都机场");
        begin.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first search reply opens the first popup, hence null.
        PopupWindow from = popupAfter(null);
        tap(from.getContentView(), "首都机场T3航站楼");
        EditText end = buy.findViewById(R.id.end_address);
        end.setText("首都机场");
        end.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The end field's search must show a popup other than the begin field's one.
        PopupWindow near = popupAfter(from);
        tap(near.getContentView(), "首都机场T2航站楼");
        tap(buy, "计算路程");
        await(() -> text(buy, R.id.distance_view).startsWith("全程大约3.3公里"));
        // 3.3 km is below the start distance, so the fare is the start price.
        assertEquals("shorter than the start distance: the start price", "¥20.00", text(buy, R.id.total_price));
        end.setText("天安门");
        end.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No new popup is waited for: the end field's next search fills the same popup window.
        tap(near.getContentView(), "天安门广场");

        tap(buy, "计算路程");
        await(() -> text(buy, R.id.distance_view).startsWith("全程大约24"));
        assertEquals("全程大约24.5公里，预计用时49分钟", text(buy, R.id.distance_view));
        assertEquals("¥59.01", text(buy, R.id.total_price));
        click(buy, R.id.round_way);
        // A round trip doubles the one-way fare: 59.01 × 2 = 118.02.
        assertEquals("¥118.02", text(buy, R.id.total_price));
        click(buy, R.id.confirm_btn);
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        click(buy, R.id.bus_time);
        idleFor(200);
        // Two dialogs are confirmed in turn, each with its positive button, before the bus time
        // field is set.
        positive();
        positive();
        await(() -> text(buy, R.id.bus_time).length() > 0);
        click(buy, R.id.confirm_btn);
        Activity confirm = opened(buy);
        // Confirmation charges the fare the form computed.
        assertEquals("¥118.02", text(confirm, R.id.total_price));
    }

    /** The order confirmation of the backpack (a physical item) in this quantity, from a goods list. */
    private static Activity backpack(Activity list, int quantity) {
        tap(list, "旅行背包");
        Activity detail = opened(list);
        await(() -> find(detail.getWindow().getDecorView(), "我要购买") != null);
        // The loop runs quantity − 1 times, because the detail starts at one; quantity 1 adds
        // nothing.
        for (int i = 1; i < quantity; i++) {
            ((NumberView) detail.findViewById(R.id.goods_num)).getChildAt(2).performClick();
        }
        return buy(detail, "旅行背包");
    }

    /** Adds the delivery address on the address form the confirmation opens, which hands it back. */
    private static void address(Activity confirm) {
        tap(confirm, "+ 添加收货地址");
        Activity add = opened(confirm);
        assertTrue(add instanceof AddAddressActivity);
        ((EditText) add.findViewById(R.id.name)).setText("叶展");
        ((EditText) add.findViewById(R.id.mobile)).setText("13800000000");
        ((EditText) add.findViewById(R.id.address_detail)).setText("建国路88号");
        click(add, R.id.area);
        // The area is taken from the picker's default.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        click(add, R.id.submit_btn);
        // The form finishing means the address was saved; back then hands it to the confirmation.
        await(add::isFinishing);
        back(add, confirm);
    }

    @Test
    public void orderConfirmationTakesAddressInvoiceAndMemoAndBalancePayCompletesTheOrder() {
        MainActivity main = home();
        tap(main, "周边游");
        Activity confirm = backpack(opened(main), 1);
        assertEquals("¥49.00", text(confirm, R.id.total_price));
        click(confirm, R.id.confirm_btn);
        // Confirming without an address is refused with a prompt.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        tap(confirm, "优惠券");
        // Tapping coupons with none available only shows a toast and starts no screen.
        assertEquals("暂无可用优惠券", ShadowToast.getTextOfLatestToast());
        address(confirm);
        assertEquals("叶展", text(confirm, R.id.name_view));
        assertEquals("建国路88号", text(confirm, R.id.address_view));

        tap(confirm, "发票信息");
        Activity invoice = opened(confirm);
        // All six invoice fields get the same text, so any of them can satisfy the confirmation's
        // invoice summary.
        for (int id : new int[]{R.id.name, R.id.duty, R.id.address, R.id.mobile, R.id.bank_name, R.id.bank_card}) {
            ((EditText) invoice.findViewById(id)).setText("叶展旅行社");
        }
        click(invoice, R.id.submit_btn);
        back(invoice, confirm);
        assertEquals("叶展旅行社", text(confirm, R.id.invoice_detail));
        ((EditText) confirm.findViewById(R.id.memo)).setText("工作日送货");

        click(confirm, R.id.confirm_btn);
        Activity done = opened(confirm);
        assertTrue(done instanceof OrderConfirmSuccessActivity);
        assertEquals("恭喜您，下单成功！", text(done, R.id.memo));
        click(done, R.id.btn);
        Activity order = opened(done);
        assertTrue(order instanceof OrderDetailActivity);
        // The success screen opens the order detail for the order id the server gave, "10".
        assertEquals("10", order.getIntent().getStringExtra("orderId"));
        await(() -> find(order.getWindow().getDecorView(), "旅行背包") != null);
        assertTrue(find(order.getWindow().getDecorView(), "已支付") != null);

        Start.meTab(main);
        // From the me tab, other_item1 opens one screen, and that screen's balance_detail opens
        // the balance history.
        Activity history = Start.open(Start.open(main, R.id.other_item1), R.id.balance_detail);
        RecyclerView records = history.findViewById(R.id.list);
        await(() -> records.getChildCount() > 0);
        // The newest record is this order's payment of 49.00.
        assertTrue(Start.visibleTexts(records.getChildAt(0)).containsAll(Arrays.asList("订单支付", "-49.00")));
    }

    @Test
    public void balanceShortOfTheTotalIsRefusedAndAlipayAndWechatEndAsTheirCallbacksSay() {
        MainActivity main = home();
        tap(main, "周边游");
        Activity list = opened(main);
        // Three backpacks cost 3 × 49.00 = 147.00, more than the balance, which covered a single
        // one.
        Activity shortOfMoney = backpack(list, 3);
        address(shortOfMoney);
        click(shortOfMoney, R.id.confirm_btn);
        toast("余额不足");
        assertFalse(shortOfMoney.isFinishing());
        // After the refusal the spinner is hidden again and the form stays open.
        assertEquals(View.GONE, shortOfMoney.findViewById(R.id.loading).getVisibility());

        Activity alipay = backpack(list, 1);
        address(alipay);
        click(alipay, R.id.alipay);
        click(alipay, R.id.confirm_btn);
        // A failed Alipay payment closes the confirmation with a toast.
        toast("支付失败");
        assertTrue(alipay.isFinishing());

        Activity wechat = backpack(list, 1);
        address(wechat);
        click(wechat, R.id.wechat);
        click(wechat, R.id.confirm_btn);
        // Without WeChat installed, the confirmation shows a toast and closes.
        toast("请先安装微信客户端");
        assertTrue(wechat.isFinishing());
    }

    /** Searches the bus form's address field for the words and picks the place from its popup. */
    private static void place(Activity form, int field, String words, String place) {
        // The current popup is recorded before searching, so the wait after the search ends only
        // on a newer popup.
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText address = form.findViewById(field);
        address.setText(words);
        address.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        tap(popupAfter(shown).getContentView(), place);
    }

    /** Picks the airport bus as the booking's add-on: its form is filled as given, dated and confirmed. */
    private static void bus(Activity buy, java.util.function.Consumer<Activity> fill) {
        tap(buy, "共享大巴");
        Activity list = opened(buy);
        tap(list, "机场大巴");
        Activity detail = opened(list);
        Activity form = buy(detail, "机场大巴");
        // The caller's fill runs before the date is picked and the form is confirmed.
        fill.accept(form);
        click(form, R.id.bus_time);
        idleFor(200);
        positive();
        positive();
        await(() -> text(form, R.id.bus_time).length() > 0);
        click(form, R.id.confirm_btn);
        // The results are handed back innermost first, from the bus form up to the booking form.
        back(form, detail);
        back(detail, list);
        back(list, buy);
    }

    @Test
    public void busPickedAgainForTheBookingReplacesTheFirstAndARoundTripCostsBothWays() {
        MainActivity main = home();
        tap(main, "长城一日游");
        Activity buy = buy(opened(main), "长城一日游");
        await(() -> "¥174.00".equals(text(buy, R.id.total_price)));
        bus(buy, form -> {
            place(form, R.id.begin_address, "天安门", "天安门广场");
            place(form, R.id.end_address, "首都机场", "首都机场T3航站楼");
            place(form, R.id.begin_address, "首都机场", "首都机场T2航站楼"); // searched again after the end: new places
            tap(form, "计算路程");
            await(() -> text(form, R.id.distance_view).startsWith("全程大约3.3公里"));
        });
        // The short airport trip adds its start price of 20.00: 174.00 + 20.00 = 194.00.
        assertEquals("¥194.00", text(buy, R.id.total_price));
        bus(buy, form -> {
            click(form, R.id.round_way);
            place(form, R.id.begin_address, "首都机场", "首都机场T3航站楼");
            place(form, R.id.end_address, "天安门", "天安门广场");
            tap(form, "计算路程");
            await(() -> text(form, R.id.distance_view).startsWith("全程大约24.5公里"));
            assertEquals("¥118.02", text(form, R.id.total_price));
        });
        // 174.00 + 118.02 = 292.02. The second bus replaces the first one's 20.00 rather than
        // adding to it.
        assertEquals("¥292.02", text(buy, R.id.total_price));

        tap(buy, "08:00-12:00 3/20人");
        click(buy, R.id.confirm_btn);
        Activity nearby = opened(buy);
        await(() -> find(nearby.getWindow().getDecorView(), "旅行颈枕") != null);
        click(nearby, R.id.confirm_btn);
        Activity confirm = opened(nearby);
        assertEquals("the bus charged from its places", "¥292.02", text(confirm, R.id.total_price));
    }

    /** The member books these seats of the time slot of the Great Wall tour elsewhere, as from another phone. */
    private static void seatsTakenElsewhere(String slot, int seats) throws Exception {
        // A one-line cart for goods 1 in the given slot and seat count is URL-encoded into the
        // goods parameter.
        String cart = "[{\"goods_id\":\"1\",\"spec\":\"成人\",\"quantity\":\"" + seats + "\",\"event_id\":\"" + slot + "\"}]";
        URLConnection order = new URL("https://api.example/api.php?app=cart&act=order&goods="
                + java.net.URLEncoder.encode(cart, "UTF-8")).openConnection();
        order.setRequestProperty("Cookie", SharePreferenceManager.getInstance().getCookie());
        // Reading and closing the stream sends the request; the reply itself is ignored.
        order.getInputStream().close();
    }

    @Test
    public void bookingRefusedForAFullSlotSettlesTheSlotThenPickedOnAnotherDateAlone() throws Exception {
        Device.at(23.1291, 113.2644); // Guangzhou: no goods nearby, so the booking settles at once
        Session.loggedIn();
        MainActivity main = (MainActivity) Start.launch(); // started again: the member's position goes to the server
        tap(main, "长城一日游");
        Activity buy = buy(opened(main), "长城一日游");
        tap(buy, "08:00-12:00 3/20人");
        // The slot already showed 3 of its 20 seats taken; 17 more taken elsewhere fill it, 3 + 17
        // = 20.
        seatsTakenElsewhere("1", 17);
        click(buy, R.id.confirm_btn);
        toast("该时段已约满");
        // The refused booking keeps the form open.
        assertFalse(buy.isFinishing());

        tap(buy, "周日\n06-07");
        click(buy, R.id.confirm_btn);
        // Switching the date clears the chosen slot.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        // The same slot on the other day has every seat free.
        tap(buy, "08:00-12:00 0/20人");
        click(buy, R.id.confirm_btn);
        Activity confirm = opened(buy);
        assertTrue(confirm instanceof OrderConfirmActivity);
        // Only the booking is charged: no nearby goods were offered, and no add-on was added.
        assertEquals("¥174.00", text(confirm, R.id.total_price));
    }

    /** Opens the nearby goods showing this name, buys it on its page and hands the pick back. */
    private static void pick(Activity nearby, String goods) {
        tap(nearby, goods);
        Activity detail = opened(nearby);
        await(() -> find(detail.getWindow().getDecorView(), goods) != null);
        click(detail, R.id.buy_btn);
        // The detail closing shows the pick was made; back then hands it to the nearby list.
        await(detail::isFinishing);
        back(detail, nearby);
        idleFor(500); // the picked row's change has been drawn
    }

    @Test
    public void untickingOneNearbyGoodsKeepsTheOtherPicked() {
        MainActivity main = home();
        tap(main, "长城一日游");
        Activity buy = buy(opened(main), "长城一日游");
        tap(buy, "08:00-12:00 3/20人");
        click(buy, R.id.confirm_btn);
        Activity nearby = opened(buy);
        RecyclerView list = nearby.findViewById(R.id.goods_view);
        pick(nearby, "企业拓展训练营");
        list.scrollToPosition(4);
        pick(nearby, "旅行背包");
        View pack = find(list, "旅行背包");
        while (pack.getParent() != list) pack = (View) pack.getParent();
        // Unticking removes the backpack from the order but keeps the training camp.
        click(pack.findViewById(R.id.checkbox));
        click(nearby, R.id.confirm_btn);
        // The booked goods (¥174.00) and the training camp with its deposit (¥350.00), not the backpack.
        assertEquals("¥524.00", text(opened(nearby), R.id.total_price));
    }

    /** Picks the instructor on its own screens, as a user does from the group buy's instructor row. */
    private static void pickInstructor(Activity group) {
        tap(group, "共享教官");
        Activity instructors = opened(group);
        tap(instructors, "金牌教官");
        Activity detail = opened(instructors);
        Activity pick = buy(detail, "金牌教官");
        click(pick, R.id.confirm_btn);
        back(pick, detail);
        back(detail, instructors);
        back(instructors, group);
    }

    @Test
    public void groupBuyCountsAnInstructorPickedAgainOnce() {
        MainActivity main = home();
        Activity group = buyNearby(main, "企业拓展训练营");
        await(() -> find(group.getWindow().getDecorView(), "已获得：矿泉水") != null);
        pickInstructor(group);
        assertEquals("¥510.00", text(group, R.id.total_price));
        // Picking the same instructor a second time leaves the total at 510.00 rather than adding
        // another 160.00.
        pickInstructor(group);
        assertEquals("¥510.00", text(group, R.id.total_price));
    }

    @Test
    public void packageWithoutDepositSpecsOrDatesStartsAtItsPriceAndOpensTheInstructors() {
        MainActivity main = home();
        tap(main, "休闲");
        Activity list = opened(main);
        tap(list, "团体按摩套餐");
        Activity detail = opened(list);
        // The price on the detail is the sign that its reply has arrived.
        await(() -> find(detail.getWindow().getDecorView(), "¥200.00") != null);
        Activity group = buy(detail, "团体按摩套餐");
        assertTrue(group instanceof GroupBuyActivity);
        // With no deposit, specs or dates, the group total is just the package price.
        assertEquals("¥200.00", text(group, R.id.total_price));
        tap(group, "共享教官");
        // The instructor row opens a goods list.
        assertTrue(opened(group) instanceof GoodsListActivity);
    }

    /** How many pictures the screen's banner holds. */
    private static int pictures(Activity screen) {
        android.view.ViewGroup banner = screen.findViewById(R.id.roll_pager);
        // The banner's first child is its ViewPager, and the adapter count gives the number of
        // pictures.
        return ((android.support.v4.view.ViewPager) banner.getChildAt(0)).getAdapter().getCount();
    }

    @Test
    public void freeItemKeepsItsPicturesOnReturnAndASecondGrabTakesOneMore() {
        MainActivity main = home();
        tap(main, "限时抢购");
        Activity list = opened(main);
        tap(list, "博物馆门票免费抢");
        Activity free = opened(list);
        // The detail starts with exactly two pictures.
        await(() -> pictures(free) == 2);
        Start.returnTo(free);
        // The loading view hiding again marks the end of the reload that follows the return.
        await(() -> free.findViewById(R.id.loading).getVisibility() == View.GONE);
        // After the reload there are still exactly two pictures, neither doubled nor dropped.
        assertEquals(2, pictures(free));

        tap(free, "马上抢");
        toast("恭喜您已抢到");
        // Without this reset the latest toast would already match, and the second wait would pass
        // before the second grab answers.
        ShadowToast.reset();
        tap(free, "马上抢");
        toast("恭喜您已抢到");
        tap(main, "限时抢购");
        Activity again = opened(main);
        await(() -> find(again.getWindow().getDecorView(), "限量 3 份") != null); // of 5
    }
}
