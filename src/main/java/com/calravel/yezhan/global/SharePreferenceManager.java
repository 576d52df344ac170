/*
 * Keeps settings in the private SharedPreferences file "yezhan", looked up through App on every
 * call, so App.onCreate must have run before any method here is used. Strings are stored as they
 * are, Visible as Gson JSON, and each write uses apply, which saves in the background without
 * reporting failure.
 */
package com.calravel.yezhan.global;

import android.content.Context;
import android.content.SharedPreferences;

import com.calravel.yezhan.model.Visible;

/**
 * Settings kept across starts: the chosen city, the visibility switches, the session cookie and
 * the recharge being paid.
 */
public class SharePreferenceManager {
    private static final SharePreferenceManager instance = new SharePreferenceManager();

    public static SharePreferenceManager getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("yezhan", Context.MODE_PRIVATE);
    }

    public String getCity() {
        // Null when no city has been chosen yet.
        return preferences().getString("city", null);
    }

    public void setCity(String city) {
        preferences().edit().putString("city", city).apply();
    }

    /** Null when nothing is stored. */
    public Visible getVisible() {
        return GsonManager.getInstance().getGson().fromJson(preferences().getString("visible", null), Visible.class);
    }

    public void setVisible(Visible visible) {
        preferences().edit().putString("visible", GsonManager.getInstance().getGson().toJson(visible)).apply();
    }

    public String getCookie() {
        // Empty rather than null when unset, so callers can append it without a null check.
        return preferences().getString("cookie", "");
    }

    public void setCookie(String cookie) {
        preferences().edit().putString("cookie", cookie).apply();
    }

    public void setRechargeId(String rechargeId) {
        preferences().edit().putString("recharge_id", rechargeId).apply();
    }
}
