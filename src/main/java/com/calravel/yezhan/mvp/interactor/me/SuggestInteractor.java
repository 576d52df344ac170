/*
 * Posts the user's feedback text as the single content parameter, with the caller's Action1 as the
 * callback and a null response type.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class SuggestInteractor extends BaseInteractor {

    public void suggest(String content, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("content", content);
        builder.setAction(action1)
                .setType(null)
                .setUrl("http://api.shop.example/api.php?app=member&act=feedback")
                .getVolley().post(params);
    }
}
