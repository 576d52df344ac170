/*
 * Lets the user pick a province, city and district from a bottom dialog and type a street detail,
 * then returns them with RESULT_OK as a serializable Address under "address". A tap on the area
 * label opens the dialog, whose callback fills both the shown text and the shared address object.
 * The title-bar button later checks that object and sends it back.
 */
package com.calravel.yezhan.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.addressChoose.ChangeAddressBottomDialog;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.model.me.Address;

public class ChangeAddressActivity extends BaseActivity {

    @BindView(R.id.address_detail) EditText addressDetail;
    @BindView(R.id.area) TextView area;
    private Address address = new Address();
    /**
     * The last region picked, kept so that reopening the dialog starts from it.
     */
    private String provinces;
    private String citys;
    private String district;


    @Override
    public int _ContentView() {
        return R.layout.activity_change_address;
    }

    @Override
    public void initView() {
        initTitle("联系地址");
        titleBar.setRightText("完成");
        titleBar.setRightTextViewOnClick(view -> {
            // The detail text is copied in before check runs, so validation sees what is typed
            // now.
            address.setAddress(addressDetail.getText().toString());
            if (check()){
                // The launching intent is reused, so any extras the caller sent come back along
                // with the address.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("address",address);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Returns true only when both province and detail are non-empty; it checks the region first
     * and shows one toast for the first gap it finds.
     */
    private boolean check() {
        boolean flag = false;
        if (address.getProvince() == null || address.getProvince().equals("")){
            LZToast.getInstance(context).showToast("请选择省市区");
        }else if (address.getAddress() == null || address.getAddress().equals("")){
            LZToast.getInstance(context).showToast("请输入详细地址");
        }else {
            flag = true;
        }
        return flag;
    }

    @OnClick(R.id.area)
    public void onClick() {
        ChangeAddressBottomDialog mChangeAddressDialog = new ChangeAddressBottomDialog(getContext());
        if (provinces != null){
            mChangeAddressDialog.setAddress(provinces, citys, district);
        }else {
            // This default only positions the dialog. The address gets no province until the
            // listener fires, so check keeps failing until a region is chosen.
            mChangeAddressDialog.setAddress("广东省", "广州市", "荔湾区");
        }
        mChangeAddressDialog.show();
        mChangeAddressDialog.setAddresskListener(((province, city, district) -> {
            this.provinces = province;
            this.citys = city;
            this.district = district;
            area.setText(province + city + district);
            address.setProvince(province);
            address.setCity(city);
            address.setDistrict(district);
        }));
    }
}
