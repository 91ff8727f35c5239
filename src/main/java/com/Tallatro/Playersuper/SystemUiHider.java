/*
 * Builds system UI flags from the flag bits, hides the bars at once through the anchor view, and
 * tells the listener whenever the system shows the bars or hides them again. Nothing is hidden
 * until setup runs after getInstance; the listener may be set before or after.
 */
package com.Tallatro.Playersuper;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Hides the activity's system bars behind an anchor view. Flags: 2 hides the status bar (full
 * screen), 4 hides the navigation bar; the listener hears when the bars come back or go again.
 */
public class SystemUiHider {
	private static final int FLAG_FULLSCREEN = 0x2;
	private static final int FLAG_HIDE_NAVIGATION = 0x4;

	public interface OnVisibilityChangeListener {
		void onVisibilityChange(boolean visible);
	}

	private final Activity activity;
	private final View anchor;
	private final int flags;
	private OnVisibilityChangeListener listener;

	private SystemUiHider(Activity activity, View anchor, int flags) {
		this.activity = activity;
		this.anchor = anchor;
		this.flags = flags;
	}

	public static SystemUiHider getInstance(Activity activity, View anchor, int flags) {
		return new SystemUiHider(activity, anchor, flags);
	}

	public void setup() {
		// Low profile is always requested, so flags 0 only dims the bars.
		int hide = View.SYSTEM_UI_FLAG_LOW_PROFILE;
		if ((flags & FLAG_FULLSCREEN) != 0) {
			hide |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if ((flags & FLAG_HIDE_NAVIGATION) != 0)
			hide |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		final int hidden = hide;
		anchor.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if (listener != null)
					listener.onVisibilityChange((visibility & hidden) == 0);
			}
		});
		anchor.setSystemUiVisibility(hidden);
	}

	public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
		this.listener = listener;
	}
}
