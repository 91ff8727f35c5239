/*
 * Converts density-independent pixels to device pixels for the given resources' display, dropping
 * any fraction.
 */
package com.lanmevia.mano;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

    public static int dpToPx(Resources res, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
