/*
 * Pairs the JieSuan request with JieSuanCartGoods, which takes the JieSuanCart.
 */
package com.calravel.yezhan.mvp.viewer.cart;

import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface JiesuanViewer extends BaseViewer{

    void JieSuan();

    void JieSuanCartGoods(JieSuanCart jieSuanCart);

}
