// Stand-in for the EasyFonts library (not served): loads the named Roboto font from the app's assets.
package com.vstechlab.easyfonts;

import android.content.Context;
import android.graphics.Typeface;

public class EasyFonts {

	public static Typeface robotoRegular(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "Roboto-Regular.ttf");
	}
}
