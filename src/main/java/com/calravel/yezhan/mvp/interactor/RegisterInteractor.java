package com.calravel.yezhan.mvp.interactor;

import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class RegisterInteractor extends BaseInteractor {

    /**
     * Posts mobile, password, code and invite_code from the condition; the reply is the new member.
     */
    public void register(RegisterCondition condition, Action1<Object> action) {
        // Every field of the condition is posted; the same RegisterCondition type also carries the
        // password reset.
        MyHttpParams params = new MyHttpParams(condition);
        builder.setAction(action)
                .setType(User.class)
                .setUrl("https://api.shop.example/api.php?app=member&act=register")
                .getVolley()
                .post(params);
    }

    /**
     * Sends the SMS code to the phone; the reply does not carry it, the server checks the typed one
     * on registration and password reset.
     */
    public void sendCode(String mobile, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "mobile", mobile
        );
        // Sent as GET, unlike register and login, which POST.
        builder.setAction(action)
                .setType(Code.class)
                .setUrl("https://api.shop.example/api.php?app=member&act=send_code")
                .getVolley()
                .get(params);
    }
}
