/*
 * Login screen: it checks that the mobile and password fields are filled, then passes them to the
 * injected presenter. When loginResult arrives, it stores the user in the UserManager singleton,
 * returns RESULT_OK with the launching intent to its caller, and finishes. The title bar's right
 * text opens registration. Other buttons toggle password visibility, open the password reset
 * screen, or jump to the main screen with an index extra.
 */
package com.calravel.yezhan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.LoginInteractor;
import com.calravel.yezhan.mvp.presenter.LoginPresenter;
import com.calravel.yezhan.mvp.viewer.LoginViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginViewer {

    @AIPresenter(interactor = LoginInteractor.class, presenter = LoginPresenter.class)
    LoginPresenter presenter;

    @BindView(R.id.mobile)
    EditText mobile;

    @BindView(R.id.pwd)
    EditText pwd;

    @BindView(R.id.show_pwd)
    ImageButton showPwd;


    @Override
    public int _ContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        initTitle("登录");
        titleBar.setRightText("注册");
        titleBar.getDivider().setVisibility(View.GONE);
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        titleBar.getLeftImageView().setVisibility(View.GONE);
        tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        titleBar.setFontColor(Color.WHITE);
        // The right-hand title text opens RegisterActivity, and this screen stays open underneath
        // it.
        titleBar.setRightTextViewOnClick(v -> startActivity(new Intent(context, RegisterActivity.class)));
    }

    @OnClick({R.id.login_btn, R.id.show_pwd, R.id.forget_pwd,R.id.go_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                if (check()) {
                    login();
                }
                break;
            case R.id.show_pwd:
                // The selected state means the password is visible; a click flips between hidden
                // and visible input types.
                if (view.isSelected()) {
                    pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    showPwd.setSelected(false);
                } else {
                    pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    showPwd.setSelected(true);
                }
                break;
            case R.id.forget_pwd:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
            case R.id.go_btn:
                // The main screen gets the string extra "index" with value "4", then this activity
                // closes without setting a result.
                startActivity(new Intent(context, MainActivity.class).putExtra("index","4"));
                finish();
                break;
        }
    }

    /**
     * Only emptiness is checked here, not the mobile number's format, and the first empty field
     * stops the check with a toast.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mobile.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(pwd.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    public void login() {
        presenter.Login(mobile.getText().toString(), pwd.getText().toString());
    }

    @Override
    public void loginResult(User user) {
        // The user is stored before finishing, so the caller sees the logged-in state when it
        // receives RESULT_OK.
        UserManager.getInstance().setUser(user);
        LZToast.getInstance(context).showToast("登录成功");
        // The launching intent is sent back unchanged as the result data for a caller that used
        // startActivityForResult.
        Intent mIntent = getIntent();
        setResult(Activity.RESULT_OK, mIntent);
        finish();
    }

}
