/*
 * Drives the log-in, registration and password-reset screens as a user does, from the me tab,
 * against StubServer. It checks the member held by `UserManager`, the saved cookie, the toasts
 * shown, whether a screen finishes, and the SMS countdown shown on `reget_btn`. `setUp` resets the
 * member and cookie first. Helpers type into fields, tap after the click gate reopens, and read
 * the newest toast. `sendCode` requests a code, waits for the countdown, and reads the code
 * StubServer sent. `leave` destroys a screen whose countdown is still running.
 */
package com.calravel.yezhan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.calravel.yezhan.Device;
import com.calravel.yezhan.R;
import com.calravel.yezhan.Session;
import com.calravel.yezhan.Start;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.test.platform.app.InstrumentationRegistry;
import stubserver.StubServer;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Replies.idleFor;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;
import static com.calravel.yezhan.Start.tap;
import static com.calravel.yezhan.Start.text;
import static com.calravel.yezhan.Start.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Not the seed member; the registration tests expect it to be unregistered.
     */
    private static final String NEW_MOBILE = "13912345678";

    @Before
    public void setUp() {
        StubServer.start();
        UserManager.getInstance().setUser(null);
        // An empty cookie, so the failed log-in test can check it is still "" afterwards.
        SharePreferenceManager.getInstance().setCookie("");
        Device.setUp();
    }

    /** The screen closes and Android destroys it, which ends its countdown. */
    private static void leave(Activity screen) {
        // Pause, stop and destroy come in the order Android calls them. The idle then lets the
        // tasks they post run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        idleFor(100);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toastAfterTap(Activity screen, int id) {
        // The 100 ms lets the previous tap's frame run and ButterKnife reopen its click gate
        // before this click.
        idleFor(100);
        // Clears the last toast so the wait below is satisfied only by a toast raised by this tap.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity meTabOpens(MainActivity main, int entry) {
        // The me tab is clicked, and the entry is then tapped 100 ms later through `tap`; the
        // returned screen is the one that entry started.
        main.findViewById(R.id.me).performClick();
        tap(main, entry);
        return next(main);
    }

    /** Asks for an SMS code and waits for the countdown; returns the code as the phone receives it. */
    private static int sendCode(Activity screen, String mobile) {
        type(screen, R.id.mobile, mobile);
        tap(screen, R.id.reget_btn);
        // A text such as "59s" shows the countdown has begun, which happens after the code request
        // is made.
        await(() -> text(screen, R.id.reget_btn).matches("\\d+s"));
        // `sentCode` gives the code as text; it is parsed so callers can type it or a value next
        // to it.
        return Integer.parseInt(StubServer.sentCode(mobile));
    }

    private static int secondsLeft(Activity screen) {
        // "57s" becomes 57.
        return Integer.parseInt(text(screen, R.id.reget_btn).replace("s", ""));
    }

    /** The user leaves the screen for a moment (to read the SMS) and comes back: the countdown goes on. */
    private static void countdownGoesOnAfterReturning(Activity screen) {
        // Pausing and resuming must not stop the timer. From 58 left, the wait ends only when the
        // button shows 56s or fewer, still in the digits-then-s form.
        int left = secondsLeft(screen);
        Start.returnTo(screen);
        await(() -> text(screen, R.id.reget_btn).matches("\\d+s") && secondsLeft(screen) <= left - 2);
    }

    @Test
    public void logInKeepsTheMemberAndItsCookieAndGoesBackToTheMeTab() {
        MainActivity main = (MainActivity) launch();
        // Logs the seed member in and returns the log-in screen, which by then should have
        // finished with `RESULT_OK`.
        Activity login = Session.logIn(main);

        assertEquals(Session.MOBILE, UserManager.getInstance().getUser().getMobile());
        assertTrue(SharePreferenceManager.getInstance().getCookie().startsWith("PHPSESSID="));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The me tab of the main screen should then show the seed member's text.
        await(() -> visibleTexts(main.getWindow().getDecorView()).contains("小叶"));
    }

    @Test
    public void aFailedLogInKeepsTheGuestOnTheScreenAndBrowsingOpensTheMeTab() {
        MainActivity main = (MainActivity) launch();
        Activity login = meTabOpens(main, R.id.login_btn);

        // Only the password is filled, so the first refusal is the one for an empty mobile.
        type(login, R.id.pwd, Session.PASSWORD);
        assertEquals("请输入手机号", toastAfterTap(login, R.id.login_btn));
        type(login, R.id.mobile, Session.MOBILE);
        type(login, R.id.pwd, "wrong");
        assertEquals("密码错误", toastAfterTap(login, R.id.login_btn));
        // A refused log-in leaves a guest and the cookie still empty, as set in `setUp`.
        assertNull(UserManager.getInstance().getUser());
        assertEquals("", SharePreferenceManager.getInstance().getCookie());
        assertFalse(login.isFinishing());

        // `go_btn` leaves as a guest: the log-in screen finishes and starts `MainActivity` on the
        // me tab, with the not-logged-in view shown.
        tap(login, R.id.go_btn);
        assertTrue(login.isFinishing());
        MainActivity browsing = (MainActivity) next(login);
        idleFor(500);
        assertTrue(browsing.findViewById(R.id.me).isSelected());
        assertTrue(browsing.findViewById(R.id.no_login).isShown());
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewMemberInOnTheMeTab() {
        MainActivity main = (MainActivity) launch();
        Activity register = meTabOpens(main, R.id.register_btn);

        // The protocol link opens an agreement screen; the test checks its title text and the URL
        // its `WebView` loaded last.
        tap(register, R.id.protocol);
        Activity agreement = next(register);
        assertTrue(visibleTexts(agreement.getWindow().getDecorView()).contains("野战户外平台协议"));
        assertEquals("http://shop.example/wap.php?app=article&act=detail&is_app=1&id=5",
                shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());

        int code = sendCode(register, NEW_MOBILE);
        // A count matching "5\\ds" is from 50 to 59 seconds left; while it runs the button must be
        // disabled.
        await(() -> text(register, R.id.reget_btn).matches("5\\ds"));
        assertFalse(register.findViewById(R.id.reget_btn).isEnabled());
        countdownGoesOnAfterReturning(register);
        type(register, R.id.code, String.valueOf(code));
        type(register, R.id.pwd, "abc123");
        tap(register, R.id.register_btn);
        await(() -> UserManager.getInstance().getUser() != null);

        assertEquals(NEW_MOBILE, UserManager.getInstance().getUser().getMobile());
        assertTrue(SharePreferenceManager.getInstance().getCookie().startsWith("PHPSESSID="));
        assertTrue(register.isFinishing());
        // Peeked rather than taken, so the same intent is still there for `next(register)` below.
        Intent opened = shadowOf(register).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The intent carries "index" = "4", and the screen it opens is then expected to show the
        // new mobile.
        assertEquals("4", opened.getStringExtra("index"));
        // The register screen is destroyed before the next screen opens, so its countdown is over
        // by then.
        leave(register);
        MainActivity meTab = (MainActivity) next(register);
        await(() -> visibleTexts(meTab.getWindow().getDecorView()).contains(NEW_MOBILE));
    }

    @Test
    public void registrationRefusesAWrongCodeAndAMobileAlreadyRegistered() {
        MainActivity main = (MainActivity) launch();
        Activity register = meTabOpens(main, R.id.register_btn);

        int code = sendCode(register, NEW_MOBILE);
        type(register, R.id.pwd, "abc123");
        // One more than the sent code: a sent 4821 is typed as 4822, which must be refused as a
        // wrong code.
        type(register, R.id.code, String.valueOf(code + 1));
        assertEquals("验证码错误", toastAfterTap(register, R.id.register_btn));
        // The right code, but with the seed mobile: the expected refusal is the one for an already
        // registered mobile.
        type(register, R.id.mobile, Session.MOBILE);
        type(register, R.id.code, String.valueOf(code));
        assertEquals("手机号已注册", toastAfterTap(register, R.id.register_btn));

        assertNull(UserManager.getInstance().getUser());
        assertFalse(register.isFinishing());
        // Ends this screen's countdown before the test returns.
        leave(register);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndOnlyTheNewOneLogsIn() {
        MainActivity main = (MainActivity) launch();
        Activity login = meTabOpens(main, R.id.login_btn);
        // The reset screen is opened from the log-in screen, which stays behind it for the checks
        // after the reset.
        tap(login, R.id.forget_pwd);
        Activity forget = next(login);

        int code = sendCode(forget, Session.MOBILE);
        countdownGoesOnAfterReturning(forget);
        type(forget, R.id.code, String.valueOf(code));
        type(forget, R.id.new_pwd, "654321");
        // A correct code and a new password give the success toast, and the reset screen finishes.
        assertEquals("修改密码成功", toastAfterTap(forget, R.id.submit_btn));
        assertTrue(forget.isFinishing());
        leave(forget);

        type(login, R.id.mobile, Session.MOBILE);
        type(login, R.id.pwd, Session.PASSWORD);
        // The old seed password is now refused; only the new one logs in.
        assertEquals("密码错误", toastAfterTap(login, R.id.login_btn));
        type(login, R.id.pwd, "654321");
        tap(login, R.id.login_btn);
        await(() -> UserManager.getInstance().getUser() != null);
        assertTrue(login.isFinishing());
    }
}
