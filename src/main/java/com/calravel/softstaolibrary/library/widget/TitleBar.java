/*
 * Builds the whole bar in code in onCreateView and keeps each part in a field, which the public
 * setters and getters then change, so they work only after onCreateView has run. The bar is a 48dp
 * RelativeLayout with a left group and a right group pinned to its sides, the title centred across
 * the full width, and a search box stretched between the groups. The root holds the bar and a
 * hairline divider and has a colour of its own, separate from the bar's.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar fragment, placed in layouts as {@code <fragment android:id="@+id/title">}. The bar
 * (getMainView) sits inside the fragment's own vertical root, above a divider, so screens can give
 * it a top margin for the status bar; the root's colour shows through that margin. Left: a back
 * arrow that finishes the activity, or a text that replaces it. Centre: the title, or a search
 * box in its place. Right: a text and an icon, hidden until set.
 */
public class TitleBar extends Fragment {

    /**
     * The vertical root returned from onCreateView. It holds the bar and the divider, and its
     * background is what setThemeColor changes.
     */
    private LinearLayout rootView;
    private RelativeLayout mainView;
    private ImageView leftImageView;
    private TextView leftTextView;
    private TextView titleView;
    private EditText searchView;
    private TextView rightTextView;
    private ImageView rightImageView;
    private View divider;
    /**
     * Kept as a field so setFontColor can recolour the default arrow even after the image view has
     * been handed elsewhere.
     */
    private ArrowDrawable backArrow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        int fontColor = Color.parseColor("#333333");

        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mainView = new RelativeLayout(context);
        mainView.setBackgroundColor(Color.WHITE);
        // The bar has a fixed height of 48dp, and the root wraps around the bar and the divider.
        rootView.addView(mainView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout left = new LinearLayout(context);
        // RelativeLayout rules refer to views by id, so the search box can be placed RIGHT_OF this
        // group only because of this generated id.
        left.setId(View.generateViewId());
        left.setGravity(Gravity.CENTER_VERTICAL);
        // The arrow is 12dp by 20dp with a 2dp stroke, in the same colour as the bar texts.
        backArrow = new ArrowDrawable(dp(12), dp(20), dp(2), fontColor);
        leftImageView = new ImageView(context);
        // The CENTER scale type keeps the arrow at its intrinsic size in the middle of a 48dp-wide
        // touch target.
        leftImageView.setScaleType(ImageView.ScaleType.CENTER);
        leftImageView.setImageDrawable(backArrow);
        // Finishes whichever activity hosts the fragment at the moment of the click.
        leftImageView.setOnClickListener(v -> getActivity().finish());
        left.addView(leftImageView, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        leftTextView = barText(context, 15, fontColor);
        leftTextView.setPadding(dp(12), 0, dp(8), 0);
        leftTextView.setVisibility(View.GONE);
        left.addView(leftTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mainView.addView(left, leftParams);

        LinearLayout right = new LinearLayout(context);
        // The search box is placed LEFT_OF this group through this id.
        right.setId(View.generateViewId());
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView = barText(context, 15, fontColor);
        rightTextView.setPadding(dp(12), 0, dp(12), 0);
        rightTextView.setVisibility(View.GONE);
        right.addView(rightTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.CENTER);
        rightImageView.setVisibility(View.GONE);
        right.addView(rightImageView, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mainView.addView(right, rightParams);

        titleView = barText(context, 18, fontColor);
        titleView.setGravity(Gravity.CENTER);
        // This cap makes long titles ellipsize. On a 1080px screen at density 3, the limit is 1080
        // − 480 = 600px.
        titleView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(160));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The title is centred on the whole bar rather than between the groups, so it stays
        // mid-screen whatever the widths of the sides.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainView.addView(titleView, titleParams);

        searchView = new EditText(context);
        searchView.setSingleLine(true);
        searchView.setHint("搜索");
        searchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        searchView.setPadding(dp(12), 0, dp(12), 0);
        GradientDrawable searchBackground = new GradientDrawable();
        searchBackground.setColor(Color.parseColor("#F2F2F2"));
        searchBackground.setCornerRadius(dp(16));
        searchView.setBackground(searchBackground);
        searchView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(32));
        // MATCH_PARENT is narrowed by these two rules to the space between the groups. Both groups
        // wrap their content, so the box widens when the side items are hidden.
        searchParams.addRule(RelativeLayout.RIGHT_OF, left.getId());
        searchParams.addRule(RelativeLayout.LEFT_OF, right.getId());
        searchParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The left edge meets the left group directly, and only the right side gets a gap.
        searchParams.rightMargin = dp(8);
        mainView.addView(searchView, searchParams);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is half a dp thick, but at least 1px. At density 4, dp(1) is 4 and the line
        // is 2px. At density 1, 1/2 gives 0, so it becomes 1px.
        rootView.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));
        return rootView;
    }

    /**
     * Shared setup for the bar texts: one line, ellipsized at the end, and vertically centred. The
     * size is in sp.
     */
    private TextView barText(Context context, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, dp(1) is 2 and
     * dp(48) is 72.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Colour of the fragment's root, seen through the bar's top margin (the status bar area) and
     * wherever the bar itself is transparent.
     */
    public void setThemeColor(int color) {
        rootView.setBackgroundColor(color);
    }

    /**
     * Colour of the bar itself only.
     */
    public void setTitileBackgroundColor(int color) {
        mainView.setBackgroundColor(color);
    }

    /**
     * Colour of the whole title area, the bar and the root behind it alike; used to fade the bar
     * in and out.
     */
    public void setBackgroundColor(int color) {
        // Both layers get the same colour, so a translucent colour stacks: the bar area shows it
        // twice over while the margin above shows it once.
        rootView.setBackgroundColor(color);
        mainView.setBackgroundColor(color);
    }

    /**
     * Colour of the title, the left and right texts and the default back arrow.
     */
    public void setFontColor(int color) {
        // Only these views and the default arrow change. A picture set through setLeftIcon or
        // setRightIcon keeps its own colours.
        titleView.setTextColor(color);
        leftTextView.setTextColor(color);
        rightTextView.setTextColor(color);
        // Recolours the arrow drawable in place and invalidates it, so the change shows without
        // setting the image again.
        backArrow.setColor(color);
    }

    public View getMainView() {
        return mainView;
    }

    public View getDivider() {
        return divider;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public ImageView getLeftImageView() {
        return leftImageView;
    }

    /**
     * Replaces the back arrow's picture and shows it; clicking still finishes the activity.
     */
    public void setLeftIcon(int resId) {
        // This replaces backArrow in the view, so setFontColor no longer affects the left icon
        // afterwards.
        leftImageView.setImageResource(resId);
        // Shows the image again if setLeftText had hidden it. The left text is not hidden here, so
        // both can show side by side.
        leftImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the left text in place of the back arrow.
     */
    public void setLeftText(String text) {
        leftTextView.setText(text);
        leftTextView.setVisibility(View.VISIBLE);
        // Only the arrow is hidden. The text has no click handler unless one is set through
        // getLeftTextView.
        leftImageView.setVisibility(View.GONE);
    }

    public String getLeftText() {
        return leftTextView.getText().toString();
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
    }

    public void setRightTextViewOnClick(View.OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightIcon(int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(View.VISIBLE);
    }

    public void setRightIconOnClick(View.OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    /**
     * Shows the search box in place of the title.
     */
    public void setSearchViewVisible() {
        // Nothing in this class hides the search box again or brings the title back.
        searchView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
    }

    public EditText getSearchView() {
        return searchView;
    }

    public String getSearchContent() {
        // The text is trimmed, so a query made only of spaces comes back empty.
        return searchView.getText().toString().trim();
    }

    /**
     * A "<" chevron in one colour, the default back icon.
     */
    private static class ArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int width;
        private final int height;

        /**
         * Width and height are only the intrinsic size reported to the ImageView. draw uses
         * whatever bounds the drawable is given.
         */
        ArrowDrawable(int width, int height, int stroke, int color) {
            this.width = width;
            this.height = height;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setColor(color);
        }

        void setColor(int color) {
            paint.setColor(color);
            invalidateSelf();
        }

        @Override
        public void draw(Canvas canvas) {
            // Inset by the stroke width so the round caps stay inside the bounds.
            float inset = paint.getStrokeWidth();
            path.reset();
            // The path runs top-right, then mid-left, then bottom-right, and is rebuilt on each
            // draw so it follows the bounds. With bounds of 36 by 60 and a stroke of 6, the points
            // are (30,6), (6,30) and (30,54).
            path.moveTo(getBounds().right - inset, getBounds().top + inset);
            path.lineTo(getBounds().left + inset, getBounds().exactCenterY());
            path.lineTo(getBounds().right - inset, getBounds().bottom - inset);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter go straight to the paint, so ImageView alpha and tinting
            // apply to the stroke.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the stroke is painted and the rest of the bounds stays see-through, hence
            // TRANSLUCENT.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
