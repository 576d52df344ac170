/*
 * Connects a HomeFragment's view fields to the views in its inflated layout and wires the more
 * button to onViewClicked. The constructor looks up each id in the source view, casts the view to
 * the field's type and assigns it. unbind reverses this by nulling every bound field and detaching
 * the click listener. The binding holds the target until unbind, and a second unbind throws.
 */
package com.calravel.yezhan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.calravel.softstaolibrary.library.widget.CustomGridView;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.VerticalTextView;
import com.calravel.yezhan.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View moreBtnView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message, so a mismatched layout fails here at bind time.
    target.rollPager = Utils.findRequiredViewAsType(source, R.id.roll_pager, "field 'rollPager'", RollPagerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CustomScrollerView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
    target.categoryView1 = Utils.findRequiredViewAsType(source, R.id.category_view1, "field 'categoryView1'", CustomGridView.class);
    target.noticeView = Utils.findRequiredViewAsType(source, R.id.notice_view, "field 'noticeView'", VerticalTextView.class);
    target.noticeV = Utils.findRequiredViewAsType(source, R.id.notice_v, "field 'noticeV'", LinearLayout.class);
    target.categoryView2 = Utils.findRequiredViewAsType(source, R.id.category_view2, "field 'categoryView2'", CustomGridView.class);
    target.categoryView3 = Utils.findRequiredViewAsType(source, R.id.category_view3, "field 'categoryView3'", CustomGridView.class);
    target.recommend_img = Utils.findRequiredViewAsType(source, R.id.recommend_img, "field 'recommend_img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", LinearLayout.class);
    target.recommendListView = Utils.findRequiredViewAsType(source, R.id.recommend_list_view, "field 'recommendListView'", RecyclerView.class);
    target.adsListView = Utils.findRequiredViewAsType(source, R.id.ads_list_view, "field 'adsListView'", RecyclerView.class);
    target.categoryTip3 = Utils.findRequiredViewAsType(source, R.id.category_tip3, "field 'categoryTip3'", LinearLayout.class);
    // The description names the method the click calls and appears in the error if more_btn is
    // missing.
    View view = Utils.findRequiredView(source, R.id.more_btn, "method 'onViewClicked'");
    moreBtnView = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollPager = null;
    target.scrollView = null;
    target.noMore = null;
    target.categoryView1 = null;
    target.noticeView = null;
    target.noticeV = null;
    target.categoryView2 = null;
    target.categoryView3 = null;
    target.recommend_img = null;
    target.name = null;
    target.description = null;
    target.recommendView = null;
    target.recommendListView = null;
    target.adsListView = null;
    target.categoryTip3 = null;

    // Detaching the listener stops it from holding the fragment through its captured target after
    // unbinding.
    moreBtnView.setOnClickListener(null);
    moreBtnView = null;
  }
}
