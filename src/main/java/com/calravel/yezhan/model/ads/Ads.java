/*
 * Plain holder for three lists of Flashes with a getter and setter each; a list is null until set
 * or filled, and getters return the same list object, not a copy.
 */
package com.calravel.yezhan.model.ads;

import com.calravel.softstaolibrary.library.model.Flashes;

import java.util.List;

public class Ads {

    private List<Flashes> xianshang;

    private List<Flashes> xianxia;

    private List<Flashes> lunbo;

    public List<Flashes> getXianshang() {
        return xianshang;
    }

    public void setXianshang(List<Flashes> xianshang) {
        this.xianshang = xianshang;
    }

    public List<Flashes> getXianxia() {
        return xianxia;
    }

    public void setXianxia(List<Flashes> xianxia) {
        this.xianxia = xianxia;
    }

    public List<Flashes> getLunbo() {
        return lunbo;
    }

    public void setLunbo(List<Flashes> lunbo) {
        this.lunbo = lunbo;
    }
}
