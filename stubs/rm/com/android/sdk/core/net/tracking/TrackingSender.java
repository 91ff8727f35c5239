// Stand-in for the ad SDK's TrackingSender (its package is not in the project): no ad network, so tracking goes to the log only.
package rm.com.android.sdk.core.net.tracking;

import android.content.Context;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.util.EventType;
import rm.com.android.sdk.util.Log2;

public class TrackingSender {
	public void sendEvent(Rm.AdUnit unit, EventType type, String trackingId, String iteration, String duration, String elapsed, Context context) {
		Log2.debug("track " + unit + " " + type + " " + trackingId + " " + iteration + " " + duration + " " + elapsed);
	}

	public void sendUrl(String url) {
		Log2.debug("track " + url);
	}
}
