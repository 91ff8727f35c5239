// Stand-in for Play services cast's CastMediaControlIntent (not served): the media-route category of a cast app.
package com.google.android.gms.cast;

public class CastMediaControlIntent {

	public static String categoryForCast(String applicationId) {
		return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
	}
}
