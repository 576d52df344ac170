package com.calravel.yezhan.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import com.calravel.yezhan.mvp.events.DateSetEvent;
import com.calravel.yezhan.mvp.rxbus.RxBus;

import java.util.Calendar;

/**
 * Picks a date from today on, then a time, and posts both as a {@link DateSetEvent} (1-based
 * month). A time already past on today's date is moved up to the current time.
 */
public class AfterDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The minimum is now, so earlier days cannot be chosen while today stays selectable.
        dialog.getDatePicker().setMinDate(now.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
        // This fragment goes away with its dialog, so the time picker stands on its own.
        Context context = getActivity();
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
            Calendar picked = Calendar.getInstance();
            // Second 59, so the current minute itself still counts as not past.
            picked.set(year, month, dayOfMonth, hourOfDay, minute, 59);
            Calendar current = Calendar.getInstance();
            if (picked.before(current)) {
                // Replaced by the current moment. For example, 09:00 picked at 09:30 today is
                // posted as 09:30.
                picked = current;
            }
            // Calendar months are 0-based, hence the +1.
            RxBus.get().post(new DateSetEvent(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1,
                    picked.get(Calendar.DAY_OF_MONTH), picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE)));
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }
}
