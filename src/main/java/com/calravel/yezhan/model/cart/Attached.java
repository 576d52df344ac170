package com.calravel.yezhan.model.cart;

import java.io.Serializable;

/**
 * An add-on that can be booked with a goods item, with its id, name and unit price. It arrives
 * inside Special (and ConfirmGoods) and is Serializable because Special travels in an Intent. The
 * quantity chosen on the booking form goes into CartAttached, and into quantity here, so the
 * form's row shows it again when it is bound anew.
 */
public class Attached implements Serializable {

    /**
     * Must be numeric, or the Integer.valueOf comparison throws NumberFormatException.
     */
    private String id;
    private String name;
    /**
     * Must not be null or empty, or Float.parseFloat throws.
     */
    private String price;
    /**
     * Null until the booking form sets it, so a fresh row shows no quantity.
     */
    private String quantity;

    /**
     * Numeric id as text. Callers compare ids with Integer.valueOf, so "07" and "7" are the same
     * id.
     */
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

    /**
     * Unit price as numeric text; callers parse it with Float.parseFloat.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
