package com.applikeysolutions.cosmocalendar.settings.lists;

/**
 * Stand-in for CosmoCalendar's DisabledDaysCriteriaType (the library is not served by a registry):
 * what a {@link DisabledDaysCriteria} range counts.
 */
public enum DisabledDaysCriteriaType {
    /** Day numbers within the month, from 1. */
    DAYS_OF_MONTH
}
