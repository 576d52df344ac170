/*
 * Gives each RecyclerView item the same bottom offset, computed once from screen density.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical ad list spacing: a 5dp gap below every item.
 */
public class MarginDecoration5 extends RecyclerView.ItemDecoration {

    private final int space;

    public MarginDecoration5(Context context) {
        // At density 3 the gap is 15px. At density 1.5 it is 7.5 + 0.5, which truncates to 8px.
        space = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
