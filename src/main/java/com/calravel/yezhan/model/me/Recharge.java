package com.calravel.yezhan.model.me;

/**
 * A recharge offer: pay price and the bonus given with it. price is numeric text; bonus is a
 * number, 0 or less meaning no bonus.
 */
public class Recharge {

    private String id;
    /**
     * Numeric text, while bonus is a float. The two are parsed differently.
     */
    private String price;
    /**
     * A float that stays 0 when absent, which reads as no bonus.
     */
    private float bonus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public float getBonus() {
        return bonus;
    }

    public void setBonus(float bonus) {
        this.bonus = bonus;
    }
}
