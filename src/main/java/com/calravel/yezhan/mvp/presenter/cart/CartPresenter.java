/*
 * Forwards the cart and checkout requests to CartInteractor, one method per request, and routes
 * each reply to the viewer interface of the screen that asked: settlement, address search, special
 * goods, order placing, the checkout check and order completion. Each callback is wrapped by task,
 * so it runs at most once and is dropped by closeAllTask. The viewer field holds whichever screen
 * set it. A method whose viewer type that screen does not implement fails with ClassCastException
 * when its reply comes.
 */
package com.calravel.yezhan.mvp.presenter.cart;

import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.cart.Special;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.model.home.DistanceObj;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.me.SearchAddress;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.cart.CartCheckOutViewer;
import com.calravel.yezhan.mvp.viewer.cart.CartSpecialViewer;
import com.calravel.yezhan.mvp.viewer.cart.JiesuanViewer;
import com.calravel.yezhan.mvp.viewer.cart.OrderCartViewer;
import com.calravel.yezhan.mvp.viewer.cart.OrderConfirmViewer;
import com.calravel.yezhan.mvp.viewer.me.SearchAddressViewer;

import java.util.List;

/**
 * Covers the List casts in searchAddress and getNearByGoods; their elements are not checked until
 * the viewer reads them.
 */
@SuppressWarnings("unchecked")
public class CartPresenter extends BasePresenter<CartInteractor> {

    /**
     * Sends the goods list with integral_cash, integral_order and master_goods_id, and the reply
     * reaches JiesuanViewer cast to JieSuanCart.
     */
    public void jieSuan(List<CartGoods> goods, String integral_cash, String integral_order,
                        int master_goods_id) {
        interactor.jieSuan(goods, integral_cash, integral_order, master_goods_id,
                task(o -> ((JiesuanViewer) viewer).JieSuanCartGoods((JieSuanCart) o)));
    }

    public void searchAddress(String address) {
        interactor.searchAddress(address,
                task(o -> ((SearchAddressViewer) viewer).searchAddressResult((List<SearchAddress>) o)));
    }

    public void getNearByGoods(String goods_id) {
        interactor.getNearByGoods(goods_id,
                task(o -> ((CartSpecialViewer) viewer).nearByGoodsResult((List<NearByGoods>) o)));
    }

    /**
     * getNearByGoods, getDistance and getSpecial all answer CartSpecialViewer, each through its
     * own result method, so one screen can have all three outstanding.
     */
    public void getDistance(String address1, String address2) {
        interactor.getDistance(address1, address2,
                task(o -> ((CartSpecialViewer) viewer).distanceResult((DistanceObj) o)));
    }

    public void getSpecial(String goods_id, String quantity, String spec) {
        interactor.getSpecial(goods_id, quantity, spec,
                task(o -> ((CartSpecialViewer) viewer).getResult((Special) o)));
    }

    /**
     * Places the order; the arguments go to CartInteractor.CartOrder in the same order.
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
                          int master_goods_id) {
        // Adding an order field means changing this signature, the interactor's and every
        // caller's, since all are positional; a swapped pair of String arguments would still
        // compile.
        interactor.CartOrder(address, goodsList, pay_method, coupon_sn, integral_cash,
                reserve_name, reserve_business, reserve_mobile,
                invoice_name, invoice_tax_id, invoice_address, invoice_mobile,
                invoice_bank_name, invoice_bank_card, invoice_email,
                names, idcards, memo, master_goods_id,
                task(o -> ((OrderCartViewer) viewer).OrderResult((CartOrderSn) o)));
    }

    public void checkout(String goods_id) {
        // checkResult and OrderCompleteResult take their replies uncast, as Object.
        interactor.checkout(goods_id, task(o -> ((CartCheckOutViewer) viewer).checkResult(o)));
    }

    public void OrderComplete(String orderSn) {
        interactor.OrderComplete(orderSn,
                task(o -> ((OrderConfirmViewer) viewer).OrderCompleteResult(o)));
    }
}
