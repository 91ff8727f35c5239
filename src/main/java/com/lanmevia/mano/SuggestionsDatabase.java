/*
 * Keeps suggestion strings in a one-table SQLite database, each row with an autoincrement id. The
 * constructor opens the database for writing at once, and Helper creates the table on first use.
 * insertSuggestion skips strings already stored. getSuggestions returns a prefix-matched cursor
 * with the newest rows first, which the caller must close.
 */
package com.lanmevia.mano;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SuggestionsDatabase {
    public static final String DB_SUGGESTION = "SUGGESTION_DB";
    public static final String TABLE_SUGGESTION = "SUGGESTION_TB";
    public static final String FIELD_ID = "_id";
    public static final String FIELD_SUGGESTION = "suggestion";
    private Helper helper;
    private SQLiteDatabase db;

    public SuggestionsDatabase(Context context) {
        this.helper = new Helper(context, DB_SUGGESTION, null, 1);
        this.db = helper.getWritableDatabase();
    }

    public void Clear() {
        // Empties the table. Because of AUTOINCREMENT, ids of later inserts keep rising rather
        // than restarting.
        db.delete(TABLE_SUGGESTION, null, null);
    }

    /**
     * Returns the new row id, 0 when an identical string is already stored, or -1 if the insert
     * fails. The = match is case-sensitive.
     */
    public long insertSuggestion(String suggestion) {
        long id = 0;
        String selection = FIELD_SUGGESTION + " = ?";
        Cursor result = db.query(TABLE_SUGGESTION, new String[]{FIELD_ID, FIELD_SUGGESTION}, selection, new String[]{suggestion}, null, null, null);
        // Only insert the suggestion if it is not stored yet
        if (!result.moveToFirst()) {
            result.close();
            ContentValues values = new ContentValues();
            values.put(FIELD_SUGGESTION, suggestion);
            id = db.insert(TABLE_SUGGESTION, null, values);
        } else {
            result.close();
        }
        return id;
    }

    public Cursor getSuggestions(String criteria) {
        String selection = FIELD_SUGGESTION + " LIKE ?";
        // Appending % makes a prefix match. Since LIKE ignores ASCII case, "ca" finds "cats" and
        // "Cake", and an empty criteria finds every row.
        return db.query(TABLE_SUGGESTION, new String[]{FIELD_ID, FIELD_SUGGESTION}, selection, new String[]{criteria + "%"}, null, null, FIELD_ID + " DESC");
    }

    private class Helper extends SQLiteOpenHelper {

        public Helper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            String script = "CREATE TABLE " + TABLE_SUGGESTION + " (_id integer primary key autoincrement, " + FIELD_SUGGESTION + "  text);";
            sqLiteDatabase.execSQL(script);
            Log.d("SUGGESTION", "DB CREATED");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}
