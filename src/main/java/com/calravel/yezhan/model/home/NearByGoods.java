package com.calravel.yezhan.model.home;

import java.io.Serializable;

/**
 * A goods item near the one being booked, with its picture, name, prices and district. Serializable
 * because the list is passed in an Intent extra.
 */
public class NearByGoods implements Serializable {

    /**
     * All fields are text, and nothing here parses or checks them.
     */
    private String id;
    private String pic;
    private String name;
    private String price;
    private String district_name;
    /**
     * Float.parseFloat throws NumberFormatException for text that is not a number, and
     * NullPointerException for null.
     */
    private String promote_price;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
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
}
