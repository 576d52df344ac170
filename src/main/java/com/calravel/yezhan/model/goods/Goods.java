package com.calravel.yezhan.model.goods;

import com.calravel.yezhan.model.shop.Shop;

import java.util.List;

/**
 * A goods item as lists and the detail page show it: names, pictures, prices, place, flash-sale
 * times, flags, HTML body, specs, pictures and its shop. Ids and money are numeric text; flags are
 * ints where 1 means yes. start_time and over_time are countdowns in seconds, 0 when there is none.
 */
public class Goods {

    private String id;
    private String name;
    private String pic;
    /**
     * Numeric text; "0" in category 131 marks a free grab.
     */
    private String price;
    /**
     * Must not be null, or Float.parseFloat throws.
     */
    private String promote_price;
    private String district;
    /**
     * Empty when unknown, so check before parsing.
     */
    private String distance;
    private String project_id;
    private String category_id;
    private int purchase_over;//1 已抢完
    private int purchase_num;//限量份数
    /**
     * Seconds held as long, e.g. 3725 shows as 1 h 2 min 5 s; 0 means no countdown.
     */
    private long start_time;//距开抢秒数
    private long over_time;//距结束秒数
    /**
     * Numeric text; above 0 opens the free-grab page from the list.
     */
    private String purchase_count;
    /**
     * Ints, so a missing key reads as 0, which blocks buying and hides the button.
     */
    private int can_buy;//can_buy 为 1 时才能购买
    private int is_buy;//is_buy 为 1 时显示购买按钮
    private int is_entity;//是否为实物
    /**
     * 1 means the item is favourited.
     */
    private int favorited;
    /**
     * The HTML body shown on the detail page.
     */
    private String content;
    private String description;
    private String deposit;
    private String start_price;
    /**
     * Whole km only; text such as "3.5" makes Integer.parseInt throw.
     */
    private String start_km;
    private int stocks;
    /**
     * The detail page expects at least one entry, so null or empty must not reach it.
     */
    private List<Specs> specs;
    private List<Pics> pics;
    /**
     * The shop the item belongs to.
     */
    private Shop shop;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Numeric text; 0 in category 131 means a free grab.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Distance in km as numeric text, or empty when unknown.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    /**
     * Category id as numeric text; 131 is the flash sale.
     */
    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getPurchase_over() {
        return purchase_over;
    }

    public void setPurchase_over(int purchase_over) {
        this.purchase_over = purchase_over;
    }

    public int getPurchase_num() {
        return purchase_num;
    }

    public void setPurchase_num(int purchase_num) {
        this.purchase_num = purchase_num;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getOver_time() {
        return over_time;
    }

    public void setOver_time(long over_time) {
        this.over_time = over_time;
    }

    /**
     * Numeric text; above 0 opens the free-grab page from the goods list.
     */
    public String getPurchase_count() {
        return purchase_count;
    }

    public void setPurchase_count(String purchase_count) {
        this.purchase_count = purchase_count;
    }

    public int getCan_buy() {
        return can_buy;
    }

    public void setCan_buy(int can_buy) {
        this.can_buy = can_buy;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_entity() {
        return is_entity;
    }

    public void setIs_entity(int is_entity) {
        this.is_entity = is_entity;
    }

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    /**
     * Whole km as text; parsed with Integer.parseInt.
     */
    public String getStart_km() {
        return start_km;
    }

    public void setStart_km(String start_km) {
        this.start_km = start_km;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    /**
     * The detail page expects at least one spec.
     */
    public List<Specs> getSpecs() {
        return specs;
    }

    public void setSpecs(List<Specs> specs) {
        this.specs = specs;
    }

    public List<Pics> getPics() {
        return pics;
    }

    public void setPics(List<Pics> pics) {
        this.pics = pics;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }
}
