package rm.com.android.sdk.ads.fullscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rm.com.android.sdk.RmInterstitial;
import rm.com.android.sdk.ads.web.WebAdView;

@RunWith(RobolectricTestRunner.class)
public class InterstitialViewTest {
	/**
	 * Shared by both hosts, so it counts the dismissals from both halves of the test: 1 after the
	 * first, 2 after the second.
	 */
	int dismissed;
	final InterstitialCallback callback = new InterstitialCallback() {
		public void onDismissed() {
			dismissed++;
		}

		public void onFailed(Integer code, String description, String url) {
		}

		public void onClicked() {
		}
	};
	/**
	 * One blank 8x8 bitmap serves for every image, since only the view structure and callbacks are
	 * checked.
	 */
	final Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

	@Test
	public void closeButtonAndThePagesCloseDismissAndFinishTheHost() {
		RmInterstitial host = Robolectric.buildActivity(RmInterstitial.class).setup().get();
		InterstitialView view = new InterstitialView(host, callback);
		// setBitmaps returns the view, so it can be set as content directly. Child 1 is the close
		// button clicked below.
		host.setContentView(view.setBitmaps(image, image, image));
		view.getChildAt(1).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, dismissed);
		assertTrue(host.isFinishing());
		// After dismissal the view is left with a single child.
		assertEquals(1, view.getChildCount());

		RmInterstitial webHost = Robolectric.buildActivity(RmInterstitial.class).setup().get();
		InterstitialView web = new InterstitialView(webHost, callback);
		// The page is on port 9 and never loads, so the close reaches the view only through the
		// simulated navigation below.
		webHost.setContentView(web.showWebContent("http://127.0.0.1:9/interstitial.html", "inter1", image, false));
		WebAdView ad = (WebAdView) web.getChildAt(0);
		shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "mraid://close");
		assertEquals(2, dismissed);
		assertTrue(webHost.isFinishing());
	}
}
