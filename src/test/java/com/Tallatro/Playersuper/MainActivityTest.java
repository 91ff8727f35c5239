/*
 * Drives the app from its launcher activity under Robolectric and checks the feed grid, search
 * with its saved history, the video dialog's play, popup and offline buttons, pausing on a call,
 * and the signed-in feeds. Each test launches MainActivity from the package's launch intent, then
 * polls with PlayerHost.waitFor until background fetches fill the GridFragment adapter in
 * R.id.sections. The static helpers read that adapter by row and key and click its cards and the
 * dialog each card opens. Setup clears the static Setting player and adapter and hands Robolectric
 * a LocalService binder for the launcher's bind. Teardown clears the static sign-in state, so each
 * test starts signed out.
 */
package com.Tallatro.Playersuper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.lanmevia.mano.CashingDataSource;
import com.lanmevia.mano.GridFragment;
import com.lanmevia.mano.LocalService;
import com.lanmevia.mano.Setting;
import com.lanmevia.mano.utls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The app as the phone starts it: the launcher activity and the jobs reached from it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One Robolectric application serves the whole test; its shadow holds the granted permissions,
	 * the service binding and the queue of started services that the tests read.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phone() {
		// Every media source reports a 60000 ms length and no preparation delay, so playback
		// starts as soon as a source is set.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These statics outlive a single test in the same JVM, so they are reset here and one
		// test's player or list cannot carry into the next.
		Setting.mAdapter = null;
		Setting.mMediaPlayer = null;
		bindsLocalService(app);
	}

	/** The phone builds the service the launcher binds. */
	static void bindsLocalService(Application app) {
		// Both phone permissions are granted before the service is created and bound, so the later
		// check that a ringing call pauses playback can run.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS);
		// Robolectric does not build a service for bindService on its own. Mapping LocalService's
		// component to the binder of a freshly created LocalService gives the launcher's bind a
		// real binder to connect to.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocalService.class),
				Robolectric.buildService(LocalService.class).create().get().onBind(null));
	}

	@After
	public void signOut() {
		// These statics persist across tests. Clearing them after every test keeps the account
		// test's sign-in from leaking into tests that expect the public feed.
		utls.Acctoken = null;
		Setting.Login = false;
	}

	MainActivity launch() {
		// Taking the intent from the package manager also checks that the manifest's launcher
		// entry resolves to MainActivity.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// setup() runs the activity through create, start, resume and visible, so its views and
		// first fragment exist when this returns.
		MainActivity a = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		// it binds LocalService, which pauses its player on a call
		assertEquals(LocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		return a;
	}

	/**
	 * Null until a fragment is in the sections container, which is why the polling conditions
	 * check it first.
	 */
	static GridFragment feed(MainActivity a) {
		return (GridFragment) a.getSupportFragmentManager().findFragmentById(R.id.sections);
	}

	/**
	 * Calls feed(a) on every pass, so it reads whichever fragment is current at that moment. A row
	 * without the key adds null rather than being skipped.
	 */
	static List<String> column(MainActivity a, String key) {
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < feed(a).mAdapter.getCount(); i++)
			values.add(feed(a).mAdapter.getItem(i).get(key));
		return values;
	}

	/** Waits for the section's first row to be that video. */
	static void shows(MainActivity a, String id) throws Exception {
		// The && chain stops at the first missing piece (fragment, adapter, empty list), so
		// polling before the first page arrives returns false instead of throwing.
		PlayerHost.waitFor(() -> feed(a) != null && feed(a).mAdapter != null && feed(a).mAdapter.getCount() > 0
				&& id.equals(feed(a).mAdapter.getItem(0).get("IdVedio")));
	}

	/**
	 * Builds the row's card with a null convertView and clicks its frame, so the click works
	 * without the row being laid out or scrolled into view.
	 */
	static void card(MainActivity a, int row) {
		ViewGroup grid = (ViewGroup) feed(a).getView().findViewById(R.id.gridView);
		feed(a).mAdapter.getView(row, null, grid).findViewById(R.id.frame).performClick();
	}

	/** Clicks the row's card and then that button of the video dialog it opens. */
	static void dialog(MainActivity a, int row, int button) {
		card(a, row);
		// The latest dialog is the one the card click has just opened.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	static boolean plays(MainActivity a, String id) {
		MediaPlayer mp = a.player.getPlayer().getMediaplayer();
		// The slashes make the match exact on one path segment. A stream like
		// .../stream/Rv7Tn2Wq8Lc/18?itag=18 matches id Rv7Tn2Wq8Lc but not an id that only appears
		// as part of a segment.
		return mp != null && mp.isPlaying() && String.valueOf(shadowOf(mp).getSourceUri()).contains("/" + id + "/");
	}

	@Test
	public void launcherShowsTheMostPopularFeed() throws Exception {
		MainActivity a = launch();
		// the catalog's 13 videos, most viewed first; the page after them is empty
		PlayerHost.waitFor(() -> feed(a).mAdapter != null && column(a, "title").size() == 13 && column(a, "title").get(12) != null);
		assertEquals("Build a Tiny Weather Station", column(a, "title").get(0));
		assertEquals("Weekly Workshop Update", column(a, "title").get(12));
		// two columns side by side
		ViewGroup grid = (ViewGroup) feed(a).getView().findViewById(R.id.gridView);
		// The first cell's right edge being the second's left edge means both cells sit on one row
		// with no gap.
		assertEquals(grid.getChildAt(0).getRight(), grid.getChildAt(1).getLeft());
	}

	@Test
	public void searchedVideoPlaysInThePlayerAndHistoryListsItFirst() throws Exception {
		MainActivity a = launch();
		// Waiting for the default feed first keeps the search result from racing the first page.
		shows(a, "Wc8Yr3Qa1Vb");
		a.search.setText("otters");
		// Sends the keyboard's search action, the same path a user's search key takes.
		a.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shows(a, "Rv7Tn2Wq8Lc");
		// the search is kept: a tap on the emptied box lists it
		a.search.setText("");
		a.search.performClick();
		// Exactly one suggestion: the single search made in this test.
		PlayerHost.waitFor(() -> a.search.isPopupShowing() && a.search.getAdapter().getCount() == 1);
		assertEquals("otters", a.search.getAdapter().getItem(0));

		dialog(a, 0, R.id.btn_play_new2);
		PlayerHost.waitFor(() -> plays(a, "Rv7Tn2Wq8Lc"));
		// a ringing call pauses it
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		// The call-state change posts to registered listeners; idling the main looper runs them
		// before the pause is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(a.player.getPlayer().isPlaying());
		// Menu item 1 leads to a list whose first row must be the searched video, as the following
		// asserts require.
		shadowOf(a).clickMenuItem(1);
		shows(a, "Rv7Tn2Wq8Lc");
		assertEquals("River Otters at Play", column(a, "title").get(0));
	}

	@Test
	public void addToHandsThePlayingVideoToThePopup() throws Exception {
		MainActivity a = launch();
		shows(a, "Wc8Yr3Qa1Vb");
		dialog(a, 0, R.id.btn_play_new2);
		PlayerHost.waitFor(() -> plays(a, "Wc8Yr3Qa1Vb"));
		// Kept so the popup can be checked to take over this same MediaPlayer instead of opening
		// the stream again.
		MediaPlayer playing = a.player.getPlayer().getMediaplayer();
		dialog(a, 0, R.id.btn_Addto);

		// LocalService was already taken off this queue in launch(), so the next started service
		// is the popup.
		Intent popup = shadowOf(app).getNextStartedService();
		assertEquals(PlayerPopupServices.class.getName(), popup.getComponent().getClassName());
		assertEquals("Wc8Yr3Qa1Vb", popup.getStringExtra(PlayerPopupServices.EXTRA_IDVedio));
		PopupPhone phone = new PopupPhone();
		// Robolectric does not run started services, so the test builds one from the intent and
		// delivers onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(PlayerPopupServices.class, popup).create().startCommand(0, 1);
		PlayerHost.waitFor(() -> phone.popups().size() == 1);
		VideoViewEx13 player = PopupPhone.player(phone.popups().get(0));
		// Same instance and still playing: playback carries on into the popup without reopening
		// the stream.
		assertSame(playing, player.getPlayer().getMediaplayer());
		assertTrue(playing.isPlaying());

		// a video not playing here opens in a second popup that plays its own stream
		dialog(a, 1, R.id.btn_Addto);
		Robolectric.buildService(PlayerPopupServices.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		PlayerHost.waitFor(() -> phone.popups().size() == 2);
		MediaPlayer other = PopupPhone.player(phone.popups().get(1)).getPlayer().getMediaplayer();
		PlayerHost.waitFor(() -> other.isPlaying() && String.valueOf(shadowOf(other).getSourceUri()).contains("/Lh2Nt9Xe4Ks/"));
	}

	@Test
	public void playersMoreButtonContinuesTheVideoInThePopup() throws Exception {
		MainActivity a = launch();
		shows(a, "Wc8Yr3Qa1Vb");
		dialog(a, 0, R.id.btn_play_new2);
		PlayerHost.waitFor(() -> plays(a, "Wc8Yr3Qa1Vb"));
		// The resolved stream is read before the handoff, for comparison with what the popup
		// plays.
		String stream = a.player.GetDataUrlValid().DownloadUrl;
		// The controls' views are only in the tree while shown, so show(0) is needed before
		// R.id.more can be found.
		a.player.show(0);
		a.player.findViewById(R.id.more).performClick();

		assertFalse(a.player.getPlayer().isPlaying());
		Intent popup = shadowOf(app).getNextStartedService();
		PopupPhone phone = new PopupPhone();
		Robolectric.buildService(PlayerPopupServices.class, popup).create().startCommand(0, 1);
		PlayerHost.waitFor(() -> phone.playing(stream));
	}

	@Test
	public void offlineButtonAddsADownloadRow() throws Exception {
		MainActivity a = launch();
		shows(a, "Wc8Yr3Qa1Vb");
		// Row 1 of the default feed is Lh2Nt9Xe4Ks, which is the id the download row must carry.
		dialog(a, 1, R.id.offline);
		CashingDataSource db = new CashingDataSource(a);
		db.open();
		// The row is written off the test thread, so the count is polled rather than read once.
		PlayerHost.waitFor(() -> db.getAllVedio().size() == 1);
		assertEquals("Lh2Nt9Xe4Ks", db.getAllVedio().get(0).getVideoId());
	}

	@Test
	public void theAccountsTokenSignsInAndItsFeedsOpen() throws Exception {
		Account account = new Account("tester@example.com", "com.google");
		shadowOf(AccountManager.get(app)).addAccount(account);
		// The token is read from a system property at run time and is stored for the account under
		// this scope.
		AccountManager.get(app).setAuthToken(account, "oauth2:https://gdata.youtube.com", System.getProperty("standin.token"));
		MainActivity a = launch();
		// Setting.Login turns true once the launcher has signed in with the stored token.
		PlayerHost.waitFor(() -> Setting.Login);
		shadowOf(a).clickMenuItem(4);
		PlayerHost.waitFor(() -> feed(a).mAdapter != null
				&& column(a, "IdVedio").equals(Arrays.asList("aX3kP9mQ2zL", "Jt1Ub8Sw5Gy", "Wc8Yr3Qa1Vb")));

		// a subscription's card shows that channel's uploads
		shadowOf(a).clickMenuItem(6);
		PlayerHost.waitFor(() -> feed(a).mAdapter != null && column(a, "username").contains("natureframes"));
		// The subscription list's order is not asserted, so the card is found by the channel's
		// position.
		card(a, column(a, "username").indexOf("natureframes"));
		PlayerHost.waitFor(() -> feed(a).mAdapter != null
				&& column(a, "IdVedio").equals(Arrays.asList("aX3kP9mQ2zL", "Rv7Tn2Wq8Lc", "Nf5Vx3Lz8Qa")));
		// an own playlist's card shows its videos
		shadowOf(a).clickMenuItem(9);
		PlayerHost.waitFor(() -> feed(a).mAdapter != null && column(a, "title").equals(Arrays.asList("My Mix")));
		card(a, 0);
		PlayerHost.waitFor(() -> feed(a).mAdapter != null && column(a, "IdVedio").equals(Arrays.asList("Jt1Ub8Sw5Gy",
				"Wc8Yr3Qa1Vb", "bK4sJ1eH6Yp", "Ey4Ko7Ip2Hd", "aX3kP9mQ2zL", "Lh2Nt9Xe4Ks", "Rv7Tn2Wq8Lc")));
	}
}
