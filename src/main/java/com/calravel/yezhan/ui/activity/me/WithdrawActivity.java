/*
 * Withdrawal request form for either commission or deposit funds, chosen by the intent's "type"
 * extra: 1 means commission, anything else deposit. The available balance comes from the current
 * user and is shown with a yuan sign. The target bank account comes back from BankListActivity
 * through onActivityResult. On submit the amount and account id go into a WithdrawCondition,
 * check() validates them, and the presenter sends the request; applyResult then confirms and
 * closes.
 */
package com.calravel.yezhan.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.WithdrawCondition;
import com.calravel.yezhan.mvp.interactor.me.WithdrawInteractor;
import com.calravel.yezhan.mvp.presenter.me.WithdrawPresenter;
import com.calravel.yezhan.mvp.viewer.me.WithdrawViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class WithdrawActivity extends BaseActivity implements WithdrawViewer {


    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.withdraw_money)
    EditText withdrawMoney;
    @BindView(R.id.acount_show)
    TextView acountShow;
    @BindView(R.id.choose_acount_tv)
    TextView chooseAcountTv;

    /**
     * Available balance as a string taken from the user; check() parses it as a float and compares
     * it with the entered amount.
     */
    private String withdraws;
    private int type;
    private String acountId;
    /**
     * Request code that ties the BankListActivity result to the account-choice branch in
     * onActivityResult.
     */
    private final int CHOOSE_ACOUNT = 1;

    @AIPresenter(interactor = WithdrawInteractor.class, presenter = WithdrawPresenter.class)
    WithdrawPresenter presenter;

    private WithdrawCondition condition = new WithdrawCondition();

    @Override
    public int _ContentView() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            initTitle("申请提现");
            withdraws = UserManager.getInstance().getUser().getCommission();
        } else {
            initTitle("押金提现");
            withdraws = UserManager.getInstance().getUser().getDeposit();
            // Only the deposit case sets a type on the condition; a commission request leaves it
            // unset.
            condition.setType("deposit");
        }
        money.setText("¥ " + withdraws);
    }


    @OnClick({R.id.acount_choose_view, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // The condition is filled before validating, so it holds the latest entry even
                // when check() fails.
                condition.setWithdraw_money(withdrawMoney.getText().toString());
                condition.setBank_id(acountId);
                if (check()) {
                    applyWithdraw();
                }
                break;
            case R.id.acount_choose_view:
                Intent intent = new Intent(getContext(), BankListActivity.class);
                intent.putExtra("choose", "1");
                startActivityForResult(intent, CHOOSE_ACOUNT);
                break;
        }
    }

    /**
     * Returns true only when every rule passes; each failing rule shows its own toast and returns
     * false. With a balance of "100.50": an input of 120 fails as too large, 0.0 fails as invalid,
     * and 50 passes only once an account has been picked.
     */
    private boolean check() {
        if (TextUtils.isEmpty(withdrawMoney.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入提现金额");
        } else if (!withdrawMoney.getText().toString().matches("\\d+\\.?\\d*|\\.\\d+")
                || Float.valueOf(withdrawMoney.getText().toString()) == 0f) {
            // An entry that is no plain decimal number, such as a lone decimal point, is as
            // invalid as zero.
            LZToast.getInstance(context).showToast("提现金额不合法");
        } else if ((Float.valueOf(withdrawMoney.getText().toString()) != 0f)
                && (Float.valueOf(withdrawMoney.getText().toString()) > Float.valueOf(withdraws.trim()))) {
            LZToast.getInstance(context).showToast("超过可提现金额");
        } else if (acountShow.getVisibility() == View.GONE) {
            LZToast.getInstance(context).showToast("请选择提现账户");
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void applyWithdraw() {
        presenter.withdrawApply(condition);
    }

    @Override
    public void applyResult(Object result) {
        LZToast.getInstance(context).showToast("申请提现成功");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed account choice leaves the previous selection unchanged.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case CHOOSE_ACOUNT:
                acountId = data.getStringExtra("acountId");
                String num = data.getStringExtra("bankNum");
                // Only the last four characters of the account number are shown, so an account
                // number ending in 1234 is displayed with the suffix 1234.
                num = num.substring(num.length() - 4, num.length());
                String bankName = data.getStringExtra("bankName");
                String name = data.getStringExtra("name");
                chooseAcountTv.setVisibility(View.GONE);
                acountShow.setVisibility(View.VISIBLE);
                acountShow.setText(bankName + " 尾号" + num + " " + name);
                break;
        }
    }
}
