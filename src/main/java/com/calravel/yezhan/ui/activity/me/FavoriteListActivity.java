/*
 * Lists the user's favourite goods page by page and lets a long press remove one. Loading runs
 * FavoriteGoodsList → favoritePresenter → GetGoodsList, and the inherited currentPage decides
 * whether a page replaces or extends datas, the list the adapter draws from. Removal takes two
 * steps: the confirm dialog stores item_id and deletePosition and calls favorite(), then
 * goodsPresenter's reply in favoriteResult removes that row. Tapping a row opens
 * GoodsDetailActivity with the goods id.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.mvp.interactor.goods.GoodsInteractor;
import com.calravel.yezhan.mvp.interactor.me.FavoriteInteractor;
import com.calravel.yezhan.mvp.presenter.goods.GoodsPresenter;
import com.calravel.yezhan.mvp.presenter.me.FavoritePresenter;
import com.calravel.yezhan.mvp.viewer.goods.FavoriteViewer;
import com.calravel.yezhan.mvp.viewer.me.FavoriteListViewer;
import com.calravel.yezhan.ui.activity.BaseListActivity;
import com.calravel.yezhan.ui.activity.home.GoodsDetailActivity;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends BaseListActivity<Goods> implements FavoriteViewer, FavoriteListViewer {

    @AIPresenter(presenter = FavoritePresenter.class, interactor = FavoriteInteractor.class)
    FavoritePresenter favoritePresenter;
    @AIPresenter(presenter = GoodsPresenter.class, interactor = GoodsInteractor.class)
    GoodsPresenter goodsPresenter;

    private RecycleViewBaseAdapter<Goods> adapter;
    /**
     * Row index chosen in the confirm dialog; favoriteResult removes exactly this index, so it has
     * to still point at the same row when the reply arrives.
     */
    private int deletePosition = -1;
    private List<Goods> datas = new ArrayList<>();

    /**
     * Id of the goods being removed, which favorite() reads from this field rather than taking as
     * an argument.
     */
    private String item_id;

    @Override
    public void initView() {
        initTitle("我的收藏");
        adapter = new RecycleViewBaseAdapter<Goods>(datas, R.layout.goods_item) {
            @Override
            public void convert(RecycleViewHolder holder, final Goods goods) {
                // Forces each row to full width and wrap-content height.
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(mContext).load(goods.getPic())
                        .apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.img_error))
                        .into((ImageView) holder.getView(R.id.img));
                holder.setText(R.id.name, goods.getName())
                        .setText(R.id.price, mContext.getResources().getString(R.string.rmb) + goods.getPrice())
                        .setText(R.id.area, goods.getDistrict());
                ((TextView) holder.getView(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) holder.getView(R.id.price)).getPaint().setAntiAlias(true);//抗锯齿

                // A promote_price above zero shows the struck-through original price next to it;
                // otherwise, also when it is missing or not a number, only the plain price is shown.
                if (LZUtils.isAboveZero(goods.getPromote_price())) {
                    holder.getView(R.id.price).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPromote_price());
                } else {
                    holder.getView(R.id.price).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPrice());

                }

            }
        };
        // Reads datas at click time, so the id belongs to the row shown at that position right
        // now.
        adapter.setListener(position -> {
            Intent intent = new Intent(getContext(), GoodsDetailActivity.class);
            intent.putExtra("id", datas.get(position).getId());
            startActivity(intent);
        });
        adapter.setLongClickListener(position -> {
            new AlertDialog.Builder(context)
                    .setMessage("确定取消收藏吗？")
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .setPositiveButton("确定", (dialog, which) -> {
                        // Only the confirm button starts the removal; the cancel button just
                        // closes the dialog.
                        item_id = datas.get(position).getId();
                        // item_id is stored on the line before because favorite() reads that
                        // field.
                        favorite();
                        deletePosition = position;
                        dialog.dismiss();
                    })
                    .create().show();
        });
        mRecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecycleView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 0 on every resume, so the first page replaces the list.
        currentPage = 0;
        FavoriteGoodsList();
    }

    @Override
    public void onLoad() {
        // The base class handles its paging first, and the request then uses whatever currentPage
        // it leaves.
        super.onLoad();
        FavoriteGoodsList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        FavoriteGoodsList();
    }

    @Override
    public void FavoriteGoodsList() {
        // currentPage selects the page, and the answer arrives in GetGoodsList.
        favoritePresenter.FavoriteGoods(currentPage);
    }

    @Override
    public void FavoriteShopList() {

    }

    @Override
    public void GetGoodsList(List<Goods> goods) {
        if (goods != null) {
            emptyLayout.setVisibility(View.GONE);
            more.setVisibility(View.GONE);
            // Page 0 replaces the list: a refresh returning 10 items leaves 10 rows, and a next
            // page of 5 then makes 15.
            if (currentPage == 0) {
                datas.clear();
            }
            datas.addAll(goods);
            adapter.notifyDataSetChanged();
        } else {
            // A null result on page 0 means an empty list, so rows still shown (a favourite taken
            // back on its goods page) go; on a later page it means no more items.
            if (currentPage == 0) {
                datas.clear();
                adapter.notifyDataSetChanged();
                showEmpty();
            } else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void GetShopList(List<Shop> shops) {

    }

    @Override
    public void favorite() {
        // Sends the stored item_id with the fixed second argument "1"; the reply is delivered to
        // favoriteResult.
        goodsPresenter.favorite(item_id, "1");
    }

    @Override
    public void favoriteResult(Object data) {
        // notifyItemRemoved, unlike a full refresh, animates only that row out and moves the rows
        // below it up.
        datas.remove(deletePosition);
        adapter.notifyItemRemoved(deletePosition);
        LZToast.getInstance(context).showToast("取消成功");
    }
}
