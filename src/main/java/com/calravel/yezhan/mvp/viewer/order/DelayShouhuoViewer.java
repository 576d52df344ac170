/*
 * View contract for delaying receipt: one trigger and one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.order;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface DelayShouhuoViewer extends BaseViewer{
    void delayShouhuo();
    void delayResult(Object object);
}
