/*
 * View contract for shop editing: a trigger, and a callback receiving the Shop.
 */
package com.calravel.yezhan.mvp.viewer.shop;

import com.calravel.yezhan.model.shop.Shop;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ShopEditViewer extends BaseViewer {
    void edit();
    void editResult(Shop shop);
}
