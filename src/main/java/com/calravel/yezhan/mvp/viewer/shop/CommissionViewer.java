/*
 * View contract for commissions: a trigger, and a callback receiving a typed list of Commission
 * entries.
 */
package com.calravel.yezhan.mvp.viewer.shop;

import com.calravel.yezhan.model.me.Commission;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface CommissionViewer extends BaseViewer {
    void getCommissionList();
    void commissionResult(List<Commission> list);
}
