package com.Tallatro.Playersuper;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player as the layouts and services name it: a VideoViewEx13.
 */
public class VideoViewEx14 extends VideoViewEx13 {

	/**
	 * Only the constructor layout inflation uses is offered.
	 */
	public VideoViewEx14(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
