// Stand-in for mediarouter-v7's MediaRouter (not served): a phone with no cast device, so no route is ever available.
package android.support.v7.media;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MediaRouter {
	private static MediaRouter instance;
	/** The callbacks registered now (the real router keeps the same records, privately). */
	public final List<Callback> callbacks = new ArrayList<Callback>();

	public static MediaRouter getInstance(Context context) {
		if (instance == null)
			instance = new MediaRouter();
		return instance;
	}

	public void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
		if (!callbacks.contains(callback))
			callbacks.add(callback);
	}

	public void removeCallback(Callback callback) {
		callbacks.remove(callback);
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
