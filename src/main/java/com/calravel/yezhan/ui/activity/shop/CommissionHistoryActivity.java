/*
 * Paged list of commission records built on BaseListActivity, which supplies the data list,
 * adapter, recycler view, page counter and the loading and "more" views. Resume, load-more and
 * refresh all end in getCommissionList. That method shows the spinner and asks the presenter for
 * currentPage. commissionResult hides the spinner and then either replaces the list on page 0 or
 * appends to it on later pages. An empty answer shows the empty state on page 0 and the "more"
 * view on later pages.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.view.View;
import android.view.ViewGroup;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Commission;
import com.calravel.yezhan.mvp.interactor.me.CommissionInteractor;
import com.calravel.yezhan.mvp.presenter.me.CommissionPresenter;
import com.calravel.yezhan.mvp.viewer.shop.CommissionViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class CommissionHistoryActivity extends BaseListActivity<Commission> implements CommissionViewer {


    @AIPresenter(interactor = CommissionInteractor.class, presenter = CommissionPresenter.class)
    CommissionPresenter presenter;

    @Override
    public void initView() {
        super.initView();
        initTitle("收入明细");
        adapter = new RecycleViewBaseAdapter<Commission>(datas, R.layout.commission_history_item) {
            @Override
            public void convert(RecycleViewHolder holder, Commission commission) {
                // Each bind forces the row to full width and content height, overriding the params
                // the row had when inflated.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // setText returns the holder, so the three fields are filled in one chain.
                holder.setText(R.id.money, getResources().getString(R.string.rmb) + commission.getCommission())
                        .setText(R.id.status, commission.getStatus_name())
                        .setText(R.id.time, commission.getAdd_time());
            }
        };
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /**
     * Reloading on resume starts again at page 0, so the first page replaces the list after
     * returning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the page before fetching makes the result handler clear the list. Without it a
        // resume would append a duplicate copy.
        currentPage = 0;
        getCommissionList();
    }

    @Override
    public void onLoad() {
        // The base class runs first, so any paging state it changes is in place before currentPage
        // is read for the request.
        super.onLoad();
        getCommissionList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getCommissionList();
    }

    @Override
    public void getCommissionList() {
        // The spinner stays visible until commissionResult hides it.
        loading.setVisibility(View.VISIBLE);
        presenter.CommissionList(currentPage);
    }

    @Override
    public void commissionResult(List<Commission> commissionList) {
        loading.setVisibility(View.GONE);
        // With currentPage 0 and no rows, the empty state shows. With page 2 and no rows, the
        // existing list is kept and the "more" view appears.
        if (commissionList == null || commissionList.size() == 0) {
            if (currentPage == 0) {
                showEmpty();
            } else {
                more.setVisibility(View.VISIBLE);
            }
        } else {
            // Example: 10 rows are shown, then a resume reloads page 0 with 10 rows. The list is
            // cleared first, so it holds 10 rows, not 20.
            if (currentPage == 0) {
                datas.clear();
            }
            datas.addAll(commissionList);
            adapter.notifyDataSetChanged();
        }
    }
}
