/*
 * Carries one commission record as three text fields with plain accessors and no logic.
 */
package com.calravel.yezhan.model.me;

/**
 * One commission record: the amount, its status text and when it was added.
 */
public class Commission {

    /**
     * The amount is kept as the reply's text, so a sum or comparison must parse it first.
     */
    private String commission;
    private String status_name;
    private String add_time;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
