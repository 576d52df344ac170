/*
 * Holds one horizontal dialog in a static field. Show replaces any earlier one, setProgress
 * updates it, and cancel dismisses it and clears the field. After that, setProgress does nothing.
 */
package com.calravel.yezhan.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The single horizontal progress dialog of a download, 0 to 100.
 */
public class HProgressDialogUtils {
    private static ProgressDialog sDialog;

    public static void showHorizontalProgressDialog(Activity activity, String msg, boolean cancelable) {
        // Dismisses any dialog left from an earlier call.
        cancel();
        sDialog = new ProgressDialog(activity);
        sDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        sDialog.setMax(100);
        sDialog.setMessage(msg);
        sDialog.setCancelable(cancelable);
        sDialog.setCanceledOnTouchOutside(false);
        sDialog.show();
    }

    /** Percent done, 0 to 100. */
    public static void setProgress(int progress) {
        if (sDialog != null) {
            sDialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
