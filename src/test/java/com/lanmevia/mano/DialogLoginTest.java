/*
 * Checks that each of the dialog's three buttons reports through the host's onDialog and closes
 * the dialog. Recorder turns each report into "id:IdVedio", so calls holds the pressed button id
 * and the row's video id in press order.
 */
package com.lanmevia.mano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogLoginTest {

	@Test
	public void eachButtonReportsItsIdAndTheRow() {
		AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("IdVedio", "bK4sJ1eH6Yp");
		row.put("title", "Ten Minute Tomato Soup");
		row.put("description", "A warming tomato soup.");
		row.put("img", "http://i3.ytimg.com/vi/bK4sJ1eH6Yp/default.jpg");
		List<String> calls = new ArrayList<String>();
		for (int id : new int[] { R.id.btn_play_new2, R.id.btn_Addto, R.id.offline }) {
			// A new dialog is built for each button because each click dismisses the one shown.
			DialogLogin dialog = new DialogLogin(activity, new GridFragmentTest.Recorder(calls), row);
			dialog.show();
			dialog.findViewById(id).performClick();
			assertFalse(dialog.isShowing());
		}
		assertEquals(Arrays.asList(R.id.btn_play_new2 + ":bK4sJ1eH6Yp", R.id.btn_Addto + ":bK4sJ1eH6Yp", R.id.offline + ":bK4sJ1eH6Yp"), calls);
	}
}
