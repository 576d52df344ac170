/*
 * Adds a horizontal ProgressBar as a child of the WebView itself, pinned at the top-left and 3dp
 * tall, and drives it from a WebChromeClient installed in the constructor. A WebView holds one
 * chrome client, so setting another one later replaces it and the bar stops updating.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin loading bar along its top edge. The bar follows the page's load progress
 * (from its own WebChromeClient, so screens stay free to set a WebViewClient) and hides when the
 * page is done.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        // Passes null attributes to the two-argument constructor, which does all the setup.
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The ClipDrawable shows only part of the green colour, measured from the start edge, in
        // proportion to the bar's progress.
        ClipDrawable bar = new ClipDrawable(new ColorDrawable(Color.parseColor("#1AAD19")), Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{new ColorDrawable(Color.TRANSPARENT), bar});
        // These ids let ProgressBar tell the track layer from the progress layer. Without them the
        // green layer would not follow the progress.
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.progress);
        progressBar.setProgressDrawable(layers);
        int height = (int) (3 * getResources().getDisplayMetrics().density);
        // WebView lays out its children with AbsoluteLayout params, so x=0, y=0 places the bar at
        // the top-left corner.
        addView(progressBar, new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar goes GONE. Any later value below 100, as when a new page starts
                // loading, shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
    }
}
