package com.Tallatro.Playersuper;

import android.app.Activity;
import android.os.Bundle;
import android.content.Intent;

/**
 * Opened by the background-audio notification: it stops MPlayerPopupService, whose stop() hands
 * the position reached back to PlayerPopupServices, so the popup comes back there.
 */
public class PP extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stopService(new Intent(this, MPlayerPopupService.class));
		// Finishes at once, so no screen of its own is ever shown.
		finish();
	}
}
