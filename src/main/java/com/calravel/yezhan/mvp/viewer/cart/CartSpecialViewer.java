/*
 * Declares three request/callback pairs for the cart special screen, each a no-argument trigger
 * with its own typed callback: getSpecial with getResult for Special, getDistance with
 * distanceResult for DistanceObj, and getNearbyGoods with nearByGoodsResult for a list of
 * NearByGoods.
 */
package com.calravel.yezhan.mvp.viewer.cart;

import com.calravel.yezhan.model.cart.Special;
import com.calravel.yezhan.model.home.DistanceObj;
import com.calravel.yezhan.model.home.NearByGoods;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface CartSpecialViewer extends BaseViewer{


    void getSpecial();

    void getResult(Special special);

    void getDistance();

    void distanceResult(DistanceObj distanceObj);

    void getNearbyGoods();

    void nearByGoodsResult(List<NearByGoods> goodsArrayList);
}
