// Stand-in for the ad SDK's DimensionUtils (its package is not in the project): dp/px conversion, close button sizes and image.
package rm.com.android.sdk.util;

import android.content.Context;

public class DimensionUtils {
	/** dp */
	public static int CLOSE_BUTTON_SIZE = 32;
	public static int CLOSE_BUTTON_MARGIN = 8;
	public static int closeButtonWidth = 32;
	public static int closeButtonHeight = 32;
	/** a 24x24 PNG: a dark grey disc */
	public static String closeButtonImage = "iVBORw0KGgoAAAANSUhEUgAAABgAAAAYCAYAAADgdz34AAAASUlEQVR42mNgGEhgbGz8nxhMU8NJtoRUg0myiFLDCVpCUwuoZThWS6htOIYloxaMWjBqAR0soHlRMTxKU7pUOHSpMulW6VMLAABpjYpfKS4T8gAAAABJRU5ErkJggg==";

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static float pxToDp(int px, Context context) {
		return px / context.getResources().getDisplayMetrics().density;
	}

	public static boolean hasFlag(int value, int flag) {
		return (value & flag) == flag;
	}
}
