/*
 * View contract for shop application: one trigger and one untyped result callback.
 */
package com.calravel.yezhan.mvp.viewer.shop;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ShopApplyViewer extends BaseViewer {
    void apply();
    void applyResult(Object object);
}
