/*
 * View contract for refunds: two separate triggers sharing one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface RefundViewer extends BaseViewer{
    void ReturnGoods();
    void Refund();
    void RefundResult(Object object);
}
