package com.drabevan.ringmodemanager.service;

import android.content.Context;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Base of the service's location listeners: keeps the Context they work in and ignores provider
 * status changes.
 */
public abstract class AbstractLocationListener implements LocationListener {

	protected Context context;

	public AbstractLocationListener(Context context) {
		this.context = context;
	}

	public void onProviderDisabled(String provider) {}

	public void onProviderEnabled(String provider) {}

	public void onStatusChanged(String provider, int status, Bundle extras) {}
}
