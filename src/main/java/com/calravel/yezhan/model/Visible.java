/*
 * Gson binds the JSON key "816" to the single int field through SerializedName; a missing key
 * leaves 0.
 */
package com.calravel.yezhan.model;

import com.google.gson.annotations.SerializedName;

public class Visible {
    @SerializedName("816")
    private int visible816;

    public int get_$816() {
        return visible816;
    }

    public void set_$816(int visible816) {
        this.visible816 = visible816;
    }
}
