/*
 * Exercises popup windows through PopupPhone: two popups at once; dragging, resizing, dimming and
 * full screen on one popup; closing; and the more button. With one popup, more hands playback to
 * the MPlayerPopupService background audio; with two, it hides one window. Helpers read each
 * popup's WindowManager.LayoutParams and feed MotionEvents built on the spot. Playback positions
 * move only as idleFor advances the main looper's clock, so near checks each position against a
 * small window after such steps. minimizeAndComeBack is shared by three tests that start the popup
 * differently and then expect the same round trip.
 */
package com.Tallatro.Playersuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Popup windows: several at once, touch, close, minimize to background audio and back. */
@RunWith(RobolectricTestRunner.class)
public class PopupWindowsTest {
	static final String FILE = "/sdcard/Movies/clip.mp4";

	/**
	 * Down time and event time are both the current uptime, so each event stands alone rather than
	 * continuing an earlier gesture.
	 */
	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** position is where playback got to from expected in the few frames the phone ran since. */
	static void near(int expected, int position) {
		// Accepts from expected up to expected + 99: for expected 10000, positions 10000 to 10099
		// pass, while 9999 or 10100 fail.
		assertTrue(expected + " -> " + position, position >= expected && position < expected + 100);
	}

	/**
	 * The cast holds because popups are added to the window manager with
	 * WindowManager.LayoutParams.
	 */
	static WindowManager.LayoutParams params(View popup) {
		return (WindowManager.LayoutParams) popup.getLayoutParams();
	}

	static PopupPhone twoPopups() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, FILE, "clip", 0);
		new PopPlayerManegar(phone.app, FILE, "clip", 0);
		// Waits for the second popup's start flag as well as the count, so both players have
		// started before a test presses buttons.
		phone.waitFor(() -> phone.popups().size() == 2 && PopupPhone.player(phone.popups().get(1)).start);
		return phone;
	}

	@Test
	public void closingTheLastPopupStopsTheService() throws Exception {
		PopupPhone phone = twoPopups();
		// Closing one of two popups must leave PlayerPopupServices running; only the second close
		// removes it.
		PopupPhone.press(phone.popups().get(0), R.id.close);
		phone.run();
		assertEquals(1, phone.popups().size());
		assertTrue(phone.running.containsKey(PlayerPopupServices.class));
		PopupPhone.press(phone.popups().get(0), R.id.close);
		phone.run();
		assertEquals(0, phone.popups().size());
		assertFalse(phone.running.containsKey(PlayerPopupServices.class));
	}

	@Test
	public void dragResizeDimAndFullScreen() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, FILE, "clip", 0);
		phone.waitFor(() -> phone.playing(FILE));
		View popup = phone.popups().get(0);
		VideoViewEx13 player = PopupPhone.player(popup);
		int x = params(popup).x, w = params(popup).width, h = params(popup).height;

		// A down at (100, 100) followed by a move to (150, 130) must shift the window's x by
		// exactly the 50 px horizontal move.
		player.onTouch(player, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		player.onTouch(player, MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 150, 130, 0));
		assertEquals(x + 50, params(popup).x);

		View see = popup.findViewById(R.id.see);
		// Dragging the see handle by (40, 60) grows the width by 40 and the height by 60: a 300 x
		// 200 popup becomes 340 x 260.
		touch(see, MotionEvent.ACTION_DOWN, 300, 300);
		touch(see, MotionEvent.ACTION_MOVE, 340, 360);
		assertEquals(w + 40, params(popup).width);
		assertEquals(h + 60, params(popup).height);

		// A touch outside the window dims it to alpha 0.4; the next touch inside restores full
		// opacity.
		touch(popup, MotionEvent.ACTION_OUTSIDE, 0, 0);
		assertEquals(0.4f, params(popup).alpha, 0f);
		touch(popup, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(1f, params(popup).alpha, 0f);

		PopupPhone.press(popup, R.id.fullscreen);
		// Full screen takes the larger screen side as the width, e.g. 1920 on a 1080 x 1920
		// screen; the second press restores the pop dimension.
		assertEquals(Math.max(popup.getResources().getDisplayMetrics().widthPixels, popup.getResources().getDisplayMetrics().heightPixels),
				params(popup).width);
		PopupPhone.press(popup, R.id.fullscreen);
		assertEquals(popup.getResources().getDimensionPixelSize(R.dimen.pop), params(popup).width);
	}

	/** Minimizes the one popup playing source, lets the background audio play 5 s and opens its notification. */
	static void minimizeAndComeBack(PopupPhone phone, String source) throws Exception {
		phone.waitFor(() -> phone.playing(source) && PopupPhone.player(phone.popups().get(0)).start);
		// Advancing the looper clock by 10 s moves playback along, so the position handed to the
		// background audio is at least 10000 of the 60000 ms clip.
		PopupPhone.idleFor(10000);
		int at = PopupPhone.player(phone.popups().get(0)).getPlayer().getCurrentPosition();
		PopupPhone.press(phone.popups().get(0), R.id.more);
		phone.run();
		assertEquals(0, phone.popups().size());
		assertFalse(phone.running.containsKey(PlayerPopupServices.class));

		Service audio = phone.running.get(MPlayerPopupService.class).get();
		// The background service's player is read from its mediaPlayer field by reflection.
		MediaPlayer mp = ReflectionHelpers.getField(audio, "mediaPlayer");
		phone.waitFor(() -> mp.isPlaying());
		assertTrue(at >= 10000);
		// The background audio must resume from where the popup was, within the 100 ms that near
		// allows.
		near(at, mp.getCurrentPosition());
		PopupPhone.idleFor(5000);
		int reached = mp.getCurrentPosition();

		// The notification opens PP, which stops the background audio.
		Robolectric.buildActivity(PP.class, shadowOf(shadowOf(audio).getLastForegroundNotification().contentIntent).getSavedIntent()).setup();
		phone.waitFor(() -> phone.playing(source));
		assertFalse(phone.running.containsKey(MPlayerPopupService.class));
		// The reopened popup continues from the background position: for example, if the audio
		// reached 15000 after the 5 s idle, the popup must be at 15000 to 15099.
		near(reached, PopupPhone.player(phone.popups().get(0)).getPlayer().getCurrentPosition());
	}

	@Test
	public void minimizedPathPopupPlaysInBackgroundAndComesBackWhereItGot() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, FILE, "clip", 0);
		minimizeAndComeBack(phone, FILE);
	}

	@Test
	public void minimizedUrlexPopupComesBackWithItsPath() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, FILE, "clip", 0, "video/mp4");
		minimizeAndComeBack(phone, FILE);
	}

	@Test
	public void minimizedListPopupPlaysInBackgroundAndComesBackWhereItGot() throws Exception {
		PopupPhone phone = new PopupPhone();
		List<YoutubeItem> urls = new ArrayList<>();
		urls.add(PopupTest.item("Rv7Tn2Wq8Lc", PopupTest.STREAM));
		MainActivity.m = new VideoView(phone.app);
		new PopPlayerManegar(phone.app, urls, urls.get(0), MainActivity.m);
		minimizeAndComeBack(phone, PopupTest.STREAM);
	}

	/** The background audio stops, rather than showing itself as playing, when its source fails. */
	@Test
	public void backgroundAudioWhoseSourceFailsStops() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, FILE, "clip", 0);
		phone.waitFor(() -> phone.playing(FILE) && PopupPhone.player(phone.popups().get(0)).start);
		PopupPhone.press(phone.popups().get(0), R.id.more);
		phone.run();
		MediaPlayer mp = ReflectionHelpers.getField(phone.running.get(MPlayerPopupService.class).get(), "mediaPlayer");
		// An I/O error from the background player must end the service.
		shadowOf(mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		phone.run();
		assertFalse(phone.running.containsKey(MPlayerPopupService.class));

		List<YoutubeItem> urls = new ArrayList<>();
		urls.add(PopupTest.item("Rv7Tn2Wq8Lc", PopupTest.STREAM));
		MainActivity.m = new VideoView(phone.app);
		new PopPlayerManegar(phone.app, urls, urls.get(0), MainActivity.m);
		phone.waitFor(() -> phone.playing(PopupTest.STREAM) && PopupPhone.player(phone.popups().get(0)).start);
		// Registered after the popup already plays STREAM, so only the background service's later
		// setDataSource on that source throws IOException; the service must not stay running.
		ShadowMediaPlayer.addException(DataSource.toDataSource(PopupTest.STREAM), new IOException("unreachable"));
		PopupPhone.press(phone.popups().get(0), R.id.more);
		phone.run();
		assertFalse(phone.running.containsKey(MPlayerPopupService.class));
	}

	@Test
	public void minimizedPopupIsStackedAndTheNotificationShowsItAgain() throws Exception {
		PopupPhone phone = twoPopups();
		View second = phone.popups().get(1);
		PopupPhone.press(second, R.id.more);
		phone.run();
		// With two popups, the more button hides the second window instead of handing over to
		// background audio, and its player keeps playing.
		assertEquals(View.INVISIBLE, second.getVisibility());
		assertTrue(PopupPhone.player(second).getPlayer().isPlaying());

		Service popups = phone.running.get(PlayerPopupServices.class).get();
		// Sending the notification's pending intent brings the hidden popup back, and no activity
		// is started for it.
		shadowOf(popups).getLastForegroundNotification().contentIntent.send();
		phone.run();
		assertEquals(View.VISIBLE, second.getVisibility());
		assertNull(shadowOf(phone.app).getNextStartedActivity());
	}
}
