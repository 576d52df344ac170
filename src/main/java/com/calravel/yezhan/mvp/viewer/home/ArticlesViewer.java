/*
 * Pairs the getArticles request with getResult, which takes the ArticleList.
 */
package com.calravel.yezhan.mvp.viewer.home;

import com.calravel.yezhan.model.home.ArticleList;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ArticlesViewer extends BaseViewer{

    void getResult(ArticleList articleList);
    void getArticles();
}
