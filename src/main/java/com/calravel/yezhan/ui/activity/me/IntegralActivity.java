/*
 * Shows the signed-in user's grade_score from UserManager and opens IntegralDetailActivity when
 * the detail entry is tapped.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;

public class IntegralActivity extends BaseActivity {

    @BindView(R.id.integral)
    TextView integral;

    @Override
    public int _ContentView() {
        return R.layout.activity_integral;
    }

    @Override
    public void initView() {
        initTitle("我的积分");
        // Read once in initView from the stored user, so a later change to the score shows only
        // when the screen is built again.
        integral.setText(UserManager.getInstance().getUser().getGrade_score());
    }

    @OnClick(R.id.integral_detail)
    public void onClick() {
        startActivity(new Intent(context, IntegralDetailActivity.class));
    }
}
