package com.calravel.yezhan.model.home;

/**
 * The place found for a longitude and latitude; only the city is used.
 */
public class Location {

    /**
     * Null when the reply has no city.
     */
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
