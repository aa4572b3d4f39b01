/*
 * Callback base; a subclass implements gotLocation to receive a Location.
 */
package com.drabevan.ringmodemanager.service;

import android.location.Location;

public abstract class LocationResult{
	public abstract void gotLocation(Location location);
}
