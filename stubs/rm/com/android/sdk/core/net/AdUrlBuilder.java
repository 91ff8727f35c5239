// Stand-in for the ad SDK's media URL resolver core.net.AdUrlBuilder (its package is not in the project): no media cache, so a video plays from its own URL.
package rm.com.android.sdk.core.net;

import android.content.Context;

public class AdUrlBuilder {
	public AdUrlBuilder(Context context) {
	}

	public String resolve(String videoUrl) {
		return videoUrl;
	}
}
