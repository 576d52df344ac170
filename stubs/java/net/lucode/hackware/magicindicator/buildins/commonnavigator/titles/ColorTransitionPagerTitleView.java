package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView (the library is not served by a
 * registry): a centred, single-line-by-default tab title whose text colour fades between the
 * normal and the selected colour.
 */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {
    private static final int ANIMATION_MS = 200;

    private int mNormalColor;
    private int mSelectedColor;
    private boolean mSelected;
    private ValueAnimator mAnimator;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        if (!mSelected) {
            setTextColor(normalColor);
        }
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
        if (mSelected) {
            setTextColor(selectedColor);
        }
    }

    /**
     * Selecting here fades the colour over a fixed 200 ms; in MagicIndicator this view's
     * onSelected and onDeselected do nothing, and the colour follows the scroll fraction through
     * onEnter and onLeave.
     */
    @Override
    public void onSelected() {
        mSelected = true;
        fadeTo(mSelectedColor);
    }

    @Override
    public void onDeselected() {
        mSelected = false;
        fadeTo(mNormalColor);
    }

    private void fadeTo(int color) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (getCurrentTextColor() == color) {
            return;
        }
        mAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), getCurrentTextColor(), color).setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTextColor((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }
}
