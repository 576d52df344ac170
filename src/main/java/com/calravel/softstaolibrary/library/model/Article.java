package com.calravel.softstaolibrary.library.model;

/**
 * One article or notice: its id, title, cover picture, publish time and HTML body. The id is a
 * String because it travels in the "id" extra that the detail screen reads with getStringExtra.
 */
public class Article {

    private String id;
    private String title;
    private String pic;
    private String add_time;
    private String content;

    /**
     * Carried in the "id" extra. An int put there would read back as null through getStringExtra.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * Publish time kept as the text it arrived in; nothing here parses it.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * HTML body of the article; null in list replies, which leave it out.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
