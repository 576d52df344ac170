package com.calravel.yezhan.mvp.presenter;

import com.calravel.yezhan.model.home.Location;
import com.calravel.yezhan.mvp.interactor.LocationInteractor;
import com.calravel.yezhan.mvp.viewer.LocationViewer;
import com.calravel.yezhan.mvp.viewer.home.HomeViewer;

/**
 * Serves MainActivity (LocationViewer) and HomeFragment (HomeViewer). The two calls take their
 * coordinates in opposite orders, as their callers pass them.
 */
public class LocationPresenter extends BasePresenter<LocationInteractor> {

    /**
     * Latitude first, the reverse of getLocation. Only a LocationViewer can take this reply, so
     * only that screen's presenter should call it.
     */
    public void setLocation(String latitude, String longitude) {
        interactor.setLocation(latitude, longitude, task(o -> ((LocationViewer) viewer).getResult(o)));
    }

    /** Longitude first. */
    public void getLocation(String longitude, String latitude) {
        interactor.getLocation(longitude, latitude,
                task(o -> ((HomeViewer) viewer).addressResult((Location) o)));
    }
}
