// Stand-in for Play services ads' AdRequest (not served): an ad request that no network ever fills.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
