/*
 * Each test builds a fresh PopupPhone and starts a popup in one of two ways: through one of
 * PopPlayerManegar's constructors (path, path with MIME type, handed-over player, playlist id,
 * item list, single link), or by starting PlayerPopupServicesbind directly. PopupPhone then
 * delivers services and runs the main looper until the single popup's media player plays the
 * expected source. Some tests then press a controller button and call run() again, so the stop or
 * relayout the press causes is carried out before the asserts.
 */
package com.Tallatro.Playersuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;

import com.lanmevia.mano.Setting;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The popup player's jobs, started as PopPlayerManegar starts them. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
	static final String FILE = "/sdcard/Movies/clip.mp4";
	static final String STREAM = "http://www.youtube.com/standin/stream/Rv7Tn2Wq8Lc/18?itag=18";

	/**
	 * Fills the id and download URL first, then calls getQuality(true), so that call runs on an
	 * item that already has both.
	 */
	static YoutubeItem item(String id, String url) {
		YoutubeItem i = new YoutubeItem();
		i.Publish_Video = id;
		i.DownloadUrl = url;
		i.getQuality(true);
		return i;
	}

	@Test
	public void urlOpensAPopupPlayingThePath() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, FILE, "clip", 40);
		phone.waitFor(() -> phone.playing(FILE));
	}

	@Test
	public void urlexWithAnAudioTypePlaysAsAudio() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, "/sdcard/Music/song.mp3", "song", 0, "audio/mpeg");
		phone.waitFor(() -> phone.playing("/sdcard/Music/song.mp3"));
		// Read only after the source plays, because the popup and its player exist only once the
		// service has run.
		assertTrue(PopupPhone.player(phone.popups().get(0)).audio);
	}

	@Test
	public void liveContinuesTheHandedOverPlayer() throws Exception {
		PopupPhone phone = new PopupPhone();
		// The player is prepared and started here and left in Setting's static fields with its Uri
		// before the manager is built. The assertSame below checks that the popup uses this very
		// instance rather than opening FILE again.
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(phone.app, Uri.parse(FILE));
		mp.prepare();
		mp.start();
		Setting.mMediaPlayer = mp;
		Setting.mUri = Uri.parse(FILE);
		new PopPlayerManegar(phone.app, "aX3kP9mQ2zL", "mp4", 360, 0);
		phone.waitFor(() -> phone.playing(FILE));
		assertSame(mp, PopupPhone.player(phone.popups().get(0)).getPlayer().getMediaplayer());
	}

	@Test
	public void livePLPlaysThePlaylistsFirstVideo() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, "PLn8fK2Lq5Rt7Wx1Zc4Vb9Hm3Jd6Sa0Ge", null, "mp4", 360, true);
		// Each clause guards the next: the popup count is checked before get(0), and
		// GetDataUrlValid is checked for null before its DownloadUrl is read. While the playlist
		// is still loading, the condition therefore returns false instead of throwing.
		phone.waitFor(() -> phone.popups().size() == 1 && PopupPhone.player(phone.popups().get(0)).GetDataUrlValid() != null
				&& phone.playing(PopupPhone.player(phone.popups().get(0)).GetDataUrlValid().DownloadUrl));
		assertEquals("aX3kP9mQ2zL", PopupPhone.player(phone.popups().get(0)).getPlayList().get(0).get("IdVedio"));
		// The playlist button lays the same window out again at 340 dp wide.
		PopupPhone.press(phone.popups().get(0), R.id.playlist);
		phone.run();
		assertEquals(1, phone.popups().size());
		// 340 dp in pixels: with density 2.0 the width must be Math.round(680.0) = 680.
		assertEquals(Math.round(340 * phone.app.getResources().getDisplayMetrics().density), PopupWindowsTest.params(phone.popups().get(0)).width);
	}

	@Test
	public void livesPlaysTheCurrentItemOfTheList() throws Exception {
		PopupPhone phone = new PopupPhone();
		List<YoutubeItem> urls = new ArrayList<>();
		urls.add(item("Rv7Tn2Wq8Lc", STREAM));
		urls.add(item("Rv7Tn2Wq8Lc", "http://www.youtube.com/standin/stream/Rv7Tn2Wq8Lc/36?itag=36"));
		// Set before the manager is built because the same object is passed to its constructor.
		MainActivity.m = new VideoView(phone.app);
		new PopPlayerManegar(phone.app, urls, urls.get(0), MainActivity.m);
		phone.waitFor(() -> phone.playing(STREAM));
	}

	@Test
	public void liveexPlaysTheLink() throws Exception {
		PopupPhone phone = new PopupPhone();
		new PopPlayerManegar(phone.app, STREAM);
		phone.waitFor(() -> phone.playing(STREAM));
		PopupPhone.press(phone.popups().get(0), R.id.close);
		// Without this run() the service's handling of the close, and the window removal, would
		// not be processed before the popups are counted.
		phone.run();
		assertEquals(0, phone.popups().size());
	}

	@Test
	public void bindPath2PlaysThePathItIsGiven() throws Exception {
		PopupPhone phone = new PopupPhone();
		phone.app.startService(new Intent(phone.app, PlayerPopupServicesbind.class).putExtra(PlayerPopupServicesbind.EXTRA_Mode, "Path2")
				.putExtra("path", FILE).putExtra("tit", "clip").putExtra("mim", "video/mp4").putExtra("time", 0));
		phone.waitFor(() -> phone.playing(FILE));
		// Closing its last popup stops the service and its notification.
		PopupPhone.press(phone.popups().get(0), R.id.close);
		phone.run();
		// The class leaves running only once run() has destroyed the service, either after
		// stopService or after the service stopped itself.
		assertFalse(phone.running.containsKey(PlayerPopupServicesbind.class));
	}
}
