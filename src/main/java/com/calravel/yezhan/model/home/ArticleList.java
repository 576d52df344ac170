package com.calravel.yezhan.model.home;

import com.calravel.softstaolibrary.library.model.Article;

import java.util.List;

/**
 * One page of articles. The list is null when the reply leaves it out.
 */
public class ArticleList {

    /**
     * The setter keeps the list passed in, not a copy.
     */
    private List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}
