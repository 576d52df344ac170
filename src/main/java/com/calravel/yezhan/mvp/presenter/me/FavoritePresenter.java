/*
 * Fetches one page of favorite goods and passes it to FavoriteListViewer as List<Goods>, the same
 * Goods type that GoodsPresenter's detail request returns.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.mvp.interactor.me.FavoriteInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.FavoriteListViewer;

import java.util.List;

public class FavoritePresenter extends BasePresenter<FavoriteInteractor> {

    @SuppressWarnings("unchecked")
    public void FavoriteGoods(int page) {
        interactor.FavoriteGoods(page,
                task(o -> ((FavoriteListViewer) viewer).GetGoodsList((List<Goods>) o)));
    }
}
