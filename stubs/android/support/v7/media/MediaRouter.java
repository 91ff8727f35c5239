// Stand-in for mediarouter-v7's MediaRouter (not served): a phone with no cast device, so no route is ever available.
package android.support.v7.media;

import android.content.Context;

public class MediaRouter {
	private static MediaRouter instance;

	public static MediaRouter getInstance(Context context) {
		if (instance == null)
			instance = new MediaRouter();
		return instance;
	}

	public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
	}

	public void removeCallback(Callback callback) {
	}

	public boolean isRouteAvailable(MediaRouteSelector selector, int flags) {
		return false;
	}

	public static class RouteInfo {
	}

	public static abstract class Callback {
		public void onRouteAdded(MediaRouter router, RouteInfo route) {
		}

		public void onRouteRemoved(MediaRouter router, RouteInfo route) {
		}
	}
}
