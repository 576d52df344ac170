/*
 * Keeps the shown month in mShown, pinned to its 1st, and that month's days in mMonth. render
 * rebuilds the title and the whole grid from these whenever the disabled days, the criteria, the
 * selection manager, the month or a selection changes. Disabled timestamps are reduced to their
 * day's yyyy-MM-dd text and matched by that text, so any time within a day disables it. The grid
 * opens with one blank per weekday before the 1st (none when it is a Sunday) and pads the last row
 * with blanks to seven cells. Tapping a day does nothing until a selection manager is set.
 */
package com.applikeysolutions.cosmocalendar.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applikeysolutions.cosmocalendar.listeners.OnMonthChangeListener;
import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.model.Month;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.settings.lists.DisabledDaysCriteria;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Stand-in for CosmoCalendar's CalendarView (the library is not served by a registry): one month at
 * a time, starting with the current one, as a header with previous / next arrows, a row of weekday
 * titles (Sunday first) and a grid of day cells. Tapping an enabled day toggles it through the
 * selection manager; selected days are drawn filled. Disabled days are greyed and ignore taps. The
 * disabled days are those of the latest setDisabledDays call together with those of the latest
 * setDisabledDaysCriteria call.
 */
public class CalendarView extends LinearLayout {
    private static final String[] WEEKDAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF2196F3;
    private static final int DISABLED_COLOR = 0xFFCCCCCC;
    private static final int DAY_COLOR = 0xFF333333;

    private final TextView mTitle;
    private final LinearLayout mGrid;
    private final Calendar mShown = Calendar.getInstance();
    private Month mMonth;
    private final Set<String> mDisabledDays = new HashSet<>();
    private DisabledDaysCriteria mCriteria;
    private BaseSelectionManager mSelectionManager;
    private OnMonthChangeListener mOnMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(arrow("‹", -1), new LayoutParams(dp(48), dp(48)));
        mTitle = cell(null);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        header.addView(mTitle, new LayoutParams(0, dp(48), 1));
        header.addView(arrow("›", 1), new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout weekdays = new LinearLayout(context);
        for (String weekday : WEEKDAYS) {
            weekdays.addView(cell(weekday), new LayoutParams(0, dp(32), 1));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(VERTICAL);
        addView(mGrid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mShown.set(Calendar.DAY_OF_MONTH, 1);
        mMonth = new Month(mShown);
        render();
    }

    /** Disables the days containing these timestamps (milliseconds). */
    public void setDisabledDays(Set<Long> disabledDays) {
        mDisabledDays.clear();
        Calendar calendar = Calendar.getInstance();
        for (Long millis : disabledDays) {
            calendar.setTimeInMillis(millis);
            mDisabledDays.add(new Day(calendar).toString());
        }
        render();
    }

    public void setDisabledDaysCriteria(DisabledDaysCriteria criteria) {
        mCriteria = criteria;
        render();
    }

    /** Called after the previous / next arrow changed the month shown. */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mOnMonthChangeListener = listener;
    }

    public void setSelectionManager(BaseSelectionManager selectionManager) {
        mSelectionManager = selectionManager;
        render();
    }

    private TextView arrow(String text, final int months) {
        TextView arrow = cell(text);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShown.add(Calendar.MONTH, months);
                mMonth = new Month(mShown);
                render();
                if (mOnMonthChangeListener != null) {
                    mOnMonthChangeListener.onMonthChanged(mMonth);
                }
            }
        });
        return arrow;
    }

    private TextView cell(String text) {
        TextView cell = new TextView(getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(DAY_COLOR);
        cell.setText(text);
        return cell;
    }

    private boolean isDisabled(Day day) {
        return mDisabledDays.contains(day.toString()) || (mCriteria != null && mCriteria.isDisabled(day));
    }

    /** Redraws the title and the grid of the month shown. */
    private void render() {
        mTitle.setText(String.format(Locale.US, "%d年%d月", mShown.get(Calendar.YEAR), mShown.get(Calendar.MONTH) + 1));
        mGrid.removeAllViews();
        List<Day> days = mMonth.getDaysWithoutTitlesAndOnlyCurrent();
        int blanks = mShown.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        LinearLayout row = null;
        for (int i = 0; i < blanks + days.size() || i % 7 != 0; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                mGrid.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
            }
            int index = i - blanks;
            row.addView(index >= 0 && index < days.size() ? dayCell(days.get(index)) : cell(null),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    private TextView dayCell(final Day day) {
        TextView cell = cell(String.valueOf(day.getDayNumber()));
        if (isDisabled(day)) {
            cell.setTextColor(DISABLED_COLOR);
            return cell;
        }
        if (mSelectionManager != null && mSelectionManager.isDaySelected(day)) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(SELECTED_COLOR);
            cell.setBackgroundDrawable(circle);
            cell.setTextColor(Color.WHITE);
        }
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectionManager != null) {
                    mSelectionManager.toggleDay(day);
                    render();
                }
            }
        });
        return cell;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
