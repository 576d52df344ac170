/*
 * Feedback form that fills in the current user's display name and mobile number. On submit it
 * sends the trimmed text through the injected SuggestPresenter. SuggestResult then shows a
 * confirmation toast and closes the screen.
 */
package com.calravel.yezhan.ui.activity.me;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.mvp.interactor.me.SuggestInteractor;
import com.calravel.yezhan.mvp.presenter.me.SuggestPresenter;
import com.calravel.yezhan.mvp.viewer.me.SuggestViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class SuggestActivity extends BaseActivity implements SuggestViewer {

    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.content)
    EditText content;

    @AIPresenter(interactor = SuggestInteractor.class, presenter = SuggestPresenter.class)
    SuggestPresenter presenter;

    @Override
    public int _ContentView() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initView() {
        initTitle("我要反馈");
        User user = UserManager.getInstance().getUser();
        // The nick name is preferred; the account name is shown when the nick name is null or
        // empty.
        String s = (!TextUtils.isEmpty(user.getNick_name())) ? user.getNick_name() : user.getName();
        username.setText(s);
        mobile.setText(user.getMobile());
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        // Only empty input is rejected with a toast. Whitespace-only text passes this check and is
        // sent as an empty string after trim.
        if (TextUtils.isEmpty(content.getText())) {
            LZToast.getInstance(context).showToast("内容不能为空");
        } else {
            LoadSuggest();
        }
    }

    @Override
    public void LoadSuggest() {
        presenter.suggest(content.getText().toString().trim());
    }

    @Override
    public void SuggestResult(Object result) {
        LZToast.getInstance(context).showToast("提交成功");
        finish();
    }
}
