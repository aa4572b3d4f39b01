package com.drabevan.ringmodemanager.db;

/**
 * A location read back from the "lat:lng:accuracy" text that Utils.createLocationDetails writes.
 */
public class LocationDetails {

	private double latitude;
	private double longitude;
	private double accuracy;

	public LocationDetails(double latitude, double longitude, double accuracy) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
