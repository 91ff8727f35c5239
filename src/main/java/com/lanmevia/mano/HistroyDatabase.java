/*
 * Keeps video history rows in a local SQLite table and feeds them to Adabtr_new. insertHistory
 * deletes any row with the same video id before inserting, so each video appears once and its
 * latest entry gets the highest _id. getHistorys reads rows by _id descending, and getAllHistory
 * maps them to the keys the grid rows use. The constructor opens a writable database at once, so
 * each instance holds an open connection.
 */
package com.lanmevia.mano;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistroyDatabase {

	public static final String DB_History = "History_DB";

	public static final String TABLE_History = "History_TB";
	public static final String FIELD_ID = "_id";
	public static final String FIELD_IDV = "_idV";
	public static final String FIELD_IDUpload = "_idUp";
	public static final String FIELD_img = "_img";
	public static final String FIELD_text = "_text";
	public static final String FIELD_author = "_author";
	public static final String FIELD_numview = "_numview";
	public static final String FIELD_like = "_like";
	public static final String FIELD_dislike = "_dislike";
	public static final String FIELD_time = "_time";
	public static final String FIELD_user = "_user";

	private Helper helper;
	private SQLiteDatabase db;

	public HistroyDatabase(Context context) {
		// onCreate runs only when the database file does not exist yet, and onUpgrade does
		// nothing, so the table keeps the shape it was first created with.
		helper = new Helper(context, DB_History, null, 1);
		db = helper.getWritableDatabase();

	}

	private class Helper extends SQLiteOpenHelper {

		public Helper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Create a new table
			db.execSQL("CREATE TABLE " + TABLE_History + " (" + FIELD_ID
					+ " integer primary key autoincrement, " + FIELD_IDV + " text, "
					+ FIELD_IDUpload + " text, " + FIELD_img + " text, "	+ FIELD_text + " text, "+ FIELD_author
					+ " text, "+ FIELD_numview + " text, "+ FIELD_like + " text, "
					+ FIELD_dislike+ " text, "+ FIELD_time+ " text, "+ FIELD_user + " text);");
			Log.d("History", "DB CREATED");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	/**
	 * Deletes all rows; AUTOINCREMENT still will not reuse old ids, so later rows keep sorting
	 * after earlier ones.
	 */
	public void Clear() {
		db.delete(TABLE_History, null, null);
	}

	/**
	 * Deletes every row for that video id; a null idv turns into the string "null" through
	 * String.valueOf and matches nothing stored as SQL NULL.
	 */
	public void removeitem(String idv) {
		db.delete(TABLE_History, FIELD_IDV + "=?", new String[] { String.valueOf(idv) });
	}


	/**
	 * Loads every history row newest first and hands them to the adapter in one SetData call; an
	 * empty table gives an empty list. Title, image, video id and upload date are read by fixed
	 * position (4, 3, 1, 2), matching the column order in getHistorys, so that projection must not
	 * be reordered.
	 */
	public void getAllHistory(Adabtr_new mAdapter) {


		Cursor cursor = getHistorys();
		Log.d("database", "" + cursor.getCount());

		int indexColumnView = cursor.getColumnIndex(FIELD_numview);
		int indexColumnlike = cursor.getColumnIndex(FIELD_like);
		int indexColumndis = cursor.getColumnIndex(FIELD_dislike);
		int indexColumnauthor = cursor.getColumnIndex(FIELD_author);
		int indexColumntime= cursor.getColumnIndex(FIELD_time);
		int indexColumnuser= cursor.getColumnIndex(FIELD_user);

		HashMap<String, String> row;

		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

			row = new HashMap<String, String>();
			row.put("viewCount", cursor.getString(indexColumnView));
			row.put("title", cursor.getString(4));
			row.put("author", cursor.getString(indexColumnauthor));
			row.put("numLikes", cursor.getString(indexColumnlike));
			row.put("numDislikes", cursor.getString(indexColumndis));
			row.put("img", cursor.getString(3));
			row.put("IdVedio", (cursor.getString(1)));
			row.put("duration", cursor.getString(indexColumntime));
			row.put("userId", cursor.getString(indexColumnuser));
			// published takes the upload date stored in _idUp.
			row.put("published", cursor.getString(2));
			row.put("types", "in");
			
			
			rows.add(row);

		}
		cursor.close();

		mAdapter.SetData(rows);
	}

	void GetArr() {
 

		new ArrayList<HashMap<String, String>>();

	}

	/**
	 * Parameter order differs from column order: title, second here, goes to _text and dateuplode
	 * goes to _idUp. Deleting first keeps one row per video and moves a re-added one to the top.
	 * Returns the new row id, or -1 when SQLite rejects the insert.
	 */
	public long insertHistory(String IDV, String title
		,String authr, String dateuplode,String imgurl, String numview, String like,
		String dislike, String time, String user) {
		removeitem(IDV);
		ContentValues values = new ContentValues();
		values.put(FIELD_IDV, IDV);
		values.put(FIELD_IDUpload, dateuplode);

		values.put(FIELD_img, imgurl);

		values.put(FIELD_text, title);
		values.put(FIELD_author, authr);

		values.put(FIELD_numview, numview);

		values.put(FIELD_like, like);

		values.put(FIELD_dislike, dislike);

		values.put(FIELD_time, time);
		values.put(FIELD_user, user);

		

		long id = db.insert(TABLE_History, null, values);
		System.out.println("Comment Update with id: " + id);
		Log.d("exm", "id="+authr);
		return id;

	}

	/**
	 * The caller owns the returned cursor and must close it, as getAllHistory does.
	 */
	public Cursor getHistorys() {
		return db.query(TABLE_History, new String[] { FIELD_ID, FIELD_IDV,FIELD_IDUpload,FIELD_img,FIELD_text,
				FIELD_text,FIELD_author,FIELD_numview,FIELD_like,FIELD_dislike,FIELD_time,FIELD_user}, null, null,null,null , FIELD_ID + " DESC");
	}

}
