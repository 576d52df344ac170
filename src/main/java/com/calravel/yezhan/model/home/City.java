package com.calravel.yezhan.model.home;

/**
 * A city by name, as listed on the city chooser.
 */
public class City {

    /**
     * The name as given, with no normalising.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
