/*
 * Collects a company's shop-entry application from a form and submits it through ShopPresenter.
 * Pressing submit copies the text fields into the shared ShopApplyCondition, checks the four
 * required fields, shows the loading overlay and calls the presenter. The presenter answers
 * through applyResult on success or error on failure, and both hide the overlay. The address is
 * picked in ChangeAddressActivity and written into the same condition object in onActivityResult,
 * so it stays set across submit attempts.
 */
package com.calravel.yezhan.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.shop.ShopApplyCondition;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.presenter.shop.ShopPresenter;
import com.calravel.yezhan.mvp.viewer.shop.ShopApplyViewer;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.me.ChangeAddressActivity;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * 企业入驻
 */
public class CompanyFragment extends BaseFragment implements ShopApplyViewer {
    @BindView(R.id.top_memo)
    TextView topMemo;
    @BindView(R.id.shop_name)
    EditText shopName;
    @BindView(R.id.staff_num)
    EditText staffNum;
    @BindView(R.id.tax_num)
    EditText taxNum;
    @BindView(R.id.trade)
    EditText trade;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.bank_name)
    EditText bankName;
    @BindView(R.id.bank_card)
    EditText bankCard;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.apply_memo)
    EditText applyMemo;
    @BindView(R.id.loading)
    RelativeLayout loading;

    /**
     * Request code for the address picker; onActivityResult matches it to route the returned
     * Address.
     */
    private final int ADDRESS = 1;

    /**
     * One condition object serves the whole fragment: address parts set from the picker stay on
     * it, while each submit press overwrites the text fields.
     */
    private ShopApplyCondition condition = new ShopApplyCondition();

    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;

    private Address addressData = new Address();

    @Override
    public int _ContentView() {
        return R.layout.fragment_company;
    }

    @Override
    public void initView() {

    }

    @OnClick({R.id.submit_btn, R.id.address, R.id.protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The fields are copied into condition before validation, so a rejected press still
            // leaves the typed values on condition.
            case R.id.submit_btn:
                condition.setName(shopName.getText().toString());
                condition.setPerson_num(staffNum.getText().toString());
                condition.setTax_id(taxNum.getText().toString());
                condition.setMobile(mobile.getText().toString());
                condition.setTrade(trade.getText().toString());
                condition.setBank_name(bankName.getText().toString());
                condition.setBank_card(bankCard.getText().toString());
                condition.setReason(applyMemo.getText().toString());
                // Fixed type id sent with every application from this form.
                condition.setType_id("100");
                if (applyCheck()) {
                    apply();
                }
                break;
            case R.id.address:
                // The picked address comes back to onActivityResult under request code ADDRESS.
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), ADDRESS);
                break;
            case R.id.protocol:
                Intent serviceIntent = new Intent(getContext(), WebViewActivity.class);
                serviceIntent.putExtra("title", "入驻协议");
                serviceIntent.putExtra("url", "http://portal.example/wap.php?app=article&act=detail&is_app=1&id=7");
                startActivity(serviceIntent);
                break;
        }
    }

    /**
     * Checks name, staff count, tax number and phone in that order and stops at the first empty
     * one, so at most one toast shows per press. Trade, bank and memo may be empty. Example: with
     * both name and phone empty, only the name message appears.
     */
    private boolean applyCheck() {
        boolean check = true;
        if (TextUtils.isEmpty(shopName.getText().toString())) {
            LZToast.getInstance(mContext).showToast("企业名称不能为空");
            check = false;
        } else if (TextUtils.isEmpty(staffNum.getText().toString())) {
            LZToast.getInstance(mContext).showToast("员工人数不能为空");
            check = false;
        } else if (TextUtils.isEmpty(taxNum.getText().toString())) {
            LZToast.getInstance(mContext).showToast("税号不能为空");
            check = false;
        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            LZToast.getInstance(mContext).showToast("联系电话不能为空");
            check = false;
        }
        return check;
    }

    @Override
    public void apply() {
        // The overlay is shown before the request and hidden again in applyResult or error,
        // whichever the presenter calls.
        loading.setVisibility(View.VISIBLE);
        presenter.apply(condition);
    }

    @Override
    public void applyResult(Object object) {
        loading.setVisibility(View.GONE);
        LZToast.getInstance(mContext).showToast("提交成功，请耐心等待平台审核");
        // Closes the hosting activity once the application is accepted, ending the form.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other result code, leaves the previous address in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS:
                    addressData = (Address) data.getSerializableExtra("address");
                    condition.setProvince(addressData.getProvince());
                    condition.setCity(addressData.getCity());
                    condition.setDistrict(addressData.getDistrict());
                    condition.setAddress(addressData.getAddress());
                    // The parts are joined with no separator, so province, city, district and
                    // street appear as one continuous string.
                    address.setText(addressData.getProvince() + addressData.getCity() + addressData.getDistrict() + addressData.getAddress());
                    break;
            }
        }
    }

    @Override
    public void error(Object tag, Object error) {
        // Base error handling runs first, then the overlay is hidden so the user can edit and
        // submit again.
        super.error(tag, error);
        loading.setVisibility(View.GONE);
    }
}
