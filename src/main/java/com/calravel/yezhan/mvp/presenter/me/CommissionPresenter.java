/*
 * Fetches one page of commission records and gives them to CommissionViewer, an interface from the
 * shop viewer package, as List<Commission>.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Commission;
import com.calravel.yezhan.mvp.interactor.me.CommissionInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.shop.CommissionViewer;

import java.util.List;

public class CommissionPresenter extends BasePresenter<CommissionInteractor> {

    /**
     * Suppresses the unchecked cast of the reply to List<Commission>.
     */
    @SuppressWarnings("unchecked")
    public void CommissionList(int page) {
        interactor.CommissionList(page,
                task(o -> ((CommissionViewer) viewer).commissionResult((List<Commission>) o)));
    }
}
