/*
 * Shows the nearby goods passed in by the launching screen and builds a cart list for checkout.
 * Tapping a row opens GoodsDetailActivity for a result. The CartGoods it returns is added to
 * cartGoodses and the row is marked checked. Unchecking a row removes its matching cart entry. The
 * confirm button sends cartGoodses to the presenter, and a non-null JieSuanCart opens
 * OrderConfirmActivity with the cart, that result and the insure_check flag received at start.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.viewer.cart.JiesuanViewer;
import com.calravel.yezhan.ui.adapter.home.NearByGoodsAdapter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NearByGoodsActivity extends BaseActivity implements JiesuanViewer, NearByGoodsAdapter.NearByGoodsLister {

    @AIPresenter(interactor = CartInteractor.class, presenter = CartPresenter.class)
    CartPresenter presenter;
    @BindView(R.id.goods_view)
    RecyclerView goodsView;

    @BindView(R.id.loading)
    RelativeLayout loading;

    private NearByGoodsAdapter adapter;

    /**
     * Replaced in initView by the list from the intent, so the initial empty list is only a
     * placeholder.
     */
    private List<NearByGoods> goodsList = new ArrayList<>();
    private List<CartGoods> cartGoodses = new ArrayList<>();

    /**
     * Request code that routes the detail screen's result to the NEARBY case in onActivityResult.
     */
    private static final int NEARBY = 1;
    /**
     * Row last tapped; onActivityResult marks this row because the returned data carries no
     * position.
     */
    private int checkPosition = 0;

    private boolean insure_check = false;

    @Override
    public int _ContentView() {
        return R.layout.activity_nearby_goods;
    }

    @Override
    public void initView() {
        initTitle("周边活动");
        goodsList.clear();
        // Both lists come from serializable extras, so the caller must supply "nearby" and
        // "cartGoods"; a missing extra leaves the field null.
        goodsList = (List<NearByGoods>) getIntent().getSerializableExtra("nearby");
        cartGoodses = (List<CartGoods>) getIntent().getSerializableExtra("cartGoods");

        insure_check = getIntent().getBooleanExtra("insure_check", false);

        // The adapter holds the same list object, so onCheck and the click listener index the rows
        // the adapter shows.
        adapter = new NearByGoodsAdapter(goodsList);
        adapter.setNearByGoodsLister(this);
        adapter.setListener((position) -> {
            checkPosition = position;
            Intent detailIntent = new Intent(context, GoodsDetailActivity.class);
            detailIntent.putExtra("id", goodsList.get(position).getId());
            detailIntent.putExtra("projectId", "2");
            startActivityForResult(detailIntent, NEARBY);
        });
        goodsView.setAdapter(adapter);
        goodsView.setLayoutManager(new FullyLinearLayoutManager(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        JieSuan();
    }

    @Override
    public void JieSuan() {
        loading.setVisibility(View.VISIBLE);
        // The loading overlay stays visible until JieSuanCartGoods or error hides it.
        presenter.jieSuan(cartGoodses, "", "", 0);
    }

    @Override
    public void JieSuanCartGoods(JieSuanCart jieSuanCart) {
        loading.setVisibility(View.GONE);
        // A null result only hides the spinner and does not navigate.
        if (jieSuanCart != null) {
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            // The cast selects putExtra's Serializable overload, since Intent has no overload for
            // a plain List.
            intent.putExtra("cartGoodses", (Serializable) cartGoodses);
            intent.putExtra("info", jieSuanCart);
            intent.putExtra("projectId", "1");
            intent.putExtra("insure_check", insure_check);
            startActivity(intent);
        }
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns change nothing; on RESULT_OK, data must carry a "cartGoods"
        // extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NEARBY:
                    CartGoods cartGoods = (CartGoods) data.getSerializableExtra("cartGoods");
                    // Confirming an item again replaces its earlier entry, so it is never in the
                    // list twice.
                    for (int i = 0; i < cartGoodses.size(); i++) {
                        if (cartGoods.getGoods_id().equals(cartGoodses.get(i).getGoods_id())) {
                            cartGoodses.remove(i);
                            break;
                        }
                    }
                    // Example: with cart [A, B], a returned A removes the old A and appends the
                    // new one, giving [B, A].
                    cartGoodses.add(cartGoods);
                    adapter.setCheck(checkPosition, true);
                    adapter.notifyItemChanged(checkPosition);


                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheck(int position, boolean isChecked) {
        // Checking a row is ignored here; a row becomes checked only when the detail screen
        // returns a confirmed item.
        if (!isChecked) {
            for (int i = 0; i < cartGoodses.size(); i++) {
                // Rows are matched to cart entries by goods id; if no entry matches, the row's
                // check state is left untouched.
                if (goodsList.get(position).getId().equals(cartGoodses.get(i).getGoods_id())) {
                    cartGoodses.remove(i);
                    adapter.setCheck(position, false);
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
        }
    }


}
