/*
 * Shows the account page: each resume renders the header from the user cached in UserManager and
 * asks MePresenter for index data. MeResult stores the returned member back into UserManager, sets
 * the order dots and message badge, and then renders the header again. Clicks open other screens,
 * and most of them pass through checkLogin, which sends a logged-out user to LoginActivity
 * instead. An avatar change runs from a permission request to PictureSelector (request code
 * IMAGE), then onActivityResult, uploadForTarget, uploadResult and updateUser, and finally
 * updateResult writes the server's user back to UserManager. The upload overlay stays visible from
 * the start of the upload until uploadResult or error.
 */
package com.calravel.yezhan.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.calravel.softstaolibrary.library.model.ShareContent;
import com.calravel.softstaolibrary.library.utils.LZUtils;
import com.calravel.softstaolibrary.library.widget.BadgeView.BadgeView;
import com.calravel.softstaolibrary.library.widget.CircleImageView;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.softstaolibrary.library.widget.progressBar.RoundProgressBarWidthNumber;
import com.calravel.softstaolibrary.library.widget.share.ShareDialog;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.me.UserCondition;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.interactor.me.MeInteractor;
import com.calravel.yezhan.mvp.interactor.me.UserInteractor;
import com.calravel.yezhan.mvp.interactor.upload.UploadInteractor;
import com.calravel.yezhan.mvp.presenter.me.MePresenter;
import com.calravel.yezhan.mvp.presenter.me.UserPresenter;
import com.calravel.yezhan.mvp.presenter.upload.UploadPresenter;
import com.calravel.yezhan.mvp.rxbus.RxBus;
import com.calravel.yezhan.mvp.viewer.me.MeViewer;
import com.calravel.yezhan.mvp.viewer.me.UserViewer;
import com.calravel.yezhan.mvp.viewer.upload.UploadTargetViewer;
import com.calravel.yezhan.ui.activity.LoginActivity;
import com.calravel.yezhan.ui.activity.RegisterActivity;
import com.calravel.yezhan.ui.activity.WebViewActivity;
import com.calravel.yezhan.ui.activity.me.BalanceActivity;
import com.calravel.yezhan.ui.activity.me.CouponActivity;
import com.calravel.yezhan.ui.activity.me.FavoriteListActivity;
import com.calravel.yezhan.ui.activity.me.IntegralActivity;
import com.calravel.yezhan.ui.activity.me.InviteMemberActivity;
import com.calravel.yezhan.ui.activity.me.MessageActivity;
import com.calravel.yezhan.ui.activity.me.MyGradeActivity;
import com.calravel.yezhan.ui.activity.me.OrderListActivity;
import com.calravel.yezhan.ui.activity.me.SettingActivity;
import com.calravel.yezhan.ui.activity.shop.ApplyActivity;
import com.calravel.yezhan.ui.activity.shop.ShopDetailActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.util.List;

/**
 * @Description: 我的页面
 */

public class MeFragment extends BaseFragment implements MeViewer,UserViewer,UploadTargetViewer {
    /**
     * Handed to the upload presenter together with the file in uploadForTarget; it sits inside
     * progressLayout.
     */
    @BindView(R.id.progress)
    RoundProgressBarWidthNumber progress;
    /**
     * Shown when an upload starts and hidden in uploadResult or error, so it covers the whole
     * avatar upload.
     */
    @BindView(R.id.progress_layout)
    RelativeLayout progressLayout;
    /**
     * Grade bar: its maximum comes from next_score and its progress from grade_score, both parsed
     * from strings in initUser.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Presenters are declared through AIPresenter, which names the interactor and presenter class
     * for each field; the fragment only calls into them.
     */
    @AIPresenter(interactor = MeInteractor.class, presenter = MePresenter.class)
    MePresenter mePresenter;
    @AIPresenter(interactor = UserInteractor.class, presenter = UserPresenter.class)
    UserPresenter userPresenter;
    /**
     * dot1 to dot3 follow the not_pay, not_shipping and not_comment counts in MeResult; dot4 is
     * only ever hidden, in the logged-out branch of initUser.
     */
    @BindView(R.id.dot1) View dot1;
    @BindView(R.id.dot2) View dot2;
    @BindView(R.id.dot3) View dot3;
    @BindView(R.id.dot4) View dot4;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.inviteNumber)
    TextView inviteNumber;
    @BindView(R.id.integral) TextView integral;
    @BindView(R.id.top_view)
    RelativeLayout topView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.type_ic)
    ImageView typeIc;
    @BindView(R.id.type_name)
    TextView typeName;
    @BindView(R.id.myInvite)
    TextView myInvite;
    @BindView(R.id.mobile)
    TextView mobile;
    @AIPresenter(interactor = UploadInteractor.class, presenter = UploadPresenter.class)
    UploadPresenter uploadPresenter;
    @BindView(R.id.no_login)
    LinearLayout noLogin;
    @BindView(R.id.logined)
    RelativeLayout logined;
    @BindView(R.id.other_item7)
    TextView otherItem7;
    /**
     * Reused for every avatar upload; only its avatar is set before it is passed to updateUser.
     */
    private UserCondition condition = new UserCondition();

    /**
     * Snapshot of UserManager's user taken in initUser; null is what checkLogin and the avatar and
     * grade clicks treat as logged out.
     */
    private User user;
    /**
     * Created lazily in initUser and attached to otherItem7 only in MeResult.
     */
    private BadgeView msgBadge;
    /**
     * Kept so onResume can dismiss the dialog once the user comes back from the share target.
     */
    private ShareDialog shareDialog;
    private UserIndex userIndex;
    @BindView(R.id.integral_view)
    RelativeLayout integralView;
    /**
     * Request code that links the PictureSelector call to the IMAGE case in onActivityResult.
     */
    private static final int IMAGE = 100;

    @Override
    public int _ContentView() {
        return R.layout.fragment_me;
    }

    @Override
    public void initView() {
        // Gives top_view a top margin equal to statusBarHeight so it sits below the status bar;
        // left, right and bottom margins are reset to 0.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topView.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
        topView.setLayoutParams(lp);
    }

    /**
     * Rebuilds the header from the cached user on every call, so it runs after each index result
     * as well as on resume. The BadgeView is created once and kept, so the badge hidden in the
     * logged-out branch is the one attached in MeResult.
     */
    private void initUser() {
        if (msgBadge == null) {
            msgBadge = new BadgeView(mContext);
        }
         // Refreshes the field from UserManager, so a login, logout or MeResult update shows up on
         // the next call.
         user = UserManager.getInstance().getUser();
        if (user == null) {
            noLogin.setVisibility(View.VISIBLE);
            logined.setVisibility(View.GONE);
            integralView.setVisibility(View.GONE);
            // Resets to the default image so a previous account's avatar does not stay after
            // logout.
            avatar.setImageResource(R.mipmap.default_avatar);
            dot1.setVisibility(View.GONE);
            dot2.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
            dot4.setVisibility(View.GONE);
            msgBadge.setVisibility(View.GONE);
        } else {
            noLogin.setVisibility(View.GONE);
            logined.setVisibility(View.VISIBLE);
            integralView.setVisibility(View.VISIBLE);
            // A null or empty avatar URL falls back to the default image rather than loading
            // nothing.
            if (user.getAvatar() != null && !user.getAvatar().equals("")) {
                Glide.with(this).load(user.getAvatar()).into(avatar);
            } else {
                avatar.setImageResource(R.mipmap.default_avatar);
            }
            // Prefers nick_name and falls back to name when the nickname is null or empty.
            if (user.getNick_name() != null && !user.getNick_name().equals("")) {
                name.setText(user.getNick_name());
            } else {
                name.setText(user.getName());
            }
            mobile.setText(user.getMobile());
            inviteNumber.setText("邀请码：" + user.getInvite_code());
            // Only runs when both scores are present; otherwise the bar and text keep their
            // earlier values. Example: grade_score "30" and next_score "100" give a bar at 30 of
            // 100 and the text "肺活量 30/100".
            if (!TextUtils.isEmpty(user.getNext_score()) && !TextUtils.isEmpty(user.getGrade_score())) {
                progressBar.setMax(Integer.parseInt(user.getNext_score()));
                progressBar.setProgress(Integer.parseInt(user.getGrade_score()));
                integral.setText("肺活量 " + user.getGrade_score() + "/" + user.getNext_score());
            }
            // Without a grade the icon and name are left untouched, and the type_ic click does
            // nothing.
            if (user.getGrade() != null) {
                Glide.with(mContext).load(user.getGrade().getPic()).into(typeIc);
                typeName.setText(user.getGrade().getName());
            }
        }
    }

    @Override
    public void initData() {
        // First index request; onResume sends another one each time the page comes back.
        MeIndex();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forces the visible branch so the "set-color" event is posted on every resume, not only
        // on tab switches.
        setUserVisibleHint(true);
        // Renders from the cache first so the page is filled at once; MeResult renders again once
        // fresh data arrives.
        initUser();
        MeIndex();
        // Closes a share dialog left open while another app handled the share.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @OnClick({R.id.login_btn, R.id.register_btn, R.id.sign_btn, R.id.setting_btn, R.id.avatar, R.id.type_ic,R.id.myInvite
            ,R.id.recruit,R.id.operate,R.id.service
            ,R.id.all_order, R.id.order1, R.id.order2, R.id.order3, R.id.order4,R.id.other_item1, R.id.other_item2, R.id.other_item3,
            R.id.other_item4, R.id.other_item5, R.id.other_item6, R.id.other_item7, R.id.other_item8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.recruit:
                // The three web entries differ only in the title and url extras passed to
                // WebViewActivity.
                Intent recruitIntent = new Intent(getContext(), WebViewActivity.class);
                recruitIntent.putExtra("title","战队招募");
                recruitIntent.putExtra("url","http://portal.example/wap.php?app=article&act=detail&is_app=1&id=2");
                startActivity(recruitIntent);
                break;
            case R.id.operate:
                Intent operateIntent = new Intent(getContext(), WebViewActivity.class);
                operateIntent.putExtra("title","商务合作");
                operateIntent.putExtra("url","http://portal.example/wap.php?app=article&act=detail&is_app=1&id=3");
                startActivity(operateIntent);
                break;
            case R.id.service:
                Intent serviceIntent = new Intent(getContext(), WebViewActivity.class);
                serviceIntent.putExtra("title","联系客服");
                serviceIntent.putExtra("url","http://portal.example/wap.php?app=article&act=detail&is_app=1&id=4");
                startActivity(serviceIntent);
                break;
            case R.id.register_btn:
                startActivity(new Intent(mContext, RegisterActivity.class));
                break;
            case R.id.sign_btn:
                // The sign value is read from UserManager here, after checkLogin has confirmed
                // that the field user is not null.
                if (checkLogin()) {
                    Intent intent = new Intent(mContext,WebViewActivity.class);
                    intent.putExtra("url","https://portal.example/wap.php?app=member&act=sign&sign="+ UserManager.getInstance().getUser().getSign());
                    intent.putExtra("title","每日签到");
                    startActivity(intent);
                }
                break;
            case R.id.setting_btn:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, SettingActivity.class));
                }
                break;
            case R.id.avatar:
                // Uses a plain null check instead of checkLogin, so a logged-out tap on the avatar
                // does nothing instead of opening login.
                if (user != null) {
                    RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                    // RxPermissions emits a single boolean that is true only when both storage and
                    // camera are granted; on false nothing opens.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .subscribe(permits -> {
                                if (permits) {
                                    // Built on the fragment, so the result returns to this
                                    // fragment's onActivityResult with code IMAGE; single
                                    // selection with cropping enabled is what that handler relies
                                    // on.
                                    PictureSelector.create(MeFragment.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .selectionMode(PictureConfig.SINGLE)// 单选
                                            .previewImage(true)// 是否可预览图片
                                            .isCamera(true)// 是否显示拍照按钮
                                            .enableCrop(true)// 是否裁剪
                                            .freeStyleCropEnabled(true)
                                            .forResult(IMAGE);
                                }
                            });
                }
                break;
            case R.id.type_ic:
                // Passes the grade id to MyGradeActivity; without a grade the tap is ignored.
                if (user != null && user.getGrade() != null) {
                    startActivity(new Intent(mContext, MyGradeActivity.class).putExtra("id", user.getGrade()
                            .getId()));
                }
                break;
            case R.id.myInvite:
                if(checkLogin()) {
                    startActivity(new Intent(mContext, InviteMemberActivity.class));
                }
                break;
            case R.id.all_order:
                // The order list gets its filter as a string extra: empty for all orders, and "0",
                // "1", "2" or "-1" for the four status tabs.
                if (checkLogin()) {
                    startActivity(new Intent(mContext, OrderListActivity.class).putExtra("status",""));
                }
                break;
            case R.id.order1:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, OrderListActivity.class).putExtra("status", "0"));
                }
                break;
            case R.id.order2:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, OrderListActivity.class).putExtra("status","1"));
                }
                break;
            case R.id.order3:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, OrderListActivity.class).putExtra("status","2"));
                }
                break;
            case R.id.order4:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, OrderListActivity.class).putExtra("status","-1"));
                }
                break;
            case R.id.other_item1:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, BalanceActivity.class));
                }
                break;
            case R.id.other_item2:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, CouponActivity.class));
                }
                break;
            case R.id.other_item3:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, IntegralActivity.class));
                }
                break;
            case R.id.other_item4:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, FavoriteListActivity.class));
                }
                break;
            case R.id.other_item5:
                if (checkLogin()) {
                    // A shop_id of "0" shows a toast and opens ApplyActivity; any other value
                    // opens ShopDetailActivity.
                    if(user.getShop_id().equals("0")) {
                        LZToast.getInstance(mContext).showToast("您当前不是商家，请先入驻");
                        startActivity(new Intent(mContext, ApplyActivity.class));
                    }else {
                        startActivity(new Intent(mContext,ShopDetailActivity.class));
                    }
                }
                break;
            case R.id.other_item6:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, ApplyActivity.class));
                }
                break;
            case R.id.other_item7:
                if (checkLogin()) {
                    startActivity(new Intent(mContext, MessageActivity.class));
                }
                break;
            case R.id.other_item8:
                // Sharing is the only item in this group that works without login.
                share();
                break;
        }
    }

    private void share() {
        // A new dialog is built on each tap and replaces the field, so onResume dismisses only the
        // latest one.
        shareDialog = new ShareDialog(mContext, R.style.MyDialogStyle);
        ShareContent shareContent = new ShareContent();
        shareContent.content = "克拉足户外，一个专业的户外运动平台";
        shareContent.imageUrl = "http://portal.example/images/logo.png";
        shareContent.url = "http://portal.example/wap.php?tpl=download";
        shareContent.title = "一天一次，免费野战约起来";
        shareDialog.setShareContent(shareContent);
        shareDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the visible case posts; the value 0x66 is sent as it stands to whoever listens for
        // "set-color".
        if(isVisibleToUser) {
            RxBus.get().post("set-color", 0x66);
        }
    }

    private boolean checkLogin() {
        // A false result also opens LoginActivity, so callers just skip their action.
        if (user == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void MeIndex() {
        // The result comes back asynchronously through MeResult.
        mePresenter.MeIndex();
    }

    @Override
    public void showVisible() {

    }

    @Override
    public void MeResult(UserIndex userIndex) {
        // When logged out, the index data is ignored and only initUser runs. When logged in, the
        // cached member is replaced before initUser reads it back.
        if (UserManager.getInstance().getUser() != null) {
            this.userIndex = userIndex;
            UserManager.getInstance().setUser(userIndex.getMember());
            // Each dot shows when its count is non-zero and hides at 0.
            if (userIndex.getNot_pay() != 0) {
                dot1.setVisibility(View.VISIBLE);
            } else {
                dot1.setVisibility(View.GONE);
            }
            if (userIndex.getNot_shipping() != 0) {
                dot2.setVisibility(View.VISIBLE);
            } else {
                dot2.setVisibility(View.GONE);
            }
            if (userIndex.getNot_comment() != 0) {
                dot3.setVisibility(View.VISIBLE);
            } else {
                dot3.setVisibility(View.GONE);
            }
            // A non-zero notify count attaches the badge to otherItem7 and styles it as a small
            // red marker whose text is a single space; the target and style are applied again on
            // each result.
            if (userIndex.getNotify() != 0) {
                msgBadge.setVisibility(View.VISIBLE);
                msgBadge.setTargetView(otherItem7);
                msgBadge.setBadgeMargin(0, 10, 20, 0);
                msgBadge.setTextSize(5);
                msgBadge.setHideOnNull(true);
                msgBadge.setmShowNumber(true);
                msgBadge.setText(" ");
                msgBadge.setBackgroundDrawable(9, getResources().getColor(R.color.red));
                msgBadge.setPadding(LZUtils.dipToPix(mContext, 4), LZUtils.dipToPix(mContext, 1), LZUtils.dipToPix(mContext, 4), LZUtils.dipToPix(mContext, 1));
            } else {
                msgBadge.setVisibility(View.GONE);
            }
        }
        // Runs for both branches, so the header always matches whatever UserManager now holds.
        initUser();
    }

    @Override
    public void showResult(Visible visible) {

    }


    @Override
    public void uploadForTarget(String tag, File file) {
        // The overlay is shown once the upload has been handed to the presenter, and uploadResult
        // or error hides it.
        uploadPresenter.uploadForTarget(tag,file,progress);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void uploadResult(String tag, String url) {
        // Only the "avatar" tag is handled; any other tag just hides the overlay.
        switch (tag) {
            case "avatar":
                Glide.with(this).load(url).into(avatar);
                // Updates the local field and the condition; the condition goes to the server
                // through updateUser, and the reply arrives in updateResult.
                user.setAvatar(url);
                condition.setAvatar(url);
                updateUser(condition);
                break;
        }
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void updateUser(UserCondition condition) {
        userPresenter.updateUser(condition);
    }

    @Override
    public void updateResult(User user) {
        // Stores the server's user as the cached one; the field user picks it up at the next
        // initUser.
        UserManager.getInstance().setUser(user);
        Glide.with(mContext).load(user.getAvatar()).into(avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a different result code and is ignored.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case IMAGE:
                    // Single selection makes index 0 the only item, and cropping makes getCutPath
                    // the file to upload.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    uploadForTarget("avatar", new File(selectList.get(0).getCutPath()));
                    break;
            }
        }
    }

    @Override
    public void error(Object tag, Object event) {
        // Any error hides the overlay, whichever request failed.
        super.error(tag, event);
        progressLayout.setVisibility(View.GONE);
    }
}
