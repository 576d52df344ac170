package com.calravel.yezhan.model.home;

/**
 * A service link with its name and icon; a tap opens url in the web view. The home page also adds a
 * local "更多" entry.
 */
public class Server {

    private String name;
    private String pic;
    /**
     * Stored as given, with no check on scheme or format.
     */
    private String url;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
