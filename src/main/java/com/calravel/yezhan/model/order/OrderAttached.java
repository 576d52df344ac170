/*
 * Holds one add-on as three text fields with plain getters and setters; quantity and price stay
 * text, so callers parse them before multiplying or adding.
 */
package com.calravel.yezhan.model.order;

/**
 * An add-on booked on an order line: its name, quantity and price.
 */
public class OrderAttached {

    private String attached;
    private String quantity;
    private String price;

    public String getAttached() {
        return attached;
    }

    public void setAttached(String attached) {
        this.attached = attached;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
