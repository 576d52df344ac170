/*
 * Shows a fixed "recharge succeeded" message with a "view wallet" button. Tapping the button opens
 * BalanceActivity and asks AppManager to finish all activities.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.AppManager;

import info.hoang8f.widget.FButton;

public class RechargeSuccessActivity extends BaseActivity {
    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.btn)
    FButton btn;

    @Override
    public int _ContentView() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        initTitle("充值成功");

        memo.setText("恭喜您，充值成功！");
        btn.setText("查看钱包");
    }

    @OnClick(R.id.btn)
    public void onClick() {
        // BalanceActivity is started before finishAllActivity is called.
        startActivity(new Intent(getContext(), BalanceActivity.class));
        AppManager.getAppManager().finishAllActivity();
    }
}
