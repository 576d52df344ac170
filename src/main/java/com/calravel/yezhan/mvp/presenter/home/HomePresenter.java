/*
 * Requests one page of the home feed per call; the reply is cast to Home and given to
 * HomeViewer.HomeReturn at most once.
 */
package com.calravel.yezhan.mvp.presenter.home;

import com.calravel.yezhan.model.home.Home;
import com.calravel.yezhan.mvp.interactor.home.HomeInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.home.HomeViewer;

/**
 * Home feed only; HomeViewer's location result comes from LocationPresenter.
 */
public class HomePresenter extends BasePresenter<HomeInteractor> {

    public void getHome(int page) {
        interactor.getHome(page, task(o -> ((HomeViewer) viewer).HomeReturn((Home) o)));
    }
}
