package cn.iwgang.countdownview;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Stand-in for CountdownView's CountdownView (the library is not served by a registry): a TextView
 * showing the time left as hh:mm:ss (with "d天" in front when days are not folded into the hours).
 * As in the library, {@link #start} counts down once a second and tells its listener when it
 * reaches zero; {@link #updateShow} only shows a time.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private boolean mConvertDaysToHours;
    private OnCountdownEndListener mOnCountdownEndListener;
    private long mEndTime;
    private long mRemain;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void dynamicShow(DynamicConfig config) {
        mConvertDaysToHours = config.convertDaysToHours;
        show(mRemain);
    }

    /** Counts down from millis, one step a second; as in the library, nothing for 0 or less. */
    public void start(long millis) {
        if (millis <= 0) {
            return;
        }
        stop();
        mEndTime = SystemClock.uptimeMillis() + millis;
        mRunning = true;
        tick();
    }

    /** Shows millis as the time left, without counting. */
    public void updateShow(long millis) {
        show(millis);
    }

    /** Stops counting; the time shown stays. */
    public void stop() {
        mRunning = false;
        removeCallbacks(mTick);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        mOnCountdownEndListener = listener;
    }

    private void tick() {
        if (!mRunning) {
            return;
        }
        long remain = mEndTime - SystemClock.uptimeMillis();
        if (remain <= 0) {
            mRunning = false;
            show(0);
            if (mOnCountdownEndListener != null) {
                mOnCountdownEndListener.onEnd(this);
            }
            return;
        }
        show(remain);
        // Next step when the shown whole second changes.
        long wait = remain % 1000;
        postDelayed(mTick, wait == 0 ? 1000 : wait);
    }

    private void show(long millis) {
        mRemain = millis;
        // Whole seconds left, rounded up, so zero shows only at the end.
        long seconds = (millis + 999) / 1000;
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        String hms = String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
        if (mConvertDaysToHours) {
            setText(String.format(Locale.US, "%02d:", days * 24 + hours) + hms);
        } else if (days > 0) {
            setText(String.format(Locale.US, "%d天%02d:", days, hours) + hms);
        } else {
            setText(String.format(Locale.US, "%02d:", hours) + hms);
        }
    }
}
