/*
 * Recharge ordering, recharge amount lists and money history, each answering its own viewer
 * interface: RechargeViewer gets a RechargeOrder, RechargeListViewer a RechargeMoney, and
 * MoneyHistoryViewer a List<MoneyHistory>.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.MoneyHistory;
import com.calravel.yezhan.model.me.RechargeMoney;
import com.calravel.yezhan.model.me.RechargeOrder;
import com.calravel.yezhan.mvp.interactor.me.RechargeInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.MoneyHistoryViewer;
import com.calravel.yezhan.mvp.viewer.me.RechargeListViewer;
import com.calravel.yezhan.mvp.viewer.me.RechargeViewer;

import java.util.List;

public class RechargePresenter extends BasePresenter<RechargeInteractor> {

    /**
     * id and payMethod go to the interactor in this order.
     */
    public void Recharge(String id, String payMethod) {
        interactor.Recharge(id, payMethod,
                task(o -> ((RechargeViewer) viewer).RechargeResult((RechargeOrder) o)));
    }

    public void RechargeList() {
        interactor.RechargeList(task(o -> ((RechargeListViewer) viewer).RechargeList((RechargeMoney) o)));
    }

    /**
     * Only MoneyHistory needs this, for its unchecked List cast.
     */
    @SuppressWarnings("unchecked")
    public void MoneyHistory(int page) {
        interactor.MoneyHistory(page,
                task(o -> ((MoneyHistoryViewer) viewer).MoneyHistory((List<MoneyHistory>) o)));
    }
}
