package com.applikeysolutions.cosmocalendar.listeners;

import com.applikeysolutions.cosmocalendar.model.Month;

/**
 * Stand-in for CosmoCalendar's OnMonthChangeListener (the library is not served by a registry).
 */
public interface OnMonthChangeListener {

    /** The calendar now shows month. */
    void onMonthChanged(Month month);
}
