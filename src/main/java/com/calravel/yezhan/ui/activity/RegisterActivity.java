/*
 * Sign-up screen that collects a mobile number, password, SMS code and optional invite code,
 * checks them locally and hands them to the presenter. Requesting a code disables the resend
 * button. When getCode is called, a Timer ticks once a second on a background thread and posts the
 * remaining seconds to a main-thread Handler, which relabels the button and re-enables it at zero.
 * On success the user is stored and the main screen opens; on error the button is reset so the
 * user can request again.
 */
package com.calravel.yezhan.ui.activity;

import android.content.Intent;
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
import com.calravel.yezhan.global.AppManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.RegisterCondition;
import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.RegisterInteractor;
import com.calravel.yezhan.mvp.presenter.RegisterPresenter;
import com.calravel.yezhan.mvp.viewer.RegisterViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseActivity implements RegisterViewer {

    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.show_pwd)
    ImageButton showPwd;
    @BindView(R.id.reget_btn)
    TextView regetBtn;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.invite_code)
    EditText inviteCode;

    /**
     * Created and wired by the annotation from the interactor and presenter classes it names; this
     * class never assigns it.
     */
    @AIPresenter(
            interactor = RegisterInteractor.class,
            presenter = RegisterPresenter.class
    )
    RegisterPresenter presenter;
    /**
     * One instance is reused: register() overwrites all four fields before each request, so values
     * from an earlier attempt never carry over.
     */
    private RegisterCondition condition = new RegisterCondition();
    private Timer timer;
    /**
     * Seconds left in the resend countdown: set to 60 in getCode, decremented on the Timer thread
     * and sent to handler as the message's what value.
     */
    private int countTime;


    @Override
    public int _ContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        initTitle("注册");
        // The title bar is made transparent, with no divider or back icon and white text, and the
        // status bar tint is cleared as well.
        titleBar.getDivider().setVisibility(View.GONE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.getLeftImageView().setVisibility(View.GONE);
        titleBar.setFontColor(Color.WHITE);
        tintManager.setStatusBarTintColor(Color.TRANSPARENT);
    }


    @OnClick({
            R.id.reget_btn,
            R.id.show_pwd,
            R.id.register_btn,
            R.id.protocol
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.reget_btn:
                // A valid number goes to sendCode; anything else only shows a toast and leaves the
                // button enabled.
                if (LZUtils.isMobile(mobile.getText().toString())) {
                    sendCode(mobile.getText().toString());
                } else {
                    LZToast.getInstance(context).showToast("手机号不合法");
                }
                break;
            case R.id.show_pwd:
                // The button's selected state records whether the password is shown, so each click
                // flips both the input type and that flag.
                if (view.isSelected()) {
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwd.setSelected(false);
                } else {
                    pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwd.setSelected(true);
                }
                break;
            case R.id.register_btn:
                // check() shows a toast for the first failing field and returns false, so
                // register() runs only when every required field passes.
                if (check()) {
                    register();
                }
                break;
            case R.id.protocol:
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("title", "野战户外平台协议");
                intent.putExtra("url", "http://shop.example/wap.php?app=article&act=detail&is_app=1&id=5");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Fields are tested in this order: mobile empty, mobile invalid, password empty, code empty;
     * the invite code is optional and never checked. Example: a valid number with an empty
     * password shows the password toast and returns false without looking at the code.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mobile.getText())) {
            LZToast.getInstance(context).showToast("请输入手机号");
        } else if (!LZUtils.isMobile(mobile.getText().toString())) {
            LZToast.getInstance(context).showToast("手机号不合法");
        } else if (TextUtils.isEmpty(pwd.getText())) {
            LZToast.getInstance(context).showToast("请输入密码");
        } else if (TextUtils.isEmpty(code.getText())) {
            LZToast.getInstance(context).showToast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was sent; cancelling it and clearing the handler's
        // queue keeps a queued tick from updating the button after the activity is gone.
        if (timer != null) {
            timer.cancel();
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void register() {
        condition.setMobile(mobile.getText().toString());
        condition.setPassword(pwd.getText().toString());
        condition.setCode(code.getText().toString());
        condition.setInvite_code(inviteCode.getText().toString());
        presenter.register(condition);
    }

    @Override
    public void sendCode(String mobile) {
        presenter.sendCode(mobile);
        // Disabled and blanked at once so it cannot be tapped again while the request is pending;
        // getCode starts the countdown and error() restores the button.
        regetBtn.setEnabled(false);
        regetBtn.setText("");
    }

    @Override
    public void registerResult(User user) {
        UserManager.getInstance().setUser(user);
        LZToast.getInstance(context).showToast("注册成功");
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", "4");
        startActivity(intent);
        // The main screen is requested before finishAllActivity runs on AppManager, so its launch
        // is already queued when the existing activities are finished.
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void getCode(Code code) {
        //重新发送验证码
        countTime = 60;
        // A new Timer is created on each call and stored in the field that onDestroy and the
        // handler cancel.
        timer = new Timer();
        // The countdown starts only while the mobile field has text; otherwise the button stays as
        // sendCode left it.
        if (!TextUtils.isEmpty(mobile.getText())) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // run() executes on the Timer's own thread, so it does not touch views; it
                    // hands the count to the main-thread handler instead.
                    countTime--;
                    handler.sendEmptyMessage(countTime);
                }
            }, 1000, 1000);
        }
    }

    /**
     * Built during construction on the main thread, so it is bound to the main looper and
     * handleMessage may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Positive counts show the seconds left; zero or below ends the countdown.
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
    protected void error(String msg) {
        super.error(msg);
        // Any error reported to this screen resets the send button to its first label and enables
        // it, ending the disabled state that sendCode set.
        regetBtn.setText("发送验证码");
        regetBtn.setEnabled(true);
    }
}
