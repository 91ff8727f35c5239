// Stand-in for the ad SDK's entry class Rm (its package is not in the project): the ad units and a no-op init; no ad network is rebuilt.
package rm.com.android.sdk;

import android.content.Context;

public class Rm {
	private static Rm instance;

	public enum AdUnit {
		BANNER, INTERSTITIAL, REWARDED_VIDEO;

		public String toCamelCase() {
			String[] parts = name().toLowerCase().split("_");
			StringBuilder out = new StringBuilder(parts[0]);
			for (int i = 1; i < parts.length; i++)
				out.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
			return out.toString();
		}
	}

	public static Rm init(Context context, String appId) {
		if (instance == null)
			instance = new Rm();
		return instance;
	}
}
