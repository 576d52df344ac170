/*
 * Sends the user's suggestion text through the interactor; the untyped reply goes to SuggestResult
 * on the attached screen, which must be a SuggestViewer.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.mvp.interactor.me.SuggestInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.SuggestViewer;

public class SuggestPresenter extends BasePresenter<SuggestInteractor> {

    public void suggest(String content) {
        interactor.suggest(content, task(o -> ((SuggestViewer) viewer).SuggestResult(o)));
    }
}
