package com.drabevan.ringmodemanager.db;

/**
 * A row of the profiles table: the id and the ring mode name (SILENT, VIBRATE, NORMAL-LOW,
 * NORMAL-HIGH).
 */
public class ProfileDto {

	private int id;
	private String name;

	public ProfileDto(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
