package com.Tallatro.Playersuper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test host: an activity holding a VideoViewEx13 in a LinearLayout as MainActivity will, with
 * ShadowMediaPlayer's media info provider as the decoder (every source lasts DURATION ms).
 */
class PlayerHost {
	static final int DURATION = 60000;
	final Activity activity;
	final VideoViewEx13 player;

	PlayerHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		player = new VideoViewEx13(activity, null);
		root.addView(player, new LinearLayout.LayoutParams(-1, 600));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background fetches included), 20 s at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	boolean playing(String source) {
		android.media.MediaPlayer mp = player.getPlayer().getMediaplayer();
		return mp != null && mp.isPlaying() && source.equals(String.valueOf(shadowOf(mp).getSourceUri()));
	}

	static String stream(String id, int itag) {
		return "http://www.youtube.com/standin/stream/" + id + "/" + itag + "?itag=" + itag;
	}
}
