/*
 * Lists, adds and fetches coupons through the inherited builder. The list call filters by a status
 * string and hands both the params and the page number to get(params, page). Adding posts a coupon
 * sn and declares String as the response type. The third call sends an id by GET with a null type.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.me.Coupon;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class CouponInteractor extends BaseInteractor {
    public void getList(int page, String status, Action1<Object> action1) {
        // Only the status filter is built here; paging comes from the page argument passed
        // alongside it.
        MyHttpParams params = new MyHttpParams("status", status);
        builder.setUrl("http://api.shop.example/api.php?app=coupon&act=index")
                .setType(new TypeToken<List<Coupon>>() {
                }.getType())
                .setIsList(true)
                .setAction(action1).getVolley()
                .get(params, page);
    }

    public void addCoupon(String sn, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("sn", sn);
        builder.setUrl("http://api.shop.example/api.php?app=coupon&act=add")
                .setType(String.class)
                .setAction(action1).getVolley().post(params);
    }

    public void getCoupon(String couponId, Action1<Object> action1) {
        MyHttpParams params = new MyHttpParams("id", couponId);
        builder.setType(null)
                .setUrl("http://api.shop.example/api.php?app=coupon&act=ling")
                .setAction(action1).getVolley().get(params);

    }
}
