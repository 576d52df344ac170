/*
 * Fetches the city list and passes it, cast to Cities, to CityViewer; if closeAllTask runs before
 * the reply, the reply is not delivered.
 */
package com.calravel.yezhan.mvp.presenter.home;

import com.calravel.yezhan.model.home.Cities;
import com.calravel.yezhan.mvp.interactor.home.CityInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.home.CityViewer;

public class CityPresenter extends BasePresenter<CityInteractor> {

    public void getCities() {
        interactor.getCities(task(o -> ((CityViewer) viewer).getResult((Cities) o)));
    }
}
