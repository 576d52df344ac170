package com.calravel.yezhan.model.goods;

/**
 * Reply to placing an order (cart order or grade order): the order number, the order id and the
 * total to pay. total_price is numeric text.
 */
public class CartOrderSn {

    /**
     * order_id and order_sn are separate values; keep them separate.
     */
    private String order_id;
    private String order_sn;
    /**
     * Numeric text; parse it before doing any arithmetic.
     */
    private String total_price;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
