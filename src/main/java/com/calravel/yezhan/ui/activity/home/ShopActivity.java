/*
 * Shows one shop's header and a paged list of its goods, loading both from a presenter. Opening or
 * returning to the screen resets the page to 0 and requests the shop by the id from the launching
 * intent. onLoad requests again with whatever page the base class leaves in currentPage. Each
 * answer comes back through getResult, which keeps it in shopDetail and hands it to initData: page
 * 0 fills the header and replaces the list, and later pages append to it. The adapter reads the
 * goodses list in place, and tapping a row opens the goods detail screen for that item.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.CustomScrollerView;
import com.calravel.softstaolibrary.library.widget.EmptyLayout;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.goods.Goods;
import com.calravel.yezhan.model.shop.ShopDetail;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.presenter.shop.ShopPresenter;
import com.calravel.yezhan.mvp.viewer.shop.ShopViewer;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.ta.utdid2.android.utils.StringUtils;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity implements ShopViewer {
    @BindView(R.id.shop_img)
    ImageView shopImg;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.contact_view)
    LinearLayout contactView;
    @BindView(R.id.goods_view)
    RecyclerView goodsView;
    @BindView(R.id.scroll_view)
    CustomScrollerView scrollView;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.shop_avatar)
    ImageView shopAvatar;

    /**
     * Shop id from the launching intent's "id" extra; it is sent with every page request.
     */
    private String id;
    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;
    /**
     * Most recent non-null answer from the presenter; it stays null until the first one arrives,
     * which the contact button checks before dialing.
     */
    private ShopDetail shopDetail;

    private RecycleViewBaseAdapter<Goods> goodsAdapter;
    /**
     * Backing list handed to the adapter; it is changed in place and followed by a notify call, so
     * the adapter rows and the row click handler index the same items.
     */
    private List<Goods> goodses = new ArrayList<>();
    @BindView(R.id.no_more)
    TextView noMore;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    @Override
    public int _ContentView() {
        return R.layout.activity_shop;
    }

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        initTitle("商家详情");
        scrollView.setOnScrollChangedListener(this);

        goodsAdapter = new RecycleViewBaseAdapter<Goods>(goodses, R.layout.goods_item) {
            @Override
            public void convert(RecycleViewHolder holder, Goods goods) {
                // Gives each row the full width and a height sized to its own content.
                holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Glide.with(mContext).load(goods.getPic()).apply(new RequestOptions().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error))
                        .into(((ImageView) holder.getView(R.id.img)));
                // The price view always gets the strike-through flag below; whether it is shown at
                // all is decided afterwards.
                holder.setText(R.id.name, goods.getName())
                        .setText(R.id.price, mContext.getResources().getString(R.string.rmb) + goods.getPrice())
                        .setText(R.id.area, goods.getDistrict());
                ((TextView) holder.getView(R.id.price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ((TextView) holder.getView(R.id.price)).getPaint().setAntiAlias(true);

                // A promote_price above zero shows the struck-through list price plus the promote
                // price; otherwise, also when it is missing or not a number, the list price alone
                // goes in the promote_price slot.
                if (LZUtils.isAboveZero(goods.getPromote_price())){
                    holder.getView(R.id.price).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPromote_price());
                }else {
                    holder.getView(R.id.price).setVisibility(View.GONE);
                    ((TextView) holder.getView(R.id.promote_price)).setText(mContext.getResources().getString(R.string.rmb) + goods.getPrice());
                }
            }
        };
        // The clicked position indexes goodses directly, and the chosen goods' id goes out as the
        // "id" extra.
        goodsAdapter.setListener(position -> startActivity(new Intent(context, GoodsDetailActivity.class)
                .putExtra("id", goodses.get(position).getId())));
        goodsView.setAdapter(goodsAdapter);
        goodsView.setLayoutManager(new FullyLinearLayoutManager(this));


    }

    /**
     * Page 0 repaints the header and replaces the goods, while any other page only adds goods.
     * Example: with 10 goods shown and a page of 5 arriving, the list grows to 15, and the 5 rows
     * starting at index 10 (15 - 5) are reported as inserted.
     */
    private void initData() {
        if (currentPage == 0) {
            noMore.setVisibility(View.GONE);
            Glide.with(context).load(shopDetail.getPoster_pic()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error)).into(shopImg);
            Glide.with(context).load(shopDetail.getAvatar()).apply(new RequestOptions().centerCrop().placeholder(R.mipmap.loading_bg).error(R.mipmap.loading_error)).into(shopAvatar);
            shopName.setText(shopDetail.getName());

            // The address line is written only when the province is non-empty, and it joins
            // province, city, district and street with no separators.
            if (!StringUtils.isEmpty(shopDetail.getProvince()))
                address.setText("地址： " + shopDetail.getProvince() + shopDetail.getCity() + shopDetail.getDistrict() + shopDetail.getAddress());
            if (!StringUtils.isEmpty(shopDetail.getTel()))
                mobile.setText("联系电话：" + shopDetail.getTel());
            // A missing or empty first page shows the empty layout instead of filling the list.
            if (shopDetail.getGoods() == null || shopDetail.getGoods().size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                goodses.clear();
                goodses.addAll(shopDetail.getGoods());
                goodsAdapter.notifyDataSetChanged();
            }

        } else {
            if (shopDetail.getGoods() != null && shopDetail.getGoods().size() != 0) {
                goodses.addAll(shopDetail.getGoods());
                goodsAdapter.notifyItemRangeInserted(goodses.size() - shopDetail.getGoods().size(), shopDetail.getGoods().size());
            } else if (shopDetail.getGoods() == null && goodses.size() != 0) {
                // The end-of-list note shows only when a later page has no goods list at all and
                // some goods are already shown; an empty but non-null page changes nothing.
                noMore.setVisibility(View.VISIBLE);
            }

        }
    }

    @OnClick({R.id.contact_btn, R.id.detail_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_btn:
                // Dialing uses getMobile, while the header shows getTel; nothing happens before the
                // shop has arrived or when the mobile is empty.
                if (shopDetail != null && !TextUtils.isEmpty(shopDetail.getMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + shopDetail.getMobile());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page 0 replaces the header and the goods, so returning shows each goods once.
        currentPage = 0;
        getShop();
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Requests with whatever currentPage holds after the base class's onLoad has run.
        getShop();
    }

    @Override
    public void getShop() {
        // The presenter answers through getResult.
        presenter.getShop(currentPage, id);
    }

    @Override
    public void getResult(ShopDetail shopDetail) {
        // A null answer is dropped, leaving the previous shop and list on screen.
        if (shopDetail != null) {
            this.shopDetail = shopDetail;
            initData();
        }
    }
}
