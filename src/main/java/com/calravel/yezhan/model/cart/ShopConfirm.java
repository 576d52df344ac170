package com.calravel.yezhan.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * One shop's block on the order confirmation screen, holding that shop's goods lines; also used for
 * the sub-orders of a goods line. Serializable so it can travel inside a settlement result.
 */
public class ShopConfirm implements Serializable {

    /**
     * Null when the reply leaves it out; the same shape serves shop blocks and sub-orders.
     */
    private List<ConfirmGoods> goods;

    public List<ConfirmGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<ConfirmGoods> goods) {
        this.goods = goods;
    }
}
