package com.calravel.yezhan.model.goods;

import com.calravel.yezhan.model.cart.ShopConfirm;

import java.io.Serializable;
import java.util.List;

/**
 * Settlement result for the cart lines sent: the goods grouped by shop and the total to pay
 * (numeric text). Handed whole to the order confirmation screen, hence Serializable.
 */
public class JieSuanCart implements Serializable {

    /**
     * The list is kept as passed in. A change to it after setShops shows up in this object.
     */
    private List<ShopConfirm> shops;
    /**
     * Text as received. Nothing here parses or checks it.
     */
    private String total_price;

    public List<ShopConfirm> getShops() {
        return shops;
    }

    public void setShops(List<ShopConfirm> shops) {
        this.shops = shops;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
