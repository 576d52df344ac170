package com.calravel.yezhan.model.me;

/**
 * One coupon of the user: name, memo, amount, minimum-spend text, end time and status. coupon_money
 * is a whole amount, 0 or less meaning free; end_time "0" means no expiry; status is "1" usable,
 * "-1" used or "-2" expired.
 */
public class Coupon {

    private String name;
    private String memo;
    /**
     * An int, so a missing amount reads as 0, the free case, and fractional amounts cannot be
     * held.
     */
    private int coupon_money;
    private String min_price_memo;
    /**
     * Text, so test for no expiry with "0".equals(end_time).
     */
    private String end_time;
    /**
     * Text, so compare it with equals. Comparing with == tests identity, not content.
     */
    private String status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(int coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getMin_price_memo() {
        return min_price_memo;
    }

    public void setMin_price_memo(String min_price_memo) {
        this.min_price_memo = min_price_memo;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
