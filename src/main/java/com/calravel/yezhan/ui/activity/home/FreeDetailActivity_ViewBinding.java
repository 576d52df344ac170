/*
 * Connects FreeDetailActivity's bound fields to the views of its layout and sends the buy button's
 * clicks to onViewClicked; unbind undoes both and then the base class's bindings.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.jude.rollviewpager.RollPagerView;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class FreeDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FreeDetailActivity target;

  /**
   * Kept so unbind can remove the click listener after the target has been cleared.
   */
  private View submitBtnView;

  @UiThread
  public FreeDetailActivity_ViewBinding(FreeDetailActivity target) {
    // With no explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeDetailActivity_ViewBinding(final FreeDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has another type,
    // so a mismatched layout fails at bind time.
    target.rollPager = Utils.findRequiredViewAsType(source, R.id.roll_pager, "field 'rollPager'", RollPagerView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.goodsContent = Utils.findRequiredViewAsType(source, R.id.goods_content, "field 'goodsContent'", WebView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollerView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.secondsTip = Utils.findRequiredViewAsType(source, R.id.seconds_tip, "field 'secondsTip'", TextView.class);
    target.seconds = Utils.findRequiredViewAsType(source, R.id.seconds, "field 'seconds'", CountdownView.class);
    View view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    submitBtnView = view;
    // The debouncing listener ignores clicks that arrive before the last one has been handled, so
    // rapid double taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FreeDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollPager = null;
    target.name = null;
    target.num = null;
    target.goodsContent = null;
    target.scrollView = null;
    target.loading = null;
    target.secondsTip = null;
    target.seconds = null;
    target.submitBtn = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;

    super.unbind();
  }
}
