/*
 * Connects BusinessFragment to its layout. The constructor looks up each required view by id and
 * assigns it to the fragment's field. It also sets a click listener on the eight clickable views
 * that forwards to onViewClicked. Those clickable views are kept here as well, so unbind can
 * remove their listeners after clearing the fragment's fields. Construct once per view hierarchy
 * and unbind once, on the UI thread.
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
 * Holds the fragment only between construction and unbind; target becomes null after unbind.
 */
public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  /**
   * References to the clickable views, kept so unbind can detach their listeners. Protocol and
   * submit have no fragment field, so these are their only references.
   */
  private View businessPicView;
  private View idcardPicView;
  private View licensePicView;
  private View otherPicView;
  private View addressView;
  private View checkbox1View;
  private View protocolView;
  private View submitBtnView;

  @UiThread
  public BusinessFragment_ViewBinding(final BusinessFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up, cast for the fragment field, stored, then
    // given its listener.
    View view;
    // findRequiredViewAsType fails when the id is absent from source or the view has another type;
    // the message string names the field involved.
    target.topMemo = Utils.findRequiredViewAsType(source, R.id.top_memo, "field 'topMemo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.business_pic, "field 'businessPic' and method 'onViewClicked'");
    target.businessPic = Utils.castView(view, R.id.business_pic, "field 'businessPic'", ImageView.class);
    businessPicView = view;
    // Each listener passes on the clicked view, so onViewClicked tells the views apart by id. The
    // debouncing base ignores repeat taps that arrive too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessTip = Utils.findRequiredViewAsType(source, R.id.business_tip, "field 'businessTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.idcard_pic, "field 'idcardPic' and method 'onViewClicked'");
    target.idcardPic = Utils.castView(view, R.id.idcard_pic, "field 'idcardPic'", ImageView.class);
    idcardPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.idcardTip = Utils.findRequiredViewAsType(source, R.id.idcard_tip, "field 'idcardTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.license_pic, "field 'licensePic' and method 'onViewClicked'");
    target.licensePic = Utils.castView(view, R.id.license_pic, "field 'licensePic'", ImageView.class);
    licensePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.licenseTip = Utils.findRequiredViewAsType(source, R.id.license_tip, "field 'licenseTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.other_pic, "field 'otherPic' and method 'onViewClicked'");
    target.otherPic = Utils.castView(view, R.id.other_pic, "field 'otherPic'", ImageView.class);
    otherPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.otherTip = Utils.findRequiredViewAsType(source, R.id.other_tip, "field 'otherTip'", TextView.class);
    target.bottomPicView = Utils.findRequiredViewAsType(source, R.id.bottom_pic_view, "field 'bottomPicView'", LinearLayout.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyMemo = Utils.findRequiredViewAsType(source, R.id.apply_memo, "field 'applyMemo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkbox1, "field 'checkbox1' and method 'onViewClicked'");
    target.checkbox1 = Utils.castView(view, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    checkbox1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.typeView = Utils.findRequiredViewAsType(source, R.id.type_view, "field 'typeView'", LinearLayout.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RoundProgressBarWidthNumber.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", RelativeLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    // Protocol and submit get no fragment field, only the click handler.
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onViewClicked'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onViewClicked'");
    submitBtnView = view;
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
    // A second unbind throws IllegalStateException, because target was nulled the first time.
    BusinessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer holds the fragment.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the hierarchy. Using them
    // afterwards in BusinessFragment would throw NullPointerException.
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

    // Removing each listener also drops that anonymous listener's hold on target.
    businessPicView.setOnClickListener(null);
    businessPicView = null;
    idcardPicView.setOnClickListener(null);
    idcardPicView = null;
    licensePicView.setOnClickListener(null);
    licensePicView = null;
    otherPicView.setOnClickListener(null);
    otherPicView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    checkbox1View.setOnClickListener(null);
    checkbox1View = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
