package com.calravel.yezhan.model.me;

import java.io.Serializable;

/**
 * A bank card for withdrawals: holder name, bank, branch, card number and mobile. It is posted as
 * request parameters under the field names, and null fields are not posted. Serializable because it
 * travels in Intents. The withdrawal history names the same data bank_card and bank_branch.
 */
public class Bank implements Serializable {

    /**
     * All fields are text and null until set.
     */
    private String id;
    private String name;
    private String bank_name;
    private String branch_name;
    /**
     * Kept as text, so leading zeros and digit counts beyond a long are preserved.
     */
    private String card_number;
    private String mobile;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getCard_number() {
        return card_number;
    }

    public void setCard_number(String card_number) {
        this.card_number = card_number;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
