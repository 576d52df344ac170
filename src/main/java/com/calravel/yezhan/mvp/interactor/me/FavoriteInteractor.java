/*
 * Fetches the user's favorites from one endpoint, told apart by type_id: 1 is read as a
 * List<Goods> and 2 as a List<Shop>.
 */
package com.calravel.yezhan.mvp.interactor.me;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class FavoriteInteractor extends BaseInteractor {

    public void FavoriteGoods(int page, Action1<Object> action1) {
        // Goods favorites are paged by passing page to get(params, page), while shops below
        // compute their offset here; both use the same URL.
        MyHttpParams params = new MyHttpParams("type_id", "1");
        builder
                .setAction(action1)
                .setType(new TypeToken<List<Goods>>() {
                }.getType())
                .setIsList(true)
                .setUrl("http://api.shop.example/api.php?app=favorite&act=index")
                .getVolley().get(params, page);
    }

    public void FavoriteShop(int page, Action1<Object> action1) {
        // With a fixed page size of 16, page 2 becomes offset 32, and the 16 in pagesize must stay
        // in step with this multiplier.
        int offset = page * 16;
        MyHttpParams params = new MyHttpParams("type_id", "2", "pagesize", "16", "offset", offset);
        builder
                .setAction(action1)
                .setType(new TypeToken<List<Shop>>() {
                }.getType())
                .setIsList(true)
                .setUrl("http://api.shop.example/api.php?app=favorite&act=index")
                .getVolley().get(params);
    }
}
