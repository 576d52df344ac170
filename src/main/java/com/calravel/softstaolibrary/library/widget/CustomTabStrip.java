package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.gigamole.navigationtabstrip.NavigationTabStrip;

/**
 * The library's tab strip for layouts: a {@link NavigationTabStrip} (titles via setTitles, the
 * selection via setTabIndex and OnTabStripSelectedIndexListener).
 */
public class CustomTabStrip extends NavigationTabStrip {

    /**
     * Code-created strips get NavigationTabStrip's defaults; XML attributes arrive only through
     * the two-argument constructor.
     */
    public CustomTabStrip(Context context) {
        super(context);
    }

    public CustomTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
