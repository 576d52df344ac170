/*
 * Pairs the getUserList request with InviteResult, which takes the list of Invite.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.Invite;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

import java.util.List;

public interface InviteUserViewer extends BaseViewer{


    void getUserList();

    void InviteResult(List<Invite> invites);
}
