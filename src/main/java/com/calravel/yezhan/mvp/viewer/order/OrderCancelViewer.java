/*
 * View contract for order cancellation: one trigger and one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderCancelViewer extends BaseViewer {
    void orderCancel();
    void cancelResult(Object object);
}
