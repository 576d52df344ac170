/*
 * Pairs the getSignHistory request with getResult, which takes the list of SignHistory.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.SignHistory;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface SignHistoryViewer extends BaseViewer{

    void getResult(List<SignHistory> historyList);
    void getSignHistory();
}
