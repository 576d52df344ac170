/*
 * Holds one shop page as text fields and a goods list, with plain getters and setters and no
 * logic; a single object feeds both the page header and the goods list.
 */
package com.calravel.yezhan.model.shop;

import com.calravel.yezhan.model.goods.Goods;

import java.util.List;

/**
 * A shop page: header data and one page of its goods. The header shows tel, the call button dials
 * mobile.
 */
public class ShopDetail {

    private String poster_pic;
    private String avatar;
    private String name;
    /**
     * Province, city, district and address are kept apart, so a display line has to join them
     * itself.
     */
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Read separately from mobile, so a page with tel but an empty mobile shows a number the call
     * button cannot dial.
     */
    private String tel;
    private String mobile;
    /**
     * Null until set; later pages come as new lists, so appending to what is shown is left to the
     * screen.
     */
    private List<Goods> goods;

    public String getPoster_pic() {
        return poster_pic;
    }

    public void setPoster_pic(String poster_pic) {
        this.poster_pic = poster_pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }
}
