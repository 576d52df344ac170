/*
 * Two requests for MeViewer: the MeIndex reply is cast to UserIndex and the show reply to Visible,
 * each delivered at most once through task.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.interactor.me.MeInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.MeViewer;

public class MePresenter extends BasePresenter<MeInteractor> {

    public void MeIndex() {
        interactor.MeIndex(task(o -> ((MeViewer) viewer).MeResult((UserIndex) o)));
    }

    public void show() {
        interactor.show(task(o -> ((MeViewer) viewer).showResult((Visible) o)));
    }
}
