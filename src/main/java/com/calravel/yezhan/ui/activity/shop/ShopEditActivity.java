/*
 * Edits the logged-in user's shop profile: name, phone, contact address, avatar and poster
 * background. On start it asks the shop presenter for the shop by the user's shop id. It copies
 * the returned detail into a Shop, which then fills the form. A picked address and uploaded image
 * URLs go into one ShopCondition as they arrive, while name and phone are read from the fields
 * only when the title bar's right text is tapped; the whole condition is then sent to the
 * presenter. Image picks pass through a permission request, the picture selector with cropping,
 * and the upload presenter, whose result is keyed by the tag "avatar" or "background".
 */
package com.calravel.yezhan.ui.activity.shop;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calravel.softstaolibrary.library.widget.CircleImageView;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.progressBar.RoundProgressBarWidthNumber;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.Address;
import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.model.shop.ShopCondition;
import com.calravel.yezhan.model.shop.ShopDetail;
import com.calravel.yezhan.mvp.interactor.shop.ShopInteractor;
import com.calravel.yezhan.mvp.interactor.upload.UploadInteractor;
import com.calravel.yezhan.mvp.presenter.shop.ShopPresenter;
import com.calravel.yezhan.mvp.presenter.upload.UploadPresenter;
import com.calravel.yezhan.mvp.viewer.shop.ShopEditViewer;
import com.calravel.yezhan.mvp.viewer.shop.ShopViewer;
import com.calravel.yezhan.mvp.viewer.upload.UploadTargetViewer;
import com.calravel.yezhan.ui.activity.me.ChangeAddressActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.util.List;

public class ShopEditActivity extends BaseActivity implements ShopViewer, ShopEditViewer, UploadTargetViewer {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell the
     * address screen's result apart from the two image picks.
     */
    private static final int ADDRESS = 1;
    private static final int AVATAR = 100;
    private static final int BACKGROUND = 101;
    @BindView(R.id.shop_avatar)
    CircleImageView shopAvatar;
    @BindView(R.id.shop_bg)
    ImageView shopBg;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.contact_address)
    TextView contactAddress;
    @BindView(R.id.progress)
    RoundProgressBarWidthNumber progress;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @BindView(R.id.loading)
    RelativeLayout loading;
    @AIPresenter(interactor = ShopInteractor.class, presenter = ShopPresenter.class)
    ShopPresenter presenter;
    @AIPresenter(interactor = UploadInteractor.class, presenter = UploadPresenter.class)
    UploadPresenter uploadPresenter;

    /**
     * Joined address text built from the loaded shop in initData.
     */
    private String address;

    /**
     * Change request that collects the user's edits; it lives as long as the activity, so a later
     * save resends earlier changes too.
     */
    private ShopCondition condition = new ShopCondition();

    @Override
    public int _ContentView() {
        return R.layout.activity_shop_edit;
    }

    @Override
    public void initView() {
        initTitle("店铺装修");
        titleBar.setRightText("保存");
        // Name and mobile are copied at tap time, so the request carries whatever the fields hold
        // then, even if unchanged from the loaded values.
        titleBar.setRightTextViewOnClick((view) -> {
            condition.setName(name.getText().toString());
            condition.setMobile(mobile.getText().toString());
            edit();
        });

        presenter = new ShopPresenter();
        presenter.setInteractor(new ShopInteractor());
        presenter.setViewer(this);

        // Runs after the presenter is wired, since the result is delivered back to this viewer
        // through getResult.
        getShop();
    }

    /**
     * Shop currently shown; getResult or editResult assigns it right before calling initData,
     * which reads it.
     */
    private Shop shop;

    /**
     * An empty avatar falls back to the default image, an empty poster leaves the view as it is,
     * and an empty name or mobile keeps the field's current text.
     */
    private void initData() {
        if (!TextUtils.isEmpty(shop.getAvatar())) {
            Glide.with(context)
                    .load(shop.getAvatar())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.default_avatar)
                            .error(R.mipmap.loading_error)
                            .centerCrop())
                    .into(shopAvatar);
        } else {
            shopAvatar.setImageResource(R.mipmap.default_avatar);
        }
        if (!TextUtils.isEmpty(shop.getPoster_pic())) {
            Glide.with(context)
                    .load(shop.getPoster_pic())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.loading_bg)
                            .error(R.mipmap.loading_error)
                            .centerCrop())
                    .into(shopBg);
        }
        if (!TextUtils.isEmpty(shop.getName())) {
            name.setText(shop.getName());
        }
        if (!TextUtils.isEmpty(shop.getMobile())) {
            mobile.setText(shop.getMobile());
        }
        // Shown if any one of the four parts is non-null; the parts are joined with no separator,
        // so province "A", city "B", district "C" and address "D" give "ABCD".
        if (shop.getProvince() != null || shop.getCity() != null || shop.getDistrict() != null || shop.getAddress() != null) {
            address = shop.getProvince() + shop.getCity() + shop.getDistrict() + shop.getAddress();
            contactAddress.setText(address);
        }
    }

    /**
     * Last address returned by the address screen.
     */
    private Address addressData;

    @OnClick({R.id.shop_avatar_view, R.id.shop_bg_view, R.id.contact_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.contact_address:
                startActivityForResult(new Intent(getContext(), ChangeAddressActivity.class), ADDRESS);
                break;
            case R.id.shop_avatar_view:
                // Storage and camera are both requested because the selector offers the camera as
                // well as the gallery; the gallery opens only when the combined result is granted.
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(result -> {
                            if (result) {
                                // One image with crop; the result returns to onActivityResult
                                // under AVATAR, where the cropped file is uploaded.
                                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(true)
                                        .isCamera(true)
                                        .enableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(AVATAR);
                            }
                        });
                break;
            case R.id.shop_bg_view:
                new RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(result -> {
                            if (result) {
                                // Same picker as the avatar, but its result returns under
                                // BACKGROUND.
                                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(true)
                                        .isCamera(true)
                                        .enableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(BACKGROUND);
                            }
                        });
                break;
        }
    }

    @Override
    public void uploadForTarget(String tag, File file) {
        // The progress widget is handed to the upload for updating, and its layout is shown;
        // uploadResult hides it again.
        uploadPresenter.uploadForTarget(tag, file, progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadResult(String tag, String url) {
        // The tag given to uploadForTarget picks which view and condition field receive the URL;
        // any other tag changes neither but still hides the progress layout.
        switch (tag) {
            case "avatar":
                Glide.with(this)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.loading_bg)
                                .error(R.mipmap.loading_error)
                                .centerCrop())
                        .into(shopAvatar);
                // Only the condition takes the URL; the shop is not edited until save succeeds.
                condition.setAvatar(url);
                break;
            case "background":
                Glide.with(this)
                        .load(url)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.loading_bg)
                                .error(R.mipmap.loading_error)
                                .centerCrop())
                        .into(shopBg);
                condition.setPoster_pic(url);
                break;
        }
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void edit() {
        // Sends everything collected so far; success arrives in editResult.
        presenter.edit(condition);
    }

    @Override
    public void editResult(Shop shop) {
        // Uses the server's returned shop, so the form shows what was saved.
        this.shop = shop;
        LZToast.getInstance(context).showToast("修改成功");
        initData();
    }

    @Override
    public void getShop() {
        // Passes 0 as the first argument and the shop id of the user held by UserManager.
        presenter.getShop(0, UserManager.getInstance().getUser().getShop_id());
    }

    @Override
    public void getResult(ShopDetail shopDetail) {
        // A null detail leaves this shop empty and the form untouched, because initData is
        // skipped.
        shop = new Shop();
        if (shopDetail != null) {
            shop.setName(shopDetail.getName());
            shop.setMobile(shopDetail.getMobile());
            shop.setProvince(shopDetail.getProvince());
            shop.setCity(shopDetail.getCity());
            shop.setDistrict(shopDetail.getDistrict());
            shop.setAddress(shopDetail.getAddress());
            shop.setAvatar(shopDetail.getAvatar());
            shop.setPoster_pic(shopDetail.getPoster_pic());
            initData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the condition as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDRESS:
                    // The address screen returns a serializable Address under the key "address";
                    // its four parts go into the condition and into the label joined without
                    // separator.
                    addressData = (Address) data.getSerializableExtra("address");
                    condition.setProvince(addressData.getProvince());
                    condition.setCity(addressData.getCity());
                    condition.setDistrict(addressData.getDistrict());
                    condition.setAddress(addressData.getAddress());
                    contactAddress.setText(addressData.getProvince() + addressData.getCity() + addressData.getDistrict() + addressData.getAddress());
                    break;
                case AVATAR:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // With single selection and crop on, the first item's crop path is the cropped
                    // file to upload.
                    File avatarFile = new File(selectList.get(0).getCutPath());
                    uploadForTarget("avatar", avatarFile);
                    break;
                case BACKGROUND:
                    List<LocalMedia> selectLis = PictureSelector.obtainMultipleResult(data);
                    File bgFile = new File(selectLis.get(0).getCutPath());
                    uploadForTarget("background", bgFile);
                    break;
            }
        }
    }
}
