/*
 * Declares two pairs with untyped results: addAddress with addResult, and editAddress with
 * editResult.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface AddAddressViewer extends BaseViewer{

    void addAddress();

    void addResult(Object object);

    void editAddress();

    void editResult(Object object);
}
