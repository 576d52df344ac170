/*
 * Shows the user's withdrawal accounts as a paged, pull-to-refresh list, and serves one of two
 * roles chosen by the launching intent's "choose" extra: picking an account to hand back to the
 * caller, or opening one for editing. Loads go through the injected presenter using the base
 * class's currentPage. BankListResult merges each reply into the shared datas list that the
 * adapter draws. The list reloads from page 0 on every resume, so returning from the add or edit
 * screen shows fresh data.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.model.me.Bank;
import com.calravel.yezhan.mvp.interactor.me.BankInteractor;
import com.calravel.yezhan.mvp.presenter.me.BankPresenter;
import com.calravel.yezhan.mvp.viewer.me.BankListViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.adapter.me.BankAdapter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class BankListActivity extends BaseListActivity<Bank> implements BankListViewer {


    /**
     * The annotation pairs this presenter with a BankInteractor, and every server call on this
     * screen goes through it.
     */
    @AIPresenter(interactor = BankInteractor.class, presenter = BankPresenter.class)
    BankPresenter presenter;
    @Override
    public void initView() {
        super.initView();
        initTitle("提现账户");
        titleBar.setRightText("添加");
        titleBar.setRightTextViewOnClick(view -> {
            // The add screen is opened with type "1", while editing an existing row uses type "2"
            // and passes the Bank itself.
            Intent intent = new Intent(getContext(), AddBankActivity .class);
            intent.putExtra("type","1");
            startActivity(intent);
        });
        adapter = new BankAdapter(datas);
        ((BankAdapter)adapter).setListener(position -> {
            // With choose set to "1", the tapped account's id, bank name, card number, holder name
            // and mobile go back as RESULT_OK extras and the screen closes.
            if (getIntent().getStringExtra("choose").equals("1")){
                Intent intent= new Intent();
                intent.putExtra("acountId",datas.get(position).getId());
                intent.putExtra("bankName",datas.get(position).getBank_name());
                intent.putExtra("bankNum",datas.get(position).getCard_number());
                intent.putExtra("name",datas.get(position).getName());
                intent.putExtra("mobile",datas.get(position).getMobile());
                setResult(RESULT_OK,intent);
                finish();
            }else {
                Intent intent = new Intent(getContext(), AddBankActivity .class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bank", datas.get(position));
                bundle.putString("type", "2");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        ((BankAdapter)adapter).setDelListener(position -> {
            // The row leaves the list at once, without waiting for the server reply, and
            // deleteResult only shows a toast. The id is read before remove, so it still belongs
            // to the tapped item.
            deleteBank(datas.get(position).getId());
            datas.remove(position);
            adapter.notifyItemRemoved(position);
        });

        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);

        // Keeps the refresh indicator up for at least 1800 ms and ignores the pull when the finger
        // moves sideways.
        ptrFrameLayout.setLoadingMinTime(1800);
        ptrFrameLayout.disableWhenHorizontalMove(true);
        setPtrFrameLayoutEnable();
    }

    /**
     * Reloads from page 0 on every return, so accounts added or edited in the add screen replace
     * the list without a manual refresh.
     */
    @Override
    protected void onResume() {
        super.onResume();
        currentPage = 0;
        getBankList();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        getBankList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        getBankList();
    }

    @Override
    public void getBankList() {
        presenter.getBankList(currentPage);
    }

    @Override
    public void deleteBank(String bankId) {
        presenter.deleteBank(bankId);
    }

    @Override
    public void BankListResult(List<Bank> bankList) {
        if (bankList != null){
            // Page 0 replaces the list and later pages append, so a refresh returning 3 accounts
            // while 5 are shown leaves 3.
            if (currentPage == 0){
                datas.clear();
            }
            datas.addAll(bankList);
            adapter.notifyDataSetChanged();
        }else {
            // A null reply means nothing came back: on page 0 the empty view shows, and on a later
            // page the "more" view is made visible while the current rows stay.
            if (currentPage == 0){
                showEmpty();
            }else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void deleteResult(Object result) {
        LZToast.getInstance(context).showToast("删除成功");
    }
}
