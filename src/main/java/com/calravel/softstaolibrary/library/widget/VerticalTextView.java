package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice ticker: shows one line at a time and rolls the next one up from below every
 * still-time. Clicks report the position of the line shown, which indexes the list given to
 * setTextList.
 *
 * @param <T> the items the shown lines stand for
 */
public class VerticalTextView<T> extends TextSwitcher {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Bound to the main looper, so the posted runnable always changes the view on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 line nothing changes, but the runnable still reposts itself. A longer
            // list given later then starts rolling without another start call.
            if (texts.size() > 1) {
                // Wraps around: with 3 lines the index goes 0, 1, 2, 0.
                currentIndex = (currentIndex + 1) % texts.size();
                setText(texts.get(currentIndex));
            }
            // stillTime is read on each run, so setTextStillTime takes effect after the current
            // wait.
            handler.postDelayed(this, stillTime);
        }
    };

    private List<T> items = new ArrayList<>();
    private List<String> texts = new ArrayList<>();
    private int currentIndex;
    private long stillTime = 3000;
    private float textSize = 14;
    private int textPadding;
    private int textColor = 0xff333333;
    private OnItemClickListener onItemClickListener;

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory reads the style fields when it builds the views. setText(float, int, int)
        // restyles the views that already exist.
        setFactory(() -> {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(textColor);
            text.setPadding(textPadding, textPadding, textPadding, textPadding);
            return text;
        });
        setAnimTime(300);
        setOnClickListener(v -> {
            // Both sizes are checked, so a line beyond the end of the item list reports no click.
            if (onItemClickListener != null && currentIndex < items.size() && currentIndex < texts.size()) {
                onItemClickListener.onItemClick(currentIndex);
            }
        });
    }

    /**
     * Styles both line views: text size in sp, padding in pixels on every side, and colour.
     */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.textPadding = padding;
        this.textColor = textColor;
        for (int i = 0; i < getChildCount(); i++) {
            TextView text = (TextView) getChildAt(i);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(textColor);
            text.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * How long each line stays before the next one rolls in, in milliseconds.
     */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * Duration of the roll from one line to the next, in milliseconds.
     */
    public void setAnimTime(long animDuration) {
        // The new line starts one full height below and slides into place. The old line slides one
        // full height up and out.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The items the lines stand for; a click reports a position in this list.
     */
    public void setTextList(List<T> items) {
        // Copied, so later changes to the caller's list do not shift click positions.
        this.items = new ArrayList<>(items);
    }

    /**
     * The lines to show, in the same order as the items; the ticker restarts at the first one.
     */
    public void setVerticalText(List<String> texts) {
        // Copied, so later changes to the caller's list do not affect the ticker.
        this.texts = new ArrayList<>(texts);
        currentIndex = 0;
        // Set without the roll animation. An empty list shows an empty line.
        setCurrentText(this.texts.isEmpty() ? "" : this.texts.get(0));
    }

    public void startAutoScroll() {
        // Removed first so repeated start calls never run two chains at once, which would halve
        // the still time.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    public void stopAutoScroll() {
        // The posted runnable keeps this view referenced until it is removed here.
        handler.removeCallbacks(next);
    }
}
