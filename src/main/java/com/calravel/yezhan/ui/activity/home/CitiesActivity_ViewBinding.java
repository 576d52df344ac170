/*
 * Looks up the five views of CitiesActivity by id and assigns them to its fields after the base
 * class has bound its own views. It clears those fields again on unbind.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class CitiesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CitiesActivity target;

  @UiThread
  public CitiesActivity_ViewBinding(CitiesActivity target) {
    // Without an explicit source, the window's decor view is searched, so the activity's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitiesActivity_ViewBinding(CitiesActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // is of the wrong type.
    target.currentCity = Utils.findRequiredViewAsType(source, R.id.current_city, "field 'currentCity'", TextView.class);
    target.locateCity = Utils.findRequiredViewAsType(source, R.id.locate_city, "field 'locateCity'", GridView.class);
    target.openedCity = Utils.findRequiredViewAsType(source, R.id.opened_city, "field 'openedCity'", GridView.class);
    target.openingCity = Utils.findRequiredViewAsType(source, R.id.opening_city, "field 'openingCity'", GridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CustomScrollerView.class);
  }

  @Override
  public void unbind() {
    CitiesActivity target = this.target;
    // A second unbind throws, because target is nulled on the first. This class's fields are
    // cleared before super.unbind clears the base ones.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentCity = null;
    target.locateCity = null;
    target.openedCity = null;
    target.openingCity = null;
    target.scrollView = null;

    super.unbind();
  }
}
