// Stand-in for support-v4's ViewCompat past r7 (newer releases are not served): r7's called members plus hasTransientState and postOnAnimation, which etsy's grid calls.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

	public static boolean canScrollHorizontally(View v, int direction) {
		return v.canScrollHorizontally(direction);
	}

	public static int getOverScrollMode(View v) {
		return v.getOverScrollMode();
	}

	public static boolean hasTransientState(View view) {
		return view.hasTransientState();
	}

	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
