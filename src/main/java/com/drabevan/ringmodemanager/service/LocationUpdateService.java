/*
 * Started-only service that registers location listeners with the network provider when started
 * and removes them when destroyed. Both listeners are BgLocationListener instances, so each fix
 * they receive can switch the ring profile. onDestroy uses the manager and listeners stored by
 * onStart.
 */
package com.drabevan.ringmodemanager.service;

import static com.drabevan.ringmodemanager.util.Constants.DEFAULT_MIN_DISTANCE;
import static com.drabevan.ringmodemanager.util.Constants.LOG_TAG;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;
import android.util.Log;

import com.drabevan.ringmodemanager.util.PreferenceUtils;

public class LocationUpdateService extends Service {

	LocationListener bgListener;
	LocationListener widgetListener;
	LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding; the service is used only through start and stop.
		return null;
	}

	@Override
	public void onStart(final Intent intent, final int startId) {

		Log.i(LOG_TAG, "Location service started");
		final Context context = getApplicationContext();
		locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		bgListener = new BgLocationListener(context);
		widgetListener = new BgLocationListener(context);

		// The stored minutes are converted to milliseconds, so the default 15 gives 900000.
		final int interval = PreferenceUtils
				.getPreferenceUpdateIntervalInMillis(context);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, interval, 0, bgListener);
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, interval, 0, widgetListener);
		// This request is driven by movement: a time of 0 and a minimum of DEFAULT_MIN_DISTANCE
		// (500) meters between updates.
		locationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, 0, DEFAULT_MIN_DISTANCE,
				widgetListener);
	}

	@Override
	public void onDestroy() {
		Log.i(LOG_TAG, "Location service destroyed");
		locationManager.removeUpdates(bgListener);
		locationManager.removeUpdates(widgetListener);
		super.onDestroy();
	}

	public LocationListener getBgListener() {
		return bgListener;
	}

	public LocationListener getWidgetListener() {
		return widgetListener;
	}
}
