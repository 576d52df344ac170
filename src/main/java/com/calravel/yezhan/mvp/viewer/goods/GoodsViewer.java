/*
 * Pairs the getGoods request with resultGoods, which takes one Goods.
 */
package com.calravel.yezhan.mvp.viewer.goods;

import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface GoodsViewer extends BaseViewer{

    void getGoods();

    void resultGoods(Goods goods);

}
