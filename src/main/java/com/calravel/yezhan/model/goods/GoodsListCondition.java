package com.calravel.yezhan.model.goods;

/**
 * Query of the goods list, sent as request parameters under the field names. Every field stays null
 * until set, and null fields are not sent. keyword is expected already URL-encoded.
 */
public class GoodsListCondition {

    private String project_id;
    private String category_id;
    /**
     * Latitude and longitude are kept as text, so nothing here checks their range or format.
     */
    private String latitude;
    private String longitude;
    /**
     * Text, like every field here. Set it to a number's decimal form, such as "3".
     */
    private String days;//日期 （天数）
    private String goods_id;
    /**
     * The setter stores the text unchanged and nothing here encodes it. Encode it before calling
     * the setter.
     */
    private String keyword;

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

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
