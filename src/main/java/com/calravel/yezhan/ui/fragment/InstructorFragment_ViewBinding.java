/*
 * Connects InstructorFragment's view fields to views found under the given root and sends clicks
 * on five views to onViewClicked through debouncing listeners. The constructor does every lookup
 * and listener setup. unbind undoes both: it clears each field and detaches each listener. It can
 * run only once per binding; a second call throws.
 */
package com.calravel.yezhan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravel.softstaolibrary.library.widget.progressBar.RoundProgressBarWidthNumber;
import com.calravel.yezhan.R;

/**
 * Keeps the fragment and the clickable views so that unbind can detach exactly the listeners it
 * installed.
 */
public class InstructorFragment_ViewBinding implements Unbinder {
  private InstructorFragment target;

  /**
   * These five fields hold the address, idcard_pic, business_pic, protocol and submit_btn views.
   * They are kept only so unbind can clear their listeners.
   */
  private View view2131755374;

  private View view2131755616;

  private View view2131755614;

  private View view2131755455;

  private View view2131755257;

  @UiThread
  public InstructorFragment_ViewBinding(final InstructorFragment target, View source) {
    this.target = target;

    View view;
    target.topMemo = Utils.findRequiredViewAsType(source, R.id.top_memo, "field 'topMemo'", TextView.class);
    // One lookup serves both purposes: the view is cast to ImageView for the field and also stored
    // in view2131755614 for unbind.
    view = Utils.findRequiredView(source, R.id.business_pic, "field 'businessPic' and method 'onViewClicked'");
    target.businessPic = Utils.castView(view, R.id.business_pic, "field 'businessPic'", ImageView.class);
    view2131755614 = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessTip = Utils.findRequiredViewAsType(source, R.id.business_tip, "field 'businessTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_pic, "field 'idcardPic' and method 'onViewClicked'");
    target.idcardPic = Utils.castView(view, R.id.idcard_pic, "field 'idcardPic'", ImageView.class);
    view2131755616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idcardTip = Utils.findRequiredViewAsType(source, R.id.idcard_tip, "field 'idcardTip'", TextView.class);
    target.licensePic = Utils.findRequiredViewAsType(source, R.id.license_pic, "field 'licensePic'", ImageView.class);
    target.licenseTip = Utils.findRequiredViewAsType(source, R.id.license_tip, "field 'licenseTip'", TextView.class);
    target.otherPic = Utils.findRequiredViewAsType(source, R.id.other_pic, "field 'otherPic'", ImageView.class);
    target.otherTip = Utils.findRequiredViewAsType(source, R.id.other_tip, "field 'otherTip'", TextView.class);
    target.bottomPicView = Utils.findRequiredViewAsType(source, R.id.bottom_pic_view, "field 'bottomPicView'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    view2131755374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyMemo = Utils.findRequiredViewAsType(source, R.id.apply_memo, "field 'applyMemo'", EditText.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", LinearLayout.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RoundProgressBarWidthNumber.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    // protocol and submit_btn get only a click handler and no fragment field. The reference is
    // kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onViewClicked'");
    view2131755455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    view2131755257 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field nulled first, so a second unbind throws
    // instead of touching views that are already cleared.
    InstructorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the view hierarchy; after this, any
    // use of these fields in the fragment finds null.
    target.topMemo = null;
    target.businessPic = null;
    target.businessTip = null;
    target.idcardPic = null;
    target.idcardTip = null;
    target.licensePic = null;
    target.licenseTip = null;
    target.otherPic = null;
    target.otherTip = null;
    target.bottomPicView = null;
    target.shopName = null;
    target.name = null;
    target.mobile = null;
    target.address = null;
    target.applyMemo = null;
    target.checkbox1 = null;
    target.typeView = null;
    target.checkbox2 = null;
    target.progress = null;
    target.progressLayout = null;
    target.loading = null;

    // Listeners are removed from all five clickable views so they no longer call into the
    // fragment.
    view2131755374.setOnClickListener(null);
    view2131755374 = null;
    view2131755616.setOnClickListener(null);
    view2131755616 = null;
    view2131755614.setOnClickListener(null);
    view2131755614 = null;
    view2131755455.setOnClickListener(null);
    view2131755455 = null;
    view2131755257.setOnClickListener(null);
    view2131755257 = null;
  }
}
