package in.srain.cube.views.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Stand-in for Ultra-Pull-To-Refresh's StoreHouseHeader (the library as called is not served by a
 * registry): a header (or footer) that draws one line of text, centred between its paddings, fading
 * in as it is pulled and fully shown while the refresh runs.
 */
public class StoreHouseHeader extends View implements PtrUIHandler {

    /** Text size at scale 1, in dp. */
    private static final float BASE_TEXT_SIZE_DP = 14;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";
    private int mTextColor = Color.WHITE;
    /** 0 hidden .. 1 fully drawn. */
    private float mProgress;

    public StoreHouseHeader(Context context) {
        super(context);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setFakeBoldText(true);
        setScale(1);
    }

    public void initWithString(String text) {
        mText = text == null ? "" : text;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        invalidate();
    }

    /** Multiplies the text size. */
    public void setScale(float scale) {
        mPaint.setTextSize(BASE_TEXT_SIZE_DP * getResources().getDisplayMetrics().density * scale);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int width = (int) Math.ceil(mPaint.measureText(mText)) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * This stub draws the string as plain text; the library's header draws it as line segments
     * that animate in.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mProgress <= 0 || mText.isEmpty()) {
            return;
        }
        mPaint.setColor(mTextColor);
        mPaint.setAlpha((int) (Color.alpha(mTextColor) * Math.min(1f, mProgress)));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float baseline = getPaddingTop() - mPaint.getFontMetrics().ascent;
        canvas.drawText(mText, x, baseline, mPaint);
    }

    private void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        setProgress(0);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // The pull starts from nothing; onUIPositionChange fades the text in from here.
        setProgress(0);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        setProgress(1);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Closing fades the text out through onUIPositionChange as the header slides back.
        setProgress(1);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, float percent) {
        setProgress(Math.min(1f, percent));
    }
}
