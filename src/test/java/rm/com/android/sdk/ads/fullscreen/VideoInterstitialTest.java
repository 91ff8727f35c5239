/*
 * Registers a video ad model under the id "video1" with a 5000 ms skip offset and shows it through
 * a VideoInterstitial in a plain activity. The test plays the decoder's part itself: it prepares a
 * shadow MediaPlayer at the view's path and fires the view's prepared and completion listeners,
 * while idleFor advances the ad's timers. It checks that skip unlocks exactly at the offset, that
 * returning from the click browser shows the end card without dismissing, and that completion
 * followed by close dismisses and finishes the activity.
 */
package rm.com.android.sdk.ads.fullscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import rm.com.android.sdk.Rm;
import rm.com.android.sdk.RmListener;
import rm.com.android.sdk.ads.base.BaseAd;
import rm.com.android.sdk.core.model.VideoAdModel;

@RunWith(RobolectricTestRunner.class)
public class VideoInterstitialTest {
	boolean dismissed;

	@Test
	public void skipUnlocksAtTheSkipOffsetAndTheEndCardShowsOnReturnFromAClickAndAtCompletion() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The model must be stored before the VideoInterstitial is built, since the interstitial
		// finds it by the "video1" id.
		BaseAd.putAdModel(Rm.AdUnit.INTERSTITIAL, "video1", new VideoAdModel("c1", "http://127.0.0.1:9/ad.mp4", "http://127.0.0.1:9/landing.html", 5000));
		VideoAdView view = new VideoAdView(activity);
		VideoInterstitial ad = new VideoInterstitial(activity, view, "video1", new RmListener.Show() {
			public void onRmAdFailed(String message) {
			}

			public void onRmAdDismissed() {
				dismissed = true;
			}

			public void onRmAdClicked() {
			}
		});
		view.setVideoInterstitial(ad);
		activity.setContentView(view);
		ad.refreshVideo();

		// the decoder: a 10 s video at the path the ad set
		ShadowVideoView video = shadowOf(view.getVideoView());
		// The length must be registered for the exact path the view was given, or prepare() on
		// that data source has no media info.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getVideoPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(video.getVideoPath());
		player.prepare();
		video.setDuration(10000);
		// Firing onPrepared by hand is what starts playback, and with it the skip timer measured
		// below.
		video.getOnPreparedListener().onPrepared(player);

		// At 4900 ms the 5000 ms offset has not been reached, so skip must still be disabled. The
		// next 100 ms reaches it exactly.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertFalse(view.isSkipEnabled());
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, view.skipButton.getVisibility());

		// a click opens the browser over the ad; back in it returns to the end card, the ad stays
		view.clickButton.performClick();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The browser is the last child of the content frame. A back key on its first page closes
		// it and returns to the ad.
		content.getChildAt(content.getChildCount() - 1).dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, view.endCard.getVisibility());
		assertFalse(dismissed);
		assertFalse(activity.isFinishing());

		// Completion has to show the end card as well. Close from there is the only step that
		// dismisses the ad and finishes the activity.
		video.getOnCompletionListener().onCompletion(player);
		assertEquals(View.VISIBLE, view.endCard.getVisibility());
		view.closeButton.performClick();
		assertTrue(dismissed);
		assertTrue(activity.isFinishing());
	}
}
