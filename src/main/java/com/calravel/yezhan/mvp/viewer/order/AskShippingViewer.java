/*
 * View contract for asking about shipping: one trigger method and one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface AskShippingViewer extends BaseViewer{
    void askShipping();
    void askResult(Object object);
}
