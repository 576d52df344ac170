/*
 * Binds SearchActivity's layout views to its fields and connects the clear-history view to
 * onViewClicked. unbind clears the same fields and removes that click listener. The parent binding
 * handles the base activity's own views.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SearchActivity target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View clearHistoryView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Without an explicit root view, lookups start from the activity window's decor view, which
    // covers the whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookup fails at once if the layout has no view with this id, and the
    // description string names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.clear_history, "field 'clearHistory' and method 'onViewClicked'");
    target.clearHistory = Utils.castView(view, R.id.clear_history, "field 'clearHistory'", TextView.class);
    clearHistoryView = view;
    // The debouncing listener ignores further taps that arrive in quick succession, so a double
    // tap does not send two clear requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.emptyHistory = Utils.findRequiredViewAsType(source, R.id.empty_history, "field 'emptyHistory'", TextView.class);
    target.searchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'searchHistory'", RecyclerView.class);
    target.initLayout = Utils.findRequiredViewAsType(source, R.id.init_layout, "field 'initLayout'", LinearLayout.class);
    target.hotHistory = Utils.findRequiredViewAsType(source, R.id.hot_history, "field 'hotHistory'", RecyclerView.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'hotLayout'", LinearLayout.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", RecyclerView.class);
    target.scrollerView = Utils.findRequiredViewAsType(source, R.id.scrollerView, "field 'scrollerView'", CustomScrollerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call throws rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearHistory = null;
    target.emptyHistory = null;
    target.searchHistory = null;
    target.initLayout = null;
    target.hotHistory = null;
    target.hotLayout = null;
    target.searchList = null;
    target.scrollerView = null;
    target.emptyLayout = null;
    target.loading = null;
    target.noMore = null;

    // Removing the listener stops the view from keeping a reference to the activity once it is
    // unbound.
    clearHistoryView.setOnClickListener(null);
    clearHistoryView = null;

    // Runs last, after this class's own fields are cleared, so the parent can release the base
    // activity's bindings.
    super.unbind();
  }
}
