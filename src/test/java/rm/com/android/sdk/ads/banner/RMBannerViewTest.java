package rm.com.android.sdk.ads.banner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rm.com.android.sdk.ads.web.WebAdView;
import rm.com.android.sdk.browser.BrowserView;

@RunWith(RobolectricTestRunner.class)
public class RMBannerViewTest {
	static final String PAGE = "http://127.0.0.1:9/banner.html", LANDING = "http://127.0.0.1:9/landing.html";
	String failedUrl;

	@Test
	public void loadsItsPageAndAClickInItOpensTheBrowserOnTheClickedUrl() throws InterruptedException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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
		// nothing answers on port 9: the page load fails back to the banner's listener
		for (long end = System.currentTimeMillis() + 10000; failedUrl == null && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(getMainLooper()).idle();
		assertEquals(PAGE, failedUrl);

		WebAdView ad = (WebAdView) banner.getChildAt(0);
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, LANDING + "#click");
		ViewGroup content = activity.findViewById(android.R.id.content);
		BrowserView browser = (BrowserView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(LANDING, shadowOf((WebView) browser.getChildAt(0)).getLastLoadedUrl());
	}
}
