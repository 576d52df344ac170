/*
 * Keeps one balance change as three text fields with plain accessors and no logic.
 */
package com.calravel.yezhan.model.me;

/**
 * One balance change: memo, time and amount. A debit's amount contains "-".
 */
public class MoneyHistory {

    private String memo;
    private String add_time;
    /**
     * The signed text is shown as it is, but adding amounts up means parsing each one first.
     */
    private String money;

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
