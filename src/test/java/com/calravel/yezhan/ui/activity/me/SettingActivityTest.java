/*
 * Robolectric tests of the settings screen: changing the password, logging out, and how an expired
 * session is handled. memberOpens logs the seed member in and opens a me tab entry. change fills
 * the three password fields and submits, and logIn goes through the login screen. Both clear
 * toasts first and return the next toast, so each assertion reads that toast. setUp clears the
 * user and the saved cookie, so every test starts from a guest.
 */
package com.calravel.yezhan.ui.activity.me;

import android.app.Activity;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.EditText;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Start.find;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.returnTo;
import static com.calravel.yezhan.Start.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        // The saved cookie is emptied as well, so no earlier session can be resumed.
        SharePreferenceManager.getInstance().setCookie("");
        Device.setUp();
    }

    /** The logged-in seed member's me tab opens this entry. */
    private static Activity memberOpens(MainActivity main, int entry) {
        // The member is logged in before the tap, so the entry opens its screen and not the login
        // screen.
        Session.logIn(main);
        tap(main, entry);
        return next(main);
    }

    /** Fills the change-password form and taps the title bar's save. */
    private static String change(Activity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.old_pass)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.confirm_pass)).setText(confirm);
        // Resetting toasts makes the await below wait for this submission's toast, not a leftover
        // one.
        ShadowToast.reset();
        // The save button is found by its text in the title bar.
        find(screen.getWindow().getDecorView(), "保存").performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String logIn(MainActivity main, String password) {
        // The login button on main opens the login screen, where the seed member's mobile and the
        // given password are entered.
        tap(main, R.id.login_btn);
        Activity login = next(main);
        ((EditText) login.findViewById(R.id.mobile)).setText(Session.MOBILE);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        // Toasts are reset so the returned text belongs to this login attempt.
        ShadowToast.reset();
        tap(login, R.id.login_btn);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changePasswordThenOnlyTheNewOneLogsIn() {
        MainActivity main = (MainActivity) launch();
        Activity settings = memberOpens(main, R.id.setting_btn);
        tap(settings, R.id.change_pass);
        Activity change = next(settings);

        assertEquals("修改密码成功", change(change, Session.PASSWORD, "abcdef", "abcdef"));
        // A successful change finishes the change screen.
        assertTrue(change.isFinishing());

        tap(settings, R.id.log_out);
        returnTo(main);
        // After logging out, the old password is refused and only the new one logs in. The user
        // then set carries the seed mobile.
        assertEquals("密码错误", logIn(main, Session.PASSWORD));
        assertEquals("登录成功", logIn(main, "abcdef"));
        assertEquals(Session.MOBILE, UserManager.getInstance().getUser().getMobile());
    }

    @Test
    public void aChangeNeedsTheSameNewPasswordTwiceAndTheRightOldOne() {
        MainActivity main = (MainActivity) launch();
        Activity settings = memberOpens(main, R.id.setting_btn);
        tap(settings, R.id.change_pass);
        Activity change = next(settings);

        // Mismatched new passwords and a wrong old password are each refused with their own toast,
        // and the screen stays open.
        assertEquals("输入密码不一致", change(change, Session.PASSWORD, "abcdef", "abcdeg"));
        assertEquals("原密码错误", change(change, "654321", "abcdef", "abcdef"));
        assertFalse(change.isFinishing());

        tap(change, R.id.show_password); // the passwords shown: the keyboard stays a text keyboard
        for (int id : new int[]{R.id.old_pass, R.id.new_pass, R.id.confirm_pass}) {
            EditorInfo keyboard = new EditorInfo();
            change.findViewById(id).onCreateInputConnection(keyboard);
            // Masking with TYPE_MASK_CLASS keeps only the class bits, so variation flags don't
            // affect the check; only the text class must hold.
            assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.inputType & InputType.TYPE_MASK_CLASS);
        }
    }

    @Test
    public void logOutForgetsTheMemberAndTheCookiesAndTheMeTabShowsTheGuest() {
        MainActivity main = (MainActivity) launch();
        Activity settings = memberOpens(main, R.id.setting_btn);
        // A web cookie is set so the test can see that logging out also clears the CookieManager.
        CookieManager.getInstance().setCookie("http://portal.example", "sign=1");

        // Logging out finishes settings and drops the user, the saved cookie and all web cookies.
        // The me tab then shows its guest view.
        tap(settings, R.id.log_out);
        assertTrue(settings.isFinishing());
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", SharePreferenceManager.getInstance().getCookie());
        assertFalse(CookieManager.getInstance().hasCookies());
        returnTo(main);
        assertTrue(main.findViewById(R.id.no_login).isShown());
        assertFalse(main.findViewById(R.id.logined).isShown());
    }

    /** The server has forgotten the session (it was restarted): the member is sent to log in. */
    @Test
    public void anExpiredSessionIsDroppedAndTheMemberIsSentToLogIn() {
        MainActivity main = (MainActivity) launch();
        Activity settings = memberOpens(main, R.id.setting_btn);
        tap(settings, R.id.change_pass);
        Activity change = next(settings);
        // A restarted stub server no longer knows the current session, so the next request is
        // answered as not logged in.
        StubServer.start();

        assertEquals("请先登录", change(change, Session.PASSWORD, "abcdef", "abcdef"));
        // That reply also drops the user and the saved cookie. Afterwards the wallet entry opens
        // the login screen.
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", SharePreferenceManager.getInstance().getCookie());
        returnTo(main);
        tap(main, R.id.other_item1);
        assertTrue(next(main) instanceof LoginActivity);
    }
}
