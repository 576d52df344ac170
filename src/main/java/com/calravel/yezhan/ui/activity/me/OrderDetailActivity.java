/*
 * Shows one order fetched through the injected presenter. initView reads the id and flag from the
 * intent and wires the goods adapter, each resume asks the presenter for the order, and the answer
 * comes back in orderDetail. orderDetail fills the header views, then refills goodsList in place
 * and notifies the adapter. getOrderDetail relies on orderId and shop_order having been read in
 * initView.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.model.order.OrderGoods;
import com.calravel.yezhan.mvp.interactor.order.OrderInteractor;
import com.calravel.yezhan.mvp.presenter.order.OrderPresenter;
import com.calravel.yezhan.mvp.viewer.order.OrderDetailViewer;
import com.calravel.yezhan.ui.adapter.me.OrderDetailGoodsAdapter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One order: number, status, reservation time, goods and total. Extras "orderId" and
 * "shop_order" ("1" for the shop's own orders, else "0"); with "0" the services booked with a
 * goods are listed as sub-orders, and tapping one opens its own detail.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailViewer {

    @BindView(R.id.order_sn_view)
    TextView orderSnView;
    @BindView(R.id.status_view)
    TextView statusView;
    @BindView(R.id.reserve_time)
    TextView reserveTime;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.total_price)
    TextView totalPrice;

    @AIPresenter(interactor = OrderInteractor.class, presenter = OrderPresenter.class)
    OrderPresenter presenter;

    private String orderId;
    private String shop_order;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<OrderGoods> goodsList = new ArrayList<>();
    private OrderDetailGoodsAdapter adapter;

    @Override
    public int _ContentView() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        initTitle("订单详情");
        orderId = getIntent().getStringExtra("orderId");
        shop_order = getIntent().getStringExtra("shop_order");
        adapter = new OrderDetailGoodsAdapter(goodsList);
        // The adapter gets the same flag that is sent with the request.
        adapter.setShop_order(shop_order);
        // pposition indexes goodsList and position indexes that goods' own orders; project_id and
        // category_id go unused here.
        adapter.setOrderListener((pposition, position, project_id, category_id) -> {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("orderId", goodsList.get(pposition).getOrders().get(position).getId());
            // A sub-order always opens with "0", even when reached from a shop order.
            intent.putExtra("shop_order", "0");
            startActivity(intent);
        });
        listView.setAdapter(adapter);
        listView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    /** Reloads on every resume, so an order changed elsewhere shows its new state. */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderDetail();
    }

    @Override
    public void getOrderDetail() {
        // Both values are passed as read, null if the intent lacked the extra; the result arrives
        // in orderDetail.
        presenter.getOrderDetail(orderId, shop_order);
    }

    @Override
    public void orderDetail(Order order) {
        // A null order leaves everything already on screen untouched.
        if (order == null) {
            return;
        }
        orderSnView.setText("订单编号：" + order.getOrder_sn());
        changeStatus(order.getStatus());
        // Null or empty text hides the row with GONE, so it takes no space.
        if (!TextUtils.isEmpty(order.getReserve_time_word())) {
            reserveTime.setVisibility(View.VISIBLE);
            reserveTime.setText("预约时间：" + order.getReserve_time_word());
        } else {
            reserveTime.setVisibility(View.GONE);
        }
        // The price is appended as the order gives it, after the currency sign from R.string.rmb.
        totalPrice.setText(getResources().getString(R.string.rmb) + order.getTotal_price());
        // Clearing first keeps repeated resumes from stacking duplicate rows; a null goods list
        // leaves the list empty.
        goodsList.clear();
        if (order.getGoods() != null) {
            goodsList.addAll(order.getGoods());
        }
        adapter.notifyDataSetChanged();
    }

    /** Same texts and colours as the order list: -1 cancelled, 0 unpaid, 1 paid, 2 done. */
    private void changeStatus(String status) {
        // Null, like an unknown code such as "3", leaves the previous text and colour.
        if (status == null) {
            return;
        }
        switch (status) {
            case "-1":
                statusView.setText("已取消");
                statusView.setTextColor(Color.parseColor("#383838"));
                break;
            case "0":
                statusView.setText("待支付");
                statusView.setTextColor(Color.parseColor("#fe242e"));
                break;
            case "1":
                statusView.setText("已支付");
                statusView.setTextColor(Color.parseColor("#00591b"));
                break;
            case "2":
                statusView.setText("已完成");
                statusView.setTextColor(Color.parseColor("#383838"));
                break;
        }
    }
}
