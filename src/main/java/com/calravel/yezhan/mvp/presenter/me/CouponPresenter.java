/*
 * Coupon claiming for GetCouponViewer and paged, status-filtered coupon lists for
 * CouponListViewer; each reply reaches its viewer at most once, through task.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Coupon;
import com.calravel.yezhan.mvp.interactor.me.CouponInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.CouponListViewer;
import com.calravel.yezhan.mvp.viewer.me.GetCouponViewer;

import java.util.List;

public class CouponPresenter extends BasePresenter<CouponInteractor> {

    /** Claims a coupon. */
    public void getCoupon(String couponId) {
        interactor.getCoupon(couponId, task(o -> ((GetCouponViewer) viewer).getResult(o)));
    }

    @SuppressWarnings("unchecked")
    public void getList(int page, String status) {
        // page and status go to the interactor unchanged; the list reply is cast without any
        // element checks.
        interactor.getList(page, status,
                task(o -> ((CouponListViewer) viewer).listResult((List<Coupon>) o)));
    }
}
