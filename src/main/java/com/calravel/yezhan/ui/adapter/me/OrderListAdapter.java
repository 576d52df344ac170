/*
 * Shows a list of orders, one row per Order, each row holding its own nested list of that order's
 * goods. For every row, convert sets the order number, builds a fresh OrderGoodsAdapter for the
 * row's inner RecyclerView, passes on the shop_order flag and the reserve-time word, and sets the
 * status label through changeStatus. A click on a goods row reaches AdapterItemListener with both
 * the outer order position and the inner goods position. shop_order must be set before rows bind,
 * since it is read only inside convert.
 */
package com.calravel.yezhan.ui.adapter.me;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.calravel.yezhan.R;
import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecycleViewBaseAdapter<Order> {
    /**
     * May be null, in which case goods clicks are dropped.
     */
    private AdapterItemListener adapterItemListener;
    /**
     * Only the exact value "1" is passed to the goods adapters; null, empty or any other value
     * leaves them unset.
     */
    private String shop_order;

    public OrderListAdapter(List<Order> datas) {
        super(datas, R.layout.order_list_item);
    }

    @Override
    public void convert(final RecycleViewHolder holder, Order order) {
        holder.setText(R.id.order_sn_view, "订单编号：" + order.getOrder_sn());
        RecyclerView recyclerView = holder.getView(R.id.list_view);
        OrderGoodsAdapter adapter = null;
        // A null goods list becomes an empty list, so the inner adapter always has a list to show.
        if (order.getGoods() == null) {
            adapter = new OrderGoodsAdapter(new ArrayList<>());
        } else {
            adapter = new OrderGoodsAdapter(order.getGoods());
        }
        if (!TextUtils.isEmpty(shop_order)&&shop_order.equals("1")) {
            adapter.setShop_order(shop_order);
        }
        if (!TextUtils.isEmpty(order.getReserve_time_word())) {
            adapter.setReserve_time_word(order.getReserve_time_word());
        }

        // A new inner adapter is built on every bind, so a recycled row never keeps the goods of
        // the order it showed before; it is also kept as the view's tag.
        recyclerView.setTag(adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // The outer position is read when the click happens, not at bind time, so it follows the
        // row if the list has shifted since binding.
        adapter.setListener(position -> {
            if (adapterItemListener != null) {
                adapterItemListener.onItemClick(holder.getAdapterPosition(), position);
            }
        });

        changeStatus(holder, order);
    }

    public AdapterItemListener getAdapterItemListener() {
        return adapterItemListener;
    }

    public void setAdapterItemListener(AdapterItemListener adapterItemListener) {
        this.adapterItemListener = adapterItemListener;
    }

    /*
    状态
    -1：已取消
    0：待付款
    1：已付款
    2：已完成
     */
    private void changeStatus(final RecycleViewHolder holder, Order order) {
        TextView status = holder.getView(R.id.status_view);
        // Only the four listed codes change the view; any other code leaves the label's text and
        // color as they were.
        switch (order.getStatus()) {
            case "-1":
                status.setText("已取消");
                status.setTextColor(Color.parseColor("#383838"));
                break;
            case "0":
                status.setText("待支付");
                status.setTextColor(Color.parseColor("#fe242e"));
                break;
            case "1":
                status.setText("已支付");
                status.setTextColor(Color.parseColor("#00591b"));
                break;
            case "2":
                status.setText("已完成");
                status.setTextColor(Color.parseColor("#383838"));
                break;
        }
    }

    public String getShop_order() {
        return shop_order;
    }

    public void setShop_order(String shop_order) {
        this.shop_order = shop_order;
    }

    public interface AdapterItemListener {
        /**
         * index is the order row in this list; position is the goods row inside that order.
         */
        void onItemClick(int index, int position);
    }
}
