/*
 * Posts a UserCondition, converted to MyHttpParams, to edit member info and declares User.class as
 * the response type. The chain ends with getVolley().post, so every setter runs before the request
 * is sent.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.me.UserCondition;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class UserInteractor extends BaseInteractor {
    public void updateUser(UserCondition condition, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams(condition);
        builder
                .setType(User.class)
                .setUrl("http://api.shop.example/api.php?app=member&act=edit_info").
                setAction(action1).
                getVolley().post(params);
    }
}
