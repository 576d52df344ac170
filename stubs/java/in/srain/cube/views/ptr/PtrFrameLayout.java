/*
 * Pull-to-refresh frame that moves its content by an offset. A mostly vertical drag past the touch
 * slop, when the handler allows it, pulls the header down or the footer up at 1/1.7 of the
 * finger's distance. A release at or beyond their measured height holds them open and starts
 * refresh or load-more, and refreshComplete animates the frame back to rest. Unlike the library's
 * PtrFrameLayout, which reads its ptr_ attributes from the layout XML, this stub takes no settings
 * from the layout.
 */
package in.srain.cube.views.ptr;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Ultra-Pull-To-Refresh's PtrFrameLayout (the library as called is not served by a
 * registry). Holds one content view (its child from the layout) with an optional header above it
 * and footer below it. A vertical drag down while {@link PtrHandler#checkCanDoRefresh} allows it
 * pulls the header; released past the header's height the frame stays open on the header and
 * calls {@link PtrHandler#onRefreshBegin}. With a {@link PtrHandler2}, a drag up while
 * {@link PtrHandler2#checkCanDoLoadMore} allows it pulls the footer the same way and calls
 * {@link PtrHandler2#onLoadMoreBegin}. {@link #refreshComplete()} closes the frame again.
 */
public class PtrFrameLayout extends ViewGroup {

    /** Finger distance per pixel the header or footer moves. */
    private static final float RESISTANCE = 1.7f;
    private static final int ANIMATION_MS = 200;

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PULLING = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_LOADING = 3;
    private static final int STATUS_CLOSING = 4;

    private final int mTouchSlop;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private View mHeader;
    private View mFooter;
    private PtrHandler mPtrHandler;
    /**
     * Starts at 0, so refreshComplete closes at once unless setLoadingMinTime is called; the
     * library's PtrFrameLayout defaults this minimum to 500 ms.
     */
    private int mLoadingMinTime;
    private boolean mDisableWhenHorizontalMove;

    private int mStatus = STATUS_IDLE;
    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int mOffset;
    private long mBeginTime;
    private ValueAnimator mAnimator;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mPastSlop;
    private boolean mHorizontal;
    private boolean mPulling;
    private boolean mPullingHeader;
    private float mPulled;

    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            performRefreshComplete();
        }
    };

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach ViewGroup here, so ptr_ styleable attributes such as resistance or close
     * durations have no effect in this stub, while the library's PtrFrameLayout reads them from
     * attrs.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Replaces the header (removing the previous one) and adds it above the content. */
    public void setHeaderView(View header) {
        mHeader = replace(mHeader, header);
    }

    /** Replaces the footer (removing the previous one) and adds it below the content. */
    public void setFooterView(View footer) {
        mFooter = replace(mFooter, footer);
    }

    private View replace(View old, View view) {
        if (old != null && old != view) {
            removeView(old);
        }
        if (view != null && view.getParent() == null) {
            addView(view, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** A refresh stays open at least this many milliseconds, however early refreshComplete comes. */
    public void setLoadingMinTime(int millis) {
        mLoadingMinTime = millis;
    }

    /** When true, a gesture that starts sideways never pulls the header or footer. */
    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    /** Ends a running refresh or load-more and closes the frame; does nothing when none runs. */
    public void refreshComplete() {
        if (mStatus != STATUS_REFRESHING && mStatus != STATUS_LOADING) {
            return;
        }
        long wait = mBeginTime + mLoadingMinTime - SystemClock.uptimeMillis();
        removeCallbacks(mCompleteRunnable);
        if (wait > 0) {
            postDelayed(mCompleteRunnable, wait);
        } else {
            performRefreshComplete();
        }
    }

    private void performRefreshComplete() {
        if (mStatus != STATUS_REFRESHING && mStatus != STATUS_LOADING) {
            return;
        }
        mStatus = STATUS_CLOSING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        animateOffset(0, true);
    }

    /** The content: the first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (!isEnabled() || content == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = y;
                mLastY = y;
                mPastSlop = false;
                mHorizontal = false;
                mPulling = false;
                super.dispatchTouchEvent(ev);
                // Keep the whole gesture even if no child takes it, so a pull can start.
                return true;
            case MotionEvent.ACTION_MOVE:
                float moved = y - mLastY;
                mLastY = y;
                if (mPulling) {
                    mPulled += moved;
                    int offset = (int) (mPulled / RESISTANCE);
                    setOffset(mPullingHeader ? Math.max(0, offset) : Math.min(0, offset), true);
                    return true;
                }
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(y - mDownY);
                if (!mPastSlop && (dx > mTouchSlop || dy > mTouchSlop)) {
                    mPastSlop = true;
                    mHorizontal = dx > dy;
                }
                // A pull starts only on a mostly vertical move; with disableWhenHorizontalMove, never
                // in a gesture that began sideways.
                if (mPastSlop && dy > dx && mStatus == STATUS_IDLE && !(mHorizontal && mDisableWhenHorizontalMove)
                        && moved != 0 && startPull(moved > 0, content)) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return mPulling || super.dispatchTouchEvent(ev);
        }
    }

    private boolean startPull(boolean down, View content) {
        if (down) {
            if (mHeader == null || !mPtrHandler.checkCanDoRefresh(this, content, mHeader)) {
                return false;
            }
        } else if (mFooter == null || !(mPtrHandler instanceof PtrHandler2)
                || !((PtrHandler2) mPtrHandler).checkCanDoLoadMore(this, content, mFooter)) {
            return false;
        }
        mPulling = true;
        mPullingHeader = down;
        mPulled = 0;
        mStatus = STATUS_PULLING;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        return true;
    }

    private void release() {
        mPulling = false;
        int target = mPullingHeader ? mHeader.getMeasuredHeight() : -mFooter.getMeasuredHeight();
        if (mOffset == 0 || Math.abs(mOffset) < Math.abs(target)) {
            mStatus = STATUS_CLOSING;
            animateOffset(0, true);
            return;
        }
        mStatus = mPullingHeader ? STATUS_REFRESHING : STATUS_LOADING;
        mBeginTime = SystemClock.uptimeMillis();
        animateOffset(target, false);
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        if (mPullingHeader) {
            mPtrHandler.onRefreshBegin(this);
        } else {
            ((PtrHandler2) mPtrHandler).onLoadMoreBegin(this);
        }
    }

    /** Moves the content to target; with reset, goes back to rest once there. */
    private void animateOffset(int target, final boolean reset) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mOffset == target) {
            if (reset) {
                reset();
            }
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target).setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue(), false);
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
                if (!mCanceled && reset) {
                    reset();
                }
            }
        });
        mAnimator.start();
    }

    private void reset() {
        mStatus = STATUS_IDLE;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIReset(this);
        }
    }

    private void setOffset(int offset, boolean underTouch) {
        int delta = offset - mOffset;
        if (delta == 0) {
            return;
        }
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        View pulled = offset > 0 ? mHeader : mFooter;
        int height = pulled == null ? 0 : pulled.getMeasuredHeight();
        float percent = height == 0 ? (offset == 0 ? 0 : 1) : Math.abs(offset) / (float) height;
        for (PtrUIHandler handler : mUIHandlers) {
            handler.onUIPositionChange(this, underTouch, percent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = 0;
        int height = 0;
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        int innerWidth = MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            mHeader.measure(innerWidth, anyHeight);
        }
        if (mFooter != null) {
            mFooter.measure(innerWidth, anyHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int right = getMeasuredWidth() - getPaddingRight();
        View content = getContent();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), right, top);
        }
        if (mFooter != null) {
            int bottom = getMeasuredHeight() - getPaddingBottom() + mOffset;
            mFooter.layout(left, bottom, right, bottom + mFooter.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
