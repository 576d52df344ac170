/*
 * Base fragment for screens with a title bar, pull to refresh and bus events. onCreate reads the
 * status bar height, then onCreateView inflates _ContentView, binds ButterKnife, finds ptr_frame
 * and calls initView. onActivityCreated then parses annotations, registers error with the RxBus
 * manager and calls initData. Refresh and load-more move the currentPage and offset paging state,
 * and the indicator completes after 1800 ms or on a refresh-or-load-finish event. Scrolling fades
 * the title bar from transparent to opaque white over imageHeight pixels, and onDestroy closes
 * tasks and clears bus subscriptions.
 */
package com.calravel.yezhan.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.TitleBar;
import com.calravel.yezhan.R;
import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.accept.AcceptType;
import com.calravel.yezhan.mvp.rxbus.RxBusAnnotationManager;
import com.wangjie.androidbucket.customviews.borderscrollview.OnScrollChangedListener;
import com.wangjie.androidinject.annotation.core.base.AnnotationManager;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

abstract public class BaseFragment extends ParentFragment implements PtrHandler2, OnScrollChangedListener {

    /**
     * Set from getActivity() in onCreate and returned by getContext, so it is null before
     * onCreate.
     */
    protected Context mContext;
    private AnnotationManager annotationManager;

    protected SystemBarTintManager tintManager;
    protected TitleBar titleBar;//设置标题栏
    /**
     * Null when the layout has no R.id.ptr_frame; only error checks for null, the setup methods
     * assume it is present.
     */
    protected PtrFrameLayout ptrFrameLayout;
    /**
     * Page length used by onLoad to turn currentPage into offset.
     */
    protected int pageSize = 8;
    protected int offset = 0;
    protected int currentPage = 0;
    /**
     * Read once in onCreate; used as the title bar's top margin in setTitleBar.
     */
    protected int statusBarHeight;

    /**
     * Created by whichever of onActivityCreated or parserMethodAnnotations runs first; cleared in
     * onDestroy.
     */
    private RxBusAnnotationManager rxBusAnnotationManager;
    /**
     * Scroll distance in pixels over which the title bar goes from transparent to opaque.
     */
    private int imageHeight;
    /**
     * Last y seen by onScrollChanged, stored even when fading is off.
     */
    private int yScroll = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        imageHeight = LZUtils.dipToPix(mContext, 140);
        tintManager = new SystemBarTintManager(getActivity());
        statusBarHeight = tintManager.getConfig().getStatusBarHeight();
    }

    //滚动时是否改变标题栏背景透明度
    protected boolean fadeTitleBar = true;

    //设置头部
    public void setTitleBar(String title) {
        // Looks in the parent fragment manager first, then in the child manager, for fragment
        // R.id.title; the support library has both on every API level.
        titleBar = getFragmentManager().findFragmentById(R.id.title) != null ?
                (TitleBar) getFragmentManager().findFragmentById(R.id.title) :
                (TitleBar) getChildFragmentManager().findFragmentById(R.id.title);
        // If neither manager holds R.id.title, titleBar is null and the steps below fail.
        showTitleBar(true);
        titleBar.setThemeColor(getResources().getColor(R.color.colorPrimary));
        titleBar.getDivider().setVisibility(View.VISIBLE);
        titleBar.setTitle(title);
        titleBar.setFontColor(getResources().getColor(R.color.font_black));
        titleBar.setTitileBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) titleBar.getMainView().getLayoutParams();
        // Moves the title bar's main view down by the status bar height so its content starts
        // below the status bar.
        lp.setMargins(0, statusBarHeight, 0, 0);
        titleBar.getMainView().setLayoutParams(lp);
    }

    /**
     * commitAllowingStateLoss lets this run after the activity has saved its state, but the show
     * or hide is then not kept in that saved state.
     */
    public void showTitleBar(boolean show) {
        FragmentTransaction ft = null;
        ft = getFragmentManager().beginTransaction() != null ?
                getFragmentManager().beginTransaction() : getChildFragmentManager().beginTransaction();
        if (show) {
            // titleBar must be set before this is called.
            ft.show(titleBar);
        } else {
            ft.hide(titleBar);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * Layout resource id that onCreateView inflates.
     */
    abstract public int _ContentView();   //设置布局页面

    /**
     * Runs after ButterKnife binding and the ptrFrameLayout lookup, so bound views and
     * ptrFrameLayout can be used here.
     */
    abstract public void initView();

    /**
     * Runs last in onActivityCreated, after annotation parsing and the bus registration of error.
     */
    public void initData() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(_ContentView(), container, false);
        ButterKnife.bind(this, view);
        ptrFrameLayout = view.findViewById(R.id.ptr_frame);
        initView();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initAnnotations();
        if (rxBusAnnotationManager == null) {
            rxBusAnnotationManager = new RxBusAnnotationManager(this);
        }
        try {
            // getMethod finds the public error method here or in a subclass; a failed lookup or
            // parse is only logged and initData still runs.
            Method method = this.getClass().getMethod("error", new Class[]{Object.class, Object.class});
            rxBusAnnotationManager.parserObservableEventAnnotations(method);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to BaseActivity, so any other host activity throws ClassCastException;
        // the Flyme call runs only when the MIUI call returns false.
        if (!((BaseActivity) getActivity()).MIUISetStatusBarLightMode(getActivity().getWindow(), true))
            BaseActivity.FlymeSetStatusBarLightMode(getActivity().getWindow(), true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions and tasks last until the fragment is destroyed, so a paused and resumed
        // fragment still gets its events and replies; a view made again subscribes each method once.
        clearAnnotations();
    }

    @Override   // 不需要重写
    public void setContentView_(int layoutId) {

    }

    @Override   //也不需要重写
    public View findViewById_(int id) {
        // Callers always get null from this lookup.
        return null;
    }

    @Override   // 不需要重写
    public void parserTypeAnnotations(Class clazz) throws Exception {

    }

    /**
     * Creates the bus manager if it is missing, so it works whichever of this method or
     * onActivityCreated runs first.
     */
    @Override   //  如果此处有@ Accept 注解，就调用 rxBus
    @SuppressWarnings("rawtypes")
    public void parserMethodAnnotations(Method method) throws Exception {
        if (method.isAnnotationPresent(Accept.class)) {
            if (rxBusAnnotationManager == null) {
                rxBusAnnotationManager = new RxBusAnnotationManager(this);
            }
            rxBusAnnotationManager.parserObservableEventAnnotations(method);
        }
    }

    @Override  //不需要重写
    public void parserFieldAnnotations(Field field) throws Exception {

    }

    /**
     * Exceptions are logged and swallowed, so onActivityCreated goes on to the bus registration
     * and initData.
     */
    private void initAnnotations() {
        if (annotationManager == null) {
            annotationManager = new AnnotationManager(this);
        }
        try {
            annotationManager.initAnnotations();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onDestroy; runs closeAllTask, then clears bus subscriptions when a manager
     * exists.
     */
    private void clearAnnotations() {
        closeAllTask();
        if (rxBusAnnotationManager != null) {
            rxBusAnnotationManager.clear();
        }
    }

    // 下拉刷新 & 上拉加载

    protected void setPtrFrameLayoutEnable() {
        // Needs ptrFrameLayout, so call it after onCreateView, for example from initView.
        StoreHouseHeader header = new StoreHouseHeader(mContext);
        header.setPadding(0, 55, 0, 55);
        header.initWithString(getString(R.string.app_name_en));
        header.setTextColor(getResources().getColor(R.color.theme_color));
        header.setScale(1.7f);
        header.onUIReset(ptrFrameLayout);

        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        // Makes this fragment answer the check and begin callbacks for both pulling down and
        // pulling up.
        ptrFrameLayout.setPtrHandler(this);
    }

    /**
     * Styled like the header with 50 px padding, but sets no handler, so setPtrFrameLayoutEnable
     * is still needed for load-more callbacks.
     */
    protected void setPtrFrameLayoutFooter() {
        StoreHouseHeader footer = new StoreHouseHeader(mContext);
        footer.setPadding(0, 50, 0, 50);
        footer.initWithString(getString(R.string.app_name_en));
        footer.setTextColor(getResources().getColor(R.color.theme_color));
        footer.setScale(1.7f);
        footer.onUIReset(ptrFrameLayout);

        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(footer);
    }


    /**
     * The view must implement PtrUIHandler or the cast throws ClassCastException.
     */
    protected void setHeaderView(View header) {
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler((PtrUIHandler) header);
    }

    protected void setFooterView(View footer) {
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler((PtrUIHandler) footer);
    }

    /**
     * Advances one page via onLoad, then completes the indicator after 1800 ms whether or not data
     * arrived; a refresh-or-load-finish event can end it sooner.
     */
    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        onLoad();
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.requestLayout();
            }
        }, 1800);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onRefresh();
        frame.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.refreshComplete();
                ptrFrameLayout.requestLayout();
            }
        }, 1800);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }


    /**
     * Resets paging to the first page; an override that skips super leaves currentPage and offset
     * unchanged.
     */
    public void onRefresh() {
        currentPage = 0;
        offset = 0;
    }

    /**
     * With pageSize 8, the first call gives currentPage 1 and offset 8, the second gives 2 and 16;
     * onScrollBottom and onLoadMoreBegin each advance a page.
     */
    public void onLoad() {
        currentPage += 1;
        offset = currentPage * pageSize;
    }

    /**
     * Only tag refresh-or-load-finish does anything, and the event is ignored; a null tag throws
     * on toString.
     */
    @Accept(@AcceptType(tag = "refresh-or-load-finish", clazz = String.class))
    public void error(Object tag, Object event) {
        switch (tag.toString()) {
            case "refresh-or-load-finish":
                if (ptrFrameLayout != null) {
                    ptrFrameLayout.refreshComplete();
                    ptrFrameLayout.requestLayout();
                }
                break;
        }
    }

    /**
     * Needs an attached activity, since getActivity() is dereferenced.
     */
    public int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    // 根据滚动距离调整标题栏背景透明度
    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {
        yScroll = y;
        if (fadeTitleBar) {
            // With fading on, titleBar must already be set by setTitleBar or these calls throw.
            if (y <= 0) {
                titleBar.setBackgroundColor(Color.TRANSPARENT);
            } else if (y > 0 && y <= imageHeight) {
                // For imageHeight 420 and y 210, scale is 0.5 and alpha 127.5, cast to 127, a half
                // transparent white; imageHeight 0 sends every y above 0 to the opaque branch, so
                // there is no division by zero.
                float scale = (float) y / imageHeight;
                float alpha = (255 * scale);
                titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));

            } else {
                titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }
        }
    }

    /**
     * Reaching the top does nothing.
     */
    @Override
    public void onScrollTop() {
    }

    /**
     * Advances a page like load-more, but without the 1800 ms completion.
     */
    @Override
    public void onScrollBottom() {
        onLoad();
    }

    /**
     * Returns the activity saved in onCreate; it is never cleared, so it stays set after detach.
     */
    @Override
    public Context getContext() {
        return mContext;
    }

    public boolean isFadeTitleBar() {
        return fadeTitleBar;
    }

    /**
     * Turning fading off stops updates but leaves the current background in place.
     */
    public void setFadeTitleBar(boolean fade) {
        fadeTitleBar = fade;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /**
     * Affects only later scroll events.
     */
    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }
}
