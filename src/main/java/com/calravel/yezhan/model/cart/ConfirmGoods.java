package com.calravel.yezhan.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * One goods line on the order confirmation screen: picture, name, prices, spec, quantity, deposit,
 * add-ons and insurance, plus the sub-orders (bus, instructor, canteen and so on) booked with it.
 * Prices are numeric text. Serializable so it can travel inside a settlement result.
 */
public class ConfirmGoods implements Serializable {

    private String pic;
    private String name;
    /**
     * Numeric text, kept apart from promote_price.
     */
    private String price;
    /**
     * Must not be null, or Float.parseFloat throws.
     */
    private String promote_price;
    private String district;
    private String spec;
    private String quantity;
    /**
     * An empty string means no deposit; check for it before parsing, since Float.parseFloat throws
     * on empty text.
     */
    private String deposit;
    /**
     * Only projects 1 and 6 show the deposit block.
     */
    private String project_id;
    private String category_id;
    /**
     * Each Attached carries its own quantity.
     */
    private List<Attached> attached;
    /**
     * Empty means no insurance; check before parsing.
     */
    private String insure_price;
    /**
     * Each ShopConfirm again holds ConfirmGoods, so sub-orders nest in the same shape.
     */
    private List<ShopConfirm> orders;
    private String goods_price;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Numeric text parsed with Float.parseFloat; must not be null.
     */
    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Numeric text, or empty when there is no deposit.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    /**
     * Project id as numeric text; 1 and 6 show the deposit block.
     */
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

    public List<Attached> getAttached() {
        return attached;
    }

    public void setAttached(List<Attached> attached) {
        this.attached = attached;
    }

    /**
     * Numeric text, or empty when there is no insurance.
     */
    public String getInsure_price() {
        return insure_price;
    }

    public void setInsure_price(String insure_price) {
        this.insure_price = insure_price;
    }

    public List<ShopConfirm> getOrders() {
        return orders;
    }

    public void setOrders(List<ShopConfirm> orders) {
        this.orders = orders;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }
}
