/*
 * Helpers for the ring-mode app: scheduling and stopping the location update service, switching
 * the ringer profile and volumes, turning coordinates into readable addresses through the
 * Geocoder, picking the nearest rule for a position, and asking the widget to refresh. The methods
 * are static and keep no state of their own; settings come from PreferenceUtils on each call.
 * frameShortAddress and frameAddress first check isNetworkConnected and then build their text from
 * getShortAddressString or getAddressString. createLocationDetails and getOrdinatesFromString
 * write and read the same separator-joined text, in the order latitude, longitude, accuracy.
 */
package com.drabevan.ringmodemanager.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.drabevan.ringmodemanager.db.LocationDetails;
import com.drabevan.ringmodemanager.db.ProfileDto;
import com.drabevan.ringmodemanager.db.RuleDto;
import com.drabevan.ringmodemanager.service.LocationUpdateService;
import com.drabevan.ringmodemanager.widget.LocationWidgetProvider;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Utils {

	static final String POSITION_ADDRESS = "%s | %s" ;
	static final String POSITION_COORDINATES = "Co-ordinates %f , %f.%s";
	static final String MODE_UPDATED_TOAST_MESSAGE = "%s Mode Set.";
	static final String VOLUME_SET_MESSAGE = " Volume set to %d";
	static final String ERROR_FETCHING = " Error Fetching Location";
	static final String ERROR_NETWORK_CONNECTION = " No Internet connectivity";

	public static void startLocationService(Context context) {
		// The check keeps a second repeating alarm from being scheduled while the service is
		// already running; the first run is due at once and later runs follow every preference
		// interval.
		if (!isServiceRunning(context, LocationUpdateService.class)) {
			Calendar cal = Calendar.getInstance();
			Intent intent = new Intent(context, LocationUpdateService.class);
			PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Start service at the preferred update interval
			int interval = PreferenceUtils.getPreferenceUpdateIntervalInMillis(context);
			// RTC alarms do not wake a sleeping device, so a run that falls due while the device
			// sleeps is delivered when it next wakes.
			alarm.setRepeating(AlarmManager.RTC, cal.getTimeInMillis(), interval, pintent);
		}
	}

	public static void stopLocationService(Context context) {
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, LocationUpdateService.class);
		// The PendingIntent is built the same way as in startLocationService (same intent and
		// request code 0), so it matches the scheduled alarm and cancel removes it; stopService
		// then ends any run already in progress.
		PendingIntent pintent = PendingIntent.getService(context, 0, intent, 0);
		alarm.cancel(pintent);
		context.stopService(intent);
	}

	public static boolean isServiceRunning(Context context, Class<? extends Service> serviceClass) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running services are examined, and they are matched by fully
		// qualified class name.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(100)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Set device profile (Normal, Vibrate, Silent)
	 * 
	 * @param context
	 * @param profileDto
	 */
	public static void setProfile(Context context, ProfileDto profileDto, boolean isAutomatedTrigger) {
		// A manual call always applies the profile; an automated one applies it only while the app
		// is enabled in preferences.
		if (!isAutomatedTrigger || PreferenceUtils.getPreferenceEnableApp(context)) {
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int mode = audioManager.getRingerMode();
			String toastText = String.format(MODE_UPDATED_TOAST_MESSAGE, profileDto.getName());
			boolean showAlerts = PreferenceUtils.getPreferenceShowAlerts(context);
			boolean modeChanged = false ;
			// Silent and vibrate change only when the device is not already in that mode, so a
			// repeated trigger neither resets the ringer nor shows a toast.
			if (profileDto.getName().equalsIgnoreCase(Constants.PROFILE_SILENT)
					&& mode != AudioManager.RINGER_MODE_SILENT) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				modeChanged = true ;
			} else if (profileDto.getName().equalsIgnoreCase(Constants.PROFILE_VIBRATE)
					&& mode != AudioManager.RINGER_MODE_VIBRATE) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				modeChanged = true ;
			} else if (profileDto.getName().equalsIgnoreCase(Constants.PROFILE_NORMAL_LOW)
					|| profileDto.getName().equalsIgnoreCase(Constants.PROFILE_NORMAL_HIGH)) {
				int maxNotVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
				int maxRingVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
				int maxAlarmVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
				int currRingVol = audioManager.getStreamVolume(AudioManager.STREAM_RING);
				int newNotVol = maxNotVol;
				int newRingVol = maxRingVol;
				int newAlarmVol = maxAlarmVol;
				// check if low or high volume
				if (profileDto.getName().equalsIgnoreCase(Constants.PROFILE_NORMAL_LOW)) {
					// get preference for low volume
					int lowVolume = PreferenceUtils.getPreferenceLowVolFactor(context);
					// The low-volume preference is applied as a percentage of each stream's
					// maximum, rounded; for example a ring maximum of 7 at 40% gives 280 / 100 =
					// 2.8, which rounds to 3.
					newNotVol = Math.round((maxNotVol * lowVolume) / 100f);
					newRingVol = Math.round((maxRingVol * lowVolume) / 100f);
					newAlarmVol = Math.round((maxAlarmVol * lowVolume) / 100f);
				}
				// Set normal settings only if there's a change in ring volume
				if (currRingVol != newRingVol) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, newNotVol, 0);
					audioManager.setStreamVolume(AudioManager.STREAM_RING, newRingVol, 0);
					// The alarm stream changes only when the user allowed it; the notification and
					// ring streams always follow the profile.
					if (PreferenceUtils.getPreferenceModifyAlarm(context)) {
						audioManager.setStreamVolume(AudioManager.STREAM_ALARM, newAlarmVol, 0);
					}
					toastText = toastText + String.format(VOLUME_SET_MESSAGE, newRingVol);
					modeChanged = true ;
				}
			}
			if(showAlerts && modeChanged){
				Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static void checkAndAppend(StringBuilder locationText, String value, boolean separatorRequired) {
		// Only the empty string is skipped; when separatorRequired is true, ", " goes after the
		// value.
		if (!"".equals(value)) {
			locationText.append(value);
			if (separatorRequired) {
				locationText.append(", ");
			}
		}
	}

	@SuppressLint("DefaultLocale")
	public static String frameShortAddress(Location location, Context context) {
		String shortAddress = "";
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		// Without an active network no lookup is tried and the result is the trimmed
		// no-connectivity message.
		if (isNetworkConnected(context)) {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				// Only the closest match is requested, so at most one Address is examined.
				List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
				Address obj = addresses.get(0);
				if (obj != null) {
					shortAddress = getShortAddressString(obj);
				} else {
					shortAddress = "";
				}
			} catch (IOException e) {
				Log.e(Constants.LOG_TAG, "Network issue while getting address for co-ordinates");
				shortAddress = ERROR_FETCHING.trim();
			} catch (Throwable e) {
				// any other failure (e.g. no address found) keeps the current value
			}
		} else {
			shortAddress = ERROR_NETWORK_CONNECTION.trim();
		}
		return shortAddress;
	}

	@SuppressLint("DefaultLocale")
	public static String frameAddress(LatLng location, Context context) {
		String address = "";
		double lat = location.latitude;
		double lng = location.longitude;
		if (isNetworkConnected(context)) {
			Geocoder geocoder = new Geocoder(context, Locale.getDefault());
			try {
				List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
				Address obj = addresses.get(0);
				if (obj != null) {
					address = getAddressString(obj);
				} else {
					address = "";
				}
				if(address.equalsIgnoreCase("")){
					// The coordinates are passed longitude first; with longitude 10.5, latitude
					// 20.25 and no address, the result is "Co-ordinates 10.500000 , 20.250000.",
					// and with an address it becomes "<address> | Co-ordinates 10.500000 ,
					// 20.250000.".
					address = String.format(POSITION_COORDINATES, lng, lat, "");
				}else{
					address = String.format(POSITION_ADDRESS,address,String.format(POSITION_COORDINATES, lng, lat, ""));
				}
			} catch (IOException e) {
				e.printStackTrace();
				// The error text begins with a space, so it follows the period: "... 20.250000.
				// Error Fetching Location".
				address = String.format(POSITION_COORDINATES, lng, lat, ERROR_FETCHING);
			} catch (Throwable e) {
				// any other failure (e.g. no address found) falls back to the co-ordinates, as an
				// empty address does
				address = String.format(POSITION_COORDINATES, lng, lat, "");
			}
		} else {
			address = String.format(POSITION_COORDINATES, lng, lat, ERROR_NETWORK_CONNECTION);
		}
		return address;
	}

	public static String getShortAddressString(Address address) {
		String shortAddress = getLocality(address);
		String city = getCity(address);
		// The city is appended only when it is non-empty and differs from the chosen locality; for
		// example sub-locality "Soho" and locality "London" give "Soho, London", while a locality
		// used as its own fallback is not repeated.
		if("".equalsIgnoreCase(shortAddress)){
			shortAddress = "";
		}else{
			if(!"".equalsIgnoreCase(city) && !shortAddress.equalsIgnoreCase(city)){
				shortAddress += ", "+city ; 
			}
		}
		
		return shortAddress;
	}

	// Address returns null for a field it lacks, so each field is tested with TextUtils.isEmpty.
	public static String getLocality(Address address) {
		return !TextUtils.isEmpty(address.getSubLocality()) ? address.getSubLocality() : !TextUtils.isEmpty(address
				.getLocality()) ? address.getLocality() : address.getMaxAddressLineIndex() > 1
				&& !TextUtils.isEmpty(address.getAddressLine(2)) ? address.getAddressLine(2) : address
				.getMaxAddressLineIndex() > 0 && !TextUtils.isEmpty(address.getAddressLine(1)) ? address
				.getAddressLine(1) : "";
	}

	public static String getCity(Address address) {
		return !TextUtils.isEmpty(address.getLocality()) ?  address.getLocality() : "";
	}
	
	public static String getAddressString(Address address) {
		// getMaxAddressLineIndex is the largest line index, so the count of lines is one more.
		int maxLines = address.getMaxAddressLineIndex() + 1;
		StringBuilder locationText = new StringBuilder();
		// Every line except the last is followed by ", ", so lines "A", "B", "C" join as "A, B,
		// C".
		for (int index = 0; index < maxLines; index++) {
			if (index == maxLines - 1) {
				checkAndAppend(locationText, address.getAddressLine(index), false);
			} else {
				checkAndAppend(locationText, address.getAddressLine(index), true);
			}
		}
		return locationText.toString();
	}

	public static LocationDetails getOrdinatesFromString(String location) {
		// split treats the separator as a regular expression, and any text that does not yield
		// exactly three parts gives a zero latitude, longitude and accuracy; a part that is not a
		// number throws NumberFormatException.
		String[] details = location.split(Constants.SEPERATOR);
		LocationDetails locationDetails = null;
		if (details.length == 3) {
			double lat = Double.parseDouble(details[0]);
			double lng = Double.parseDouble(details[1]);
			double accuracy = Double.parseDouble(details[2]);
			locationDetails = new LocationDetails(lat, lng, accuracy);
		} else {
			locationDetails = new LocationDetails(0.0, 0.0, 0.0);
		}
		return locationDetails;
	}

	public static String createLocationDetails(Location location) {
		return location.getLatitude() + Constants.SEPERATOR + location.getLongitude() + Constants.SEPERATOR + location.getAccuracy();
	}

	public static RuleDto getPreferredRule(Location location, Set<RuleDto> rules) {
		// Only rules within 500 metres count, and the closest one wins; because the test is <=, an
		// equal distance lets the later rule in iteration order replace the earlier one, and null
		// comes back when no rule is in range.
		float currentLeastDistance = 500f;
		Location ruleLocation = null;
		RuleDto ruleToSet = null;
		for (RuleDto rule : rules) {
			// Each rule gets a fresh Location holding only its latitude and longitude, so
			// distanceTo measures the straight distance between the two points.
			ruleLocation = new Location("ruleLocation");
			ruleLocation.setLatitude(rule.getLatitude());
			ruleLocation.setLongitude(rule.getLongitude());
			float distanceBetweenPoints = location.distanceTo(ruleLocation);
			if (distanceBetweenPoints <= 500 && distanceBetweenPoints <= currentLeastDistance) {
				currentLeastDistance = distanceBetweenPoints;
				ruleToSet = rule;
			}
		}
		return ruleToSet;
	}

	/**
	 * Check for internet connection
	 * 
	 * @return boolean
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Only the presence of an active network is tested, not whether it can reach the internet.
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	/**
	 * Open the given package on the Google Play store
	 * 
	 * @param ctx
	 * @param packageName
	 */
	public static void openMarket(Context ctx, String packageName) {
		// open playstore
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("market://details?id=" + packageName));
		ctx.startActivity(intent);
	}
	
	
	public static void broadcastWidgetUpdates(Context context, String componentType){
		Intent appIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		appIntent.setClass(context, LocationWidgetProvider.class);
		appIntent.putExtra(Constants.COMPONENT_TYPE_KEY, componentType);
		// The activity case broadcasts at once; every other caller goes through a one-shot alarm
		// due now, which delivers the same widget update intent through AlarmManager.
		if(componentType.equals(Constants.COMPONENT_TYPE_ACTIVITY)){
			context.sendBroadcast(appIntent);
		}else{
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Calendar cal = Calendar.getInstance();
			PendingIntent pintent = PendingIntent.getBroadcast(context, 0, appIntent, 0);
			alarm.set(AlarmManager.RTC, cal.getTimeInMillis(), pintent);
		}
		
	}
	
	/**
	 * The test variants log under a separate tag so their output can be filtered apart from
	 * ordinary app logging.
	 */
	public static void logTestInfo(String message){
		Log.i(Constants.LOG_TAG_TEST, message);
	}

	public static void logTestDebug(String message){
		Log.d(Constants.LOG_TAG_TEST, message);
	}
	
	public static void logInfo(String message){
		Log.i(Constants.LOG_TAG, message);
	}

	public static void logDebug(String message){
		Log.d(Constants.LOG_TAG, message);
	}
}
