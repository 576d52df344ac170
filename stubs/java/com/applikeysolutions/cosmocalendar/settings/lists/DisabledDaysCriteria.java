package com.applikeysolutions.cosmocalendar.settings.lists;

import com.applikeysolutions.cosmocalendar.model.Day;

/**
 * Stand-in for CosmoCalendar's DisabledDaysCriteria (the library is not served by a registry): a
 * range of days, both ends included, disabled in whatever month is shown. A range whose end is
 * before its start disables nothing.
 */
public class DisabledDaysCriteria {
    private final int mStartRange;
    private final int mEndRange;

    /** type is DAYS_OF_MONTH, the only one: the range counts day numbers within the month. */
    public DisabledDaysCriteria(int startRange, int endRange, DisabledDaysCriteriaType type) {
        mStartRange = startRange;
        mEndRange = endRange;
    }

    public boolean isDisabled(Day day) {
        return day.getDayNumber() >= mStartRange && day.getDayNumber() <= mEndRange;
    }
}
