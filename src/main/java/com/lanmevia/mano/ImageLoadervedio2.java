package com.lanmevia.mano;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a video thumbnail from its URL into an ImageView, off the UI thread (through Glide).
 */
public class ImageLoadervedio2 {

	private Context context;

	public ImageLoadervedio2(Context context) {
		this.context = context;
	}

	public void DisplayImage(String url, ImageView imageView) {
		// Glide ties the request to the context's lifecycle. A later load into the same view
		// replaces this one.
		Glide.with(context).load(url).into(imageView);
	}
}
