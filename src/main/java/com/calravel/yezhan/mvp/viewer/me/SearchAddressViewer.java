/*
 * searchAddress takes a keywords string, and searchAddressResult takes the matching list of
 * SearchAddress.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.SearchAddress;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface SearchAddressViewer extends BaseViewer{


    void searchAddress(String keywords);
    void searchAddressResult(List<SearchAddress> addressesList);

}
