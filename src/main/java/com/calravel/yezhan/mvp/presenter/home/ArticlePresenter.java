/*
 * Article list and article detail requests; the list reply is cast to ArticleList and the detail
 * reply to the library's Article type.
 */
package com.calravel.yezhan.mvp.presenter.home;

import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.yezhan.model.home.ArticleList;
import com.calravel.yezhan.mvp.interactor.home.ArticleInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.home.ArticleDetailViewer;
import com.calravel.yezhan.mvp.viewer.home.ArticlesViewer;

public class ArticlePresenter extends BasePresenter<ArticleInteractor> {

    public void getArticles(int page, String keyword, String type_id) {
        interactor.getArticles(page, keyword, type_id,
                task(o -> ((ArticlesViewer) viewer).getResult((ArticleList) o)));
    }

    public void getDetail(int page, String id) {
        // The detail request takes a page as well as the id, and passes both to the interactor.
        interactor.getDetail(page, id,
                task(o -> ((ArticleDetailViewer) viewer).detailResult((Article) o)));
    }
}
