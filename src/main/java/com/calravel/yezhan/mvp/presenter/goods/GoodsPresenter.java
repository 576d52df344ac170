/*
 * Sends goods list, goods detail and favorite requests to GoodsInteractor and hands each reply to
 * the viewer interface of the screen that asked, through task so closeAllTask can drop pending
 * replies.
 */
package com.calravel.yezhan.mvp.presenter.goods;

import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.goods.GoodsList;
import com.calravel.yezhan.model.goods.GoodsListCondition;
import com.calravel.yezhan.mvp.interactor.goods.GoodsInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.goods.FavoriteViewer;
import com.calravel.yezhan.mvp.viewer.goods.GoodsListViewer;
import com.calravel.yezhan.mvp.viewer.goods.GoodsViewer;

public class GoodsPresenter extends BasePresenter<GoodsInteractor> {

    public void getGoodsList(int page, GoodsListCondition condition) {
        // page goes to the interactor unchanged; each call yields one GoodsList for
        // GoodsListResult.
        interactor.getGoodsList(page, condition,
                task(o -> ((GoodsListViewer) viewer).GoodsListResult((GoodsList) o)));
    }

    public void getGoods(String id, String reseller, String shop_id) {
        interactor.getGoods(id, reseller, shop_id,
                task(o -> ((GoodsViewer) viewer).resultGoods((Goods) o)));
    }

    /** Toggles the favorite: it also removes one already favorited. */
    public void favorite(String id, String typeId) {
        // favoriteResult gets the reply as Object, uncast.
        interactor.favorite(id, typeId, task(o -> ((FavoriteViewer) viewer).favoriteResult(o)));
    }
}
