/*
 * Builds a vertical, centred LinearLayout around a single grey 14sp label entirely in code, so it
 * needs no layout resource or styled attributes.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state placeholder: a centred "暂无数据" line. Screens only show and hide it.
 */
public class EmptyLayout extends LinearLayout {

    public EmptyLayout(Context context) {
        // Each constructor chains into the three-argument one, so the view looks the same whether
        // it is created in code or inflated from XML.
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The cast truncates rather than rounds. At density 2.75, 30dp becomes 82.5 and then 82px
        // on each side.
        int padding = (int) (30 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        text.setText("暂无数据");
        text.setTextColor(Color.parseColor("#999999"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
