package com.Tallatro.Playersuper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class FullscreenActivity extends Activity {
	/**
	 * Whether or not the system UI should be auto-hidden after
	 * {@link #AUTO_HIDE_DELAY_MILLIS} milliseconds.
	 */
	private static final boolean AUTO_HIDE = true;

	private static final int AUTO_HIDE_DELAY_MILLIS = 3000;

	/**
	 * The flags for the {@link SystemUiHider}.
	 */
	private static final int HIDER_FLAGS = 6;

	private static final boolean TOGGLE_ON_CLICK = true;

	/**
	 * The instance of the {@link SystemUiHider} for this activity.
	 */
	private SystemUiHider mSystemUiHider;

	/**
	 * Looked up in onCreate; null until then.
	 */
	VideoViewEx14 player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fullscreen);

		player = (VideoViewEx14) findViewById(R.id.VideoView01);

		// Get the path from the intent
		Intent intent = getIntent();
		// Null when the launching intent carries no "path" extra.
		String message = intent.getStringExtra("path");
		player.SetUrl(message, Uri.parse(message).getLastPathSegment());
		mSystemUiHider = SystemUiHider.getInstance(this, player, HIDER_FLAGS);
		mSystemUiHider.setup();
	}
}
