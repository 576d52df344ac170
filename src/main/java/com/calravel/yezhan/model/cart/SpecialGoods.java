package com.calravel.yezhan.model.cart;

import java.io.Serializable;

/**
 * The goods item inside Special, with everything the booking form prices: unit and total prices,
 * deposit, insurance, the bus fare (start price up to start_km, then price per km), its position
 * and the number of days of its spec. Money and ids are numeric text, parsed where used.
 * Serializable because it sits inside Special.
 */
public class SpecialGoods implements Serializable {

    private String id;
    private String pic;
    private String name;
    /**
     * Price of one unit as numeric text.
     */
    private String single_price;
    /**
     * An int, unlike the text money fields around it.
     */
    private int quantity;
    private String spec;
    /**
     * An empty string means no deposit; check for it before parsing.
     */
    private String deposit;
    private String price;
    /**
     * Must be numeric text, since an empty value makes the booking form throw.
     */
    private String insure;
    /**
     * Above 0 locks the insurance tick.
     */
    private String must_insure;
    /**
     * Bus fare is start_price up to start_km, then price per km, e.g. 10 + (5 − 3) × 2 = 14 for 5
     * km with start_km 3 and price 2.
     */
    private String start_price;
    private String start_km;
    private String project_id;
    /**
     * Latitude and longitude as text, latitude first.
     */
    private String latitude;
    private String longitude;
    /**
     * Number of days of the chosen spec, as numeric text.
     */
    private String spec_num;

    /**
     * Goods id as numeric text.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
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
     * Numeric text parsed with Float.parseFloat; for the bus it is the price per km.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Insurance price as numeric text; an empty string makes the booking form throw.
     */
    public String getInsure() {
        return insure;
    }

    public void setInsure(String insure) {
        this.insure = insure;
    }

    /**
     * Numeric text; above 0 means insurance cannot be unticked.
     */
    public String getMust_insure() {
        return must_insure;
    }

    public void setMust_insure(String must_insure) {
        this.must_insure = must_insure;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getStart_km() {
        return start_km;
    }

    public void setStart_km(String start_km) {
        this.start_km = start_km;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Number of days of the chosen spec, as numeric text.
     */
    public String getSpec_num() {
        return spec_num;
    }

    public void setSpec_num(String spec_num) {
        this.spec_num = spec_num;
    }
}
