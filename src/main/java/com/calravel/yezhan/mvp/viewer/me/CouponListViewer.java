/*
 * Pairs the getList request with listResult, which takes the list of Coupon.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Coupon;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface CouponListViewer extends BaseViewer{

    void listResult(List<Coupon> coupons);
    void getList();
}
