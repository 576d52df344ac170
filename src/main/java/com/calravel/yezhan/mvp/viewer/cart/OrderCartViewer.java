/*
 * Pairs the CartOrder request with OrderResult, which takes a CartOrderSn.
 */
package com.calravel.yezhan.mvp.viewer.cart;

import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderCartViewer extends BaseViewer{
    void CartOrder();

    void OrderResult(CartOrderSn cartOrderSn);
}
