package com.lanmevia.mano;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsDatabaseTest {

	@Test
	public void recentSearchesComeNewestFirstWithoutRepeats() {
		SuggestionsDatabase db = new SuggestionsDatabase(RuntimeEnvironment.getApplication());
		db.insertSuggestion("cats");
		db.insertSuggestion("cars");
		assertEquals(0, db.insertSuggestion("cats"));
		db.insertSuggestion("dogs");
		assertEquals(asList("dogs", "cars", "cats"), read(db.getSuggestions("")));
		assertEquals(asList("cars", "cats"), read(db.getSuggestions("ca")));
		db.Clear();
		assertEquals(asList(), read(db.getSuggestions("")));
	}

	private static List<String> asList(String... values) {
		List<String> list = new ArrayList<String>();
		for (String v : values)
			list.add(v);
		return list;
	}

	private static List<String> read(Cursor cursor) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext())
			values.add(cursor.getString(1));
		cursor.close();
		return values;
	}
}
