/*
 * View contract for order authorization: a trigger, and a result carrying an order id string.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderAuthViewer extends BaseViewer{
    void orderAuth();
    void authResult(String orderId);
}
