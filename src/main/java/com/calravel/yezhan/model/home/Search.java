package com.calravel.yezhan.model.home;

import java.util.List;

/**
 * The search screen's word lists: the user's history and the hot words. Either list is null when
 * the reply leaves it out.
 */
public class Search {

    /**
     * Both lists keep the order they were set in, and nothing here removes duplicates.
     */
    private List<String> history;
    private List<String> hot;

    public List<String> getHistory() {
        return history;
    }

    public void setHistory(List<String> history) {
        this.history = history;
    }

    public List<String> getHot() {
        return hot;
    }

    public void setHot(List<String> hot) {
        this.hot = hot;
    }
}
