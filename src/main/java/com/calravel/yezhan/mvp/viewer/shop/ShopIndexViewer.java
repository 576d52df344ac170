/*
 * View contract for the shop index: a trigger, and a callback receiving a ShopIndex.
 */
package com.calravel.yezhan.mvp.viewer.shop;

import com.calravel.yezhan.model.shop.ShopIndex;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ShopIndexViewer extends BaseViewer {
    void getIndex();
    void getResult(ShopIndex shopIndex);
}
