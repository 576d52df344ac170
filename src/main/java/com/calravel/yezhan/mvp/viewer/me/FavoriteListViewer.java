/*
 * Declares two list pairs for saved items: FavoriteGoodsList is answered by GetGoodsList with
 * Goods, and FavoriteShopList by GetShopList with Shop.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface FavoriteListViewer extends BaseViewer{


    void FavoriteGoodsList();

    void GetGoodsList(List<Goods> goodsList);
    void FavoriteShopList();

    void GetShopList(List<Shop> shopList);
}
