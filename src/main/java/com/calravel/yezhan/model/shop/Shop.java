package com.calravel.yezhan.model.shop;

/**
 * A shop: name, phones, address, avatar and poster, with its id and project. It is the shop of a
 * goods item or a member, an entry of the favourite shops, and the reply to a shop edit. project_id
 * 4 is an instructor's shop.
 */
public class Shop {

    /**
     * One class serves several replies, so fields a given reply omits stay null.
     */
    private String id;
    /**
     * Compare with "4" as text to tell an instructor's shop.
     */
    private String project_id;
    private String name;
    /**
     * mobile and tel are separate numbers. Which one a screen shows or dials decides which must be
     * filled.
     */
    private String mobile;
    private String tel;
    private String province;
    /**
     * The location is stored in parts and kept apart here.
     */
    private String city;
    private String district;
    private String address;
    private String avatar;
    private String poster_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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
}
