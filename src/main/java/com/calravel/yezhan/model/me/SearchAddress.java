package com.calravel.yezhan.model.me;

/**
 * A place found for typed address text: its name and its Location (latitude and longitude).
 */
public class SearchAddress {

    private String name;
    /**
     * Null until set, so check it before reading the coordinates.
     */
    private Location location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Position of a found place in degrees.
     */
    public static class Location {
        /**
         * Doubles that stay 0.0 when absent, so a missing position reads as 0,0.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
