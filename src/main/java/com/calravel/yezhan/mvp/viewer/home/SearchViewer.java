/*
 * Declares three pairs for search history: searchHistory yields a Search through getHistoryResult,
 * while deleteHistory and clearHistory report untyped results through deleteResult and
 * clearResult.
 */
package com.calravel.yezhan.mvp.viewer.home;

import com.calravel.yezhan.model.home.Search;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface SearchViewer extends BaseViewer {

    void getHistoryResult(Search search);

    void clearResult(Object o);

    void deleteResult(Object o);

    void searchHistory();

    void deleteHistory();

    void clearHistory();
}
