/*
 * Fetches the video list and hands it to LiveViewer as a List of Flashes, a model from the
 * com.calravel.softstaolibrary package.
 */
package com.calravel.yezhan.mvp.presenter.live;

import com.calravel.softstaolibrary.library.model.Flashes;
import com.calravel.yezhan.mvp.interactor.live.LiveInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.live.LiveViewer;

import java.util.List;

public class LivePresenter extends BasePresenter<LiveInteractor> {

    /**
     * The cast to List<Flashes> is unchecked, so the elements are not verified here.
     */
    @SuppressWarnings("unchecked")
    public void getVideo() {
        interactor.getVideo(task(o -> ((LiveViewer) viewer).getResult((List<Flashes>) o)));
    }
}
