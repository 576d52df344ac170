/*
 * Connects IntegralActivity to its layout. The constructor finds the integral TextView and the
 * detail entry in the source view and routes that entry's clicks to onClick. unbind undoes all of
 * this and may run only once.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class IntegralActivity_ViewBinding extends BaseActivity_ViewBinding {
    private IntegralActivity target;

    private View integralDetailView;

    @UiThread
    public IntegralActivity_ViewBinding(IntegralActivity target) {
        // With no root view given, the window's decor view is searched, and it holds the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
        super(target, source);

        this.target = target;

        target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.integral_detail, "method 'onClick'");
        integralDetailView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        IntegralActivity target = this.target;
        if (target == null) {
            // A second unbind finds target already null and fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.integral = null;

        // The listener holds the activity, so it is detached before the view reference is dropped.
        integralDetailView.setOnClickListener(null);
        integralDetailView = null;

        super.unbind();
    }
}
