package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for CosmoCalendar's Day (the library is not served by a registry): one date, at the start
 * of that day in the default time zone.
 */
public class Day {
    private final Calendar mCalendar;

    public Day(Calendar calendar) {
        mCalendar = (Calendar) calendar.clone();
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
    }

    /** A copy, so callers cannot move this day. */
    public Calendar getCalendar() {
        return (Calendar) mCalendar.clone();
    }

    /** Day of the month, from 1. */
    public int getDayNumber() {
        return mCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /** yyyy-MM-dd */
    @Override
    public String toString() {
        return String.format(Locale.US, "%04d-%02d-%02d", mCalendar.get(Calendar.YEAR),
                mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
