/*
 * Lists one row per shop on an order confirmation, each row holding a nested RecyclerView of that
 * shop's goods drawn by ConfirmGoodsAdapter.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.cart.ShopConfirm;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class ConfirmAdapter extends RecycleViewBaseAdapter<ShopConfirm> {
    public ConfirmAdapter(List<ShopConfirm> datas) {
        super(datas, R.layout.confirm_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, ShopConfirm shopConfirm) {
        // Each bind sets full-width row params and builds a new inner adapter and layout manager,
        // so a recycled row always lists the goods of the shop now bound to it.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RecyclerView) holder.getView(R.id.shop_view)).setAdapter(new ConfirmGoodsAdapter(shopConfirm.getGoods()));
        ((RecyclerView) holder.getView(R.id.shop_view)).setLayoutManager(new FullyLinearLayoutManager(mContext));
    }
}
