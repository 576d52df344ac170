package com.calravel.yezhan.model.me;

import java.io.Serializable;

/**
 * A delivery address, also used to carry a picked province, city, district and street back to the
 * shop forms. It is posted as request parameters under the field names, so every field is a String
 * or a boxed number that stays null until set, and null fields are not posted. Serializable because
 * it travels in Intents.
 */
public class Address implements Serializable {

    private String id;
    /**
     * Boxed, so it stays null until set. Unboxing a null into an int throws NullPointerException.
     */
    private Integer member_id;
    private String contactman;
    private String mobile;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * Boxed so that an unset value stays null.
     */
    private Integer is_default;//1 默认地址

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getMember_id() {
        return member_id;
    }

    public void setMember_id(Integer member_id) {
        this.member_id = member_id;
    }

    public String getContactman() {
        return contactman;
    }

    public void setContactman(String contactman) {
        this.contactman = contactman;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    /**
     * 1 for the default address; 0 when unset or left out of the reply.
     */
    public int getIs_default() {
        // Null becomes 0, so callers never unbox a null. For example, null gives 0 and 1 gives 1.
        return is_default == null ? 0 : is_default;
    }

    /**
     * Accepts null, which later reads back as 0 through getIs_default.
     */
    public void setIs_default(Integer is_default) {
        this.is_default = is_default;
    }
}
