package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (a billing service, not rebuilt): it never takes money.
 * By default every payment answers 6001, "user cancelled"; only a test may switch it to answer
 * 9000, paid, through {@link #answerPaidInTests(boolean)}.
 */
public class PayTask {

    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes every later {@link #pay} answer paid (9000), false cancelled (6001). */
    public static void answerPaidInTests(boolean paid) {
        answerPaid = paid;
    }

    /** Answers in Alipay's "resultStatus={..};memo={..};result={..}" form; call it off the main thread. */
    public String pay(String orderInfo, boolean showLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
