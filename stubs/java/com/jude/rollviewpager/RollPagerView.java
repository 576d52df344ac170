package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;

/**
 * Stand-in for RollViewPager's RollPagerView (the library is not served by a registry): a banner
 * ViewPager that moves on to the next page every play delay (wrapping to the first) while it has
 * more than one page and is not paused, with a hint view along its bottom. A touch holds the
 * rolling until the finger lifts; a single tap reports the current page.
 */
public class RollPagerView extends FrameLayout {
    private final ViewPager mViewPager;
    private final GestureDetector mTapDetector;
    private DynamicPagerAdapter mAdapter;
    private ColorPointHintView mHintView;
    private OnItemClickListener mOnItemClickListener;
    private int mPlayDelay = 3000;
    private boolean mPaused;
    private boolean mPlaying;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            mPlaying = false;
            int count = mAdapter == null ? 0 : mAdapter.getCount();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            play();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null) {
                    mHintView.setCurrent(position);
                }
            }
        });
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mOnItemClickListener != null && mAdapter != null && mAdapter.getCount() > 0) {
                    mOnItemClickListener.onItemClick(mViewPager.getCurrentItem());
                }
                return true;
            }
        });
    }

    public void setAdapter(DynamicPagerAdapter adapter) {
        mAdapter = adapter;
        mViewPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                if (mAdapter == adapter) {
                    updateHint();
                    play();
                }
            }
        });
        updateHint();
        play();
    }

    /** Puts hintView along the bottom, replacing the previous one. */
    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) {
            removeView(mHintView);
        }
        mHintView = hintView;
        int height = (int) (20 * getResources().getDisplayMetrics().density);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        updateHint();
    }

    /** Milliseconds each page stays before the next; 0 or less stops rolling. */
    public void setPlayDelay(int playDelay) {
        mPlayDelay = playDelay;
        stop();
        play();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Stops rolling until {@link #resume()}. */
    public void pause() {
        mPaused = true;
        stop();
    }

    public void resume() {
        mPaused = false;
        play();
    }

    /** True while the next page is scheduled. */
    public boolean isPlaying() {
        return mPlaying;
    }

    private void updateHint() {
        if (mHintView != null) {
            mHintView.setCount(mAdapter == null ? 0 : mAdapter.getCount());
            mHintView.setCurrent(mViewPager.getCurrentItem());
        }
    }

    private void play() {
        stop();
        if (!mPaused && mPlayDelay > 0 && mAdapter != null && mAdapter.getCount() > 1) {
            mPlaying = true;
            postDelayed(mRoll, mPlayDelay);
        }
    }

    private void stop() {
        mPlaying = false;
        removeCallbacks(mRoll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mTapDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stop();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
