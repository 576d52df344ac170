package com.calravel.yezhan.model.goods;

/**
 * One spec of a goods item with its price and promotion price, both numeric text.
 */
public class Specs {

    private String spec;
    /**
     * Both prices are text, so a missing value stays null rather than becoming 0.
     */
    private String price;
    private String promote_price;

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromote_price() {
        return promote_price;
    }

    public void setPromote_price(String promote_price) {
        this.promote_price = promote_price;
    }
}
