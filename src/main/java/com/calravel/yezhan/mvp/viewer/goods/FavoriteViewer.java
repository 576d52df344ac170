/*
 * Pairs the favorite request with favoriteResult, which takes an untyped Object.
 */
package com.calravel.yezhan.mvp.viewer.goods;

import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface FavoriteViewer extends BaseViewer{

    void favorite();

    void favoriteResult(Object object);
}
