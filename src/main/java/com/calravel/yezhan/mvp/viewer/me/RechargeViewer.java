/*
 * Declares two pairs: Recharge is answered by RechargeResult with a RechargeOrder, and getDetail
 * by getResult with a Recharge.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Recharge;
import com.calravel.yezhan.model.me.RechargeOrder;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface RechargeViewer extends BaseViewer {

    void Recharge();
    void RechargeResult(RechargeOrder rechargeOrder);

    void getDetail();
    void getResult(Recharge recharge);
}
