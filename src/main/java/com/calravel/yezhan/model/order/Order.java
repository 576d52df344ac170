/*
 * Holds one order as plain text fields and a goods list, with getters and setters and no logic;
 * each goods line is an OrderGoods, which can itself carry Orders, so the two types nest.
 */
package com.calravel.yezhan.model.order;

import java.util.List;

/**
 * An order: id, number, status, total price, reservation text and its goods lines. status is "-1"
 * cancelled, "0" unpaid, "1" paid or "2" done.
 */
public class Order {

    private String id;
    private String order_sn;
    private List<OrderGoods> goods;
    private String reserve_time_word;
    /**
     * Kept as text, so compare it with equals against "-1", "0", "1" or "2"; a value outside these
     * matches none of the states.
     */
    private String status;
    /**
     * Text, not a number, so parse it before any sum or comparison.
     */
    private String total_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public List<OrderGoods> getGoods() {
        return goods;
    }

    public void setGoods(List<OrderGoods> goods) {
        this.goods = goods;
    }

    public String getReserve_time_word() {
        return reserve_time_word;
    }

    public void setReserve_time_word(String reserve_time_word) {
        this.reserve_time_word = reserve_time_word;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
