/*
 * Base activity whose onCreate runs a fixed sequence. It sets the subclass layout, binds views
 * with ButterKnife, tints the status bar, registers with AppManager, processes annotations and
 * subscribes bus methods, then calls initView. As AIPresent it receives AnnotationManager's
 * callbacks and passes methods marked Accept to RxBusAnnotationManager. It also serves as the
 * PtrHandler2 of an optional pull-to-refresh frame, with currentPage counting pages. onDestroy
 * undoes the bus, AppManager and binding steps.
 */
package com.calravel.yezhan.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.TitleBar;
import com.calravel.yezhan.R;
import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.accept.AcceptType;
import com.calravel.yezhan.global.AppManager;
import com.calravel.yezhan.mvp.rxbus.RxBusAnnotationManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.wangjie.androidbucket.customviews.borderscrollview.OnScrollChangedListener;
import com.wangjie.androidinject.annotation.core.base.AnnotationManager;
import com.wangjie.androidinject.annotation.present.AIPresent;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Base of the screens: sets the layout and binds it, fills the presenter fields and subscribes the
 * Accept methods, tints the status bar, and offers the title bar and pull-to-refresh paging.
 * A failed request's message reaches error(String) of the screen in front.
 */
public abstract class BaseActivity extends AppCompatActivity implements AIPresent, PtrHandler2, OnScrollChangedListener {

    /**
     * The activity itself, assigned in onCreate; it is null before onCreate runs.
     */
    protected Context context;
    protected SystemBarTintManager tintManager;
    /**
     * Set only by initTitle.
     */
    protected TitleBar titleBar;
    /** Null when the layout has no R.id.ptr_frame. */
    @Nullable
    @BindView(R.id.ptr_frame)
    protected PtrFrameLayout ptrFrameLayout;
    /** Page index, 0 for the first page. */
    protected int currentPage = 0;

    private Unbinder unbinder;
    private RxBusAnnotationManager rxBusAnnotationManager;
    /**
     * True between onResume and onPause; error(Object, Object) checks it before showing a message.
     */
    private boolean inFront;

    /**
     * Layout resource id that onCreate passes to setContentView.
     */
    public abstract int _ContentView();

    /**
     * Runs last in onCreate, after binding and annotation processing, so bound views and injected
     * fields are ready.
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before ButterKnife.bind, which finds the bound views in it.
        setContentView(_ContentView());
        unbinder = ButterKnife.bind(this);
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintColor(getResources().getColor(R.color.colorPrimary));
        AppManager.getAppManager().addActivity(this);
        rxBusAnnotationManager = new RxBusAnnotationManager(this);
        try {
            // Fills the AIPresenter fields and subscribes the screen's own Accept methods.
            new AnnotationManager(this).initAnnotations();
            // error(Object, Object) is declared on this base class, so it is subscribed here by
            // name. getMethod finds it because it is public.
            rxBusAnnotationManager.parserObservableEventAnnotations(
                    BaseActivity.class.getMethod("error", Object.class, Object.class));
        } catch (Exception e) {
            // Any failure in annotation setup stops the activity with an unchecked exception
            // instead of leaving it partly wired.
            throw new IllegalStateException(e);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        inFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        inFront = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the bus subscriptions, removes the activity from AppManager and releases the
        // ButterKnife bindings.
        rxBusAnnotationManager.clear();
        AppManager.getAppManager().removeActivity(this);
        unbinder.unbind();
    }

    /** The message of a failed request; only the screen in front shows it. */
    @Accept(@AcceptType(tag = "error", clazz = String.class))
    public void error(Object tag, Object event) {
        // Every subscribed screen gets the event; inFront limits the toast to the resumed one. The
        // event is cast to String, matching the class in AcceptType.
        if (inFront) {
            error((String) event);
        }
    }

    /**
     * Shows a toast by default; subclasses can override it to present errors another way.
     */
    protected void error(String msg) {
        LZToast.getInstance(this).showToast(msg);
    }

    /** Looks up the TitleBar fragment R.id.title and gives it the default look and this title. */
    public void initTitle(String title) {
        // The layout must contain a TitleBar fragment with id title, or the cast or the calls
        // after it fail.
        titleBar = (TitleBar) getSupportFragmentManager().findFragmentById(R.id.title);
        titleBar.setThemeColor(getResources().getColor(R.color.colorPrimary));
        titleBar.getDivider().setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
        titleBar.setFontColor(getResources().getColor(R.color.font_black));
        titleBar.setTitileBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The status bar is translucent, so the bar starts below it.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBar.getMainView().getLayoutParams();
        // Takes the status bar height from the tint manager's config.
        lp.setMargins(0, tintManager.getConfig().getStatusBarHeight(), 0, 0);
        titleBar.getMainView().setLayoutParams(lp);
    }

    @Override
    public Context getContext() {
        return this;
    }

    public int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    // AnnotationManager's callbacks

    @Override
    public void setContentView_(int layoutResID) {
        // setContentView_ and findViewById_ delegate to the activity so AnnotationManager can set
        // layouts and look up views.
        setContentView(layoutResID);
    }

    @Override
    public View findViewById_(int resId) {
        return findViewById(resId);
    }

    @Override
    public void parserTypeAnnotations(Class clazz) throws Exception {
    }

    @Override
    public void parserMethodAnnotations(Method method) throws Exception {
        // Only methods marked Accept become bus subscriptions; other methods are ignored.
        if (method.isAnnotationPresent(Accept.class)) {
            rxBusAnnotationManager.parserObservableEventAnnotations(method);
        }
    }

    @Override
    public void parserFieldAnnotations(Field field) throws Exception {
    }

    // 下拉刷新 & 上拉加载

    protected void setPtrFrameLayoutEnable() {
        // Requires ptrFrameLayout to be bound, which means the layout has R.id.ptr_frame;
        // otherwise the calls below throw a NullPointerException.
        StoreHouseHeader header = new StoreHouseHeader(this);
        // The padding is 55 raw pixels at top and bottom, not dp.
        header.setPadding(0, 55, 0, 55);
        header.initWithString(getString(R.string.app_name_en));
        header.setTextColor(getResources().getColor(R.color.theme_color));
        header.setScale(1.7f);
        header.onUIReset(ptrFrameLayout);

        ptrFrameLayout.setHeaderView(header);
        // The header is also a UI handler, so it animates with the pull; this activity decides
        // whether a pull may start.
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(this);
    }

    public PtrFrameLayout getPtrFrameLayout() {
        return ptrFrameLayout;
    }

    protected void setHeaderView(View header) {
        ptrFrameLayout.setHeaderView(header);
        // The header must implement PtrUIHandler, or the cast throws a ClassCastException.
        ptrFrameLayout.addPtrUIHandler((PtrUIHandler) header);
    }

    protected void setFooterView(View footer) {
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler((PtrUIHandler) footer);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The spinner closes after the fixed delay in closeLater, not when the subclass finishes
        // loading.
        onRefresh();
        closeLater(frame);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        onLoad();
        closeLater(frame);
    }

    /** The spinner is closed after 1800 ms. */
    private void closeLater(final PtrFrameLayout frame) {
        // Posted on the frame, so it runs on the UI thread after 1800 ms.
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                frame.refreshComplete();
                frame.requestLayout();
            }
        }, 1800);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh starts only when the library's default check finds the content scrolled to its
        // top.
        return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    public void onRefresh() {
        // A refresh restarts at page 0; subclasses that override this keep that reset only by
        // calling super.
        currentPage = 0;
    }

    public void onLoad() {
        // Each load moves one page on: a refresh followed by two loads leaves currentPage at 2.
        currentPage += 1;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
    }

    @Override
    public void onScrollTop() {
    }

    /** Reaching the bottom moves to the next page; subclasses run the load. */
    @Override
    public void onScrollBottom() {
        // A pull-up load and reaching the bottom both call onLoad, and each call advances
        // currentPage by one.
        onLoad();
    }

    // Light status bar icons on MIUI and Flyme, set through their window extensions.

    public boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Returns false for a null window, or when the MIUI class, field or method is not found,
        // so it can be tried on any device.
        if (window == null) return false;
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The mask selects the dark-mode bit; the
            // value sets it when dark is true and clears it otherwise.
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) return false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Both members are read by reflection from WindowManager.LayoutParams, and
            // setAccessible lets them be used even when they are not public.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // ORing sets only the dark-icon bit and ANDing with its complement clears only that
            // bit, so all other flags keep their values.
            meizuFlags.setInt(lp, dark ? value | bit : value & ~bit);
            // The changed attributes take effect only once they are applied back to the window.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
