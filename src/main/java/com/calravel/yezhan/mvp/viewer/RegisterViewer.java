package com.calravel.yezhan.mvp.viewer;

import com.calravel.yezhan.model.me.Code;
import com.calravel.yezhan.model.me.User;

/**
 * Registration and its SMS code are separate requests, each with its own callback.
 */
public interface RegisterViewer extends BaseViewer {
    /**
     * register takes no arguments; registerResult receives the newly created member.
     */
    void register();

    void registerResult(User user);

    void sendCode(String mobile);

    void getCode(Code code);
}
