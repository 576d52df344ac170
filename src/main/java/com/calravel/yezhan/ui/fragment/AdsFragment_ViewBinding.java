/*
 * Holds ButterKnife's binding for AdsFragment: the constructor looks up rollPager in the source
 * view, and unbind clears it. A second call to unbind throws IllegalStateException.
 */
package com.calravel.yezhan.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.calravel.yezhan.R;

public class AdsFragment_ViewBinding implements Unbinder {
  private AdsFragment target;

  @UiThread
  public AdsFragment_ViewBinding(AdsFragment target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a RollPagerView.
    target.rollPager = Utils.findRequiredViewAsType(source, R.id.roll_pager, "field 'rollPager'", RollPagerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rollPager = null;
  }
}
