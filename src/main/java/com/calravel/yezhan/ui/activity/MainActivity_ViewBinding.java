/*
 * Butter Knife binding that looks up MainActivity's tab group, five tab buttons and badge dot by
 * id and assigns them to its fields, then clears them on unbind.
 */
package com.calravel.yezhan.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so every view id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing view or a different type throws here, and the field name
    // in the message says which one.
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", RadioGroup.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", RadioButton.class);
    target.ads = Utils.findRequiredViewAsType(source, R.id.ads, "field 'ads'", RadioButton.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", RadioButton.class);
    target.live = Utils.findRequiredViewAsType(source, R.id.live, "field 'live'", RadioButton.class);
    target.me = Utils.findRequiredViewAsType(source, R.id.me, "field 'me'", RadioButton.class);
    target.meDot = Utils.findRequiredViewAsType(source, R.id.me_dot, "field 'meDot'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu = null;
    target.home = null;
    target.ads = null;
    target.grade = null;
    target.live = null;
    target.me = null;
    target.meDot = null;

    super.unbind();
  }
}
