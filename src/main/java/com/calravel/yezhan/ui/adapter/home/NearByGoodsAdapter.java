/*
 * Binds nearby goods cards with picture, name, district and prices, plus a checkbox per row. One
 * adapter-wide flag, isCheck, drives every box: true enables and checks them all, false disables
 * and unchecks them all. Changes on an enabled box go to an optional NearByGoodsLister with the
 * row's position at that moment. setCheck only stores the flag, so the boxes change when their
 * rows are next bound.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class NearByGoodsAdapter extends RecycleViewBaseAdapter<NearByGoods> {
    /**
     * Read in every convert; the same value applies to all rows.
     */
    public boolean isCheck = false;

    /**
     * May be null, and a check change is then not reported.
     */
    public NearByGoodsLister nearByGoodsLister;

    public NearByGoodsAdapter(List<NearByGoods> datas) {
        super(datas, R.layout.nearby_goods_item);
    }

    @Override
    public void convert(final RecycleViewHolder holder, NearByGoods nearByGoods) {
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(mContext)
                .load(nearByGoods.getPic())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.loading_bg)
                        .error(R.mipmap.loading_error))
                .into((ImageView) holder.getView(R.id.img));
        // The setFlags call below replaces every paint flag, so anti-aliasing is set again after
        // the strike-through.
        holder.setText(R.id.name, nearByGoods.getName()).
                setText(R.id.price, mContext.getResources().getString(R.string.rmb) + nearByGoods.getPrice()).
                setText(R.id.area, nearByGoods.getDistrict_name());

        ((TextView)holder.getView(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ((TextView)holder.getView(R.id.price)).getPaint().setAntiAlias(true);//抗锯齿

        // A promote price above zero shows beside the struck original; otherwise only the original
        // price shows, in promote_price.
        if (LZUtils.isAboveZero(nearByGoods.getPromote_price())) {
            holder.getView(R.id.price).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + nearByGoods.getPromote_price());
        } else {
            holder.getView(R.id.price).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + nearByGoods.getPrice());
        }

        CheckBox checkBox = holder.getView(R.id.checkbox);
        if(!isCheck) {
            checkBox.setEnabled(false);
        }else {
            checkBox.setEnabled(true);
        }

        // The previous listener of this recycled holder is dropped before the box is checked, so
        // the bind reports no check change; the new listener is attached afterwards.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isCheck);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // getAdapterPosition is read at click time, so the reported index still matches
                // after rows above are inserted or removed.
                if (nearByGoodsLister != null) {
                    nearByGoodsLister.onCheck(holder.getAdapterPosition(), isChecked);
                }
            }
        });
    }

    /**
     * Receives the row position and the new checked state after a box changes outside a bind.
     */
    public interface NearByGoodsLister {
        void onCheck(int position, boolean isChecked);
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Stores one flag that every row uses; nothing is redrawn until the rows are bound again.
     */
    public void setCheck(int position, boolean check) {
        isCheck = check;
    }

    public NearByGoodsLister getNearByGoodsLister() {
        return nearByGoodsLister;
    }

    public void setNearByGoodsLister(NearByGoodsLister nearByGoodsLister) {
        this.nearByGoodsLister = nearByGoodsLister;
    }
}
