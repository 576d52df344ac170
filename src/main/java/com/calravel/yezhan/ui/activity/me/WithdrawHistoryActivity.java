/*
 * Paged list of the user's past withdrawals, built on BaseListActivity's datas, adapter, recycler
 * view and currentPage. Resume, pull-to-refresh and load-more each call withdrawHistory, which
 * shows the loading view and asks the presenter for currentPage; historyResult then fills the
 * list. getFreezeMoney and freezeMoney have empty bodies here.
 */
package com.calravel.yezhan.ui.activity.me;

import android.view.View;
import android.view.ViewGroup;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.MarginDecoration3;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Withdraw;
import com.calravel.yezhan.mvp.interactor.me.WithdrawInteractor;
import com.calravel.yezhan.mvp.presenter.me.WithdrawPresenter;
import com.calravel.yezhan.mvp.viewer.me.WithdrawHistoryViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class WithdrawHistoryActivity extends BaseListActivity<Withdraw> implements WithdrawHistoryViewer{


    @AIPresenter(interactor = WithdrawInteractor.class, presenter = WithdrawPresenter.class)
    WithdrawPresenter presenter;

    @Override
    public void initView() {
        initTitle("提现记录");
        adapter = new RecycleViewBaseAdapter<Withdraw>(datas, R.layout.withdraw_history_item) {
            @Override
            public void convert(RecycleViewHolder holder, Withdraw item) {
                // Each row is given full width and wrap-content height before its texts are set.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // The amount is prefixed with the rmb string resource; status, time and bank name
                // are shown as received.
                holder.setText(R.id.money, getResources().getString(R.string.rmb) + item.getWithdraw_money())
                        .setText(R.id.status, item.getStatus_name())
                        .setText(R.id.time, item.getAdd_time())
                        .setText(R.id.bank, item.getBank_name());
            }
        };
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecycleView.addItemDecoration(new MarginDecoration3(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 replaces the list, so a later page is not appended a second time.
        currentPage = 0;
        withdrawHistory();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        withdrawHistory();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        withdrawHistory();
    }

    @Override
    public void withdrawHistory() {
        loading.setVisibility(View.VISIBLE);
        presenter.withdrawHistory(currentPage, "");
    }

    @Override
    public void getFreezeMoney() {
    }

    @Override
    public void historyResult(List<Withdraw> withdraw) {
        loading.setVisibility(View.GONE);
        // An empty result on page 0 shows the empty view, and on a later page shows the "more"
        // view. A non-empty page 0 replaces datas, while a later page is appended to it.
        if (withdraw == null || withdraw.size() == 0) {
            if (currentPage == 0) showEmpty();
            else more.setVisibility(View.VISIBLE);
        } else {
            if (currentPage == 0) datas.clear();
            datas.addAll(withdraw);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void freezeMoney(List<Withdraw> withdraw) {
    }
}
