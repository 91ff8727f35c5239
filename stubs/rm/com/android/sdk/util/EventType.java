// Stand-in for the ad SDK's EventType (its package is not in the project).
package rm.com.android.sdk.util;

public enum EventType {
	IMPRESSION, CLICK, VIDEO_EVENT
}
