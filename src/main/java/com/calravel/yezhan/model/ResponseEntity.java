/*
 * Holds one parsed server reply: fromJson copies a status code, message, payload and several
 * counters out of a JSONObject, and the getters hand them back, with the data getters normalizing
 * an empty-string payload. ERROR names the status codes, and url is set only through setUrl.
 */
package com.calravel.yezhan.model;

import com.kymjs.rxvolley.rx.Result;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseEntity {
    /**
     * Status code matched against ERROR.fId values; fromJson leaves it 0 when the key is absent,
     * and integerToEnum maps 0 to SUCCESS.
     */
    private int    error;
    private int    msg_type;
    private String msg;
    /**
     * Raw payload from org.json: a JSONObject, JSONArray, String, number, Boolean,
     * JSONObject.NULL, or null when the key is missing.
     */
    private Object data;
    private int    notify;//消息通知
    private int    not_comment;//订单未评论
    private int    cart_notify;//购物车消息通知
    private int    notify_focus;//关注消息通知
    private int    member_notify;
    private int    not_pay;//订单未付款数
    private int    not_shipping;//订单未发货数

    private String url;

    /**
     * Uses opt methods so a missing or mistyped key never throws: ints fall back to 0, msg to an
     * empty string and data to null, while url is left as it was.
     */
    public void fromJson(JSONObject jsonObject) {
        this.error = jsonObject.optInt("error");
        this.msg_type = jsonObject.optInt("msg_type");
        this.msg = jsonObject.optString("msg");
        this.data = jsonObject.opt("data");
        this.notify = jsonObject.optInt("notify");
        this.notify_focus = jsonObject.optInt("notify_focus");
        this.cart_notify = jsonObject.optInt("cart_notify");
        this.member_notify = jsonObject.optInt("member_notify");
        this.not_pay = jsonObject.optInt("not_pay");
        this.not_shipping = jsonObject.optInt("not_shipping");
        this.not_comment = jsonObject.optInt("not_comment");
    }

    public enum ERROR {
        SUCCESS(0), FAILED(1),
        NOT_LOGIN(-100);
        public final int fId;

        ERROR(int id) {
            this.fId = id;
        }

        /**
         * Any value other than 0, 1 or -100 skips every case and returns SUCCESS, e.g.
         * integerToEnum(2) yields SUCCESS.
         */
        public static ERROR integerToEnum(int value) {
            ERROR ret = SUCCESS;
            switch (value) {
                case 0:
                    ret = SUCCESS;
                    break;
                case 1:
                    ret = FAILED;
                    break;
                case -100:
                    ret = NOT_LOGIN;
                    break;
            }
            return ret;
        }
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setError(int error) {
        this.error = error;
    }

    /**
     * An empty-string payload becomes a new empty JSONArray; any other value, null included, is
     * returned unchanged.
     */
    public Object getData() {
        Object data;
        if (this.data instanceof String && this.data.equals("")) {
            data = new JSONArray();
        } else {
            data = this.data;
        }
        return data;
    }

    /**
     * Needs data to be non-null unless it is an empty string. Each pair of adjacent double quotes
     * in the text becomes null, e.g. {"a":""} turns into {"a":null}.
     */
    public String getDataString() {
        String data;
        if (this.data instanceof String && this.data.equals("")) {
            data = "";
        } else {
            data = this.data.toString().replace("\"\"", "null");
        }
        return data;
    }

    /**
     * Applies the same empty-string-to-JSONArray substitution as getData().
     */
    public Object getData(Result result) {
        Object data;

        if (this.data instanceof String && this.data.equals("")) {
            data = new JSONArray();
        } else {
            data = this.data;
        }
        return data;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getMsg() {
        return msg;
    }

    public int getError() {
        return error;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getNotify_focus() {
        return notify_focus;
    }

    public void setNotify_focus(int notify_focus) {
        this.notify_focus = notify_focus;
    }

    public int getCart_notify() {
        return cart_notify;
    }

    public void setCart_notify(int cart_notify) {
        this.cart_notify = cart_notify;
    }

    public int getMember_notify() {
        return member_notify;
    }

    public void setMember_notify(int member_notify) {
        this.member_notify = member_notify;
    }

    public int getNot_pay() {
        return not_pay;
    }

    public void setNot_pay(int not_pay) {
        this.not_pay = not_pay;
    }

    public int getNot_shipping() {
        return not_shipping;
    }

    public void setNot_shipping(int not_shipping) {
        this.not_shipping = not_shipping;
    }

    public int getNot_comment() {
        return not_comment;
    }

    public void setNot_comment(int not_comment) {
        this.not_comment = not_comment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
