/*
 * Profile editor for the signed-in user. `onResume` copies the user from `UserManager`, and
 * `initData` fills the fields. Each clickable field opens an editor: image picker, text dialog,
 * sex radio dialog, date picker or address list. The editor writes its value into the shared
 * `UserCondition` and sends it through `updateUser`; the presenter replies in `updateResult`,
 * which stores the returned user and redraws. Avatars take a longer path: `onActivityResult`, then
 * `uploadForTarget`, the upload presenter, `uploadResult`, and finally `updateUser`. Birth dates
 * arrive as a `DateSetEvent` in the `@Accept` method `getDate`.
 */
package com.calravel.yezhan.ui.activity.me;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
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
import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.me.UserCondition;
import com.calravel.yezhan.mvp.events.DateSetEvent;
import com.calravel.yezhan.mvp.interactor.me.UserInteractor;
import com.calravel.yezhan.mvp.interactor.upload.UploadInteractor;
import com.calravel.yezhan.mvp.presenter.me.UserPresenter;
import com.calravel.yezhan.mvp.presenter.upload.UploadPresenter;
import com.calravel.yezhan.mvp.viewer.me.UserViewer;
import com.calravel.yezhan.mvp.viewer.upload.UploadTargetViewer;
import com.calravel.yezhan.widget.DatePickerFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.util.List;

public class MemberInfoActivity extends BaseActivity implements UserViewer, UploadTargetViewer {

    @BindView(R.id.circle_image)
    CircleImageView circleImage;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.birth)
    TextView birth;
    @BindView(R.id.real_name)
    TextView realName;
    @BindView(R.id.idcard)
    TextView idcard;
    @BindView(R.id.address)
    TextView address;
    /**
     * Copy of the user from `UserManager`, reloaded on every resume and after each update. Sex,
     * birth and avatar edits write to it directly before the server answers.
     */
    private User user;
    /**
     * Parsed in `initData` from the user's birth strings, with a missing part read as 0.
     */
    private int year, month, day;
    /**
     * One instance is reused for every update and never reset. Fields set by earlier edits are
     * therefore sent again with later ones; changing the nickname and then the sex sends both in
     * the second request.
     */
    private UserCondition condition = new UserCondition();
    /**
     * Request code for the image picker, matched in `onActivityResult`.
     */
    private static final int IMAGE = 100;
    /**
     * Handed to the upload presenter to show upload progress; `progressLayout` is visible only
     * while an upload runs.
     */
    @BindView(R.id.progress)
    RoundProgressBarWidthNumber progress;
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    @AIPresenter(interactor = UploadInteractor.class,presenter = UploadPresenter.class)
    UploadPresenter uploadPresenter;
    @AIPresenter(interactor = UserInteractor.class,presenter = UserPresenter.class)
    UserPresenter userPresenter;
    /**
     * Kept as a field so the radio listener, created before `show()`, can dismiss the dialog.
     */
    private AlertView alertView;

    @Override
    public int _ContentView() {
        return R.layout.activity_member_info;
    }

    @Override
    public void initView() {
        initTitle("个人资料");
    }

    @OnClick({R.id.sex, R.id.birth,R.id.real_name,R.id.idcard,R.id.nick_name,R.id.circle_image,R.id.address})
    public void onClick(View view) {
            switch (view.getId()) {
                case R.id.circle_image:
                    // RxPermissions emits true only when both storage and camera are granted. On
                    // denial nothing opens.
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(isGranted -> {
                                if (isGranted) {
                                    // Single selection with cropping enabled, so
                                    // `onActivityResult` reads the cropped path of the one
                                    // selected image.
                                    PictureSelector.create(this)
                                            .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll() 、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                            .selectionMode(PictureConfig.SINGLE)// 单选
                                            .previewImage(true)// 是否可预览图片 true or false
                                            .isCamera(true)// 是否显示拍照按钮 true or false
                                            .enableCrop(true)// 是否裁剪 true or false
                                            .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                            .forResult(IMAGE);//结果回调onActivityResult code
                                }
                            });
                    break;
                case R.id.nick_name:
                    LayoutInflater factory = getLayoutInflater();
                    final View textEntryView = factory.inflate(R.layout.edit_dialog, (ViewGroup) findViewById(R.id.dialog));
                    EditText editText = textEntryView.findViewById(R.id.name);
                    editText.setHint("请输入昵称");
                    new AlertDialog.Builder(this)
                            .setMessage("修改昵称")
                            .setView(textEntryView)
                            .setNegativeButton("取消", (dialog, whichButton) -> dialog.dismiss())
                            .setPositiveButton("确定", (dialog, whichButton) -> {
                                // The text is sent as typed, empty included. The nickname label
                                // changes only when `updateResult` redraws, not here.
                                condition.setNick_name(editText.getText().toString());
                                dialog.dismiss();
                                updateUser(condition);
                            }).create().show();
                    break;
                case R.id.sex:
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View v = inflater.inflate(R.layout.sex_edit_layout, null, false);
                    // The dialog has no title or buttons, only the radio view; being cancelable
                    // lets the user close it without a change.
                    alertView = new AlertView(null, null, null, null, null, this, AlertView.Style.Alert, null)
                            .addExtView(v).setCancelable(true);
                    RadioButton male = v.findViewById(R.id.male);
                    RadioButton female = v.findViewById(R.id.female);
                    // A stored sex equal to the male label checks male, and any other non-empty
                    // value checks female. These checks run before the listener is attached, so
                    // they do not trigger an update.
                    if (user.getSex()!=null&&!user.getSex().equals("")){
                        if (user.getSex().equals("男")){
                            male.setChecked(true);
                            female.setChecked(false);
                        }else {
                            male.setChecked(false);
                            female.setChecked(true);
                        }
                    }else {
                        male.setChecked(false);
                        female.setChecked(false);
                    }
                    RadioGroup sex_group = v.findViewById(R.id.sex_edit);
                    // A single tap on either button closes the dialog and sends the update. The
                    // radio button's own text becomes both the label and the stored sex value.
                    sex_group.setOnCheckedChangeListener((group, checkedId) -> {
                        switch (checkedId) {
                            case R.id.male:
                                sex.setText(((RadioButton) group.findViewById(R.id.male)).getText().toString());
                                break;
                            case R.id.female:
                                sex.setText(((RadioButton) group.findViewById(R.id.female)).getText().toString());
                                break;
                        }
                        user.setSex(sex.getText().toString());
                        alertView.dismiss();
                        condition.setSex(user.getSex());
                        updateUser(condition);
                    });
                    alertView.show();
                    break;
                case R.id.birth:
                    // The chosen date comes back through `getDate` as a `DateSetEvent`, not
                    // through a callback here.
                    DatePickerFragment datePicker = new DatePickerFragment();
                    datePicker.show(getFragmentManager(), "datePicker");
                    break;
                case R.id.real_name:
                    LayoutInflater factory2 = getLayoutInflater();
                    final View textEntryView2 = factory2.inflate(R.layout.edit_dialog, (ViewGroup) findViewById(R.id.dialog));
                    EditText editText2 = textEntryView2.findViewById(R.id.name);
                    editText2.setHint("请输入真实姓名");
                    new AlertDialog.Builder(this)
                            .setMessage("真实姓名")
                            .setView(textEntryView2)
                            .setNegativeButton("取消", (dialog, whichButton) -> dialog.dismiss())
                            .setPositiveButton("确定", (dialog, whichButton) -> {
                                condition.setReal_name(editText2.getText().toString());
                                dialog.dismiss();
                                updateUser(condition);
                            }).create().show();
                    break;

                case R.id.idcard:
                    LayoutInflater factory3 = getLayoutInflater();
                    final View textEntryView3 = factory3.inflate(R.layout.edit_dialog, (ViewGroup) findViewById(R.id.dialog));
                    EditText editText3 = textEntryView3.findViewById(R.id.name);
                    editText3.setHint("请输入身份证号码");
                    new AlertDialog.Builder(this)
                            .setMessage("身份证号码")
                            .setView(textEntryView3)
                            .setNegativeButton("取消", (dialog, whichButton) -> dialog.dismiss())
                            .setPositiveButton("确定", (dialog, whichButton) -> {
                                condition.setIdcard(editText3.getText().toString());
                                dialog.dismiss();
                                updateUser(condition);
                            }).create().show();
                    break;
                case R.id.address:
                    // Addresses are edited on their own screen; `onResume` reloads the user on
                    // return.
                    startActivity(new Intent(context,AddressListActivity.class));
                    break;
            }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on every resume picks up changes stored in `UserManager` by other screens.
        user = UserManager.getInstance().getUser();
        initData();
    }

    private void initData() {
        mobile.setText(user.getMobile());
        // Null birth parts become "0" before parsing, so year, month and day start at 0 for a user
        // with no birth date.
        year = Integer.valueOf(user.getBirth_year() == null ? "0" : user.getBirth_year());
        month = Integer.valueOf(user.getBirth_month() == null ? "0" : user.getBirth_month());
        day = Integer.valueOf(user.getBirth_day() == null ? "0" : user.getBirth_day());
        if (user != null) {
            Glide.with(this).load(user.getAvatar()).apply(new RequestOptions().placeholder(R.mipmap.default_avatar).centerCrop()).into(circleImage);
            // Falls back to the account name when no nickname is set.
            if (user.getNick_name() != null && !user.getNick_name().equals("")) {
                nickName.setText(user.getNick_name());
            } else {
                nickName.setText(user.getName());
            }
            sex.setText(user.getSex());

            // A year that is null or "0" counts as unset. Otherwise the parts are joined without
            // padding: 1990, 5 and 3 give "1990-5-3".
            if (user.getBirth_year() != null && !user.getBirth_year().equals("0")) {
                birth.setText(year + "-" + month + "-" + day);
            } else {
                birth.setText(null);
            }
        }
        realName.setText(user.getReal_name());
        idcard.setText(user.getIdcard());

    }

    @Accept
    public void getDate(Object tag, DateSetEvent event) {
        // Event values are stored as strings in both the user and the condition. The birth label
        // changes only after `updateResult` calls `initData`.
        user.setBirth_year("" + event.getYear());
        user.setBirth_month("" + event.getMonth());
        user.setBirth_day("" + event.getDay());
        condition.setBirth_year(user.getBirth_year());
        condition.setBirth_month(user.getBirth_month());
        condition.setBirth_day(user.getBirth_day());
        updateUser(condition);
    }

    @Override
    public void uploadForTarget(String tag, File file) {
        // The upload presenter reports back through `uploadResult` with the same tag; the overlay
        // stays visible until then.
        uploadPresenter.uploadForTarget(tag, file, progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadResult(String tag, String url) {
        // Only the "avatar" tag triggers a profile update. The new image is shown at once, then
        // saved into the user and the condition before sending. Any other tag just hides the
        // progress overlay and redraws.
        switch (tag) {
            case "avatar":
                Glide.with(this).load(url).apply(new RequestOptions().placeholder(R.mipmap.default_avatar).centerCrop()).into(circleImage);
                user.setAvatar(url);
                condition.setAvatar(url);
                updateUser(condition);
                break;
        }
        progressLayout.setVisibility(View.GONE);
        initData();
    }

    @Override
    public void updateUser(UserCondition condition) {
        userPresenter.updateUser(condition);
    }

    @Override
    public void updateResult(User user) {
        // The presenter's returned user replaces the stored one, and the field is re-read. The
        // screen then shows the server's values, overriding local edits made to `user`.
        UserManager.getInstance().setUser(user);
        LZToast.getInstance(this).showToast("修改成功");
        this.user = UserManager.getInstance().getUser();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (any result other than OK) leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE:
                    Log.e("img", data.toString());
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Single selection makes the first item the only one. The cropped file is
                    // tagged "avatar" so `uploadResult` routes it to the profile update.
                    uploadForTarget("avatar", new File(selectList.get(0).getCutPath()));
                    break;
            }
        }
    }
}
