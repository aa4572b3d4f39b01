/*
 * Holds the app-wide constant values: the preference file name and keys with their defaults,
 * intent keys and actions, user-facing texts and format strings, tab indices, location update
 * timings and distances, and map drawing values. Being interface fields, every value is implicitly
 * public, static and final, and classes pull them in through static imports.
 */
package com.drabevan.ringmodemanager.util;

import android.graphics.Color;

public interface Constants {

	String LOG_TAG = "RING MODE MANAGER";
	String LOG_TAG_TEST = LOG_TAG + " - TEST";
	String LOCATION_KEY = "com.drabevan.ringmodemanager.location";
	/**
	 * Name of the private SharedPreferences file read by both PreferenceUtils and
	 * BgLocationListener.
	 */
	String PREFS_NAME = "autoprofiler.prefs";
	String PREF_UPDATE_INTERVAL_KEY = "pref.updateinterval";
	String PREF_ENABLE_APP_KEY = "pref.enableapp";
	String PREF_MODIFY_ALARM_VOL_KEY = "pref.modifyalarm";
	String PREF_SHOW_ALERT_KEY = "pref.showalerts";
	String PREF_LOW_VOL_FACTOR_KEY = "pref.lowfactor";
	/**
	 * Stored in minutes; PreferenceUtils multiplies it by 60000 before it reaches LocationManager,
	 * so 15 becomes 900000 ms.
	 */
	int PREF_DEFAULT_UPDATE_INTERVAL = 15;// 15 MINS
	int PREF_DEFAULT_LOW_VOL_FACTOR = 40;
	String INIT_KEY = "com.drabevan.ringmodemanager.init";

	String COMPONENT_TYPE_KEY = "com.drabevan.ringmodemanager.comptype";
	String COMPONENT_TYPE_WIDGET = "widget";
	String COMPONENT_TYPE_SERVICE = "service";
	String COMPONENT_TYPE_ACTIVITY = "activity";
	String DEMO_ACTIVITY = "com.drabevan.ringmodemanager.activity.DemoActivity";
	String DIALOG_EDIT_RULE_TITLE = "Edit Rule";
	String DIALOG_CONFIRMATION_TITLE = "Confirmation";
	String DIALOG_ERROR_TITLE = "Error";
	String BTN_OK_TEXT = "OK";
	String BTN_CANCEL_TEXT = "CANCEL";
	String BTN_UPDATE_TEXT = "UPDATE";
	String BTN_UPDATE_INSTALL_TEXT = "INSTALL/UPDATE";
	String MESSAGE_PLAY_UNAVAILABLE = "Google Play Services is either not available or upto date. Please install/update it before you can continue.";
	String ERR_RING_MODE_NOT_SELECTED = "Ring mode not selected.";
	String ERR_NAME_TOO_SHORT = "Name must be atleast 3 characters long.";
	/**
	 * String.format template taking a field name, then a lower and an upper bound; for example
	 * FIELD_UPDATE_INTERVAL with APP_INT_LOWER_BOUND and UPDATE_INTERVAL_UPPER_BOUND gives
	 * "Refresh Interval must be between 1 and 60."
	 */
	String ERR_INT_OUT_OF_BOUNDS = "%s must be between %d and %d.";
	String ERR_EMPTY_TEXT_VALUE = "%s must not be empty.";
	String ERR_VALIDATION_ALERT_TITLE = "Validation Errors";
	String ERR_LOCATION_NOT_AVAILABLE = "Location not available. Please wait for your location to get detected.";
	String ERR_LOCATION_TOO_CLOSE = "Rule '%s' exists at distance less than 500m from selected location";
	String MESSAGE_SAVE_RULE = "Please confirm if rule can be saved?";
	String MESSAGE_RULE_ERROR = "Error: Rule exists for these co-ordinates";
	String MESSAGE_RULE_DELETE = "Please confirm if rule %s can be deleted?";
	String MESSAGE_RULE_CREATED = "Rule successfully created";
	String MESSAGE_RULE_DELETED_SUCCESSFULLY = "Rule Deleted Successfully";
	String MESSAGE_RULE_DELETION_ERROR = "Rule Deletion Unsuccessful";
	String MESSAGE_RULE_UPDATE_SUCCESS = "Rule Updated Successfully";
	String MESSAGE_RULE_UPDATE_ERROR = "Rule Update Unsuccessful";
	String PREF_SAVED_MESSAGE = "Your Settings have been saved.";
	String FIELD_UPDATE_INTERVAL = "Refresh Interval";
	String PROFILE_SILENT = "SILENT";
	String PROFILE_VIBRATE = "VIBRATE";
	String PROFILE_NORMAL_HIGH = "NORMAL-HIGH";
	String PROFILE_NORMAL_LOW = "NORMAL-LOW";
	String STATUS_ACTIVE = "Active";
	String STATUS_INACTIVE = "Inactive";
	String PLAY_SRCH_TEXT = "com.google.android.gms";
	String PRO_APP_PACKAGE = "com.drabevan.ringmodemanager";
	String WIDGET_LABEL_LAT = "%s - Latitude";
	String WIDGET_LABEL_LONG = "%s - Longitude";
	String WIDGET_LABEL_LOC = "%s - Location";
	String LOCATING_DIALOG_GPS_STATUS = "- GPS: %s";
	String LOCATING_DIALOG_INTERNET_STATUS = "- INTERNET: %s";
	String POSITION_COORDINATES_START = "Co-ordinates";
	String EMPTY_STRING = "";
	String LOADING_TEXT = "Loading!";
	String MAP_TITLE_CURRENT_LOC = "Current location";
	String MAP_TITLE_SELECTED_LOC = "Selected location";
	String SEPERATOR = ":";

	String UPDATE_MAP_ACTION = "com.drabevan.ringmodemanager.MAP_UPDATE";
	/**
	 * Same string as the platform's AppWidgetManager update action.
	 */
	String UPDATE_WIDGET_ACTION = "android.appwidget.action.APPWIDGET_UPDATE";
	double DEFAULT_ACCURACY = 0.;
	double DEFAULT_MAP_ZOOM = 0.8;
	float MAP_CIRCLE_STROKE_WIDTH = 0f;
	/**
	 * Indices into TABS_ARRAY: 0, 1 and 2 select its three titles in order.
	 */
	int TAB_POSITION_CREATE = 0;
	int TAB_POSITION_MANAGE = 1;
	int TAB_POSITION_SETTINGS = 2;
	String[] TABS_ARRAY = { "CREATE RULE", "MANAGE RULES",
			"APPLICATION SETTINGS" };
	/**
	 * The products are evaluated as int and then widened to long; 15 * 60 * 1000 = 900000 ms,
	 * which is 15 minutes and well within int range.
	 */
	long UPDATE_INTERVAL_WIDGET = 15 * 60 * 1000;
	long UPDATE_DISTANCE_WIDGET = 500;
	long UPDATE_INTERVAL_ACTIVITY = 5 * 60 * 1000;
	long UPDATE_DISTANCE_ACTIVITY = 200;
	long WAIT_PERIOD_FOR_NETWORK_FIX = 5 * 1000;
	double DEFAULT_LATITUDE = 0;
	double DEFAULT_LONGITUDE = 0;
	int INFO_DIALOG_WIDTH = 50;
	int DELETE_RULE_BUTTON_TAG = 0;
	/**
	 * Bounds in minutes for the refresh interval setting; with them the millisecond value stays at
	 * most 3600000.
	 */
	int APP_INT_LOWER_BOUND = 1;// 1 MINS
	int UPDATE_INTERVAL_UPPER_BOUND = 60;// 60 MINS
	/**
	 * Used as the minimum distance in meters for the distance-driven request in
	 * LocationUpdateService.
	 */
	int DEFAULT_MIN_DISTANCE = 500;
	double MAP_CIRCLE_RAD = 200.0;
	/**
	 * Built at class initialization by Color.argb: alpha 75 of 255 over cyan, giving a mostly
	 * transparent fill.
	 */
	int MAP_CIRCLE_FILL_COLOR = Color.argb(75, 0, 255, 255);
}
