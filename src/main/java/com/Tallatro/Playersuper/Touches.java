package com.Tallatro.Playersuper;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sees every touch the player receives.
 */
public interface Touches {
	/**
	 * view is the view that got the event.
	 */
	void OnTouchWall(View view, MotionEvent event);
}
