/*
 * Drives the downloads list (ListYoutubeCash) and its shared adapter Setting.mAdapter against the
 * rows read through CashingDataSource and the files saved under Download/Tallatro on external
 * storage. Before each test, storage is marked mounted, the static adapter is cleared and a fresh
 * list fragment is added to a plain activity; that list provides the Setting.mAdapter the tests
 * use. Rows store their size as "total;onDisk". Tests add downloads, resume paused rows built by
 * pausedRow, delete rows and reopen the list, then poll the database until its first row reaches a
 * state.
 */
package com.lanmevia.mano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	AppCompatActivity activity;
	ListYoutubeCash list;

	@Before
	public void openTheDownloadsList() {
		// Marked mounted before the list opens, as the saved files live on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Cleared so that the adapter used below is the one this test's list sets up, not one left
		// over from an earlier test.
		Setting.mAdapter = null;
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		list = (ListYoutubeCash) ListYoutubeCash.newInstance();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	static File saved(String name) {
		return new File(Environment.getExternalStorageDirectory(), "Download/Tallatro/" + name);
	}

	List<VideoCash> rows() {
		CashingDataSource db = new CashingDataSource(activity);
		db.open();
		List<VideoCash> rows = db.getAllVedio();
		db.close();
		return rows;
	}

	void waitForState(final String state) throws Exception {
		// Only the first row's state is checked; size is tested first so get(0) is never called on
		// an empty table.
		GridFragmentTest.waitFor(() -> rows().size() > 0 && state.equals(rows().get(0).getState()));
	}

	/** A row as a paused download leaves it: part of the file on disk, the stream's URL kept. */
	VideoCash pausedRow(String url, int onDisk) throws Exception {
		// Writes onDisk zero bytes as the partial file and stores "98304;onDisk". With onDisk
		// 40000 the row shows 40%, since 40000 / 98304 is about 40.7.
		saved("").mkdirs();
		FileOutputStream out = new FileOutputStream(saved("River Otters at Play"));
		out.write(new byte[onDisk]);
		out.close();
		CashingDataSource db = new CashingDataSource(activity);
		db.open();
		db.createVideoCash("River Otters at Play", "River Otters at Play", url, "Paused", "Rv7Tn2Wq8Lc", "98304;" + onDisk, 360);
		db.close();
		// The adapter is cleared and the list reopened so that the row inserted straight into the
		// database is read in.
		Setting.mAdapter = null;
		openAgain();
		return rows().get(0);
	}

	void openAgain() {
		ListYoutubeCash again = (ListYoutubeCash) ListYoutubeCash.newInstance();
		// replace rather than add, so only the new list stays attached to the activity.
		activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, again).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		list = again;
	}

	String rowText(int i) {
		// Builds a fresh row view from the adapter each time, so the text reflects the adapter's
		// current data for that row.
		return ((TextView) Setting.mAdapter.getView(i, null, new FrameLayout(activity)).findViewById(R.id.textView1)).getText().toString();
	}

	void tapButton(int i) {
		Setting.mAdapter.getView(i, null, new FrameLayout(activity)).findViewById(R.id.Img_clic).performClick();
	}

	static String stream(String id, String itag) {
		// Takes the first download URL containing "itag=<itag>&"; the trailing & stops itag 18
		// from matching itag=180. Returns null when no URL matches.
		for (YoutubeItemes item : Utlz.DownloadWebPagef("http://www.youtube.com/get_video_info?video_id=" + id))
			if (item.DownloadUrl.contains("itag=" + itag + "&"))
				return item.DownloadUrl;
		return null;
	}

	@Test
	public void aDownloadSavesTheWholeStreamAndItsRowEndsCompleteAndPlaysInTheApp() throws Exception {
		Setting.mAdapter.AddVedioCashing("aX3kP9mQ2zL", "Misty Forest Morning");
		waitForState("Complete");
		VideoCash row = rows().get(0);
		// Total and downloaded sizes both reach 131072, matching the saved file's length.
		assertEquals("131072;131072", row.getData());
		assertTrue(row.getUrl().contains("itag=18"));
		assertEquals(131072, saved("Misty Forest Morning").length());
		assertEquals("Complete", rowText(0));

		// Clicking the completed row opens the saved file as video/mp4 in the app's own
		// FullscreenActivity.
		list.onItemClick(null, null, 0, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		assertEquals(saved("Misty Forest Morning").getPath(), play.getStringExtra("path"));
		assertEquals("com.Tallatro.Playersuper.FullscreenActivity", activity.getPackageManager().resolveActivity(play, 0).activityInfo.name);
	}

	@Test
	public void thePreferredQualityPicksItsStream() throws Exception {
		// Preferred quality 720 picks the itag 22 stream, which is 262144 bytes against 131072 for
		// itag 18.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("offline", 720).commit();
		Setting.mAdapter.AddVedioCashing("aX3kP9mQ2zL", "Misty Forest Morning");
		waitForState("Complete");
		assertTrue(rows().get(0).getUrl().contains("itag=22"));
		assertEquals(262144, saved("Misty Forest Morning").length());
	}

	@Test
	public void aRestrictedVideoIsResolvedFromItsWatchPage() throws Exception {
		Setting.mAdapter.AddVedioCashing("Ux5Rt8Wn2Ok", "Concert Recording Live");
		waitForState("Complete");
		assertEquals(81920, saved("Concert Recording Live").length());
	}

	@Test
	public void aPausedDownloadResumesWithARangeRequestToTheSameSize() throws Exception {
		// Resumes from 40000 of 98304 bytes and must end at exactly 98304, not at 40000 + 98304.
		pausedRow(stream("Rv7Tn2Wq8Lc", "18"), 40000);
		assertTrue(rowText(0).startsWith("40% - "));
		tapButton(0);
		waitForState("Complete");
		assertEquals(98304, saved("River Otters at Play").length());
		assertEquals("98304;98304", rows().get(0).getData());
	}

	@Test
	public void aStreamThatFailsLeavesItsRowPaused() throws Exception {
		// Blanking the signature makes the stream request fail. The tap sets the row to Playing at
		// once, and it then returns to Paused both in the database and in the adapter.
		pausedRow(stream("Rv7Tn2Wq8Lc", "18").replaceAll("signature=[^&]*", "signature=0"), 40000);
		tapButton(0);
		assertEquals("Playing", rows().get(0).getState());
		waitForState("Paused");
		assertEquals("Paused", Setting.mAdapter.getvedio(0).getState());
	}

	/** The user holds a finger on the list's first row. */
	void longPress() {
		// Idles first so the list has laid out its first row before that row's position is read.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.getListView().getChildAt(0);
		float x = row.getLeft() + 10, y = row.getTop() + 10;
		long t = SystemClock.uptimeMillis();
		list.getListView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advances the clock past the tap timeout plus the long-press timeout, with 100 ms to
		// spare, so the long press fires before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		list.getListView().dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theIncompleteCountLeavesNoCursorOpenAndSizesAreTheStreamsLengths() throws Exception {
		pausedRow("http://www.youtube.com/standin/stream/Rv7Tn2Wq8Lc/18", 1000);
		final CashingDataSource db = new CashingDataSource(activity);
		db.open();
		// Counting the incomplete rows must give 1, and leakedCursors must report no cursor left
		// open by that count.
		assertEquals(0, SuggestionsDatabaseTest.leakedCursors("Catching", () -> assertEquals(1, db.getCountIncomplete())));
		db.close();

		// getsize returns each URL's length in input order: 131072 for itag 18 and 262144 for itag
		// 22.
		assertArrayEquals(new Long[] { 131072L, 262144L }, new Utlz().getsize(new String[] { stream("aX3kP9mQ2zL", "18"), stream("aX3kP9mQ2zL", "22") }));
	}

	@Test
	public void deleteRemovesTheRowAndItsFileAndClearRemovesAll() throws Exception {
		// an earlier list's listener hears nothing of the lists built after it
		final List<String> heard = new ArrayList<String>();
		// This adapter is built before the list's later adapters; its listener must stay silent
		// through both delete and clear, checked at the end as heard being empty.
		new AdabterCashing(activity, new AdabterCashing.AdabterCashingListen() {
			public void OnChangeAdabter(CashingDataSource d, String count) {
				heard.add(count);
			}

			public void OnChangeAdabterStart(Object o, String text) {
				heard.add(text);
			}
		});
		pausedRow("http://www.youtube.com/standin/stream/Rv7Tn2Wq8Lc/18", 1000);
		longPress();
		// the press asks to delete and opens no video
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming the dialog removes both the row and its saved file.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, rows().size());
		assertFalse(saved("River Otters at Play").exists());

		pausedRow("http://www.youtube.com/standin/stream/Rv7Tn2Wq8Lc/18", 1000);
		// clear removes every row and every file in the download folder.
		Setting.mAdapter.clear();
		assertEquals(0, rows().size());
		assertEquals(0, saved("").list().length);
		assertEquals(0, heard.size());
	}

	@Test
	public void deletingARowLeavesAnotherDownloadsProgressOnItsOwnRow() throws Exception {
		CashingDataSource db = new CashingDataSource(activity);
		db.open();
		db.createVideoCash("Misty Forest Morning", "Misty Forest Morning", "", "Paused", "aX3kP9mQ2zL", "131072;0", 360);
		db.createVideoCash("River Otters at Play", "River Otters at Play", stream("Rv7Tn2Wq8Lc", "18"), "Paused", "Rv7Tn2Wq8Lc", "98304;0", 360);
		db.createVideoCash("Ten Minute Tomato Soup", "Ten Minute Tomato Soup", "", "Paused", "bK4sJ1eH6Yp", "147456;0", 360);
		db.close();
		Setting.mAdapter = null;
		openAgain();
		// the first row is deleted while the second one downloads
		tapButton(1);
		Setting.mAdapter.DeleteVedio(0);
		waitForState("Complete");
		assertEquals("Complete", Setting.mAdapter.getvedio(0).getState());
		assertEquals("Paused", Setting.mAdapter.getvedio(1).getState());
	}

	@Test
	public void theListOpenedAgainStopsTheOldSpinnerAndWorksInItsOwnActivity() throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		// Counts running animations before reopening; an equal count afterward shows the replaced
		// list's spinner stopped.
		int spinning = ValueAnimator.getCurrentAnimationsCount();
		// the list is opened again: the replaced one's spinner stops
		pausedRow("http://www.youtube.com/standin/stream/Rv7Tn2Wq8Lc/18", 1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(spinning, ValueAnimator.getCurrentAnimationsCount());

		// a new activity (the old one is gone) shows the same downloads
		activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		openAgain();
		// After reopening in the new activity, the adapter builds its views with that activity's
		// context.
		assertSame(activity, Setting.mAdapter.getView(0, null, new FrameLayout(activity)).getContext());
	}
}
