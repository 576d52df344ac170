package com.calravel.softstaolibrary.library.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * App-wide short toast. A new message replaces the one still on screen instead of queueing
 * behind it.
 */
public class LZToast {

    private static LZToast instance;

    private Context context;
    private Toast toast;

    private LZToast() {
    }

    /**
     * Each call takes the application context of the given context, so the toast never holds on
     * to an activity.
     */
    public static synchronized LZToast getInstance(Context context) {
        // Created once; later calls reuse it, so one toast at most is on screen app-wide.
        if (instance == null) {
            instance = new LZToast();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void showToast(String message) {
        // Cancelling first makes the new text appear at once instead of after the old toast runs
        // out.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
