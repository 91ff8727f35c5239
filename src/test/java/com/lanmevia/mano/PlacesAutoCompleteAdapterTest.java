/*
 * Fills a suggestions database with two past searches, then drives the adapter's filter first with
 * typed text and then with an empty box. Results are published after filter() returns, so each
 * check waits on the adapter's count before reading rows. Typed text yields one completion that
 * contains it. Empty text yields the stored searches, newest first.
 */
package com.lanmevia.mano;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlacesAutoCompleteAdapterTest {

	/**
	 * Copies rows 0 to getCount()-1 into a list, so the whole result can be compared with one
	 * assertEquals.
	 */
	static List<String> items(PlacesAutoCompleteAdapter adapter) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++)
			items.add(adapter.getItem(i));
		return items;
	}

	@Test
	public void textGetsTheServersCompletionsAndAnEmptyBoxTheRecentSearches() throws Exception {
		SuggestionsDatabase db = new SuggestionsDatabase(RuntimeEnvironment.getApplication());
		db.insertSuggestion("soup");
		db.insertSuggestion("piano");
		final PlacesAutoCompleteAdapter adapter = new PlacesAutoCompleteAdapter(RuntimeEnvironment.getApplication(),
				R.layout.list_suggestion, null, new String[] { "suggestion" }, new int[] { R.id.text }, db);

		adapter.getFilter().filter(new SpannableStringBuilder("pia"));
		// Filter results arrive later on the main thread, so rows are read only once some appear.
		GridFragmentTest.waitFor(() -> adapter.getCount() > 0);
		assertEquals(Arrays.asList("evening piano improvisation"), items(adapter));
		TextView row = (TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
		assertEquals("evening piano improvisation", row.getText().toString());

		// the search box emptied: its text is an Editable, not a String
		adapter.getFilter().filter(new SpannableStringBuilder(""));
		GridFragmentTest.waitFor(() -> adapter.getCount() == 2);
		// "piano" was inserted after "soup", so it comes first.
		assertEquals(Arrays.asList("piano", "soup"), items(adapter));
	}
}
