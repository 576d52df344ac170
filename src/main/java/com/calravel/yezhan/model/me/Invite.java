package com.calravel.yezhan.model.me;

/**
 * A member the user invited: name, registration time and avatar (null or empty for the default).
 */
public class Invite {

    private String name;
    private String reg_time;
    /**
     * Test for both null and "" before loading it.
     */
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
