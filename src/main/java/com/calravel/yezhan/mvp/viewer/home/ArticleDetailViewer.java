/*
 * Pairs the getDetail request with detailResult, which takes an Article from the softstaolibrary
 * model package.
 */
package com.calravel.yezhan.mvp.viewer.home;

import com.calravel.softstaolibrary.library.model.Article;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface ArticleDetailViewer extends BaseViewer{
    void getDetail();

    void detailResult(Article article);
}
