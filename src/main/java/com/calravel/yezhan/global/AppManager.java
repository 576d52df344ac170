package com.calravel.yezhan.global;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities, so that the whole stack can be finished at once.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Activities stay in this list until removeActivity or finishAllActivity drops them.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the list does nothing.
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // A copy is iterated so that a removeActivity call during the loop cannot throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared so finished activities are no longer held.
        activities.clear();
    }

    /** Leaves the app by finishing every activity. */
    public void AppExit() {
        finishAllActivity();
    }
}
