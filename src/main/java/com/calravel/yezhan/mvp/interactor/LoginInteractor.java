/*
 * Sends the login request: the mobile and password are posted, and the reply, read as a User, goes
 * to the caller's callback.
 */
package com.calravel.yezhan.mvp.interactor;

import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class LoginInteractor extends BaseInteractor {

    public void login(String mobile, String password, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "mobile", mobile,
                "password", password
        );
        // Setting User.class here is what lets LoginPresenter cast the reply to User.
        builder.setAction(action)
                .setType(User.class)
                .setUrl("https://api.shop.example/api.php?app=member&act=login")
                .getVolley()
                .post(params);
    }
}
