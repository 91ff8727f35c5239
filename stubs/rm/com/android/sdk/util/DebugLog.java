// Stand-in for the ad SDK's DebugLog (its package is not in the project): writes to the Android log.
package rm.com.android.sdk.util;

import android.util.Log;

public class DebugLog {
	public static void log(String message) {
		Log.d("Rm", message);
	}
}
