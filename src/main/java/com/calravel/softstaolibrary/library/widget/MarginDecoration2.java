package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid and chip spacing: 5dp on every side of each item, so neighbours sit 10dp apart.
 */
public class MarginDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;

    public MarginDecoration2(Context context) {
        // 5dp rounded to the nearest pixel. Neighbours each add 5dp, giving 10dp between them but
        // only 5dp at the list edges.
        space = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
