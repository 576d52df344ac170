package com.calravel.yezhan.model.me;

import java.util.List;

/**
 * The recharge offers. The list is null when the reply leaves it out.
 */
public class RechargeMoney {

    /**
     * The setter keeps the list passed in, not a copy.
     */
    private List<Recharge> recharges;

    public List<Recharge> getRecharges() {
        return recharges;
    }

    public void setRecharges(List<Recharge> recharges) {
        this.recharges = recharges;
    }
}
