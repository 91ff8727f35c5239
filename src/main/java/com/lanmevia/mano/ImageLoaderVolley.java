package com.lanmevia.mano;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley image loader for the app, with a memory cache of an eighth of the heap.
 */
public class ImageLoaderVolley {

	private static ImageLoaderVolley instance;
	private ImageLoader loader;

	private ImageLoaderVolley(FragmentActivity activity) {
		// The limit is in bytes: an eighth of the heap, so a 64 MB heap allows 8 MB of bitmaps.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Counting each entry by its pixel bytes keeps it in the same unit as the limit
				// above.
				return value.getByteCount();
			}
		};
		loader = new ImageLoader(Volley.newRequestQueue(activity.getApplicationContext()), new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	public static ImageLoaderVolley getImageLoader(FragmentActivity activity, Resources res) {
		// Only the first call builds the loader. Later callers share its request queue and cache.
		if (instance == null)
			instance = new ImageLoaderVolley(activity);
		return instance;
	}

	/** Shows the image at url in view once loaded; kind is the caller's image kind (unused). */
	public void get(String url, ImageView view, int kind) {
		// Resource ids of 0 leave the view as it is while loading and on error.
		loader.get(url, ImageLoader.getImageListener(view, 0, 0));
	}
}
