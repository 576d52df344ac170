package com.calravel.yezhan.model.home;

/**
 * A goods category with its name and icon. parent_id is "0" (or empty) for a top-level category.
 * The home page also adds a local "更多" entry that has no id.
 */
public class Category {

    /**
     * Null on the local "更多" entry, so check it before any use that needs an id.
     */
    private String id;
    private String name;
    private String pic;
    /**
     * Text, so compare it with equals("0") or isEmpty(). A null parent_id fails isEmpty() with a
     * NullPointerException, so check for null first.
     */
    private String parent_id;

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

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
