/*
 * Checks that the suggestions table returns recent searches newest first, keeps one row per
 * search, filters by prefix and empties on Clear. It also uses StrictMode's leaked-SQLite detector
 * to check that inserting a repeat leaves no unclosed cursor on the table. A cursor is reported
 * only after it has been garbage-collected and finalized, so the helper forces several collections
 * before counting.
 */
package com.lanmevia.mano;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.os.StrictMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsDatabaseTest {

	@Test
	public void recentSearchesComeNewestFirstWithoutRepeats() {
		SuggestionsDatabase db = new SuggestionsDatabase(RuntimeEnvironment.getApplication());
		db.insertSuggestion("cats");
		db.insertSuggestion("cars");
		// Re-inserting "cats" must return 0 and must leave no cursor on SUGGESTION_TB unclosed.
		assertEquals(0, leakedCursors("SUGGESTION_TB", () -> assertEquals(0, db.insertSuggestion("cats"))));
		db.insertSuggestion("dogs");
		// The repeat did not move "cats" forward: the order is dogs, cars, cats, with "cats" where
		// its first insert put it.
		assertEquals(asList("dogs", "cars", "cats"), read(db.getSuggestions("")));
		// The prefix "ca" keeps "cars" and "cats" in the same newest-first order.
		assertEquals(asList("cars", "cats"), read(db.getSuggestions("ca")));
		db.Clear();
		assertEquals(asList(), read(db.getSuggestions("")));
	}

	/** Runs job while StrictMode watches for cursors of table that are dropped without close(); returns their count. */
	static int leakedCursors(String table, Runnable job) {
		// Synchronized because the penalty listener can run on the finalizer thread while this
		// thread reads the list.
		final List<String> leaks = Collections.synchronizedList(new ArrayList<String>());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
				.penaltyListener(Runnable::run, v -> leaks.add(v.getMessage())).build());
		job.run();
		// Runs up to three collection and finalization rounds, stopping as soon as any leak has
		// been reported.
		for (int i = 0; i < 3 && leaks.isEmpty(); i++) {
			System.gc();
			System.runFinalization();
		}
		// Resets the VM policy so the detector does not carry into later tests.
		StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
		int n = 0;
		for (String leak : leaks)
			n += leak.contains("table = " + table) ? 1 : 0;
		return n;
	}

	private static List<String> asList(String... values) {
		List<String> list = new ArrayList<String>();
		for (String v : values)
			list.add(v);
		return list;
	}

	private static List<String> read(Cursor cursor) {
		List<String> values = new ArrayList<String>();
		// Collects column 1 of each row, then closes the cursor so that reading leaves nothing
		// behind.
		while (cursor.moveToNext())
			values.add(cursor.getString(1));
		cursor.close();
		return values;
	}
}
