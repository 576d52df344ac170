package com.calravel.yezhan.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import com.calravel.yezhan.mvp.events.DateSetEvent;
import com.calravel.yezhan.mvp.rxbus.RxBus;

import java.util.Calendar;

/**
 * Date picker (e.g. a birthday), opened on today and limited to today or earlier. The picked date
 * is posted as a {@link DateSetEvent} (1-based month, hour and minute 0).
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The maximum is now, so no future day can be picked.
        dialog.getDatePicker().setMaxDate(now.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are 0-based; the event carries 1 to 12.
        RxBus.get().post(new DateSetEvent(year, month + 1, dayOfMonth, 0, 0));
    }
}
