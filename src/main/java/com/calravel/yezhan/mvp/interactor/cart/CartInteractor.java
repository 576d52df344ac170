/*
 * Wraps the cart and checkout endpoints. Each method packs its arguments into a MyHttpParams, sets
 * the callback, URL and expected response type on the inherited builder, and sends the request
 * through get or post. The address search, checkout, order completion, distance and nearby-goods
 * lookups use get. Order submission, settlement and getSpecial use post. Goods lists are turned
 * into one JSON string with the shared Gson instance so they travel as a single parameter.
 */
package com.calravel.yezhan.mvp.interactor.cart;

import com.google.gson.reflect.TypeToken;
import com.calravel.yezhan.global.GsonManager;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.cart.Special;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.model.home.DistanceObj;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.me.SearchAddress;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import java.util.List;

import rx.functions.Action1;

public class CartInteractor extends BaseInteractor {
//    查询地址
    public void searchAddress(String address, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "address", address
        );
        // The response is declared as a list of SearchAddress through a TypeToken, because a plain
        // class literal cannot carry the generic element type. setIsList(true) marks the list
        // shape for the builder.
        builder.setAction(action)
                .setType(new TypeToken<List<SearchAddress>>() {
                }.getType())
                .setIsList(true)
                .setUrl("https://api.example/api.php?app=other&act=get_place")
                .getVolley()
                .get(params);
    }

    /**
     * Sends the goods id to the checkout endpoint with the type set to null, so nothing tells the
     * builder what class to parse the reply into.
     */
    public void checkout(String goods_id, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "goods_id", goods_id
        );
        builder.setAction(action)
                .setType(null)
                .setUrl("https://api.example/api.php?app=cart&act=checkout")
                .getVolley()
                .get(params);
    }

    /**
     * Confirms an order by its order number and takes the reply as a plain String.
     */
    public void OrderComplete(String orderSn, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "order_sn", orderSn
        );
        builder.setAction(action)
                .setType(String.class)
                .setUrl("https://api.example/api.php?app=cart&act=order_complete")
                .getVolley()
                .get(params);
    }

    /**
     * Submits an order. The address object seeds the parameters, then the JSON goods list and
     * every payment, reservation, invoice, names, idcards and memo value are added before posting.
     * The reply is parsed as CartOrderSn.
     */
    public void CartOrder(Address address,
                          List<CartGoods> goodsList,
                          String pay_method,
                          String coupon_sn,
                          String integral_cash,
                          String reserve_name,
                          String reserve_business,
                          String reserve_mobile,
                          String invoice_name,
                          String invoice_tax_id,
                          String invoice_address,
                          String invoice_mobile,
                          String invoice_bank_name,
                          String invoice_bank_card,
                          String invoice_email,
                          String names,
                          String idcards,
                          String memo,
                          int master_goods_id,
                          Action1<Object> action
    ) {
        // Built from the Address object itself, so the address keys that are sent are decided by
        // MyHttpParams and Address, not by explicit keys here.
        MyHttpParams params = new MyHttpParams(
                address
        );
        // The whole cart is flattened into one JSON string under goods. CartGoods field names, as
        // Gson maps them, become part of that string, so renaming those fields changes what the
        // server receives.
        params.put("goods", GsonManager.getInstance().getGson().toJson(goodsList));
        params.put("pay_method", pay_method);
        params.put("coupon_sn", coupon_sn);
        params.put("integral_cash", integral_cash);
        params.put("reserve_name", reserve_name);
        params.put("reserve_business", reserve_business);
        params.put("reserve_mobile", reserve_mobile);
        params.put("invoice_name", invoice_name);
        params.put("invoice_tax_id", invoice_tax_id);
        params.put("invoice_address", invoice_address);
        params.put("invoice_mobile", invoice_mobile);
        params.put("invoice_bank_name", invoice_bank_name);
        params.put("invoice_bank_card", invoice_bank_card);
        params.put("invoice_email", invoice_email);
        params.put("names", names);
        params.put("idcards", idcards);
        params.put("memo", memo);
        params.put("master_goods_id", master_goods_id);
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=cart&act=order")
                .setType(CartOrderSn.class)
                .getVolley()
                .post(params);
    }

    /**
     * Posts the cart with the integral cash and order values and the master goods id to the
     * settlement endpoint, and parses the reply as JieSuanCart. The goods list is serialized with
     * the same Gson call that CartOrder uses.
     */
    public void jieSuan(List<CartGoods> cartGoodsList,
                        String integral_cash,
                        String integral_order,
                        int master_goods_id,
                        Action1<Object> action) {
        // The constructor takes alternating keys and values; master_goods_id goes in as an int,
        // not a String.
        MyHttpParams params = new MyHttpParams(
                "goods", GsonManager.getInstance().getGson().toJson(cartGoodsList),
                "integral_cash", integral_cash,
                "integral_order", integral_order,
                "master_goods_id", master_goods_id

        );
        builder.setAction(action)
                .setType(JieSuanCart.class)
                .setUrl("https://api.example/api.php?app=cart&act=jiesuan")
                .getVolley()
                .post(params);
    }

    /**
     * Sends two address strings and parses the distance reply as DistanceObj.
     */
    public void getDistance(String address1, String address2,
                            Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "address1", address1,
                "address2", address2
        );
        builder.setAction(action)
                .setType(DistanceObj.class)
                .setUrl("https://api.example/api.php?app=other&act=get_distance_from_address")
                .getVolley()
                .get(params);
    }

    public void getNearByGoods(String goods_id, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "goods_id", goods_id

        );
        // A TypeToken carries the List<NearByGoods> type; unlike searchAddress, this call does not
        // set the list flag on the builder.
        builder.setAction(action)
                .setType(new TypeToken<List<NearByGoods>>() {
                }.getType())
                .setUrl("https://api.example/api.php?app=cart&act=get_nearby_goods")
                .getVolley()
                .get(params);
    }

    /**
     * Posts goods id, quantity and spec, all as strings, and parses the reply as Special.
     */
    public void getSpecial(String goods_id, String quantity, String spec,
                           Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "goods_id", goods_id,
                "quantity", quantity,
                "spec", spec
        );
        builder.setAction(action)
                .setType(Special.class)
                .setUrl("https://api.example/api.php?app=cart&act=special")
                .getVolley()
                .post(params);
    }
}
