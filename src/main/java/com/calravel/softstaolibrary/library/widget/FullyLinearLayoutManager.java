package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * LinearLayoutManager that measures every item, so a wrap_content RecyclerView inside a
 * ScrollView is as tall (horizontal: as wide) as all its rows together and never scrolls itself.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect insets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
        // The RecyclerView then measures through onMeasure below instead of laying out only the
        // rows that fit the parent's size hint.
        setAutoMeasureEnabled(false);
    }

    /**
     * No pre-layout pass: onMeasure asks for every row by position, so a removed row would have no
     * position left and rows a later page inserts would not be counted.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // along sums item sizes in the scroll direction; across keeps the largest item size in the
        // other direction.
        boolean vertical = getOrientation() == VERTICAL;
        int along = 0;
        int across = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            calculateItemDecorationsForChild(child, insets);
            int extraWidth = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
            int extraHeight = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
            // Unbounded along the list, bounded by the parent across it.
            int childWidthSpec = getChildMeasureSpec(View.MeasureSpec.getSize(widthSpec),
                    vertical ? View.MeasureSpec.getMode(widthSpec) : View.MeasureSpec.UNSPECIFIED,
                    getPaddingLeft() + getPaddingRight() + extraWidth, lp.width, !vertical);
            // In a horizontal list this side is the bounded one. Padding and decorations count as
            // space already used, so a match_parent child fills only what is left.
            int childHeightSpec = getChildMeasureSpec(View.MeasureSpec.getSize(heightSpec),
                    vertical ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.getMode(heightSpec),
                    getPaddingTop() + getPaddingBottom() + extraHeight, lp.height, vertical);
            child.measure(childWidthSpec, childHeightSpec);
            // Insets and margins are added back so each item counts the whole space it takes in
            // the list.
            int w = child.getMeasuredWidth() + extraWidth;
            int h = child.getMeasuredHeight() + extraHeight;
            along += vertical ? h : w;
            across = Math.max(across, vertical ? w : h);
            // Returned to the recycler so later layout can reuse the view.
            recycler.recycleView(child);
        }
        // Vertical example: rows 100, 120 and 80px tall, widest 300px, 10px padding all round,
        // gives 320 x 320.
        int width = (vertical ? across : along) + getPaddingLeft() + getPaddingRight();
        int height = (vertical ? along : across) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(chooseSize(widthSpec, width, getMinimumWidth()),
                chooseSize(heightSpec, height, getMinimumHeight()));
    }
}
