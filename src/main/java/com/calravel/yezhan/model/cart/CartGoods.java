package com.calravel.yezhan.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * One cart line as the settlement and order requests send it: the goods id, quantity and spec, plus
 * whatever the goods' project needs (add-ons, event slot and insurance for project 1; route,
 * coordinates, time and trip kind for the bus; persons for the instructor; remark and time for the
 * canteen). The list is serialised with Gson, so the field names are the JSON keys and fields left
 * null are omitted. Serializable because lines travel in Intents.
 */
public class CartGoods implements Serializable {

    /**
     * Gson uses these field names as JSON keys, so renaming a field changes the request.
     */
    private String goods_id;
    private String quantity;
    private String spec;
    /**
     * Null for a line without add-ons, so the key is left out.
     */
    private List<CartAttached> attached;
    /**
     * The id of the chosen Data slot.
     */
    private String event_id;
    /**
     * Numeric text, or null when no insurance is sent.
     */
    private String insure_price;
    private String begin_address;
    private String end_address;
    /**
     * The Event day for project 1, or the trip time for the bus.
     */
    private String reserve_time;
    /**
     * Coordinates are text and sent unchanged; keep longitude and latitude paired correctly.
     */
    private String begin_longitude;
    private String begin_latitude;
    private String end_longitude;
    private String end_latitude;
    private String two_way;//"0" 单程, "1" 往返
    /**
     * Only for the instructor line.
     */
    private String persons;
    /**
     * Only for the canteen line.
     */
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

    public List<CartAttached> getAttached() {
        return attached;
    }

    public void setAttached(List<CartAttached> attached) {
        this.attached = attached;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getInsure_price() {
        return insure_price;
    }

    public void setInsure_price(String insure_price) {
        this.insure_price = insure_price;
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

    public String getBegin_longitude() {
        return begin_longitude;
    }

    public void setBegin_longitude(String begin_longitude) {
        this.begin_longitude = begin_longitude;
    }

    public String getBegin_latitude() {
        return begin_latitude;
    }

    public void setBegin_latitude(String begin_latitude) {
        this.begin_latitude = begin_latitude;
    }

    public String getEnd_longitude() {
        return end_longitude;
    }

    public void setEnd_longitude(String end_longitude) {
        this.end_longitude = end_longitude;
    }

    public String getEnd_latitude() {
        return end_latitude;
    }

    public void setEnd_latitude(String end_latitude) {
        this.end_latitude = end_latitude;
    }

    public String getTwo_way() {
        return two_way;
    }

    public void setTwo_way(String two_way) {
        this.two_way = two_way;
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
