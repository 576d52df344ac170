/*
 * Posts the current and new passwords as the origin_password and new_password parameters, handing
 * the caller's Action1 to the builder as the callback with a null response type.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class ChangePassInteractor extends BaseInteractor {

    public void Change(String originPass, String newPass, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("origin_password", originPass, "new_password", newPass);
        builder
                .setUrl("https://api.shop.example/api.php?app=member&act=password")
                .setAction(action1)
                .setType(null)
                .getVolley().post(params);
    }
}
