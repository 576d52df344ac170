/*
 * Draws a row of equal-width text tabs bound to a ViewPager, with an underline that slides between
 * tabs while the pager scrolls. setViewPager fills the row with one tab per adapter page and
 * registers a page listener. The listener's scroll callback stores the page index and swipe
 * fraction, which onDraw reads to place the underline. Its selection callback recolours the tabs
 * through select. currentPosition and positionOffset are the state that the listener and onDraw
 * share.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Equal-width tab row for a ViewPager, in the WeChat style: one tab per page titled with the
 * adapter's page title, the current tab in green with a green underline that follows the
 * swipe. Tapping a tab opens its page.
 */
public class WechatTab extends LinearLayout {

    private static final int SELECTED_COLOR = Color.parseColor("#45C01A");
    private static final int NORMAL_COLOR = Color.parseColor("#333333");

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Underline thickness in pixels: 2 dp times the display density, truncated. That gives 2 px at
     * density 1.0 and 6 px at density 3.0.
     */
    private final int indicatorHeight;
    private ViewPager viewPager;
    /**
     * Page whose left part is on screen during a scroll. onDraw reads it together with
     * positionOffset, which is how far (0 to 1) the swipe has moved toward the next page.
     */
    private int currentPosition;
    private float positionOffset;

    public WechatTab(Context context) {
        this(context, null);
    }

    public WechatTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw until this flag is cleared, and without it the underline
        // would never be painted.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Builds the tabs from the pager's adapter, so it must be called after setAdapter.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Drops tabs from an earlier call, so calling again rebuilds the row instead of appending
        // to it.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        // The adapter is read here, so a pager without an adapter fails with a
        // NullPointerException; that is why the adapter must be set first.
        for (int i = 0; i < adapter.getCount(); i++) {
            // The click lambda needs a final copy of the loop index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> this.viewPager.setCurrentItem(position));
            // Width 0 with weight 1 splits the row equally. With 4 pages on a 1080 px row, each
            // tab is 270 px wide and 44 dp tall.
            addView(tab, new LayoutParams(0, height, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // Halfway from page 1 to page 2 arrives as position 1 and offset 0.5. invalidate
                // redraws the underline on every frame of the swipe.
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // No scroll callback has arrived yet, so the start state is set directly and the underline
        // starts under the pager's current page.
        currentPosition = viewPager.getCurrentItem();
        positionOffset = 0;
        select(currentPosition);
    }

    /**
     * Colours only the tab at position green and every other tab grey, then redraws.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Clamping to the last child keeps a position beyond the built tabs from failing.
        View tab = getChildAt(Math.min(currentPosition, getChildCount() - 1));
        // Moves the underline by offset times the tab width. With tabs 270 px wide, position 1 and
        // offset 0.5, left = 270 + 135 = 405, halfway between tab 1 and tab 2.
        float left = tab.getLeft() + positionOffset * tab.getWidth();
        canvas.drawRect(left, getHeight() - indicatorHeight, left + tab.getWidth(), getHeight(), indicatorPaint);
    }
}
