/*
 * Forwards withdrawal requests to the interactor and routes each reply to the screen that asked.
 * An application reply goes untyped to a WithdrawViewer, and a history page goes to a
 * WithdrawHistoryViewer. The cast happens only when the reply arrives, so a screen of the wrong
 * kind fails at that point.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Withdraw;
import com.calravel.yezhan.model.me.WithdrawCondition;
import com.calravel.yezhan.mvp.interactor.me.WithdrawInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.WithdrawHistoryViewer;
import com.calravel.yezhan.mvp.viewer.me.WithdrawViewer;

import java.util.List;

public class WithdrawPresenter extends BasePresenter<WithdrawInteractor> {

    public void withdrawApply(WithdrawCondition condition) {
        interactor.withdrawApply(condition, task(o -> ((WithdrawViewer) viewer).applyResult(o)));
    }

    @SuppressWarnings("unchecked")
    public void withdrawHistory(int page, String type) {
        interactor.withdrawHistory(page, type,
                task(o -> ((WithdrawHistoryViewer) viewer).historyResult((List<Withdraw>) o)));
    }
}
