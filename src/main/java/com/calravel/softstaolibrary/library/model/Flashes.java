package com.calravel.softstaolibrary.library.model;

/**
 * One banner, ad or video entry: a picture, a name, and what a tap opens. ad_type names a Type
 * constant in any letter case (callers look it up with typeOf); ad_content is that
 * target: a URL, category id, goods id, shop id or coupon id.
 */
public class Flashes {

    private String name;
    private String pic;
    private String ad_type;
    private String ad_content;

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
     * Target kind, for example "goods" or "html5".
     */
    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_content() {
        return ad_content;
    }

    public void setAd_content(String ad_content) {
        this.ad_content = ad_content;
    }

    /** The Type that the text names in any letter case, or null for a kind the app lacks. */
    public static Type typeOf(String name) {
        try {
            // name must not be null: toUpperCase on null throws. Only an unknown name is caught
            // and gives null.
            return Type.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * What a tapped entry opens. Callers look a constant up with typeOf, which gives null for a
     * name that has no constant here.
     */
    public enum Type {
        /** ad_content is a web page URL. */
        HTML5,
        /** The recharge screen; ad_content is unused. */
        RECHARGE,
        /** ad_content is a category id. */
        TYPE,
        /** ad_content is a sub-category id. */
        SUBTYPE,
        /** ad_content is a goods id. */
        GOODS,
        /** ad_content is a shop id. */
        SHOP,
        /** ad_content is a coupon id. */
        COUPON
    }
}
