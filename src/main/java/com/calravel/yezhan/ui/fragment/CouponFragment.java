/*
 * Shows a paged, pull-to-refresh list of coupons filtered by a type string that is passed in
 * through newInstance. The type is stored in the fragment arguments, read back in onCreate, and
 * sent with the current page number on each getList call. Refresh, load-more and resume all lead
 * into getList. The presenter answers through listResult, which replaces the list on page 0 and
 * appends on later pages. The adapter chooses each row's look from the coupon's money and status
 * fields.
 */
package com.calravel.yezhan.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.me.Coupon;
import com.calravel.yezhan.mvp.interactor.me.CouponInteractor;
import com.calravel.yezhan.mvp.presenter.me.CouponPresenter;
import com.calravel.yezhan.mvp.viewer.me.CouponListViewer;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

public class CouponFragment extends BaseListFragment<Coupon> implements CouponListViewer {

    /**
     * Argument key under which newInstance stores the type and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "type";

    @AIPresenter(interactor = CouponInteractor.class, presenter = CouponPresenter.class)
    CouponPresenter presenter;

    private String type;

    /**
     * The type travels through the arguments bundle, so it is restored when the system recreates
     * the fragment.
     */
    public static CouponFragment newInstance(String type) {
        CouponFragment fragment = new CouponFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays null and is sent to the presenter as null.
        if (getArguments() != null) {
            type = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void initView() {
        setPtrFrameLayoutEnable();
        scrollerView.setOnScrollChangedListener(this);

        adapter = new RecycleViewBaseAdapter<Coupon>(datas, R.layout.coupon_item) {
            @Override
            public void convert(RecycleViewHolder holder, Coupon coupon) {
                // Row width is forced to match the list and height to wrap content.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(layoutParams);
                holder.setText(R.id.name, coupon.getName())
                        .setText(R.id.memo, coupon.getMemo())
                        .setText(R.id.money, String.valueOf(coupon.getCoupon_money()))
                        .setText(R.id.price_memo, coupon.getMin_price_memo());
                // An end time of "0" shows the long-term-valid label. Any other value is appended
                // to the end_time_str prefix.
                if (coupon.getEnd_time().equals("0")) {
                    holder.setText(R.id.end_time, "长期有效");
                } else {
                    holder.setText(R.id.end_time, getResources().getString(R.string.end_time_str) + coupon.getEnd_time());
                }

                LinearLayout coupon_bg = holder.getView(R.id.coupon_bg);
                RelativeLayout leftView = holder.getView(R.id.left_view);
                ImageView status = holder.getView(R.id.status);
                TextView btn = holder.getView(R.id.btn);
                TextView rmb = holder.getView(R.id.rr);
                TextView money = holder.getView(R.id.money);
                TextView price_memo = holder.getView(R.id.price_memo);
                TextView name = holder.getView(R.id.name);
                TextView memo = holder.getView(R.id.memo);
                TextView end_time = holder.getView(R.id.end_time);
                RelativeLayout no_free = holder.getView(R.id.no_free);
                ImageView free = holder.getView(R.id.free);

                // Zero or negative money shows the free badge in place of the amount block. For
                // example, 0 shows the free badge and 5 shows the amount.
                if (coupon.getCoupon_money() <= 0) {
                    no_free.setVisibility(View.GONE);
                    free.setVisibility(View.VISIBLE);
                } else {
                    no_free.setVisibility(View.VISIBLE);
                    free.setVisibility(View.GONE);
                }

                // Status "1" gets the green style with the action button visible. "-1" and "-2"
                // get the gray style with a stamp: the used image for "-1" and the overdue image
                // for "-2". Any other status leaves the background, stamp and colors as they were
                // from the row's previous binding.
                if (coupon.getStatus().equals("1")) {
                    coupon_bg.setBackgroundResource(R.drawable.coupon_bg_green);
                    leftView.setBackgroundResource(R.mipmap.coupon_left_white_bg);
                    status.setVisibility(View.GONE);
                    btn.setVisibility(View.VISIBLE);
                    free.setImageResource(R.mipmap.free_normal_ic);
                    rmb.setTextColor(getResources().getColor(R.color.theme_color));
                    money.setTextColor(getResources().getColor(R.color.theme_color));
                    price_memo.setTextColor(getResources().getColor(R.color.font_black));
                    name.setTextColor(getResources().getColor(R.color.white));
                    memo.setTextColor(getResources().getColor(R.color.white));
                    end_time.setTextColor(getResources().getColor(R.color.white));
                } else if (coupon.getStatus().equals("-1") || coupon.getStatus().equals("-2")) {
                    coupon_bg.setBackgroundResource(R.drawable.coupon_bg_gray);
                    leftView.setBackgroundResource(R.mipmap.coupon_left_gray_bg);
                    status.setVisibility(View.VISIBLE);
                    if (coupon.getStatus().equals("-1"))
                        status.setImageResource(R.mipmap.coupon_used_ic);
                    else
                        status.setImageResource(R.mipmap.coupon_overdue_ic);

                    btn.setVisibility(View.GONE);
                    free.setImageResource(R.mipmap.free_overdue_ic);
                    rmb.setTextColor(getResources().getColor(R.color.white));
                    money.setTextColor(getResources().getColor(R.color.white));
                    price_memo.setTextColor(getResources().getColor(R.color.white));
                    name.setTextColor(getResources().getColor(R.color.font_gray));
                    memo.setTextColor(getResources().getColor(R.color.font_gray));
                    end_time.setTextColor(getResources().getColor(R.color.font_gray));
                }
            }
        };

        mRecycleView.setAdapter(adapter);
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(mContext));
    }


    @Override
    public void onRefresh() {
        // super runs first so any paging change it makes is in place before getList reads
        // currentPage.
        super.onRefresh();
        getList();
    }

    @Override
    public void onLoad() {
        // As in onRefresh, the base class handles the event before the request for currentPage is
        // sent.
        super.onLoad();
        getList();
    }

    /**
     * Reloads on every resume from page 0, so returning to the screen replaces the list with a
     * fresh first page instead of appending the current page again.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentPage = 0;
        getList();
    }

    @Override
    public void getList() {
        // The overlay is hidden again when listResult arrives.
        loading.setVisibility(View.VISIBLE);
        presenter.getList(currentPage, type);
    }

    @Override
    public void listResult(List<Coupon> data) {
        loading.setVisibility(View.GONE);
        // Page 0 is a full reload: old rows are dropped first, and a null or empty first page
        // shows the empty layout instead of rows.
        if (currentPage == 0) {
            datas.clear();
            if (data == null || data.size() == 0) {
                showEmpty();
            } else {
                datas.addAll(data);
                adapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            // On later pages, a null or empty result reveals the footer to mark the end of the
            // list, and a non-empty result hides it.
            if (data == null || data.size() == 0) {
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

            // The whole list is notified, as a later page may add several items.
            if (data != null) {
                datas.addAll(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
