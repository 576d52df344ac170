/*
 * Holds two lists of City objects, each null until set; the opening field sits after its
 * accessors, which Java allows without any effect on behavior.
 */
package com.calravel.yezhan.model.home;

import java.util.List;

public class Cities {

    private List<City> opened;

    public List<City> getOpened() {
        return opened;
    }

    public void setOpened(List<City> opened) {
        this.opened = opened;
    }

    public List<City> getOpening() {
        return opening;
    }

    public void setOpening(List<City> opening) {
        this.opening = opening;
    }

    private List<City> opening;

}
