/*
 * Keeps video download records in the SQLite table "Catching" and turns its rows into VideoCash
 * objects. open() must run before any other method, because it sets the database handle that all
 * of them use; close() releases it through the helper. Every read uses allColumns and
 * cursorToVedioCash, whose column indexes 0 to 6 follow that array's order, so the two must change
 * together.
 */
package com.lanmevia.mano;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CashingDataSource {
  // Database fields
  private SQLiteDatabase database;
  private MySQLiteHelper dbHelper;
  /**
   * Order matters: cursorToVedioCash reads by position, so _id is index 0 and data is index 6.
   */
  private String[] allColumns = { "_id","name","path","url","state","v_id","data"};
  public CashingDataSource(Context context) {
    dbHelper = new MySQLiteHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {dbHelper.close();}

  public VideoCash createVideoCash(String Name,String Path,String Url,String State,String VideoId,String data,int i) {
    ContentValues values = new ContentValues();
    values.put("name", Name);
    values.put("path", Path);
    values.put("url", Url);
    values.put("state", State);
    values.put("v_id", VideoId);
    values.put("data", data);
    // insert returns the new row id, and that id is used to read the stored row back, so the
    // returned object carries its id.
    long insertId = database.insert("Catching", null,values);
    Cursor cursor = database.query("Catching",allColumns, "_id = " + insertId, null,null, null, null);
    cursor.moveToFirst();
    VideoCash video = cursorToVedioCash(cursor);
    cursor.close();
    return video;
  }

  public void deleteVedio(VideoCash video) {
    long id = video.getId();
    // Rows are matched only by id; the other fields of the object are ignored.
    database.delete("Catching", "_id = " + id, null);
  }

  /**
   * A null where clause removes every row of the table.
   */
  public void deleteAllVedio() {database.delete("Catching",null,null);}

  public void UpdateVedio(VideoCash video) {
	    long id = video.getId();
	    ContentValues values = new ContentValues();
	    values.put("name", video.getName());
	    values.put("path", video.getPath());
	    values.put("url", video.getUrl());
	    values.put("state", video.getState());
	    values.put("v_id", video.getVideoId());
	    values.put("data", video.getData());
	    // All six data columns are overwritten from the object, so a field left null on it becomes
	    // null in the row.
	    database.update("Catching", values, "_id = " + id, null);
  	   return;
  	}

  public ArrayList<VideoCash> getAllVedio() {
    ArrayList<VideoCash> videos = new ArrayList<VideoCash>();
    Cursor cursor = database.query("Catching",allColumns, null, null, null, null, null);
    // On an empty table moveToFirst fails and isAfterLast is already true, so an empty list is
    // returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      VideoCash video = cursorToVedioCash(cursor);
      videos.add(video);
      cursor.moveToNext();
    }
    // Make sure to close the cursor
    cursor.close();
    return videos;
  }

  public int getCountIncomplete() {
	  	ArrayList<VideoCash> videos = new ArrayList<VideoCash>();
	    // Rows whose state is NULL are not counted, because in SQL NULL != 'Complete' is not true.
	    Cursor cursor = database.query("Catching",allColumns, "state != 'Complete'", null, null, null, null);
	    cursor.moveToFirst();
	    int count=cursor.getCount();
	    cursor.close();
	    return count;
	  }
  private VideoCash cursorToVedioCash(Cursor cursor) {
    VideoCash video = new VideoCash();
    video.setId(cursor.getLong(0));
    video.setName(cursor.getString(1));
    video.setPath(cursor.getString(2));
    video.setUrl(cursor.getString(3));
    video.setState(cursor.getString(4));
    video.setVideoId(cursor.getString(5));
    video.setData(cursor.getString(6));
    return video;
  }
  
}
