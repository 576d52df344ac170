/*
 * Lets the user fill in a delivery address, either new or prefilled from an address passed in, and
 * sends it through the address presenter. The "flag" extra picks the mode (1 new, 0 edit), and the
 * "cart" extra marks a launch that must hand the saved address back. Submitting validates the
 * fields, copies them and the chosen region into the Address, then calls addAddress or
 * editAddress. The presenter reports back through addResult or editResult, and each of them closes
 * the screen. The region picker dialog keeps the chosen province, city and district in fields that
 * both the prefill and the submit read.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.addressChoose.ChangeAddressBottomDialog;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.mvp.interactor.me.AddressInteractor;
import com.calravel.yezhan.mvp.presenter.me.AddressPresenter;
import com.calravel.yezhan.mvp.viewer.me.AddAddressViewer;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

public class AddAddressActivity extends BaseActivity implements AddAddressViewer {
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address_detail)
    EditText addressDetail;
    /**
     * Mode from the "flag" extra, defaulting to 0, which is the edit mode; 1 means new, and any
     * other value sets no title and no prefill.
     */
    private int flag = 0;
    private Address address;
    @AIPresenter(interactor = AddressInteractor.class, presenter = AddressPresenter.class)
    AddressPresenter presenter;
    private String provinces;
    private String citys;
    private String district;
    /**
     * True when launched from the cart; it forces submit to add and makes addResult return the
     * address to the caller.
     */
    private boolean isCart = false;

    @Override
    public int _ContentView() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        isCart = getIntent().getBooleanExtra("cart", false);
        address = (Address) getIntent().getSerializableExtra("address");
        if (flag == 1)
            initTitle("新增收货地址");
        else if (flag == 0) {
            initTitle("编辑收货地址");
            // Edit mode reads the passed address, so a launch with flag 0 must supply one under
            // "address".
            provinces = address.getProvince();
            citys = address.getCity();
            district = address.getDistrict();
            name.setText(address.getContactman());
            mobile.setText(address.getMobile());
            area.setText(provinces + citys + district);
            addressDetail.setText(address.getAddress());
        }
    }


    /**
     * 新增收货地址
     */
    @Override
    public void addAddress() {
        presenter.addAddress(address);
    }


    /**
     * 编辑收货地址
     */
    @Override
    public void editAddress() {
        presenter.editAddress(address);
    }

    @Override
    public void addResult(Object result) {
        LZToast.getInstance(context).showToast("添加成功");
        if (isCart) {
            Intent intent = getIntent();
            Bundle bundle = intent.getExtras();
            // getExtras is non-null here because a cart launch carries the "cart" extra; the saved
            // address goes back under "address" with RESULT_OK.
            bundle.putSerializable("address", address);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void editResult(Object result) {
        LZToast.getInstance(context).showToast("修改成功");
        finish();
    }

    @OnClick({R.id.area, R.id.submit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.area:
                final ChangeAddressBottomDialog mChangeAddressDialog = new ChangeAddressBottomDialog(getContext());
                // The picker opens on the stored region when one was chosen or prefilled, and
                // otherwise on a fixed default region.
                if (provinces != null) {
                    mChangeAddressDialog.setAddress(provinces, citys, district);
                } else {
                    mChangeAddressDialog.setAddress("广东省", "广州市", "荔湾区");
                }
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener((province, city, district) -> {
                    provinces = province;
                    citys = city;
                    // The lambda's district parameter hides the field, so the field is reached
                    // through the outer instance.
                    AddAddressActivity.this.district = district;
                    area.setText(province + city + district);
                });
                break;
            case R.id.submit_btn:
                if (check()) {
                    // Submit stops silently when no region was ever chosen or prefilled.
                    if (provinces == null && citys == null && district == null)
                        return;
                    // Add mode may start with no address, so a fresh one is built; in edit mode
                    // the passed object is changed in place.
                    if (address == null)
                        address = new Address();
                    address.setContactman(name.getText().toString().trim());
                    address.setMobile(mobile.getText().toString().trim());
                    address.setProvince(provinces);
                    address.setCity(citys);
                    address.setDistrict(district);
                    address.setAddress(addressDetail.getText().toString().trim());
                    // The member id expects the logged-in user's id to be a decimal string, since
                    // Integer.valueOf throws on anything else.
                    address.setMember_id(Integer.valueOf(UserManager.getInstance().getUser().getId()));

                    // A cart launch adds even when the screen was opened for editing.
                    if (flag == 1 || isCart)
                        addAddress();
                    else editAddress();
                }
                break;
        }
    }

    /**
     * Fields are checked in the order name, mobile, region, detail; the first empty one shows its
     * prompt and ends the check with false.
     */
    private boolean check() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入姓名");
            return false;
        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入手机号码");
            return false;
        } else if (TextUtils.isEmpty(area.getText().toString())) {
            LZToast.getInstance(context).showToast("请选择省市区");
            return false;
        } else if (TextUtils.isEmpty(addressDetail.getText().toString())) {
            LZToast.getInstance(context).showToast("请输入详细地址");
            return false;
        }
        return true;
    }
}
