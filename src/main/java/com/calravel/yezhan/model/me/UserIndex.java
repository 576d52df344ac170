/*
 * Holds a member's summary figures and the nested User object, each in a plain field with a getter
 * and setter and no logic between them. Counters are primitive ints, so a fresh instance reports 0
 * for each of them and null only for member.
 */
package com.calravel.yezhan.model.me;

public class UserIndex {
    /**
     * Ints cannot be null, so an absent value and a real zero both read as 0.
     */
    private int member_id;
    private int cart_total;
    private int coupon_count;
    private int not_pay;//待付款
    private int not_shipping;//待发货
    private int not_confirm;//待收货
    private int not_comment;//待评价
    /**
     * The only reference field; it stays null until setMember is called, so readers must check it
     * before dereferencing.
     */
    private User member;
    private int notify;
    /**
     * The explicit 0 matches Java's default for int, so removing it changes nothing.
     */
    private int checkin = 0;
    /**
     * Unlike checkin it has no initializer and relies on the default of 0.
     */
    private int days;
    private int member_notify;//消息

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public int getCart_total() {
        return cart_total;
    }

    public void setCart_total(int cart_total) {
        this.cart_total = cart_total;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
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

    public int getNot_confirm() {
        return not_confirm;
    }

    public void setNot_confirm(int not_confirm) {
        this.not_confirm = not_confirm;
    }

    public int getNot_comment() {
        return not_comment;
    }

    public void setNot_comment(int not_comment) {
        this.not_comment = not_comment;
    }

    public User getMember() {
        return member;
    }

    public void setMember(User member) {
        this.member = member;
    }

    public int getNotify() {
        return notify;
    }

    public void setNotify(int notify) {
        this.notify = notify;
    }

    public int getCheckin() {
        return checkin;
    }

    public void setCheckin(int checkin) {
        this.checkin = checkin;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getMember_notify() {
        return member_notify;
    }

    public void setMember_notify(int member_notify) {
        this.member_notify = member_notify;
    }
}
