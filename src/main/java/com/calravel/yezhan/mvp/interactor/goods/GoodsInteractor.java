/*
 * Fetches paged goods lists and single goods details, and adds favorites. Each method sets the
 * callback, URL and response type on the inherited builder and sends its MyHttpParams through get
 * or post.
 */
package com.calravel.yezhan.mvp.interactor.goods;

import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.goods.GoodsList;
import com.calravel.yezhan.model.goods.GoodsListCondition;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class GoodsInteractor extends BaseInteractor {


    public void getGoodsList(int page, GoodsListCondition condition, Action1<Object> action) {
        // The filter condition object is turned straight into parameters, and page is passed
        // separately to get, so paging is not a field of the condition.
        MyHttpParams params = new MyHttpParams(condition);
        builder.setUrl("https://api.example/api.php?app=goods&act=index")
                .setAction(action)
                .setType(GoodsList.class)
                .setIsList(true)
                .getVolley()
                .get(params, page);
    }


    /**
     * Looks up one goods item by id together with the reseller and shop id strings, and parses the
     * reply as Goods.
     */
    public void getGoods(String id, String reseller, String shop_id, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "id", id,
             "reseller",reseller,
                "shop_id",shop_id
        );
        builder.setAction(action)
                .setType(Goods.class)
                .setUrl("https://api.example/api.php?app=goods&act=detail")
                .getVolley()
                .get(params);
    }


    public void favorite(String id, String typeId, Action1<Object> action) {
        // The id and typeId arguments are sent under the keys item_id and type_id, and the reply
        // is read as a plain String.
        MyHttpParams params = new MyHttpParams(
                "item_id", id,
                "type_id", typeId
        );
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=favorite&act=add")
                .setType(String.class)
                .getVolley()
                .post(params);
    }
}
