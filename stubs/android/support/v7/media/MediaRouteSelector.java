// Stand-in for mediarouter-v7's MediaRouteSelector (not served): the control categories a route must offer.
package android.support.v7.media;

import java.util.ArrayList;
import java.util.List;

public class MediaRouteSelector {
	final List<String> categories;

	MediaRouteSelector(List<String> categories) {
		this.categories = categories;
	}

	public static final class Builder {
		private final List<String> categories = new ArrayList<String>();

		public Builder addControlCategory(String category) {
			categories.add(category);
			return this;
		}

		public MediaRouteSelector build() {
			return new MediaRouteSelector(categories);
		}
	}
}
