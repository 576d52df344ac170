package com.calravel.yezhan.ui.baseAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter over the caller's own list: one layout per row, bound by
 * {@link #convert}, with convert views reused. Subclasses may cap {@link #getCount()}.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected List<T> mdatas;
    private final int mLayoutId;

    public CommonBaseAdapter(List<T> datas, int layoutId) {
        // The list is kept, not copied: change it in place and then call notifyDataSetChanged.
        mdatas = datas;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public T getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }
}
