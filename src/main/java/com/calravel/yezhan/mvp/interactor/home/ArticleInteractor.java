/*
 * Fetches paged article lists filtered by keyword and type id, and single article details, passing
 * the page number to get alongside the parameters.
 */
package com.calravel.yezhan.mvp.interactor.home;

import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.yezhan.model.home.ArticleList;
import com.calravel.yezhan.mvp.interactor.BaseInteractor;
import com.calravel.yezhan.utils.MyHttpParams;

import rx.functions.Action1;

public class ArticleInteractor extends BaseInteractor{
    public void getArticles(int page, String keyword,String type_id, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "keyword", keyword,
                "type_id", type_id
        );
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=article&act=index")
                .setType(ArticleList.class)
                .getVolley()
                .get(params,page);
    }

    /**
     * Also forwards a page number to get even though it looks up one article by id. The reply is
     * parsed as the library's Article class.
     */
    public void getDetail(int page, String id, Action1<Object> action) {
        MyHttpParams params = new MyHttpParams(
                "id", id
        );
        builder.setAction(action)
                .setUrl("https://api.example/api.php?app=article&act=detail")
                .setType(Article.class)
                .getVolley()
                .get(params,page);
    }
}
