package rm.com.android.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import rm.com.android.sdk.ads.banner.BannerListener;
import rm.com.android.sdk.ads.banner.RMBannerView;
import rm.com.android.sdk.ads.base.BaseAd;
import rm.com.android.sdk.ads.fullscreen.InterstitialCallback;
import rm.com.android.sdk.ads.fullscreen.InterstitialView;
import rm.com.android.sdk.ads.fullscreen.VideoAdView;
import rm.com.android.sdk.ads.fullscreen.VideoInterstitial;
import rm.com.android.sdk.browser.BrowserView;
import rm.com.android.sdk.core.model.VideoAdModel;
import rm.com.android.sdk.util.DimensionUtils;

/**
 * The ad library at work (README, "Ad library example"): a banner with an image, a web interstitial
 * with a close button, a video interstitial with skip and end card, and a click that opens the in-app
 * browser. Page, image and video come from the YouTube stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryExample {
	/**
	 * The image, page and video below are fetched over real HTTP during the test, so these hosts
	 * must answer.
	 */
	static final String PAGE = "http://www.youtube.com/watch?v=Rv7Tn2Wq8Lc";
	static final String IMAGE = "http://i.ytimg.com/vi/aX3kP9mQ2zL/mqdefault.jpg";
	static final String VIDEO = "http://www.dailymotion.com/standin/stream/dm-x2jvvep/240";
	final List<String> events = new ArrayList<>();

	@Test
	public void bannerInterstitialVideoAndBrowser() throws Exception {
		// a banner: the SDK side answers the load request with an image
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		// This exact Bitmap object is handed to showImage and compared against the banner's
		// drawable below.
		Bitmap image = BitmapFactory.decodeStream(new URL(IMAGE).openStream());
		RMBannerView banner = new RMBannerView(app, new BannerListener() {
			public void onLoadRequested(RMBannerView view, boolean addButton) {
				view.showImage(image, addButton);
			}

			public void onError(Integer code, String description, String url) {
			}

			public void onAdClicked(RMBannerView view, boolean hasButton) {
				events.add("banner clicked");
			}
		});
		app.setContentView(banner);
		// The load request is answered synchronously by the listener, so the image view is the
		// banner's first child right away.
		banner.initialize(false);
		ImageView bannerImage = (ImageView) banner.getChildAt(0);
		assertEquals(image, ((BitmapDrawable) bannerImage.getDrawable()).getBitmap());
		// This records "banner clicked" first. The event order is checked at the end.
		bannerImage.performClick();

		// an interstitial in the SDK's host activity: the page is fetched and shown, the close button dismisses it
		RmInterstitial host = Robolectric.buildActivity(RmInterstitial.class).setup().get();
		// Flags 0 is Base64.DEFAULT.
		byte[] png = Base64.decode(DimensionUtils.closeButtonImage, 0);
		InterstitialView interstitial = new InterstitialView(host, new InterstitialCallback() {
			public void onDismissed() {
				events.add("interstitial dismissed");
			}

			public void onFailed(Integer code, String description, String url) {
				events.add("interstitial failed " + code);
			}

			public void onClicked() {
			}
		});
		host.setContentView(interstitial.showWebContent(PAGE, "inter1", BitmapFactory.decodeByteArray(png, 0, png.length), false));
		ShadowWebView page = shadowOf((WebView) interstitial.getChildAt(0));
		// The page is fetched off the main thread. The loop idles the main looper every 20 ms, for
		// up to 10 s, until the HTML has been loaded.
		for (long end = System.currentTimeMillis() + 10000; page.getLastLoadDataWithBaseURL() == null && System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(getMainLooper()).idle();
		assertTrue(page.getLastLoadDataWithBaseURL().data.contains("<title>River Otters at Play - YouTube</title>"));
		// Child 1 is the close button and child 0 is the web view.
		interstitial.getChildAt(1).performClick();
		assertTrue(host.isFinishing());

		// a video interstitial: a 30 s video from the server, skip after 5 s, then the end card
		BaseAd.putAdModel(Rm.AdUnit.INTERSTITIAL, "video1", new VideoAdModel("creative1", VIDEO, PAGE, 5000));
		RmInterstitial videoHost = Robolectric.buildActivity(RmInterstitial.class).setup().get();
		VideoAdView videoView = new VideoAdView(videoHost);
		VideoInterstitial video = new VideoInterstitial(videoHost, videoView, "video1", new RmListener.Show() {
			public void onRmAdFailed(String message) {
			}

			public void onRmAdDismissed() {
			}

			public void onRmAdClicked() {
				events.add("video clicked");
			}
		});
		videoView.setVideoInterstitial(video);
		videoHost.setContentView(videoView);
		video.refreshVideo();
		// Robolectric is the decoder: it is told the stream's length and reports it prepared
		ShadowVideoView player = shadowOf(videoView.getVideoView());
		// The server must serve the video path as video/mp4.
		assertEquals("video/mp4", new URL(player.getVideoPath()).openConnection().getContentType());
		// Media info is keyed by this exact path and must be added before setDataSource and
		// prepare, or the shadow player has no media to prepare.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.getVideoPath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(player.getVideoPath());
		mediaPlayer.prepare();
		// The VideoView shadow keeps its own duration, separate from the MediaPlayer's, so it is
		// set to the same 30000.
		player.setDuration(30000);
		player.getOnPreparedListener().onPrepared(mediaPlayer);
		// At 4 s the skip is still locked. One more second reaches the 5 s offset and Skip
		// appears.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(videoView.isSkipEnabled());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shown(videoView, "Skip") != null);
		// 4 + 1 + 25 = 30 s, the video's length. Completion is then fired by hand because the
		// shadow plays nothing.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(25));
		player.getOnCompletionListener().onCompletion(mediaPlayer);
		assertTrue(shown(videoView, "Replay") != null);

		// "Learn more" on the end card opens the in-app browser on the ad's click URL
		shown(videoView, "Learn more").performClick();
		ViewGroup content = videoHost.findViewById(android.R.id.content);
		// The browser is added as the last child of the content view, on top of the ad.
		BrowserView browser = (BrowserView) content.getChildAt(content.getChildCount() - 1);
		assertEquals(PAGE, shadowOf((WebView) browser.getChildAt(0)).getLastLoadedUrl());
		// Each clicked or dismissed callback fired exactly once, and in this order.
		assertEquals("[banner clicked, interstitial dismissed, video clicked]", events.toString());
	}

	/** The view showing this text on screen, or null. */
	static View shown(View view, String text) {
		// isShown also requires every ancestor to be visible, so hidden views with the same text
		// are passed over.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
