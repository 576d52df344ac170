/*
 * Fetches one page of sign history and hands it to SignHistoryViewer as List<SignHistory>; the
 * cast does not check the elements.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.SignHistory;
import com.calravel.yezhan.mvp.interactor.me.SignInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.SignHistoryViewer;

import java.util.List;

public class SignPresenter extends BasePresenter<SignInteractor> {

    @SuppressWarnings("unchecked")
    public void getSignHistory(int page) {
        interactor.getSignHistory(page,
                task(o -> ((SignHistoryViewer) viewer).getResult((List<SignHistory>) o)));
    }
}
