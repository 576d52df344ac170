package com.calravel.yezhan.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calravel.softstaolibrary.library.widget.BadgeView.BadgeView;
import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.Start;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.activity.me.AddAddressActivity;
import com.calravel.yezhan.ui.activity.me.AddressListActivity;
import com.calravel.yezhan.ui.activity.me.BalanceActivity;
import com.calravel.yezhan.ui.activity.me.CalendarActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.calravel.yezhan.ui.activity.me.FavoriteListActivity;
import com.calravel.yezhan.ui.activity.me.IntegralActivity;
import com.calravel.yezhan.ui.activity.me.InviteMemberActivity;
import com.calravel.yezhan.ui.activity.me.MessageActivity;
import com.calravel.yezhan.ui.activity.me.MyGradeActivity;
import com.calravel.yezhan.ui.activity.me.OrderListActivity;
import com.calravel.yezhan.ui.activity.me.SettingActivity;
import com.calravel.yezhan.ui.activity.shop.ApplyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.find;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.returnTo;
import static com.calravel.yezhan.Start.text;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab and the screens it opens, as the seed member (or a guest) uses them. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
        // With no user set, each test starts as a guest until it logs in itself.
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    // ---- what a member does ----

    @Test
    public void meTabShowsTheMemberItsCountersAndOpensEachRow() {
        MainActivity main = Session.loggedIn();
        returnTo(main); // once more: the index reply that carries the counters answers this resume
        // The message badge is added as the last child of the row's parent, so that last child is
        // checked.
        ViewGroup messageRow = (ViewGroup) main.findViewById(R.id.other_item7).getParent();
        // The counters come with the me tab's index reply.
        await(() -> texts(main).contains("小叶") && main.findViewById(R.id.me_dot).getVisibility() == View.VISIBLE
                && messageRow.getChildAt(messageRow.getChildCount() - 1) instanceof BadgeView);
        assertTrue(texts(main).containsAll(Arrays.asList("13800000000", "邀请码：YZ100001", "肺活量 30/100", "普通会员")));
        assertTrue(messageRow.getChildAt(messageRow.getChildCount() - 1).isShown());

        Intent sign = opened(main, R.id.sign_btn, WebViewActivity.class);
        assertTrue(sign.getStringExtra("url").endsWith("act=sign&sign=sign1"));
        assertEquals("1", opened(main, R.id.type_ic, MyGradeActivity.class).getStringExtra("id"));
        // All orders pass an empty status and the fourth order row passes "-1".
        assertEquals("", opened(main, R.id.all_order, OrderListActivity.class).getStringExtra("status"));
        assertEquals("-1", opened(main, R.id.order4, OrderListActivity.class).getStringExtra("status"));
        opened(main, R.id.setting_btn, SettingActivity.class);
        opened(main, R.id.myInvite, InviteMemberActivity.class);
        opened(main, R.id.other_item1, BalanceActivity.class);
        opened(main, R.id.other_item2, CouponActivity.class);
        opened(main, R.id.other_item3, IntegralActivity.class);
        opened(main, R.id.other_item4, FavoriteListActivity.class);
        opened(main, R.id.other_item5, ApplyActivity.class);
        // The apply screen still opens for a member who is not a merchant, with this toast on top.
        assertEquals("您当前不是商家，请先入驻", ShadowToast.getTextOfLatestToast());
        opened(main, R.id.other_item7, MessageActivity.class);
    }

    @Test
    public void theOrderDotsShowTheStatusesOfTheMembersOwnOrders() {
        MainActivity main = Session.loggedIn(); // unpaid, paid and completed orders
        Start.meTab(main);
        await(() -> main.findViewById(R.id.dot1).isShown());
        assertTrue(main.findViewById(R.id.dot2).isShown() && main.findViewById(R.id.dot3).isShown());

        tap(opened(main, R.id.setting_btn), R.id.log_out);
        returnTo(main);
        Session.logIn(main, "13700000002", "654321"); // no orders
        Start.meTab(main);
        // The dots change once the new member's reply arrives, hence the wait.
        await(() -> !main.findViewById(R.id.dot1).isShown());
        assertFalse(main.findViewById(R.id.dot2).isShown() || main.findViewById(R.id.dot3).isShown());
    }

    @Test
    public void theMessageDotGoesWhenTheMemberLogsOut() {
        MainActivity main = Session.loggedIn(); // unread messages
        returnTo(main);
        await(() -> messageDot(main) != null && messageDot(main).isShown());
        // The same badge instance is kept so that the check after logout looks at this view, not
        // at whatever the row holds later.
        View dot = messageDot(main);

        tap(opened(main, R.id.setting_btn), R.id.log_out);
        returnTo(main);
        assertTrue(main.findViewById(R.id.no_login).isShown());
        // isShown is false both when the kept badge is hidden and when it has been taken out of
        // the row, so either way passes.
        assertFalse(dot.isShown());
    }

    @Test
    public void memberInfoSavesNicknameSexBirthdayAndAvatar() throws IOException {
        MainActivity main = Session.loggedIn();
        Activity info = memberInfo(main);

        // The nickname is edited in a dialog whose positive button saves it.
        tap(info, R.id.nick_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText("叶子");
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save goes through the server, so the held user is polled until it carries the new
        // name.
        await(() -> "叶子".equals(UserManager.getInstance().getUser().getNick_name()));
        assertEquals("叶子", text(info, R.id.nick_name));

        User before = UserManager.getInstance().getUser();
        tap(info, R.id.sex);
        ShadowDialog.getLatestDialog().findViewById(R.id.female).performClick();
        // Saving replaces the held User with a new object, so a changed reference marks the
        // reply's arrival.
        await(() -> UserManager.getInstance().getUser() != before);
        assertEquals("女", UserManager.getInstance().getUser().getSex());
        // The sex change must not drop the nickname saved just before.
        assertEquals("叶子", UserManager.getInstance().getUser().getNick_name());

        tap(info, R.id.birth);
        idleFor(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the birth label is expected
        // to read "1991-3-3".
        picker.updateDate(1991, 2, 3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "1991-3-3".equals(text(info, R.id.birth)) && "1991".equals(UserManager.getInstance().getUser().getBirth_year()));

        tap(info, R.id.circle_image);
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery's answer is faked with a 4-byte file in the app's cache directory.
        File photo = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> UserManager.getInstance().getUser().getAvatar().startsWith("http://static.example/upload/"));
        assertTrue(UserManager.getInstance().getUser().getAvatar().endsWith(".png"));
        // The served upload must have the 4 bytes written to the picked file.
        assertEquals(4, new URL(UserManager.getInstance().getUser().getAvatar()).openConnection().getContentLength());
        // The avatar upload must leave the sex saved earlier in place.
        assertEquals("女", UserManager.getInstance().getUser().getSex());
    }

    @Test
    public void addressesAreAddedEditedMadeDefaultAndDeleted() {
        MainActivity main = Session.loggedIn();
        Activity info = memberInfo(main);
        tap(info, R.id.address);
        Activity list = next(info);
        await(() -> texts(list).contains("建国路88号"));

        click(list, "新增");
        Activity add = next(list);
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        ((EditText) add.findViewById(R.id.mobile)).setText("13900000003");
        tap(add, R.id.area);
        // Confirming without moving the picker keeps the area the next line expects.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("广东省广州市荔湾区", text(add, R.id.area));
        ((EditText) add.findViewById(R.id.address_detail)).setText("天河路1号");
        tap(add, R.id.submit_btn);
        // The list is only resumed after the add screen has finished, so its reload sees the new
        // address.
        await(add::isFinishing);
        returnTo(list);
        await(() -> texts(list).contains("天河路1号"));

        row(list, "天河路1号").findViewById(R.id.edit_btn).performClick();
        Activity edit = next(list);
        assertEquals("李四", text(edit, R.id.name));
        ((EditText) edit.findViewById(R.id.address_detail)).setText("天河路2号");
        tap(edit, R.id.submit_btn);
        await(edit::isFinishing);
        returnTo(list);
        // An edit replaces the row's text and does not add a second row.
        await(() -> texts(list).contains("天河路2号") && !texts(list).contains("天河路1号"));

        idleFor(500);
        row(list, "天河路2号").findViewById(R.id.radio_btn).performClick();
        await(() -> !((CompoundButton) row(list, "建国路88号").findViewById(R.id.radio_btn)).isChecked());
        assertTrue(((CompoundButton) row(list, "天河路2号").findViewById(R.id.radio_btn)).isChecked());

        // The default, in the last row, goes; then the other one is made default.
        row(list, "天河路2号").findViewById(R.id.delete_btn).performClick();
        confirm();
        await(() -> !texts(list).contains("天河路2号"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        // An exception thrown on the main thread while the click and its reply are handled lands
        // in this list and does not end the test run, so the assertion below can report it.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // The row is looked up again after the deletion, since the list was rebuilt.
            radio(list, "建国路88号").performClick();
            idleFor(500); // the server's answer
        } finally {
            // The earlier handler is put back even if the click throws, so later tests do not
            // collect into this list.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
        returnTo(list);
        // After a reload the server's default must be the remaining address.
        await(() -> radio(list, "建国路88号").isChecked());
        assertFalse(texts(list).contains("天河路2号"));
    }

    @Test
    public void bankCardsAreListedAddedDeletedAndChosenForAWithdrawal() {
        MainActivity main = Session.loggedIn();
        tap(main, R.id.other_item1);
        Activity balance = next(main);
        tap(balance, R.id.deposit_withdraw);
        Activity withdraw = next(balance);
        tap(withdraw, R.id.acount_choose_view);
        Activity banks = next(withdraw);
        // A card label is the bank name, "尾号" with the last four digits of the card, and the
        // holder; card 6222000011115678 shows as "尾号5678".
        await(() -> texts(banks).contains("中国银行 尾号1234 叶展"));

        click(banks, "添加");
        Activity add = next(banks);
        ((EditText) add.findViewById(R.id.bank_name)).setText("工商银行");
        ((EditText) add.findViewById(R.id.bank_card)).setText("6222000011115678");
        ((EditText) add.findViewById(R.id.bank_branch)).setText("天河支行");
        ((EditText) add.findViewById(R.id.name)).setText("叶展");
        ((EditText) add.findViewById(R.id.mobile)).setText("13800000000");
        tap(add, R.id.submit_btn);
        await(add::isFinishing);
        returnTo(banks);
        await(() -> texts(banks).contains("工商银行 尾号5678 叶展"));

        // A long click on a card asks to delete it, and confirm accepts.
        row(banks, "工商银行 尾号5678 叶展").performLongClick();
        confirm();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        returnTo(banks);
        await(() -> texts(banks).contains("中国银行 尾号1234 叶展"));
        assertFalse(texts(banks).contains("工商银行 尾号5678 叶展"));

        click(banks, "中国银行 尾号1234 叶展");
        assertTrue(banks.isFinishing());
        // Robolectric does not hand a finished screen's result back by itself, so the banks
        // screen's result code and intent are passed to the withdraw screen by hand, with the
        // banks intent as the request.
        shadowOf(withdraw).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("中国银行 尾号1234 叶展", text(withdraw, R.id.acount_show));
    }

    @Test
    public void couponsAreListedByStatusAndAnAdCouponIsClaimedOnce() {
        MainActivity main = Session.loggedIn();
        Activity coupons = opened(main, R.id.other_item2);
        // Tab 0 and tab 1 list coupons of different statuses, so 旅游券 must stay out of tab 0.
        await(() -> couponTab(coupons, 0).contains("新人券") && couponTab(coupons, 1).contains("旅游券"));
        assertFalse(couponTab(coupons, 0).contains("旅游券"));

        tap(main, R.id.home);
        idleFor(300);
        click(main, "新人券");
        next(main);
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        tap(main, R.id.me);
        Activity mine = opened(main, R.id.other_item2);
        // The seed member already holds one 新人券, so a claim makes it two.
        await(() -> Collections.frequency(couponTab(mine, 0), "新人券") == 2);

        tap(main, R.id.home);
        click(main, "新人券");
        next(main);
        // A second claim of the same ad coupon is refused.
        await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void invalidCouponsLoadTheirSecondPageAndAReturnShowsTheFirstPageOnce() {
        MainActivity main = Session.loggedIn();
        Activity coupons = opened(main, R.id.other_item2);
        await(() -> couponTab(coupons, 1).contains("过期券7"));
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 1 is the second coupon tab.
        View tab = ((CouponActivity) coupons).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":1").getView();
        RecyclerView list = tab.findViewById(R.id.list);
        idleFor(300);
        tab.findViewById(R.id.scrollView).scrollTo(0, 100000);
        // The 8 rows of the first page plus 2 from the second page make 10.
        await(() -> list.getAdapter().getItemCount() == 10);

        returnTo(coupons);
        await(() -> tab.findViewById(R.id.loading).getVisibility() == View.GONE);
        // A return reloads the first page once: 8 rows, not 16, and the second page's rows are
        // gone.
        assertEquals(8, list.getAdapter().getItemCount());
        assertFalse(couponTab(coupons, 1).contains("过期券8"));
    }

    @Test
    public void aFavouriteGoodsIsListedAndOpensItsDetail() {
        MainActivity main = Session.loggedIn();
        Activity favorites = opened(main, R.id.other_item4);
        await(() -> texts(favorites).contains("全身按摩90分钟"));
        click(favorites, "全身按摩90分钟");
        Intent detail = shadowOf(favorites).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The goods id goes to the detail screen as a String.
        assertEquals("2", detail.getStringExtra("id"));
    }

    @Test
    public void aFavouriteTakenBackOnItsGoodsPageLeavesTheList() {
        MainActivity main = Session.loggedIn();
        tap(main, R.id.home);
        await(() -> find(main.findViewById(R.id.recommend_list_view), "长城一日游") != null);
        click(main.findViewById(R.id.recommend_list_view), "长城一日游");
        toggleFavourite(next(main)); // a second favourite, after the seed's 全身按摩90分钟

        tap(main, R.id.me);
        Activity favorites = opened(main, R.id.other_item4);
        await(() -> texts(favorites).containsAll(Arrays.asList("全身按摩90分钟", "长城一日游")));
        click(favorites, "全身按摩90分钟");
        toggleFavourite(next(favorites));
        returnTo(favorites);
        await(() -> texts(favorites).contains("长城一日游") && !texts(favorites).contains("全身按摩90分钟"));

        click(favorites, "长城一日游"); // the last one
        toggleFavourite(next(favorites));
        returnTo(favorites);
        // Removing the last favourite shows the empty layout.
        await(() -> favorites.findViewById(R.id.empty_layout).isShown() && !texts(favorites).contains("长城一日游"));
    }

    @Test
    public void messagesAreReadAndDeleted() {
        MainActivity main = Session.loggedIn();
        Activity messages = opened(main, R.id.other_item7);
        await(() -> texts(messages).contains("系统消息1"));
        assertTrue(row(messages, "系统消息1").findViewById(R.id.dot).isShown());

        click(messages, "系统消息1");
        await(() -> !row(messages, "系统消息1").findViewById(R.id.dot).isShown());
        row(messages, "系统消息2").performLongClick();
        confirm();
        await(() -> !texts(messages).contains("系统消息2"));

        Activity again = opened(main, R.id.other_item7);
        // Waiting for 系统消息9 makes sure the whole reloaded list is there before rows are checked;
        // read state and deletion must survive the reload.
        await(() -> texts(again).contains("系统消息9"));
        assertFalse(row(again, "系统消息1").findViewById(R.id.dot).isShown());
        assertTrue(row(again, "系统消息3").findViewById(R.id.dot).isShown());
        assertFalse(texts(again).contains("系统消息2"));
    }

    @Test
    public void invitedMembersAreListed() {
        MainActivity main = Session.loggedIn();
        Activity invites = opened(main, R.id.myInvite);
        await(() -> texts(invites).contains("阿华"));
        assertTrue(texts(invites).contains("2017-07-15"));
    }

    @Test
    public void pointsAndTheSignInHistoryAreShown() {
        MainActivity main = Session.loggedIn();
        Activity points = opened(main, R.id.other_item3);
        // The points are read without waiting, so they must be on screen as soon as the screen
        // opens.
        assertEquals("30", text(points, R.id.integral));
        tap(points, R.id.integral_detail);
        Activity history = next(points);
        await(() -> Collections.frequency(texts(history), "每日签到") == 3);
        assertTrue(texts(history).contains("2017-07-03 08:30"));
    }

    @Test
    public void feedbackNeedsATextAndIsSent() {
        MainActivity main = Session.loggedIn();
        Activity settings = opened(main, R.id.setting_btn);
        tap(settings, R.id.suggest);
        Activity suggest = next(settings);
        assertEquals("小叶", text(suggest, R.id.username));

        tap(suggest, R.id.submit_btn);
        // An empty text is refused on the spot, so the toast is read without waiting.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) suggest.findViewById(R.id.content)).setText("   ");
        tap(suggest, R.id.submit_btn);
        // Blank spaces pass that local check; the refusal comes back from the server, so this
        // waits, and the screen stays open.
        await(() -> "请填写反馈内容".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(suggest.isFinishing());

        ((EditText) suggest.findViewById(R.id.content)).setText("希望增加夜场");
        tap(suggest, R.id.submit_btn);
        await(suggest::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsOpenTheAboutPagesAndClearTheImageCache() throws IOException {
        MainActivity main = Session.loggedIn();
        // A 2048-byte file in Glide's photo cache makes the size label show kB; clearing must
        // delete it and show "0 MB".
        File cached = new File(Glide.getPhotoCacheDir(main), "cached.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        Activity settings = opened(main, R.id.setting_btn);
        // The rest-days row stays hidden for the seed member, who does not own a relax shop.
        assertFalse(settings.findViewById(R.id.relax).isShown());
        await(() -> text(settings, R.id.cache_size).contains("kB"));

        assertTrue(opened(settings, R.id.help, WebViewActivity.class).getStringExtra("url").endsWith("id=6"));
        assertEquals("联系客服", opened(settings, R.id.kefu, WebViewActivity.class).getStringExtra("title"));
        assertEquals("关于我们", opened(settings, R.id.about, WebViewActivity.class).getStringExtra("title"));

        tap(settings, R.id.clear);
        assertEquals("0 MB", text(settings, R.id.cache_size));
        assertFalse(cached.exists());
    }

    // ---- rules and error paths ----

    @Test
    public void aGuestSeesTheLogInEntryAndEachRowAsksToLogIn() {
        MainActivity main = (MainActivity) launch();
        tap(main, R.id.me);
        idleFor(300);
        assertTrue(main.findViewById(R.id.no_login).isShown());
        assertFalse(main.findViewById(R.id.logined).isShown());
        // Each of these rows sends a guest to the login screen instead of its own screen.
        for (int id : new int[]{R.id.login_btn, R.id.setting_btn, R.id.other_item2, R.id.other_item7, R.id.myInvite}) {
            opened(main, id, LoginActivity.class);
        }
        tap(main, R.id.avatar);
        // A guest's avatar tap starts nothing at all, not even the login screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyAShopOwnerOfARelaxShopHasTheRestDaysRow() {
        MainActivity main = Session.loggedIn("13700000002", "654321");
        await(() -> texts(main).contains("阿华"));
        opened(main, R.id.all_order); // a list screen: the shared request builder stays in list mode
        Activity settings = opened(main, R.id.setting_btn);
        assertTrue(settings.findViewById(R.id.relax).isShown());
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            assertTrue(opened(settings, R.id.relax) instanceof CalendarActivity);
            idleFor(500); // the shop has no rest days: the reply is empty
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void theCartChoosesAnAddressOrAddsOneAfterAnEmptyNameIsRefused() {
        Session.loggedIn();
        // The screen is built directly so the cart extra can be passed in.
        Activity list = Robolectric.buildActivity(AddressListActivity.class,
                new Intent().putExtra("cart", true)).setup().get();
        await(() -> texts(list).contains("建国路88号"));
        // In cart mode the rows show no edit control.
        assertFalse(row(list, "建国路88号").findViewById(R.id.edit).isShown());
        row(list, "建国路88号").findViewById(R.id.choose_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // In cart mode choosing a row finishes with RESULT_OK and the Address as a serializable
        // extra.
        assertEquals("叶展", ((Address) shadowOf(list).getResultIntent().getSerializableExtra("address")).getContactman());

        Activity add = Robolectric.buildActivity(AddAddressActivity.class,
                new Intent().putExtra("flag", 1).putExtra("cart", true)).setup().get();
        ((EditText) add.findViewById(R.id.mobile)).setText("13900000004");
        ((EditText) add.findViewById(R.id.address_detail)).setText("南京路9号");
        // With name and area both empty, the name is what gets reported.
        tap(add, R.id.submit_btn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.name)).setText("王五");
        tap(add, R.id.area);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        tap(add, R.id.submit_btn);
        await(add::isFinishing);
        assertEquals("王五", ((Address) shadowOf(add).getResultIntent().getSerializableExtra("address")).getContactman());
        // Returning to the list reloads it with the address just added.
        returnTo(list);
        await(() -> texts(list).contains("南京路9号"));
    }

    // ---- helpers ----

    private static Activity memberInfo(MainActivity main) {
        Activity settings = opened(main, R.id.setting_btn);
        tap(settings, R.id.member_info);
        return next(settings);
    }

    /** Clicks the view as a finger does: the click, then what it posted (ButterKnife re-enables clicks so). */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and opens the screen it starts. */
    private static Activity opened(Activity from, int id) {
        tap(from, id);
        return next(from);
    }

    /** Clicks the view and returns the intent it started, checking the screen it names. */
    private static Intent opened(Activity from, int id, Class<?> screen) {
        tap(from, id);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Taps the favourite button of a goods page once it has loaded, and waits for its icon to flip. */
    private static void toggleFavourite(Activity goods) {
        ImageView favorite = goods.findViewById(R.id.favorite);
        // The icon is read only after loading ends, so a change made while loading is not taken
        // for the toggle.
        await(() -> goods.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Icons are compared by the resource they were made from, since drawable objects are not
        // comparable.
        int before = shadowOf(favorite.getDrawable()).getCreatedFromResId();
        tap(goods, R.id.favorite);
        await(() -> shadowOf(favorite.getDrawable()).getCreatedFromResId() != before);
    }

    private static CompoundButton radio(Activity addresses, String address) {
        return row(addresses, address).findViewById(R.id.radio_btn);
    }

    /** The badge on the message row, or null while it has none. */
    private static View messageDot(Activity main) {
        ViewGroup row = (ViewGroup) main.findViewById(R.id.other_item7).getParent();
        View last = row.getChildAt(row.getChildCount() - 1);
        return last instanceof BadgeView ? last : null;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static List<String> couponTab(Activity coupons, int tab) {
        CouponActivity activity = (CouponActivity) coupons;
        return visibleTexts(activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView());
    }

    /** The list row that shows this text. */
    private static View row(Activity activity, String text) {
        // The text must sit inside a RecyclerView row; otherwise the climb runs off the top of the
        // view tree and fails.
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing this text, or the nearest one above it that listens for clicks. */
    private static void click(View root, String text) {
        View view = find(root, text);
        // A missing text fails here with the text as the message instead of a NullPointerException
        // below.
        assertNotNull(text, view);
        // The text view itself often has no listener; the row or button holding it does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
