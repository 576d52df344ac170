/*
 * Registration and SMS-code requests for RegisterViewer; RegisterInteractor types their replies as
 * User and Code, which matches the casts here.
 */
package com.calravel.yezhan.mvp.presenter;

import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.RegisterInteractor;
import com.calravel.yezhan.mvp.viewer.RegisterViewer;

public class RegisterPresenter extends BasePresenter<RegisterInteractor> {

    public void register(RegisterCondition condition) {
        // The lambda reads viewer when the reply arrives, so the result goes to whatever viewer is
        // set at that moment.
        interactor.register(condition, task(o -> ((RegisterViewer) viewer).registerResult((User) o)));
    }

    public void sendCode(String mobile) {
        interactor.sendCode(mobile, task(o -> ((RegisterViewer) viewer).getCode((Code) o)));
    }
}
