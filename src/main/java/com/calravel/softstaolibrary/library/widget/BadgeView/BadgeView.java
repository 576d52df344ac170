package com.calravel.softstaolibrary.library.widget.BadgeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small badge drawn over the top-right corner of a target view. White text, centred; a red
 * rounded background until setBackgroundDrawable gives another.
 */
public class BadgeView extends TextView {

    private boolean hideOnNull = true;
    private boolean showNumber = true;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout params because the badge always ends up in a FrameLayout. setBadgeMargin
        // casts to them.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int padding = dip(5);
        setPadding(padding, dip(1), padding, dip(1));
        // Corner radius 9dp.
        setBackgroundDrawable(9, Color.RED);
        // Runs again now that hideOnNull is true, so a new badge without text starts GONE.
        updateVisibility();
    }

    /**
     * Places the badge over the target: the target's parent, unless it is already a FrameLayout,
     * is replaced at the target's slot by a FrameLayout holding the target and the badge.
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to another target. A null target just removes it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        // The target must already be inside a ViewGroup.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            // Added last, so it draws above the target, placed END|TOP by its own params.
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout holder = new FrameLayout(getContext());
        // The holder takes the target's slot and layout params, so the parent lays it out where
        // the target was. The target then fills the holder.
        parent.addView(holder, index, targetParams);
        holder.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.addView(this);
    }

    /**
     * Margins from the target's edges, in dp.
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(dip(left), dip(top), dip(right), dip(bottom));
        setLayoutParams(lp);
    }

    /**
     * When on, the badge hides itself while its text is null, empty or "0".
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        updateVisibility();
    }

    /**
     * When off, the badge is a plain dot and its text is not drawn.
     */
    public void setmShowNumber(boolean showNumber) {
        this.showNumber = showNumber;
        // The text still sets the badge's size; only its colour goes.
        setTextColor(showNumber ? Color.WHITE : Color.TRANSPARENT);
    }

    /**
     * Rounded background of the given corner radius (dp) and colour.
     */
    public void setBackgroundDrawable(int radius, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dip(radius));
        background.setColor(color);
        setBackground(background);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        updateVisibility();
    }

    private void updateVisibility() {
        // Called from TextView's constructor too, before this class's fields are set.
        if (!hideOnNull) {
            return;
        }
        CharSequence text = getText();
        // Only "0" exactly hides: "00" or " 0" stay visible.
        setVisibility(text == null || text.length() == 0 || "0".contentEquals(text) ? GONE : VISIBLE);
    }

    private int dip(int dp) {
        // Rounds half up, as LZUtils.dipToPix does.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
