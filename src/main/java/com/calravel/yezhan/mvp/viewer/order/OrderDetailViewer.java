/*
 * View contract for order details: a trigger, and a callback receiving a typed Order.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderDetailViewer extends BaseViewer{
    void getOrderDetail();
    void orderDetail(Order order);
}
