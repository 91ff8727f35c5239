package com.Tallatro.Playersuper;

import android.media.MediaPlayer;

/**
 * Host reactions to the player's state changes: full screen, a new video, loop/mute, rotation and lock.
 */
public interface ActionFull {
	void OnFullScreen(boolean full, MediaPlayer player, boolean fromuser);

	void OnChangeVedio(String idv);

	void OnMute(boolean mute);

	/**
	 * true asks the host for a landscape orientation; false hands the orientation back.
	 */
	void OnOriantationScreen(boolean oriant);

	void OnLockScreen(boolean lock);
}
