package com.calravel.yezhan.global;

import android.app.Application;

/**
 * The application; it gives the context-free singletons (SharePreferenceManager) their context.
 */
public class App extends Application {
    /**
     * Null until onCreate runs, so the singletons must not read it earlier.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate, and only once per process.
        instance = this;
    }
}
