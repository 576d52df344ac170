package com.calravel.yezhan.mvp.events;

/**
 * The counters that come with every server reply (unread notices, orders waiting for payment,
 * shipping and comment), posted on RxBus under this class's name.
 */
public class NotifyEvent {
    private final int member_notify;
    private final int not_pay;
    private final int not_shipping;
    private final int not_comment;

    /**
     * Built from every reply that parses, even error replies, so subscribers see fresh counts
     * after a failed request too.
     */
    public NotifyEvent(int member_notify, int not_pay, int not_shipping, int not_comment) {
        this.member_notify = member_notify;
        this.not_pay = not_pay;
        this.not_shipping = not_shipping;
        this.not_comment = not_comment;
    }

    public int getMember_notify() {
        return member_notify;
    }

    public int getNot_pay() {
        return not_pay;
    }

    public int getNot_shipping() {
        return not_shipping;
    }

    public int getNot_comment() {
        return not_comment;
    }
}
