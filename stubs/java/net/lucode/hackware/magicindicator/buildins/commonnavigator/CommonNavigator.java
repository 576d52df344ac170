package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's CommonNavigator (the library is not served by a registry): a
 * horizontal tab strip. Its only child is a HorizontalScrollView holding the row of titles from the
 * adapter with the adapter's indicator laid over that row.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView mScrollView;
    private final FrameLayout mContainer;
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private boolean mAdjustMode;
    private int mSelected = -1;
    private boolean mScrollPending;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mContainer = new FrameLayout(context);
        mScrollView.addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mTitleContainer = new LinearLayout(context);
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
    }

    /** True: the titles share the strip's width equally. False: they keep their own widths and scroll. */
    public void setAdjustMode(boolean adjustMode) {
        // Applies at once to titles already built; the library reads adjust mode only when the
        // navigator is attached.
        mAdjustMode = adjustMode;
        mScrollView.setFillViewport(adjustMode);
        mContainer.getLayoutParams().width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        mTitleContainer.getLayoutParams().width = adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            mTitleContainer.getChildAt(i).setLayoutParams(titleParams());
        }
        mScrollView.requestLayout();
    }

    private LinearLayout.LayoutParams titleParams() {
        // Every title gets weight 1 here; the library asks the adapter's getTitleWeight for each
        // one.
        return mAdjustMode
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /** Rebuilds every title and the indicator from the adapter, keeping the selected tab if it still exists. */
    public void notifyDataSetChanged() {
        mTitleContainer.removeAllViews();
        if (mIndicator != null) {
            mContainer.removeView((View) mIndicator);
            mIndicator = null;
        }
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // A new title shows its normal colour until selected.
            mTitleContainer.addView((View) mAdapter.getTitleView(getContext(), i), titleParams());
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mSelected >= count) {
            mSelected = -1;
        }
        if (mSelected >= 0) {
            select(mSelected, false);
        }
    }

    /** Makes tab index the selected one and scrolls it into the middle of the strip. */
    public void onPageSelected(int index) {
        if (index < 0 || index >= mTitleContainer.getChildCount()) {
            return;
        }
        if (mSelected >= 0 && mSelected != index && mSelected < mTitleContainer.getChildCount()) {
            ((IPagerTitleView) mTitleContainer.getChildAt(mSelected)).onDeselected();
        }
        mSelected = index;
        select(index, true);
    }

    private void select(int index, boolean animate) {
        View title = mTitleContainer.getChildAt(index);
        ((IPagerTitleView) title).onSelected();
        if (mIndicator != null) {
            mIndicator.onPageSelected(title, animate);
        }
        // The title's position is known only after layout.
        if (isLayoutRequested() || title.getWidth() == 0) {
            mScrollPending = true;
        } else {
            scrollToSelected();
        }
    }

    private void scrollToSelected() {
        mScrollPending = false;
        if (mAdjustMode || mSelected < 0 || mSelected >= mTitleContainer.getChildCount()) {
            return;
        }
        View title = mTitleContainer.getChildAt(mSelected);
        int center = title.getLeft() + title.getWidth() / 2;
        mScrollView.smoothScrollTo(Math.max(0, center - mScrollView.getWidth() / 2), 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mScrollPending) {
            scrollToSelected();
        }
    }
}
