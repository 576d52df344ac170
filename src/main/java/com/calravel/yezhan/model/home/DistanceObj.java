package com.calravel.yezhan.model.home;

/**
 * Driving distance and time between two addresses. Both parts are Item objects: value is the
 * distance in whole metres (or the duration in seconds) and text is the display text.
 */
public class DistanceObj {

    /**
     * Null until set, so check both parts before calling getValue.
     */
    private Item distance;
    private Item duration;

    public Item getDistance() {
        return distance;
    }

    public void setDistance(Item distance) {
        this.distance = distance;
    }

    public Item getDuration() {
        return duration;
    }

    public void setDuration(Item duration) {
        this.duration = duration;
    }

    /**
     * One measured part: a whole number (metres for the distance, seconds for the duration) and its
     * display text, such as "12.3公里".
     */
    public static class Item {
        /**
         * An int that stays 0 when never set. A missing value therefore reads as 0 metres or 0
         * seconds, the same as a real zero.
         */
        private int value;
        /**
         * Display text as received. Nothing here derives it from value.
         */
        private String text;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
