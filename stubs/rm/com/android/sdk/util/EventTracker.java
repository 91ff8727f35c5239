// Stand-in for the ad SDK's EventTracker (its package is not in the project): no ad network, so events go to the log only.
package rm.com.android.sdk.util;

import rm.com.android.sdk.Rm;

public class EventTracker {
	public static void track(Rm.AdUnit unit, String trackingId, int event, long millis) {
		Log2.debug("event " + unit + " " + trackingId + " " + event + " " + millis);
	}
}
