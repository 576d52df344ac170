/*
 * Each method hands its arguments to the interactor together with a callback that casts the reply
 * and passes it to one viewer interface. All of them act on the one viewer field, so the attached
 * screen must implement the interface of each call it makes. A wrong screen type fails only when
 * the reply arrives, not when the request is sent.
 */
package com.calravel.yezhan.mvp.presenter.shop;

import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.model.shop.ShopApplyCondition;
import com.calravel.yezhan.model.shop.ShopCondition;
import com.calravel.yezhan.model.shop.ShopDetail;
import com.calravel.yezhan.model.shop.ShopIndex;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.shop.OfflineViewer;
import com.calravel.yezhan.mvp.viewer.shop.ShopApplyViewer;
import com.calravel.yezhan.mvp.viewer.shop.ShopEditViewer;
import com.calravel.yezhan.mvp.viewer.shop.ShopIndexViewer;
import com.calravel.yezhan.mvp.viewer.shop.ShopViewer;

import java.util.List;

/**
 * Serves the shop page, the shop owner's screens, the shop applications and the offline days;
 * ShopViewer and ShopIndexViewer both answer through a getResult.
 */
public class ShopPresenter extends BasePresenter<ShopInteractor> {

    public void getShop(int page, String id) {
        // Page and id pass through unchanged; the reply must be a ShopDetail.
        interactor.getShop(page, id, task(o -> ((ShopViewer) viewer).getResult((ShopDetail) o)));
    }

    public void edit(ShopCondition condition) {
        interactor.edit(condition, task(o -> ((ShopEditViewer) viewer).editResult((Shop) o)));
    }

    public void getIndex() {
        interactor.getIndex(task(o -> ((ShopIndexViewer) viewer).getResult((ShopIndex) o)));
    }

    public void apply(ShopApplyCondition condition) {
        // The application reply is forwarded without a cast.
        interactor.apply(condition, task(o -> ((ShopApplyViewer) viewer).applyResult(o)));
    }

    @SuppressWarnings("unchecked")
    public void getOffline() {
        // The cast is unchecked, so an element that is not a String fails only where the screen
        // reads it.
        interactor.getOffline(task(o -> ((OfflineViewer) viewer).getOfflineResult((List<String>) o)));
    }
}
