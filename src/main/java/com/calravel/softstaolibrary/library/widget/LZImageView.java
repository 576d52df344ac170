/*
 * Image view subclass that passes each standard view constructor straight to ImageView and adds no
 * drawing behaviour of its own.
 */
package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.calravel.softstaolibrary.library.utils.LZImageLoadTool;

public class LZImageView extends ImageView {
    private LZImageLoadTool imageLoadTool;

    public LZImageView(Context context) {
        super(context);
    }

    /**
     * Called when the view is inflated from an XML layout.
     */
    public LZImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LZImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
