package com.calravel.yezhan.ui.baseAdapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.calravel.yezhan.R;

import cn.iwgang.countdownview.CountdownView;

/**
 * Row holder for {@link RecycleViewBaseAdapter}; looked-up child views are cached by id.
 */
public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public RecycleViewHolder(View itemView) {
        super(itemView);
    }

    /** The child view with this id, typed as the caller assigns it; null if the row has none. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        // Only views that were found are cached, so an id the row lacks is looked up again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (V) view;
    }

    public RecycleViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        // Throws NullPointerException if the row has no view with this id, and ClassCastException
        // if that view is not a TextView.
        textView.setText(text);
        return this;
    }

    /** The row's countdown ({@code R.id.seconds}), or null when the layout has none. */
    public CountdownView getmCvCountdownView() {
        View view = getView(R.id.seconds);
        // instanceof is false for null too. A row without R.id.seconds, or with another view type
        // under that id, gives null.
        return view instanceof CountdownView ? (CountdownView) view : null;
    }
}
