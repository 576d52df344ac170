/*
 * Each scroll change is first passed to the listener unchanged. A top or bottom event follows only
 * when the scroll reaches one of those edges, and the bottom test compares the scroll offset plus
 * the visible height against the height of the first child. With no listener set, nothing is
 * reported.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.wangjie.androidbucket.customviews.borderscrollview.OnScrollChangedListener;

/**
 * ScrollView that reports every scroll to its listener, plus onScrollTop each time a scroll
 * reaches the top and onScrollBottom each time one reaches the end of the content.
 */
public class CustomScrollerView extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public CustomScrollerView(Context context) {
        super(context);
    }

    public CustomScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener == null) {
            return;
        }
        onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        // Top and bottom are checked as alternatives, so content shorter than the view reports
        // only onScrollTop at offset 0.
        if (t <= 0) {
            onScrollChangedListener.onScrollTop();
        } else if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The visible height is measured inside the padding; with height 800, no padding and
            // content 2000 tall, bottom fires once t reaches 1200.
            if (t + getHeight() - getPaddingTop() - getPaddingBottom() >= content.getHeight()) {
                onScrollChangedListener.onScrollBottom();
            }
        }
    }
}
