/*
 * Exercises VideoViewEx13's extras inside a PlayerHost: playlist loading, paging and looping,
 * subtitles, the related-video panel, frame capture, retry after a network loss, close and cast.
 * It also calls LoaderFaveroit and CashingVedio directly. Tests start playback with SetIdVedio or
 * loadplaylist and end a track by moving the main looper's clock past the fixed source length.
 * They poll with PlayerHost.waitFor, and callbacks are PlayerHost.listener proxies that record the
 * names of the methods called on them.
 */
package com.Tallatro.Playersuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Playlist, subtitles, related videos, capture, error retry and cast, through VideoViewEx13. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExtrasTest {
	/**
	 * NATURE's first page holds four entries and COOKING's holds three, as the loader and looping
	 * tests show.
	 */
	static final String NATURE = "PLn8fK2Lq5Rt7Wx1Zc4Vb9Hm3Jd6Sa0Ge";
	static final String COOKING = "PLc4Tm7Hx2Kv9Rq5Wn1Ls8Fd3Gb6Yj0Pe";

	/**
	 * Moves the main looper's clock 61000 ms, one second past every source's 60000 ms length, so
	 * the current track's completion fires.
	 */
	static void finishTrack() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerHost.DURATION + 1000));
	}

	/**
	 * Returns a host already playing the id as mp4 at height 360.
	 */
	static PlayerHost playing(String id) throws Exception {
		PlayerHost h = new PlayerHost();
		h.player.SetIdVedio(id, "mp4", 360);
		PlayerHost.waitFor(() -> h.plays(id));
		return h;
	}

	@Test
	public void playlistPlaysFirstAdvancesAtCompletionAndPagesWithItsId() throws Exception {
		PlayerHost h = new PlayerHost();
		// The player gets a recording listener whose list is never read.
		h.player.SetPlayerlestiner(PlayerHost.listener(Playerlestiner.class, new ArrayList<String>()));
		h.player.loadplaylist(NATURE, "mp4", 360, true);
		PlayerHost.waitFor(() -> h.plays("aX3kP9mQ2zL"));
		finishTrack();
		// After the first track completes, the playlist's second entry plays, in the same order
		// the loader test lists.
		PlayerHost.waitFor(() -> h.plays("Rv7Tn2Wq8Lc"));

		// a later page of one row whose token asks for the rest from the third item on
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("IdVedio", "Cm3Yq1Je7Fu");
		row.put("next", "2");
		Bundle data = new Bundle();
		data.putSerializable("Library", new ArrayList<HashMap<String, String>>(Arrays.asList(row)));
		// Obtaining the message from responseHandler targets it, so sendMessage runs that handler
		// on the main looper, which waitFor idles.
		Message msg = h.player.responseHandler.obtainMessage();
		msg.setData(data);
		h.player.responseHandler.sendMessage(msg);
		// Worked count: 4 NATURE entries, plus the 1 new row, plus 2 more entries from the third
		// item on (Nf5Vx3Lz8Qa, Jt1Ub8Sw5Gy) gives 7. Those two land at indexes 5 and 6.
		PlayerHost.waitFor(() -> h.player.getPlayList().size() == 7);
		assertEquals("Nf5Vx3Lz8Qa", h.player.getPlayList().get(5).get("IdVedio"));
		assertEquals("Jt1Ub8Sw5Gy", h.player.getPlayList().get(6).get("IdVedio"));
	}

	@Test
	public void loopingPlaylistStartsOverAtTheFirstTrack() throws Exception {
		PlayerHost h = new PlayerHost();
		h.player.SetPlayerlestiner(PlayerHost.listener(Playerlestiner.class, new ArrayList<String>()));
		// Looping is switched on before the load, so it applies when the last track completes.
		h.player.Setloopingplaylist(true);
		h.player.loadplaylist(COOKING, "mp4", 360, true);
		// Each of the three tracks must start and then run out. The lambda can capture id because
		// each pass of the enhanced for declares a fresh variable.
		for (String id : new String[] { "bK4sJ1eH6Yp", "Zp0Fg5Du3Mn", "Gd9Hs6Rb0Tw" }) {
			PlayerHost.waitFor(() -> h.plays(id));
			finishTrack();
		}
		PlayerHost.waitFor(() -> h.plays("bK4sJ1eH6Yp"));
		// After the third track, playback wraps to index 0, not past the end.
		assertEquals(0, h.player.pos);
	}

	@Test
	public void subtitleCueShowsAtItsTime() throws Exception {
		PlayerHost h = playing("aX3kP9mQ2zL");
		h.player.LoadListsubtitle();
		// loadlistsubstile turns true once the language list has been fetched.
		PlayerHost.waitFor(() -> h.player.loadlistsubstile);
		assertEquals(Arrays.asList("English", "Deutsch"), h.player.GetSubs(h.player.listsubs));
		// Index 0 is English, given the order just asserted.
		h.player.LoadLang(0);
		PlayerHost.waitFor(() -> h.player.loadsubstile);
		// 4.5 s of clock passes, so a cue timed at or before that point is due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		PlayerHost.waitFor(() -> shows(h.player, "Mist rises between the trees."));
	}

	/**
	 * Depth-first search of the view tree. A TextView counts only when it is shown (attached and
	 * visible along with its ancestors) and its text equals exactly; any other leaf counts as no
	 * match.
	 */
	static boolean shows(View root, String text) {
		if (root instanceof TextView)
			return root.isShown() && text.equals(((TextView) root).getText().toString());
		if (root instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
				if (shows(((android.view.ViewGroup) root).getChildAt(i), text))
					return true;
		return false;
	}

	@Test
	public void relatedPanelListsRelatedVideosAndPlaysTheOneClicked() throws Exception {
		PlayerHost h = new PlayerHost();
		h.player.SetFragment(((FragmentActivity) h.activity).getSupportFragmentManager());
		h.player.SetIdVedio("aX3kP9mQ2zL", "mp4", 360);
		PlayerHost.waitFor(() -> h.plays("aX3kP9mQ2zL"));
		// R.id.downloads opens the related panel; its grid is absent from the tree until then,
		// hence the null check below.
		h.player.findViewById(R.id.downloads).performClick();
		PlayerHost.waitFor(() -> h.player.findViewById(R.id.gridView) != null
				&& ((GridView) h.player.findViewById(R.id.gridView)).getAdapter().getCount() == 3);
		GridView grid = (GridView) h.player.findViewById(R.id.gridView);
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			ids.add(((AdabtrComment) grid.getAdapter()).getItem(i).get("IdVedio"));
		// containsAll, because the panel's order is not fixed.
		assertTrue(ids.containsAll(Arrays.asList("Nf5Vx3Lz8Qa", "Rv7Tn2Wq8Lc", "Jt1Ub8Sw5Gy")));
		// Clicks by the position of Rv7Tn2Wq8Lc in this grid, with no view and id 0.
		grid.performItemClick(null, ids.indexOf("Rv7Tn2Wq8Lc"), 0);
		PlayerHost.waitFor(() -> h.plays("Rv7Tn2Wq8Lc"));
	}

	@Test
	public void feedLoaderGivesEachPlaylistEntryItsOwnIdAndViewsAndAnEmptyPlaylistsPageNoRows() throws Exception {
		List<String> entries = new ArrayList<String>(), views = new ArrayList<String>();
		// loadInBackground runs on the test thread with no LoaderManager, and start-index=1 asks
		// for the first page.
		for (HashMap<String, String> row : new LoaderFaveroit(RuntimeEnvironment.getApplication(), "https://gdata.youtube.com/feeds/api/playlists/" + NATURE
				+ "?start-index=1&max-results=15&v=2.1", "GetPlayListVedioSearch", null).loadInBackground()) {
			entries.add(row.get("playlistEntryId"));
			views.add(row.get("viewCount"));
		}
		// Each entry id is PLE, then the entry's index, then the video id: the second entry is
		// PLE1Rv7Tn2Wq8Lc.
		assertEquals(Arrays.asList("PLE0aX3kP9mQ2zL", "PLE1Rv7Tn2Wq8Lc", "PLE2Nf5Vx3Lz8Qa", "PLE3Jt1Ub8Sw5Gy"), entries);
		assertEquals(Arrays.asList("125034", "88410", "12093", "67402"), views);
		// An empty playlists page yields a list of size 0.
		assertEquals(0, new LoaderFaveroit(RuntimeEnvironment.getApplication(), "https://gdata.youtube.com/feeds/api/users/default/playlists?",
				"playlistsUser", null).loadInBackground().size());
	}

	@Test
	public void aVideoTheCatalogLacksEndsInTheErrorCallback() throws Exception {
		List<String> calls = new ArrayList<String>();
		// The id is not in the catalog, so URL generation must end in the error callback that the
		// proxy records.
		new CashingVedio(RuntimeEnvironment.getApplication(), "Zz9Nq0Kx4Wb", "mp4", 360, PlayerHost.listener(CashingVedio.CashingListen.class, calls))
				.GenreteVedioUrls();
		PlayerHost.waitFor(() -> calls.contains("OnErrorExcetionLoop"));
		// nor has its watch page the widescreen key
		assertFalse(CashingVedio.IsWideScreen(Utlz.DownloadPage("http://m.youtube.com/watch?v=Zz9Nq0Kx4Wb")));
	}

	@Test
	public void captureButtonSavesAFrame() throws Exception {
		PlayerHost h = playing("aX3kP9mQ2zL");
		List<String> calls = new ArrayList<String>();
		h.player.SetPlayerlestiner(PlayerHost.listener(Playerlestiner.class, calls));
		h.player.findViewById(R.id.capture).performClick();
		// Capture is expected to have written exactly one non-empty file to this folder under
		// external storage.
		File[] saved = new File(Environment.getExternalStorageDirectory(), "Viral_saved_images").listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		assertTrue(calls.contains("onSavedimage"));
	}

	@Test
	public void withoutNetworkTheErrorViewShowsAndRetryLoadsTheVideo() throws Exception {
		PlayerHost h = new PlayerHost();
		ConnectivityManager cm = (ConnectivityManager) h.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		h.player.SetIdVedio("aX3kP9mQ2zL", "mp4", 360);
		View retry = h.player.findViewById(R.id.refresh);
		// The retry view is shown at once, as soon as the id is set.
		assertTrue(retry.isShown());
		PlayerHost.waitFor(() -> h.plays("aX3kP9mQ2zL"));
		// The toolbar is kept so the test can check it is attached to the player again after
		// retry.
		View tool = h.player.reltool;

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		MediaPlayer before = h.player.m;
		retry.performClick();
		// Polled until a player exists and plays again after the retry click.
		PlayerHost.waitFor(() -> h.player.m != null && h.plays("aX3kP9mQ2zL"));
		// After a successful retry, the retry view is gone from the tree.
		assertNull(h.player.findViewById(R.id.refresh));
		assertSame(h.player, tool.getParent());
	}

	@Test
	public void closeButtonClosesWithoutReloading() throws Exception {
		PlayerHost h = playing("aX3kP9mQ2zL");
		List<String> calls = new ArrayList<String>();
		h.player.SetOnActionTouch(PlayerHost.listener(ActionTouch.class, calls));
		MediaPlayer mp = h.player.m;
		// The close button is found by its numeric id.
		h.player.findViewById(4009).performClick();
		// Only OnClose is called, and the same MediaPlayer keeps playing, so closing neither
		// reloads nor stops playback.
		assertEquals(Arrays.asList("OnClose"), calls);
		assertSame(mp, h.player.m);
		assertTrue(mp.isPlaying());
	}

	@Test
	public void castButtonFindsNoDeviceAndPlaybackStaysLocal() throws Exception {
		PlayerHost h = new PlayerHost();
		// Robolectric's MediaRouter exposes its registered callbacks, so the count before the cast
		// button appears serves as the baseline.
		List<MediaRouter.Callback> routes = MediaRouter.getInstance(h.activity).callbacks;
		int before = routes.size();
		h.player.ConnectCast(CastApplication.getCastManager(h.activity));
		h.player.SetIdVedio("aX3kP9mQ2zL", "mp4", 360);
		PlayerHost.waitFor(() -> h.plays("aX3kP9mQ2zL"));
		// The audio-only message stays hidden while video plays locally.
		assertEquals(View.GONE, h.player.findViewById(R.id.audio_empty_message).getVisibility());
		h.player.Playpuaseupdatde();
		// With no cast device found, the pause toggle acts on the local player.
		assertTrue(!h.player.getPlayer().isPlaying());
		// the shown button alone listens for cast devices, and stops once off the screen
		assertEquals(before + 1, routes.size());
		// Replacing the content view takes the button off the screen, which must unregister its
		// route callback.
		h.activity.setContentView(new View(h.activity));
		assertEquals(before, routes.size());
	}
}
