/*
 * Holds one message as five text fields with plain accessors; nothing here changes is_read on its
 * own, so only a setIs_read call with "1" marks it read.
 */
package com.calravel.yezhan.model.me;

/**
 * One message of the user: title, content, send time, and is_read "1" once read ("0" before).
 */
public class Message {

    private String id;
    private String title;
    private String content;
    private String add_time;
    /**
     * A String, not a boolean: test it with "1".equals(getIs_read()) so that a null from a missing
     * field counts as unread.
     */
    private String is_read;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }
}
