/*
 * Base for list screens that subclasses fill with their own adapter and data. initView sets up a
 * pull-to-refresh header drawing the app name, and lays the RecyclerView inside scrollerView.
 * Reaching the bottom of scrollerView calls onLoad for the next page. onRefresh shows the loading
 * view, hides the empty view and clears datas before the subclass reloads, and subclasses call
 * showEmpty when a load brings nothing.
 */
package com.calravel.yezhan.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.wangjie.androidbucket.customviews.borderscrollview.OnScrollChangedListener;

import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class BaseListFragment<T> extends BaseFragment implements OnScrollChangedListener {

    @BindView(R.id.list)
    protected RecyclerView mRecycleView;
    @BindView(R.id.loading)
    protected RelativeLayout loading;
    @BindView(R.id.empty_layout)
    protected EmptyLayout emptyLayout;
    @BindView(R.id.scrollView)
    protected CustomScrollerView scrollerView;
    @BindView(R.id.head_view)
    protected LinearLayout headLayout;
    @BindView(R.id.footer_view)
    protected LinearLayout footerView;

    protected RecycleViewBaseAdapter<T> adapter;

    /**
     * Shared with subclasses, which add each page of results to it; it is emptied on refresh.
     */
    protected List<T> datas = new ArrayList<>();

    @Override
    public int _ContentView() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void initView() {
        StoreHouseHeader header = new StoreHouseHeader(mContext);
        header.setPadding(0, 55, 0, 55);
        header.initWithString(getString(R.string.app_name));
        header.setTextColor(getResources().getColor(R.color.colorPrimary));
        header.setScale(1.7f);
        // Resets the header's drawing state before it is attached to ptrFrameLayout.
        header.onUIReset(ptrFrameLayout);
        setPtrFrameLayoutEnable();
        ptrFrameLayout.setHeaderView(header);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.setPtrHandler(this);

        // Paging is driven by scrollerView's bottom callback, registered next, rather than by the
        // RecyclerView's own scrolling.
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        scrollerView.setOnScrollChangedListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loading.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        // Only the data is cleared here; the adapter is not notified, so the subclass must refresh
        // it once new data arrives.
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
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    @Override
    public void onScrollTop() {

    }

    @Override
    public void onScrollBottom() {
        // Calls onLoad, which hides the empty view before loading the next page.
        onLoad();
    }
}
