/*
 * Pairs the getRechargeList request with RechargeList, which takes one RechargeMoney object.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.RechargeMoney;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface RechargeListViewer extends BaseViewer{

    void getRechargeList();

    void RechargeList(RechargeMoney rechargeMoney);
}
