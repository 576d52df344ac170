package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical GridLayoutManager that measures every item, so a wrap_content RecyclerView inside a
 * ScrollView is as tall as all its rows together (each row as tall as its tallest cell).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final Rect insets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // The RecyclerView then measures through onMeasure below instead of laying out only the
        // rows that fit the parent's size hint.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int spanCount = getSpanCount();
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        // Each cell gets an equal, rounded-down share of the width inside the padding: 1080px with
        // no padding over 4 spans gives 270px cells. Padding wider than the spec is clamped to 0
        // rather than going negative.
        int cellWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, insets);
            int extraWidth = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int extraHeight = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY, extraWidth, lp.width, false);
            // Height is unbounded so each cell reports its full content height.
            int childHeightSpec = getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, extraHeight, lp.height, true);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + extraHeight);
            // Handed back to the recycler so later layout can reuse the view instead of creating
            // another.
            recycler.recycleView(child);
            // A row closes at its last span or at the last item, so a short final row still
            // counts: 7 items in 3 spans give rows of 3, 3 and 1.
            if (i % spanCount == spanCount - 1 || i == state.getItemCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // chooseSize keeps the parent's size for EXACTLY, caps the content size at it for AT_MOST,
        // and takes the content size for UNSPECIFIED.
        setMeasuredDimension(chooseSize(widthSpec, widthSize, getMinimumWidth()),
                chooseSize(heightSpec, height + getPaddingTop() + getPaddingBottom(), getMinimumHeight()));
    }
}
