/*
 * Shows the logged-in user's wallet balance and any deposit, and links to recharge, balance
 * details and deposit withdrawal. Each onResume asks the presenter for the user's index data.
 * MeResult stores the returned member in UserManager and fills the two text views, or sends the
 * user to the login screen when no member comes back.
 */
package com.calravel.yezhan.ui.activity.me;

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
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class BalanceActivity extends BaseActivity implements MeViewer {

    @BindView(R.id.balance)
    TextView balance;

    @BindView(R.id.deposit)
    TextView deposit;
    @AIPresenter(interactor = MeInteractor.class, presenter = MePresenter.class)
    MePresenter mePresenter;

    @Override
    public int _ContentView() {
        return R.layout.activity_balance;
    }

    @Override
    public void initView() {
        initTitle("我的钱包");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MeIndex();
    }

    private void initData() {
        // Money and deposit are parsed from strings as floats, so "12.50" shows as 12.5 and "10"
        // as 10.0 after the rmb prefix.
        balance.setText(getResources().getString(R.string.rmb) + Float.parseFloat(UserManager.getInstance().getUser().getMoney()));
        // The deposit line appears only for a positive amount; zero or negative hides it.
        if(Float.parseFloat(UserManager.getInstance().getUser().getDeposit()) > 0){
            deposit.setVisibility(View.VISIBLE);
            deposit.setText("（押金：" + getResources().getString(R.string.rmb)+ Float.parseFloat(UserManager.getInstance().getUser().getDeposit()) + "）");
        }else{
            deposit.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.recharge, R.id.balance_detail, R.id.deposit_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.recharge://充值
                startActivity(new Intent(context,RechargeActivity.class));
                break;
            case R.id.balance_detail://余额明细
                startActivity(new Intent(context,BalanceDetailActivity.class));
                break;
            case R.id.deposit_withdraw://押金提现
                // WithdrawActivity is opened with type 2 for the deposit withdrawal.
                startActivity(new Intent(context,WithdrawActivity.class).putExtra("type" , 2));
                break;
        }
    }

    @Override
    public void MeIndex() {
        mePresenter.MeIndex();
    }

    @Override
    public void showVisible() {

    }

    @Override
    public void MeResult(UserIndex userIndex) {
        // The member is stored first and then checked through UserManager, so a reply without a
        // member leads to the login screen instead of initData.
        UserManager.getInstance().setUser(userIndex.getMember());
        if(UserManager.getInstance().getUser() != null){
            initData();
        }else{
            startActivity(new Intent(context,LoginActivity.class));
            LZToast.getInstance(context).showToast("请重新登录");
        }
    }

    @Override
    public void showResult(Visible visible) {

    }
}
