/*
 * Requests the advertisement data with no parameters. It gives the callback and the Ads response
 * type to the inherited builder, then sends the request with get.
 */
package com.calravel.yezhan.mvp.interactor.ads;

import com.calravel.yezhan.model.ads.Ads;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;

import rx.functions.Action1;

public class AdsInteractor extends BaseInteractor {

    public void getAds(Action1<Object> action) {
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=home&act=huodong")
                .setType(Ads.class)
                .getVolley()
                .get();
    }

}
