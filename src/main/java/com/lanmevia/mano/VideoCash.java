package com.lanmevia.mano;

import java.io.Serializable;

/**
 * One row of the Catching table: a video saved for offline use. data holds "total;downloaded" in
 * bytes. pos (the row's list index) and extra (1 while a download thread runs) are not stored.
 */
public class VideoCash implements Serializable {

	private long id;
	private String name;
	private String path;
	private String url;
	private String state;
	private String videoId;
	/**
	 * For example, "2000;500" is a quarter downloaded: 500 of 2000 bytes.
	 */
	private String data;
	/**
	 * pos and extra are ordinary fields, so they are carried when the object is serialized, though
	 * not stored in the table.
	 */
	private int pos;
	private int extra;

	/**
	 * Every field starts as null or 0 until the setters fill it.
	 */
	public VideoCash() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public int getpos() {
		return pos;
	}

	public void setpos(int pos) {
		this.pos = pos;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}
}
