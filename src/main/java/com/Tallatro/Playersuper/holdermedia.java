package com.Tallatro.Playersuper;

import android.media.MediaPlayer;

/**
 * Holds a shared MediaPlayer instance.
 */
public class holdermedia {
	/**
	 * One static player shared by every caller, null until something assigns it.
	 */
	public static MediaPlayer m;
}
