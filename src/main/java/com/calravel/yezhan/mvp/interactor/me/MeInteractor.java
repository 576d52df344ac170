/*
 * Issues two parameterless GETs for the member area, one typed as UserIndex and the other as
 * Visible. Each sets callback, type and URL on the inherited builder before calling getVolley().
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import rx.functions.Action1;

public class MeInteractor extends BaseInteractor {
    public void MeIndex(Action1<Object> action1) {
        builder
                .setAction(action1)
                .setType(UserIndex.class)
                .setUrl("http://api.shop.example/api.php?app=member&act=index")
                .getVolley().get();
    }

    public void show(Action1<Object> action1) {
        builder.setAction(action1).setType(Visible.class)
                .setUrl("http://api.shop.example/api.php?app=other&act=a")
                .getVolley().get();
    }
}
