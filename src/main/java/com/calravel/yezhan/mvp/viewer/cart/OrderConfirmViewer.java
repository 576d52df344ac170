/*
 * OrderComplete takes the OrderSn string, and OrderCompleteResult takes an untyped result.
 */
package com.calravel.yezhan.mvp.viewer.cart;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderConfirmViewer extends BaseViewer{

    void OrderCompleteResult(Object o);

    void OrderComplete(String OrderSn);
}
