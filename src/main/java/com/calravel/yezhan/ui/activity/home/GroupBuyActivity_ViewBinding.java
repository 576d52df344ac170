/*
 * Connects the views of GroupBuyActivity's layout to its fields and click handling. The
 * constructor looks up each id under a root view, casts the view and stores it in the matching
 * field of the target. For every clickable id it also installs a DebouncingOnClickListener that
 * forwards the clicked view to target.onViewClicked. Views that carry a listener are kept in this
 * object's own fields so unbind can later detach them. The constructor must run before unbind, and
 * unbind works only once: it clears the activity fields and the listeners, then hands off to the
 * base binding.
 */
package com.calravel.yezhan.ui.activity.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupBuyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled at the start of unbind; a null value here is what marks
     * the binding as already cleared.
     */
    private GroupBuyActivity target;

    /**
     * Each of these holds a view that received a click listener, so unbind can call
     * setOnClickListener(null) on exactly those views; views bound only as fields are not stored
     * here. Some names differ from the activity field they pair with: for example,
     * R.id.instructor_view is kept in instructorLayout.
     */
    private View insureCheckView;
    private View busCheckView;
    private View instructorCheckView;
    private View foodCheckView;
    private View instructorLayout;
    private View dormitoryCheckView;
    private View dormitoryLayout;
    private View meetingCheckView;
    private View meetingLayout;
    private View clothesCheckView;
    private View clothesLayout;
    private View waterCheckView;
    private View waterLayout;
    /**
     * The last six holders, confirmBtnView through foodTimeView, have no matching activity field,
     * because those ids are bound only for their click listener.
     */
    private View confirmBtnView;
    private View busView;
    private View foodView;
    private View busTimeView;
    private View instructorTimeView;
    private View foodTimeView;

    /**
     * Uses the window's decor view as the search root, so every bound id must exist somewhere in
     * the activity's whole window hierarchy.
     */
    @UiThread
    public GroupBuyActivity_ViewBinding(GroupBuyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit root view. findRequiredView and castView throw
     * IllegalStateException when an id is missing or has the wrong type, and the quoted
     * description strings only feed that error message.
     */
    @UiThread
    public GroupBuyActivity_ViewBinding(final GroupBuyActivity target, View source) {
        // Java requires the superclass constructor to run first, so the base binding receives the
        // same target and root before any field here is set.
        super(target, source);

        // Kept for unbind, which uses it both to clear the activity's fields and to detect a
        // second call.
        this.target = target;

        // Plain field bindings: each id is looked up and cast in one step with no listener, so
        // nothing about these views is stored on this object. If any lookup throws, binding stops
        // there and the fields after it stay unset.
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
        // A single local is reused for every view that both fills a field and gets a listener.
        // Each block finds the view, casts it into the activity field, copies it to its holder
        // field, then attaches the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.insure_check, "field 'insureCheck' and method 'onViewClicked'");
        target.insureCheck = Utils.castView(view, R.id.insure_check, "field 'insureCheck'", CheckBox.class);
        insureCheckView = view;
        // The anonymous listener captures the final parameter target, so any view holding it keeps
        // the activity reachable until unbind detaches it. DebouncingOnClickListener drops rapid
        // repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view in this binding calls this one method, so the activity can
                // tell them apart only by the View passed in.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bus_check, "field 'busCheck' and method 'onViewClicked'");
        target.busCheck = Utils.castView(view, R.id.bus_check, "field 'busCheck'", CheckBox.class);
        busCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.instructor_check, "field 'instructorCheck' and method 'onViewClicked'");
        target.instructorCheck = Utils.castView(view, R.id.instructor_check, "field 'instructorCheck'", CheckBox.class);
        instructorCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.food_check, "field 'foodCheck' and method 'onViewClicked'");
        target.foodCheck = Utils.castView(view, R.id.food_check, "field 'foodCheck'", CheckBox.class);
        foodCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Plain lookups resume here and, like the first group, store nothing on this object.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
        target.projectView1 = Utils.findRequiredViewAsType(source, R.id.project_view1, "field 'projectView1'", LinearLayout.class);
        target.projectView2 = Utils.findRequiredViewAsType(source, R.id.project_view2, "field 'projectView2'", LinearLayout.class);
        target.projectView3 = Utils.findRequiredViewAsType(source, R.id.project_view3, "field 'projectView3'", LinearLayout.class);
        target.projectView4 = Utils.findRequiredViewAsType(source, R.id.project_view4, "field 'projectView4'", LinearLayout.class);
        target.specView = Utils.findRequiredViewAsType(source, R.id.spec_view, "field 'specView'", TextView.class);
        target.numView = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'numView'", TextView.class);
        target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
        target.appointPeople = Utils.findRequiredViewAsType(source, R.id.appoint_people, "field 'appointPeople'", EditText.class);
        target.appointCompany = Utils.findRequiredViewAsType(source, R.id.appoint_company, "field 'appointCompany'", EditText.class);
        target.appointMobile = Utils.findRequiredViewAsType(source, R.id.appoint_mobile, "field 'appointMobile'", EditText.class);
        target.expandTopView = Utils.findRequiredViewAsType(source, R.id.expand_top_view, "field 'expandTopView'", LinearLayout.class);
        // R.id.instructor_view is both a field (instructorView) and a click target. Its holder
        // here is named instructorLayout, which is the name unbind uses to detach it.
        view = Utils.findRequiredView(source, R.id.instructor_view, "field 'instructorView' and method 'onViewClicked'");
        target.instructorView = Utils.castView(view, R.id.instructor_view, "field 'instructorView'", LinearLayout.class);
        instructorLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.addView = Utils.findRequiredViewAsType(source, R.id.add_view, "field 'addView'", LinearLayout.class);
        // Dormitory, meeting, clothes and water each bind a CheckBox and a LinearLayout, and both
        // are wired to the same click method, giving eight listeners across these four pairs.
        view = Utils.findRequiredView(source, R.id.dormitory_check, "field 'dormitoryCheck' and method 'onViewClicked'");
        target.dormitoryCheck = Utils.castView(view, R.id.dormitory_check, "field 'dormitoryCheck'", CheckBox.class);
        dormitoryCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.dormitory_view, "field 'dormitoryView' and method 'onViewClicked'");
        target.dormitoryView = Utils.castView(view, R.id.dormitory_view, "field 'dormitoryView'", LinearLayout.class);
        dormitoryLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_check, "field 'meetingCheck' and method 'onViewClicked'");
        target.meetingCheck = Utils.castView(view, R.id.meeting_check, "field 'meetingCheck'", CheckBox.class);
        meetingCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.meeting_view, "field 'meetingView' and method 'onViewClicked'");
        target.meetingView = Utils.castView(view, R.id.meeting_view, "field 'meetingView'", LinearLayout.class);
        meetingLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clothes_check, "field 'clothesCheck' and method 'onViewClicked'");
        target.clothesCheck = Utils.castView(view, R.id.clothes_check, "field 'clothesCheck'", CheckBox.class);
        clothesCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.clothes_view, "field 'clothesView' and method 'onViewClicked'");
        target.clothesView = Utils.castView(view, R.id.clothes_view, "field 'clothesView'", LinearLayout.class);
        clothesLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.water_check, "field 'waterCheck' and method 'onViewClicked'");
        target.waterCheck = Utils.castView(view, R.id.water_check, "field 'waterCheck'", CheckBox.class);
        waterCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.water_view, "field 'waterView' and method 'onViewClicked'");
        target.waterView = Utils.castView(view, R.id.water_view, "field 'waterView'", LinearLayout.class);
        waterLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // freeListView is bound without a listener, so it needs no holder field and unbind only
        // nulls the activity field.
        target.freeListView = Utils.findRequiredViewAsType(source, R.id.free_list_view, "field 'freeListView'", RecyclerView.class);
        // From here on, ids are bound only for clicks. findRequiredView still throws if the id is
        // absent, but no cast is done and no activity field is set, so each view is reachable only
        // through its holder.
        view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'onViewClicked'");
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.bus_view, "method 'onViewClicked'");
        busView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.food_view, "method 'onViewClicked'");
        foodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // bus_time, instructor_time and food_time are click targets separate from bus_view,
        // food_view and the check boxes, yet all of them reach the same handler.
        view = Utils.findRequiredView(source, R.id.bus_time, "method 'onViewClicked'");
        busTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.instructor_time, "method 'onViewClicked'");
        instructorTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.food_time, "method 'onViewClicked'");
        foodTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Releases the binding. A second call throws IllegalStateException because target has already
     * been set to null.
     */
    @Override
    public void unbind() {
        // Reads the target into a local so the field can be cleared before the rest runs; any
        // later call then fails the null check.
        GroupBuyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor filled, all 37 of them, so the activity no longer
        // holds references to the views after unbind.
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
        target.projectView2 = null;
        target.projectView3 = null;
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
        target.freeListView = null;

        // Each of the 19 listeners captured target, so detaching them cuts the link from the views
        // back to the activity. Clearing the holders then drops this object's own references.
        insureCheckView.setOnClickListener(null);
        insureCheckView = null;
        busCheckView.setOnClickListener(null);
        busCheckView = null;
        instructorCheckView.setOnClickListener(null);
        instructorCheckView = null;
        foodCheckView.setOnClickListener(null);
        foodCheckView = null;
        instructorLayout.setOnClickListener(null);
        instructorLayout = null;
        dormitoryCheckView.setOnClickListener(null);
        dormitoryCheckView = null;
        dormitoryLayout.setOnClickListener(null);
        dormitoryLayout = null;
        meetingCheckView.setOnClickListener(null);
        meetingCheckView = null;
        meetingLayout.setOnClickListener(null);
        meetingLayout = null;
        clothesCheckView.setOnClickListener(null);
        clothesCheckView = null;
        clothesLayout.setOnClickListener(null);
        clothesLayout = null;
        waterCheckView.setOnClickListener(null);
        waterCheckView = null;
        waterLayout.setOnClickListener(null);
        waterLayout = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        busView.setOnClickListener(null);
        busView = null;
        foodView.setOnClickListener(null);
        foodView = null;
        busTimeView.setOnClickListener(null);
        busTimeView = null;
        instructorTimeView.setOnClickListener(null);
        instructorTimeView = null;
        foodTimeView.setOnClickListener(null);
        foodTimeView = null;

        // The base unbind runs last, after this class has released everything it bound, mirroring
        // the constructor, where the base binds first.
        super.unbind();
    }
}
