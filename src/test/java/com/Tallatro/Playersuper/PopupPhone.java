package com.Tallatro.Playersuper;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The phone for the popup tests: it grants the overlay permission, decodes every source as
 * DURATION ms (ShadowMediaPlayer's media info provider), runs the services the app starts
 * (one instance per class, as Android does) and destroys those stopped.
 */
class PopupPhone {
	static final int DURATION = 60000;
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Keyed by service class, so a second start of the same class reaches the instance already
	 * running; LinkedHashMap keeps start order for the self-stop scan.
	 */
	final Map<Class<?>, ServiceController<? extends Service>> running = new LinkedHashMap<>();

	PopupPhone() {
		// A new process: no popup counted yet.
		PlayerPopupServices.count = 0;
		shadowOf(app).grantPermissions(Manifest.permission.SYSTEM_ALERT_WINDOW);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
	}

	/** Delivers started and stopped services until none is pending, running the main looper. */
	@SuppressWarnings("unchecked")
	void run() throws Exception {
		// Each pass handles one event and starts over, so a stop is always delivered before a
		// pending start: a service stopped and started again in one burst is destroyed, then
		// created afresh.
		for (;;) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent stopped = shadowOf(app).getNextStoppedService();
			if (stopped != null) {
				destroy(Class.forName(stopped.getComponent().getClassName()));
				continue;
			}
			Class<?> self = null;
			// When several services stopped themselves, the last one in start order goes first;
			// the others are found on later passes, since destroy removes only that one.
			for (Map.Entry<Class<?>, ServiceController<? extends Service>> e : running.entrySet())
				if (shadowOf(e.getValue().get()).isStoppedBySelf())
					self = e.getKey();
			if (self != null) {
				destroy(self);
				continue;
			}
			Intent started = shadowOf(app).getNextStartedService();
			if (started == null)
				return;
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
			ServiceController<? extends Service> sc = running.get(cls);
			// Only the first start of a class creates it; later starts reach onStartCommand of the
			// same instance.
			if (sc == null)
				running.put(cls, sc = Robolectric.buildService(cls, started).create());
			sc.withIntent(started).startCommand(0, 1);
		}
	}

	void destroy(Class<?> cls) {
		ServiceController<? extends Service> sc = running.remove(cls);
		// Destroying a class that is not running, or destroying it twice, does nothing.
		if (sc != null)
			sc.destroy();
	}

	/** Runs the phone until the condition holds (background fetches included), 20 s at most. */
	void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is wall-clock time because background fetches run on real threads that
		// idling the looper does not advance.
		long deadline = System.currentTimeMillis() + 20000;
		run();
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out");
			// The sleep gives worker threads time to post their results before the next run
			// delivers them.
			Thread.sleep(20);
			run();
		}
	}

	/** The popup windows the window manager holds. */
	List<View> popups() {
		List<View> l = new ArrayList<>();
		// Only windows holding the player view count, so other windows the app adds are left out.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Application.WINDOW_SERVICE))).getViews())
			if (v.findViewById(R.id.youtube_view) != null)
				l.add(v);
		return l;
	}

	/** Shows the controller of popup's player and presses its button id. */
	static void press(View popup, int id) {
		player(popup).show(0);
		player(popup).findViewById(id).performClick();
	}

	static void idleFor(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	static VideoViewEx13 player(View popup) {
		return (VideoViewEx13) popup.findViewById(R.id.youtube_view);
	}

	/** The player of the one popup shown, when it plays source. */
	boolean playing(String source) {
		List<View> l = popups();
		// No popup or several popups count as not playing, so a wait goes on until exactly one is
		// left.
		if (l.size() != 1)
			return false;
		MediaPlayer mp = player(l.get(0)).getPlayer().getMediaplayer();
		// String.valueOf turns a missing source URI into "null", so a player with no source never
		// matches a real path.
		return mp != null && mp.isPlaying() && source.equals(String.valueOf(shadowOf(mp).getSourceUri()));
	}
}
