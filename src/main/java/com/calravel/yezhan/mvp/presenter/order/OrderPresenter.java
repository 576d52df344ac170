/*
 * Relays order requests to the interactor and casts each reply for the screen that asked: a page
 * of orders for the list, one Order for the detail, the id string for a scanned code. All three
 * casts act on the same viewer field, so the attached screen must implement the interface of every
 * call it makes, or the callback throws when the reply arrives.
 */
package com.calravel.yezhan.mvp.presenter.order;

import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.mvp.interactor.order.OrderInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.order.OrderAuthViewer;
import com.calravel.yezhan.mvp.viewer.order.OrderDetailViewer;
import com.calravel.yezhan.mvp.viewer.order.OrderListViewer;

import java.util.List;

public class OrderPresenter extends BasePresenter<OrderInteractor> {

    @SuppressWarnings("unchecked")
    public void getList(int page, String status, String shop_order, String keyword) {
        interactor.getList(page, status, shop_order, keyword,
                task(o -> ((OrderListViewer) viewer).ListResult((List<Order>) o)));
    }

    /** Verifies a scanned code; the viewer gets the verified order's id. */
    public void orderAuth(String auth_sn) {
        interactor.orderAuth(auth_sn, task(o -> ((OrderAuthViewer) viewer).authResult((String) o)));
    }

    public void getOrderDetail(String orderId, String shop_order) {
        interactor.getOrderDetail(orderId, shop_order,
                task(o -> ((OrderDetailViewer) viewer).orderDetail((Order) o)));
    }
}
