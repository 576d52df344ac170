/*
 * Confirmation screen after a grade activation that reuses the recharge-success layout and writes
 * a message naming the grade from the intent extra. Its button opens MainActivity with index "2",
 * then calls finishAllActivity on the app's activity manager.
 */
package com.calravel.yezhan.ui.activity.grade;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.AppManager;
import com.calravel.yezhan.model.me.Grade;
import com.calravel.yezhan.ui.activity.MainActivity;

import info.hoang8f.widget.FButton;

public class GradeOrderSuccessActivity extends BaseActivity {

    @BindView(R.id.memo)
    TextView memo;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.btn)
    FButton btn;

    private Grade grade;

    @Override
    public int _ContentView() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        initTitle("激活成功");
        grade = (Grade) getIntent().getSerializableExtra("grade");
        memo.setText("恭喜您，激活成功！");
        description.setText("恭喜您，您已成功激活" + grade.getName() + "等级会员，快去下单体验会员优惠吧！");
        btn.setText("返回");
    }


    @OnClick(R.id.btn)
    public void onViewClicked() {
        startActivity(new Intent(context, MainActivity.class)
                .putExtra("index", "2"));
        // Called after startActivity, so the launch is already requested when the open activities
        // are finished.
        AppManager.getAppManager().finishAllActivity();
    }

}
