/*
 * Generic list screen that subclasses extend to show items of type T in a RecyclerView inside a
 * custom scroll view, with pull-to-refresh headers and footers. Refresh clears the shared datas
 * list and hides the empty view. Reaching the scroll bottom triggers onLoad, which gives paging by
 * scrolling. While the screen is in the foreground, the VolleyBuilder singleton is flagged as
 * serving a list.
 */
package com.calravel.yezhan.ui.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.mvp.api.VolleyBuilder;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.wangjie.androidbucket.customviews.borderscrollview.OnScrollChangedListener;

import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

public class BaseListActivity<T> extends BaseActivity implements OnScrollChangedListener {

    /**
     * Items backing the adapter; subclasses fill it, and onRefresh empties it before reloading.
     */
    public List<T> datas = new ArrayList<>();
    protected RecycleViewBaseAdapter<T> adapter;

    @Override
    public int _ContentView() {
        return R.layout.activity_base_list;
    }

    @BindView(R.id.list)
    protected RecyclerView mRecycleView;

    @BindView(R.id.empty_layout)
    protected EmptyLayout emptyLayout;

    @BindView(R.id.head_view)
    protected LinearLayout headLayout;

    @BindView(R.id.no_more)
    protected View more;

    @Override
    public void initView() {
        setPtrFrameLayoutEnable();
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        // Gives this activity the scroll callbacks, so that onScrollBottom can start the next
        // load.
        scrollerView.setOnScrollChangedListener(this);
    }

    @BindView(R.id.scrollView)
    protected CustomScrollerView scrollerView;

    @BindView(R.id.loading)
    protected RelativeLayout loading;

    @Override
    protected void setHeaderView(View view) {
        getPtrFrameLayout().setHeaderView(view);
        // The view is cast to PtrUIHandler, so any header passed in must implement it or a
        // ClassCastException is thrown; the same holds for the footer.
        getPtrFrameLayout().addPtrUIHandler((PtrUIHandler) view);
    }

    @Override
    protected void setFooterView(View view) {
        getPtrFrameLayout().setFooterView(view);
        getPtrFrameLayout().addPtrUIHandler((PtrUIHandler) view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set on resume and cleared in onPause, so it stays true only while this list
        // is in the foreground.
        VolleyBuilder.getInstance().setIsList(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VolleyBuilder.getInstance().setIsList(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        emptyLayout.setVisibility(View.GONE);
        // Data is cleared here, before the subclass reloads it, so a refresh replaces the list
        // rather than appending to it.
        datas.clear();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        emptyLayout.setVisibility(View.GONE);
    }

    protected void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY) {

    }

    @Override
    public void onScrollTop() {

    }

    @Override
    public void onScrollBottom() {
        // Scrolling to the bottom runs onLoad, which also hides the empty layout.
        onLoad();
    }

    /**
     * 隐藏虚拟键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When any view holds focus, the touch only hides the keyboard and returns that result;
        // super.onTouchEvent is skipped in that case.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }

}
