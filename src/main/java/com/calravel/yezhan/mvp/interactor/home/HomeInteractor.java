/*
 * Loads one page of home data by page number. The list flag is set on the builder and the reply is
 * parsed as Home for the callback.
 */
package com.calravel.yezhan.mvp.interactor.home;

import com.calravel.yezhan.model.home.Home;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import rx.functions.Action1;

public class HomeInteractor extends BaseInteractor {
    public HomeInteractor() {
    }

    public void getHome(int page, Action1<Object> action) {

        builder.setUrl("https://api.example/api.php?app=home&act=index")
                .setType(Home.class)
                .setAction(action)
                .setIsList(true)
                .getVolley()
                .get(page);
    }
}
