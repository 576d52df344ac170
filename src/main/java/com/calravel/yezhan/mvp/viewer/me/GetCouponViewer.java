/*
 * Pairs the getCoupon request with getResult, which takes an untyped Object.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface GetCouponViewer extends BaseViewer {


    void getCoupon();

    void getResult(Object object);
}
