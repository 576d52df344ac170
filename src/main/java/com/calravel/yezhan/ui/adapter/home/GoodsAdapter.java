/*
 * Binds goods cards with picture, name, prices and district, plus a distance shown only for
 * project "1". Goods in category 131 get a limited-quantity line and, while a start or end time
 * remains, a CountdownView that replaces the price and distance rows; other goods show those rows.
 * Countdowns start in convert and are stopped in onViewDetachedFromWindow. Every branch sets the
 * visibility of time_view, price_view and distance_view, since rows are recycled between the
 * kinds.
 */
package com.calravel.yezhan.ui.adapter.home;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class GoodsAdapter extends RecycleViewBaseAdapter<Goods> {
    public GoodsAdapter(List<Goods> datas) {
        super(datas, R.layout.goods_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, Goods goods) {
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Glide.with(mContext)
                .load(goods.getPic())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.loading_bg)
                        .error(R.mipmap.loading_error))
                .into((ImageView) holder.getView(R.id.img));
        // A distance of "3.456" shows as "3.46 km" after rounding to two decimals; an empty or
        // null distance shows "0 km". The setFlags call below replaces every paint flag, so
        // anti-aliasing is set again right after it.
        holder.setText(R.id.name, goods.getName()).
                setText(R.id.price, mContext.getResources().getString(R.string.rmb) + goods.getPrice()).
                setText(R.id.area, goods.getDistrict()).
                setText(R.id.distance, !TextUtils.isEmpty(goods.getDistance()) ? String.format("%.02f",Double.valueOf(goods.getDistance())) + " km" : "0 km");

        ((TextView)holder.getView(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        ((TextView)holder.getView(R.id.price)).getPaint().setAntiAlias(true);//抗锯齿

        // A positive promote price shows both prices, with the original struck through; a
        // missing or non-numeric one counts as none.
        if (LZUtils.isAboveZero(goods.getPromote_price())) {
            holder.getView(R.id.price).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPromote_price());
        } else {
            holder.getView(R.id.price).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPrice());
        }

        // Distance shows only when project_id is exactly the string "1"; any other value,
        // including "01", hides it.
        if (goods.getProject_id().equals("1")) {
            holder.getView(R.id.distance).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.distance).setVisibility(View.GONE);
        }

        if(Integer.parseInt(goods.getCategory_id()) == 131) { //限时抢购
            String tips = "";
            long stime = 0;
            if(goods.getPurchase_over() == 1) { //结束
                // An ended sale keeps time_view but hides its tip and countdown, shows the ended
                // text in gray, and starts no countdown.
                holder.getView(R.id.time_view).setVisibility(View.VISIBLE);
                holder.getView(R.id.price_view).setVisibility(View.GONE);
                holder.getView(R.id.distance_view).setVisibility(View.GONE);

                holder.getView(R.id.seconds_tip).setVisibility(View.GONE);
                holder.getView(R.id.seconds).setVisibility(View.GONE);

                holder.setText(R.id.stocks, "已结束");
                ((TextView) holder.getView(R.id.stocks)).setTextColor(mContext.getResources().getColor(R.color.font_gray));
            }
            else {
                ((TextView) holder.getView(R.id.stocks)).setText(Html.fromHtml("限量 <font color='#fe242e'><big>" + goods.getPurchase_num() + "</big></font> 份"));
                ((TextView) holder.getView(R.id.stocks)).setTextColor(mContext.getResources().getColor(R.color.font_black));
                // start_time is checked first, so a sale with both times set counts down to its
                // start.
                if (goods.getStart_time() > 0) {
                    stime = goods.getStart_time();
                    tips = "距开抢还剩 ";
                } else if (goods.getOver_time() > 0) {
                    stime = goods.getOver_time();
                    tips = "距结束还剩 ";
                }

                // A running countdown shows with its tip, also in a row recycled from an ended
                // sale. When both times are 0, the row shows the price and distance rows instead,
                // as a new row does.
                if (stime > 0) {
                    holder.getView(R.id.time_view).setVisibility(View.VISIBLE);
                    holder.getView(R.id.seconds_tip).setVisibility(View.VISIBLE);
                    holder.getView(R.id.seconds).setVisibility(View.VISIBLE);
                    holder.getView(R.id.price_view).setVisibility(View.GONE);
                    holder.getView(R.id.distance_view).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.time_view).setVisibility(View.GONE);
                    holder.getView(R.id.price_view).setVisibility(View.VISIBLE);
                    holder.getView(R.id.distance_view).setVisibility(View.VISIBLE);
                }

                // The tip is set even when empty, which clears an earlier row's tip.
                holder.setText(R.id.seconds_tip, tips);
                // Times are taken as seconds and CountdownView.start takes milliseconds, so 90
                // becomes 90000.
                long time = stime * 1000;
                CountdownView countdownView = holder.getView(R.id.seconds);
                // Days are folded into the hour field, so 26 hours show as 26 rather than as 1 day
                // and 2 hours.
                countdownView.dynamicShow(new DynamicConfig.Builder().setConvertDaysToHours(true).build());
                // The tag records the row's adapter position at bind time.
                countdownView.setTag(holder.getAdapterPosition());
                countdownView.start(time);
            }
        }else {
            holder.getView(R.id.time_view).setVisibility(View.GONE);
            holder.getView(R.id.price_view).setVisibility(View.VISIBLE);
            holder.getView(R.id.distance_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecycleViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the countdown returned by the holder whenever the row leaves the window; a sale
        // row that is bound again starts it again in convert.
        holder.getmCvCountdownView().stop();
    }
}
