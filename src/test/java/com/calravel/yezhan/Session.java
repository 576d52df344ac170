package com.calravel.yezhan;

import android.app.Activity;
import android.widget.EditText;

import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.ui.activity.MainActivity;

import static com.calravel.yezhan.Replies.await;
import static com.calravel.yezhan.Start.next;

/** A member logging in as a user does: me tab, its log-in entry, the log-in screen. */
public final class Session {
    /** The seed member of stubs/server/seed.json. */
    public static final String MOBILE = "13800000000";
    public static final String PASSWORD = "123456";

    private Session() {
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
