/*
 * Pairs the getGoodsList request with GoodsListResult, which takes one GoodsList object rather
 * than a list.
 */
package com.calravel.yezhan.mvp.viewer.goods;

import com.calravel.yezhan.model.goods.GoodsList;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface GoodsListViewer extends BaseViewer{

    void getGoodsList();

    void GoodsListResult(GoodsList goodsListList);
}
