package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

/**
 * Stand-in for CosmoCalendar's BaseSelectionManager (the library is not served by a registry):
 * keeps which days are selected. CalendarView toggles a day on tap and asks isDaySelected when
 * drawing each day, so any number of days can be selected.
 */
public abstract class BaseSelectionManager {

    public abstract void toggleDay(Day day);

    public abstract boolean isDaySelected(Day day);

    public abstract void clearSelections();
}
