/*
 * Computes one dp-based gap when constructed and hands it out as left and right item offsets.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal list spacing: 10dp before every item and after the last one.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public MarginDecoration(Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel. At density 1.75, 17.5 + 0.5
        // gives 18px.
        space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        // Only the view at the last adapter position gets the trailing gap.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
