/*
 * Carries one saved location rule: id, display name, point, address text and the id of the profile
 * it applies. Only the name and profile id have setters, so an edit keeps the point and the
 * address.
 */
package com.drabevan.ringmodemanager.db;

/**
 * A row of the profile_rules table. The constructor takes the longitude before the latitude.
 */
public class RuleDto {

	private int id;
	private String name;
	private double longitude;
	private double latitude;
	private String address;
	private int profileId;

	/**
	 * Longitude comes before latitude; passing them the other way round stores swapped axes with
	 * no error.
	 */
	public RuleDto(int id, String name, double longitude, double latitude, String address, int profileId) {
		this.id = id;
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.address = address;
		this.profileId = profileId;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getAddress() {
		return address;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}
}
