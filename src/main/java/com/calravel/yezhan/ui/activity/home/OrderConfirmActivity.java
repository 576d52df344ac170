/*
 * initView reads the settlement and booking extras once. Three child screens then supply the
 * address, invoice and insured persons through onActivityResult. Confirming calls CartOrder, and
 * its reply OrderResult branches on the pay method. Balance goes straight to OrderComplete, Alipay
 * calls OrderComplete after a successful payment, and WeChat hands the order over and closes the
 * screen. OrderCompleteResult opens the success screen with the order id kept by OrderResult, so
 * that reply must come first. The loading overlay covers each server call and is hidden by its
 * reply or by error.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.alipay.AlipayHelper;
import com.calravel.softstaolibrary.library.wechatpay.WechatPayHelper;
import com.calravel.softstaolibrary.library.widget.FullyLinearLayoutManager;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.APIInterface;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.goods.JieSuanCart;
import com.calravel.yezhan.model.home.Insure;
import com.calravel.yezhan.model.home.Invoice;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.viewer.cart.OrderCartViewer;
import com.calravel.yezhan.mvp.viewer.cart.OrderConfirmViewer;
import com.calravel.yezhan.ui.activity.me.AddAddressActivity;
import com.calravel.yezhan.ui.activity.me.AddressListActivity;
import com.calravel.yezhan.ui.adapter.home.ConfirmAdapter;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.util.List;

/**
 * 确认订单: shows the settled goods ("info", a JieSuanCart) by shop with the total, collects the
 * address (physical goods only), invoice, insured persons, memo and pay method, places the order
 * for the same "cartGoodses" and pays it.
 */
public class OrderConfirmActivity extends BaseActivity implements OrderCartViewer, OrderConfirmViewer {

    /**
     * Request codes tell onActivityResult which child screen answered, so the three must differ.
     */
    private static final int REQUEST_ADDRESS = 1;
    private static final int REQUEST_INVOICE = 2;
    private static final int REQUEST_INSURE = 3;

    @BindView(R.id.total_price)
    TextView totalPrice;
    @BindView(R.id.goods_view)
    RecyclerView goodsView;
    @BindView(R.id.coupon_view)
    LinearLayout couponView;
    @BindView(R.id.coupon_name)
    TextView couponName;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    /**
     * Overlay shown while CartOrder or OrderComplete is waiting for the server.
     */
    @BindView(R.id.loading)
    RelativeLayout loading;
    @BindView(R.id.yue)
    RadioButton yue;
    @BindView(R.id.wechat)
    RadioButton wechat;
    @BindView(R.id.alipay)
    RadioButton alipay;
    /**
     * Shown until an address is picked, then replaced by addressDetail.
     */
    @BindView(R.id.add_address)
    TextView addAddress;
    @BindView(R.id.name_view)
    TextView nameView;
    @BindView(R.id.mobile_view)
    TextView mobileView;
    @BindView(R.id.sheng_view)
    TextView shengView;
    @BindView(R.id.shi_view)
    TextView shiView;
    @BindView(R.id.qu_view)
    TextView quView;
    @BindView(R.id.address_view)
    TextView addressView;
    @BindView(R.id.address_detail)
    LinearLayout addressDetail;
    /**
     * Visible only when is_entity is 1; otherwise no address is asked for.
     */
    @BindView(R.id.address_root)
    LinearLayout addressRoot;
    @BindView(R.id.invoice_detail)
    TextView invoiceDetail;
    @BindView(R.id.invoice_view)
    LinearLayout invoiceView;
    @BindView(R.id.memo)
    EditText memo;
    @BindView(R.id.insure_detail)
    TextView insureDetail;
    @BindView(R.id.insure_view)
    LinearLayout insureView;

    /**
     * Filled through the AIPresenter annotation with a CartInteractor; its replies come back
     * through OrderResult and OrderCompleteResult.
     */
    @AIPresenter(interactor = CartInteractor.class, presenter = CartPresenter.class)
    CartPresenter presenter;

    /**
     * Sent unchanged in CartOrder, so the order covers the same goods that were settled.
     */
    private List<CartGoods> cartGoodses;
    /**
     * Supplies the per-shop rows and the total; initView reads it straight away, so the extra must
     * be present.
     */
    private JieSuanCart info;
    /** 1 for physical goods, which need a delivery address; only GoodsDetailActivity passes it. */
    private int is_entity;
    /**
     * When true, the insured-persons row is shown.
     */
    private boolean insure_check;
    /**
     * The booking contact fields pass unchanged into CartOrder and are null when the sender did
     * not set them.
     */
    private String reserve_name;
    private String reserve_business;
    private String reserve_mobile;
    /** Must be the value the settlement was asked with (GroupBuyActivity's main goods, else 0). */
    private int master_goods_id;

    /**
     * Null until an address screen returns one; confirming physical goods is refused while it is
     * null.
     */
    private Address address;
    /**
     * Null until its screen returns one; while null, every invoice field is sent as null.
     */
    private Invoice invoice;
    /**
     * Null until the insure screen returns one; while null, names and id cards are sent as null.
     */
    private Insure insure;
    /** No screen or settlement field supplies coupons, so this stays null and is not sent. */
    private String coupon_sn;
    /**
     * Holds only "yue", "wxpay" or "alipay"; OrderResult branches on it.
     */
    private String payType = "yue";
    /**
     * Kept from OrderResult so toSuccess can still read the order id after OrderComplete answers.
     */
    private CartOrderSn cartOrderSn;

    @Override
    public int _ContentView() {
        return R.layout.activity_order_confirm;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        initTitle("确认订单");
        // A missing int extra reads as 0 and a missing boolean as false, which hides the address
        // and insure rows.
        cartGoodses = (List<CartGoods>) getIntent().getSerializableExtra("cartGoodses");
        info = (JieSuanCart) getIntent().getSerializableExtra("info");
        is_entity = getIntent().getIntExtra("is_entity", 0);
        insure_check = getIntent().getBooleanExtra("insure_check", false);
        reserve_name = getIntent().getStringExtra("reserve_name");
        reserve_business = getIntent().getStringExtra("reserve_business");
        reserve_mobile = getIntent().getStringExtra("reserve_mobile");
        master_goods_id = getIntent().getIntExtra("master_goods_id", 0);

        goodsView.setNestedScrollingEnabled(false);
        goodsView.setLayoutManager(new FullyLinearLayoutManager(this));
        goodsView.setAdapter(new ConfirmAdapter(info.getShops()));
        // The rmb string resource is put in front of the total as plain text.
        totalPrice.setText(getResources().getString(R.string.rmb) + info.getTotal_price());

        addressRoot.setVisibility(is_entity == 1 ? View.VISIBLE : View.GONE);
        insureView.setVisibility(insure_check ? View.VISIBLE : View.GONE);
        // The coupon row shows a fixed "no coupon" text, since nothing here fills coupons.
        couponName.setText("暂无可用优惠券");

        // Checked before the listener is attached, so payType starts as "yue" by hand.
        yue.setChecked(true);
        // Maps each button to the payType string that CartOrder sends and OrderResult switches on;
        // an id outside the three leaves payType as it was.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.yue:
                    payType = "yue";
                    break;
                case R.id.wechat:
                    payType = "wxpay";
                    break;
                case R.id.alipay:
                    payType = "alipay";
                    break;
            }
        });
    }

    @OnClick({R.id.coupon_view, R.id.add_address, R.id.address_detail, R.id.invoice_view, R.id.insure_view, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coupon_view:
                LZToast.getInstance(context).showToast("暂无可用优惠券");
                break;
            case R.id.add_address:
                // flag 1 and cart true go to the new-address screen; its result returns under
                // REQUEST_ADDRESS, the same code as the list screen.
                startActivityForResult(new Intent(context, AddAddressActivity.class)
                        .putExtra("flag", 1).putExtra("cart", true), REQUEST_ADDRESS);
                break;
            case R.id.address_detail:
                startActivityForResult(new Intent(context, AddressListActivity.class)
                        .putExtra("cart", true), REQUEST_ADDRESS);
                break;
            case R.id.invoice_view:
                // The current invoice, null at first, is passed so the screen can start from the
                // earlier choice.
                startActivityForResult(new Intent(context, InvoiceActivity.class)
                        .putExtra("invoice", invoice), REQUEST_INVOICE);
                break;
            case R.id.insure_view:
                startActivityForResult(new Intent(context, InsureActivity.class)
                        .putExtra("insure", insure), REQUEST_INSURE);
                break;
            case R.id.confirm_btn:
                // Only physical goods need an address; for other goods the order goes on with
                // address null.
                if (is_entity == 1 && address == null) {
                    LZToast.getInstance(context).showToast("请选择收货地址");
                } else {
                    CartOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty return keeps whatever was chosen before.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ADDRESS:
                // The child screen must return a non-null address extra, since its fields are read
                // at once; the detail block then replaces the add button.
                address = (Address) data.getSerializableExtra("address");
                addAddress.setVisibility(View.GONE);
                addressDetail.setVisibility(View.VISIBLE);
                nameView.setText(address.getContactman());
                mobileView.setText(address.getMobile());
                shengView.setText(address.getProvince());
                shiView.setText(address.getCity());
                quView.setText(address.getDistrict());
                addressView.setText(address.getAddress());
                break;
            case REQUEST_INVOICE:
                invoice = (Invoice) data.getSerializableExtra("invoice");
                // The invoice extra must be non-null for the same reason; only its name is shown.
                invoiceDetail.setText(invoice.getInvoice_name());
                break;
            case REQUEST_INSURE:
                insure = (Insure) data.getSerializableExtra("insure");
                // Only the names are shown; the id cards are sent later in CartOrder.
                insureDetail.setText(insure.getNames());
                break;
        }
    }

    @Override
    public void CartOrder() {
        // The overlay stays until OrderResult or error hides it. integral_cash is "" as in the
        // settlement request.
        loading.setVisibility(View.VISIBLE);
        // Invoice and insure values are sent one by one, each null when nothing was chosen; the
        // memo is sent as typed, even when empty.
        presenter.CartOrder(address, cartGoodses, payType, coupon_sn, "",
                reserve_name, reserve_business, reserve_mobile,
                invoice == null ? null : invoice.getInvoice_name(),
                invoice == null ? null : invoice.getInvoice_tax_id(),
                invoice == null ? null : invoice.getInvoice_address(),
                invoice == null ? null : invoice.getInvoice_mobile(),
                invoice == null ? null : invoice.getInvoice_bank_name(),
                invoice == null ? null : invoice.getInvoice_bank_card(),
                invoice == null ? null : invoice.getInvoice_email(),
                insure == null ? null : insure.getNames(),
                insure == null ? null : insure.getIdcards(),
                memo.getText().toString(),
                master_goods_id);
    }

    @Override
    public void OrderResult(CartOrderSn cartOrderSn) {
        // The overlay is hidden before branching; on the balance path OrderComplete shows it again
        // at once.
        loading.setVisibility(View.GONE);
        this.cartOrderSn = cartOrderSn;
        // payType is read when the reply arrives, not when the order was submitted.
        switch (payType) {
            case "yue":
                OrderComplete(cartOrderSn.getOrder_sn());
                break;
            case "wxpay":
                wechatPay(cartOrderSn);
                break;
            case "alipay":
                aliPay(cartOrderSn);
                break;
        }
    }

    @Override
    public void OrderComplete(String OrderSn) {
        // Reached from the balance path and from a successful Alipay payment; the overlay stays
        // until OrderCompleteResult or error hides it.
        loading.setVisibility(View.VISIBLE);
        presenter.OrderComplete(OrderSn);
    }

    @Override
    public void OrderCompleteResult(Object o) {
        loading.setVisibility(View.GONE);
        toSuccess();
    }

    /** Opens the success screen for the placed order and closes this one, so Back cannot resubmit. */
    private void toSuccess() {
        // Passes the order id, not the order sn, from the cartOrderSn kept by OrderResult.
        startActivity(new Intent(context, OrderConfirmSuccessActivity.class)
                .putExtra("orderId", cartOrderSn.getOrder_id()));
        finish();
    }

    /**
     * 支付宝支付; on success the order is confirmed with the server before the success screen.
     */
    private void aliPay(CartOrderSn order) {
        AlipayHelper alipayHelper = new AlipayHelper(this);
        // The description is the app name followed by the goods-order suffix.
        alipayHelper.setDiscription(getResources().getString(R.string.app_name) + "-商品订单");
        alipayHelper.setNotifyURL(APIInterface.NOTIFY_URL);
        alipayHelper.setOrderTitle(order.getOrder_sn());
        alipayHelper.setPartnerId("YOUR_ALIPAY_PARTNER_ID");
        alipayHelper.setSeller("YOUR_ALIPAY_SELLER_ACCOUNT");
        alipayHelper.setPrivateKey("YOUR_ALIPAY_PRIVATE_KEY");
        // The order sn serves as both title and trade number, so the payment can be matched to
        // this order.
        alipayHelper.setTradeNo(order.getOrder_sn());
        // The total goes through its text form; for example, 12.5 becomes "12.5".
        alipayHelper.setPrice("" + order.getTotal_price());
        alipayHelper.setPayCallBack(new AlipayHelper.PayCallBack() {
            @Override
            public void onPayBack(String s, AlipayHelper.PAY_STATUS status) {
                // On success the server is asked to complete the order, and OrderCompleteResult
                // then opens the success screen.
                if (status == AlipayHelper.PAY_STATUS.SUCCESS) {
                    OrderComplete(order.getOrder_sn());
                } else if (status == AlipayHelper.PAY_STATUS.FAIL) {
                    // The order stays unpaid in the order list.
                    LZToast.getInstance(OrderConfirmActivity.this).showToast("支付失败");
                    finish();
                } else if (status == AlipayHelper.PAY_STATUS.CONFIRMING) {
                    // While the payment is being confirmed, the screen stays open and nothing else
                    // is done here.
                    LZToast.getInstance(OrderConfirmActivity.this).showToast("支付确认中");
                }
            }

            @Override
            public void alipayNotInsall() {

            }
        });
        alipayHelper.pay();
    }

    /**
     * 调用微信支付. WeChat answers its own entry screen, not this one, so this screen closes once
     * the order is handed over; a second submit would place a second order.
     */
    private void wechatPay(CartOrderSn order) {
        WechatPayHelper payHelper = WechatPayHelper.getInstance(getContext());
        payHelper.setTradeNo(order.getOrder_sn());
        // The total is turned into a float through its text, for example 12.5 → "12.5" → 12.5f.
        payHelper.setPrice(Float.parseFloat(order.getTotal_price() + ""));
        payHelper.setAppId("YOUR_WECHAT_APP_ID");
        payHelper.setAppKey("YOUR_WECHAT_APP_KEY");
        payHelper.setPartnerId("YOUR_WECHAT_PARTNER_ID");
        payHelper.setProductName(getResources().getString(R.string.app_name) + "-商品订单");
        payHelper.setNotify_url(APIInterface.WX_NOTIFY_URL);
        payHelper.pay();
        // Closes right after handing over, because the outcome is reported to WeChat's own entry
        // screen.
        finish();
    }

    @Override
    protected void error(String msg) {
        // The base shows the message first; hiding the overlay afterwards lets the user submit
        // again.
        super.error(msg);
        loading.setVisibility(View.GONE);
    }
}
