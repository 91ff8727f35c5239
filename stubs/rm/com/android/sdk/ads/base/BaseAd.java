// Stand-in for the ad SDK's BaseAd (its package is not in the project): no ad network is rebuilt, so an ad has a model only when a caller gives one.
package rm.com.android.sdk.ads.base;

import java.util.HashMap;

import rm.com.android.sdk.Rm;

public class BaseAd {
	private static final HashMap<String, Object> models = new HashMap<>();

	public static void putAdModel(Rm.AdUnit unit, String adId, Object model) {
		models.put(unit + "/" + adId, model);
	}

	protected Object getAdModel(Rm.AdUnit unit, String adId) {
		return models.get(unit + "/" + adId);
	}
}
