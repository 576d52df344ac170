package com.calravel.yezhan.ui.activity.shop;

import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.calravel.yezhan.mvp.interactor.order.OrderInteractor;
import com.calravel.yezhan.mvp.presenter.order.OrderPresenter;
import com.calravel.yezhan.mvp.viewer.order.OrderAuthViewer;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidinject.annotation.annotations.mvp.AIPresenter;

/**
 * Scans a verification code with the camera and submits it as an order authorisation; closes on
 * success.
 */
public class VerifyScanActivity extends BaseActivity implements QRCodeView.Delegate, OrderAuthViewer {
    @BindView(R.id.zxingview)
    ZXingView mQRCodeView;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.loading)
    RelativeLayout loading;

    @AIPresenter(interactor = OrderInteractor.class, presenter = OrderPresenter.class)
    OrderPresenter presenter;

    @Override
    public int _ContentView() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        initTitle("扫码核销");
        tips.setText("请扫描核销码");
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning restarts on every resume, pairing with stopCamera in onStop.
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    private String auth_sn = "";

    /**
     * Each decoded code is submitted at once; the scanner stops after a read and spots again only
     * when the server refuses the code (or the screen resumes), so a code kept in view is not sent
     * again while its request is pending.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i("auth_sn", "result:" + result);
        auth_sn = result;
        orderAuth();
        vibrate();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.i("auth_sn", "打开相机出错");
    }

    @Override
    public void orderAuth() {
        loading.setVisibility(View.VISIBLE);
        presenter.orderAuth(auth_sn);
    }

    @Override
    public void authResult(String order_id) {
        loading.setVisibility(View.GONE);
        LZToast.getInstance(context).showToast("核销成功");
        finish();
    }

    /**
     * Hides the loading overlay on failure and spots again so the user can scan another code; the
     * screen stays open.
     */
    @Override
    protected void error(String msg) {
        super.error(msg);
        loading.setVisibility(View.GONE);
        mQRCodeView.startSpot();
    }
}
