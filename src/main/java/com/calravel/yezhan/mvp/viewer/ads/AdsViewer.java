/*
 * Declares the ads view: getAds is the request side and getResult takes the Ads.
 */
package com.calravel.yezhan.mvp.viewer.ads;

import com.calravel.yezhan.model.ads.Ads;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface AdsViewer extends BaseViewer{


    void getResult(Ads ads);
    void getAds();
}
