/*
 * Runs a ZXing QR scanner and routes each decoded text. The camera preview starts in onResume and
 * stops in onStop. A result is tested in order for a goods detail link, a shop detail link, a
 * goods category link, an invite code, and finally raw text. The first three open a screen and
 * finish this one. An invite code is returned to the caller, and raw text is returned only when
 * the launch flag is -1; otherwise a toast reports the code as invalid. Each result ends with a
 * vibration and a restart of spotting.
 */
package com.calravel.yezhan.ui.activity.home;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.calravel.yezhan.R;
import com.calravel.yezhan.base.BaseActivity;
import com.wangjie.androidbucket.log.Logger;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private QRCodeView mQRCodeView;

    /**
     * Launch mode read from the intent; 0 by default, and -1 lets unrecognised text be returned as
     * "shipping".
     */
    private int flag;

    @Override
    public int _ContentView() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        flag = getIntent().getIntExtra("flag", 0);
        initTitle("扫一扫");
        titleBar.getDivider().setVisibility(View.GONE);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mQRCodeView.setDelegate(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A single vibration of 200 milliseconds.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i("xxxx", "result:" + result);
        // The third &-separated part holds the id as key=value; a code without one is unknown.
        String[] parts = result.split("&");
        // Example: "x?app=goods&act=detail&id=42&r=7" splits into four parts; parts[2] "id=42"
        // splits into "id" and "42", so hasId is true and 42 becomes the goods id.
        boolean hasId = parts.length > 2 && parts[2].split("=").length > 1;
        if (hasId && result.contains("app=goods&act=detail")){
            String goodsId = result.split("&")[2].split("=")[1];
            // Stays null when there is no fourth &-part. For a fourth part such as "r=", split
            // drops the empty trailing piece, leaving one element, so it becomes "".
            String reseller = null;
            if (result.split("&").length>3){
                String[] re = result.split("&")[3].split("=");
                if (re.length>1){
                    reseller = re[1];
                }else {
                    reseller = "";
                }
            }
            Intent intent = new Intent(this,GoodsDetailActivity.class);
            // Every routed screen receives fqr=1.
            intent.putExtra("fqr",1);
            intent.putExtra("id",goodsId);
            intent.putExtra("resellerId",reseller);
            startActivity(intent);
            finish();

        }else if (hasId && result.contains("app=shop&act=detail")){
            String shopId = result.split("&")[2].split("=")[1];
            String reseller = null;
            if (result.split("&").length>3){
                String[] re = result.split("&")[3].split("=");
                if (re.length>1){
                    reseller = re[1];
                }else {
                    reseller = "";
                }
            }

            Intent intent = new Intent(this,ShopActivity.class);
            intent.putExtra("fqr",1);
            intent.putExtra("id",shopId);
            intent.putExtra("resellerId",reseller);
            startActivity(intent);
            finish();

        }else if (hasId && result.contains("app=goods&act=index")){
            String categoryId = result.split("&")[2].split("=")[1];
            String reseller = null;
            if (result.split("&").length>3){
                String[] re = result.split("&")[3].split("=");
                if (re.length>1){
                    reseller = re[1];
                }else {
                    reseller = "";
                }
            }

            Intent intent = new Intent(this,GoodsListActivity.class);
            intent.putExtra("fqr",1);
            intent.putExtra("categoryId",categoryId);
            startActivity(intent);
            finish();
        } else if (result.split("invite_code=").length > 1) {
            String inviteCode = result.split("invite_code=")[1];
            // The launching intent itself is returned as the result data with the code added.
            Intent in = getIntent();
            in.putExtra("inviteCode", inviteCode);
            setResult(RESULT_OK, in);
            finish();

        }else {
            // Raw text is returned only in the -1 mode; in other modes the result is not passed
            // on.
            if (flag== -1){
                Intent in = getIntent();
                in.putExtra("shipping",result);
                setResult(RESULT_OK,in);
                finish();
            }else {
                LZToast.getInstance(this).showToast("二维码错误");
            }

        }


        // This also runs after finish() has been called. startSpot resumes detection so a rejected
        // code can be scanned again.
        vibrate();
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.i("xxxx", "打开相机出错");
    }

}
