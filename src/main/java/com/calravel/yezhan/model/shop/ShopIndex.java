package com.calravel.yezhan.model.shop;

/**
 * The shop owner's summary: commission earned and the orders of this month and in all.
 */
public class ShopIndex {

    /**
     * Primitives read 0 when the reply omits them, so a missing value looks like no commission or
     * no orders.
     */
    private double commission;
    private int order_month_total;
    private int order_total;

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public int getOrder_month_total() {
        return order_month_total;
    }

    public void setOrder_month_total(int order_month_total) {
        this.order_month_total = order_month_total;
    }

    public int getOrder_total() {
        return order_total;
    }

    public void setOrder_total(int order_total) {
        this.order_total = order_total;
    }
}
