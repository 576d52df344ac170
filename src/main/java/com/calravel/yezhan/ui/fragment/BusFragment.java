/*
 * Lets a user apply to join as a bus fleet by filling in a form, attaching four photos and picking
 * an address, then submitting everything through ShopPresenter. Tapping a photo slot asks for
 * storage and camera permission and then opens a single-image, croppable PictureSelector. The
 * result returns to onActivityResult under one of four request codes, where the cropped file goes
 * to uploadForTarget with a tag. uploadResult maps that tag back to the matching preview and
 * condition field. All input gathers in one shared condition object, which applyCheck validates
 * before apply sends it; success closes the host activity.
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

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * Serves as the viewer for two presenters: ShopPresenter answers with applyResult, UploadPresenter
 * with uploadResult, and a failure from either arrives in error.
 */
public class BusFragment extends BaseFragment implements ShopApplyViewer, UploadTargetViewer {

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
    @BindView(R.id.progress)
    RoundProgressBarWidthNumber progress;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.loading)
    RelativeLayout loading;
    /**
     * Filled by the AIPresenter injection with ShopInteractor behind it; apply sends the collected
     * condition through it.
     */
    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;
    /**
     * Filled the same way with UploadInteractor; uploadForTarget hands it the file and the
     * progress widget.
     */
    @AIPresenter(interactor = UploadInteractor.class, presenter = UploadPresenter.class)
    UploadPresenter uploadPresenter;
    /**
     * Request code for the address picker. It must differ from the picture codes 100–103 because
     * onActivityResult switches on all five in one statement.
     */
    private final int ADDRESS = 1;

    @Override
    public int _ContentView() {
        return R.layout.fragment_apply;
    }

    /**
     * Form state shared by every step: uploads fill the four picture URLs, the address result
     * fills province through address, and the submit click fills the text fields just before
     * validation.
     */
    private ShopApplyCondition condition = new ShopApplyCondition();
    /**
     * Holds the last address returned by the picker and is replaced as a whole on each result.
     */
    private Address addressData = new Address();

    @Override
    public void initView() {
        // Relabels the header and three of the photo tips for the bus-fleet case; the id card tip
        // keeps whatever text the layout gives it.
        topMemo.setText("入驻三部曲：1.提交资料2.等待审核3.成为大巴车队");
        businessTip.setText("大巴营业执照");
        licenseTip.setText("行驶证");
        otherTip.setText("车辆保险");
    }

    @OnClick({R.id.submit_btn, R.id.address, R.id.protocol, R.id.business_pic, R.id.idcard_pic, R.id.license_pic, R.id.other_pic})
    public void onViewClicked(View view) {

        RxPermissions rxPermissions;
        // The seven ids handled here are the same seven listed in the @OnClick annotation.
        switch (view.getId()) {
            case R.id.submit_btn:
                // Text fields are copied into condition only at submit time, so edits made after a
                // failed check are picked up on the next tap.
                condition.setName(shopName.getText().toString());
                condition.setContacter(name.getText().toString());
                condition.setMobile(mobile.getText().toString());
                condition.setReason(applyMemo.getText().toString());
                // The type id is fixed to "3" for every submission from this form.
                condition.setType_id("3");
                if (applyCheck())
                    apply();
                break;
            case R.id.address:
                // The chosen address comes back in onActivityResult under ADDRESS.
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), ADDRESS);
                break;
            case R.id.protocol:

                Intent serviceIntent = new Intent(getContext(), WebViewActivity.class);
                serviceIntent.putExtra("title", "入驻协议");
                serviceIntent.putExtra("url", "http://yezhan.example/wap.php?app=article&act=detail&is_app=1&id=7");
                startActivity(serviceIntent);
                break;
            case R.id.business_pic:
                // The permission request is asynchronous. The picker opens only inside the
                // callback and only when both permissions are granted; otherwise the tap has no
                // visible effect.
                rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) { // 在android 6.0之前会默认返回true
                                    // Single-image gallery with the camera and free-form cropping
                                    // enabled. onActivityResult reads getCutPath from the result,
                                    // which relies on cropping being switched on here.
                                    PictureSelector.create(BusFragment.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .enableCrop(true)
                                            .freeStyleCropEnabled(true)
                                            .forResult(BUSINESS);
                                }
                            }
                        });
                break;
            case R.id.idcard_pic:
                // Same flow as the business photo; only the request code differs (IDCARD).
                rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) { // 在android 6.0之前会默认返回true
                                    PictureSelector.create(BusFragment.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .enableCrop(true)
                                            .freeStyleCropEnabled(true)
                                            .forResult(IDCARD);
                                }
                            }
                        });
                break;
            case R.id.license_pic:
                // Same flow again, using request code LICENSE.
                rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) { // 在android 6.0之前会默认返回true
                                    PictureSelector.create(BusFragment.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .enableCrop(true)
                                            .freeStyleCropEnabled(true)
                                            .forResult(LICENSE);
                                }
                            }
                        });
                break;
            case R.id.other_pic:
                // Same flow again, using request code OTHER.
                rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean granted) throws Exception {
                                if (granted) { // 在android 6.0之前会默认返回true
                                    PictureSelector.create(BusFragment.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .enableCrop(true)
                                            .freeStyleCropEnabled(true)
                                            .forResult(OTHER);
                                }
                            }
                        });
                break;
        }
    }


    /**
     * The picture request codes that onActivityResult switches on.
     */
    private static final int BUSINESS = 100;
    private static final int IDCARD = 101;
    private static final int LICENSE = 102;
    private static final int OTHER = 103;

    /**
     * Checks run in a fixed order: the four photo URLs, then shop name, contact and mobile, then
     * province. It stops at the first gap, shows a toast for it and returns false, and returns
     * true only when every check passes. For example, if all photos are uploaded and the shop name
     * and contact are filled but the mobile is empty, the first six branches are skipped and the
     * mobile toast is shown. Province alone stands for the address, because the picker result sets
     * all four parts together.
     */
    private boolean applyCheck() {
        if (condition.getBusiness_license_pic() == null || condition.getBusiness_license_pic().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传营业执照");

        } else if (condition.getIdcard_pic1() == null || condition.getIdcard_pic1().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传法人身份证");

        } else if (condition.getLicense_pic() == null || condition.getLicense_pic().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传行驶证");

        } else if (condition.getOther_pic() == null || condition.getOther_pic().equals("")) {
            LZToast.getInstance(mContext).showToast("请上传车辆保险");

        } else if (TextUtils.isEmpty(shopName.getText().toString())) {
            LZToast.getInstance(mContext).showToast("店铺名称不能为空");

        } else if (TextUtils.isEmpty(name.getText().toString())) {
            LZToast.getInstance(mContext).showToast("联系人不能为空");

        } else if (TextUtils.isEmpty(mobile.getText().toString())) {
            LZToast.getInstance(mContext).showToast("联系电话不能为空");

        } else if (condition.getProvince() == null || condition.getProvince().equals("")) {
            LZToast.getInstance(mContext).showToast("地址不能为空");

        } else {
            return true;
        }
        return false;
    }


    /**
     * Passes the bound progress widget so the presenter can update it, then shows the progress
     * overlay; uploadResult or error hides it again.
     */
    @Override
    public void uploadForTarget(String target, File file) {
        uploadPresenter.uploadForTarget(target, file, progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadResult(String tag, String url) {
        // Tags must match the strings passed from onActivityResult. An unknown tag updates
        // nothing, but the overlay is still hidden below.
        switch (tag) {
            case "business":
                // Glide previews the remote URL, and the same URL is stored as the field that
                // applyCheck later requires to be non-empty.
                Glide.with(this).load(url).into(businessPic);
                condition.setBusiness_license_pic(url);
                break;

            case "license":
                Glide.with(this).load(url).into(licensePic);
                condition.setLicense_pic(url);
                break;

            case "other":
                Glide.with(this).load(url).into(otherPic);
                condition.setOther_pic(url);
                break;

            case "idcard":
                Glide.with(this).load(url).into(idcardPic);
                condition.setIdcard_pic1(url);
                break;

        }
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the loading overlay before the request; applyResult or error hides it.
     */
    @Override
    public void apply() {
        loading.setVisibility(View.VISIBLE);
        presenter.apply(condition);
    }

    @Override
    public void applyResult(Object response) {
        loading.setVisibility(View.GONE);
        LZToast.getInstance(mContext).showToast("提交成功，请耐心等待平台审核");
        // Closes the whole host activity, not just this fragment, once the submission succeeds.
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier photos and address stay in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADDRESS:
                    // The picker returns a serialized Address under the "address" extra. All four
                    // parts are copied so that applyCheck's province test reflects a chosen
                    // address. The label joins the parts with no separator, so a province "A",
                    // city "B", district "C" and street "D" display as "ABCD".
                    addressData = (Address) data.getSerializableExtra("address");
                    condition.setProvince(addressData.getProvince());
                    condition.setCity(addressData.getCity());
                    condition.setDistrict(addressData.getDistrict());
                    condition.setAddress(addressData.getAddress());
                    address.setText(addressData.getProvince() + addressData.getCity() + addressData.getDistrict() + addressData.getAddress());
                    break;
                case BUSINESS:
                    // Single-selection mode means only the first entry is used; its cropped file
                    // is uploaded under the "business" tag.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("business", new File(selectList.get(0).getCutPath()));
                    break;
                case IDCARD:
                    // The local list is reused across cases; each case uploads the first cropped
                    // file under its own tag.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("idcard", new File(selectList.get(0).getCutPath()));
                    break;
                case LICENSE:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("license", new File(selectList.get(0).getCutPath()));
                    break;
                case OTHER:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("other", new File(selectList.get(0).getCutPath()));
                    break;
            }

        }
    }

    @Override
    public void error(Object view, Object msg) {
        // Base handling runs first. Both overlays are then hidden because the failure may come
        // from either the apply request or an upload.
        super.error(view, msg);
        loading.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);

    }
}
