package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Stand-in for MagicIndicator's MagicIndicator (the library is not served by a registry): the
 * layout's holder of a tab strip (a {@link CommonNavigator}).
 */
public class MagicIndicator extends FrameLayout {
    private CommonNavigator mNavigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the navigator, filling this view, and builds its tabs from its adapter. */
    public void setNavigator(CommonNavigator navigator) {
        // Takes only a CommonNavigator, unlike the library's setNavigator, which accepts any
        // IPagerNavigator.
        removeAllViews();
        mNavigator = navigator;
        addView(navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navigator.notifyDataSetChanged();
    }

    void onPageSelected(int index) {
        if (mNavigator != null) {
            mNavigator.onPageSelected(index);
        }
    }
}
