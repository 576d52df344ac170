/*
 * Binds ordered goods to list rows with picture, name, formatted price and district. A reservation
 * time, shared by every row, is shown only when shop_order is "1". The values from the setters are
 * read during binding, so they should be set before the rows are bound.
 */
package com.calravel.yezhan.ui.adapter.me;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.order.OrderGoods;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class OrderGoodsAdapter extends RecycleViewBaseAdapter<OrderGoods> {

    private String status;
    private String shop_order;

    /**
     * A single value for the whole adapter, so every row shows the same reservation time.
     */
    private String reserve_time_word;

    public OrderGoodsAdapter(List<OrderGoods> datas) {
        super(datas, R.layout.goods_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, OrderGoods orderGoods) {
        RecyclerView.LayoutParams layoutParams =new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);

        Glide.with(mContext).load(orderGoods.getGoods_pic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error).centerCrop()).into((ImageView) holder.getView(R.id.img));
        // The price string is parsed as a Double and formatted by LZUtils.priceFormat before the
        // rmb prefix is added.
        holder.setText(R.id.name, orderGoods.getGoods_name()).setText(R.id.promote_price, mContext.getResources().getString(R.string.rmb) + LZUtils.priceFormat(Double.valueOf(orderGoods.getPrice()))).setText(R.id.area,orderGoods.getDistrict());
        // Any shop_order other than "1", including null or empty, hides the reservation time.
        if(TextUtils.isEmpty(shop_order) || !shop_order.equals("1")){
            holder.getView(R.id.reserve_time).setVisibility(View.GONE);
        }else{
            // When shop_order is "1" but no time word is set, the reservation view keeps its
            // previous visibility.
            if(!TextUtils.isEmpty(reserve_time_word)){
                holder.getView(R.id.reserve_time).setVisibility(View.VISIBLE);
                holder.setText(R.id.reserve_time,"预约时间："+reserve_time_word);
            }
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShop_order() {
        return shop_order;
    }

    public void setShop_order(String shop_order) {
        this.shop_order = shop_order;
    }

    public String getReserve_time_word() {
        return reserve_time_word;
    }

    public void setReserve_time_word(String reserve_time_word) {
        this.reserve_time_word = reserve_time_word;
    }
}
