/*
 * Fetches the ads and passes the reply, cast to Ads, to AdsViewer; a reply of any other type
 * throws ClassCastException at the cast.
 */
package com.calravel.yezhan.mvp.presenter.ads;

import com.calravel.yezhan.model.ads.Ads;
import com.calravel.yezhan.mvp.interactor.ads.AdsInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.ads.AdsViewer;

public class AdsPresenter extends BasePresenter<AdsInteractor> {

    public void getAds() {
        interactor.getAds(task(o -> ((AdsViewer) viewer).getResult((Ads) o)));
    }
}
