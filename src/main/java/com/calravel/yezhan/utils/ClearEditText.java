package com.calravel.yezhan.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a clear ("×") icon at its end, shown while it has focus and text; tapping the icon
 * empties the field. Any other tap on a field holding text goes to the {@link ItemListener}.
 * The icon is the layout's right drawable when it sets one, else the platform's clear icon.
 */
public class ClearEditText extends AppCompatEditText {

    /** A tap on the field (not on the clear icon) while it holds text. */
    public interface ItemListener {
        void touchListener();
    }

    private Drawable mClearDrawable;
    private ItemListener mItemListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable, in the order left, top, right, bottom.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
            // setCompoundDrawables draws with the drawable's own bounds, so the platform icon is
            // sized here to one line height. A drawable from the layout keeps the bounds it came
            // with.
            int size = getLineHeight();
            mClearDrawable.setBounds(0, 0, size, size);
        }
        // Runs once here, so the icon starts hidden unless the field already has focus and text.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = hasFocus() && length() > 0;
        // Only the right drawable is swapped; the other three are put back as they were.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The icon is hit-tested only while it is shown. Its area is the icon's width just
            // inside the right padding: with width 600, padding 20 and icon 48, taps at x 532 to
            // 580 clear the field.
            if (getCompoundDrawables()[2] != null
                    && event.getX() >= getWidth() - getPaddingRight() - mClearDrawable.getBounds().width()
                    && event.getX() <= getWidth() - getPaddingRight()) {
                // Emptying the text fires onTextChanged, which hides the icon again.
                setText("");
            } else if (mItemListener != null && length() > 0) {
                mItemListener.touchListener();
            }
        }
        // Always passed on, so focus, cursor placement and selection still work after a clear or a
        // listener call.
        return super.onTouchEvent(event);
    }
}
