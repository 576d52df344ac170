package com.jude.rollviewpager.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for RollViewPager's DynamicPagerAdapter (the library is not served by a registry): pages
 * are views built by {@link #getView}; this adapter adds them to the pager and removes them again,
 * and notifyDataSetChanged rebuilds every page.
 */
public abstract class DynamicPagerAdapter extends PagerAdapter {

    /** A new, unattached view for the page at position. */
    public abstract View getView(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
