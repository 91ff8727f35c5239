/*
 * Shows GridFragment in plain activities for each feed kind (search, channel search, related,
 * history, a feed that needs a token). Each test checks the rows the adapter holds, how the grid
 * pages and how clicks reach the host. Every fragment gets a Recorder as its connection, which
 * writes clicks as "id@position" into calls. Loads finish off the main thread, so waitFor and
 * settle alternate main-looper idles with real 20 ms sleeps. Some tests call LoaderFaveroit
 * directly to check rows without a fragment, and signOut resets the static token after each test.
 */
package com.lanmevia.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class GridFragmentTest {

	final List<String> calls = new ArrayList<String>();

	@After
	public void signOut() {
		// utls.Acctoken is static; resetting it keeps one test's token from reaching the next.
		utls.Acctoken = null;
	}

	/**
	 * Checks the deadline before each idle, so a condition still false after 20 s fails the test
	 * with "timed out".
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Lets pending loads and layout passes run for a while. */
	static void settle() throws Exception {
		// 50 rounds of idle plus a 20 ms sleep, about a second, with no condition to wait for.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	GridFragment show(GridFragment f) {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		// The Recorder is set before the fragment is added, so clicks made once the fragment shows
		// are recorded.
		f.Setconnection(new Recorder(calls));
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		return f;
	}

	static List<String> column(GridFragment f, String key) {
		List<String> values = new ArrayList<String>();
		for (HashMap<String, String> row : f.mAdapter.data)
			values.add(row.get(key));
		return values;
	}

	static void click(GridFragment f, int row) {
		// Builds the row's view from the adapter and clicks its frame, without scrolling the grid
		// to that row.
		f.mAdapter.getView(row, null, (ViewGroup) f.getView().findViewById(R.id.gridView)).findViewById(R.id.frame).performClick();
	}

	/**
	 * Moves in 20 steps of (to - from) / 20: from 400 to 40, each step is 18 px up (y = 400 -
	 * 18i), with the up event at 420 ms.
	 */
	static void drag(ViewGroup grid, int from, int to) {
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		for (int i = 1; i <= 20; i++)
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 20, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, to, 0));
	}

	static boolean shown(GridFragment f, int id) {
		return f.getView().findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void searchShowsMatchingVideosAndPlaylistsAndARowClickHandsItsId() throws Exception {
		final GridFragment f = show(GridFragment.newInstance("nature", "Search", null));
		waitFor(() -> f.mAdapter.getCount() > 0);
		settle();
		// no next-page token: the grid asks for no more
		assertEquals(Arrays.asList("Misty Forest Morning", "River Otters at Play", "Birdsong by the Lake", "Relaxing Nature"), column(f, "title"));
		assertEquals(Arrays.asList("video", "video", "video", "playlist"), column(f, "type"));
		click(f, 3);
		click(f, 0);
		// The playlist at position 3 is reported first, then the video at 0, in click order.
		assertEquals(Arrays.asList("PLn8fK2Lq5Rt7Wx1Zc4Vb9Hm3Jd6Sa0Ge@3", "aX3kP9mQ2zL@0"), calls);

		// videos only, as the preference now says
		PreferenceManager.getDefaultSharedPreferences(f.getActivity()).edit().putInt("search", 1).commit();
		f.ForceLoading();
		waitFor(() -> f.mAdapter.getCount() == 3);
		settle();
		assertEquals(Arrays.asList("video", "video", "video"), column(f, "type"));
	}

	@Test
	public void searchLoadsTheNextPageWhenScrolledToTheEnd() throws Exception {
		// "e" matches all 26 videos and playlists: 25 on the first page, the last one on the next
		final GridFragment f = show(GridFragment.newInstance("e", "Search", null));
		waitFor(() -> f.mAdapter.getCount() == 25);
		ViewGroup grid = (ViewGroup) f.getView().findViewById(R.id.gridView);
		// the user drags the grid up until its end shows, then back down to the top
		waitFor(() -> {
			drag(grid, 400, 40);
			return f.mAdapter.getCount() == 26;
		});
		waitFor(() -> {
			drag(grid, 40, 400);
			// Dragging back until the first visible position is 0 checks that the grid still
			// scrolls to its top after the added page.
			return ((android.widget.AdapterView<?>) grid).getFirstVisiblePosition() == 0;
		});
	}

	@Test
	public void channelSearchRowsCarryTheChannelId() throws Exception {
		final GridFragment f = show(GridFragment.newInstance("kitchen", "SearchChannels", null));
		waitFor(() -> f.mAdapter.getCount() > 0);
		settle();
		assertEquals(Arrays.asList("Kitchen Lab"), column(f, "title"));
		click(f, 0);
		assertEquals(Arrays.asList("UCb3Hx8YtN0cQe5JfVgK2mLs@0"), calls);

		// Calls the loader directly with the same query to check the type and channel id fields
		// the grid rows carry.
		List<HashMap<String, String>> rows = new LoaderFaveroit(f.getActivity(),
				"https://www.googleapis.com/youtube/v3/search?part=snippet&type=channel&q=kitchen&maxResults=25&key=K", "Search", null).loadInBackground();
		assertEquals("channel", rows.get(0).get("type"));
		assertEquals("UCb3Hx8YtN0cQe5JfVgK2mLs", rows.get(0).get("IdVedio"));
	}

	@Test
	public void anActivityFeedLoadedAgainListsEachVideoOnce() {
		LoaderFaveroit loader = new LoaderFaveroit(RuntimeEnvironment.getApplication(),
				"https://gdata.youtube.com/feeds/api/users/q7Rb2LmXk4TzW9sPdE1vNa/uploads?start-index=1&max-results=25&v=2.1&key=K", "GetActivity", null);
		// Loaded twice on the same loader; the second result must still list each of the three
		// videos once.
		loader.loadInBackground();
		List<String> ids = new ArrayList<String>();
		for (HashMap<String, String> row : loader.loadInBackground())
			ids.add(row.get("IdVedio"));
		assertEquals(Arrays.asList("aX3kP9mQ2zL", "Rv7Tn2Wq8Lc", "Nf5Vx3Lz8Qa"), ids);
	}

	@Test
	public void relatedFeedFillsTheGridAndAnEmptyNextPageEndsPaging() throws Exception {
		final GridFragment f = show(GridFragment.newInstance("https://gdata.youtube.com/feeds/api/videos/aX3kP9mQ2zL/related?", "related", null));
		waitFor(() -> f.mAdapter.getCount() > 0);
		// the grid shows its end, asks for start-index=4 and gets an empty page
		settle();
		assertEquals(Arrays.asList("Nf5Vx3Lz8Qa", "Rv7Tn2Wq8Lc", "Jt1Ub8Sw5Gy"), column(f, "IdVedio"));
		// Durations are shown as mm:ss, e.g. 58 seconds as 00:58.
		assertEquals(Arrays.asList("00:58", "01:35", "04:49"), column(f, "duration"));

		// a refresh that brings no more rows leaves the last one in place
		final List<Object> pages = new ArrayList<Object>();
		// The listener records each loaded page; one recorded page marks the refresh as done.
		f.SetLoadListener(rows -> pages.add(rows));
		f.refresh();
		waitFor(() -> pages.size() == 1);
		assertEquals(Arrays.asList("Nf5Vx3Lz8Qa", "Rv7Tn2Wq8Lc", "Jt1Ub8Sw5Gy"), column(f, "IdVedio"));
	}

	static long volleyThreads() {
		// Counts live Volley network dispatcher threads; an equal count after recreate shows the
		// rebuild started no new request queue.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
	}

	@Test
	public void theGridKeepsItsRowsWhenItsViewOrActivityIsRebuilt() throws Exception {
		ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
		final GridFragment f = GridFragment.newInstance("nature", "Search", null);
		f.Setconnection(new Recorder(calls));
		FragmentManager fm = host.get().getSupportFragmentManager();
		fm.beginTransaction().add(android.R.id.content, f).commit();
		fm.executePendingTransactions();
		// another screen opens over it before the search answers, and closes again
		fm.beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
		fm.executePendingTransactions();
		fm.popBackStackImmediate();
		waitFor(() -> f.mAdapter.getCount() == 4);

		// the activity is rebuilt (a configuration change): the kept grid shows its rows in the new one
		long dispatchers = volleyThreads();
		host.recreate();
		settle();
		assertEquals(4, f.mAdapter.getCount());
		click(f, 0);
		assertEquals(Arrays.asList("aX3kP9mQ2zL@0"), calls);
		assertEquals(dispatchers, volleyThreads());
	}

	@Test
	public void historyShowsTheLastPlayedVideoFirst() throws Exception {
		HistroyDatabase db = new HistroyDatabase(RuntimeEnvironment.getApplication());
		db.insertHistory("Rv7Tn2Wq8Lc", "River Otters at Play", "Nature Frames", "2 years ago", "http://i3.ytimg.com/vi/Rv7Tn2Wq8Lc/default.jpg", "88410", "1507", "12", "01:35", "q7Rb2LmXk4TzW9sPdE1vNa");
		// a view count past the int range
		db.insertHistory("bK4sJ1eH6Yp", "Ten Minute Tomato Soup", "Kitchen Lab", "2 years ago", "http://i3.ytimg.com/vi/bK4sJ1eH6Yp/default.jpg", "3000000000", "980", "22", "10:10", "b3Hx8YtN0cQe5JfVgK2mLs");
		// The same video is inserted again after another; the grid shows it once, and first,
		// because it was the one played last.
		db.insertHistory("Rv7Tn2Wq8Lc", "River Otters at Play", "Nature Frames", "2 years ago", "http://i3.ytimg.com/vi/Rv7Tn2Wq8Lc/default.jpg", "88410", "1507", "12", "01:35", "q7Rb2LmXk4TzW9sPdE1vNa");
		GridFragment f = show(GridFragment.newInstance(null, "HistroyB", null));
		settle();
		assertEquals(Arrays.asList("Rv7Tn2Wq8Lc", "bK4sJ1eH6Yp"), column(f, "IdVedio"));
		click(f, 1);
		assertEquals(Arrays.asList("bK4sJ1eH6Yp@1"), calls);
		View row = f.mAdapter.getView(1, null, (ViewGroup) f.getView().findViewById(R.id.gridView));
		// 3000000000 exceeds Integer.MAX_VALUE (2147483647) and must still be shown with grouping
		// as 3,000,000,000 Views.
		assertEquals("3,000,000,000 Views", ((android.widget.TextView) row.findViewById(R.id.liketext)).getText().toString());
	}

	@Test
	public void aFailingFetchShowsTheReloadPanelAndReloadLoadsThePage() throws Exception {
		// An expired token makes the fetch fail, which shows the reload panel with no rows.
		utls.Acctoken = "expired-token";
		final GridFragment f = show(GridFragment.newInstance("", "what", null));
		waitFor(() -> shown(f, R.id.reloadpak));
		assertEquals(0, f.mAdapter.getCount());

		// The working token is read from a system property before reload is pressed.
		utls.Acctoken = System.getProperty("standin.token");
		f.getView().findViewById(R.id.reload).performClick();
		waitFor(() -> f.mAdapter.getCount() > 0);
		assertEquals(false, shown(f, R.id.reloadpak));
		assertEquals("Birdsong by the Lake", f.mAdapter.getItem(0).get("title"));
	}

	/** A host that records what the views report. */
	static class Recorder implements connection {
		final List<String> calls;

		Recorder(List<String> calls) {
			this.calls = calls;
		}

		public void onItemClick(View view, int pos, long id, List<YoutubeItemes> cash, VideoCash player) {
		}

		public void onItemClick(String id, int pos, ArrayList<HashMap<String, String>> rows) {
			// Records as "id@position", e.g. "aX3kP9mQ2zL@0" for the first row.
			calls.add(id + "@" + pos);
		}

		public void onScroll(ViewGroup view, int first, int visible, int total) {
		}

		public void onDialog(long id, HashMap<String, String> row) {
			// Records as "clicked id:row's IdVedio", the form DialogLoginTest checks.
			calls.add(id + ":" + row.get("IdVedio"));
		}

		public void OnClickListener(int pos, VideoCash vc) {
		}

		public void OnActionBarVisabilty(boolean hide) {
		}
	}
}
