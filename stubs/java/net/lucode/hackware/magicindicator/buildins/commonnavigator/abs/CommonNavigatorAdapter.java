package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (the library is not served by a registry):
 * supplies the tab titles and the indicator of a CommonNavigator.
 */
public abstract class CommonNavigatorAdapter {

    /**
     * This adapter has no notifyDataSetChanged, unlike the library's; call the navigator's
     * notifyDataSetChanged to rebuild the tabs.
     */
    public abstract int getCount();

    /** A new title view for tab index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** A new indicator drawn under the selected title; it must be a View. */
    public abstract IPagerIndicator getIndicator(Context context);
}
