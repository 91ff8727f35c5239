/*
 * Builds a web banner whose listener loads a page on a port where nothing listens, and checks that
 * the load failure reaches onError with the page URL. Clicks and MRAID commands are simulated by
 * calling the ad's WebViewClient.shouldOverrideUrlLoading directly with the URL a page would
 * navigate to. The tests cover three cases: a click opening the in-app browser and being logged,
 * expand and close changing and restoring the activity's requested orientation, and expand with
 * and without a URL moving views in and out of the content frame.
 */
package rm.com.android.sdk.ads.banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import rm.com.android.sdk.ads.web.WebAdView;
import rm.com.android.sdk.browser.BrowserView;

@RunWith(RobolectricTestRunner.class)
public class RMBannerViewTest {
	/**
	 * Both URLs use port 9, so no page ever loads. Only the failure callback and the simulated
	 * navigations drive the banner.
	 */
	static final String PAGE = "http://127.0.0.1:9/banner.html", LANDING = "http://127.0.0.1:9/landing.html";
	/**
	 * Stays null until the listener's onError runs, so the polling loop below stops as soon as it
	 * holds a URL.
	 */
	String failedUrl;

	/** A web banner "banner1" on PAGE, shown in the activity. */
	RMBannerView banner(Activity activity) {
		RMBannerView banner = new RMBannerView(activity, new BannerListener() {
			public void onLoadRequested(RMBannerView view, boolean addButton) {
				view.loadAd("banner1", PAGE, addButton);
			}

			public void onError(Integer responseCode, String description, String url) {
				failedUrl = url;
			}

			public void onAdClicked(RMBannerView view, boolean hasButton) {
			}
		});
		activity.setContentView(banner);
		banner.initialize(true);
		return banner;
	}

	@Test
	public void loadsItsPageAndAClickInItOpensTheBrowserOnTheClickedUrl() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RMBannerView banner = banner(activity);
		// nothing answers on port 9: the page load fails back to the banner's listener
		for (long end = System.currentTimeMillis() + 10000; failedUrl == null && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(getMainLooper()).idle();
		assertEquals(PAGE, failedUrl);

		WebAdView ad = (WebAdView) banner.getChildAt(0);
		// The "#click" suffix does not reach the browser. Loading LANDING#click leaves the
		// browser's last loaded URL as plain LANDING.
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, LANDING + "#click");
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The browser is added as the last child of the activity's content frame, on top of the
		// banner.
		BrowserView browser = (BrowserView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(LANDING, shadowOf((WebView) browser.getChildAt(0)).getLastLoadedUrl());
		// the click is tracked under the ad's id
		assertTrue(ShadowLog.getLogsForTag("Rm").stream().anyMatch(log -> log.msg.startsWith("event BANNER banner1 ")));
	}

	@Test
	public void anExpandedAdWithNoForcedOrientationLocksToTheUprightDeviceAndCollapseUnlocks() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebAdView ad = (WebAdView) banner(activity).getChildAt(0);
		WebViewClient page = shadowOf(ad).getWebViewClient();
		// Expand comes first, so the orientation command is applied while the ad is expanded.
		page.shouldOverrideUrlLoading(ad, "mraid://expand");
		page.shouldOverrideUrlLoading(ad, "mraid://orientation?forceOrientation=none");
		shadowOf(getMainLooper()).idle();
		// the device is held upright (rotation 0)
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		page.shouldOverrideUrlLoading(ad, "mraid://close");
		shadowOf(getMainLooper()).idle();
		// Close gives the orientation back as UNSPECIFIED rather than leaving the portrait lock in
		// place.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}

	@Test
	public void anAdClosedAfterExpandingToAUrlCanExpandInPlaceAndCollapseAgain() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RMBannerView banner = banner(activity);
		WebAdView ad = (WebAdView) banner.getChildAt(0);
		WebViewClient page = shadowOf(ad).getWebViewClient();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Expanding with an encoded url opens a second WebAdView as child 1 of the content frame.
		// The original ad is not moved.
		page.shouldOverrideUrlLoading(ad, "mraid://expand?url=" + Uri.encode("http://www.youtube.com/watch?v=Rv7Tn2Wq8Lc"));
		// The second view appears asynchronously, so the loop waits up to 10 s for the content
		// frame to gain a child.
		for (long end = System.currentTimeMillis() + 10000; content.getChildCount() < 2 && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(getMainLooper()).idle();
		WebAdView expanded = (WebAdView) content.getChildAt(1);
		shadowOf(expanded).getWebViewClient().shouldOverrideUrlLoading(expanded, "mraid://close");
		// Close sent from the expanded view removes it, leaving only the activity's original
		// content child.
		assertEquals(1, content.getChildCount());

		page.shouldOverrideUrlLoading(ad, "mraid://expand");
		shadowOf(getMainLooper()).idle();
		// Without a url the ad itself is reparented into the content frame, and close puts it back
		// inside the banner.
		assertSame(content, ad.getParent());
		page.shouldOverrideUrlLoading(ad, "mraid://close");
		assertSame(banner, ad.getParent());
	}
}
