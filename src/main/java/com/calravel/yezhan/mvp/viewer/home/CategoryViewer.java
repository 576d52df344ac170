/*
 * Pairs the getCategory request with getResult, which takes the Categories.
 */
package com.calravel.yezhan.mvp.viewer.home;

import com.calravel.yezhan.model.home.Categories;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface CategoryViewer extends BaseViewer{


    void getResult(Categories categories);
    void getCategory();
}
