// Stand-in for the ad SDK's DeviceInfo (its package is not in the project): reads the display rotation.
package rm.com.android.sdk.data.device.info;

import android.content.Context;
import android.view.WindowManager;

public class DeviceInfo {
	private static DeviceInfo instance;
	private final Context context;

	private DeviceInfo(Context context) {
		this.context = context;
	}

	public static DeviceInfo getInstance(Context context) {
		if (instance == null)
			instance = new DeviceInfo(context.getApplicationContext());
		return instance;
	}

	/** "0", "90", "180" or "270" */
	public String getRotation() {
		int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
		return String.valueOf(rotation * 90);
	}
}
