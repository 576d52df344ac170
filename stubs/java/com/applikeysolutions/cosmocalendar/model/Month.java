package com.applikeysolutions.cosmocalendar.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for CosmoCalendar's Month (the library is not served by a registry): the days of one
 * calendar month.
 */
public class Month {
    private final List<Day> mDays = new ArrayList<>();

    /** The month containing calendar. */
    public Month(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 1; i <= length; i++) {
            day.set(Calendar.DAY_OF_MONTH, i);
            mDays.add(new Day(day));
        }
    }

    public Day getFirstDay() {
        return mDays.get(0);
    }

    /** The month's own days from the 1st to the last, without padding days or weekday titles. */
    public List<Day> getDaysWithoutTitlesAndOnlyCurrent() {
        return Collections.unmodifiableList(mDays);
    }
}
