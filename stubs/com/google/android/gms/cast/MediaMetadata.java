// Stand-in for Play services cast's MediaMetadata (not served): titles and images of the cast media.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaMetadata {
	public static final int MEDIA_TYPE_MOVIE = 1;
	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";
	public static final String KEY_STUDIO = "com.google.android.gms.cast.metadata.STUDIO";

	private final int mediaType;
	private final HashMap<String, String> values = new HashMap<String, String>();
	private final List<WebImage> images = new ArrayList<WebImage>();

	public MediaMetadata(int mediaType) {
		this.mediaType = mediaType;
	}

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public void addImage(WebImage image) {
		images.add(image);
	}
}
