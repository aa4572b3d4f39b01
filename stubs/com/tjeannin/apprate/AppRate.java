/*
 * Stand-in for the AppRate library (com.tjeannin.apprate), outside code no registry serves, written
 * from its caller: it counts launches and the first launch date and, once both minimums are met,
 * asks the user to rate the app on its market page.
 */
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRate implements DialogInterface.OnClickListener {

    static final String PREFS_NAME = "apprate_prefs";
    static final String KEY_LAUNCHES = "launch_count";
    static final String KEY_FIRST_LAUNCH = "first_launch";
    static final String KEY_DONT_ASK = "dont_ask";
    static final String KEY_CRASHED = "app_crashed";
    static final long DAY_IN_MILLIS = 24L * 60 * 60 * 1000;

    private final Activity activity;
    private final SharedPreferences prefs;
    private boolean showIfAppHasCrashed = true;
    private long minDaysUntilPrompt;
    private long minLaunchesUntilPrompt;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS_NAME, 0);
    }

    public AppRate setShowIfAppHasCrashed(boolean showIfAppHasCrashed) {
        this.showIfAppHasCrashed = showIfAppHasCrashed;
        return this;
    }

    public AppRate setMinDaysUntilPrompt(long minDaysUntilPrompt) {
        this.minDaysUntilPrompt = minDaysUntilPrompt;
        return this;
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    /** Counts this launch and asks for a rating once the minimums are met. */
    public void init() {
        recordCrashes();
        if (prefs.getBoolean(KEY_DONT_ASK, false)
                || (prefs.getBoolean(KEY_CRASHED, false) && !showIfAppHasCrashed)) {
            return;
        }
        long now = System.currentTimeMillis();
        long launches = prefs.getLong(KEY_LAUNCHES, 0) + 1;
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH, now);
        prefs.edit().putLong(KEY_LAUNCHES, launches).putLong(KEY_FIRST_LAUNCH, firstLaunch).commit();
        if (launches >= minLaunchesUntilPrompt && now - firstLaunch >= minDaysUntilPrompt * DAY_IN_MILLIS) {
            new AlertDialog.Builder(activity).setTitle("Rate this app")
                    .setMessage("If you enjoy this app, please take a moment to rate it.")
                    .setPositiveButton("Rate it", this).setNeutralButton("Later", this)
                    .setNegativeButton("No, thanks", this).create().show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEUTRAL) {
            prefs.edit().putBoolean(KEY_DONT_ASK, true).commit();
        }
        if (which == DialogInterface.BUTTON_POSITIVE) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        }
        dialog.dismiss();
    }

    /** Marks the app as crashed when an uncaught exception ends it. */
    private void recordCrashes() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashRecorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(previous));
    }

    private class CrashRecorder implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashRecorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            prefs.edit().putBoolean(KEY_CRASHED, true).commit();
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }
    }
}
