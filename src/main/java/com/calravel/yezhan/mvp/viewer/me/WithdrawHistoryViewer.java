/*
 * Declares two pairs, withdrawHistory with historyResult and getFreezeMoney with freezeMoney, and
 * both callbacks take a list of Withdraw.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Withdraw;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface WithdrawHistoryViewer extends BaseViewer{

    void withdrawHistory();

    void historyResult(List<Withdraw> withdraws);

    void freezeMoney(List<Withdraw> withdraws);

    void getFreezeMoney();

}
