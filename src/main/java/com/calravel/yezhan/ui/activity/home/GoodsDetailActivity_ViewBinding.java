/*
 * Wires the views of the goods detail layout into fields of GoodsDetailActivity and sends clicks
 * on five of them (favorite, address, buy button, shop, contact button) to the activity's
 * onViewClicked. The constructor finds each required view under the given root and stores it on
 * the target. It keeps the target and the five clickable views so unbind can later clear the
 * activity's fields and detach the listeners. The constructor must run before unbind, and unbind
 * may run only once per instance.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.NumberView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class GoodsDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind. Setting it to null is what marks the bindings as cleared, so a second
   * unbind call throws.
   */
  private GoodsDetailActivity target;

  /**
   * This view and the four below are kept only so unbind can remove the click listeners attached
   * here.
   */
  private View favoriteView;

  private View addressView;

  private View buyBtnView;

  private View shopView;

  private View contactBtnView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    // The base binding runs first and binds its own fields on the same target and root.
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent under the root. The description
    // string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favorite' and method 'onViewClicked'");
    target.favorite = Utils.castView(view, R.id.favorite, "field 'favorite'", ImageView.class);
    favoriteView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been re-enabled. Every listener here forwards the clicked view, so onViewClicked must tell
    // the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType fails if the view is missing or is not of the given class.
    target.rollPager = Utils.findRequiredViewAsType(source, R.id.roll_pager, "field 'rollPager'", RollPagerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.promote_price = Utils.findRequiredViewAsType(source, R.id.promote_price, "field 'promote_price'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.memo = Utils.findRequiredViewAsType(source, R.id.memo, "field 'memo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onViewClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.contactView = Utils.findRequiredViewAsType(source, R.id.contact_view, "field 'contactView'", LinearLayout.class);
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'goodsContent'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.depositView = Utils.findRequiredViewAsType(source, R.id.deposit_view, "field 'depositView'", LinearLayout.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.left, "field 'leftView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'onViewClicked'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", TextView.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.specGrid = Utils.findRequiredViewAsType(source, R.id.spec_grid, "field 'specGrid'", RecyclerView.class);
    target.goodsNumView = Utils.findRequiredViewAsType(source, R.id.goods_num_view, "field 'goodsNumView'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num, "field 'goodsNum'", NumberView.class);
    target.stock = Utils.findRequiredViewAsType(source, R.id.stock, "field 'stock'", TextView.class);
    target.startPrice = Utils.findRequiredViewAsType(source, R.id.start_price, "field 'startPrice'", TextView.class);
    // The shop view has no activity field. It is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.shop, "method 'onViewClicked'");
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_btn, "method 'onViewClicked'");
    contactBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before the activity's fields are cleared.
    GoodsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favorite = null;
    target.rollPager = null;
    target.name = null;
    target.description = null;
    target.promote_price = null;
    target.price = null;
    target.deposit = null;
    target.memo = null;
    target.address = null;
    target.mobile = null;
    target.contactView = null;
    target.goodsContent = null;
    target.scrollView = null;
    target.loading = null;
    target.depositView = null;
    target.leftView = null;
    target.buyBtn = null;
    target.specGrid = null;
    target.goodsNumView = null;
    target.goodsNum = null;
    target.stock = null;
    target.startPrice = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the view references.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    contactBtnView.setOnClickListener(null);
    contactBtnView = null;

    // The base class clears its own bindings last, after this subclass has cleared its fields.
    super.unbind();
  }
}
