package com.calravel.yezhan.global;

import com.calravel.yezhan.model.me.User;

/**
 * The logged-in member; null when nobody is logged in.
 */
public class UserManager {
    private static final UserManager instance = new UserManager();
    /**
     * Kept in memory only, so it is null again after the process restarts.
     */
    private User user;

    public static UserManager getInstance() {
        return instance;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
