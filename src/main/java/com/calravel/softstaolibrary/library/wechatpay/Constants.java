/*
 * Holds the WeChat app id, merchant number and merchant key as public string constants.
 */
package com.calravel.softstaolibrary.library.wechatpay;

public class Constants {
    // appId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    // 商家号
    public static final String MCH_ID = "YOUR_MCH_ID";
    // 商家密钥
    public static final String API_KEY = "YOUR_API_KEY";
}
