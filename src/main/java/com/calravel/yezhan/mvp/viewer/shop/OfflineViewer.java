/*
 * View contract with two request pairs: one sets offline data with an untyped result, the other
 * fetches it as strings.
 */
package com.calravel.yezhan.mvp.viewer.shop;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface OfflineViewer extends BaseViewer {
    void setOffline();
    void offlineResult(Object object);
    void getOffline();
    void getOfflineResult(List<String> list);
}
