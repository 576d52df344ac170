package com.calravel.yezhan.model.goods;

/**
 * One picture of a goods item, by URL.
 */
public class Pics {

    /**
     * The URL is stored as given.
     */
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
