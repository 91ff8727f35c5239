package com.Tallatro.Playersuper;

import android.media.MediaPlayer;
import android.view.View;

import java.util.List;

/**
 * Host actions for the player's controller buttons (close, download, more, cache, minimise).
 */
public interface ActionTouch {
	void OnClose();

	void Ondownload(String idvedio, String type);

	void OnMore(View v, List<YoutubeItem> urls, YoutubeItem curr);

	/**
	 * curr can be null; MainActivity then caches under the video id, which also serves as title.
	 */
	void OnCashing(List<YoutubeItem> urls, YoutubeItem curr);

	void OnMinimize(MediaPlayer m, List<YoutubeItem> urls, YoutubeItem urlv, String path, String title,
			String mim, String mode);
}
