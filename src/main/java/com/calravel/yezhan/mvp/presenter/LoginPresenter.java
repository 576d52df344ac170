/*
 * Starts a login and passes the User reply to LoginViewer through task, so closeAllTask can drop a
 * reply that is still pending.
 */
package com.calravel.yezhan.mvp.presenter;

import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.LoginInteractor;
import com.calravel.yezhan.mvp.viewer.LoginViewer;

public class LoginPresenter extends BasePresenter<LoginInteractor> {

    public void Login(String mobile, String password) {
        interactor.login(mobile, password, task(o -> ((LoginViewer) viewer).loginResult((User) o)));
    }
}
