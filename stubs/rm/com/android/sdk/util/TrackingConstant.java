// Stand-in for the ad SDK's TrackingConstant (its package is not in the project): the event code that callers track.
package rm.com.android.sdk.util;

public class TrackingConstant {
	public static final int T7 = 7;
}
