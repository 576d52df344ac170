/*
 * Pairs the checkout request with checkResult, which takes an untyped Object.
 */
package com.calravel.yezhan.mvp.viewer.cart;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface CartCheckOutViewer extends BaseViewer{

    void checkout();

    void checkResult(Object object);
}
