// Stand-in for the ad SDK's ClickHandler (its package is not in the project): opens an ad's click URL in the in-app browser over the activity.
package rm.com.android.sdk.core.net.browser;

import android.app.Activity;
import android.view.ViewGroup;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.browser.BrowserView;

public class ClickHandler {
	private final Activity activity;
	private final String clickUrl;

	public ClickHandler(Activity activity, String clickUrl) {
		this.activity = activity;
		this.clickUrl = clickUrl;
	}

	public void open(Rm.AdUnit unit, String adId, String creativeId, BrowserView.BrowserCloseListener listener) {
		BrowserView browser = new BrowserView(activity, clickUrl, clickUrl, listener, unit);
		activity.addContentView(browser, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
