/*
 * Builds a bordered row of three fixed-size text cells in code and keeps the count in a field,
 * along with a floor that setNumber can only lower. The outer cells change the count through
 * setNumber and then report to the listener. setNumber called from code never calls the listener.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity picker: a minus button, the number and a plus button. The number starts at 1 and
 * never goes below 1, or below the value given to setNumber when that is smaller (so a picker
 * set to 0 can come back to 0). A disabled picker, or a disabled button, ignores clicks.
 */
public class NumberView extends LinearLayout {

    /**
     * Both callbacks run after the count and its label are already updated, so getNumber inside
     * them returns newNumber.
     */
    public interface OnNumberButtonClickListener {
        void onDecreaseButtonClick(View v, int newNumber, int oldNumber);

        void onIncreaseButtonClick(View v, int newNumber);
    }

    private final TextView decreaseView;
    private final TextView numberView;
    private final TextView increaseView;
    private int number = 1;
    /**
     * The floor only ever decreases. After setNumber(0) then setNumber(5), it stays 0.
     */
    private int minNumber = 1;
    private OnNumberButtonClickListener listener;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable border = new GradientDrawable();
        // The stroke is at least 1px, so the border does not shrink to nothing on screens with
        // density below 1.
        border.setStroke(Math.max(1, (int) density), Color.parseColor("#DDDDDD"));
        border.setCornerRadius(2 * density);
        setBackground(border);

        decreaseView = cell(context, "-", (int) (30 * density));
        numberView = cell(context, String.valueOf(number), (int) (40 * density));
        increaseView = cell(context, "+", (int) (30 * density));
        addView(decreaseView);
        addView(numberView);
        addView(increaseView);

        decreaseView.setOnClickListener(v -> {
            // Both the whole picker and the minus cell must be enabled. At the floor the click is
            // dropped without calling the listener.
            if (!isEnabled() || !v.isEnabled() || number <= minNumber) {
                return;
            }
            // The old value is captured first because setNumber overwrites number.
            int oldNumber = number;
            setNumber(number - 1);
            if (listener != null) {
                listener.onDecreaseButtonClick(v, number, oldNumber);
            }
        });
        increaseView.setOnClickListener(v -> {
            // No upper limit is checked here. Callers that need one can turn the plus cell off
            // with setIncreaceClick.
            if (!isEnabled() || !v.isEnabled()) {
                return;
            }
            setNumber(number + 1);
            if (listener != null) {
                listener.onIncreaseButtonClick(v, number);
            }
        });
    }

    private static TextView cell(Context context, String text, int width) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(Color.parseColor("#333333"));
        // The width arrives in pixels from the caller. The height is 28dp, truncated.
        view.setLayoutParams(new LayoutParams(width, (int) (28 * context.getResources().getDisplayMetrics().density)));
        return view;
    }

    public void setNumber(int number) {
        this.number = number;
        // Example: with the floor at 1, setNumber(0) lowers it to 0, so pressing plus and then
        // minus goes 0, 1, 0.
        minNumber = Math.min(minNumber, number);
        numberView.setText(String.valueOf(number));
    }

    public int getNumber() {
        return number;
    }

    public void setListener(OnNumberButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the minus button on or off, greying it out when off.
     */
    public void setDecreaceClick(boolean enable) {
        decreaseView.setEnabled(enable);
        // Only the look changes here. Clicks are refused by setEnabled and again by the isEnabled
        // check in the handler.
        decreaseView.setAlpha(enable ? 1f : 0.4f);
    }

    /**
     * Turns the plus button on or off, greying it out when off.
     */
    public void setIncreaceClick(boolean enable) {
        increaseView.setEnabled(enable);
        increaseView.setAlpha(enable ? 1f : 0.4f);
    }
}
