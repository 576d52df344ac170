/*
 * Robolectric tests that drive the shop screens against a stub server. They cover applying for a
 * shop through the pager forms of ApplyActivity, seeing the resulting shop's figures, editing the
 * shop, and marking rest days in the calendar. Each form step taps a view, then feeds back the
 * result of the screen the tap started, using the shadow's receiveResult: a picture file for photo
 * slots, an Address extra for the address row. call turns an app request that answers through a
 * callback into a blocking step by polling for the reply. ownShop uses call to make the member a
 * shop owner without going through the forms.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.Start;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.shop.ShopApplyCondition;
import com.calravel.yezhan.mvp.api.VolleyBuilder;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.interactor.upload.UploadInteractor;
import com.calravel.yezhan.ui.activity.MainActivity;
import com.calravel.yezhan.ui.activity.me.CalendarActivity;
import com.calravel.yezhan.ui.fragment.BusFragment;
import com.calravel.yezhan.ui.fragment.BusinessFragment;
import com.calravel.yezhan.ui.fragment.CompanyFragment;
import com.calravel.yezhan.ui.fragment.InstructorFragment;
import com.calravel.yezhan.utils.MyHttpParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.function.Consumer;

import rx.functions.Action1;
import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.clickText;
import static com.calravel.yezhan.Start.meTab;
import static com.calravel.yezhan.Start.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopActivitiesTest {

    /**
     * Starts the stub server first so the screens' first requests have a server, and clears the
     * UserManager singleton so no member carries over from an earlier test.
     */
    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        Device.setUp();
    }

    /**
     * A non-shop member who taps other_item5 gets a toast and the apply screen. The business form
     * reports missing fields in a fixed order: license first, then address. A valid submission
     * closes the screen, and the member then has a shop with project id 2 whose detail screen
     * loads its figures.
     */
    @Test
    public void applyingAsABusinessMakesTheMemberAShopWhoseFiguresShow() throws IOException {
        MainActivity main = loggedIn();
        main.findViewById(R.id.other_item5).performClick();
        assertEquals("您当前不是商家，请先入驻", ShadowToast.getTextOfLatestToast());
        ApplyActivity apply = (ApplyActivity) next(main);
        Fragment form = form(apply, BusinessFragment.class);

        // Submitting the empty form shows the license check runs before the name, mobile and
        // address checks.
        click(form, R.id.submit_btn);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        pick(apply, form, R.id.business_pic);
        pick(apply, form, R.id.idcard_pic);
        fill(form, R.id.shop_name, "叶展小店", R.id.name, "叶展", R.id.mobile, "13900000009");
        click(form, R.id.submit_btn);
        // With both photos and the three text fields set, the address is the only field left
        // empty.
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        address(apply, form);
        // The row joins province, city, district and street with no separator: "北京市" + "北京市" +
        // "朝阳区" + "建国路1号".
        assertEquals("北京市北京市朝阳区建国路1号", text(form, R.id.address));
        click(form, R.id.submit_btn);
        // Submission answers asynchronously, so the test polls until the apply screen is finishing
        // rather than asserting at once.
        await(apply::isFinishing);
        assertEquals("提交成功，请耐心等待平台审核", ShadowToast.getTextOfLatestToast());

        meTab(main);
        // The shop is read from the UserManager user after returning to the me tab; the business
        // form gives project id 2.
        assertEquals("2", UserManager.getInstance().getUser().getShop().getProject_id());
        main.findViewById(R.id.other_item5).performClick();
        Activity detail = next(main);
        assertTrue(detail instanceof ShopDetailActivity);
        // The figures arrive after the detail screen opens, so commission is polled first and the
        // order counts are read only after it has loaded.
        await(() -> "12.5".equals(((TextView) detail.findViewById(R.id.commission)).getText().toString()));
        assertEquals("0单", ((TextView) detail.findViewById(R.id.month_orders)).getText().toString());
        assertEquals("0单", ((TextView) detail.findViewById(R.id.all_orders)).getText().toString());
    }

    /**
     * The bus form shows bottom_pic_view, and its submit check asks for the driving licence after
     * the shared fields pass. The resulting shop has project id 3 and takes the name typed into
     * the form.
     */
    @Test
    public void theBusFormNeedsAllFourPhotosAndMakesABusShop() throws IOException {
        MainActivity main = loggedIn();
        ApplyActivity apply = openApply(main, "大巴入驻");
        Fragment form = form(apply, BusFragment.class);
        assertTrue(visible(form, R.id.bottom_pic_view));
        pick(apply, form, R.id.business_pic);
        pick(apply, form, R.id.idcard_pic);
        fill(form, R.id.shop_name, "叶展车队", R.id.name, "叶展", R.id.mobile, "13900000009");
        address(apply, form);
        click(form, R.id.submit_btn);
        // Every shared field is filled here, so the toast names the first of the two extra bus
        // photos.
        assertEquals("请上传行驶证", ShadowToast.getTextOfLatestToast());
        pick(apply, form, R.id.license_pic);
        pick(apply, form, R.id.other_pic);
        click(form, R.id.submit_btn);
        await(apply::isFinishing);

        meTab(main);
        User user = UserManager.getInstance().getUser();
        assertEquals("3", user.getShop().getProject_id());
        assertEquals("叶展车队", user.getShop().getName());
    }

    /**
     * The company form asks for staff count and tax number, has no photo slots, and leaves shop_id
     * at "0" after a successful submission. Once the member owns a shop, an instructor application
     * is refused by the server, and the screen stays open with its loading view hidden.
     */
    @Test
    public void aCompanyNeedsItsNumbersAndMakesNoShopWhileAShopOwnerIsRefusedAnother() throws IOException {
        MainActivity main = loggedIn();
        ApplyActivity apply = openApply(main, "企业会员");
        Fragment company = form(apply, CompanyFragment.class);
        fill(company, R.id.shop_name, "叶展科技", R.id.staff_num, "20", R.id.mobile, "01088880001");
        click(company, R.id.submit_btn);
        assertEquals("税号不能为空", ShadowToast.getTextOfLatestToast());
        fill(company, R.id.tax_num, "91110000123456789X");
        click(company, R.id.submit_btn);
        await(apply::isFinishing);
        meTab(main);
        // "0" here means the company submission gave the member no shop.
        assertEquals("0", UserManager.getInstance().getUser().getShop_id());

        // ownShop runs after the company check, so the refusal below comes from already owning a
        // shop.
        ownShop();
        ApplyActivity again = openApply(main, "教官入驻");
        Fragment instructor = form(again, InstructorFragment.class);
        // Unlike the bus form, the instructor form hides the extra photo row, so only two photos
        // are picked.
        assertFalse(visible(instructor, R.id.bottom_pic_view));
        pick(again, instructor, R.id.business_pic);
        pick(again, instructor, R.id.idcard_pic);
        fill(instructor, R.id.shop_name, "叶展教官", R.id.name, "叶展", R.id.mobile, "13900000009");
        address(again, instructor);
        click(instructor, R.id.submit_btn);
        // The refusal comes back from the server, so the toast is polled instead of read at once.
        await(() -> "您已是商家".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // After a refusal the loading view must be hidden again, so the form can be resubmitted.
        assertFalse(visible(instructor, R.id.loading));
    }

    /**
     * The edit screen is prefilled from the shop that ownShop created. A new name, mobile and
     * avatar are saved, and reopening the screen loads them back. The user's avatar then points
     * under the upload host.
     */
    @Test
    public void theShopIsEditedWithANewPictureAndShowsTheChangeWhenReopened() throws IOException {
        MainActivity main = loggedIn();
        ownShop();
        ShopDetailActivity detail = shopDetail(main);
        detail.findViewById(R.id.shop_edit).performClick();
        ShopEditActivity edit = (ShopEditActivity) next(detail);
        // The fields fill in asynchronously; the name is polled, and the mobile and address are
        // checked once it has appeared.
        await(() -> "叶展小店".equals(Start.text(edit, R.id.name)));
        assertEquals("13900000009", Start.text(edit, R.id.mobile));
        assertEquals("北京市北京市朝阳区建国路1号", Start.text(edit, R.id.contact_address));

        ((EditText) edit.findViewById(R.id.name)).setText("叶展新店");
        ((EditText) edit.findViewById(R.id.mobile)).setText("13900000010");
        // The avatar tap starts the picker; the picture result is delivered to the edit activity
        // itself, not to a fragment's host.
        edit.findViewById(R.id.shop_avatar_view).performClick();
        receivePicture(edit);
        // Saving waits until the upload's progress layout is gone.
        await(() -> edit.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        clickText(edit, "保存");
        await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.shop_edit).performClick();
        ShopEditActivity reopened = (ShopEditActivity) next(detail);
        await(() -> "叶展新店".equals(Start.text(reopened, R.id.name)));
        assertEquals("13900000010", Start.text(reopened, R.id.mobile));
        meTab(main);
        // Only the host prefix is checked, because the rest of the uploaded file's URL comes from
        // the server.
        assertTrue(UserManager.getInstance().getUser().getShop().getAvatar().startsWith("http://static.example/upload/"));
    }

    /**
     * An empty name is refused with a toast, and reopening the editor still shows the old name, so
     * nothing was saved.
     */
    @Test
    public void anEmptiedShopNameIsRefusedAndTheOldOneStays() throws IOException {
        MainActivity main = loggedIn();
        ownShop();
        ShopDetailActivity detail = shopDetail(main);
        detail.findViewById(R.id.shop_edit).performClick();
        ShopEditActivity edit = (ShopEditActivity) next(detail);
        await(() -> "叶展小店".equals(Start.text(edit, R.id.name)));
        ((EditText) edit.findViewById(R.id.name)).setText("");
        clickText(edit, "保存");
        await(() -> "店铺名称不能为空".equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.shop_edit).performClick();
        ShopEditActivity reopened = (ShopEditActivity) next(detail);
        await(() -> "叶展小店".equals(Start.text(reopened, R.id.name)));
    }

    /**
     * Today's date is sent as a rest day through the app's own request path, then the calendar is
     * opened from settings. Today must be disabled, every earlier day too, and tomorrow enabled.
     * Paging back and forth must reapply both rules, while the following month has every day
     * enabled.
     */
    @Test
    public void restDaysLoadAsDisabledDaysAndPagingReappliesThePastDaysRule() throws IOException {
        MainActivity main = loggedIn();
        ownShop();
        Calendar today = Calendar.getInstance();
        // The date goes as Unix seconds: a timestamp of 1500000000000 ms is sent as "1500000000".
        call(action -> VolleyBuilder.getInstance().setAction(action).setType(null)
                .setUrl("http://api.shop.example/api.php?app=shop&act=set_offline").getVolley()
                .post(new MyHttpParams("dates", String.valueOf(today.getTimeInMillis() / 1000))));

        meTab(main);
        main.findViewById(R.id.setting_btn).performClick();
        Activity settings = next(main);
        settings.findViewById(R.id.relax).performClick();
        CalendarActivity calendar = (CalendarActivity) next(settings);
        ViewGroup view = (ViewGroup) calendar.findViewById(R.id.calendar_view);
        int day = today.get(Calendar.DAY_OF_MONTH);
        int last = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Rest days load after the calendar is drawn, so the test polls until today's cell loses
        // its click listener.
        await(() -> !enabled(view, day));
        // On the month's last day there is no day + 1 cell, and enabled would throw, so the
        // short-circuit skips that check.
        assertTrue(day == last || enabled(view, day + 1));
        for (int d = 1; d < day; d++) {
            assertFalse("past day " + d, enabled(view, d));
        }

        // Child 0 of the header pages back and child 2 pages forward; the second forward tap
        // reaches next month.
        ViewGroup header = (ViewGroup) view.getChildAt(0);
        header.getChildAt(0).performClick();
        // Every month has a day 1 and a day 28, so these lookups never throw, whatever the month.
        assertFalse(enabled(view, 1) || enabled(view, 28));
        header.getChildAt(2).performClick();
        // The upper bound includes today, so this loop checks the reloaded rest day as well as the
        // past days.
        for (int d = 1; d <= day; d++) {
            assertFalse("past day or rest day " + d, enabled(view, d));
        }
        header.getChildAt(2).performClick();
        // Stopping at 28 keeps the loop valid in a February.
        for (int d = 1; d <= 28; d++) {
            assertTrue("next month's day " + d, enabled(view, d));
        }
    }

    /**
     * Goes to the me tab after logging in, because the tests next tap that tab's items, such as
     * other_item5 and other_item6.
     */
    private static MainActivity loggedIn() {
        MainActivity main = Session.loggedIn();
        meTab(main);
        return main;
    }

    /**
     * other_item6 leads straight to the apply screen, whereas other_item5 does so only for a
     * member without a shop. The tab is chosen by its label, then the test idles for 500 ms so the
     * page switch settles before form looks up the fragment.
     */
    private static ApplyActivity openApply(MainActivity main, String tab) {
        main.findViewById(R.id.other_item6).performClick();
        ApplyActivity apply = (ApplyActivity) next(main);
        clickText(apply, tab);
        idleFor(500);
        return apply;
    }

    /**
     * Visits the me tab again first, because ownShop ran after login and other_item5 has to lead
     * to the detail screen rather than the apply screen.
     */
    private static ShopDetailActivity shopDetail(MainActivity main) {
        meTab(main);
        main.findViewById(R.id.other_item5).performClick();
        return (ShopDetailActivity) next(main);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F form(ApplyActivity apply, Class<F> kind) {
        for (Fragment f : apply.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError(kind.getSimpleName() + " is not in the pager");
    }

    private static void click(Fragment form, int id) {
        form.getView().findViewById(id).performClick();
        // Idles for 100 ms after each click so work the click posts, such as validation toasts,
        // has run before the next assertion.
        idleFor(100);
    }

    private static String text(Fragment form, int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    private static boolean visible(Fragment form, int id) {
        return form.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Takes alternating id and text arguments. For example, (R.id.shop_name, "叶展小店", R.id.name,
     * "叶展") sets two fields. An odd count throws at i + 1, and a misplaced type throws
     * ClassCastException.
     */
    private static void fill(Fragment form, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) form.getView().findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Taps a photo slot, picks a picture in the system picker and waits for its upload. */
    private static void pick(Activity host, Fragment form, int slot) throws IOException {
        click(form, slot);
        receivePicture(host);
        // A hidden progress_layout marks the picture's upload as done, so the next step sees the
        // slot filled.
        await(() -> !visible(form, R.id.progress_layout));
    }

    private static void receivePicture(Activity host) throws IOException {
        // getNextStartedActivity takes the picker intent the tap queued, so each call answers the
        // intent started most recently.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo())));
    }

    /** Taps the address row and returns the address the address screen gives back. */
    private static void address(Activity host, Fragment form) {
        // Nothing is returned; the Address travels as the "address" extra of an OK result to the
        // host activity, and the fragment then fills its address row with it.
        click(form, R.id.address);
        Address address = new Address();
        address.setProvince("北京市");
        address.setCity("北京市");
        address.setDistrict("朝阳区");
        address.setAddress("建国路1号");
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("address", address));
    }

    private static File photo() throws IOException {
        // Every call rewrites the same cache file; try-with-resources closes the stream before the
        // file is handed out.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        return file;
    }

    /** An approved earlier application of the member, sent through the app's own requests. */
    private static void ownShop() throws IOException {
        // Fills the same fields the business form collects, with type id 2. Each photo is uploaded
        // through UploadInteractor, and the upload's reply, cast to String, becomes a picture
        // field. The last call submits the application; every step waits for its reply before the
        // next one starts.
        File photo = photo();
        ShopApplyCondition c = new ShopApplyCondition();
        c.setType_id("2");
        c.setName("叶展小店");
        c.setContacter("叶展");
        c.setMobile("13900000009");
        c.setProvince("北京市");
        c.setCity("北京市");
        c.setDistrict("朝阳区");
        c.setAddress("建国路1号");
        c.setBusiness_license_pic((String) call(action -> new UploadInteractor().upload(photo, action)));
        c.setIdcard_pic1((String) call(action -> new UploadInteractor().upload(photo, action)));
        call(action -> new ShopInteractor().apply(c, action));
    }

    private static Object call(Consumer<Action1<Object>> request) {
        // A one-element array lets the lambda store the reply while staying effectively final. The
        // await treats null as still waiting, so a request answered with null never returns.
        Object[] reply = new Object[1];
        request.accept(o -> reply[0] = o);
        await(() -> reply[0] != null);
        return reply[0];
    }

    /** Whether the calendar's cell of this day of the shown month takes taps. */
    private static boolean enabled(ViewGroup calendar, int day) {
        // Child 2 of the calendar view holds the day rows. The first cell whose text equals the
        // day number decides the result, and its click listener counts as enabled. A day missing
        // from the grid fails the test.
        ViewGroup grid = (ViewGroup) calendar.getChildAt(2);
        for (int r = 0; r < grid.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) grid.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                if (String.valueOf(day).equals(((TextView) row.getChildAt(c)).getText().toString())) {
                    return row.getChildAt(c).hasOnClickListeners();
                }
            }
        }
        throw new AssertionError("no day " + day);
    }
}
