package com.calravel.yezhan.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * One event day offered for a goods item: the weekday and date shown on its tab, the day itself,
 * and its time slots. Serializable because it sits inside Special.
 */
public class Event implements Serializable {

    private String week;
    private String date;
    /**
     * Used as the reserve time and passed on as a String extra.
     */
    private String day;
    /**
     * Null when the reply leaves it out.
     */
    private List<Data> data;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The day as text; it is used as the reserve time and passed on as a String extra.
     */
    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }
}
