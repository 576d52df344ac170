package com.wangjie.androidbucket.log;

import android.util.Log;

/**
 * Stand-in for AndroidBucket's Logger (the library is not served by a registry): an info log.
 */
public class Logger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
