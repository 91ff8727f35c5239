/*
 * Starts the full-screen video activity with a clip path and checks that its player is playing. It
 * then binds LocalService and hands it that player. Finally it puts the phone into the ringing
 * state and sends an outgoing-call broadcast, checking the player stops both times. The player
 * must be handed to the service before the call state changes, because the pause acts on the
 * player the service holds.
 */
package com.lanmevia.mano;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.Tallatro.Playersuper.FullscreenActivity;
import com.Tallatro.Playersuper.VideoViewEx14;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** LocalService's CallHelper pauses the player it was given when a call rings or goes out. */
@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {
	@Test
	public void ringingOrOutgoingCallPausesThePlayerItWasGiven() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.PROCESS_OUTGOING_CALLS);
		// Every data source reports a 60000 ms length, so the shadow media player can prepare and
		// start whatever path the activity passes it.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Intent path = new Intent(app, FullscreenActivity.class).putExtra("path", "/sdcard/Movies/clip.mp4");
		// setup() takes the activity through create, start and resume, so the view with id
		// VideoView01 exists and has begun loading.
		VideoViewEx14 player = (VideoViewEx14) Robolectric.buildActivity(FullscreenActivity.class, path).setup().get().findViewById(R.id.VideoView01);
		// Prepare and start are posted to the main looper, so it has to run before the player can
		// report that it is playing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.getPlayer().isPlaying());

		LocalService service = Robolectric.buildService(LocalService.class).create().get();
		((LocalService.LocalBinder) service.onBind(new Intent(app, LocalService.class))).getServerInstance().SetPlayer(player);
		// Setting the shadow's call state notifies the registered phone-state listeners, and the
		// idle below delivers that notice.
		shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.getPlayer().isPlaying());

		// Playback is restarted so that the next assertion depends only on the outgoing-call
		// broadcast, not on the earlier pause.
		player.getPlayer().start();
		app.sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(player.getPlayer().isPlaying());
	}
}
