/*
 * Holds one goods line as text fields and two lists, with plain getters and setters and no logic.
 * Because money and ids are strings, an absence check has to test for the empty string as well as
 * null, and any arithmetic needs parsing first. A line sits under an Order and can hold Orders of
 * its own, so code walking the structure has to allow for more than one level.
 */
package com.calravel.yezhan.model.order;

import java.util.List;

/**
 * One goods line of an order: picture, name, price, district, spec, quantity, deposit, insurance,
 * add-ons, and the sub-orders booked with it. Money and ids are numeric text, empty when absent.
 */
public class OrderGoods {

    private String goods_pic;
    private String goods_name;
    private String price;
    private String district;
    private String goods_spec;
    private String quantity;
    private String deposit;
    private String project_id;
    private String category_id;
    /**
     * Null until set, which is not the same as an empty list, so loops over it need a null guard.
     */
    private List<OrderAttached> attached;
    /**
     * Kept apart from price and deposit; nothing here combines them, so a total that should
     * include insurance has to add it itself.
     */
    private String insure_price;
    /**
     * Each sub-order is a full Order with its own goods lines, so the nesting can go deeper.
     */
    private List<Order> orders;

    public String getGoods_pic() {
        return goods_pic;
    }

    public void setGoods_pic(String goods_pic) {
        this.goods_pic = goods_pic;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public List<OrderAttached> getAttached() {
        return attached;
    }

    public void setAttached(List<OrderAttached> attached) {
        this.attached = attached;
    }

    public String getInsure_price() {
        return insure_price;
    }

    public void setInsure_price(String insure_price) {
        this.insure_price = insure_price;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
