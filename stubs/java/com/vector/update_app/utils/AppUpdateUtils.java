package com.vector.update_app.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for AppUpdate's AppUpdateUtils (the library is not served by a registry): the one
 * helper the app calls.
 */
public class AppUpdateUtils {

    /** The installed app's versionCode. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
