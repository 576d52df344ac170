/*
 * Order settings and merchant settings are stored on one shared instance through setters, and they
 * persist between calls. pay() reads them when it is called, so every setter must run first. pay()
 * builds a PayReq with a fresh nonce and timestamp, and copies the six signed fields into a
 * TreeMap so their keys come out in alphabetical order. sign() turns that map into an upper-case
 * MD5 signature. The signed request then goes to WeChat through sendReq.
 */
package com.calravel.softstaolibrary.library.wechatpay;

import android.content.Context;

import com.calravel.softstaolibrary.library.widget.LZToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * Pays an order through the WeChat app: builds a PayReq signed with the app key (WeChat Pay v2:
 * MD5 of the sorted parameters plus "&key=", upper-case) and hands it to WeChat. The order number
 * is the prepay id; the amount, product name and notify URL travel in extData. The result comes
 * back to the app's WXPayEntryActivity.
 */
public class WechatPayHelper {

    /**
     * The single process-wide instance that getInstance creates on the first call and returns
     * afterwards.
     */
    private static WechatPayHelper instance;

    private final Context context;
    private String tradeNo;
    private float price;
    private String appId;
    private String appKey;
    private String partnerId;
    private String productName;
    private String notify_url;

    private WechatPayHelper(Context context) {
        // Keeps the application context, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized WechatPayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new WechatPayHelper(context);
        }
        return instance;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /** Amount in yuan. */
    public void setPrice(float price) {
        this.price = price;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    /** Sends the request to WeChat; tells the user when WeChat cannot take it (not installed). */
    public void pay() {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = tradeNo;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // Seconds since the epoch, not milliseconds.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // total_fee is the amount in fen, rounded to the nearest whole number, so a price of 19.99
        // becomes 1999.
        req.extData = "out_trade_no=" + tradeNo + "&total_fee=" + Math.round(price * 100)
                + "&body=" + productName + "&notify_url=" + notify_url;
        // TreeMap orders its keys, so the signed text lists appid, noncestr, package, partnerid,
        // prepayid and timestamp in that order.
        Map<String, String> params = new TreeMap<>();
        params.put("appid", req.appId);
        params.put("noncestr", req.nonceStr);
        params.put("package", req.packageValue);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("timestamp", req.timeStamp);
        // The signature covers the six values set above, so any of those fields changed after this
        // line would no longer match it.
        req.sign = sign(params);
        if (!WXAPIFactory.createWXAPI(context, appId).sendReq(req)) {
            LZToast.getInstance(context).showToast("请先安装微信客户端");
        }
    }

    /**
     * Builds "appid=…&noncestr=…&…&timestamp=…&key=" followed by the app key, then hashes its
     * UTF-8 bytes with MD5. The result is always 32 upper-case hex digits.
     */
    private String sign(Map<String, String> sortedParams) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sortedParams.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02X formats a negative byte as its unsigned value, so -1 becomes "FF", and
                // every byte gives exactly two digits.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must provide MD5 and UTF-8, so this is wrapped as unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 16 random bytes written as 32 lower-case hex characters.
     */
    private static String nonce() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
