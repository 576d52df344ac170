package com.calravel.yezhan.model.me;

import java.io.Serializable;

/**
 * A member grade with its name, badge, required score, description and price. score and price are
 * numeric text. Serializable because it travels in Intents.
 */
public class Grade implements Serializable {

    private String id;
    private String name;
    private String pic;
    /**
     * Text, so trim it before parsing. For example, " 500" trims to "500", which parses to 500.
     */
    private String score;
    private String memo;
    /**
     * Numeric text, kept as received.
     */
    private String price;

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
     * Score needed for this grade, as numeric text (trimmed before parsing).
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
