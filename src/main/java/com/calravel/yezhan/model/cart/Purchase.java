package com.calravel.yezhan.model.cart;

import java.io.Serializable;

/**
 * An item given free with a package, with its name and how many are given by default. Serializable
 * because it sits inside Special.
 */
public class Purchase implements Serializable {

    private String name;
    /**
     * An int, so a missing key reads as 0.
     */
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
