package com.calravel.yezhan.mvp.interactor.shop;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.model.shop.ShopApplyCondition;
import com.calravel.yezhan.model.shop.ShopCondition;
import com.calravel.yezhan.model.shop.ShopDetail;
import com.calravel.yezhan.model.shop.ShopIndex;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

/**
 * Shop page, shop owner's figures, shop editing, shop applications and offline days.
 */
public class ShopInteractor extends BaseInteractor {

    /**
     * The shop's header and one page of its goods; later pages only add goods.
     */
    public void getShop(int page, String id, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "id", id
        );
        // The page is passed apart from the id, and every page is parsed as the same ShopDetail
        // type.
        builder.setAction(action)
                .setType(ShopDetail.class)
                .setUrl("https://api.example/api.php?app=shop&act=detail")
                .getVolley()
                .get(params, page);
    }

    /**
     * Commission and order totals of the logged-in member's shop.
     */
    public void getIndex(Action1<Object> action) {
        // No params are sent; the request names no shop of its own.
        builder.setAction(action)
                .setType(ShopIndex.class)
                .setUrl("http://api.shop.example/api.php?app=shop&act=index")
                .getVolley()
                .get();
    }

    public void edit(ShopCondition condition, Action1<Object> action) {
        // Every field of the condition is posted; the reply is parsed as a Shop.
        MyHttpParams params = new MyHttpParams(condition);
        builder.setAction(action)
                .setType(Shop.class)
                .setUrl("http://api.shop.example/api.php?app=shop&act=edit")
                .getVolley()
                .post(params);
    }

    /**
     * type_id in the condition tells the kind of shop applied for; the reply is untyped.
     */
    public void apply(ShopApplyCondition condition, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(condition);
        builder.setAction(action)
                .setType(null)
                .setUrl("http://api.shop.example/api.php?app=shop&act=apply")
                .getVolley()
                .post(params);
    }

    /**
     * The dates the shop is closed, as strings.
     */
    public void getOffline(Action1<Object> action) {
        // Unpaged and without setIsList, though the reply is parsed as a list of strings; the
        // whole list comes in one reply.
        builder.setAction(action)
                .setType(new TypeToken<List<String>>() {
                }.getType())
                .setUrl("http://api.shop.example/api.php?app=shop&act=offline")
                .getVolley()
                .get();
    }
}
