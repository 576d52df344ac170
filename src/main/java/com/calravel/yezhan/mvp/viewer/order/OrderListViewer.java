/*
 * View contract for order lists: a trigger, and a callback receiving a list of Order.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface OrderListViewer extends BaseViewer{
    void getList();
    void ListResult(List<Order> list);
}
