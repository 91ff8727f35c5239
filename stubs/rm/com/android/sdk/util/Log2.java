// Stand-in for the ad SDK's Log2 (its package is not in the project): writes to the Android log.
package rm.com.android.sdk.util;

import android.util.Log;

public class Log2 {
	public static void debug(String message) {
		Log.d("Rm", message);
	}

	public static void log(String message) {
		Log.i("Rm", message);
	}
}
