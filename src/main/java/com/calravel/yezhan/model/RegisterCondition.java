package com.calravel.yezhan.model;

/**
 * Form posted to register, and reused to reset a forgotten password: mobile number, password, the
 * SMS code as typed, and for registration only the inviter's code. Every field stays null until
 * set, and null fields are not posted.
 */
public class RegisterCondition {

    private String mobile;
    /**
     * The password as typed; nothing here checks or encodes it.
     */
    private String password;
    /**
     * Not trimmed, so stray spaces are posted too.
     */
    private String code;
    /**
     * Left null when resetting a password, so it is not posted then.
     */
    private String invite_code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The SMS code exactly as the user typed it.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
