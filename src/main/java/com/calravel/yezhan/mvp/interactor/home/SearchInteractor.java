/*
 * Reads the search history, deletes single entries from it and clears it, each with a get on the
 * inherited builder. Only the read sets a response type, Search.
 */
package com.calravel.yezhan.mvp.interactor.home;

import com.calravel.yezhan.model.home.Search;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class SearchInteractor extends BaseInteractor {
    public void searchHistory(Action1<Object> action) {

        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=home&act=search_history")
                .setType(Search.class)
                .getVolley()
                .get();
    }

    public void deleteHistory(String id, Action1<Object> action) {

        // One history entry is removed by its id. The type is null here, as in clearHistory, so
        // neither call gives a response class.
        MyHttpParams params = new MyHttpParams(
                "id", id
        );
        builder.setAction(action)
                .setType(null)
                .setUrl("https://api.example/api.php?app=home&act=delete_search_history")
                .getVolley()
                .get(params);
    }

    public void clearHistory(Action1<Object> action) {

        builder.setAction(action)
                .setType(null)
                .setUrl("https://api.example/api.php?app=home&act=clear_search_history")
                .getVolley()
                .get();
    }
}
