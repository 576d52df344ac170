package com.calravel.yezhan.model.cart;

import java.io.Serializable;

/**
 * One bookable time slot of an event day: its id, start and end times, how many have joined out of
 * how many places, and whether it can still be picked. Serializable because it sits inside Special.
 */
public class Data implements Serializable {

    /**
     * Sent as the cart line's event_id.
     */
    private String id;
    private String begin_time;
    private String end_time;
    /**
     * Places left is person minus joined, e.g. person 20, joined 18, leaves 2.
     */
    private int joined;
    private int person;
    /**
     * An int, so a missing key reads as 0 and greys the slot out.
     */
    private int can_select;

    /**
     * The slot id, sent as the cart line's event_id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getJoined() {
        return joined;
    }

    public void setJoined(int joined) {
        this.joined = joined;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    /**
     * 0 greys the slot out; any other value lets it be picked.
     */
    public int getCan_select() {
        return can_select;
    }

    public void setCan_select(int can_select) {
        this.can_select = can_select;
    }
}
