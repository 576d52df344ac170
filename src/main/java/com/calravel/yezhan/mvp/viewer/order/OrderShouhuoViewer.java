/*
 * View contract for confirming receipt: one trigger and one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderShouhuoViewer extends BaseViewer{
    void orderShouhuo();
    void shouhuoResult(Object object);
}
