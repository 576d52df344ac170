/*
 * View contract for shop details: a trigger, and a callback receiving a ShopDetail.
 */
package com.calravel.yezhan.mvp.viewer.shop;

import com.calravel.yezhan.model.shop.ShopDetail;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ShopViewer extends BaseViewer {
    void getShop();
    void getResult(ShopDetail shopDetail);
}
