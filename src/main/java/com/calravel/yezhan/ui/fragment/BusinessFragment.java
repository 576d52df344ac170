/*
 * Collects a shop application (four images, shop name, contact, mobile, address and memo) and
 * submits it through ShopPresenter. Tapping an image asks for storage and camera permission, then
 * opens a single-image picker with cropping. The cropped file comes back in onActivityResult,
 * which hands it to UploadPresenter under a tag. uploadResult matches that tag, shows the image
 * and stores its URL in the shared ShopApplyCondition, and the address result fills the same
 * object. On submit the text fields are copied in, applyCheck validates them and apply sends the
 * condition; applyResult or error hides the overlays again.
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
 * Acts as the viewer for both presenters: uploadResult and applyResult are their callbacks, and
 * error closes whichever overlay is showing.
 */
public class BusinessFragment extends BaseFragment implements ShopApplyViewer,UploadTargetViewer {
    /**
     * Request codes for the picker, one per image slot. onActivityResult maps each back to its
     * upload tag, so each must stay distinct from the others and from ADDRESS.
     */
    private static final int BUSINESS = 100;
    private static final int IDCARD = 101;
    private static final int LICENSE = 102;
    private static final int OTHER = 103;
    /**
     * Request code for ChangeAddressActivity. It is read only in the same onActivityResult switch
     * as the picker codes.
     */
    private final int ADDRESS = 1;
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
    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;
    @AIPresenter(interactor = UploadInteractor.class, presenter = UploadPresenter.class)
    UploadPresenter uploadPresenter;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.type_view)
    LinearLayout typeView;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    /**
     * Handed to UploadPresenter on each upload. progressLayout, which wraps it, is shown when an
     * upload starts and hidden on result or error.
     */
    @BindView(R.id.progress)
    RoundProgressBarWidthNumber progress;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    /**
     * Overlay shown while the application is being submitted.
     */
    @BindView(R.id.loading)
    RelativeLayout loading;

    /**
     * Filled in across the fragment's lifetime. Upload URLs and address parts are written as
     * results arrive, while text fields are written only on submit. An earlier upload therefore
     * stays in place when a later step fails or the user submits twice.
     */
    private ShopApplyCondition condition = new ShopApplyCondition();
    /**
     * Replaced by each address result, whose four parts are copied into condition at once.
     */
    private Address addressData = new Address();

    @Override
    public int _ContentView() {
        return R.layout.fragment_apply;
    }

    @Override
    public void initView() {
        typeView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.business_pic, R.id.idcard_pic, R.id.license_pic, R.id.other_pic, R.id.address,R.id.checkbox1,
            R.id.protocol,R.id.submit_btn})
    public void onViewClicked(View view) {
        // The four image cases differ only in the request code passed to forResult.
        switch (view.getId()) {
            case R.id.business_pic:
                // mContext is cast to Activity for RxPermissions. The picker opens only if both
                // storage and camera permission are granted; otherwise the tap does nothing.
                new RxPermissions((Activity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(result -> {
                    if (result) {
                        // Created from the fragment so the result reaches this fragment's
                        // onActivityResult under the code below. Cropping is on, which is why the
                        // result is read from the cut path.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)// 是否裁剪 true or false
                                .freeStyleCropEnabled(true)
                                .forResult(BUSINESS);
                    }
                });
                break;
            case R.id.idcard_pic:
                new RxPermissions((Activity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(result -> {
                    if (result) {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)// 是否裁剪 true or false
                                .freeStyleCropEnabled(true)
                                .forResult(IDCARD);
                    }
                });
                break;
            case R.id.license_pic:
                new RxPermissions((Activity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(result -> {
                    if (result) {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)// 是否裁剪 true or false
                                .freeStyleCropEnabled(true)
                                .forResult(LICENSE);
                    }
                });
                break;
            case R.id.other_pic:
                new RxPermissions((Activity) mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).subscribe(result -> {
                    if (result) {
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .selectionMode(PictureConfig.SINGLE)
                                .previewImage(true)
                                .isCamera(true)
                                .enableCrop(true)// 是否裁剪 true or false
                                .freeStyleCropEnabled(true)
                                .forResult(OTHER);
                    }
                });
                break;
            case R.id.address:
                // The result arrives under ADDRESS, carrying the chosen Address as a serializable
                // extra.
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), ADDRESS);
                break;
            // Its checked state is read only at submit, so a click here needs no action.
            case R.id.checkbox1:
                break;
            case R.id.protocol:
                // Opens the agreement page in WebViewActivity, passing title and url extras.
                Intent serviceIntent = new Intent(getContext(), WebViewActivity.class);
                serviceIntent.putExtra("title", "入驻协议");
                serviceIntent.putExtra("url", "http://portal.example/wap.php?app=article&act=detail&is_app=1&id=7");
                startActivity(serviceIntent);
                break;
            case R.id.submit_btn:
                // type_sub is sent as the string "1" when checkbox1 is checked and "0" otherwise;
                // type_id is always "2" from this screen.
                if (checkbox1.isChecked()) {
                    condition.setType_sub("1");
                } else {
                    condition.setType_sub("0");
                }
                // Text fields are copied before validation, so condition reflects the screen even
                // when applyCheck fails.
                condition.setName(shopName.getText().toString());
                condition.setContacter(name.getText().toString());
                condition.setMobile(mobile.getText().toString());
                condition.setReason(applyMemo.getText().toString());
                condition.setType_id("2");
                // apply runs only after every check passes; nothing is sent on failure.
                if(applyCheck()){
                    apply();
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing a toast for it: business
     * licence image, ID card image, shop name, contact, mobile, then address. The license and
     * other images and the memo are optional. Example: with both required images uploaded but shop
     * name and mobile empty, only the shop-name toast shows.
     */
    private boolean applyCheck() {
        if (condition.getBusiness_license_pic() == null || condition.getBusiness_license_pic().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传营业执照");
            return false;
        }else if (condition.getIdcard_pic1() == null || condition.getIdcard_pic1().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传法人身份证");
            return false;
        }else if(TextUtils.isEmpty(shopName.getText().toString())){
            LZToast.getInstance(mContext).showToast("店铺名称不能为空");
            return false;
        }else if(TextUtils.isEmpty(name.getText().toString())){
            LZToast.getInstance(mContext).showToast("联系人不能为空");
            return false;
        }else if(TextUtils.isEmpty(mobile.getText().toString())){
            LZToast.getInstance(mContext).showToast("联系电话不能为空");
            return false;
        }else if(condition.getProvince() == null || condition.getProvince().equals("")){
            LZToast.getInstance(mContext).showToast("地址不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void uploadForTarget(String tag, File file) {
        // The progress bar is passed to the presenter to update, and the overlay is shown after
        // the upload call is started.
        uploadPresenter.uploadForTarget(tag, file, progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadResult(String tag, String url) {
        // Tags must match those passed from onActivityResult. An unknown tag loads nothing but
        // still hides the progress overlay.
        switch (tag){
            case "business":
                // Each case shows the uploaded URL in its slot via Glide and records it in
                // condition, replacing any earlier upload for that slot.
                Glide.with(this).load(url).into(businessPic);
                condition.setBusiness_license_pic(url);
                break;
            case "idcard":
                Glide.with(this).load(url).into(idcardPic);
                condition.setIdcard_pic1(url);
                break;
            case "license":
                Glide.with(this).load(url).into(licensePic);
                condition.setLicense_pic(url);
                break;
            case "other":
                Glide.with(this).load(url).into(otherPic);
                condition.setOther_pic(url);
                break;
        }
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void apply() {
        // The overlay stays up until applyResult or error hides it.
        loading.setVisibility(View.VISIBLE);
        presenter.apply(condition);
    }

    @Override
    public void applyResult(Object result) {
        loading.setVisibility(View.GONE);
        // Success closes the host activity, so the form is not shown again.
        LZToast.getInstance(mContext).showToast("提交成功，请耐心等待平台审核");
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the previous image or address in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case BUSINESS:
                    // Single selection mode makes the first entry the only one, and its crop
                    // output path is what gets uploaded.
                    List<LocalMedia> business = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("business", new File(business.get(0).getCutPath()));
                    break;
                case IDCARD:
                    List<LocalMedia> idcard = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("idcard", new File(idcard.get(0).getCutPath()));
                    break;
                case LICENSE:
                    List<LocalMedia> license = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("license", new File(license.get(0).getCutPath()));
                    break;
                case OTHER:
                    List<LocalMedia> others = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("other", new File(others.get(0).getCutPath()));
                    break;
                case ADDRESS:
                    // The four address parts are joined with no separator for display. For
                    // example, "A", "B", "C" and "D" show as "ABCD", while condition keeps them
                    // separate.
                    addressData = (Address) data.getSerializableExtra("address");
                    condition.setProvince(addressData.getProvince());
                    condition.setCity(addressData.getCity());
                    condition.setDistrict(addressData.getDistrict());
                    condition.setAddress(addressData.getAddress());
                    address.setText(addressData.getProvince() + addressData.getCity() + addressData.getDistrict() + addressData.getAddress());
                    break;
            }
        }
    }

    @Override
    public void error(Object tag, Object event) {
        // Hides both overlays whatever failed, since either an upload or the apply call may have
        // shown one.
        super.error(tag, event);
        loading.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
    }
}
