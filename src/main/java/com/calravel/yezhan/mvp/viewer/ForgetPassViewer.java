package com.calravel.yezhan.mvp.viewer;

import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;

/**
 * Password reset sends mobile, new password and SMS code; its reply is untyped.
 */
public interface ForgetPassViewer extends BaseViewer {
    void ForgetPass(RegisterCondition condition);

    void ForgetResult(Object result);

    /**
     * sendCode requests the SMS code; getCode receives its reply.
     */
    void sendCode(String mobile);

    void getCode(Code code);
}
