/*
 * View contract for order change: one trigger and one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface OrderChangeViewer extends BaseViewer {
    void orderChange();
    void changeResult(Object object);
}
