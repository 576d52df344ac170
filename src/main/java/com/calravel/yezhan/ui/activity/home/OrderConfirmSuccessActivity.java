/*
 * Confirms that an order was placed, reusing the recharge-success layout with order-specific text.
 * The button opens OrderDetailActivity for the orderId received in the intent, with shop_order set
 * to "0", then finishes this screen so Back does not return to it.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.ui.activity.me.OrderDetailActivity;

import info.hoang8f.widget.FButton;

public class OrderConfirmSuccessActivity extends BaseActivity {


    @BindView(R.id.btn)
    FButton btn;
    @BindView(R.id.memo)
    TextView memo;

    private String orderId;

    @Override
    public int _ContentView() {
        return R.layout.activity_recharge_success;
    }

    @Override
    public void initView() {
        initTitle("下单成功");
        // Null if the launcher sent no "orderId" extra. It is then passed on unchanged.
        orderId = getIntent().getStringExtra("orderId");

        memo.setText("恭喜您，下单成功！");
        btn.setText("查看订单");
    }


    @OnClick(R.id.btn)
    public void onClick() {
        Intent intent = new Intent(this,OrderDetailActivity.class);
        intent.putExtra("orderId",orderId);
        intent.putExtra("shop_order","0");
        startActivity(intent);

        // Finished after starting the detail screen, so it leaves the back stack.
        finish();
    }
}
