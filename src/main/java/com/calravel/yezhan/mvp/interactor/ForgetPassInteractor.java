package com.calravel.yezhan.mvp.interactor;

import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

/**
 * Password reset by SMS: code() sends the code, and forgetPass() posts it with the new password.
 */
public class ForgetPassInteractor extends BaseInteractor {

    /**
     * Posts mobile, the new password and the SMS code from the condition; the reply is untyped.
     */
    public void forgetPass(RegisterCondition condition, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(condition);
        builder.setAction(action)
                .setType(null)
                .setUrl("https://api.shop.example/api.php?app=member&act=forget_password")
                .getVolley()
                .post(params);
    }

    /**
     * Same SMS endpoint as registration.
     */
    public void code(String mobile, Action1<Object> action) {
        // This goes through the shared builder too, so it replaces the settings left by any
        // earlier call.
        new RegisterInteractor().sendCode(mobile, action);
    }
}
