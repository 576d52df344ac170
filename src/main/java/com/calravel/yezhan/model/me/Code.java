package com.calravel.yezhan.model.me;

/**
 * Reply to an SMS code request. The code itself goes to the phone by SMS, not into this reply;
 * the server checks the typed one.
 */
public class Code {

    /**
     * An int, so a reply without a code reads as 0.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
