package com.calravel.yezhan.ui.baseAdapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for {@link CommonBaseAdapter}: kept as the convert view's tag, with looked-up child
 * views cached by id.
 */
public class ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(View convertView) {
        mConvertView = convertView;
        // The tag lets get() find this holder again when the row view comes back as a convert
        // view.
        convertView.setTag(this);
    }

    /** The holder of a recycled convert view, or a new one around a freshly inflated row. */
    static ViewHolder get(View convertView, ViewGroup parent, int layoutId) {
        // A convert view whose tag is not a ViewHolder is not reused; a new row is inflated
        // instead.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        // Inflated with the parent's layout params but not attached; the list adds the row itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /** The child view with this id, typed as the caller assigns it; null if the row has none. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.findViewById(id);
            // Only views that were found are cached, so a missing id is searched for again on each
            // call.
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (V) view;
    }

    public ViewHolder setText(int id, String text) {
        TextView textView = getView(id);
        // Throws NullPointerException if the row has no view with this id, and ClassCastException
        // if that view is not a TextView.
        textView.setText(text);
        return this;
    }

    public View getConvertView() {
        return mConvertView;
    }
}
