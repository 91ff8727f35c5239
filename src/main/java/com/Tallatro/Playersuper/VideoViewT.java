package com.Tallatro.Playersuper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player VideoView uses on old platforms: a VideoViewSurface whose picture can be joined to or
 * taken from the surface by hand.
 */
public class VideoViewT extends VideoViewSurface {

	public VideoViewT(Context context) {
		super(context);
	}

	public VideoViewT(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void ConnectSufrface() {
		if (getMediaplayer() != null)
			getMediaplayer().setDisplay(getHolder());
	}

	public void DisconnectSufrface() {
		if (getMediaplayer() != null)
			getMediaplayer().setDisplay(null);
	}
}
