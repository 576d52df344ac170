/*
 * Lists the user's balance history page by page, each row showing memo, time and amount, with the
 * amount in red when it contains a minus sign and green otherwise. onResume restarts at page 0,
 * and refresh and load-more send currentPage through the presenter. MoneyHistory replaces the rows
 * on page 0 and appends them on later pages.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.MoneyHistory;
import com.calravel.yezhan.mvp.interactor.me.RechargeInteractor;
import com.calravel.yezhan.mvp.presenter.me.RechargePresenter;
import com.calravel.yezhan.mvp.viewer.me.MoneyHistoryViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class BalanceDetailActivity extends BaseListActivity<MoneyHistory> implements MoneyHistoryViewer{
    @AIPresenter(interactor = RechargeInteractor.class, presenter = RechargePresenter.class)
    RechargePresenter presenter;

    @Override
    public void initView() {
        super.initView();
        initTitle("余额明细");

        adapter = new RecycleViewBaseAdapter<MoneyHistory>(datas,R.layout.balance_detail_item) {
            @Override
            public void convert(RecycleViewHolder holder, MoneyHistory moneyHistory) {
                // Fresh layout params on every bind give each row full width and content height,
                // with no margin, unlike the address rows.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                holder.itemView.setLayoutParams(layoutParams);
                holder.setText(R.id.name,moneyHistory.getMemo())
                        .setText(R.id.time,moneyHistory.getAdd_time())
                        .setText(R.id.money,moneyHistory.getMoney());
                // The sign is read from the text: "-20.00" turns red, while "+20.00" or "20.00"
                // turns green.
                if(moneyHistory.getMoney().contains("-")){
                    ((TextView)holder.getView(R.id.money)).setTextColor(getResources().getColor(R.color.red));
                }else{
                    ((TextView)holder.getView(R.id.money)).setTextColor(getResources().getColor(R.color.font_green));

                }
            }
        };

        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0, as the address list does, so the first page replaces the list
        // instead of the current page being appended again.
        currentPage = 0;
        getMoneyHistory();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getMoneyHistory();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getMoneyHistory();
    }

    /**
     * Shows the loading indicator and asks for the page held in currentPage, which the overrides
     * above set before calling here.
     */
    @Override
    public void getMoneyHistory() {
        loading.setVisibility(View.VISIBLE);
        presenter.MoneyHistory(currentPage);
    }

    /**
     * A null reply on page 0 shows the empty state; on a later page it keeps the rows already
     * loaded and only makes the more view visible.
     */
    @Override
    public void MoneyHistory(List<MoneyHistory> moneyHistories) {
        loading.setVisibility(View.GONE);
        if (moneyHistories != null) {
            if (currentPage == 0) {
                datas.clear();
            }
            datas.addAll(moneyHistories);
            adapter.notifyDataSetChanged();
        } else {
            if (currentPage == 0) {
                showEmpty();
            } else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }
}
