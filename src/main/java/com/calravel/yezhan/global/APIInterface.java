package com.calravel.yezhan.global;

/**
 * Server addresses that are not request URLs of an interactor.
 */
public interface APIInterface {
    /** Where the payment service reports an Alipay recharge. */
    String NOTIFY_URL = "http://api.shop.example/api.php?app=recharge&act=alipay_notify";
    /** Where WeChat Pay reports a recharge. */
    String WX_NOTIFY_URL = "http://api.shop.example/api.php?app=recharge&act=wxpay_notify";
}
