/*
 * Lets the user pick a balance top-up package from a two-column grid and a payment method, creates
 * a recharge order through the presenter, then hands that order to the Alipay or WeChat payment
 * helper. Every resume reloads the package list. The presenter answers through RechargeList, which
 * fills rechargeList and reselects the entry at Selected. Taps on the grid change Selected and
 * recharge, and the radio group changes payType. Submitting sends recharge's id and payType.
 * RechargeResult then reads payType again to choose the payment path.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.alipay.AlipayHelper;
import com.calravel.softstaolibrary.library.wechatpay.WechatPayHelper;
import com.calravel.softstaolibrary.library.widget.FullyGridLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.MarginDecoration2;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.APIInterface;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.model.me.Recharge;
import com.calravel.yezhan.model.me.RechargeMoney;
import com.calravel.yezhan.model.me.RechargeOrder;
import com.calravel.yezhan.mvp.interactor.me.RechargeInteractor;
import com.calravel.yezhan.mvp.presenter.me.RechargePresenter;
import com.calravel.yezhan.mvp.viewer.me.RechargeListViewer;
import com.calravel.yezhan.mvp.viewer.me.RechargeViewer;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewBaseAdapter;
import com.calravel.yezhan.ui.baseAdapter.RecycleViewHolder;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements RechargeViewer, RechargeListViewer {
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.list_view)
    RecyclerView listView;
    private RecycleViewBaseAdapter<Recharge> adapter;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @AIPresenter(
            interactor = RechargeInteractor.class,
            presenter = RechargePresenter.class
    )
    RechargePresenter presenter;
    /**
     * Must equal one of the case labels in RechargeResult ("wxpay" or "alipay") or no payment
     * starts; it stays "wxpay" until the radio group reports a change.
     */
    private String payType = "wxpay";
    @BindView(R.id.loading)
    RelativeLayout loading;
    private List<Recharge> rechargeList = new ArrayList<>();
    private Recharge recharge;
    /**
     * Index into rechargeList of the highlighted package; it persists across reloads, so
     * RechargeList reselects the same position each time. It starts at 0, so the first load picks
     * the first package.
     */
    private int Selected = 0;


    @Override
    public int _ContentView() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        initTitle("余额充值");
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves payType unchanged.
                switch (checkedId) {
                    case R.id.wechat:
                        payType = "wxpay";
                        break;
                    case R.id.alipay:
                        payType = "alipay";
                        break;
                }
            }
        });

        adapter = new RecycleViewBaseAdapter<Recharge>(rechargeList, R.layout.recharge_item) {
            @Override
            public void convert(RecycleViewHolder holder, Recharge item) {
                // Price text is trimmed, parsed as a double and formatted with pattern "0", so
                // "50.00" shows as "50". The bonus is cast to int, truncating 10.8 to 10.
                holder.setText(R.id.money, new DecimalFormat("0").format(Double.valueOf(item.getPrice().trim())))
                        .setText(R.id.memo, "充值" + new DecimalFormat("0").format(Double.valueOf(item.getPrice().trim())) + "元即送" + (int) item.getBonus() + "元");

                // The bonus line is hidden when the bonus is zero or negative.
                if (item.getBonus() <= 0) {
                    holder.getView(R.id.memo).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.memo).setVisibility(View.VISIBLE);
                }
                // The selected state is recomputed on every bind, so views reused by the
                // RecyclerView never keep a stale highlight.
                if (Selected == holder.getAdapterPosition()) {
                    holder.itemView.setSelected(true);
                } else {
                    holder.itemView.setSelected(false);
                }
            }
        };
        adapter.setListener(new RecycleViewBaseAdapter.onClickListener() {
            @Override
            public void onItemClick(int position) {
                // Updates both the index and the chosen package, then rebinds all items so the old
                // item loses its highlight and the new one gains it.
                Selected = position;
                recharge = rechargeList.get(position);
                price.setText(new DecimalFormat("0").format(Double.valueOf(recharge.getPrice().trim())));
                adapter.notifyDataSetChanged();
            }
        });
        listView.setAdapter(adapter);
        // Two columns per row.
        listView.setLayoutManager(new FullyGridLayoutManager(this, 2));
        listView.addItemDecoration(new MarginDecoration2(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after leaving for a payment app, so the
        // package list is refreshed each time.
        getRechargeList();
    }

    @OnClick(R.id.submit_btn)
    public void onClick() {
        Recharge();
    }

    @Override
    public void Recharge() {
        // Expects recharge to have been set by RechargeList or by a grid tap.
        presenter.Recharge(recharge.getId(), payType);
    }

    @Override
    public void getDetail() {

    }

    @Override
    public void RechargeResult(RechargeOrder rechargeOrder) {
        // Hides the loading view before control passes to a payment helper.
        loading.setVisibility(View.GONE);
        // The branch is chosen from payType as it is when the order arrives, not when submit was
        // tapped.
        switch (payType) {
            case "wxpay":
                wechatPay(rechargeOrder);
                break;
            case "alipay":
                aliPay(rechargeOrder);
                break;
        }
    }

    @Override
    public void getResult(Recharge recharge) {

    }

    /**
     * 支付宝支付
     *
     * @param rechargeOrder
     */
    private void aliPay(RechargeOrder rechargeOrder) {
        // The order number is used as both the order title and the trade number, and the total
        // price is turned into a string. On SUCCESS the callback opens RechargeSuccessActivity and
        // closes this screen. On FAIL it closes this screen. On CONFIRMING it only shows a toast
        // and stays. Any other status does nothing.
        AlipayHelper alipayHelper = new AlipayHelper(this);
        alipayHelper.setDiscription(getResources().getString(R.string.app_name) + "-充值订单");
        alipayHelper.setNotifyURL(APIInterface.NOTIFY_URL);
        alipayHelper.setOrderTitle(rechargeOrder.getOrder_sn());
        alipayHelper.setPartnerId("YOUR_ALIPAY_PARTNER_ID");
        alipayHelper.setSeller("YOUR_ALIPAY_SELLER_ACCOUNT");
        alipayHelper.setPrivateKey("YOUR_ALIPAY_PRIVATE_KEY");
        alipayHelper.setTradeNo(rechargeOrder.getOrder_sn());
        alipayHelper.setPrice("" + rechargeOrder.getTotal_price());
        alipayHelper.setPayCallBack(new AlipayHelper.PayCallBack() {
            @Override
            public void onPayBack(String s, AlipayHelper.PAY_STATUS status) {
                if (status == AlipayHelper.PAY_STATUS.SUCCESS) {
                    LZToast.getInstance(RechargeActivity.this).showToast("充值成功");

                    Intent intent = new Intent(getContext(), RechargeSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else if (status == AlipayHelper.PAY_STATUS.FAIL) {
                    LZToast.getInstance(RechargeActivity.this).showToast("支付失败");
                    finish();
                } else if (status == AlipayHelper.PAY_STATUS.CONFIRMING) {
                    LZToast.getInstance(RechargeActivity.this).showToast("支付确认中");
                }
            }

            @Override
            public void alipayNotInsall() {

            }
        });
        alipayHelper.pay();
    }

    /**
     * 调用微信支付
     */
    private void wechatPay(RechargeOrder rechargeOrder) {
        // Sets up the instance returned by getInstance and calls pay on getInstance; unlike
        // aliPay, no result callback is registered here.
        WechatPayHelper payHelper = WechatPayHelper.getInstance(getContext());
        payHelper.setTradeNo(rechargeOrder.getOrder_sn());
        // The total price is turned into a string, then parsed as a float.
        payHelper.setPrice(Float.parseFloat(rechargeOrder.getTotal_price() + ""));
        payHelper.setAppId("YOUR_WECHAT_APP_ID");
        payHelper.setAppKey("YOUR_WECHAT_APP_KEY");
        payHelper.setPartnerId("YOUR_WECHAT_PARTNER_ID");
        payHelper.setProductName(getResources().getString(R.string.app_name) + "-充值订单");
        payHelper.setNotify_url(APIInterface.WX_NOTIFY_URL);
        // The order id is stored in shared preferences before pay is called.
        SharePreferenceManager.getInstance().setRechargeId(rechargeOrder.getOrder_id());
        WechatPayHelper.getInstance(getContext()).pay();
    }

    @Override
    public void getRechargeList() {
        presenter.RechargeList();
    }

    @Override
    public void RechargeList(RechargeMoney recharge) {
        // A null or empty response is ignored, keeping the current list, selection and price.
        if (recharge != null && recharge.getRecharges() != null && recharge.getRecharges().size() != 0) {
            rechargeList.clear();
            rechargeList.addAll(recharge.getRecharges());
            // Reselects by index, so the same grid position stays chosen after a reload even if
            // the package there is different.
            this.recharge = rechargeList.get(Selected);
            price.setText(new DecimalFormat("0").format(Double.valueOf(this.recharge.getPrice().trim())));
            adapter.notifyDataSetChanged();
        }
    }
}
