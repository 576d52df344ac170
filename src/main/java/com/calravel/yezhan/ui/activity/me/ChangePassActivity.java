/*
 * Changes the account password. The title-bar button validates the old, new and confirm fields
 * locally and, if they pass, sends the old and new values through the presenter. A success reply
 * shows a toast and closes the screen. The eye button switches all three fields between masked and
 * plain text together.
 */
package com.calravel.yezhan.ui.activity.me;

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
import com.calravel.yezhan.mvp.interactor.me.ChangePassInteractor;
import com.calravel.yezhan.mvp.presenter.me.ChangePassPresenter;
import com.calravel.yezhan.mvp.viewer.me.ChangePassViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class ChangePassActivity extends BaseActivity implements ChangePassViewer {

  @AIPresenter(interactor = ChangePassInteractor.class, presenter = ChangePassPresenter.class)
  ChangePassPresenter presenter;
  @BindView(R.id.old_pass) EditText oldPass;
  @BindView(R.id.new_pass) EditText newPass;
  @BindView(R.id.confirm_pass) EditText confirmPass;
  @BindView(R.id.show_password)
  ImageButton showPassword;

  @Override
  public int _ContentView() {
    return R.layout.activity_change_pass;
  }

  @Override
  public void initView() {
    initTitle("修改密码");
    titleBar.setRightText("保存");
    titleBar.setRightTextViewOnClick(view -> {
      if (check()) {
        LoadChange();
      }
    });
  }


  /**
   * Stops at the first problem, checked in the order old, new, confirm, then mismatch, and shows
   * only that toast. Nothing checks length or content, only emptiness and equality.
   */
  private boolean check() {
    boolean flag = false;
    if (TextUtils.isEmpty(oldPass.getText())) {
      LZToast.getInstance(context).showToast("请输入旧密码");
    } else if (TextUtils.isEmpty(newPass.getText())) {
      LZToast.getInstance(context).showToast("请输入新密码");
    } else if (TextUtils.isEmpty(confirmPass.getText())) {
      LZToast.getInstance(context).showToast("请输入确认密码");
    } else if (!confirmPass.getText().toString().equals(newPass.getText().toString())) {
      LZToast.getInstance(context).showToast("输入密码不一致");
    } else {
      flag = true;
    }
    return flag;
  }

  /**
   * The button's selected state records that text is shown. A tap while it is selected masks all
   * three fields, otherwise it unmasks them, and the state flips to match.
   */
  @OnClick(R.id.show_password) public void onClick(View view) {
    if (view.isSelected()){
      oldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      newPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      confirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
      showPassword.setSelected(false);
    }else {
      oldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      newPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      confirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      showPassword.setSelected(true);
    }

  }

  @Override public void LoadChange() {
    // Only the old and new values are sent; the confirm field is checked on this screen alone.
    presenter.Change(oldPass.getText().toString(), newPass.getText().toString());
  }

  /**
   * The reply's content is not read, so reaching this callback counts as success.
   */
  @Override public void ChangeResult(Object result) {
    LZToast.getInstance(context).showToast("修改密码成功");
    finish();
  }
}
