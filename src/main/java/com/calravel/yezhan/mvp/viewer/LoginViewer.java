package com.calravel.yezhan.mvp.viewer;

import com.calravel.yezhan.model.me.User;

/**
 * Login contract: login sends the typed mobile and password, loginResult receives the member.
 */
public interface LoginViewer extends BaseViewer {
    /**
     * Takes no arguments; the implementer reads the mobile and password itself.
     */
    void login();

    void loginResult(User user);
}
