/*
 * Collects one shop application as nineteen text fields with plain getters and setters; a screen
 * fills it step by step before it is posted. Because the field names are the parameter names,
 * renaming a field changes what the server receives. Nothing here checks that the fields a given
 * type_id needs are present.
 */
package com.calravel.yezhan.model.shop;

/**
 * A shop application, posted as request parameters under the field names. type_id is "2" shop, "3"
 * bus, "4" instructor or "100" company. Pictures are upload URLs set as uploads finish; fields
 * never set stay null and are not posted.
 */
public class ShopApplyCondition {

    private String name;
    private String contacter;
    private String mobile;
    /**
     * Free text, sent as entered; no length or content check happens here.
     */
    private String reason;
    /**
     * Stored as text, so set it with the exact strings "2", "3", "4" or "100"; a numeric value
     * must be turned into text before calling the setter.
     */
    private String type_id;
    /**
     * Sent next to type_id; nothing in this class ties its value to the chosen type.
     */
    private String type_sub;
    /**
     * The four picture fields follow one rule; posting before an upload has finished sends the
     * application without that picture.
     */
    private String business_license_pic;
    private String idcard_pic1;
    private String license_pic;
    private String other_pic;
    private String province;
    private String city;
    private String district;
    private String address;
    /**
     * A count kept as text; the caller converts any number before setting it.
     */
    private String person_num;
    /**
     * Text, so leading zeros and letters survive as entered.
     */
    private String tax_id;
    private String trade;
    private String bank_name;
    private String bank_card;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContacter() {
        return contacter;
    }

    public void setContacter(String contacter) {
        this.contacter = contacter;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_sub() {
        return type_sub;
    }

    public void setType_sub(String type_sub) {
        this.type_sub = type_sub;
    }

    public String getBusiness_license_pic() {
        return business_license_pic;
    }

    public void setBusiness_license_pic(String business_license_pic) {
        this.business_license_pic = business_license_pic;
    }

    public String getIdcard_pic1() {
        return idcard_pic1;
    }

    public void setIdcard_pic1(String idcard_pic1) {
        this.idcard_pic1 = idcard_pic1;
    }

    public String getLicense_pic() {
        return license_pic;
    }

    public void setLicense_pic(String license_pic) {
        this.license_pic = license_pic;
    }

    public String getOther_pic() {
        return other_pic;
    }

    public void setOther_pic(String other_pic) {
        this.other_pic = other_pic;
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

    public String getPerson_num() {
        return person_num;
    }

    public void setPerson_num(String person_num) {
        this.person_num = person_num;
    }

    public String getTax_id() {
        return tax_id;
    }

    public void setTax_id(String tax_id) {
        this.tax_id = tax_id;
    }

    public String getTrade() {
        return trade;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }
}
