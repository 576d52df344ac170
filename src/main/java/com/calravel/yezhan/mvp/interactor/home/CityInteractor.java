/*
 * Loads the city list with one request that has no parameters. The reply is parsed as Cities and
 * delivered to the given callback through the inherited builder.
 */
package com.calravel.yezhan.mvp.interactor.home;

import com.calravel.yezhan.model.home.Cities;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import rx.functions.Action1;

public class CityInteractor extends BaseInteractor {
    public void getCities(Action1<Object> action) {
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=home&act=citys")
                .setType(Cities.class)
                .getVolley()
                .get();
    }
}
