/*
 * Stand-in for Google Analytics v2's EasyTracker (an outside tracking service no registry serves):
 * it only logs the activity starts and stops that the real one would report.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    public void activityStart(Activity activity) {
        Log.d("activityStart " + activity.getClass().getName());
    }

    public void activityStop(Activity activity) {
        Log.d("activityStop " + activity.getClass().getName());
    }
}
