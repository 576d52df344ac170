package com.calravel.softstaolibrary.library.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Builds an Alipay order string from its setters, signs it with the merchant's private key
 * (SHA256withRSA, "RSA2") and pays it through PayTask on a background thread. The result is
 * delivered to the {@link PayCallBack} on the main thread.
 */
public class AlipayHelper {

    /**
     * CONFIRMING is result 8000, where the payment is still being confirmed. Do not treat it as
     * paid.
     */
    public enum PAY_STATUS {
        SUCCESS, FAIL, CONFIRMING
    }

    public interface PayCallBack {
        /** s is Alipay's raw result text. */
        void onPayBack(String s, PAY_STATUS status);

        /** Not called: PayTask reports every outcome through resultStatus and has no "app missing" answer. */
        void alipayNotInsall();
    }

    private final Activity activity;
    /**
     * Every callback goes through this handler, failures included, so onPayBack always runs on the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String discription;
    private String notifyURL;
    private String orderTitle;
    private String partnerId;
    private String seller;
    private String privateKey;
    private String tradeNo;
    private String price;
    private PayCallBack payCallBack;

    public AlipayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    /** The merchant's RSA private key, PKCS#8, base64. */
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    /** Amount in yuan, e.g. "100.00". */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setPayCallBack(PayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    /** Signs the order and pays it; a key that cannot be read reports FAIL without paying. */
    public void pay() {
        String orderInfo = getOrderInfo();
        final String payInfo;
        try {
            String sign = sign(orderInfo);
            // The base64 signature can contain '+', '/' and '=', so it is URL-encoded. sign and
            // sign_type come after the signed text and are not part of it.
            payInfo = orderInfo + "&sign=\"" + URLEncoder.encode(sign, "UTF-8") + "\"&sign_type=\"RSA2\"";
        } catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            final String message = "private key unreadable: " + e.getMessage();
            // Posted rather than called, so the callback never runs inside pay(), the same as for
            // a real payment.
            mainHandler.post(() -> payCallBack.onPayBack(message, PAY_STATUS.FAIL));
            return;
        }
        // PayTask.pay blocks until the payment flow ends, so it runs off the main thread.
        new Thread(() -> {
            final String result = new PayTask(activity).pay(payInfo, true);
            mainHandler.post(() -> payCallBack.onPayBack(result, statusOf(result)));
        }).start();
    }

    private String getOrderInfo() {
        // This exact text is what gets signed. Values go in as they are, inside double quotes, and
        // an unset field becomes the text "null".
        return "partner=\"" + partnerId + "\""
                + "&seller_id=\"" + seller + "\""
                + "&out_trade_no=\"" + tradeNo + "\""
                + "&subject=\"" + orderTitle + "\""
                + "&body=\"" + discription + "\""
                + "&total_fee=\"" + price + "\""
                + "&notify_url=\"" + notifyURL + "\""
                + "&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\""
                + "&_input_charset=\"utf-8\"";
    }

    private String sign(String content) throws GeneralSecurityException, UnsupportedEncodingException {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(key);
        signature.update(content.getBytes("UTF-8"));
        // NO_WRAP keeps line breaks out of the signature.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    /** Reads the {...} after "resultStatus=": 9000 paid, 8000 being confirmed, anything else failed. */
    private static PAY_STATUS statusOf(String result) {
        // A result with no resultStatus part stays "" and counts as FAIL.
        String status = "";
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus=")) {
                // For "resultStatus={9000};memo={}" this gives "9000".
                status = part.substring("resultStatus={".length(), part.lastIndexOf('}'));
            }
        }
        switch (status) {
            case "9000":
                return PAY_STATUS.SUCCESS;
            case "8000":
                return PAY_STATUS.CONFIRMING;
            default:
                return PAY_STATUS.FAIL;
        }
    }
}
