package com.calravel.yezhan.model.me;

/**
 * A withdrawal request, posted as request parameters under the field names: amount, the Bank id
 * and, for a deposit withdrawal only, type "deposit". Fields left null are not posted.
 */
public class WithdrawCondition {

    /**
     * Leave null for an ordinary withdrawal. Set it to "deposit" only when taking out the deposit.
     */
    private String type;
    /**
     * The amount is text, posted as given.
     */
    private String withdraw_money;
    private String bank_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWithdraw_money() {
        return withdraw_money;
    }

    public void setWithdraw_money(String withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }
}
