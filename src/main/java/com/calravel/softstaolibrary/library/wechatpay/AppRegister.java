/*
 * Creates a WeChat API object and registers the app with WeChat whenever this receiver gets a
 * broadcast. The intent's action and extras are never read.
 */
package com.calravel.softstaolibrary.library.wechatpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
// 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }

}
