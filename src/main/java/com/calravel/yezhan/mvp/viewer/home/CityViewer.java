/*
 * Pairs the getCities request with getResult, which takes Cities.
 */
package com.calravel.yezhan.mvp.viewer.home;

import com.calravel.yezhan.model.home.Cities;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface CityViewer extends BaseViewer{


    void getResult(Cities cities);
    void getCities();
}
