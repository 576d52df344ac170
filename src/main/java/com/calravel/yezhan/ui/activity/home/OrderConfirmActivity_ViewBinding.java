/*
 * Connects OrderConfirmActivity's view fields and click handlers to a layout through ButterKnife.
 * The constructor looks up each field by id and casts it to its type. Six clickable views get
 * debounced listeners that all call target.onViewClicked, and each of those views is kept in a
 * field. unbind must be called at most once. It nulls every field, detaches the six listeners and
 * then lets the base class release its own bindings.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class OrderConfirmActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind. Its null value marks the bindings as cleared.
   */
  private OrderConfirmActivity target;

  /**
   * The six click views are kept only so unbind can remove their listeners.
   */
  private View couponClickView;
  private View addAddressClickView;
  private View addressDetailClickView;
  private View invoiceClickView;
  private View insureClickView;
  private View confirmClickView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    // The base binding fills BaseActivity's fields from the same source view before the fields
    // below are bound.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.goodsView = Utils.findRequiredViewAsType(source, R.id.goods_view, "field 'goodsView'", RecyclerView.class);
    View view;
    // The view is fetched once into a local so it can be cast for the field and also given a
    // listener.
    view = Utils.findRequiredView(source, R.id.coupon_view, "field 'couponView' and method 'onViewClicked'");
    target.couponView = Utils.castView(view, R.id.coupon_view, "field 'couponView'", LinearLayout.class);
    couponClickView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which stops a double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed so that one handler can tell the six sources apart.
        target.onViewClicked(clickedView);
      }
    });
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", RadioButton.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", RadioButton.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.add_address, "field 'addAddress' and method 'onViewClicked'");
    target.addAddress = Utils.castView(view, R.id.add_address, "field 'addAddress'", TextView.class);
    addAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.mobileView = Utils.findRequiredViewAsType(source, R.id.mobile_view, "field 'mobileView'", TextView.class);
    target.shengView = Utils.findRequiredViewAsType(source, R.id.sheng_view, "field 'shengView'", TextView.class);
    target.shiView = Utils.findRequiredViewAsType(source, R.id.shi_view, "field 'shiView'", TextView.class);
    target.quView = Utils.findRequiredViewAsType(source, R.id.qu_view, "field 'quView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.address_view, "field 'addressView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address_detail, "field 'addressDetail' and method 'onViewClicked'");
    target.addressDetail = Utils.castView(view, R.id.address_detail, "field 'addressDetail'", LinearLayout.class);
    addressDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.addressRoot = Utils.findRequiredViewAsType(source, R.id.address_root, "field 'addressRoot'", LinearLayout.class);
    target.invoiceDetail = Utils.findRequiredViewAsType(source, R.id.invoice_detail, "field 'invoiceDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invoice_view, "field 'invoiceView' and method 'onViewClicked'");
    target.invoiceView = Utils.castView(view, R.id.invoice_view, "field 'invoiceView'", LinearLayout.class);
    invoiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", EditText.class);
    target.insureDetail = Utils.findRequiredViewAsType(source, R.id.insure_detail, "field 'insureDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.insure_view, "field 'insureView' and method 'onViewClicked'");
    target.insureView = Utils.castView(view, R.id.insure_view, "field 'insureView'", LinearLayout.class);
    insureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // confirm_btn has no field on the activity; only its listener is bound, so only the click view
    // is stored.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind fails here instead of running into the already nulled click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the guard above.
    this.target = null;

    target.totalPrice = null;
    target.goodsView = null;
    target.couponView = null;
    target.couponName = null;
    target.radioGroup = null;
    target.loading = null;
    target.yue = null;
    target.wechat = null;
    target.alipay = null;
    target.addAddress = null;
    target.nameView = null;
    target.mobileView = null;
    target.shengView = null;
    target.shiView = null;
    target.quView = null;
    target.addressView = null;
    target.addressDetail = null;
    target.addressRoot = null;
    target.invoiceDetail = null;
    target.invoiceView = null;
    target.memo = null;
    target.insureDetail = null;
    target.insureView = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // activity reachable.
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    addAddressClickView.setOnClickListener(null);
    addAddressClickView = null;
    addressDetailClickView.setOnClickListener(null);
    addressDetailClickView = null;
    invoiceClickView.setOnClickListener(null);
    invoiceClickView = null;
    insureClickView.setOnClickListener(null);
    insureClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
