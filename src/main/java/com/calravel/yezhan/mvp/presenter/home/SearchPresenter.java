/*
 * Loads and clears the search history for SearchViewer; the history reply is cast to Search, while
 * the clear reply is passed on uncast.
 */
package com.calravel.yezhan.mvp.presenter.home;

import com.calravel.yezhan.model.home.Search;
import com.calravel.yezhan.mvp.interactor.home.SearchInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.home.SearchViewer;

public class SearchPresenter extends BasePresenter<SearchInteractor> {

    public void searchHistory() {
        interactor.searchHistory(task(o -> ((SearchViewer) viewer).getHistoryResult((Search) o)));
    }

    public void clearHistory() {
        interactor.clearHistory(task(o -> ((SearchViewer) viewer).clearResult(o)));
    }
}
