package com.calravel.yezhan.model.home;

import java.util.List;

/**
 * The category tree screen's data: the categories and the service links. Either list is null when
 * the reply leaves it out.
 */
public class Categories {

    /**
     * A list despite its singular name. The setter keeps the list passed in.
     */
    private List<Category> category;
    private List<Server> servers;

    public List<Category> getCategory() {
        return category;
    }

    public void setCategory(List<Category> category) {
        this.category = category;
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }
}
