/*
 * Opens the in-app browser inside an activity and checks how the back key and store links behave.
 * The first test fakes a two-page history: back then steps to the previous page, and on the first
 * page it detaches the browser and calls the close listener once. The second test has Robolectric
 * reject activity starts that nothing resolves. Store links and package-only intent links must
 * then be handled inside the browser by loading the store's details page, with the browser left
 * attached.
 */
package rm.com.android.sdk.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import rm.com.android.sdk.Rm;

@RunWith(RobolectricTestRunner.class)
public class BrowserViewTest {
	/**
	 * Counts close-listener calls. It must stay 0 after a back that only navigates, and reach 1
	 * when the browser closes.
	 */
	int closed;

	@Test
	public void backGoesToThePreviousPageAndOnTheFirstClosesAndTellsTheListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BrowserView browser = new BrowserView(activity, "http://127.0.0.1:9/a", "http://127.0.0.1:9/a", () -> closed++, Rm.AdUnit.BANNER);
		activity.setContentView(browser);
		WebView web = (WebView) browser.getChildAt(0);
		// the pages it visited: the landing page, then a link on it
		shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/a");
		// Pushed last, so this page is current and one back step is available.
		shadowOf(web).pushEntryToHistory("http://127.0.0.1:9/b");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

		browser.dispatchKeyEventPreIme(back);
		assertEquals("http://127.0.0.1:9/a", web.getUrl());
		assertSame(browser, web.getParent());
		assertEquals(0, closed);

		// With no history left, back closes the browser: the listener runs once and the browser is
		// removed from its parent.
		browser.dispatchKeyEventPreIme(back);
		assertEquals(1, closed);
		assertNull(browser.getParent());
	}

	@Test
	public void storeLinksThatNoAppTakesOpenTheStoresWebPageInside() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// no store app: an ACTION_VIEW that no activity takes fails
		shadowOf(activity.getApplication()).checkActivities(true);
		BrowserView browser = new BrowserView(activity, "http://127.0.0.1:9/a", "http://127.0.0.1:9/a", () -> closed++, Rm.AdUnit.BANNER);
		activity.setContentView(browser);
		WebView web = (WebView) browser.getChildAt(0);
		WebViewClient client = shadowOf(web).getWebViewClient();

		// Returning true means the browser consumed the link itself, loading the store's web page
		// for the same app id instead.
		assertTrue(client.shouldOverrideUrlLoading(web, "market://details?id=com.example.app"));
		assertEquals("http://play.google.com/store/apps/details?id=com.example.app&id=com.example.app", shadowOf(web).getLastLoadedUrl());
		// an intent link that names only its package
		assertTrue(client.shouldOverrideUrlLoading(web, "intent:#Intent;package=com.example.other;end"));
		// An intent link with only package=com.example.other becomes a details page whose id is
		// that package.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://play.google.com/store/apps/details?id=com.example.other&"));
		// Falling back to the web page keeps the browser attached. It does not close it.
		assertSame(browser, web.getParent());
	}
}
