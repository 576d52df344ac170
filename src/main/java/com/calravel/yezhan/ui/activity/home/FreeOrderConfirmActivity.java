/*
 * Collects a delivery address for a timed-purchase order and submits it with the item list that
 * FreeDetailActivity passes in under "info". The area field is filled from a province, city and
 * district dialog, and check validates the form. The address object is filled only after check
 * passes, and then CartOrder sends it. OrderResult closes the screen on success, while error only
 * hides the loading overlay.
 */
package com.calravel.yezhan.ui.activity.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.addressChoose.ChangeAddressBottomDialog;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.cart.CartGoods;
import com.calravel.yezhan.model.goods.CartOrderSn;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.interactor.cart.CartInteractor;
import com.calravel.yezhan.mvp.presenter.cart.CartPresenter;
import com.calravel.yezhan.mvp.viewer.cart.OrderCartViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import info.hoang8f.widget.FButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动支付确认
 */

public class FreeOrderConfirmActivity extends BaseActivity implements OrderCartViewer{
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    @BindView(R.id.submit_btn)
    FButton submitBtn;
    @BindView(R.id.loading)
    RelativeLayout loading;

    /**
     * Last chosen region, null until the dialog reports one; the dialog is also preselected from
     * it.
     */
    private String provinces;
    private String citys;
    private String district;
    private List<CartGoods> cartGoodses =new ArrayList<>();
    /**
     * Reused on each submit; its fields are overwritten before every order.
     */
    private Address address=new Address();

    @Override
    public int _ContentView() {
        return R.layout.activity_add_address;
    }

    @AIPresenter(interactor = CartInteractor.class, presenter = CartPresenter.class)
    CartPresenter presenter;

    @Override
    public void initView() {
        initTitle("收货地址");
        // Unchecked cast of the list FreeDetailActivity put under "info".
        cartGoodses= (List<CartGoods>) getIntent().getSerializableExtra("info");
        submitBtn.setText("确定");
    }

    @OnClick({R.id.area, R.id.submit_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.area:
                ChangeAddressBottomDialog mChangeAddressDialog=new ChangeAddressBottomDialog(getContext());
                // Preselects the last choice, or a fixed default region before the first one is
                // made.
                if (provinces!=null){
                    mChangeAddressDialog.setAddress(provinces,citys,district);
                }else {
                    mChangeAddressDialog.setAddress("广东省","广州市","荔湾区");
                }
                mChangeAddressDialog.show();
                // Keeps the three names separately for the address, while the field shows them
                // joined.
                mChangeAddressDialog.setAddresskListener((provinceName, cityName, districtName) -> {
                    provinces=provinceName;
                    citys=cityName;
                    district=districtName;
                    area.setText(provinceName+cityName+districtName);
                });
                break;
            case R.id.submit_btn:
                if (check()) {
                    address.setContactman(name.getText().toString().trim());
                    address.setMobile(mobile.getText().toString().trim());
                    address.setProvince(provinces);
                    address.setCity(citys);
                    address.setDistrict(district);
                    address.setAddress(addressDetail.getText().toString().trim());
                    // The logged-in user's id is parsed to an int for the member id.
                    address.setMember_id(Integer.valueOf(UserManager.getInstance().getUser().getId()));
                    CartOrder();
                }
                break;
        }
    }

    /**
     * Shows the first empty field in form order and returns false; typed fields are trimmed first,
     * as they are stored, so input of only spaces counts as empty.
     */
    private boolean check() {
        boolean ok = false;
        if(TextUtils.isEmpty(name.getText().toString().trim())){
            LZToast.getInstance(context).showToast("请输入姓名");
        } else if(TextUtils.isEmpty(mobile.getText().toString().trim())){
            LZToast.getInstance(context).showToast("请输入手机号码");
        }else if(TextUtils.isEmpty(area.getText().toString())){
            LZToast.getInstance(context).showToast("请选择省市区");
        }else if(TextUtils.isEmpty(addressDetail.getText().toString().trim())){
            LZToast.getInstance(context).showToast("请输入详细地址");
        }else{
            ok = true;
        }
        return ok;
    }

    @Override
    public void CartOrder() {
        // The overlay stays until OrderResult or error hides it.
        loading.setVisibility(View.VISIBLE);
        presenter.CartOrder(address, cartGoodses, "yue", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", 0);
    }

    @Override
    public void OrderResult(CartOrderSn cartOrderSn) {
        loading.setVisibility(View.GONE);
        LZToast.getInstance(context).showToast("恭喜您已抢到");
        // Closing returns to the detail page, whose onResume reloads the goods.
        finish();
    }

    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
    }
}
