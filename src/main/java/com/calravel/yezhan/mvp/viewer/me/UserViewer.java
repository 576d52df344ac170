/*
 * updateUser takes a UserCondition as its input, and updateResult takes the resulting User.
 */
package com.calravel.yezhan.mvp.viewer.me;

import com.calravel.yezhan.model.me.User;
import com.calravel.yezhan.model.me.UserCondition;
import com.calravel.yezhan.mvp.viewer.BaseViewer;

public interface UserViewer extends BaseViewer{

    void updateUser(UserCondition userCondition);

    void updateResult(User user);
}
