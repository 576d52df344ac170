package com.calravel.yezhan.mvp.events;

/**
 * A date (and time) picked in a date picker dialog, posted on RxBus under this class's name.
 * The month is 1-based.
 */
public class DateSetEvent {
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;

    /**
     * The month must already be 1-based. Callers converting from a 0-based picker add 1 first.
     */
    public DateSetEvent(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }
}
