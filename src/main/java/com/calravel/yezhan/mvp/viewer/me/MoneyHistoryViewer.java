/*
 * getMoneyHistory is the request side and MoneyHistory takes the list. This interface declares no
 * supertype.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.MoneyHistory;

import java.util.List;

public interface MoneyHistoryViewer {

    void MoneyHistory(List<MoneyHistory> moneyHistoryList);
    void getMoneyHistory();
}
