/*
 * Reads and writes the user settings kept in the private PREFS_NAME preferences file. Every getter
 * opens the file anew and falls back to the same defaults: app enabled, a 15-minute interval, a
 * low-volume factor of 40, and alarm volume and alerts off. savePreferences writes all five
 * values, then calls restartAppWithPrefsApplied, optionally refreshes widgets, and shows a
 * confirmation toast.
 */
package com.drabevan.ringmodemanager.util;

import static com.drabevan.ringmodemanager.util.Constants.COMPONENT_TYPE_ACTIVITY;
import static com.drabevan.ringmodemanager.util.Constants.PREFS_NAME;
import static com.drabevan.ringmodemanager.util.Constants.PREF_DEFAULT_LOW_VOL_FACTOR;
import static com.drabevan.ringmodemanager.util.Constants.PREF_DEFAULT_UPDATE_INTERVAL;
import static com.drabevan.ringmodemanager.util.Constants.PREF_ENABLE_APP_KEY;
import static com.drabevan.ringmodemanager.util.Constants.PREF_LOW_VOL_FACTOR_KEY;
import static com.drabevan.ringmodemanager.util.Constants.PREF_MODIFY_ALARM_VOL_KEY;
import static com.drabevan.ringmodemanager.util.Constants.PREF_SAVED_MESSAGE;
import static com.drabevan.ringmodemanager.util.Constants.PREF_SHOW_ALERT_KEY;
import static com.drabevan.ringmodemanager.util.Constants.PREF_UPDATE_INTERVAL_KEY;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.drabevan.ringmodemanager.db.PreferenceDto;

public class PreferenceUtils {
	/**
	 * Builds a PreferenceDto snapshot; an absent key yields its default, so a fresh install
	 * reports enabled, 15, 40, false, false.
	 */
	public static PreferenceDto getPreferences(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean enableApp = prefs.getBoolean(PREF_ENABLE_APP_KEY,
				Boolean.TRUE);
		int updateInterval = prefs.getInt(PREF_UPDATE_INTERVAL_KEY,
				PREF_DEFAULT_UPDATE_INTERVAL);
		int lowVolFactor = prefs.getInt(PREF_LOW_VOL_FACTOR_KEY,
				PREF_DEFAULT_LOW_VOL_FACTOR);
		boolean modifyAlarm = prefs.getBoolean(
				PREF_MODIFY_ALARM_VOL_KEY, Boolean.FALSE);
		boolean showAlerts = prefs.getBoolean(
				PREF_SHOW_ALERT_KEY, Boolean.FALSE);
		return new PreferenceDto(enableApp, updateInterval,
				lowVolFactor, modifyAlarm, showAlerts);
	}

	public static boolean getPreferenceEnableApp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean enableApp = prefs.getBoolean(PREF_ENABLE_APP_KEY,
				Boolean.TRUE);
		return enableApp;
	}
	
	public static boolean getPreferenceModifyAlarm(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean modifyAlarmVol = prefs.getBoolean(PREF_MODIFY_ALARM_VOL_KEY,
				Boolean.FALSE);
		return modifyAlarmVol;
	}

	public static boolean getPreferenceShowAlerts(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		boolean showToasts = prefs.getBoolean(PREF_SHOW_ALERT_KEY,
				Boolean.FALSE);
		return showToasts;
	}

	public static int getPreferenceUpdateIntervalInMillis(Context context){
		int updateIntervalInMins = getPreferenceUpdateInterval(context);
		// Converts minutes to milliseconds, so 15 gives 15 * 1000 * 60 = 900000. The product is an
		// int, so it fits only while the stored value stays below about 35791 minutes; the 1 to 60
		// range in Constants keeps it at most 3600000.
		return updateIntervalInMins*1000*60;	
	}
	
	public static int getPreferenceUpdateInterval(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int updateInterval = prefs.getInt(PREF_UPDATE_INTERVAL_KEY,
				PREF_DEFAULT_UPDATE_INTERVAL);
		return updateInterval;
	}

	public static int getPreferenceLowVolFactor(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		int lowFactor = prefs.getInt(PREF_LOW_VOL_FACTOR_KEY,
				PREF_DEFAULT_LOW_VOL_FACTOR);
		return lowFactor;
	}

	/**
	 * Writes all fields through one editor; commit writes synchronously, so the values are stored
	 * before the restart below runs.
	 */
	public static void savePreferences(Context context, PreferenceDto preferences, boolean updateWidget) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(PREF_ENABLE_APP_KEY, preferences.isEnableApp());
		editor.putInt(PREF_UPDATE_INTERVAL_KEY,
				preferences.getUpdateInterval());
		editor.putInt(PREF_LOW_VOL_FACTOR_KEY, preferences.getLowVolFactor());
		editor.putBoolean(PREF_MODIFY_ALARM_VOL_KEY,
				preferences.isEnableAlarmUpdate());
		editor.putBoolean(PREF_SHOW_ALERT_KEY, preferences.isEnableAlerts());
		editor.commit();
		// Runs after commit so that anything reading the preferences during the restart sees the
		// saved values.
		restartAppWithPrefsApplied(context);
		// When updateWidget is true, widget updates are broadcast tagged with
		// COMPONENT_TYPE_ACTIVITY.
		if(updateWidget){
			Utils.broadcastWidgetUpdates(context, COMPONENT_TYPE_ACTIVITY);
		}
		// A Toast must be created on a thread with a Looper, normally the UI thread, so callers of
		// this method must be on such a thread.
		Toast toast = Toast.makeText(context, PREF_SAVED_MESSAGE,
				Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Stops and then starts the location service; savePreferences calls it after committing so
	 * that a new start sees the new settings.
	 */
	public static void restartAppWithPrefsApplied(Context context)
	{
		Utils.stopLocationService(context);
		Utils.startLocationService(context);
	}

}
