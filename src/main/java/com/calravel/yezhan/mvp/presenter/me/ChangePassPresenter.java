/*
 * Sends the current and new passwords to ChangePassInteractor.Change and gives the uncast reply to
 * ChangePassViewer at most once.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.mvp.interactor.me.ChangePassInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.ChangePassViewer;

public class ChangePassPresenter extends BasePresenter<ChangePassInteractor> {

    public void Change(String originPass, String newPass) {
        interactor.Change(originPass, newPass, task(o -> ((ChangePassViewer) viewer).ChangeResult(o)));
    }
}
