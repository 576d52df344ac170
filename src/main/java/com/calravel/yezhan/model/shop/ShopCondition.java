/*
 * Carries edits to the user's own shop as eight text fields with plain getters and setters. Since
 * an unset field is omitted, a post carries only the fields a screen set, and setting a field back
 * to null omits it again rather than sending a cleared value.
 */
package com.calravel.yezhan.model.shop;

/**
 * Changes to the user's shop, posted as request parameters under the field names. Fields never set
 * stay null and are not posted.
 */
public class ShopCondition {

    private String name;
    private String mobile;
    private String avatar;
    private String poster_pic;
    /**
     * Province, city, district and address are separate parameters, so moving the shop means
     * setting each part that changed; the rest keep what was set before or stay unsent.
     */
    private String province;
    private String city;
    private String district;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPoster_pic() {
        return poster_pic;
    }

    public void setPoster_pic(String poster_pic) {
        this.poster_pic = poster_pic;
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
}
