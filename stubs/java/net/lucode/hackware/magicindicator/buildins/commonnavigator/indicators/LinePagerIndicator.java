package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator (the library is not served by a registry): a
 * line along the bottom under the selected title, sliding there when the selection changes. In
 * {@link #MODE_MATCH_EDGE} it spans the whole title; in any other mode only the title's text.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    private static final int ANIMATION_MS = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private int mMode = MODE_MATCH_EDGE;
    private View mTarget;
    /** Where the line was when the selection last changed, and how far it has moved since (0..1). */
    private float mFromLeft;
    private float mFromRight;
    private float mFraction = 1;
    private float mDrawnLeft;
    private float mDrawnRight;
    private boolean mDrawn;
    private ValueAnimator mAnimator;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    /** The line's colour: the first one given. */
    public void setColors(int... colors) {
        // Only the first colour is used; the library takes colours[i % length] for tab i and
        // blends them while scrolling.
        if (colors.length > 0) {
            mPaint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(View title, boolean animate) {
        mTarget = title;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!animate || !mDrawn) {
            mFraction = 1;
            invalidate();
            return;
        }
        mFromLeft = mDrawnLeft;
        mFromRight = mDrawnRight;
        mFraction = 0;
        mAnimator = ValueAnimator.ofFloat(0, 1).setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTarget == null || mTarget.getWidth() == 0) {
            return;
        }
        float left = mTarget.getLeft();
        float right = mTarget.getRight();
        // Any mode but MATCH_EDGE spans the text here; the library's MODE_EXACTLY draws a set line
        // width instead.
        if (mMode != MODE_MATCH_EDGE) {
            float textWidth = textWidth(mTarget);
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        mDrawnLeft = mFromLeft + (left - mFromLeft) * mFraction;
        mDrawnRight = mFromRight + (right - mFromRight) * mFraction;
        mDrawn = true;
        canvas.drawRect(mDrawnLeft, getHeight() - mLineHeight, mDrawnRight, getHeight(), mPaint);
    }

    /** Width of the widest text line of a TextView title; the whole width otherwise. */
    private static float textWidth(View title) {
        if (!(title instanceof TextView) || ((TextView) title).getLayout() == null) {
            return title.getWidth();
        }
        Layout layout = ((TextView) title).getLayout();
        float width = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            width = Math.max(width, layout.getLineWidth(i));
        }
        return width;
    }
}
