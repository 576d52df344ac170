package com.gigamole.navigationtabstrip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for NavigationTabStrip (the library is not served by a registry): a row of equally wide
 * titles with a line under the selected one. Selecting a tab (a tap, or setTabIndex) calls
 * onStartTabSelected, slides the line there and then calls onEndTabSelected.
 */
public class NavigationTabStrip extends LinearLayout {

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }

    private static final int ACTIVE_COLOR = 0xFF2196F3;
    private static final int INACTIVE_COLOR = 0xFF999999;
    private static final int ANIMATION_MS = 200;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private String[] mTitles = new String[0];
    private int mIndex = -1;
    private int mFromIndex = -1;
    private float mFraction = 1;
    private ValueAnimator mAnimator;
    private OnTabStripSelectedIndexListener mListener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mLinePaint.setColor(ACTIVE_COLOR);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** Replaces the tabs; none is selected until setTabIndex or a tap. */
    public void setTitles(String... titles) {
        mTitles = titles;
        mIndex = -1;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextColor(INACTIVE_COLOR);
            title.setText(titles[i]);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index != mIndex) {
                        select(index, true);
                    }
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    /** Selects tab index; force jumps there at once instead of sliding. */
    public void setTabIndex(int index, boolean force) {
        if (index >= 0 && index < mTitles.length) {
            select(index, !force);
        }
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        mListener = listener;
    }

    private void select(final int index, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mFromIndex = mIndex;
        mIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? ACTIVE_COLOR : INACTIVE_COLOR);
        }
        if (mListener != null) {
            mListener.onStartTabSelected(mTitles[index], index);
        }
        if (!animate || mFromIndex < 0) {
            mFraction = 1;
            invalidate();
            if (mListener != null) {
                mListener.onEndTabSelected(mTitles[index], index);
            }
            return;
        }
        mFraction = 0;
        mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled && mListener != null) {
                    mListener.onEndTabSelected(mTitles[index], index);
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIndex < 0 || mIndex >= getChildCount()) {
            return;
        }
        View to = getChildAt(mIndex);
        View from = mFromIndex >= 0 && mFromIndex < getChildCount() ? getChildAt(mFromIndex) : to;
        float left = from.getLeft() + (to.getLeft() - from.getLeft()) * mFraction;
        float right = from.getRight() + (to.getRight() - from.getRight()) * mFraction;
        canvas.drawRect(left, getHeight() - mLineHeight, right, getHeight(), mLinePaint);
    }
}
