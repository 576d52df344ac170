/*
 * Sends password-reset and SMS-code requests to ForgetPassInteractor, each wrapped by task so that
 * a reply reaches ForgetPassViewer at most once and not after closeAllTask.
 */
package com.calravel.yezhan.mvp.presenter;

import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.mvp.interactor.ForgetPassInteractor;
import com.calravel.yezhan.mvp.viewer.ForgetPassViewer;

public class ForgetPassPresenter extends BasePresenter<ForgetPassInteractor> {

    public void forgetPass(RegisterCondition condition) {
        // The reply is passed on uncast, so ForgetResult has to accept a plain Object.
        interactor.forgetPass(condition, task(o -> ((ForgetPassViewer) viewer).ForgetResult(o)));
    }

    /** Sends the SMS code (Register names the same request sendCode). */
    public void code(String mobile) {
        interactor.code(mobile, task(o -> ((ForgetPassViewer) viewer).getCode((Code) o)));
    }
}
