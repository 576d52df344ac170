package com.jude.rollviewpager;

/**
 * Stand-in for RollViewPager's OnItemClickListener (the library is not served by a registry).
 */
public interface OnItemClickListener {

    /** A single tap on the page at position. */
    void onItemClick(int position);
}
