/*
 * Binds VerifyScanActivity's three view fields to views by id and clears them again on unbind; the
 * base binding handles the views it binds for the parent class.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class VerifyScanActivity_ViewBinding extends BaseActivity_ViewBinding {
    private VerifyScanActivity target;

    @UiThread
    public VerifyScanActivity_ViewBinding(VerifyScanActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerifyScanActivity_ViewBinding(VerifyScanActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws, naming the field, if the id is absent or the view has
        // another type.
        target.mQRCodeView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'mQRCodeView'", ZXingView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw instead of clearing twice; the fields
        // are cleared before the base unbind runs.
        VerifyScanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQRCodeView = null;
        target.tips = null;
        target.loading = null;

        super.unbind();
    }
}
