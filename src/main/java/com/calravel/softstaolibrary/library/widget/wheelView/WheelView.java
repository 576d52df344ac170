package com.calravel.softstaolibrary.library.widget.wheelView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker of the text items of a WheelAdapter, built on the platform NumberPicker. Changing
 * listeners hear of every change of the current item, whether scrolled or set in code.
 */
public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Items are picked by scrolling or tapping, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker reports only user changes here. setValue from code is silent, so
        // setCurrentItem notifies by itself.
        setOnValueChangedListener((picker, oldVal, newVal) -> notifyChanged(oldVal, newVal));
    }

    /**
     * Shows the adapter's items and moves to the first one without telling the changing
     * listeners; with an empty adapter the wheel shows one blank row.
     */
    public void setAdapter(WheelAdapter adapter) {
        int count = adapter.getItemsCount();
        // At least one slot: an empty adapter still yields a 0..0 range with a blank label.
        String[] items = new String[Math.max(1, count)];
        items[0] = "";
        for (int i = 0; i < count; i++) {
            items[i] = adapter.getItem(i);
        }
        // The old labels must go first: NumberPicker checks them against the new range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(items.length - 1);
        setDisplayedValues(items);
        setWrapSelectorWheel(false);
        // setValue does not fire the value listener, so changing the adapter never notifies the
        // changing listeners.
        setValue(0);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        int old = getValue();
        // With wrapping off, setValue clamps into range, so the check compares against the value
        // actually set; -1 becomes 0.
        setValue(index);
        if (old != getValue()) {
            notifyChanged(old, getValue());
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }
}
