/*
 * Connects the views of a purchase screen's layout to fields on a BuyActivity and sends taps on
 * twenty of those views to that activity's onViewClicked method. It can also undo all of that on
 * request. One constructor finds every view under a root view, casts each one to its declared
 * widget type and assigns it to the activity. Where a click handler is wanted, it also installs a
 * debouncing listener and keeps that view in a private field. unbind reverses this: it clears the
 * activity's fields, removes every listener it installed, and then lets the base binding release
 * its own views. Construct it once on the UI thread after the layout exists, and call unbind at
 * most once.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;
import com.calravel.yezhan.utils.ClearEditText;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Extends the base binding, so the base class binds and unbinds the views it handles itself; the
 * constructor here calls it before touching BuyActivity fields, and unbind here calls it last.
 */
public class BuyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind runs; it is null afterwards, which is how unbind detects
   * a second call.
   */
  private BuyActivity target;

  /**
   * Each field named view followed by digits keeps one view that was given a click listener, so
   * that unbind can set that listener back to null. Views bound only as activity fields, with no
   * click handler, get no entry here.
   */
  private View view2131755302;

  private View view2131755304;

  private View view2131755306;

  private View view2131755308;

  private View view2131755321;

  private View view2131755332;

  private View view2131755334;

  private View view2131755305;

  private View view2131755310;

  private View view2131755309;

  private View view2131755312;

  private View view2131755311;

  private View view2131755314;

  private View view2131755313;

  private View view2131755316;

  private View view2131755315;

  private View view2131755283;

  private View view2131755303;

  private View view2131755307;

  private View view2131755320;

  /**
   * Binds against the whole window of the activity, so every lookup searches down from the decor
   * view; the layout must already be set on the activity, or the required lookups fail.
   */
  @UiThread
  public BuyActivity_ViewBinding(BuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Source is the root that each lookup searches beneath. Lookups run in the order written. The
   * first view that is missing, or that has the wrong type, throws an IllegalStateException whose
   * message uses the description string. Every later activity field then stays unassigned and no
   * further listener is installed.
   */
  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    // The base class binds its own views first, from the same source.
    super(target, source);

    this.target = target;

    // Reused scratch variable: for each clickable view it holds the found view just long enough to
    // cast it, store it and attach the listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one call; these widgets get no
    // listener, so the activity's own field is the only place the view is stored.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goods_img, "field 'goodsImg'", ImageView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
    target.deposit = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'deposit'", TextView.class);
    target.attachedView = Utils.findRequiredViewAsType(source, R.id.attached_view, "field 'attachedView'", RecyclerView.class);
    target.dateTab = Utils.findRequiredViewAsType(source, R.id.date_tab, "field 'dateTab'", MagicIndicator.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.data_view, "field 'dataView'", RecyclerView.class);
    target.insureView = Utils.findRequiredViewAsType(source, R.id.insure_view, "field 'insureView'", LinearLayout.class);
    target.insure = Utils.findRequiredViewAsType(source, R.id.insure, "field 'insure'", TextView.class);
    // A view that is both a field and a click target is found once as a plain View and then cast,
    // so the same object ends up on the activity and in view2131755302.
    view = Utils.findRequiredView(source, R.id.insure_check, "field 'insureCheck' and method 'onViewClicked'");
    target.insureCheck = Utils.castView(view, R.id.insure_check, "field 'insureCheck'", CheckBox.class);
    view2131755302 = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself on
    // the main thread after handling one, so a quick double tap here gives a single onViewClicked
    // call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged. All twenty listeners call this same
        // method, so the activity must tell the sources apart itself, for example by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_check, "field 'busCheck' and method 'onViewClicked'");
    target.busCheck = Utils.castView(view, R.id.bus_check, "field 'busCheck'", CheckBox.class);
    view2131755304 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instructor_check, "field 'instructorCheck' and method 'onViewClicked'");
    target.instructorCheck = Utils.castView(view, R.id.instructor_check, "field 'instructorCheck'", CheckBox.class);
    view2131755306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food_check, "field 'foodCheck' and method 'onViewClicked'");
    target.foodCheck = Utils.castView(view, R.id.food_check, "field 'foodCheck'", CheckBox.class);
    view2131755308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields like these are only looked up and cast; reading or changing their state is left
    // to the activity.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.projectView1 = Utils.findRequiredViewAsType(source, R.id.project_view1, "field 'projectView1'", LinearLayout.class);
    // busTime is an EditText, yet it also gets a click listener, so a tap on it is routed to
    // onViewClicked like the checkboxes.
    view = Utils.findRequiredView(source, R.id.bus_time, "field 'busTime' and method 'onViewClicked'");
    target.busTime = Utils.castView(view, R.id.bus_time, "field 'busTime'", EditText.class);
    view2131755321 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.instructorTitle = Utils.findRequiredViewAsType(source, R.id.instructor_title, "field 'instructorTitle'", TextView.class);
    // instructorTime is cast to MagicIndicator rather than EditText, and it too forwards taps to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.instructor_time, "field 'instructorTime' and method 'onViewClicked'");
    target.instructorTime = Utils.castView(view, R.id.instructor_time, "field 'instructorTime'", MagicIndicator.class);
    view2131755332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food_time, "field 'foodTime' and method 'onViewClicked'");
    target.foodTime = Utils.castView(view, R.id.food_time, "field 'foodTime'", EditText.class);
    view2131755334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // No listener is set on chooseWay here, so any reaction to its checked button has to be wired
    // elsewhere.
    target.chooseWay = Utils.findRequiredViewAsType(source, R.id.choose_way, "field 'chooseWay'", RadioGroup.class);
    target.distanceView = Utils.findRequiredViewAsType(source, R.id.distance_view, "field 'distanceView'", TextView.class);
    target.projectView2 = Utils.findRequiredViewAsType(source, R.id.project_view2, "field 'projectView2'", LinearLayout.class);
    target.instructorAddress = Utils.findRequiredViewAsType(source, R.id.instructor_address, "field 'instructorAddress'", EditText.class);
    target.instructorNum = Utils.findRequiredViewAsType(source, R.id.instructor_num, "field 'instructorNum'", EditText.class);
    target.projectView3 = Utils.findRequiredViewAsType(source, R.id.project_view3, "field 'projectView3'", LinearLayout.class);
    target.foodMemo = Utils.findRequiredViewAsType(source, R.id.food_memo, "field 'foodMemo'", EditText.class);
    target.projectView4 = Utils.findRequiredViewAsType(source, R.id.project_view4, "field 'projectView4'", LinearLayout.class);
    target.specView = Utils.findRequiredViewAsType(source, R.id.spec_view, "field 'specView'", TextView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'numView'", TextView.class);
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.appointPeople = Utils.findRequiredViewAsType(source, R.id.appoint_people, "field 'appointPeople'", EditText.class);
    target.appointCompany = Utils.findRequiredViewAsType(source, R.id.appoint_company, "field 'appointCompany'", EditText.class);
    target.appointMobile = Utils.findRequiredViewAsType(source, R.id.appoint_mobile, "field 'appointMobile'", EditText.class);
    target.expandTopView = Utils.findRequiredViewAsType(source, R.id.expand_top_view, "field 'expandTopView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.instructor_view, "field 'instructorView' and method 'onViewClicked'");
    target.instructorView = Utils.castView(view, R.id.instructor_view, "field 'instructorView'", LinearLayout.class);
    view2131755305 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", LinearLayout.class);
    // From here on the ids come in pairs such as dormitory_check and dormitory_view. Each view of
    // a pair has its own listener, so a tap on either reaches onViewClicked, but with a different
    // view argument.
    view = Utils.findRequiredView(source, R.id.dormitory_check, "field 'dormitoryCheck' and method 'onViewClicked'");
    target.dormitoryCheck = Utils.castView(view, R.id.dormitory_check, "field 'dormitoryCheck'", CheckBox.class);
    view2131755310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dormitory_view, "field 'dormitoryView' and method 'onViewClicked'");
    target.dormitoryView = Utils.castView(view, R.id.dormitory_view, "field 'dormitoryView'", LinearLayout.class);
    view2131755309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meeting_check, "field 'meetingCheck' and method 'onViewClicked'");
    target.meetingCheck = Utils.castView(view, R.id.meeting_check, "field 'meetingCheck'", CheckBox.class);
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.meeting_view, "field 'meetingView' and method 'onViewClicked'");
    target.meetingView = Utils.castView(view, R.id.meeting_view, "field 'meetingView'", LinearLayout.class);
    view2131755311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clothes_check, "field 'clothesCheck' and method 'onViewClicked'");
    target.clothesCheck = Utils.castView(view, R.id.clothes_check, "field 'clothesCheck'", CheckBox.class);
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clothes_view, "field 'clothesView' and method 'onViewClicked'");
    target.clothesView = Utils.castView(view, R.id.clothes_view, "field 'clothesView'", LinearLayout.class);
    view2131755313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_check, "field 'waterCheck' and method 'onViewClicked'");
    target.waterCheck = Utils.castView(view, R.id.water_check, "field 'waterCheck'", CheckBox.class);
    view2131755316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.water_view, "field 'waterView' and method 'onViewClicked'");
    target.waterView = Utils.castView(view, R.id.water_view, "field 'waterView'", LinearLayout.class);
    view2131755315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.instructorDate = Utils.findRequiredViewAsType(source, R.id.instructor_date, "field 'instructorDate'", EditText.class);
    target.instructorDateView = Utils.findRequiredViewAsType(source, R.id.instructor_date_view, "field 'instructorDateView'", LinearLayout.class);
    // ClearEditText is a project widget type; the cast throws an IllegalStateException if the
    // layout uses a different class for these ids.
    target.beginAddress = Utils.findRequiredViewAsType(source, R.id.begin_address, "field 'beginAddress'", ClearEditText.class);
    target.endAddress = Utils.findRequiredViewAsType(source, R.id.end_address, "field 'endAddress'", ClearEditText.class);
    // These four views are bound for clicks only and have no activity field. The private fields
    // here are the only references to them, kept so that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
    view2131755283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bus_view, "method 'onViewClicked'");
    view2131755303 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.food_view, "method 'onViewClicked'");
    view2131755307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_distance, "method 'onViewClicked'");
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings. It throws if they were already cleared; otherwise it clears the target
   * reference first, nulls every view field on the activity, removes each installed listener, and
   * finally hands over to the base class.
   */
  @Override
  public void unbind() {
    BuyActivity target = this.target;
    // A second call finds target null and fails here before anything is touched, so unbind cannot
    // safely be called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call throws at the check above instead of
    // repeating the teardown.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout. Any code that reads
    // these fields after unbind gets null, so it must not run then.
    target.totalPrice = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsPrice = null;
    target.deposit = null;
    target.attachedView = null;
    target.dateTab = null;
    target.dataView = null;
    target.insureView = null;
    target.insure = null;
    target.insureCheck = null;
    target.busCheck = null;
    target.instructorCheck = null;
    target.foodCheck = null;
    target.loading = null;
    target.projectView1 = null;
    target.busTime = null;
    target.instructorTitle = null;
    target.instructorTime = null;
    target.foodTime = null;
    target.chooseWay = null;
    target.distanceView = null;
    target.projectView2 = null;
    target.instructorAddress = null;
    target.instructorNum = null;
    target.projectView3 = null;
    target.foodMemo = null;
    target.projectView4 = null;
    target.specView = null;
    target.numView = null;
    target.dateTitle = null;
    target.appointPeople = null;
    target.appointCompany = null;
    target.appointMobile = null;
    target.expandTopView = null;
    target.instructorView = null;
    target.addView = null;
    target.dormitoryCheck = null;
    target.dormitoryView = null;
    target.meetingCheck = null;
    target.meetingView = null;
    target.clothesCheck = null;
    target.clothesView = null;
    target.waterCheck = null;
    target.waterView = null;
    target.instructorDate = null;
    target.instructorDateView = null;
    target.beginAddress = null;
    target.endAddress = null;

    // Each listener is an anonymous class that captures the activity. Setting it to null breaks
    // the link from the view back to the activity, and clearing the field then leaves this binding
    // holding no view.
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755304.setOnClickListener(null);
    view2131755304 = null;
    view2131755306.setOnClickListener(null);
    view2131755306 = null;
    view2131755308.setOnClickListener(null);
    view2131755308 = null;
    view2131755321.setOnClickListener(null);
    view2131755321 = null;
    view2131755332.setOnClickListener(null);
    view2131755332 = null;
    view2131755334.setOnClickListener(null);
    view2131755334 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;
    view2131755310.setOnClickListener(null);
    view2131755310 = null;
    view2131755309.setOnClickListener(null);
    view2131755309 = null;
    view2131755312.setOnClickListener(null);
    view2131755312 = null;
    view2131755311.setOnClickListener(null);
    view2131755311 = null;
    view2131755314.setOnClickListener(null);
    view2131755314 = null;
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755316.setOnClickListener(null);
    view2131755316 = null;
    view2131755315.setOnClickListener(null);
    view2131755315 = null;
    view2131755283.setOnClickListener(null);
    view2131755283 = null;
    view2131755303.setOnClickListener(null);
    view2131755303 = null;
    view2131755307.setOnClickListener(null);
    view2131755307 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;

    // Runs last, so the base class releases its own bindings only after this class has finished
    // with the activity's fields.
    super.unbind();
  }
}
