/*
 * Requests one page of invited users and passes the reply, cast to List<Invite> without checking
 * its elements, to InviteUserViewer.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.Invite;
import com.calravel.yezhan.mvp.interactor.me.InviteUserInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.InviteUserViewer;

import java.util.List;

public class InviteUserPresenter extends BasePresenter<InviteUserInteractor> {

    @SuppressWarnings("unchecked")
    public void InviteUser(int page) {
        interactor.InviteUser(page,
                task(o -> ((InviteUserViewer) viewer).InviteResult((List<Invite>) o)));
    }
}
