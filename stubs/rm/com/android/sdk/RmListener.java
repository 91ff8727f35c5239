// Stand-in for the ad SDK's listener types RmListener (its package is not in the project): the callbacks of a shown ad.
package rm.com.android.sdk;

public interface RmListener {
	interface Show {
		void onRmAdFailed(String message);

		void onRmAdDismissed();

		void onRmAdClicked();
	}
}
