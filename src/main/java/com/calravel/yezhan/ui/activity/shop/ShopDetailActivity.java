/*
 * Merchant dashboard that fetches a ShopIndex from ShopPresenter on every resume. getResult fills
 * in the commission, this month's order count and the total order count. The buttons open the shop
 * editor, the scanner (only after camera permission is granted), the commission screen and the
 * order list, started with shop-specific extras.
 */
package com.calravel.yezhan.ui.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.shop.ShopIndex;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.presenter.shop.ShopPresenter;
import com.calravel.yezhan.mvp.viewer.shop.ShopIndexViewer;
import com.calravel.yezhan.ui.activity.me.OrderListActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class ShopDetailActivity extends BaseActivity implements ShopIndexViewer {

    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;
    @BindView(R.id.commission)
    TextView commission;
    @BindView(R.id.month_orders)
    TextView monthOrders;
    @BindView(R.id.all_orders)
    TextView allOrders;
    private ShopIndex shopIndex;

    @Override
    public int _ContentView() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initView() {
        initTitle("我是商家");
    }

    @OnClick({R.id.shop_edit, R.id.scan_btn, R.id.commission_btn, R.id.order_btn})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.shop_edit:
                startActivity(new Intent(context, ShopEditActivity.class));
                break;
            case R.id.scan_btn:
                // The subscriber gets true only if the camera permission is granted. A denial
                // simply leaves the user on this screen.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean)
                                startActivity(new Intent(context, VerifyScanActivity.class));
                        });
                break;
            case R.id.commission_btn:
                startActivity(new Intent(context, CommissionActivity.class));
                break;
            case R.id.order_btn:
                intent = new Intent(context, OrderListActivity.class);
                // Both extras are put as Strings, so the receiving screen has to read them as
                // strings.
                intent.putExtra("status", "");
                intent.putExtra("shop_order", "1");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on resume updates the figures after returning from editing, scanning or the
        // commission screen.
        getIndex();
    }

    @Override
    public void getIndex() {
        presenter.getIndex();
    }

    @Override
    public void getResult(ShopIndex shopIndex) {
        // A null result keeps whatever values are already shown.
        if (shopIndex != null) {
            this.shopIndex = shopIndex;
            // Adding an empty string turns the value into a String, so the text overload of
            // setText is used rather than one taking a resource id.
            commission.setText(shopIndex.getCommission() + "");
            monthOrders.setText(shopIndex.getOrder_month_total() + "单");
            allOrders.setText(shopIndex.getOrder_total() + "单");
        }
    }
}
