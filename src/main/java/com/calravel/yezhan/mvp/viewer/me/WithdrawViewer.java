/*
 * Pairs the applyWithdraw request with applyResult, which takes an untyped Object.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface WithdrawViewer extends BaseViewer{


    void applyWithdraw();

    void applyResult(Object o);
}
