/*
 * Opens the app's SQLite database and creates its single Catching table, in which every column
 * besides the autoincrement _id is text not null, so each insert must supply all six values. On
 * any version upgrade the table is dropped and rebuilt empty.
 */
package com.lanmevia.mano;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

public static final String TABLE_Catching = "Catching";
public static final String COLUMN_ID = "_id";
public static final String COLUMN_Name = "name";
public static final String COLUMN_Path = "path";
public static final String COLUMN_data = "data";
public static final String COLUMN_URL = "url";
public static final String COLUMN_STATE = "state";
public static final String COLUMN_VideoID = "v_id";

private static final String DATABASE_NAME = "commments.db";
/**
 * Raising this makes onUpgrade run on existing installs, which deletes every stored row.
 */
private static final int DATABASE_VERSION = 1;

// Database creation sql statement
private static final String DATABASE_CREATE = "create table "
	+ TABLE_Catching + "(" + COLUMN_ID
	+ " integer primary key autoincrement," + COLUMN_Name
	+ " text not null," + COLUMN_Path
	+ " text not null," + COLUMN_URL
	+ " text not null," + COLUMN_STATE
	+ " text not null," + COLUMN_VideoID
	+ " text not null," + COLUMN_data
	+ " text not null" + ");";

public MySQLiteHelper(Context context) {
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
}

@Override
public void onCreate(SQLiteDatabase database) {
	database.execSQL(DATABASE_CREATE);
}

/**
 * Nothing is migrated: the old table and its rows go, then onCreate builds a fresh one.
 */
@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	Log.w(MySQLiteHelper.class.getName(),
			"Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
	db.execSQL("DROP TABLE IF EXISTS " + TABLE_Catching);
	onCreate(db);
}

}
