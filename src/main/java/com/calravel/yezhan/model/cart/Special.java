package com.calravel.yezhan.model.cart;

import java.io.Serializable;
import java.util.List;

/**
 * What the booking form needs for one goods item: the goods with its prices, the add-ons, the event
 * days and the free items of a package. It is passed to the booking screens as a Serializable
 * extra, so everything in it is Serializable too. Lists are null when the reply leaves them out.
 */
public class Special implements Serializable {

    /**
     * Required, since the booking screens dereference it without checking.
     */
    private SpecialGoods goods;
    /**
     * Null when absent; check before iterating.
     */
    private List<Attached> attached;
    /**
     * Every element type must stay Serializable, or writing the Intent extra fails at runtime.
     */
    private List<Event> event;
    private List<Purchase> purchase;

    /**
     * Required: the booking screens use it without a null check.
     */
    public SpecialGoods getGoods() {
        return goods;
    }

    public void setGoods(SpecialGoods goods) {
        this.goods = goods;
    }

    public List<Attached> getAttached() {
        return attached;
    }

    public void setAttached(List<Attached> attached) {
        this.attached = attached;
    }

    public List<Event> getEvent() {
        return event;
    }

    public void setEvent(List<Event> event) {
        this.event = event;
    }

    public List<Purchase> getPurchase() {
        return purchase;
    }

    public void setPurchase(List<Purchase> purchase) {
        this.purchase = purchase;
    }
}
