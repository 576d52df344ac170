/*
 * Draws a circular progress indicator on a ProgressBar. onMeasure asks for a default 40 dp square,
 * and onDraw fits a ring inside the padding. It paints a grey full circle, then an orange arc for
 * getProgress() out of getMax(), then the integer percentage in the centre. A single Paint is
 * switched between stroke and fill styles on each draw.
 */
package com.calravel.softstaolibrary.library.widget.progressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Round progress bar: a grey ring, a coloured arc clockwise from the top for the progress
 * (0..100 by default) and the percentage in the middle.
 */
public class RoundProgressBarWidthNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Ring stroke width: 3 dp in pixels.
     */
    private final int ringWidth;
    /**
     * Size asked for when the parent sets no exact size. resolveSize caps it at an AT_MOST limit
     * and replaces it with an EXACTLY size.
     */
    private final int defaultDiameter;

    public RoundProgressBarWidthNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        // The horizontal style is determinate; the default spinner style would ignore setProgress.
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        ringWidth = (int) (3 * density);
        defaultDiameter = (int) (40 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultDiameter, widthMeasureSpec), resolveSize(defaultDiameter, heightMeasureSpec));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so half of it lies outside the oval. Shrinking the
        // diameter by one full stroke width keeps the ring inside the padding box: 120 px of
        // content and a 9 px ring give a 111 px oval.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - ringWidth;
        // The centre is taken in the padded content box, so uneven padding shifts the ring with
        // it.
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        arcBounds.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawOval(arcBounds, paint);
        paint.setColor(Color.parseColor("#FF7F00"));
        // The sweep starts at -90°, the top, and runs clockwise. Progress 25 of max 100 sweeps
        // 90°, a quarter ring.
        canvas.drawArc(arcBounds, -90, 360f * getProgress() / getMax(), false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Integer arithmetic, multiplying before dividing: progress 2 of max 3 gives 200 / 3 = 66,
        // shown as 66%.
        String text = getProgress() * 100 / getMax() + "%";
        // ascent is negative and descent positive, so subtracting their half-sum lowers the
        // baseline until the glyphs are centred vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
