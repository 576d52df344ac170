/*
 * Binds each Goods item to a recommendation row: Glide loads its picture, and the row shows its
 * name, a struck-through original price and a current price. When the promote price is positive,
 * the original price stays visible and the promote price is shown as current. Otherwise the
 * original price is hidden and the plain price is shown as current.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class RecommendAdapter extends RecycleViewBaseAdapter<Goods> {


    public RecommendAdapter(List<Goods> datas) {
        super(datas, R.layout.recommend_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, Goods goods) {

        // The placeholder is shown while the picture loads and the error image if loading fails.
        Glide.with(mContext).load(goods.getPic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error)).into((ImageView) holder.getView(R.id.img));
        // Both prices are prefixed with the rmb string resource.
        holder.setText(R.id.name, goods.getName()).setText(R.id.price, mContext.getResources().getString(R.string.rmb)+ goods.getPrice());
        ((TextView) holder.getView(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) holder.getView(R.id.price)).getPaint().setAntiAlias(true);// 抗锯齿
        // A promote price of 0 or below, missing or not a number means no promotion, so the plain
        // price is shown instead.
        if (LZUtils.isAboveZero(goods.getPromote_price())) {
            // Visibility is set in both branches because RecyclerView reuses row views, so a
            // hidden price from an earlier item must be shown again.
            holder.getView(R.id.price).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPromote_price());
        } else {
            holder.getView(R.id.price).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPrice());
        }


    }


}
