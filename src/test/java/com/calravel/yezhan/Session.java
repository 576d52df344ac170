package com.calravel.yezhan;

import android.app.Activity;
import android.widget.EditText;

import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.MainActivity;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Start.launch;
import static com.calravel.yezhan.Start.next;

/** A member logging in as a user does: me tab, its log-in entry, the log-in screen. */
public final class Session {
    /** The seed member of stubs/server/seed.json. */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private Session() {
    }

    /** Launches the app and logs the seed member in; returns the main screen, on the me tab and in front. */
    public static MainActivity loggedIn() {
        return loggedIn(MOBILE, PASSWORD);
    }

    /** Launches the app and logs the member in; returns the main screen, on the me tab and in front. */
    public static MainActivity loggedIn(String mobile, String password) {
        MainActivity main = (MainActivity) launch();
        logIn(main, mobile, password);
        return main;
    }

    /** Logs the seed member in from a fresh start and opens this entry of the me tab. */
    public static Activity openFromMeTab(int entry) {
        return openFromMeTab(MOBILE, PASSWORD, entry);
    }

    /** Logs the member in from a fresh start and opens this entry of the me tab (the screen, just set up). */
    public static Activity openFromMeTab(String mobile, String password, int entry) {
        MainActivity main = loggedIn(mobile, password);
        main.findViewById(entry).performClick();
        return next(main);
    }

    /**
     * Logs the seed member in from the main screen and returns the log-in screen (finished by then);
     * the main screen is back in front.
     */
    public static Activity logIn(MainActivity main) {
        return logIn(main, MOBILE, PASSWORD);
    }

    public static Activity logIn(MainActivity main, String mobile, String password) {
        main.findViewById(R.id.me).performClick();
        Replies.idleFor(300);
        main.findViewById(R.id.login_btn).performClick();
        Activity login = next(main);
        ((EditText) login.findViewById(R.id.mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        await(() -> UserManager.getInstance().getUser() != null);
        Start.returnTo(main);
        return login;
    }
}
