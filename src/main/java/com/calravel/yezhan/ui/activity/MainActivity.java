/*
 * Hosts five tab fragments behind a row of radio buttons and swaps them in one container as tabs
 * are tapped. On start it also asks for a one-shot location fix and checks a remote endpoint for
 * an app update. initView runs location, fragment setup, listener wiring and the update check in
 * that order, and onResume asks the me presenter to refresh the member record and visibility
 * settings each time the screen returns. currentIndex and currentFragment are shared by the
 * launch-time selection and the click listener, so both must match the selected button. Results
 * come back through the viewer callbacks and the @Accept handlers, which recolour the status bar
 * and toggle the badge dot.
 */
package com.calravel.yezhan.ui.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.calravel.softstaolibrary.library.utils.BDMap;
import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.accept.Accept;
import com.calravel.yezhan.accept.AcceptType;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.base.BaseFragment;
import com.calravel.yezhan.global.AppManager;
import com.calravel.yezhan.global.SharePreferenceManager;
import com.calravel.yezhan.global.UserManager;
import com.calravel.yezhan.model.Visible;
import com.calravel.yezhan.model.me.UserIndex;
import com.calravel.yezhan.mvp.events.NotifyEvent;
import com.calravel.yezhan.mvp.interactor.LocationInteractor;
import com.calravel.yezhan.mvp.interactor.me.MeInteractor;
import com.calravel.yezhan.mvp.presenter.LocationPresenter;
import com.calravel.yezhan.mvp.presenter.me.MePresenter;
import com.calravel.yezhan.mvp.viewer.LocationViewer;
import com.calravel.yezhan.mvp.viewer.me.MeViewer;
import com.calravel.yezhan.ui.fragment.AdsFragment;
import com.calravel.yezhan.ui.fragment.GradeFragment;
import com.calravel.yezhan.ui.fragment.HomeFragment;
import com.calravel.yezhan.ui.fragment.LiveFragment;
import com.calravel.yezhan.ui.fragment.MeFragment;
import com.calravel.yezhan.utils.CProgressDialogUtils;
import com.calravel.yezhan.utils.HProgressDialogUtils;
import com.calravel.yezhan.utils.UpdateAppHttpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.service.DownloadService;
import com.vector.update_app.utils.AppUpdateUtils;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements LocationViewer, MeViewer {

    /**
     * Tab fragments in the same order as radioButtons, so an index from 0 to 4 picks both the
     * button and its fragment.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();

    /**
     * Fragment now in the container; it starts null, so the first switch has nothing to remove.
     */
    private BaseFragment currentFragment;

    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private long waitTime = 2000;
    private long touchTime = 0;

    @BindView(R.id.menu)
    RadioGroup menu;
    @BindView(R.id.home)
    RadioButton home;
    @BindView(R.id.ads)
    RadioButton ads;
    @BindView(R.id.grade)
    RadioButton grade;
    @BindView(R.id.live)
    RadioButton live;
    @BindView(R.id.me)
    RadioButton me;
    @BindView(R.id.me_dot)
    TextView meDot;
    /**
     * Index picked by the last click; it keeps its old value if the clicked id matches no case.
     */
    private int position;
    int currentIndex = 0; //当前索引
    private RadioButton[] radioButtons = new RadioButton[5];
    /**
     * These presenters are injected from the annotation, except presenter, which initLocation also
     * builds by hand.
     */
    @AIPresenter(interactor = LocationInteractor.class, presenter = LocationPresenter.class)
    LocationPresenter presenter;
    @AIPresenter(interactor = MeInteractor.class, presenter = MePresenter.class)
    MePresenter mePresenter;

    @Override
    public int _ContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Location is requested before the tabs exist, and the update check runs last, after the
        // listeners are set.
        initLocation();

        initData();

        initFragment();

        initListener();
        updateApp();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the stored user and visibility settings are refreshed whenever
        // the screen comes back.
        MeIndex();
        showVisible();
    }

    private void initFragment() {
        radioButtons[0] = home;
        radioButtons[1] = ads;
        radioButtons[2] = grade;
        radioButtons[3] = live;
        radioButtons[4] = me;

        fragments.add(new HomeFragment());
        fragments.add(new AdsFragment());
        fragments.add(new GradeFragment());
        fragments.add(new LiveFragment());
        fragments.add(new MeFragment());

        // An "index" extra opens a given tab; it must be a decimal string from 0 to 4, because it
        // indexes radioButtons and fragments directly.
        if (getIntent().getStringExtra("index") != null) {
            radioButtons[currentIndex].setSelected(false);
            currentIndex = Integer.parseInt(getIntent().getStringExtra("index"));
            radioButtons[currentIndex].setSelected(true);
            switchFragment(currentFragment, getFragment(currentIndex));
        } else {
            radioButtons[0].setSelected(true);
            switchFragment(currentFragment, getFragment(0));
        }
    }

    private void initListener() {
        MyListener myButtonListener = new MyListener();
        for (int i = 0; i < radioButtons.length; i++) {
            radioButtons[i].setOnClickListener(myButtonListener);
        }
    }

    private BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    /**
     * fromFragment holds the old currentFragment, because the field is overwritten before the
     * transaction uses it; the old fragment is removed, not hidden.
     */
    private void switchFragment(Fragment fromFragment, BaseFragment nextFragment) {
        // Tapping the tab already shown does nothing here, since its fragment is already
        // currentFragment.
        if (currentFragment != nextFragment) {
            currentFragment = nextFragment;
            if (nextFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A fragment not yet attached must be added to the container; one already attached
                // only needs to be shown.
                if (!nextFragment.isAdded()) {    // 先判断是否被add过
                    if (fromFragment != null)
                        transaction.remove(fromFragment);
                    transaction.add(R.id.frameLayout, nextFragment).commit(); // 移除当前的fragment，add下一个到Activity中
                } else {
                    if (fromFragment != null)
                        transaction.remove(fromFragment);
                    transaction.show(nextFragment).commit(); // 移除当前的fragment，显示下一个
                }
            }
        }
    }

    /**
     * Maps each tab button to its index, moves the selected state to that button and then switches
     * to its fragment.
     */
    class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home:
                    position = 0;
                    break;
                case R.id.ads:
                    position = 1;
                    break;
                case R.id.grade:
                    position = 2;
                    break;
                case R.id.live:
                    position = 3;
                    break;
                case R.id.me:
                    position = 4;
                    break;
            }
            // The selected state moves only when the index changes, so a repeat tap leaves the
            // buttons as they are.
            if (position != currentIndex) {
                radioButtons[currentIndex].setSelected(false);
                radioButtons[position].setSelected(true);
                currentIndex = position;
            }

            switchFragment(currentFragment, getFragment(position));
        }
    }


    /**
     * Receives int events tagged "set-color": 100 makes the status bar transparent after a delay,
     * 102 makes it transparent at once, and any other value restores colorPrimary.
     */
    @Accept(@AcceptType(clazz = int.class, tag = "set-color"))
    public void onPostAccept(Object tag, Object event) {
        if ((int) event == 100) {
            // The 200 ms wait lets other work finish before the colour is applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tintManager.setStatusBarTintColor(Color.TRANSPARENT);
                }
            }, 200); //延迟二百毫秒再设置
        } else if ((int) event == 102) {
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        } else {
            tintManager.setStatusBarTintColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at t=10000 with touchTime 0 shows the toast and stores 10000; a
        // press at 11500 is 1500 ms later, under 2000, so the app exits.
        if ((currentTime - touchTime) >= waitTime) {
            LZToast.getInstance(this).showToast("再按一次退出" + getResources().getString(R.string.app_name));
            touchTime = currentTime;
        } else {
            AppManager.getAppManager().AppExit();
        }
    }

    private void initData() {
    }

    /**
     * The presenter must be wired to its interactor and viewer before getLocation, because the
     * location callback calls presenter.setLocation.
     */
    private void initLocation() {
        presenter = new LocationPresenter();
        presenter.setInteractor(new LocationInteractor());
        presenter.setViewer(this);
        getLocation();
    }

    @Override
    public void getLocation() {
        // The subscriber gets one boolean, true only if both location permissions are granted; if
        // they are refused, no location is requested.
        new RxPermissions(this).request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
            if (aBoolean) {
                // The listener is set before the client starts so the first fix is caught, and it
                // stops the client after that fix, so each call reports one position.
                BDMap.getInstance(context).setListener((latitude, longitude, city) -> {
                    //位置刷新 回调
                    presenter.setLocation(latitude.toString(), longitude.toString());
                    BDMap.getInstance(context).getmLocationClient().stop();
                });
                BDMap.getInstance(context).getmLocationClient().start();
            }
        });
    }

    @Override
    public void getResult(Object o) {
        Log.e("location", o.toString());
    }

    @Override
    public void MeIndex() {
        mePresenter.MeIndex();
    }

    @Override
    public void showVisible() {
        mePresenter.show();
    }

    @Override
    public void MeResult(UserIndex object) {
        UserManager.getInstance().setUser(object.getMember());
    }

    @Override
    public void showResult(Visible visible) {
        // A null result leaves the stored visibility setting as it was.
        if (visible != null)
            SharePreferenceManager.getInstance().setVisible(visible);
    }

    @Accept
    public void notifyEvent(Object tag, NotifyEvent event) {
        // The badge dot is hidden only when all four counts are zero; any nonzero count shows it.
        if (event.getMember_notify() == 0 && event.getNot_pay() == 0 && event.getNot_shipping() == 0 && event.getNot_comment() == 0)
            meDot.setVisibility(View.GONE);
        else
            meDot.setVisibility(View.VISIBLE);
    }

    /**
     * Set to true in hasNewApp before the dialog opens; it decides whether the download reports
     * progress.
     */
    private boolean isShowDownloadProgress;
    private AlertDialog dialog;

    /**
     * Sends a GET request to the version endpoint and shows a spinner from onBefore to onAfter.
     * The downloaded file goes to the root of external storage.
     */
    private void updateApp() {
        new UpdateAppManager.Builder()
                .setActivity(this)
                .setUpdateUrl("https://update.example/api.php?app=home&act=version")
                .setHttpManager(new UpdateAppHttpUtils())
                .setPost(false)
                .setTopPic(R.mipmap.update_bg)
                .setTargetPath(Environment.getExternalStorageDirectory().getAbsolutePath())
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // When "data" is empty or "{}", the bean stays unfilled and is
                            // returned as it is.
                            if (!TextUtils.isEmpty(jsonObject.opt("data").toString())
                                    && !jsonObject.opt("data").toString().equals("{}")) {
                                JSONObject data_json = new JSONObject(jsonObject.opt("data").toString());
                                // Updates only if the server code is higher: server 12 with
                                // installed 11 gives "Yes", while 11 or a missing field, which
                                // optInt reads as 0, gives "No".
                                String isUpdate = data_json.optInt("verson_code") <= AppUpdateUtils.getVersionCode(MainActivity.this.context) ? "No" : "Yes";
                                // Any nonzero is_force marks the update as forced.
                                boolean isForce = data_json.optInt("is_force") == 0 ? false : true;
                                updateAppBean
                                        //（必须）是否更新Yes,No
                                        .setUpdate(isUpdate)
                                        //（必须）新版本号，
                                        .setNewVersion(data_json.optString("version"))
                                        //（必须）下载地址
                                        .setApkFileUrl(data_json.optString("url"))
                                        //（必须）更新内容
                                        .setUpdateLog(data_json.optString("content"))
                                        //是否强制更新，可以不设置
                                        .setConstraint(isForce);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A JSONException is only printed, so the caller gets a bean with whatever
                        // fields were set before the error.
                        return updateAppBean;

                    }

                    @Override
//有新版本弹出提示
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        isShowDownloadProgress = true;
                        showDiyDialog(updateApp, updateAppManager);

                    }

                    @Override
                    public void onBefore() {
                        CProgressDialogUtils.showProgressDialog(MainActivity.this);
                    }

                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(MainActivity.this);
                    }

                    /**
                     * 没有最新版
                     */
                    @Override
                    protected void noNewApp(String error) {

                    }
                });
    }

    /**
     * 自定义提示弹出框
     *
     * @param updateApp
     * @param updateAppManager
     */
    private void showDiyDialog(UpdateAppBean updateApp, final UpdateAppManager updateAppManager) {
        // Touching outside does not close the dialog, so it ends only through its buttons.
        dialog = new AlertDialog.Builder(this, R.style.MyDialog).create();
        dialog.setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.layout_update_dialog, null);
        dialog.setView(view);
        ((TextView) view.findViewById(R.id.title)).setText(String.format("是否升级到%s版本？", updateApp.getNewVersion()));
        ((TextView) view.findViewById(R.id.content)).setText(updateApp.getUpdateLog());
        // Starts the download and closes the dialog at once; progress then appears in the
        // horizontal dialog when isShowDownloadProgress is set.
        view.findViewById(R.id.update_btn).setOnClickListener(v -> {
            if (isShowDownloadProgress) {
                updateAppManager.download(new DownloadService.DownloadCallback() {
                    @Override
                    public void onStart() {
                        HProgressDialogUtils.showHorizontalProgressDialog(MainActivity.this, "下载进度", false);
                    }

                    @Override
                    public void onProgress(float progress, long total) {
                        // Progress is treated as a fraction and turned into a percentage; 0.456
                        // becomes 46.
                        HProgressDialogUtils.setProgress(Math.round(progress * 100));

                    }

                    @Override
                    public void setMax(long total) {

                    }

                    @Override
                    public boolean onFinish(File file) {
                        HProgressDialogUtils.cancel();
                        return true;
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                        HProgressDialogUtils.cancel();
                    }

                    @Override
                    public boolean onInstallAppAndAppOnForeground(File file) {
                        return false;
                    }
                });

            } else {
                updateAppManager.download();
            }
            dialog.dismiss();
        });
        ImageView cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());

        // A forced update hides the cancel button, leaving only the update button.
        if (!updateApp.isConstraint()) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        dialog.show();
    }
}
