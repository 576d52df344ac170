package com.calravel.yezhan.model.cart;

import java.io.Serializable;

/**
 * An extra service picked on a picker screen (bus, instructor, canteen, room, meeting room,
 * clothes, water) and handed back to the booking form, which copies it into a CartGoods line. It
 * never goes to the server as it is. Serializable because it travels in Intent extras.
 */
public class ChooseGoods implements Serializable {

    /**
     * Copied into CartGoods by field name; total_price and project_id have no counterpart there
     * and stay here.
     */
    private String goods_id;
    private String quantity;
    private String spec;
    private String begin_address;
    private String end_address;
    private String reserve_time;
    /**
     * Latitude comes before longitude here, unlike CartGoods, so copy by name, not by position.
     */
    private String begin_latitude;
    private String begin_longitude;
    private String end_latitude;
    private String end_longitude;
    /**
     * Same "0"/"1" values as CartGoods.two_way.
     */
    private String two_way;
    /**
     * Must be set, or parsing it for the total throws.
     */
    private String total_price;
    /**
     * Text from "3" to "9", parsed with Integer.valueOf; a second pick for the same project
     * replaces the first.
     */
    private String project_id;
    private String persons;
    private String remark;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getBegin_address() {
        return begin_address;
    }

    public void setBegin_address(String begin_address) {
        this.begin_address = begin_address;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getReserve_time() {
        return reserve_time;
    }

    public void setReserve_time(String reserve_time) {
        this.reserve_time = reserve_time;
    }

    public String getBegin_latitude() {
        return begin_latitude;
    }

    public void setBegin_latitude(String begin_latitude) {
        this.begin_latitude = begin_latitude;
    }

    public String getBegin_longitude() {
        return begin_longitude;
    }

    public void setBegin_longitude(String begin_longitude) {
        this.begin_longitude = begin_longitude;
    }

    public String getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(String end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(String end_longitude) {
        this.end_longitude = end_longitude;
    }

    public String getTwo_way() {
        return two_way;
    }

    public void setTwo_way(String two_way) {
        this.two_way = two_way;
    }

    /**
     * Price of this pick as numeric text; the booking form adds it to its running total with
     * Float.parseFloat, so it must be set.
     */
    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    /**
     * Project id as text, "3" to "9"; at most one pick per project is kept. Callers parse it with
     * Integer.valueOf.
     */
    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getPersons() {
        return persons;
    }

    public void setPersons(String persons) {
        this.persons = persons;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
