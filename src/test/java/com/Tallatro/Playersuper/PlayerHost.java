package com.Tallatro.Playersuper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import java.lang.reflect.Proxy;
import java.util.List;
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
		// Set for every host, since a test may have installed another provider; each source lasts
		// 60000 ms with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		player = new VideoViewEx13(activity);
		// Full width, 600 px tall; tests compare the player's height with 600.
		root.addView(player, new LinearLayout.LayoutParams(-1, 600));
		activity.setContentView(root);
		// Idles so layout and attach work run before a test touches the player.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background fetches included), 20 s at most. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			// Idle runs due tasks without moving the clock; the sleep gives background threads
			// real time to post results.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	boolean playing(String source) {
		android.media.MediaPlayer mp = player.getPlayer().getMediaplayer();
		// Compares the whole source URI, unlike plays, which checks the id segment.
		return mp != null && mp.isPlaying() && source.equals(String.valueOf(shadowOf(mp).getSourceUri()));
	}

	/** Whether the player plays the catalog video id (its resolved stream). */
	boolean plays(String id) {
		// Needs all four: this id set, a resolved URL, the id in that URL, and that URL playing.
		return id.equals(player.idvedio) && player.GetDataUrlValid() != null
				&& player.GetDataUrlValid().DownloadUrl.contains("/" + id + "/") && playing(player.GetDataUrlValid().DownloadUrl);
	}

	/** A host callback object that records the names of the methods called on it. */
	@SuppressWarnings("unchecked")
	static <T> T listener(Class<T> type, List<String> calls) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			calls.add(method.getName());
			// Boolean methods get false, because null for a primitive return would throw; other
			// primitive returns are not handled.
			return method.getReturnType() == boolean.class ? false : null;
		});
	}

	static String stream(String id, int itag) {
		// stream("aX3kP9mQ2zL", 18) gives .../stream/aX3kP9mQ2zL/18?itag=18, with the id between
		// slashes as plays expects.
		return "http://www.youtube.com/standin/stream/" + id + "/" + itag + "?itag=" + itag;
	}
}
