/*
 * Reads and writes profiles and rules through DBHelper and turns cursor rows into ProfileDto and
 * RuleDto objects. getInstance lazily creates one shared instance in a static field, built with
 * the first caller's context. Each method opens a database from the helper, runs one statement,
 * and closes the cursor and the database before returning, so no connection is held between calls.
 * Single-row lookups return null when nothing matches. If several rows match, the last one read is
 * returned.
 */
package com.drabevan.ringmodemanager.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drabevan.ringmodemanager.db.DBHelper.ProfileRules;
import com.drabevan.ringmodemanager.db.DBHelper.Profiles;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressLint("DefaultLocale")
public class DBUtilities {
	
	DBHelper helper;
		
	public Set<ProfileDto> getProfiles() {
		SQLiteDatabase db = helper.getReadableDatabase();
		String selectQuery = "SELECT * FROM " + Profiles.TABLE_NAME;
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		// The set is sized to the row count. As a HashSet, it leaves the order unspecified and
		// collapses rows that ProfileDto treats as equal.
		Set<ProfileDto> profiles = new HashSet<ProfileDto>(cursor.getCount());
		if (cursor.moveToFirst()) {
			do {
				// Columns 0 and 1 follow the profiles table order, id then profile_name.
				ProfileDto profile = new ProfileDto(cursor.getInt(0), cursor.getString(1));
				profiles.add(profile);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return profiles;
	}
	
	@SuppressLint("DefaultLocale")
	public ProfileDto getProfileByName(String name) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ProfileDto profile = null;
		String selectQuery = "SELECT * FROM " + Profiles.TABLE_NAME + 
				" WHERE " + Profiles.COLUMN_NAME_PROFILE_NAME + " = ?";
		// The name is upper-cased with the US locale and bound as a parameter. As a result, only
		// rows stored in upper case can match; for example, "silent" is searched as "SILENT".
		Cursor cursor = db.rawQuery(selectQuery, new String[] { name.toUpperCase(Locale.US) });
		
		if(cursor.moveToFirst()) {
			do {
				profile = new ProfileDto(cursor.getInt(0), cursor.getString(1));
			} while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return profile;
	}
	
	public ProfileDto getProfileById(int profileId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		ProfileDto profile = null;
		
		// The int id is concatenated straight into the SQL, so the query text holds only digits
		// and an optional sign.
		String selectQuery = "SELECT * FROM " + Profiles.TABLE_NAME + 
				" WHERE " + Profiles.COLUMN_NAME_PROFILE_ID + " = " + profileId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				profile = new ProfileDto(cursor.getInt(0), cursor.getString(1));
			} while(cursor.moveToNext());
		}	 
		cursor.close();
		db.close();
		return profile;
	}
	
	public Set<RuleDto> getRules() {
		SQLiteDatabase db = helper.getReadableDatabase();
		// The capacity of 10 is only a starting size; the set grows as rows are added.
		Set<RuleDto> rules = new HashSet<RuleDto>(10);
		String selectQuery = "SELECT * FROM " + ProfileRules.TABLE_NAME;
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				// Fields are read by the DBHelper index constants, with longitude and latitude
				// read as doubles.
				RuleDto rule = new RuleDto(cursor.getInt(ProfileRules.COLUMN_INDEX_ENTRY_ID), 
						cursor.getString(ProfileRules.COLUMN_INDEX_RULE_NAME), 
						cursor.getDouble(ProfileRules.COLUMN_INDEX_LONGITUDE), 
						cursor.getDouble(ProfileRules.COLUMN_INDEX_LATITUDE), 
						cursor.getString(ProfileRules.COLUMN_INDEX_ADDRESS), 
						cursor.getInt(ProfileRules.COLUMN_INDEX_PROFILE));
				rules.add(rule);
			} while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return rules;
	}
	
	public RuleDto getRuleById(int ruleId) {
		SQLiteDatabase db = helper.getReadableDatabase();
		RuleDto rule = null;
		String selectQuery = "SELECT * FROM " + ProfileRules.TABLE_NAME + 
				" WHERE " + ProfileRules.COLUMN_NAME_ENTRY_ID + " = " + ruleId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		
		if(cursor.moveToFirst()) {
			do {
				rule = new RuleDto(cursor.getInt(ProfileRules.COLUMN_INDEX_ENTRY_ID), 
						cursor.getString(ProfileRules.COLUMN_INDEX_RULE_NAME), 
						cursor.getDouble(ProfileRules.COLUMN_INDEX_LONGITUDE), 
						cursor.getDouble(ProfileRules.COLUMN_INDEX_LATITUDE), 
						cursor.getString(ProfileRules.COLUMN_INDEX_ADDRESS), 
						cursor.getInt(ProfileRules.COLUMN_INDEX_PROFILE));
			} while(cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return rule;
	}
	
	public long createRule(RuleDto rule) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put(ProfileRules.COLUMN_NAME_RULE_NAME, rule.getName());
		values.put(ProfileRules.COLUMN_NAME_LATITUDE, rule.getLatitude());
		values.put(ProfileRules.COLUMN_NAME_LONGITUDE, rule.getLongitude()); 
		values.put(ProfileRules.COLUMN_NAME_ADDRESS, rule.getAddress());
		values.put(ProfileRules.COLUMN_NAME_PROFILE, rule.getProfileId());
		
		// insert returns the new row id, or -1 when the insert fails. For example, it fails when
		// another rule already has the same longitude and latitude.
		long newRowId = db.insert(ProfileRules.TABLE_NAME, null, values);
		db.close();	
		return newRowId;
	}
	
	/**
	 * Returns the number of rows deleted: 1 when a rule with that id exists and 0 otherwise.
	 * ManageRulesFragment compares this count to 1.
	 */
	public int deleteRule(RuleDto rule) {
		SQLiteDatabase db = helper.getWritableDatabase();
		 // Define 'where' part of query.
		String selection = ProfileRules.COLUMN_NAME_ENTRY_ID + " = " + rule.getId();	
		// Issue SQL statement.
		int numOfRowsDeleted = db.delete(ProfileRules.TABLE_NAME, selection, null);
		db.close();	
		return numOfRowsDeleted;
	}
	
	/**
	 * Only the profile and name columns are rewritten, so the rule's coordinates and address stay
	 * as they were.
	 */
	public int updateRule(RuleDto rule) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String selection = ProfileRules.COLUMN_NAME_ENTRY_ID + " = " + rule.getId();
		
		ContentValues newContent = new ContentValues();
		newContent.put(ProfileRules.COLUMN_NAME_PROFILE, rule.getProfileId());
		newContent.put(ProfileRules.COLUMN_NAME_RULE_NAME, rule.getName());
		
		int numOfRowsUpdated = db.update(ProfileRules.TABLE_NAME, newContent, selection, null);
		
		db.close();
		return numOfRowsUpdated;
	}
	
	/**
	 * Once created, this instance lives as long as the class is loaded, together with the helper
	 * and the context it was built with.
	 */
	private static DBUtilities dbUtilities;
	
	/**
	 * Only the context from the first call is used. Later calls return the existing instance and
	 * ignore their argument.
	 */
	public static DBUtilities getInstance(Context context) {
		if(dbUtilities == null) {
			dbUtilities = new DBUtilities(context);
		}
		
		return dbUtilities;
	}
	
	/**
	 * The constructor is public, so a direct call creates a separate instance with its own
	 * DBHelper outside the shared one.
	 */
	public DBUtilities(Context context) {
		this.helper = new DBHelper(context);
	}
}
