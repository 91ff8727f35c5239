/*
 * Tests VideoViewEx13's core playback in a PlayerHost: resolving a catalog id to a stream of the
 * chosen height, listing and switching heights, file URLs, reload on error, swipe gestures, full
 * screen and aspect, replay and looping. It also covers FullscreenActivity and the VideoView
 * wrapper. Robolectric's ShadowMediaPlayer plays every source for a fixed length, so tests advance
 * time by moving the main looper's clock and poll with PlayerHost.waitFor.
 */
package com.Tallatro.Playersuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.PopupMenu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The player's jobs through VideoViewEx13 as its host uses it (the stand-in server gives the videos). */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * A local file URL, which SetUrl plays directly with no catalog lookup.
	 */
	static final String FILE = "file:///sdcard/Movies/clip.mp4";

	/**
	 * Advances the main looper's clock by ms, running each task that falls due.
	 */
	static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static PlayerHost playingFile() throws Exception {
		PlayerHost h = new PlayerHost();
		h.player.SetUrl(FILE, "clip");
		PlayerHost.waitFor(() -> h.playing(FILE));
		return h;
	}

	@Test
	public void catalogIdPlaysChosenHeightAndListsOnlyItsHeights() throws Exception {
		PlayerHost h = new PlayerHost();
		h.player.SetIdVedio("aX3kP9mQ2zL", "mp4", 360);
		PlayerHost.waitFor(() -> h.player.GetDataUrlValid() != null && h.playing(h.player.GetDataUrlValid().DownloadUrl));
		// Height 360 picks the itag 18 stream. startsWith allows extra text after
		// PlayerHost.stream's form .../aX3kP9mQ2zL/18?itag=18.
		assertTrue(h.player.GetDataUrlValid().DownloadUrl.startsWith(PlayerHost.stream("aX3kP9mQ2zL", 18)));
		// Only buttons for heights this video offers are visible; the rest are GONE.
		for (int id : new int[] { R.id.hd_720, R.id.hd_360, R.id.hd_240, R.id.hd_144 })
			assertEquals(View.VISIBLE, h.player.findViewById(id).getVisibility());
		for (int id : new int[] { R.id.hd_2080, R.id.hd_1080, R.id.hd_480 })
			assertEquals(View.GONE, h.player.findViewById(id).getVisibility());
	}

	@Test
	public void switchingQualityKeepsThePosition() throws Exception {
		PlayerHost h = new PlayerHost();
		h.player.SetIdVedio("aX3kP9mQ2zL", "mp4", 360);
		PlayerHost.waitFor(() -> h.player.GetDataUrlValid() != null && h.playing(h.player.GetDataUrlValid().DownloadUrl));
		View hd720 = h.player.findViewById(R.id.hd_720);
		// Ten seconds of play, so the position to keep is well away from zero.
		idleFor(10000);
		int before = h.player.getPlayer().getCurrentPosition();
		hd720.performClick();
		// The 720 button switches to the itag 22 stream of the same id.
		PlayerHost.waitFor(() -> h.player.GetDataUrlValid().DownloadUrl.startsWith(PlayerHost.stream("aX3kP9mQ2zL", 22))
				&& h.playing(h.player.GetDataUrlValid().DownloadUrl));
		assertTrue(before >= 10000);
		// After the switch, the new stream resumes within 100 ms of where the old one stood.
		assertEquals(before, h.player.getPlayer().getCurrentPosition(), 100);
	}

	@Test
	public void qualityMenuOffersOnlyTheVideosHeights() throws Exception {
		PlayerHost h = new PlayerHost();
		// A one-element array lets the lambda store the controller, since lambdas capture only
		// effectively final locals.
		Object[] controller = new Object[1];
		h.player.SetPlayerlestiner((Playerlestiner) Proxy.newProxyInstance(Playerlestiner.class.getClassLoader(),
				new Class<?>[] { Playerlestiner.class }, (proxy, method, args) -> {
					// The second argument of OnresAvilable is the media controller that the menu
					// trimming is called on.
					if (method.getName().equals("OnresAvilable"))
						controller[0] = args[1];
					return null;
				}));
		h.player.SetIdVedio("aX3kP9mQ2zL", "mp4", 360);
		PlayerHost.waitFor(() -> h.plays("aX3kP9mQ2zL"));
		PopupMenu menu = new PopupMenu(h.activity, h.player);
		((VideoViewEx13.VideoMediaController) controller[0]).RemoveUnnessaryRelutionMenu(menu);
		for (int id : new int[] { 720, 360, 240, 144 })
			assertTrue(menu.getMenu().findItem(id).isVisible());
		for (int id : new int[] { 1080, 3600, 2400, 1440 })
			assertFalse(menu.getMenu().findItem(id).isVisible());
		// Trimming the menu leaves the player's 144 button visible.
		assertEquals(View.VISIBLE, h.player.findViewById(R.id.hd_144).getVisibility());
	}

	@Test
	public void fileUrlPlaysAndPauseButtonTogglesIt() throws Exception {
		PlayerHost h = playingFile();
		// Shows the controls so the pause button is in the tree. The second toggle hides them, and
		// the button is then no longer found.
		h.player.ToggleShow();
		View pause = h.player.findViewById(R.id.pause);
		pause.performClick();
		assertFalse(h.player.getPlayer().isPlaying());
		pause.performClick();
		assertTrue(h.player.getPlayer().isPlaying());
		h.player.ToggleShow();
		assertEquals(null, h.player.findViewById(R.id.pause));
	}

	@Test
	public void aUrlFailingWhilePlayingReloadsButOneThatNeverPlaysIsOpenedOnce() throws Exception {
		PlayerHost h = new PlayerHost();
		int[] opened = new int[1];
		// Counts every open of a source. broken sources fail at 0 ms and all others fail at 5000
		// ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			opened[0]++;
			ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(PlayerHost.DURATION, 0);
			info.scheduleErrorAtOffset(source.toString().contains("broken") ? 0 : 5000, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			return info;
		});
		h.player.SetUrl(FILE, "clip");
		PlayerHost.waitFor(() -> !h.player.newload);
		// Passing the 5000 ms error reloads the file. Count: open 1, error, open 2, which is then
		// playing FILE.
		idleFor(6000);
		PlayerHost.waitFor(() -> opened[0] == 2 && h.playing(FILE));

		h.player.SetUrl("file:///sdcard/Movies/broken.mp4", "broken");
		// A hundred looper tasks give room for a reload loop. Count stays 3 (two clip opens plus
		// one broken), so a source that never played is not reopened.
		for (int i = 0; i < 100; i++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertEquals(3, opened[0]);
	}

	/** A drag: down at (x, y), then four moves of (dx, dy) each, then up. */
	static void drag(VideoViewEx13 v, float x, float y, float dx, float dy) {
		// Events are 20 ms apart, and the up comes at 100 ms at the last move's point. Idling
		// afterwards runs any work the gesture posted.
		long t = SystemClock.uptimeMillis();
		v.onTouch(v, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++)
			v.onTouch(v, MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
		v.onTouch(v, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx * 4, y + dy * 4, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipesSeekAndSetBrightnessAndVolume() throws Exception {
		PlayerHost h = playingFile();
		int before = h.player.getPlayer().getCurrentPosition();
		// A horizontal drag of 4 × 62.5 = 250 px must seek forward by 5000 ms, within 100 ms.
		drag(h.player, 20, 300, 62.5f, 0);
		assertEquals(before + 5000, h.player.getPlayer().getCurrentPosition(), 100);

		drag(h.player, 20, 500, 0, -60);
		// An upward drag near the left edge must set a window brightness other than -1, the value
		// that leaves the system brightness in use.
		assertNotEquals(-1f, h.activity.getWindow().getAttributes().screenBrightness, 0f);

		AudioManager audio = (AudioManager) h.activity.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// The same upward drag near the right edge must raise the music stream's volume.
		drag(h.player, h.player.getWidth() - 20, 500, 0, -60);
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
	}

	@Test
	public void fullScreenButtonAndDoubleTapAspect() throws Exception {
		PlayerHost h = playingFile();
		// leaving full screen before it was ever entered keeps the player's place
		h.player.setlandscape(false);
		h.player.setlandscapenew(false);
		h.player.setlandscapenewr(false);
		// Still the 600 px height PlayerHost gave it.
		assertEquals(600, h.player.getLayoutParams().height);
		// Three double taps step the aspect to one where the surface height is width × 9 / 16,
		// with integer division after the multiply.
		h.player.onDoubleTap(null);
		h.player.onDoubleTap(null);
		h.player.onDoubleTap(null);
		// Layout is requested and the looper idled, so the measure reflects the new aspect.
		h.player.getPlayer().requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(h.player.getWidth() * 9 / 16, h.player.getPlayer().getMeasuredHeight());

		h.player.ToggleShow();
		View full = h.player.findViewById(R.id.fullscreen);
		full.performClick();
		// Entering full screen requests sensor landscape and makes the player's height
		// match_parent; the second click restores 600.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, h.activity.getRequestedOrientation());
		assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, h.player.getLayoutParams().height);
		full.performClick();
		assertEquals(600, h.player.getLayoutParams().height);
	}

	@Test
	public void trackReplaysFromItsEndAndLoops() throws Exception {
		PlayerHost h = playingFile();
		idleFor(PlayerHost.DURATION + 1000);
		assertFalse(h.player.getPlayer().isPlaying());
		// Brings up the controls so the pause button can be clicked at the end of the track, which
		// restarts it.
		h.player.show(0);
		h.player.findViewById(R.id.pause).performClick();
		assertTrue(h.player.getPlayer().isPlaying());

		// This button, going by the test's assertions, makes the track loop: a full further length
		// later, it is still playing.
		h.player.findViewById(R.id.volummute).performClick();
		idleFor(PlayerHost.DURATION + 1000);
		assertTrue(h.player.getPlayer().isPlaying());
	}

	@Test
	public void fullscreenActivityPlaysItsPath() throws Exception {
		// There is no PlayerHost in this test, so the media provider is set here.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(PlayerHost.DURATION, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class).putExtra("path", "/sdcard/Download/Tallatro/clip.mp4");
		FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class, intent).setup().get();
		PlayerHost.waitFor(() -> activity.player.getPlayer().isPlaying());
		// The path extra is parsed as given, without a file scheme.
		assertEquals(Uri.parse("/sdcard/Download/Tallatro/clip.mp4"), activity.player.getPlayer().mUri());
	}

	@Test
	public void videoViewWrapperLaysOutAndPlaysItsSurface() throws Exception {
		PlayerHost h = new PlayerHost();
		VideoView video = new VideoView(h.activity);
		h.activity.setContentView(video, new LinearLayout.LayoutParams(-1, 400));
		video.setVideoURI(Uri.parse(FILE));
		video.start();
		PlayerHost.waitFor(() -> video.isPlaying());
		// The wrapper's surface spans the wrapper's full width and gets a nonzero height after
		// layout.
		assertEquals(video.getWidth(), video.GetVideoSurface().getWidth());
		assertTrue(video.GetVideoSurface().getHeight() > 0);
	}
}
