/*
 * Passes the edited user fields to the interactor. The reply is cast to User for updateResult, so
 * the interactor must deliver a User and the attached screen must be a UserViewer.
 */
package com.calravel.yezhan.mvp.presenter.me;

import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.me.UserCondition;
import com.calravel.yezhan.mvp.interactor.me.UserInteractor;
import com.calravel.yezhan.mvp.presenter.BasePresenter;
import com.calravel.yezhan.mvp.viewer.me.UserViewer;

public class UserPresenter extends BasePresenter<UserInteractor> {

    public void updateUser(UserCondition condition) {
        interactor.updateUser(condition, task(o -> ((UserViewer) viewer).updateResult((User) o)));
    }
}
