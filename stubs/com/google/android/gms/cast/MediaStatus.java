// Stand-in for Play services cast's MediaStatus (not served): the player-state constants, at their real values.
package com.google.android.gms.cast;

public class MediaStatus {
	public static final int PLAYER_STATE_IDLE = 1;
	public static final int PLAYER_STATE_PLAYING = 2;
	public static final int PLAYER_STATE_PAUSED = 3;
	public static final int PLAYER_STATE_BUFFERING = 4;
	public static final int IDLE_REASON_FINISHED = 1;
}
