/*
 * Draws one goods line of an order confirmation: picture, name, district, spec, count and price,
 * then optional blocks for deposit, add-ons, insurance and sub-orders. Each optional block is
 * shown or hidden from the goods fields on every bind, so a recycled row does not keep an earlier
 * item's layout. Add-ons and sub-orders each get a new inline RecycleViewBaseAdapter per bind.
 * Numeric fields arrive as strings and are parsed during the bind.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.cart.Attached;
import com.calravel.yezhan.model.cart.ConfirmGoods;
import com.calravel.yezhan.model.cart.ShopConfirm;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class ConfirmGoodsAdapter extends RecycleViewBaseAdapter<ConfirmGoods> {
    public ConfirmGoodsAdapter(List<ConfirmGoods> datas) {
        super(datas, R.layout.confirm_goods_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, ConfirmGoods goods) {
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The picture is center-cropped to the view, with loading_bg shown during the load and
        // loading_error if it fails.
        Glide.with(mContext)
                .load(goods.getPic())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.loading_bg)
                        .error(R.mipmap.loading_error).centerCrop())
                .into((ImageView) holder.getView(R.id.goods_img));
        // A quantity of 2 shows as ×2 in num_view. The price text is always filled, and its
        // visibility is settled below from the promote price. The setFlags call below replaces
        // every paint flag, so anti-aliasing is set again right after the strike-through.
        holder.setText(R.id.goods_name, goods.getName()).
                setText(R.id.price, mContext.getResources().getString(R.string.rmb) + goods.getPrice()).
                setText(R.id.district, goods.getDistrict()).setText(R.id.spec_view, "规格：" + goods.getSpec()).
                setText(R.id.num_view, "×" + goods.getQuantity());

        ((TextView)holder.getView(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ((TextView)holder.getView(R.id.price)).getPaint().setAntiAlias(true);//抗锯齿

        // A positive promote price shows the old price struck through next to the promo price; a
        // missing or non-numeric one counts as none.
        if (LZUtils.isAboveZero(goods.getPromote_price())) {
            holder.getView(R.id.price).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPromote_price());
        } else {
            holder.getView(R.id.price).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPrice());
        }

        // The empty check comes first, so a blank deposit is never parsed. Without a positive
        // deposit the text is cleared, so a recycled row never shows another item's deposit.
        if(!TextUtils.isEmpty(goods.getDeposit()) && Float.valueOf(goods.getDeposit()) > 0) {
            // A deposit of "30" shows as 押金： followed by the rmb string and 30.
            holder.setText(R.id.deposit, "押金：" + mContext.getResources().getString(R.string.rmb) + goods.getDeposit());
        } else {
            holder.setText(R.id.deposit, "");
        }
        // Deposit and project_view1 show only when project_id parses to 1 or 6; this visibility
        // overrides the text set above, so even a positive deposit stays hidden for other
        // projects.
        if(Integer.valueOf(goods.getProject_id())== 1 || Integer.valueOf(goods.getProject_id()) == 6) {
            holder.getView(R.id.deposit).setVisibility(View.VISIBLE);
            holder.getView(R.id.project_view1).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.deposit).setVisibility(View.GONE);
            holder.getView(R.id.project_view1).setVisibility(View.GONE);
        }

        // Add-ons show only for a non-empty list; a null list and an empty one both hide
        // attached_root.
        if(goods.getAttached() != null && goods.getAttached().size() != 0) {
            holder.getView(R.id.attached_root).setVisibility(View.VISIBLE);
            ((RecyclerView) holder.getView(R.id.attached_view)).setAdapter(new RecycleViewBaseAdapter<Attached>(goods.getAttached(), R.layout.text_item) {
                @Override
                public void convert(RecycleViewHolder holder, Attached attached) {
                    // Each add-on is one line: name A, quantity 2 and price 10 give "A x2 / "
                    // followed by the rmb string and 10.
                    holder.setText(R.id.text, attached.getName() + " x" + attached.getQuantity() + " / " + mContext.getResources().getString(R.string.rmb) + attached.getPrice());
                }
            });
            ((RecyclerView) holder.getView(R.id.attached_view)).setLayoutManager(new FullyLinearLayoutManager(mContext));
        }else {
            holder.getView(R.id.attached_root).setVisibility(View.GONE);
        }

        // The insurance block shows only when insure_price parses above zero; 0 or a negative
        // value hides it.
        if(Float.valueOf(goods.getInsure_price()) > 0) {
            holder.getView(R.id.insure_view).setVisibility(View.VISIBLE);
            holder.setText(R.id.insure, mContext.getResources().getString(R.string.rmb) + goods.getInsure_price());
        }else {
            holder.getView(R.id.insure_view).setVisibility(View.GONE);
        }

        // Each sub-order row is labelled from its first goods entry. With no orders, orders_view
        // is emptied, so a recycled row shows none of an earlier item's sub-orders.
        if (goods.getOrders() != null && goods.getOrders().size() != 0) {
            ((RecyclerView) holder.getView(R.id.orders_view)).setAdapter(new RecycleViewBaseAdapter<ShopConfirm>(goods.getOrders(), R.layout.orders_text_view) {
                @Override
                public void convert(RecycleViewHolder holder, ShopConfirm shopConfirm) {
                    // Each sub-order line fills the width of orders_view.
                    holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    String name = null;
                    // Label and price both come from the sub-order's first goods entry, and both
                    // ids are parsed before any check.
                    int project_id = Integer.parseInt(shopConfirm.getGoods().get(0).getProject_id());
                    int category_id = Integer.valueOf(shopConfirm.getGoods().get(0).getCategory_id());
                    // project_id 3, 4 and 5 are tested before any category_id, so a project match
                    // wins over a category; if nothing matches, name stays null.
                    if(project_id == 3) {
                        name = "共享大巴";
                    }else if(project_id == 4) {
                        name = "共享教官";
                    }else if(project_id == 5) {
                        name = "大食堂";
                    }
                    else if(category_id == 140) {
                        name = "住宿";
                    }else if(category_id == 141) {
                        name = "会议室";
                    }else if(category_id == 142) {
                        name = "服装";
                    }else if(category_id == 143) {
                        name = "饮用水";
                    }

                    // The price is the first goods entry's goods_price, after the rmb string.
                    holder.setText(R.id.name, name).
                            setText(R.id.price, mContext.getResources().getString(R.string.rmb) + shopConfirm.getGoods().get(0).getGoods_price());
                }
            });
            ((RecyclerView) holder.getView(R.id.orders_view)).setLayoutManager(new FullyLinearLayoutManager(mContext));
        } else {
            ((RecyclerView) holder.getView(R.id.orders_view)).setAdapter(null);
        }
    }
}
