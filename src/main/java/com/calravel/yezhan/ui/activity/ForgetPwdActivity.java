/*
 * Password reset screen: the user enters a phone number, requests a verification code, then
 * submits the number, code and new password through the injected presenter. After a code is sent,
 * a Timer counts down once per second and posts the remaining seconds to a main-thread Handler,
 * which drives the resend button's label and enabled state. A successful reset shows a toast and
 * closes the screen. An error restores the send button, and onDestroy stops the timer and drops
 * queued messages.
 */
package com.calravel.yezhan.ui.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.mvp.interactor.ForgetPassInteractor;
import com.calravel.yezhan.mvp.presenter.ForgetPassPresenter;
import com.calravel.yezhan.mvp.viewer.ForgetPassViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity implements ForgetPassViewer {

    @BindView(R.id.mobile)
    EditText mobile;

    @BindView(R.id.new_pwd)
    EditText newPwd;

    @BindView(R.id.code)
    EditText code;

    @BindView(R.id.show_pwd)
    ImageButton showPwd;

    @BindView(R.id.reget_btn)
    TextView regetBtn;

    /**
     * Timer created in getCode; it is null until a code has been requested, which onDestroy
     * checks.
     */
    private Timer timer;

    @AIPresenter(interactor = ForgetPassInteractor.class, presenter = ForgetPassPresenter.class)
    ForgetPassPresenter presenter;

    /**
     * One condition object is reused; each submit overwrites its fields from the current inputs.
     */
    private RegisterCondition condition = new RegisterCondition();

    @Override
    public int _ContentView() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initView() {
        initTitle("找回密码");
        titleBar.getDivider().setVisibility(View.GONE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.getLeftImageView().setVisibility(View.GONE);
        titleBar.setFontColor(Color.WHITE);

        tintManager.setStatusBarTintColor(Color.TRANSPARENT);

    }

    @OnClick({R.id.submit_btn, R.id.reget_btn, R.id.show_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // The reset is submitted only when check passes all four field tests.
                if (check())
                    ForgetPass(condition);
                break;
            case R.id.reget_btn:
                // Requesting a code needs a valid mobile number, but not the other fields.
                if (LZUtils.isMobile(mobile.getText().toString())) {
                    sendCode(mobile.getText().toString());
                } else {
                    LZToast.getInstance(context).showToast("手机号不合法");
                }
                break;
            case R.id.show_pwd:
                // The selected state means the password is currently shown; each click switches
                // between hidden and visible input types.
                if (view.isSelected()) {
                    newPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwd.setSelected(false);
                } else {
                    newPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwd.setSelected(true);
                }
                break;
        }

    }

    /**
     * 检查输入
     */
    private boolean check() {
        // The checks run in order and stop at the first failure, so only one toast appears: empty
        // mobile, invalid mobile, empty code, then empty password.
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入手机号码");
            return false;
        }
        if (!LZUtils.isMobile(mobile.getText().toString())) {
            LZToast.getInstance(context).showToast("手机号不合法");
            return false;
        }
        if (TextUtils.isEmpty(code.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入验证码");
            return false;
        }
        if (TextUtils.isEmpty(newPwd.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Seconds left on the resend countdown; the timer thread decrements it and the handler reads
     * it via msg.what.
     */
    private int countTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and clearing queued messages stops countdown ticks from updating
        // views after destroy.
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void ForgetPass(RegisterCondition condition) {
        condition.setMobile(mobile.getText().toString());
        condition.setPassword(newPwd.getText().toString());
        condition.setCode(code.getText().toString());
        presenter.forgetPass(condition);
    }

    @Override
    public void sendCode(String mobile) {
        presenter.code(mobile);
        // The button stays disabled and blank until getCode starts the countdown or error restores
        // its text.
        regetBtn.setEnabled(false);
        regetBtn.setText("");
    }

    @Override
    public void ForgetResult(Object result) {
        LZToast.getInstance(context).showToast("修改密码成功");
        finish();
    }

    @Override
    public void getCode(Code c) {
        // The countdown starts at 60 and the first tick comes after 1000 ms, so the first message
        // is 59; at 0 the button is re-enabled and the timer is cancelled.
        countTime = 60;
        timer = new Timer();
        // A countdown is scheduled only when the mobile field is non-empty.
        if (!TextUtils.isEmpty(mobile.getText())) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countTime--;
                    // TimerTask runs on the timer's background thread, so the count is passed
                    // through the Handler to update views on the main thread.
                    handler.sendEmptyMessage(countTime);
                }
            }, 1000, 1000);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it; here that is the
     * main thread, because the field is initialized while the activity is constructed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // For example, what=12 shows "12s" with the button disabled, while any value of 0 or
            // less resets it.
            if (msg.what > 0) {
                regetBtn.setEnabled(false);
                regetBtn.setText(msg.what + "s");
            } else {
                regetBtn.setEnabled(true);
                regetBtn.setText("重新发送");
                timer.cancel();
            }
        }
    };

    @Override
    protected void error(String err) {
        super.error(err);
        regetBtn.setText("发送验证码");
        regetBtn.setEnabled(true);
    }
}
