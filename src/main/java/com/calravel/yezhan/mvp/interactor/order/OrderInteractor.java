package com.calravel.yezhan.mvp.interactor.order;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

/**
 * Order list, order detail and order verification requests.
 */
public class OrderInteractor extends BaseInteractor {

    /**
     * status is "" for all, or "-1", "0", "1", "2"; shop_order "1" lists the shop's orders and a
     * null one is not sent. The keyword arrives already URL-encoded.
     */
    public void getList(int page, String status, String shop_order, String keyword,
                        Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "status", status,
                "shop_order", shop_order,
                "keyword", keyword
        );
        // The reply is parsed as List<Order> and flagged with setIsList; the page goes apart from
        // the filter params.
        builder.setAction(action)
                .setType(new TypeToken<List<Order>>() {
                }.getType())
                .setIsList(true)
                .setUrl("http://api.shop.example/api.php?app=order&act=index")
                .getVolley()
                .get(params, page);
    }

    /**
     * Verifies a scanned code; the reply is the verified order's id.
     */
    public void orderAuth(String auth_sn, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "auth_sn", auth_sn
        );
        // Sent as POST; the id comes back as a plain String, not as an Order.
        builder.setAction(action)
                .setType(String.class)
                .setUrl("http://api.shop.example/api.php?app=order&act=auth")
                .getVolley()
                .post(params);
    }

    /**
     * Loads one order, sending shop_order beside the id as given; the reply is parsed as a single
     * Order.
     */
    public void getOrderDetail(String id, String shop_order, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "id", id,
                "shop_order", shop_order
        );
        builder.setAction(action)
                .setType(Order.class)
                .setUrl("http://api.shop.example/api.php?app=order&act=detail")
                .getVolley()
                .get(params);
    }
}
