/*
 * Shows the member's commission balance and opens the withdrawal, withdrawal history and
 * commission history screens. Every resume asks MePresenter for a fresh profile. The answer
 * arrives in MeResult, which stores the member in the shared UserManager singleton before the
 * balance is drawn. initData therefore reads the figure from that shared user, not from the
 * response. When the stored member is null, the login screen opens instead.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.interactor.me.MeInteractor;
import com.calravel.yezhan.mvp.presenter.me.MePresenter;
import com.calravel.yezhan.mvp.viewer.me.MeViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.me.WithdrawActivity;
import com.calravel.yezhan.ui.activity.me.WithdrawHistoryActivity;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class CommissionActivity extends BaseActivity implements MeViewer {

    @AIPresenter(interactor = MeInteractor.class, presenter = MePresenter.class)
    MePresenter mePresenter;
    @BindView(R.id.commission)
    TextView commission;

    @Override
    public int _ContentView() {
        return R.layout.activity_commission;
    }

    @Override
    public void initView() {
        initTitle("收入管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume means that returning from a withdrawal screen redraws the
        // balance from a new profile.
        MeIndex();
    }

    private void initData() {
        // Reads UserManager, so it gives the new figure only when called after setUser in
        // MeResult. The currency string is prefixed by plain concatenation.
        commission.setText(getResources().getString(R.string.rmb) + UserManager.getInstance().getUser().getCommission());
    }

    @OnClick({R.id.withdraw, R.id.withdraw_history, R.id.commission_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.withdraw:
                startActivity(new Intent(context, WithdrawActivity.class)
                        .putExtra("type", 1));
                break;
            case R.id.withdraw_history:
                startActivity(new Intent(context, WithdrawHistoryActivity.class));
                break;
            case R.id.commission_history:
                startActivity(new Intent(context, CommissionHistoryActivity.class));
                break;
        }
    }

    @Override
    public void showVisible() {

    }

    @Override
    public void MeIndex() {
        // The request goes out through the presenter. Its result comes back through MeResult
        // rather than a return value.
        mePresenter.MeIndex();
    }

    @Override
    public void showResult(Visible visible) {

    }

    @Override
    public void MeResult(UserIndex userIndex) {
        // The member is stored before the null check, so the check reads back what setUser kept. A
        // null member leads to the login screen and a toast rather than a balance.
        UserManager.getInstance().setUser(userIndex.getMember());
        if (UserManager.getInstance().getUser() != null) {
            initData();
        } else {
            startActivity(new Intent(context, LoginActivity.class));
            LZToast.getInstance(context).showToast("请重新登录");
        }
    }
}
