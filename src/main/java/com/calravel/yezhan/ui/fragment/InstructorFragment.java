/*
 * Runs the instructor application form: the user picks two photos (qualification certificate and
 * ID card), fills in shop name, contact, phone, address and a reason, then submits. Each photo tap
 * asks for storage and camera permission and opens a single-image picker with cropping. The
 * cropped file comes back through onActivityResult, is uploaded through UploadPresenter under a
 * tag, and uploadResult stores the returned URL in the shared ShopApplyCondition. The address
 * comes back the same way from ChangeAddressActivity. On submit the text fields are copied into
 * the condition and checked by applyCheck; apply then hands the condition to ShopPresenter, and
 * applyResult or error hides the overlays.
 */
package com.calravel.yezhan.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.progressBar.RoundProgressBarWidthNumber;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.shop.ShopApplyCondition;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.interactor.upload.UploadInteractor;
import com.calravel.yezhan.mvp.presenter.shop.ShopPresenter;
import com.calravel.yezhan.mvp.presenter.upload.UploadPresenter;
import com.calravel.yezhan.mvp.viewer.shop.ShopApplyViewer;
import com.calravel.yezhan.mvp.viewer.upload.UploadTargetViewer;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.me.ChangeAddressActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.util.List;

/**
 * description  教官入驻申请界面
 */
public class InstructorFragment extends BaseFragment implements ShopApplyViewer,UploadTargetViewer{
    @BindView(R.id.top_memo)
    TextView topMemo;
    @BindView(R.id.business_pic)
    ImageView businessPic;
    @BindView(R.id.business_tip)
    TextView businessTip;
    @BindView(R.id.idcard_pic)
    ImageView idcardPic;
    @BindView(R.id.idcard_tip)
    TextView idcardTip;
    @BindView(R.id.license_pic)
    ImageView licensePic;
    @BindView(R.id.license_tip)
    TextView licenseTip;
    @BindView(R.id.other_pic)
    ImageView otherPic;
    @BindView(R.id.other_tip)
    TextView otherTip;
    @BindView(R.id.bottom_pic_view)
    LinearLayout bottomPicView;
    @BindView(R.id.shop_name)
    EditText shopName;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.apply_memo)
    EditText applyMemo;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.type_view)
    LinearLayout typeView;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.progress)
    RoundProgressBarWidthNumber progress;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;

    /**
     * Request code for the address picker. It must differ from BUSINESS and IDCARD, because one
     * switch in onActivityResult dispatches on all three.
     */
    private final int ADDRESS = 1;
    /**
     * One request object that builds up over several steps: upload callbacks set picture URLs, the
     * address result sets location fields, and submit sets the text fields. Values set earlier
     * survive until submit.
     */
    private ShopApplyCondition condition = new ShopApplyCondition();
    /**
     * Request codes passed to PictureSelector.forResult; onActivityResult matches them to choose
     * the upload tag, "business" or "idcard".
     */
    private static final int BUSINESS = 100;
    private static final int IDCARD = 101;

    @OnClick({R.id.submit_btn, R.id.address, R.id.protocol, R.id.business_pic,R.id.idcard_pic})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Text fields are copied into condition before validation, and the type id is fixed to
            // "4" for this form. applyCheck still reads the text from the views themselves, while
            // pictures and province come from condition.
            case R.id.submit_btn:
                //提交

                condition.setName(shopName.getText().toString());
                condition.setContacter(name.getText().toString());
                condition.setMobile(mobile.getText().toString());
                condition.setReason(applyMemo.getText().toString());
                condition.setType_id("4");
                // When the check fails, applyCheck has already shown a toast, so nothing else
                // happens here.
                if(applyCheck()){
                    apply();
                }
                break;
            case R.id.address:
                //详细地址
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), ADDRESS);
                break;
            case R.id.protocol:
                //入驻协议
                Intent serviceIntent = new Intent(getContext(), WebViewActivity.class);
                serviceIntent.putExtra("title", "入驻协议");
                serviceIntent.putExtra("url", "http://portal.example/wap.php?app=article&act=detail&is_app=1&id=7");
                startActivity(serviceIntent);
                break;
            case R.id.business_pic:
                //教官资格证
                new RxPermissions((Activity) mContext)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                // Cropping is enabled, so onActivityResult uploads the crop path
                                // of the first selected item. BUSINESS routes the result to the
                                // "business" tag.
                                PictureSelector.create(this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(true)
                                        .isCamera(true)
                                        .enableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(BUSINESS);
                            }
                        });
                break;
            case R.id.idcard_pic:
                //身份证
                new RxPermissions((Activity) mContext)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(true)
                                        .isCamera(true)
                                        .enableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(IDCARD);
                            }
                        });
                break;
        }
    }

    /**
     * 验证提交信息
     */
    private boolean applyCheck() {
        if (condition.getBusiness_license_pic()==null||condition.getBusiness_license_pic().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传教官资格证");
        } else if (condition.getIdcard_pic1()==null||condition.getIdcard_pic1().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传身份证");
        }else if(TextUtils.isEmpty(shopName.getText().toString())){
            LZToast.getInstance(mContext).showToast("店铺名称不能为空");
        }else if(TextUtils.isEmpty(name.getText().toString())){
            LZToast.getInstance(mContext).showToast("联系人不能为空");
        }else if(TextUtils.isEmpty(mobile.getText().toString())){
            LZToast.getInstance(mContext).showToast("联系电话不能为空");
        }else if(condition.getProvince()==null||condition.getProvince().equals("")){
            LZToast.getInstance(mContext).showToast("地址不能为空");
        }else{
            return true;
        }
        return false;
    }

    @Override
    public int _ContentView() {
        return R.layout.fragment_apply;
    }

    @Override
    public void initView() {
        topMemo.setText("入驻三部曲：1.提交资料2.等待审核3.成为职业教官");
        businessTip.setText("教官资格证");
        idcardTip.setText("身份证");
        bottomPicView.setVisibility(View.GONE);
    }

    @Override
    public void uploadForTarget(String tag, File file) {
        uploadPresenter.uploadForTarget(tag, file, progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadResult(String tag, String url) {
        switch (tag){
            case "business":
                Glide.with(this).load(url).into(businessPic);
                condition.setBusiness_license_pic(url);
                break;
            case "idcard":
                Glide.with(this).load(url).into(idcardPic);
                condition.setIdcard_pic1(url);
                break;
        }
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Last address picked; each ADDRESS result replaces it.
     */
    private Address addressData = new Address();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored, so earlier values stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS:
                    //地址
                    addressData = (Address) data.getSerializableExtra("address");

                    condition.setProvince(addressData.getProvince());
                    condition.setCity(addressData.getCity());
                    condition.setDistrict(addressData.getDistrict());
                    condition.setAddress(addressData.getAddress());
                    // The parts are joined with no separator. Province "A", city "B", district "C"
                    // and address "D" display as "ABCD".
                    address.setText(addressData.getProvince()
                            + addressData.getCity()
                            + addressData.getDistrict()
                            + addressData.getAddress());
                    break;
                case BUSINESS:
                    // In SINGLE selection mode the first entry is the chosen picture. Its cut path
                    // is used because cropping was enabled.
                    List<LocalMedia> pics = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("business", new File(pics.get(0).getCutPath()));
                    break;
                case IDCARD:
                    List<LocalMedia> pics1 = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("idcard", new File(pics1.get(0).getCutPath()));
                    break;
            }
        }
    }

    /**
     * Both presenters are injected through AIPresenter with their interactor classes; neither is
     * created in this class.
     */
    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;
    @AIPresenter(interactor = UploadInteractor.class, presenter = UploadPresenter.class)
    UploadPresenter uploadPresenter;

    @Override
    public void apply() {
        loading.setVisibility(View.VISIBLE);
        presenter.apply(condition);
    }

    @BindView(R.id.loading)
    RelativeLayout loading;

    @Override
    public void applyResult(Object o) {
        loading.setVisibility(View.GONE);
        LZToast.getInstance(mContext).showToast("提交成功，请耐心等待平台审核");
        getActivity().finish();
    }

    @Override
    public void error(Object tag, Object obj) {
        super.error(tag, obj);
        loading.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }


}
