package com.calravel.yezhan.model.cart;

import java.io.Serializable;

/**
 * An add-on chosen for one cart line: the Attached id and how many. It is sent inside the goods
 * JSON of a settlement or order request, and is Serializable because cart lines travel in Intents.
 */
public class CartAttached implements Serializable {

    /**
     * Non-numeric text makes Integer.valueOf throw NumberFormatException.
     */
    private String id;
    /**
     * Sent as the JSON key "quantity" inside the line's attached list.
     */
    private String quantity;

    /**
     * The Attached id; numeric text, parsed with Integer.valueOf.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
