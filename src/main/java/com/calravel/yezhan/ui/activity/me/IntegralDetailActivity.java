/*
 * Lists the user's score history page by page, and each row shows a memo, a time and a score.
 * getSignHistory shows the loading view and asks the presenter for currentPage. getResult or error
 * then hides the loading view, and getResult either replaces datas on page 0 or appends to it on
 * later pages. onResume, onRefresh and onLoad all end by calling getSignHistory.
 */
package com.calravel.yezhan.ui.activity.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.SignHistory;
import com.calravel.yezhan.mvp.interactor.me.SignInteractor;
import com.calravel.yezhan.mvp.presenter.me.SignPresenter;
import com.calravel.yezhan.mvp.viewer.me.SignHistoryViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class IntegralDetailActivity extends BaseListActivity<SignHistory> implements SignHistoryViewer {

    @AIPresenter(interactor = SignInteractor.class, presenter = SignPresenter.class)
    SignPresenter presenter;

    @Override
    public void initView() {
        super.initView();
        initTitle("肺活量明细");
        // adapter and datas are inherited from BaseListActivity.
        adapter = new RecycleViewBaseAdapter<SignHistory>(datas, R.layout.balance_detail_item) {
            @Override
            public void convert(RecycleViewHolder holder, SignHistory signHistory) {
                // Full-width, wrap-content params so that each row spans the list.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(layoutParams);
                holder.setText(R.id.name, signHistory.getMemo())
                        .setText(R.id.time, signHistory.getAdd_time())
                        .setText(R.id.money, signHistory.getScore());

            }
        };
        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 replaces the list, so a later page is not appended a second time.
        currentPage = 0;
        getSignHistory();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getSignHistory();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getSignHistory();
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void getSignHistory() {
        loading.setVisibility(View.VISIBLE);
        presenter.getSignHistory(currentPage);
    }

    @Override
    public void getResult(List<SignHistory> list) {
        loading.setVisibility(View.GONE);
        // Page 0 clears the list first: a refresh with 20 entries shows 20 rows, and a following
        // page of 8 makes 28.
        if (list != null) {
            if (currentPage == 0) {
                datas.clear();
            }
            datas.addAll(list);
            adapter.notifyDataSetChanged();
        } else {
            // A null result on page 0 means there is nothing to show; on a later page it means the
            // end was reached, which the more view signals.
            if (currentPage == 0) {
                showEmpty();
            } else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }
}
