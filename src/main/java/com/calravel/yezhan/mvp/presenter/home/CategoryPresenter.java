/*
 * Fetches the categories and passes the reply, cast to Categories, to CategoryViewer, unless
 * closeAllTask ran first.
 */
package com.calravel.yezhan.mvp.presenter.home;

import com.calravel.yezhan.model.home.Categories;
import com.calravel.yezhan.mvp.interactor.home.CategoryInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.home.CategoryViewer;

public class CategoryPresenter extends BasePresenter<CategoryInteractor> {

    public void getCategory() {
        interactor.getCategory(task(o -> ((CategoryViewer) viewer).getResult((Categories) o)));
    }
}
