/*
 * Declares two separate request/callback pairs for the home screen: getHome with HomeReturn for
 * Home data, and getAddress with addressResult for a Location.
 */
package com.calravel.yezhan.mvp.viewer.home;

import com.calravel.yezhan.model.home.Home;
import com.calravel.yezhan.model.home.Location;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface HomeViewer extends BaseViewer {

    void HomeReturn(Home home);
    void getHome();
    void addressResult(Location location);
    void getAddress();
}
