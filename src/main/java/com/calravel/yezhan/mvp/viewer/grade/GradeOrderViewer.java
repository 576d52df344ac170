/*
 * Pairs the gradeOrder request with orderResult, which takes the CartOrderSn it produces.
 */
package com.calravel.yezhan.mvp.viewer.grade;

import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface GradeOrderViewer extends BaseViewer{

    void gradeOrder();

    void orderResult(CartOrderSn tradeOrderSn);
}
