package com.wangjie.androidbucket.customviews.borderscrollview;

/**
 * Stand-in for AndroidBucket's OnScrollChangedListener (the library is not served by a registry):
 * the scroll callbacks a scroll view hands to its listener.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);

    void onScrollTop();

    void onScrollBottom();
}
