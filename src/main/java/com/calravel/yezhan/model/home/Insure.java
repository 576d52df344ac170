package com.calravel.yezhan.model.home;

import java.io.Serializable;

/**
 * The insured persons of an order: names and ID card numbers, each a single String as typed.
 * Serializable because it is passed in an Intent extra.
 */
public class Insure implements Serializable {

    /**
     * Each field holds one String for every insured person, and nothing here splits it.
     */
    private String names;
    private String idcards;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getIdcards() {
        return idcards;
    }

    public void setIdcards(String idcards) {
        this.idcards = idcards;
    }
}
