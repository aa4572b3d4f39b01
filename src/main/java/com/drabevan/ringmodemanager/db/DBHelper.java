/*
 * Defines the SQLite schema of the Auto_Profile database. It has a profiles table, seeded with
 * four profile names, and a profile_rules table holding each rule's name, coordinates, address and
 * profile id. The nested classes hold the table and column names that DBUtilities uses to build
 * its queries, plus the fixed column positions it reads from SELECT * cursors. SQLiteOpenHelper
 * calls onCreate only when the database does not yet exist. Because onUpgrade is empty, raising
 * the version leaves existing tables and rows as they are.
 */
package com.drabevan.ringmodemanager.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.drabevan.ringmodemanager.util.Constants;

@SuppressLint("DefaultLocale")
public class DBHelper extends SQLiteOpenHelper{

	// If you change the database schema, you must increment the database version.
		private static final int DATABASE_VERSION = 2;
		private static final String AUTO_PROFILE_DB_NAME = "Auto_Profile";
		
		public static abstract class ProfileRules implements BaseColumns {
			public static final String TABLE_NAME = "profile_rules";
			public static final String COLUMN_NAME_ENTRY_ID = "id";
			public static final String COLUMN_NAME_RULE_NAME = "rule_name";
			public static final String COLUMN_NAME_ADDRESS = "address";
			public static final String COLUMN_NAME_LATITUDE = "latitude";
			public static final String COLUMN_NAME_LONGITUDE = "longitude";
			public static final String COLUMN_NAME_PROFILE = "profile";
			
			/**
			 * These positions must match the column order in the CREATE statement: id 0, rule_name
			 * 1, longitude 2, latitude 3, profile 4, address 5. Reordering the columns there makes
			 * DBUtilities read the wrong fields.
			 */
			public static final int COLUMN_INDEX_ENTRY_ID = 0;
			public static final int COLUMN_INDEX_RULE_NAME = 1;
			public static final int COLUMN_INDEX_ADDRESS = 5;
			public static final int COLUMN_INDEX_LATITUDE = 3;
			public static final int COLUMN_INDEX_LONGITUDE = 2;
			public static final int COLUMN_INDEX_PROFILE = 4;
		}
		
		public static abstract class Profiles implements BaseColumns {
			public static final String TABLE_NAME = "profiles";
			public static final String COLUMN_NAME_PROFILE_NAME = "profile_name";
			public static final String COLUMN_NAME_PROFILE_ID = "id";
		}
		
		private static final String TEXT_TYPE = " TEXT";
		private static final String INTEGER_TYPE = " INTEGER";
		private static final String COMMA_SEP = ",";
		
		private static final String SQL_CREATE_PROFILE_TABLE =
			    "CREATE TABLE " + Profiles.TABLE_NAME + " (" +
			    Profiles.COLUMN_NAME_PROFILE_ID + " INTEGER PRIMARY KEY," +
			    Profiles.COLUMN_NAME_PROFILE_NAME + TEXT_TYPE + ", UNIQUE (" + Profiles.COLUMN_NAME_PROFILE_NAME +
			    ") ON CONFLICT FAIL)";
		
		/**
		 * The UNIQUE pair means two rules cannot share the same longitude and latitude, and
		 * inserting a second one fails. The columns have INTEGER affinity, under which SQLite
		 * keeps a fractional double as REAL, so coordinates are not truncated.
		 */
		private static final String SQL_CREATE_PROFILE_RULES_TABLE =
				"CREATE TABLE " + ProfileRules.TABLE_NAME + " (" +
				ProfileRules.COLUMN_NAME_ENTRY_ID + " INTEGER PRIMARY KEY," +
				ProfileRules.COLUMN_NAME_RULE_NAME + TEXT_TYPE + COMMA_SEP +
				ProfileRules.COLUMN_NAME_LONGITUDE + INTEGER_TYPE + COMMA_SEP +
				ProfileRules.COLUMN_NAME_LATITUDE + INTEGER_TYPE + COMMA_SEP +
				ProfileRules.COLUMN_NAME_PROFILE + INTEGER_TYPE + COMMA_SEP +
				ProfileRules.COLUMN_NAME_ADDRESS + TEXT_TYPE + 
				", UNIQUE (" + ProfileRules.COLUMN_NAME_LONGITUDE + COMMA_SEP +
				ProfileRules.COLUMN_NAME_LATITUDE +
				") ON CONFLICT FAIL" +
				")";
		
		public DBHelper(Context context) {
			 super(context, AUTO_PROFILE_DB_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_CREATE_PROFILE_TABLE);
			db.execSQL(SQL_CREATE_PROFILE_RULES_TABLE);
			
			//Add default entries to the Profiles table
			ContentValues values = new ContentValues();
			// On a fresh database, rowids start at 1 and are assigned in insert order. Assuming
			// the four names differ, the profiles become silent 1, vibrate 2, normal low 3 and
			// normal high 4.
			values.put(Profiles.COLUMN_NAME_PROFILE_NAME, Constants.PROFILE_SILENT);
			db.insert(Profiles.TABLE_NAME, null, values);
			
			ContentValues values1 = new ContentValues();
			values1.put(Profiles.COLUMN_NAME_PROFILE_NAME, Constants.PROFILE_VIBRATE);
			db.insert(Profiles.TABLE_NAME, null, values1);
			
			ContentValues values2 = new ContentValues();
			values2.put(Profiles.COLUMN_NAME_PROFILE_NAME, Constants.PROFILE_NORMAL_LOW);
			db.insert(Profiles.TABLE_NAME, null, values2);
			
			ContentValues values3 = new ContentValues();
			values3.put(Profiles.COLUMN_NAME_PROFILE_NAME, Constants.PROFILE_NORMAL_HIGH);
			db.insert(Profiles.TABLE_NAME, null, values3);
		}

		/**
		 * Empty, so a version change neither migrates nor recreates the tables.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}
}
