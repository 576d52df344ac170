/*
 * Binds each ordered goods item to a detail row with its picture, price, district, spec, quantity,
 * deposit and insurance. Two nested lists are filled from the item: attached extras and
 * sub-orders. Each sub-order is labelled from the project or category id of its first goods. When
 * shop_order is "0", sub-order rows get an arrow, and taps are passed to OrderListener with both
 * the outer and the inner position.
 */
package com.calravel.yezhan.ui.adapter.me;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.order.Order;
import com.calravel.yezhan.model.order.OrderAttached;
import com.calravel.yezhan.model.order.OrderGoods;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;

import java.util.List;

public class OrderDetailGoodsAdapter extends RecycleViewBaseAdapter<OrderGoods> {
    /**
     * Called with the outer row position, the tapped sub-order's position, and the project and
     * category ids of that sub-order's first goods.
     */
    public interface OrderListener{
        void ProjectClick(int pposition, int position, String project_id, String category_id);
    }
    private OrderListener orderListener;
    /**
     * Only the value "0" turns on the sub-order arrows and the click forwarding. It is read both
     * at bind time and at tap time.
     */
    private String shop_order;

    public OrderDetailGoodsAdapter(List<OrderGoods> datas) {
        super(datas, R.layout.confirm_goods_item);
    }

    @Override
    public void convert(RecycleViewHolder holder, OrderGoods goods) {
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        // centerCrop fills the image view by cropping the picture rather than letting it fit
        // inside.
        Glide.with(mContext).load(goods.getGoods_pic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error).centerCrop()).into((ImageView) holder.getView(R.id.goods_img));
        holder.setText(R.id.goods_name, goods.getGoods_name())
                .setText(R.id.promote_price, mContext.getResources().getString(R.string.rmb) + goods.getPrice())
                .setText(R.id.district, goods.getDistrict())
                .setText(R.id.spec_view, "规格："+goods.getGoods_spec())
                .setText(R.id.num_view, "×"+goods.getQuantity());
        // The deposit text is set when positive and cleared otherwise, so a recycled row never
        // shows another item's deposit; visibility is decided separately below by project id.
        if(!TextUtils.isEmpty(goods.getDeposit()) && Float.valueOf(goods.getDeposit())>0) {
            holder.setText(R.id.deposit, "押金：" + mContext.getResources().getString(R.string.rmb) + goods.getDeposit());
        } else {
            holder.setText(R.id.deposit, "");
        }
        // Project ids 1 and 6 show the deposit and project_view1, and other ids hide both. An
        // empty id leaves both views as they already were.
        if(!TextUtils.isEmpty(goods.getProject_id())){
            if (Integer.valueOf(goods.getProject_id()) == 1 || Integer.valueOf(goods.getProject_id()) == 6){
                holder.getView(R.id.deposit).setVisibility(View.VISIBLE);
                holder.getView(R.id.project_view1).setVisibility(View.VISIBLE);
            }else{
                holder.getView(R.id.deposit).setVisibility(View.GONE);
                holder.getView(R.id.project_view1).setVisibility(View.GONE);
            }
        }
        // A new adapter over the item's attached list is built on every bind. An empty or null
        // list hides the whole attached section.
        if(goods.getAttached()!=null && goods.getAttached().size()!=0){
            holder.getView(R.id.attached_root).setVisibility(View.VISIBLE);
            RecycleViewBaseAdapter<OrderAttached> adapter = new RecycleViewBaseAdapter<OrderAttached>(goods.getAttached(),R.layout.text_item) {
                @Override
                public void convert(RecycleViewHolder holder, OrderAttached orderAttached) {
                    // Each extra reads as name, " x" and quantity, " / ", then the rmb string and
                    // price.
                    holder.setText(R.id.text,orderAttached.getAttached()+" x"+orderAttached.getQuantity()+" / "+mContext.getResources().getString(R.string.rmb) + orderAttached.getPrice());
                }
            };
            ((RecyclerView) holder.getView(R.id.attached_view)).setAdapter(adapter);
            ((RecyclerView) holder.getView(R.id.attached_view)).setLayoutManager(new FullyLinearLayoutManager(mContext));
        }else{
            holder.getView(R.id.attached_root).setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(goods.getInsure_price())){
            // A positive insurance price shows the insurance section with that amount, while zero
            // or less hides it. An empty price leaves the section unchanged.
            if (Float.valueOf(goods.getInsure_price())>0) {
                holder.getView(R.id.insure_view).setVisibility(View.VISIBLE);
                holder.setText(R.id.insure, mContext.getResources().getString(R.string.rmb) + goods.getInsure_price());
            }else{
                holder.getView(R.id.insure_view).setVisibility(View.GONE);
            }
        }

        // With no sub-orders, orders_view is emptied, so a recycled row shows none of an earlier
        // item's sub-orders.
        if(goods.getOrders()!=null && goods.getOrders().size()!=0){
            // The inner adapter is built from this row's sub-orders on each bind, so its convert
            // and click handler read this item's data.
            RecycleViewBaseAdapter<Order> adapter = new RecycleViewBaseAdapter<Order>(goods.getOrders(), R.layout.orders_text_view) {
                @Override
                public void convert(RecycleViewHolder holder, Order order) {
                    holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                    String name = null;
                    // Project ids 3, 4 and 5 are checked before category ids 140 to 143, so
                    // project 3 with category 140 is labelled 共享大巴. Other combinations leave the
                    // label null.
                    int project_id = Integer.parseInt(order.getGoods().get(0).getProject_id());
                    int category_id = Integer.valueOf(order.getGoods().get(0).getCategory_id());
                    if(project_id==3){
                        name = "共享大巴";
                    }else if(project_id==4){
                        name = "共享教官";
                    }else if(project_id==5){
                        name = "大食堂";
                    }else if(category_id==140){
                        name = "住宿";
                    }else if(category_id==141){
                        name = "会议室";
                    }else if(category_id==142){
                        name = "服装";
                    }else if(category_id==143){
                        name = "饮用水";
                    }
                    holder.setText(R.id.name, name)
                            .setText(R.id.price, mContext.getResources().getString(R.string.rmb) + order.getTotal_price());
                    if(shop_order!=null && shop_order.equals("0")){
                        // setCompoundDrawables draws using the drawable's bounds, so the bounds
                        // are first set to its intrinsic minimum size.
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.right_arrow);
                        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                        ((TextView) holder.getView(R.id.price)).setCompoundDrawables(null,null,drawable,null);
                        ((TextView) holder.getView(R.id.price)).setCompoundDrawablePadding(15);
                    }

                }
            };
            // The callback runs for a tap only when shop_order is "0" and a listener is set. The
            // outer position is read from the outer holder at tap time.
            adapter.setListener(position -> {
                if(shop_order!=null && shop_order.equals("0")) {
                    if(orderListener!=null)
                        orderListener.ProjectClick(holder.getAdapterPosition(), position, goods.getOrders().get(position).getGoods().get(0).getProject_id(),goods.getOrders().get(position).getGoods().get(0).getCategory_id());
                }
            });
            ((RecyclerView) holder.getView(R.id.orders_view)).setAdapter(adapter);
            ((RecyclerView) holder.getView(R.id.orders_view)).setLayoutManager(new FullyLinearLayoutManager(mContext));
        } else {
            ((RecyclerView) holder.getView(R.id.orders_view)).setAdapter(null);
        }

    }

    public OrderListener getOrderListener() {
        return orderListener;
    }

    /**
     * Can be set after binding, because the listener is looked up only when a sub-order is tapped.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    public String getShop_order() {
        return shop_order;
    }

    /**
     * The arrows depend on this value at bind time, so changing it affects already shown rows only
     * once they are bound again.
     */
    public void setShop_order(String shop_order) {
        this.shop_order = shop_order;
    }
}
