package com.calravel.yezhan.model.me;

/**
 * Reply to an SMS code request, carrying the code the app checks the typed one against.
 */
public class Code {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
