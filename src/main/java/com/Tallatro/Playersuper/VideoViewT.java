package com.Tallatro.Playersuper;

import android.content.Context;

/**
 * The player VideoView uses on old platforms: a VideoViewSurface whose picture can be joined to or
 * taken from the surface by hand.
 */
public class VideoViewT extends VideoViewSurface {

	public VideoViewT(Context context) {
		super(context);
	}

	public void ConnectSufrface() {
		// Uses getHolder() directly, so it attaches even while Setignor ignores surfaces.
		if (getMediaplayer() != null)
			getMediaplayer().setDisplay(getHolder());
	}

	public void DisconnectSufrface() {
		if (getMediaplayer() != null)
			getMediaplayer().setDisplay(null);
	}
}
