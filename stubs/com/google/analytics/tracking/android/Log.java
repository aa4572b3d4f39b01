/*
 * Stand-in for Google Analytics v2's Log (an outside tracking service no registry serves): writes
 * to the Android log.
 */
package com.google.analytics.tracking.android;

public final class Log {

    static final String TAG = "GAV2";

    private Log() {
    }

    public static int d(String message) {
        return android.util.Log.d(TAG, message);
    }
}
